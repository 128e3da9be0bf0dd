/*
 * Display data for one piece of equipment. Each private field holds a key into the player's stat
 * values, and each getter converts the value stored under its key.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

public class Equipment implements DataEntity{
	public String name;
	public String img;
	
	private String time;
	private String kills;
	private String repairs;
	private String spawns;
	private String revives;
	private String spots;
	
	/**
	 * Time is read as a double, while the counters below are read as longs.
	 */
	public double getTime(Player player){
		return player.stat.values.get(time).doubleValue();
	}
	public long getKills(Player player){
		return player.stat.values.get(kills).longValue();
	}
	public long getRepairs(Player player){
		return player.stat.values.get(repairs).longValue();
	}
	public long getSpawns(Player player){
		return player.stat.values.get(spawns).longValue();
	}
	public long getRevives(Player player){
		return player.stat.values.get(revives).longValue();
	}
	public long getSpots(Player player){
		return player.stat.values.get(spots).longValue();
	}
}
