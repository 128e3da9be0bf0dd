/*
 * Describes one assignment: its display fields, the criteria to meet, and a private count key that
 * getCount looks up in the player's stat values and returns as a long.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.io.Serializable;

public class Assignment implements Serializable {
	public String name;
	public String img;
	public String unlock;
	public AssignmentCriteria[] criteria;
	
	private String count;
	
	public String getDescription() {
		return "Unlocks " + unlock;
	}
	
	public long getCount(Player player){
		return player.stat.values.get(count).longValue();
	}
}
