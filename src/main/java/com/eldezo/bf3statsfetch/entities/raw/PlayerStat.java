/*
 * Statistics record with the player's current rank and the ranks that follow it.
 */
package com.eldezo.bf3statsfetch.entities.raw;

public class PlayerStat extends Statistics {
	public Rank rank;
	public Rank[] nextranks;
}
