/*
 * Plain data holder for a dogtag's name, description and image.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;

public class Dogtag implements DataEntity{
	public String name;
	public String desc;
	public String image;
}
