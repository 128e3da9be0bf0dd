/*
 * Holds the in-memory list of players, refreshes them through the stats service and persists each
 * result, then redraws home-screen widgets and notifies registered listeners. Cached players are
 * loaded from storage at construction and kept sorted. Each fetch path goes through the service,
 * then storePlayer validates the result, replaces the cached entry and writes the file, then
 * updateWidgets and onPlayersChanged run. The current player itself lives in SettingsManager and
 * is resolved against the cache when read.
 */
package com.eldezo.bf3stats2.managers;

import android.util.Log;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.WidgetProvider;
import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.ResponseException;
import com.eldezo.bf3statsfetch.battlelog.db.BlDogtagDB;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;
import com.eldezo.bf3statsfetch.service.StatsService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PlayerManager {
    /**
     * Synchronized wrapper, but iteration still needs an explicit lock on the list, which
     * getPlayer, hasPlayer and storePlayer take.
     */
    private final List<Player> playerCache;

    private final StatsService service;

    private final DataStructure dataStructure;

    private final BlDogtagDB dogtagDb;

    private final StorageManager storage;

    private final SettingsManager settings;

    /**
     * Insertion-ordered set: listeners are called in registration order, and adding the same one
     * twice has no effect.
     */
    private final Set<PlayersListener> listeners;

    public PlayerManager() {
        this.playerCache = Collections.synchronizedList(new ArrayList<Player>());
        this.listeners = new LinkedHashSet<PlayersListener>();
        // ManagedKeyStore reads App's StorageManager itself, so the App must already provide it at
        // this point.
        this.service = new StatsService(new ManagedKeyStore());
        this.storage = App.getInstance().getStorageManager();
        this.settings = App.getInstance().getSettings();
        this.dataStructure = storage.loadDataStructure();
        this.dogtagDb = storage.loadDogtagsDb();

        long time = System.currentTimeMillis();
        // Runs last because it needs storage; a read error leaves the cache empty instead of
        // failing construction.
        loadAllPlayers();
        Log.d("BF3STATS", "Players: " + (System.currentTimeMillis() - time) + "ms");
    }

    public static boolean isValidPlayer(Player newPlayer) {
        boolean valid;

        try {
            // Their results are discarded; an exception from any of them sends the player to the
            // catch below and makes it invalid.
            newPlayer.getPlayerId();
            newPlayer.getCurrentPointToNextRank();
            newPlayer.getTotalPointsToNextRank();

            valid = newPlayer.stats != null &&
                    newPlayer.stat != null &&
                    newPlayer.stats.rank != null &&
                    newPlayer.stats.nextranks != null &&
                    newPlayer.stat.values.size() != 0;
        } catch (Exception e) {
            valid = false;
        }

        return valid;
    }

    private void loadAllPlayers() {
        try {
            List<Player> players = storage.getAllPlayer();
            playerCache.addAll(players);
            Collections.sort(playerCache);
        } catch (IOException e) {
            // Ignore
        }
    }

    public List<Player> getAllPlayers() {
        return playerCache;
    }

    public List<Player> updateAllPlayers() throws IOException, ResponseException, InterruptedException {

        try {
            // The service works on a copy, so other threads changing the cache during the network
            // call do not affect its input.
            List<Player> oldPlayers = new ArrayList<>(playerCache);
            List<Player> newPlayers = service.updatePlayers(oldPlayers);

            // An invalid player does not keep the others from being stored and shown; its error
            // is thrown after them.
            IOException invalid = null;
            for (Player player : newPlayers) {
                try {
                    storePlayer(player);
                } catch (IOException e) {
                    invalid = e;
                }
            }

            updateWidgets();
            onPlayersChanged();

            if (invalid != null)
                throw invalid;
            return playerCache;
        } finally {
            // Runs in finally, so the last-update time is recorded even when the fetch or a store
            // fails.
            settings.setTimeLastUpdate();
        }
    }

    public Player getPlayer(PlayerId playerId) {
        synchronized (playerCache) {
            for (Player player : playerCache) {
                if (player.getPlayerId().equals(playerId)) {
                    return player;
                }
            }
        }

        // Callers that may ask for an absent player should check hasPlayer first, as updateWidgets
        // and getCurrentPlayer do.
        throw new IllegalArgumentException("Cannot find player");
    }

    private void storePlayer(Player newPlayer) throws IOException {
        if (!isValidPlayer(newPlayer)) {
            throw new IOException("Invalid response from server: " + newPlayer.status);
        }

        // Removing first relies on Player equality to drop the old entry for the same player.
        // Sorting afterwards restores order, since add appends at the end. The list's lock keeps
        // readers from seeing the player missing between remove and add.
        synchronized (playerCache) {
            playerCache.remove(newPlayer);
            playerCache.add(newPlayer);
        }

        storage.storePlayer(newPlayer);

        // Player's natural ordering decides the list order that getAllPlayers returns.
        Collections.sort(playerCache);
    }

    private void onPlayersChanged() {
        for (PlayersListener listener : listeners) {
            listener.onPlayersChanged();
        }
    }

    private void updateWidgets() {
        for (SettingsManager.WidgetSettings widget : settings.getWidgetSettings().values()) {
            // getPlayer throws for an unknown id, so widgets whose player is not cached are
            // skipped.
            if (hasPlayer(widget.playerId)) {
                Player player = getPlayer(widget.playerId);
                WidgetProvider.updateRemoteView(player, widget.widgetId, App.getInstance());
            }
        }
    }

    public Player lookupPlayer(PlayerId playerId) throws IOException, ResponseException {
        Player newPlayer = service.lookupPlayer(playerId);
        storePlayer(newPlayer);

        updateWidgets();
        onPlayersChanged();

        return newPlayer;
    }

    public Player updatePlayer(PlayerId playerId) throws IOException, ResponseException {
        Player newPlayer = service.updatePlayer(playerId);
        storePlayer(newPlayer);

        updateWidgets();
        onPlayersChanged();

        return newPlayer;
    }

    public Player retrievePlayer(PlayerId playerId) throws IOException, ResponseException {
        Player newPlayer = service.downloadPlayer(playerId);
        storePlayer(newPlayer);

        updateWidgets();
        onPlayersChanged();

        return newPlayer;
    }

    /**
     * Drops the player from the cache and deletes its stats file; Player equality decides which
     * cached entry goes.
     */
    public void removePlayer(Player player) {
        playerCache.remove(player);
        storage.removePlayer(player);
    }

    public boolean hasPlayer(PlayerId playerId) {
        synchronized (playerCache) {
            for (Player player : playerCache) {
                if (player.getPlayerId().equals(playerId)) {
                    return true;
                }
            }
        }

        return false;
    }

    public DataStructure getDataStructure() {
        return dataStructure;
    }

    public BlDogtagDB getDogtagDB() {
        return dogtagDb;
    }

    public void addChangeListener(PlayersListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(PlayersListener listener) {
        listeners.remove(listener);
    }

    public Player getCurrentPlayer() {
        PlayerId currentPlayer = settings.getCurrentPlayer();

        // A stored id whose player is no longer cached is cleared from settings, so later calls
        // return null without searching.
        if (hasCurrentPlayer()) {
            if (!hasPlayer(currentPlayer)) {
                settings.setCurrentPlayer(null);
                return null;
            } else {
                return getPlayer(currentPlayer);
            }
        } else {
            return null;
        }
    }

    public void setCurrentPlayer(PlayerId currentPlayer) {
        settings.setCurrentPlayer(currentPlayer);
        // Listeners are told about the change even though the cache itself is unchanged.
        onPlayersChanged();
    }

    public boolean hasCurrentPlayer() {
        return settings.getCurrentPlayer() != null;
    }
}
