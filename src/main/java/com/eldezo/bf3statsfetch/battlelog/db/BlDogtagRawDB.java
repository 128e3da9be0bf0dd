/*
 * Converts the dogtag database as read from JSON, two maps of info by key, into the array-backed
 * BlDogtagDB.
 */
package com.eldezo.bf3statsfetch.battlelog.db;

import java.util.Map;

public class BlDogtagRawDB
{

  public Map<String, BlDogtagInfo> advanced;
  public Map<String, BlDogtagInfo> basic;

  public BlDogtagDB toDogtagDB()
  {
    BlDogtagInfo[] dbAdvanced = new BlDogtagInfo[advanced.size()];
    BlDogtagInfo[] dbBasic = new BlDogtagInfo[basic.size()];

    int counterAdvanced = 0;
    // Entries are stored in the map's iteration order, so a tag's array index is its position in
    // that order and not its key.
    for (Map.Entry<String, BlDogtagInfo> entry : advanced.entrySet())
    {
      dbAdvanced[counterAdvanced++] = entry.getValue();
    }
    int counterBasic = 0;
    for (Map.Entry<String, BlDogtagInfo> entry : basic.entrySet())
    {
      dbBasic[counterBasic++] = entry.getValue();
    }

    return new BlDogtagDB(dbAdvanced, dbBasic);
  }
}
