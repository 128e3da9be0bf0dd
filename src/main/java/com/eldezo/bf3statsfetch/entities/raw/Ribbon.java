/*
 * Ribbon display data. getCount looks up the private count key in the player's stat values and
 * returns the number stored under it.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

public class Ribbon implements DataEntity{
	public String name;
	public String desc;
	public String img_medium;
	
	private String count;
	
	public long getCount(Player player){
		return player.stat.values.get(count).longValue();
	}
}
