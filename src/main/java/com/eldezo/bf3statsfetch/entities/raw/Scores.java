/*
 * Score totals by class, category and vehicle type. Each private field holds a key into the
 * player's stat values, and each getter returns the value under its key as a long.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

public class Scores implements DataEntity {
	/**
	 * These fields hold keys; the numbers themselves live in the player's stat values.
	 */
	private String recon;
	private String engineer;
	private String assault;
	private String support;
	private String general;
	private String unlock;
	private String objective;
	private String team;
	private String vehicleall;
	private String squad;
	private String bonus;
	private String award;
	private String vehicleaa;
	private String vehiclejet;
	private String score;
	private String vehiclembt;
	private String vehicleah;
	private String vehicleifv;
	private String vehiclesh;
	
	public long getAssault(Player player){
		return player.stat.values.get(assault).longValue();
	}
	public long getAward(Player player){
		return player.stat.values.get(award).longValue();
	}
	public long getBonus(Player player){
		return player.stat.values.get(bonus).longValue();
	}
	public long getEngineer(Player player){
		return player.stat.values.get(engineer).longValue();
	}
	public long getGeneral(Player player){
		return player.stat.values.get(general).longValue();
	}
	public long getObjective(Player player){
		return player.stat.values.get(objective).longValue();
	}
	public long getRecon(Player player){
		return player.stat.values.get(recon).longValue();
	}
	/**
	 * Total score. FullStat and Kit subtract the current rank's score from it to measure progress
	 * toward a rank unlock, and subtract it from the rank requirement to build the score-left
	 * text.
	 */
	public long getScore(Player player){
		return player.stat.values.get(score).longValue();
	}
	public long getSquad(Player player){
		return player.stat.values.get(squad).longValue();
	}
	public long getSupport(Player player){
		return player.stat.values.get(support).longValue();
	}
	public long getTeam(Player player){
		return player.stat.values.get(team).longValue();
	}
	public long getUnlock(Player player){
		return player.stat.values.get(unlock).longValue();
	}
	public long getVehicleaa(Player player){
		return player.stat.values.get(vehicleaa).longValue();
	}
	public long getVehicleah(Player player){
		return player.stat.values.get(vehicleah).longValue();
	}
	public long getVehicleall(Player player){
		return player.stat.values.get(vehicleall).longValue();
	}
	public long getVehicleifv(Player player){
		return player.stat.values.get(vehicleifv).longValue();
	}
	public long getVehiclejet(Player player){
		return player.stat.values.get(vehiclejet).longValue();
	}
	public long getVehiclembt(Player player){
		return player.stat.values.get(vehiclembt).longValue();
	}
	public long getVehiclesh(Player player){
		return player.stat.values.get(vehiclesh).longValue();
	}
}
