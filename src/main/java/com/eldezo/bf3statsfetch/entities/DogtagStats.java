/*
 * Immutable holder of a count, a player name, a last-taken date and a Dogtag, each set once by the
 * constructor.
 */
package com.eldezo.bf3statsfetch.entities;

import com.eldezo.bf3statsfetch.entities.raw.Dogtag;

import java.util.Date;

public class DogtagStats
{

  public final int count;
  public final String playername;
  public final Date lastTaken;
  public final Dogtag dogtag;

  public DogtagStats(int count, String playername, Date lastTaken, Dogtag dogtag)
  {
    this.count = count;
    this.playername = playername;
    this.lastTaken = lastTaken;
    this.dogtag = dogtag;
  }
}
