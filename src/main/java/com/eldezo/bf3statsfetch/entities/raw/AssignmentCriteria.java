/*
 * One criterion of an assignment. needed is the target amount, and curr is a key whose value in
 * the player's stat values gives the current amount.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.io.Serializable;

public class AssignmentCriteria implements Serializable {
	public String nname;
	public long needed;
	
	private String curr;

	public long getCurr(Player player){
		return player.stat.values.get(curr).longValue();
	}
	
	public String getStatusString(Player player){
		String result;
		if(nname.startsWith("played hours")){
			long secondsPlayed = getCurr(player);
			// Played-hours criteria hold seconds. For example, 5430 s gives hours 1 and 1830 s
			// past the hour, so minutes is 30 and the text reads "01:30 of ...", with needed shown
			// in whole hours.
			long secondsPastHour = secondsPlayed - (secondsPlayed/3600)*3600;
			long hours = secondsPlayed/3600;
			long minutes = secondsPastHour/60;
			long neededHours = needed / 3600;
			result = String.format("%02d:%02d of %d %s",hours,minutes,neededHours,nname);
		}else{
			// The current amount is capped at needed, so 12 against a needed 10 prints "10 of 10
			// ...".
			result = String.format("%d of %d %s",(getCurr(player)>needed?needed:getCurr(player)),needed,nname);
		}
		return result;
	}
	
	public double getProgressPercent(Player player){
		// A zero target counts as complete, which also keeps the division below from dividing by
		// zero.
		if(needed == 0){
			return 1;
		}else {
			return ((getCurr(player) > needed ? needed : getCurr(player))/(double) needed);
		}
	}
}
