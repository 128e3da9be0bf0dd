/*
 * Service star data. getPercentCompleted gives progress toward the next star as the remainder of
 * the current value over needed, so 1250 with needed 500 gives 250 / 500 = 0.5.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

public class ServiceStar implements DataEntity {
	public String img;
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
		// needed must be nonzero, because the long remainder throws ArithmeticException on zero.
		return (getCurr(player) % needed)/(double) needed;
	}
}
