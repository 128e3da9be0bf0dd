/*
 * A fetched player with rank data in stats, keyed values in stat that weapon and vehicle category
 * getters read, and dogtag data; the two rank methods derive progress toward the next rank from
 * stats.rank and the first entry of stats.nextranks.
 */
package com.eldezo.bf3statsfetch.entities.raw.toplevel;

import com.eldezo.bf3statsfetch.battlelog.entities.BlDogtags;
import com.eldezo.bf3statsfetch.entities.GeneralUnlock;
import com.eldezo.bf3statsfetch.entities.raw.PlayerStat;
import com.eldezo.bf3statsfetch.entities.raw.StatisticsValues;

import java.util.List;

public class Player extends GenericPlayer {

    public PlayerStat stats;
    public StatisticsValues stat;
    public Dogtags dogtags;
    public BlDogtags blDogtags;
    public String battlelog;

    // not serialized; filled lazily by DataStructure.getAllUnlocks
    public transient List<GeneralUnlock> cachedUnlocks;

    /**
     * Score span of the current rank: a rank score of 1000 and a next rank score of 1500 give 500;
     * at the last rank it is 0.
     */
    public long getTotalPointsToNextRank() {
        final long totalScoreNextRank;

        if (!isAtLastRank()) {
            final long currentRankScore = stats.rank.score;
            final long nextRankScore = stats.nextranks[0].score;

            totalScoreNextRank = (nextRankScore - currentRankScore);
        } else {
            totalScoreNextRank = 0;
        }

        return totalScoreNextRank;
    }

    /**
     * Points already earned within that span: a span of 500 with 200 left gives 300; at the last
     * rank it is 0.
     */
    public long getCurrentPointToNextRank() {
        final long currentScoreNextRank;

        if (!isAtLastRank()) {
            final long totalPointsNextRank = getTotalPointsToNextRank();
            final long scoreLeftNextRank = stats.nextranks[0].left;

            currentScoreNextRank = (totalPointsNextRank - scoreLeftNextRank);
        } else {
            currentScoreNextRank = 0;
        }
        return currentScoreNextRank;
    }

    private boolean isAtLastRank() {
        return stats.nextranks == null || stats.nextranks.length == 0;
    }
}
