/*
 * Vehicle display data. The private fields hold keys into the player's stat values, and the
 * getters read the values stored under them.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

public class Vehicle implements DataEntity{
	public String name;
	public String category;
	public String img;
	
	private String time;
	private String destroyed;
	private String kills;
	
	public double getKillsMinute(Player player){
		double timeSeconds = getTime(player);
		// Zero time returns 0 instead of dividing by zero.
		if(timeSeconds == 0)
			return 0;
		// Treats time as seconds: 30 kills over 900 s give 1800 / 900 = 2.0 kills per minute.
		return (60.0*getKills(player))/timeSeconds;
	}
	
	public double getTime(Player player){
		return player.stat.values.get(time).doubleValue();
	}
	public long getKills(Player player){
		return player.stat.values.get(kills).longValue();
	}
	public long getDestroyed(Player player){
		return player.stat.values.get(destroyed).longValue();
	}
}
