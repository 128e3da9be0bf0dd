/*
 * Holds one class kit's unlock list. getAllUnlocks turns each Unlock into a GeneralUnlock using
 * one of three progress styles: rank unlocks measured in score from the current rank, assignment
 * unlocks measured in completion, and plain counter unlocks shown as current over needed.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.RankDB;
import com.eldezo.bf3statsfetch.entities.EnhancedAssignment;
import com.eldezo.bf3statsfetch.entities.GeneralUnlock;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.ArrayList;
import java.util.List;

public class Kit implements DataEntity{
	public String name;
	public Unlock[] unlocks;
	
	public List<GeneralUnlock> getAllUnlocks(FullStat stat, Player player){
		List<GeneralUnlock> result = new ArrayList<>();
		for(Unlock unlock : unlocks){
			GeneralUnlock unlockCast = new GeneralUnlock();
			// Kit items take their display name from the equipment entry with the same id, so that
			// id must exist in stat.equipment.
			if(unlock.type.equals("kititem")){
				unlockCast.name = stat.equipment.get(unlock.id).name;
			} else {
				unlockCast.name = unlock.name;
			}
			// These are defaults; the rank and assignment branches below replace them.
			unlockCast.curr = unlock.getCurr(player);
			unlockCast.needed = unlock.needed;
			unlockCast.img = unlock.img;
			if(unlock.nname.equals("Rank")){
				int rankNr = (int) unlock.needed;
				unlockCast.progressText = "Reach rank " + rankNr;
				unlockCast.needed = RankDB.getRankInfo(rankNr).requirement - player.stats.rank.score;
				unlockCast.curr = stat.scores.getScore(player) - player.stats.rank.score;
				unlockCast.scoreLeftText = 
						String.format("%d score left", RankDB.getRankInfo(rankNr).requirement - stat.scores.getScore(player));
			} else if(unlock.needed == 1){ // if assignment
				unlockCast.progressText = "Assignment: " + unlock.nname;
				EnhancedAssignment assignment = stat.getAssignmentFromName(unlock.nname);
				// The percent is scaled to parts of 10000, so 0.4567 becomes curr 4567 of needed
				// 10000; the int cast truncates.
				unlockCast.curr = (int)(assignment.getCriteriaProgressPercent(player)*10000);
				unlockCast.needed = 10000;
				unlockCast.scoreLeftText = "";
			} else {
				unlockCast.progressText = String.format("%d / %d %s", unlock.getCurr(player), unlock.needed, unlock.nname);
				unlockCast.scoreLeftText = String.format("%d score left", unlock.needed - unlock.getCurr(player));
			}
			result.add(unlockCast);
		}
		return result;
	}
}
