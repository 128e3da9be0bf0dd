/*
 * Top level of the dogtag response; BattlelogFetcher checks message and type before the data is
 * used.
 */
package com.eldezo.bf3statsfetch.battlelog.entities;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;

public class BlDogtags implements DataEntity
{

  public BlDogtagsData data;
  public String message;
  public String type;
}
