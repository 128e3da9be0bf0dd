/*
 * Describes one weapon whose kills, time, headshots, hits and shots fields hold keys into a
 * player's stat.values map; every getter resolves its key against the Player passed in, and the
 * two derived rates build on those getters.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.List;

public class Weapon implements DataEntity {

	public ServiceStar star;
	public String name;
	private String kills;
	private String time;
	public String img;
	public List<Unlock> unlocks;
	private String headshots;
	private String hits;
	private String shots;

	/**
	 * Same per-minute rate as for vehicle categories: 12 kills over 240 gives 3.0, and zero time
	 * yields 0.
	 */
	public double getKillsMin(final Player player) {
		final double timeSeconds = getTime(player);
		return timeSeconds != 0 ? (60 * getKills(player)) / timeSeconds : 0;
	}

	/**
	 * Returns a fraction, not a percentage: 250 hits from 1000 shots gives 0.25; 1d forces
	 * floating division, and zero shots yields 0.
	 */
	public double getAccuracy(final Player player) {
		final long shots = getShots(player);
		return shots == 0 ? 0 : 1d * getHits(player) / shots;
	}

	public double getTime(final Player player) {
		return player.stat.values.get(time).doubleValue();
	}

	public long getKills(final Player player) {
		return player.stat.values.get(kills).longValue();
	}

	public long getHeadshots(final Player player) {
		return player.stat.values.get(headshots).longValue();
	}

	public long getHits(final Player player) {
		return player.stat.values.get(hits).longValue();
	}

	public long getShots(final Player player) {
		return player.stat.values.get(shots).longValue();
	}
}
