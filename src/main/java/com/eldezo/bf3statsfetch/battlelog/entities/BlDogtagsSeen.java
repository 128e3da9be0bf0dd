/*
 * Holds the seen dogtags in two maps, basic and advanced, each keyed by an integer.
 */
package com.eldezo.bf3statsfetch.battlelog.entities;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;

import java.util.Map;

public class BlDogtagsSeen implements DataEntity
{

  public Map<Integer, BlDogtag> basic;
  public Map<Integer, BlDogtag> advanced;
}
