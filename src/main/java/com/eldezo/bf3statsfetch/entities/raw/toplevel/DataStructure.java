/*
 * Holds a player's full statistics and turns them into one list of unfinished unlocks.
 * getAllUnlocks gathers kit, vehicle category and specialization unlocks from stats, drops
 * completed ones, sorts the rest in descending order and stores the list on the Player, so stats
 * must be set before the first call.
 */
package com.eldezo.bf3statsfetch.entities.raw.toplevel;

import com.eldezo.bf3statsfetch.entities.GeneralUnlock;
import com.eldezo.bf3statsfetch.entities.raw.FullStat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataStructure extends GenericPlayer {
    public FullStat stats;

    public List<GeneralUnlock> getAllUnlocks(final Player player) {
        final List<GeneralUnlock> generalUnlocks;

        // Once a Player holds a list, that same list is returned without recomputing, whichever
        // DataStructure is asked.
        if (player.cachedUnlocks != null) {
            generalUnlocks = player.cachedUnlocks;
        } else {
            generalUnlocks = new ArrayList<>();
            generalUnlocks.addAll(stats.kits.getKitUnlocks(stats, player));
            generalUnlocks.addAll(stats.getVehicleCategoryUnlocks(player));
            generalUnlocks.addAll(stats.getSpecializationUnlocks(player));
            filterDoneUnlocks(generalUnlocks);
            Collections.sort(generalUnlocks, Collections.reverseOrder());

            player.cachedUnlocks = generalUnlocks;
        }

        return generalUnlocks;
    }

    private void filterDoneUnlocks(final List<GeneralUnlock> generalUnlocks) {
        final Iterator<GeneralUnlock> generalUnlockIterator = generalUnlocks.iterator();

        while (generalUnlockIterator.hasNext()) {
            final GeneralUnlock generalUnlock = generalUnlockIterator.next();
            // An unlock counts as done once curr reaches needed; removing through the iterator
            // avoids a ConcurrentModificationException from the loop.
            if (generalUnlock.curr >= generalUnlock.needed) {
                generalUnlockIterator.remove();
            }
        }
    }

    public FullStat getStats() {
        return stats;
    }

    public void setStats(final FullStat stats) {
        this.stats = stats;
    }
}
