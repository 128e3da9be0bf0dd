/*
 * Describes one vehicle category whose score, time and kills fields hold keys, not numbers: each
 * getter looks its key up in the given player's stat.values map, so one category object gives
 * figures for whichever Player is passed.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.List;

public class VehicleCategory implements DataEntity {

	public ServiceStar star;
	public String name;
	private String score;
	private String time;
	private String kills;
	public List<Unlock> unlocks;

	/**
	 * Kills per minute, treating the stored time as seconds: 30 kills over 600 gives 3.0, and zero
	 * time returns 0 instead of dividing.
	 */
	public double getKillsMinute(final Player player) {
		final double timeSeconds = getTime(player);
		return timeSeconds != 0 ? (60 * getKills(player)) / timeSeconds : 0;
	}

	public double getTime(final Player player) {
		return player.stat.values.get(time).doubleValue();
	}

	public long getKills(final Player player) {
		return player.stat.values.get(kills).longValue();
	}

	public long getScore(final Player player) {
		return player.stat.values.get(score).longValue();
	}
}
