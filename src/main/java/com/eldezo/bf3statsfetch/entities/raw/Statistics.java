/*
 * Common base for statistics records: a check-state string plus the check, insert and update
 * dates.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;

import java.util.Date;

public abstract class Statistics implements DataEntity {
	public String checkstate;
	public Date date_check;
	public Date date_insert;
	public Date date_update;
}
