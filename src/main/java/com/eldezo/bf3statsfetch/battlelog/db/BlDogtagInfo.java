/*
 * Holds one dogtag's name, image name, description and flag as read from the JSON database.
 */
package com.eldezo.bf3statsfetch.battlelog.db;

import java.io.Serializable;

public class BlDogtagInfo implements Serializable
{

  public String name;
  public String image;
  public String desc;
  public boolean isAdvanced = false;
}
