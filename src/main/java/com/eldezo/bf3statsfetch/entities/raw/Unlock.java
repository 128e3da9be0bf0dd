/*
 * One unlock: the target needed, a curr key into the player's stat values, and display fields.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

public class Unlock implements DataEntity{
	public String type;
	public String id;
	public String name;
	public long needed;
	public String nname;
	public String img;
	
	private String curr;
	
	public long getCurr(Player player){
		return player.stat.values.get(curr).longValue();
	}
	
	public double getPercentCompleted(Player player){
		// Zero needed counts as complete. Otherwise the ratio is capped at 1, so 150 against 100
		// gives 1.0.
		if(needed == 0)
			return 1;
		else	
			return (getCurr(player)/(double) needed > 1)?1:getCurr(player)/(double) needed;
	}
	
	public String getProgressText(Player player){
		// Not capped, so this can print, for example, "150 / 100 ...".
		return String.format("%d / %d %s", getCurr(player), needed, nname);
	}
}
