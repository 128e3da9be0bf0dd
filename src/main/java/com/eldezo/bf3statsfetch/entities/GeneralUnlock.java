/*
 * Tracks progress toward an unlock as curr out of needed, and derives the ratio, percent text and
 * score left from them; unlocks sort by ratio.
 */
package com.eldezo.bf3statsfetch.entities;

public class GeneralUnlock implements Comparable<GeneralUnlock>
{

  public long curr;
  public long needed;
  public String name;
  public String img;
  public String scoreLeftText;
  public String progressText;

  public String getPercentString()
  {
    // curr 45 of needed 60 gives 0.75, which prints as "75.0 %".
    return String.format("%.1f %%", getProgress() * 100);
  }

  @Override
  public int compareTo(GeneralUnlock o)
  {
    return getProgress() > o.getProgress() ? 1 : getProgress() < o.getProgress() ? -1 : 0;
  }

  public double getProgress()
  {
    return (double) curr / (double) needed;
  }

  public long getNeededScoreLeft()
  {
    return needed - curr;
  }
}
