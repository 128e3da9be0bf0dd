/*
 * Full statistics record: maps of medals, ribbons, vehicles, weapons, equipment and assignment
 * groups, plus kits, scores and global totals. The two unlock methods turn raw Unlock entries into
 * GeneralUnlock progress rows, measured against a given player's stat values and rank.
 * getAssignments flattens every assignment group into one sorted list and caches it on the first
 * call. getAssignmentFromName searches that list, and Kit uses it when an unlock depends on an
 * assignment.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.RankDB;
import com.eldezo.bf3statsfetch.entities.EnhancedAssignment;
import com.eldezo.bf3statsfetch.entities.GeneralUnlock;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FullStat extends Statistics {
	public Kits kits;
	public Map<String,Medal> medals;
	public Map<String,Ribbon> ribbons;
	public Map<String,Vehicle> vehicles;
	public Map<String,Weapon> weapons;
	public Map<String, VehicleCategory> vehcats;
	public Map<String, Unlock> specializations;
	public Map<String, Equipment> equipment;
	public GlobalScore global;
	public Map<String, AssignmentGroup> assignments;
	public Scores scores;
	
	public List<GeneralUnlock> getSpecializationUnlocks(Player player){
		List<GeneralUnlock> result = new ArrayList<>();
		for(Unlock specUnlock: specializations.values()){
			GeneralUnlock specUnlockCast = new GeneralUnlock();
			specUnlockCast.name = specUnlock.name;
			// Rank unlocks measure progress from the start of the player's current rank. For
			// example, with a rank score of 10000, a target requirement of 30000 and a total score
			// of 18000, needed is 20000, curr is 8000 and the text reads "12000 score left".
			specUnlockCast.needed = RankDB.getRankInfo((int)specUnlock.needed).requirement - player.stats.rank.score;
			specUnlockCast.curr = scores.getScore(player) - player.stats.rank.score;
			specUnlockCast.img = specUnlock.img;
			specUnlockCast.progressText = "Reach rank " + specUnlock.needed;
			specUnlockCast.scoreLeftText = String.format("%d score left", RankDB.getRankInfo((int)specUnlock.needed).requirement - scores.getScore(player));
			result.add(specUnlockCast);
		}
		return result;
	}
	
	public List<GeneralUnlock> getVehicleCategoryUnlocks(Player player){
		List<GeneralUnlock> result = new ArrayList<>();
		for(Map.Entry<String, VehicleCategory> vehCatEntry: vehcats.entrySet()){
			VehicleCategory vehCat = vehCatEntry.getValue();
			// The entry keyed "vehicleja" is skipped, and every other category contributes all of
			// its unlocks.
			if(vehCatEntry.getKey().equals("vehicleja"))
				continue;
			for(Unlock vehicleCatUnlock: vehCat.unlocks){
				GeneralUnlock unlockCast = new GeneralUnlock();
				unlockCast.name = vehicleCatUnlock.name;
				unlockCast.curr = vehicleCatUnlock.getCurr(player);
				unlockCast.needed = vehicleCatUnlock.needed;
				unlockCast.img = vehicleCatUnlock.img;
				unlockCast.scoreLeftText = String.format("%d score left", vehicleCatUnlock.needed - vehicleCatUnlock.getCurr(player));
				unlockCast.progressText = String.format("%d / %d %s", vehicleCatUnlock.getCurr(player), vehicleCatUnlock.needed, vehicleCatUnlock.nname);
				result.add(unlockCast);
			}
		}
		return result;
	}
	
	/**
	 * Filled by getAssignments and not reset by this class, so later changes to assignments do not
	 * show up. Two threads may both build the list; volatile makes whichever list is stored
	 * visible as a whole.
	 */
	public volatile List<EnhancedAssignment> cachedAssignments;
	public List<EnhancedAssignment> getAssignments(){
		if(cachedAssignments == null){
			List<EnhancedAssignment> result = new ArrayList<>();
			for(Map.Entry<String, AssignmentGroup> assignmentGroupEntry: assignments.entrySet()){
				String assignmentGroupName = assignmentGroupEntry.getKey();
				AssignmentGroup assignmentGroup = assignmentGroupEntry.getValue();
				// Each group must hold an assignment keyed by the group's own key. That
				// assignment's name labels the whole group, and it is the one flagged as the main
				// assignment below.
				String assignmentGroupNiceName = assignmentGroup.assignments.get(assignmentGroupName).name;
				for(Map.Entry<String, Assignment> assignmentEntry: assignmentGroup.assignments.entrySet()){
					String assignmentName = assignmentEntry.getKey();
					Assignment assignment = assignmentEntry.getValue();
					boolean isMainAssignment = assignmentName.equals(assignmentGroupName);
					result.add(
							new EnhancedAssignment(assignment, isMainAssignment, assignmentGroupNiceName, assignmentName)
							);
				}
			}
			// Sorted by EnhancedAssignment's natural ordering.
			Collections.sort(result);
			cachedAssignments = result;
		}
		return cachedAssignments;
	}
	public EnhancedAssignment getAssignmentFromName(String assignmentName){
		// Linear, case-insensitive search. The first match in sorted order wins, and no match
		// throws IllegalArgumentException.
		for(EnhancedAssignment assignment: getAssignments()){
			if(assignment.getName().equalsIgnoreCase(assignmentName))
				return assignment;
		}
		throw new IllegalArgumentException(String.format("'%s' is not a valid assignment", assignmentName));
	}
}
