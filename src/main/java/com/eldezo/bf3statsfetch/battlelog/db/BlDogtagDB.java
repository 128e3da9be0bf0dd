package com.eldezo.bf3statsfetch.battlelog.db;

import com.eldezo.bf3statsfetch.battlelog.entities.BlDogtag;

import java.io.Serializable;

public class BlDogtagDB implements Serializable
{

  public final BlDogtagInfo[] advanced;
  public final BlDogtagInfo[] basic;

  public BlDogtagDB(BlDogtagInfo[] advanced, BlDogtagInfo[] basic)
  {
    this.advanced = advanced;
    this.basic = basic;
  }

  public String getImagePath(BlDogtag dogtag)
  {
    String imageName = getDogtagInfo(dogtag).image;
    // An image named "x" gives "dogtags_s/x.png", and a null image stays null.
    return imageName == null ? null : "dogtags_s/" + imageName + ".png";
  }

  public String getDogtagName(BlDogtag dogtag)
  {
    return getDogtagInfo(dogtag).name;
  }

  public String getDogtagDesc(BlDogtag dogtag)
  {
    return getDogtagInfo(dogtag).desc;
  }

  private BlDogtagInfo getDogtagInfo(BlDogtag dogtag)
  {
    // The index must lie within the chosen array, or an ArrayIndexOutOfBoundsException is thrown.
    return dogtag.isAdvanced ? advanced[dogtag.index] : basic[dogtag.index];
  }
}
