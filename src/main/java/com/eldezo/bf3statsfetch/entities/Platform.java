/*
 * Lists three platforms, each with a lowercase parameter code, a display name and a number;
 * fromString maps a code back to its constant.
 */
package com.eldezo.bf3statsfetch.entities;

public enum Platform
{

  /**
   * These numbers, 1, 2 and 4, are placed into the dogtag URL that BattlelogFetcher builds.
   */
  PC("pc", "PC", 1),
  XBOX360("360", "X360", 2),
  PS3("ps3", "PS3", 4),;
  private final String parameterValue;
  private final String prettyName;
  private final int number;

  private Platform(String parameterValue, String prettyName, int number)
  {
    this.parameterValue = parameterValue;
    this.prettyName = prettyName;
    this.number = number;
  }

  public String asParameterValue()
  {
    return parameterValue;
  }

  public String asPrettyName()
  {
    return prettyName;
  }

  public int asNumber()
  {
    return number;
  }

  /**
   * Matches the parameter code in any letter case, so "PS3" gives PS3, but "X360" throws because
   * only "360" matches.
   */
  public static Platform fromString(String name)
  {
    for (Platform platform : Platform.values())
    {
      if (platform.asParameterValue().equalsIgnoreCase(name))
      {
        return platform;
      }
    }
    throw new IllegalArgumentException("Invalid platform name: " + name);
  }

  @Override
  public String toString()
  {
    return prettyName;
  }
}
