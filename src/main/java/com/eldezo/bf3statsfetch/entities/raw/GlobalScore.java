/*
 * Global totals for a player. Each private field holds a key, and each getter looks that key up in
 * the player's stat values and returns the value as a long. The three ratio methods divide one
 * such total by another as doubles.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

public class GlobalScore implements DataEntity {
	/**
	 * These fields hold keys, not values. A getter's result depends on which key the field holds
	 * and on the values the player carries.
	 */
	private String dogtags;
	private String hits;
	private String killstreakbonus;
	private String rounds;
	private String suppression;
	private String wins;
	private String longesths;
	private String repairs;
	private String resupplies;
	private String elo;
	private String killassists;
	private String avengerkills;
	private String vehicledestroyed;
	private String vehicledestroyassist;
	private String shots;
	private String elo_games;
	private String saviorkills;
	private String heals;
	private String revives;
	private String damagaassists;
	private String losses;
	private String kills;
	private String headshots;
	private String time;
	private String deaths;
	
	
	public long getLongesths(Player player){
		return player.stat.values.get(longesths).longValue();
	}
	public long getAvengerkills(Player player){
		return player.stat.values.get(avengerkills).longValue();
	}
	public long getDamagaassists(Player player){
		return player.stat.values.get(damagaassists).longValue();
	}
	public long getDeaths(Player player){
		return player.stat.values.get(deaths).longValue();
	}
	public long getDogtags(Player player){
		return player.stat.values.get(dogtags).longValue();
	}
	public long getElo(Player player){
		return player.stat.values.get(elo).longValue();
	}
	public long getEloGames(Player player){
		return player.stat.values.get(elo_games).longValue();
	}
	public long getHeadshots(Player player){
		return player.stat.values.get(headshots).longValue();
	}
	public long getHeals(Player player){
		return player.stat.values.get(heals).longValue();
	}
	public long getHits(Player player){
		return player.stat.values.get(hits).longValue();
	}
	public long getKillassists(Player player){
		return player.stat.values.get(killassists).longValue();
	}
	public long getKills(Player player){
		return player.stat.values.get(kills).longValue();
	}
	public long getKillstreakbonus(Player player){
		return player.stat.values.get(killstreakbonus).longValue();
	}
	public long getLosses(Player player){
		return player.stat.values.get(losses).longValue();
	}
	public long getRepairs(Player player){
		return player.stat.values.get(repairs).longValue();
	}
	public long getResupplies(Player player){
		return player.stat.values.get(resupplies).longValue();
	}
	public long getRevives(Player player){
		return player.stat.values.get(revives).longValue();
	}
	public long getRounds(Player player){
		return player.stat.values.get(rounds).longValue();
	}
	public long getSaviorkills(Player player){
		return player.stat.values.get(saviorkills).longValue();
	}
	public long getShots(Player player){
		return player.stat.values.get(shots).longValue();
	}
	public long getSuppression(Player player){
		return player.stat.values.get(suppression).longValue();
	}
	/**
	 * Unlike Equipment and Vehicle, time is read here as a long, so longValue drops any fractional
	 * part.
	 */
	public long getTime(Player player){
		return player.stat.values.get(time).longValue();
	}
	public long getVehicledestroyassist(Player player){
		return player.stat.values.get(vehicledestroyassist).longValue();
	}
	public long getVehicledestroyed(Player player){
		return player.stat.values.get(vehicledestroyed).longValue();
	}
	public long getWins(Player player){
		return player.stat.values.get(wins).longValue();
	}
	
	/**
	 * Uses floating-point division, so zero deaths gives Infinity (or NaN when kills are also
	 * zero) rather than an exception. For example, 300 kills and 200 deaths give 1.5.
	 */
	public double getKillDeathRatio(Player player){
		return getKills(player)/(double) getDeaths(player);
	}
	/**
	 * Hits over shots: 450 hits from 3000 shots give 0.15. Zero shots yields Infinity or NaN as
	 * above.
	 */
	public double getAccuracy(Player player){
		return getHits(player)/(double) getShots(player);
	}
	/**
	 * Wins over losses, with the same zero-division behaviour.
	 */
	public double GetWinLossRatio(Player player){
		return getWins(player)/(double) getLosses(player);
	}
}
