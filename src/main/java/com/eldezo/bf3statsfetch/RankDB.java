/*
 * A fixed table of 47 ranks, built once when the class loads and looked up by rank number. Each
 * entry pairs a display name with a requirement value. The array index always equals the entry's
 * rankNr, so getRankInfo is a plain array access. Requirements rise with every step, from 0 at
 * rank 0 to 1830000 at rank 46.
 */
package com.eldezo.bf3statsfetch;

public class RankDB {
    
    /**
     * An immutable entry; the private constructor means only createRankDB can make instances.
     */
    public static class Rank {
        public final String rankName;
        public final int requirement;
        public final int rankNr;
        
        private Rank(int rankNr, String rankName, int requirement) {
            this.rankName = rankName;
            this.requirement = requirement;
            this.rankNr = rankNr;
        }
    }
    
    /**
     * Filled during static initialisation, so the table is complete before any caller can reach
     * getRankInfo, and nothing writes to it afterwards.
     */
    private static final Rank[] ranks = createRankDB();
    
    /**
     * Private so the class is used only through its static method.
     */
    private RankDB() {
    }
    
    /**
     * Valid input is 0 to 46. Any other number throws ArrayIndexOutOfBoundsException rather than
     * returning null. For example, getRankInfo(5) returns LANCE CORPORAL with requirement 41000.
     */
    public static Rank getRankInfo(int rankNr)
    {
        return ranks[rankNr];
    }
    
    private static Rank[] createRankDB()
    {
        // The size must equal the highest rank number plus one. A new rank needs this raised and
        // the entry placed at the next index, or the static initialiser fails when the class
        // loads.
        Rank[] rdb = new Rank[47];
        rdb[0] = new Rank(0, "RECRUIT", 0);
        rdb[1] = new Rank(1, "PRIVATE FIRST CLASS", 1000);
        rdb[2] = new Rank(2, "PRIVATE FIRST CLASS 1 STAR", 8000);
        rdb[3] = new Rank(3, "PRIVATE FIRST CLASS 2 STAR", 18000);
        rdb[4] = new Rank(4, "PRIVATE FIRST CLASS 3 STAR", 29000);
        rdb[5] = new Rank(5, "LANCE CORPORAL", 41000);
        rdb[6] = new Rank(6, "LANCE CORPORAL 1 STAR", 54000);
        rdb[7] = new Rank(7, "LANCE CORPORAL 2 STAR", 67000);
        rdb[8] = new Rank(8, "LANCE CORPORAL 3 STAR", 81000);
        rdb[9] = new Rank(9, "CORPORAL", 96000);
        rdb[10] = new Rank(10, "CORPORAL 1 STAR", 111000);
        rdb[11] = new Rank(11, "CORPORAL 2 STAR", 130000);
        rdb[12] = new Rank(12, "CORPORAL 3 STAR", 150000);
        rdb[13] = new Rank(13, "SERGEANT", 170000);
        rdb[14] = new Rank(14, "SERGEANT 1 STAR", 190000);
        rdb[15] = new Rank(15, "SERGEANT 2 STAR", 220000);
        rdb[16] = new Rank(16, "SERGEANT 3 STAR", 250000);
        rdb[17] = new Rank(17, "STAFF SERGEANT", 280000);
        rdb[18] = new Rank(18, "STAFF SERGEANT 1 STAR", 310000);
        rdb[19] = new Rank(19, "STAFF SERGEANT 2 STAR", 340000);
        rdb[20] = new Rank(20, "GUNNERY SERGEANT", 370000);
        rdb[21] = new Rank(21, "GUNNERY SERGEANT 1 STAR", 400000);
        rdb[22] = new Rank(22, "GUNNERY SERGEANT 2 STAR", 430000);
        rdb[23] = new Rank(23, "MASTER SERGEANT", 470000);
        rdb[24] = new Rank(24, "MASTER SERGEANT 1 STAR", 510000);
        rdb[25] = new Rank(25, "MASTER SERGEANT 2 STAR", 550000);
        rdb[26] = new Rank(26, "FIRST SERGEANT", 590000);
        rdb[27] = new Rank(27, "FIRST SERGEANT 1 STAR", 630000);
        rdb[28] = new Rank(28, "FIRST SERGEANT 2 STAR", 670000);
        rdb[29] = new Rank(29, "MASTER GUNNERY SERGEANT", 710000);
        rdb[30] = new Rank(30, "MASTER GUNNERY SERGEANT 1 STAR", 760000);
        rdb[31] = new Rank(31, "MASTER GUNNERY SERGEANT 2 STAR", 810000);
        rdb[32] = new Rank(32, "SERGEANT MAJOR", 860000);
        rdb[33] = new Rank(33, "SERGEANT MAJOR 1 STAR", 910000);
        rdb[34] = new Rank(34, "SERGEANT MAJOR 2 STAR", 960000);
        rdb[35] = new Rank(35, "WARRANT OFFICER ONE", 1010000);
        rdb[36] = new Rank(36, "CHIEF WARRANT OFFICER TWO", 1060000);
        rdb[37] = new Rank(37, "CHIEF WARRANT OFFICER THREE", 1110000);
        rdb[38] = new Rank(38, "CHIEF WARRANT OFFICER FOUR", 1165000);
        rdb[39] = new Rank(39, "CHIEF WARRANT OFFICER FIVE", 1220000);
        rdb[40] = new Rank(40, "SECOND LIEUTENANT", 1280000);
        rdb[41] = new Rank(41, "FIRST LIEUTENANT", 1340000);
        rdb[42] = new Rank(42, "CAPTAIN", 1400000);
        rdb[43] = new Rank(43, "MAJOR", 1460000);
        rdb[44] = new Rank(44, "LIEUTENANT COLONEL", 1520000);
        rdb[45] = new Rank(45, "COLONEL", 1600000);
        // The last entry. Its step of 230000 above rank 45 is larger than any step between earlier
        // ranks.
        rdb[46] = new Rank(46, "COLONEL SERVICE STAR 1", 1830000);
        
        return rdb;
    }
}
