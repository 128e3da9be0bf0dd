/*
 * Holds one seen dogtag: which list it is in, its index there, its name, a counter and a
 * timestamp.
 */
package com.eldezo.bf3statsfetch.battlelog.entities;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;

import java.util.Date;

public class BlDogtag implements DataEntity
{

  public boolean isAdvanced;
  public int index;
  public String name;
  public int counter;
  public Date timestamp;
}
