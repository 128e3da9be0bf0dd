/*
 * Plain data for one rank: its name, four image sizes, nr, score and left.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;

public class Rank implements DataEntity{
    public String name;
    public String img_large;
    public String img_medium;
    public String img_small;
    public String img_tiny;
    public long nr;
    public long score;
    public long left;
}
