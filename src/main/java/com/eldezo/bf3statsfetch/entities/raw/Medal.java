/*
 * Medal display data, with keys into the player's stat values for the current amount and the award
 * count. Progress repeats every needed units, so it is taken modulo needed.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

public class Medal implements DataEntity {
	public String name;
	public String desc;
	public String img_medium;
	public String img_small;
	public long needed;
	public String nname;
	
	private String curr;
    private String count;
    
    public long getCount(Player player){
		return player.stat.values.get(count).longValue();
	}
    
    public long getCurr(Player player){
		return player.stat.values.get(curr).longValue();
	}
    
    public double getPercentCompleted(Player player){
    	if(needed == 0)
    		return 1;
    	else	
    		return ((getCurr(player) % needed)/(double) needed > 1)?1:(getCurr(player) % needed)/(double) needed;
    }
    public String getProgressText(Player player){
    	// As in getPercentCompleted, a zero needed is not divided by: the whole value shows.
    	long currentPgr = needed == 0 ? getCurr(player) : getCurr(player) % needed;
    	long neededPgr = needed;
    	// Hours-based medals hold seconds and are shown in whole hours, so 9000 of 36000 prints "2
    	// / 10 hours...".
    	if(nname.startsWith("hours")){
    		currentPgr /= 3600;
    		neededPgr /= 3600;
    	}
    	return String.format("%d / %d %s",currentPgr, neededPgr, nname);
    }
}
