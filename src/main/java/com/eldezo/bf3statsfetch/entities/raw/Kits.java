/*
 * Groups the five class kits. getKitUnlocks concatenates their unlocks in the fixed order assault,
 * engineer, recon, support, general.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.GeneralUnlock;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.ArrayList;
import java.util.List;

public class Kits implements DataEntity {
	public Kit assault;
	public Kit engineer;
	public Kit recon;
	public Kit support;
	public Kit general;
	
	public List<GeneralUnlock> getKitUnlocks(FullStat stats, Player player){
		List<GeneralUnlock> kitUnlocks = new ArrayList<>();
		// All five kits must be present, because each one is called without a null check.
		kitUnlocks.addAll(assault.getAllUnlocks(stats, player));
		kitUnlocks.addAll(engineer.getAllUnlocks(stats, player));
		kitUnlocks.addAll(recon.getAllUnlocks(stats, player));
		kitUnlocks.addAll(support.getAllUnlocks(stats, player));
		kitUnlocks.addAll(general.getAllUnlocks(stats, player));
		
		return kitUnlocks;
	}
}
