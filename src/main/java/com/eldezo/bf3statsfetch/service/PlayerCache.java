/*
 * In-memory map from PlayerId to the last fetched Player and the time it was stored. putPlayer
 * overwrites any entry for the same id with a fresh timestamp; hasPlayer reports only entries
 * still within the lifetime, while getPlayer checks presence alone, so hasPlayer is what tells
 * whether a cached player is fresh.
 */
package com.eldezo.bf3statsfetch.service;

import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.HashMap;
import java.util.Map;

public class PlayerCache {
    /**
     * Lifetime in milliseconds: 1000 * 60 * 15 = 900000, fifteen minutes.
     */
    public static final int CACHE_LIFE_TIME = 1000 * 60 * 15;
    private final Map<PlayerId, PlayerEntry> players;

    public PlayerCache() {
        players = new HashMap<>();
    }

    public boolean hasPlayer(final PlayerId playerId) {
        final boolean has;

        if (!players.containsKey(playerId)) {
            has = false;
        } else {
            final PlayerEntry playerEntry = players.get(playerId);
            has = isValidTimestamp(playerEntry.timestamp);
        }

        return has;
    }

    public Player getPlayer(final PlayerId playerId) {
        if (!players.containsKey(playerId)) {
            throw new IllegalArgumentException(playerId.getName() + " not found in cache");
        }
        return players.get(playerId).player;
    }

    public void putPlayer(final Player player) {
        final PlayerEntry playerEntry = new PlayerEntry(player, System.currentTimeMillis());

        players.put(player.getPlayerId(), playerEntry);
    }

    private static boolean isValidTimestamp(final long timestamp) {
        // Inclusive bound: an entry stored at t is valid at t + 900000 ms and stale at t + 900001.
        return System.currentTimeMillis() - timestamp <= CACHE_LIFE_TIME;
    }

    private static class PlayerEntry {
        public final Player player;
        public final long timestamp;

        public PlayerEntry(final Player player, final long timestamp) {
            this.player = player;
            this.timestamp = timestamp;
        }
    }
}
