package com.eldezo.bf3statsfetch.service;

import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.ResponseException;
import com.eldezo.bf3statsfetch.StatsFetcher;
import com.eldezo.bf3statsfetch.UserSignature;
import com.eldezo.bf3statsfetch.battlelog.BattlelogFetcher;
import com.eldezo.bf3statsfetch.battlelog.entities.BlDogtags;
import com.eldezo.bf3statsfetch.entities.ResultError;
import com.eldezo.bf3statsfetch.entities.ResultStatus;
import com.eldezo.bf3statsfetch.entities.TaskResult;
import com.eldezo.bf3statsfetch.entities.TaskState;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Dogtags;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.GenericResponse;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.PlayerLookup;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.PlayerUpdate;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.SetupKey;
import com.eldezo.bf3statsfetch.utilties.UnixTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.PriorityQueue;

// TODO should we control sleep retrying on amount of times?
public class StatsService {

    /**
     * Delays are in milliseconds and are passed straight to Thread.sleep.
     */
    private final static int READY_WAIT_DELAY = 2000;
    private final static int RETRY_DELAY_UPDATE  = 4000;
    /**
     * Retry counters start at 0 and throw once the counter reaches this value, so one action makes
     * at most 5 requests.
     */
    private final static int MAX_TRIES = 4; /** max tries to perform an action before exception is thrown. */

    private final KeyStore keyStore;
    private final StatsFetcher statsFetcher = new StatsFetcher();
    private final BattlelogFetcher blFetcher = new BattlelogFetcher();
    /**
     * Ordered by each key's last-use time, so poll() returns the least recently used key and
     * spreads requests across keys.
     */
    private final PriorityQueue<KeyQueueElement> keyQueue = new PriorityQueue<KeyQueueElement>();
    private final PlayerCache playerCache = new PlayerCache();

    //difference between server time and system time, in seconds
    private long timeDelta;

    public StatsService(KeyStore keyStore) {
        this.keyStore = keyStore;
        // Every stored key starts with the same current timestamp, so their initial order among
        // themselves is unspecified.
        fillKeyQueue();
    }

    /**
     * Will attempt to retrieve stats & dogtags for a player.
     * Tries to get data from cache before contacting service.
     * @param playerID player id
     * @throws com.eldezo.bf3statsfetch.ResponseException Thrown upon service error
     * @throws IOException Thrown if an IOException occurred while assembling the request.
     * @throws RuntimeException Thrown if interrupted.
     * @throws IllegalArgumentException If the service has not found the user. No API lookup/update can solve this.
     * @return The requested player object
     */
    public Player lookupPlayer(PlayerId playerID) throws IOException, ResponseException {
        try {
            Player player;
            // Cached players are returned without contacting the service.
            if (playerCache.hasPlayer(playerID))
                player = playerCache.getPlayer(playerID);
            else {
                // ADDED, EXISTS and TASK mean the service has queued a lookup task; any other
                // status is treated as an error.
                PlayerLookup lookup = managedLookup(playerID, 0);

                if (lookup.getStatus() == ResultStatus.ADDED ||
                        lookup.getStatus() == ResultStatus.EXISTS ||
                        lookup.getStatus() == ResultStatus.TASK) {

                    // Result is not ready, so wait until it is.
                    while (lookup.task.getState() != TaskState.FINISHED) {
                        // The lookup request is repeated every 4 s until the task reports
                        // FINISHED, with no upper bound on rounds.
                        Thread.sleep(RETRY_DELAY_UPDATE);
                        lookup = managedLookup(playerID, 0);
                    }

                    if (lookup.task.getResult() == TaskResult.NOT_FOUND)
                        throw new IllegalArgumentException(playerID.getName() +
                                " not found on server ("+playerID.getPlatform()+")");

                    // A finished task does not guarantee the stats are readable yet, so there is a
                    // short pause before the first fetch.
                    Thread.sleep(READY_WAIT_DELAY); // Wait for BF3 Stats to update themselves

                    player = statsFetcher.fetchPlayer(playerID);
                    // Battlelog dogtags are fetched once, before the PI_FOUND polling, and reused
                    // for the final player.
                    BlDogtags blDogtags = downloadBlDogtagsOrNull(player);

                    // Result is not ready, wait until it is.
                    while (player.getStatus() == ResultStatus.PI_FOUND) {
                        // PI_FOUND means the player is known but the stats are not ready yet.
                        Thread.sleep(READY_WAIT_DELAY);
                        player = statsFetcher.fetchPlayer(playerID);
                    }

                    if (player.getStatus() == ResultStatus.DATA) {
                        // The player is cached only after both dogtag sets are attached, so a
                        // failing downloadDogtags leaves the cache unchanged.
                        player.blDogtags = blDogtags;
                        player.dogtags = downloadDogtags(playerID);
                        playerCache.putPlayer(player);
                    } else
                        throw new ResponseException(player);

                } else {
                    throw new ResponseException(lookup);
                }
            }
            return player;
        } catch (InterruptedException ex) {
            // Interruption is turned into an unchecked exception so callers only see IOException
            // and ResponseException.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Will attempt to update stats & dogtags for a list of players.
     * Requests an update for every player not in cache, then updates each player in turn.
     * Tries to get data from cache before contacting service.
     *
     * NOT IMPLEMENTED FOR ACTUAL BATCHING
     *
     * @param players List of player objects
     * @return The updated player objects in a list
     * @throws com.eldezo.bf3statsfetch.ResponseException Thrown upon service error
     * @throws IOException Thrown if an IOException occurred while assembling the request.
     * @throws RuntimeException Thrown if interrupted.
     * @throws IllegalArgumentException If the service has not found the user. No API lookup/update can solve this.
     */
    public List<Player> updatePlayers(List<Player> players) throws IOException, ResponseException {
        // Updates for every uncached player are requested first, so the service can work on all of
        // them before the second loop waits on each one.
        for (Player player : players) {
            PlayerId playerId = new PlayerId(player);
            if (!playerCache.hasPlayer(playerId))
                managedUpdate(playerId, 0);
        }

        // The result keeps the input order; an empty input gives an empty list.
        List<Player> result = new ArrayList<Player>();

        for (Player player : players)
            result.add(updatePlayer(player.getPlayerId()));

        return result;
    }

    /**
     * Will attempt to update stats & dogtags for a player.
     * Tries to get data from cache before contacting service.
     * @param playerID player id
     * @return The updated player object
     * @throws com.eldezo.bf3statsfetch.ResponseException Thrown upon service error
     * @throws IOException Thrown if an IOException occurred while assembling the request.
     * @throws RuntimeException Thrown if interrupted.
     * @throws IllegalArgumentException If the service has not found the user. No API lookup/update can solve this.
     */
    public Player updatePlayer(PlayerId playerID) throws ResponseException, IOException {
        try {
            Player player;
            if (playerCache.hasPlayer(playerID)) {
                // Player exists in cache, get them from there
                player = playerCache.getPlayer(playerID);
            }
            else {
                // Unlike lookupPlayer, this requests a fresh update rather than just the stored
                // data.
                PlayerUpdate update = managedUpdate(playerID, 0);

                if (update.getStatus() == ResultStatus.ADDED ||
                        update.getStatus() == ResultStatus.EXISTS ||
                        update.getStatus() == ResultStatus.TASK) {

                    // Result is not ready, so wait until it is.
                    while(update.task.getState() != TaskState.FINISHED) {
                        Thread.sleep(RETRY_DELAY_UPDATE);
                        update = managedUpdate(playerID, 0);
                    }

                    if (update.task.getResult() == TaskResult.NOT_FOUND) {
                        throw new IllegalArgumentException(playerID.getName() +
                                " not found on server ("+playerID.getPlatform()+")");
                    }

                    Thread.sleep(READY_WAIT_DELAY); // Wait for BF3 Stats to update themselves

                    player = statsFetcher.fetchPlayer(playerID);
                    // Battlelog dogtags are optional; null is stored when they cannot be fetched.
                    BlDogtags blDogtags = downloadBlDogtagsOrNull(player);

                    // Result is not ready (old stats), wait until it is.
                    while (player.getStatus() == ResultStatus.DATA && (Calendar.getInstance().getTimeInMillis() + timeDelta * 1000L - player.stats.date_check.getTime())
                            > 900000) { // 900 000 ms = 15 min
                        // The loop waits until date_check is within 15 minutes of server time.
                        // Local clock plus timeDelta gives server time, for example timeDelta 30 s
                        // adds 30 000 ms. The fetched stats date is then subtracted, and a gap
                        // above 900 000 ms means the stats are still old.
                        Thread.sleep(READY_WAIT_DELAY);
                        player = statsFetcher.fetchPlayer(playerID);
                    }

                    if (player.getStatus() == ResultStatus.DATA) {
                        player.blDogtags = blDogtags;
                        player.dogtags = downloadDogtags(playerID);
                        playerCache.putPlayer(player);
                    } else {
                        throw new ResponseException(player);
                    }
                } else {
                    throw new ResponseException(update);
                }
            }
            return player;
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Will download the Dogtags (XP data) for a player
     * @param playerId player id
     * @return The requested dogtag object
     * @throws IOException Thrown if an IOException occurred while assembling the request.
     * @throws ResponseException Thrown upon service error
     */
    public Dogtags downloadDogtags(PlayerId playerId) throws IOException, ResponseException {
        Dogtags dogtags = statsFetcher.fetchDogtags(playerId);
        // Only a DOGTAGS status counts as success; any other status becomes a ResponseException.
        if (dogtags.getStatus() == ResultStatus.DOGTAGS)
            return dogtags;
        else
            throw new ResponseException(dogtags);
    }

    private BlDogtags downloadBlDogtagsOrNull(Player player) {
        BlDogtags dogtags = null;
        try {
            // Every exception is swallowed, so a Battlelog failure never fails the player request.
            dogtags = blFetcher.fetchDogtags(player);
        } catch (Exception ignored) {
        }
        return dogtags;
    }

    /**
     * Will download a player's data.
     * Tries to get data from cache before downloading.
     * @param playerID player id
     * @return The requested player object
     * @throws com.eldezo.bf3statsfetch.ResponseException Thrown upon service error
     * @throws IOException Thrown if an IOException occurred while assembling the request.
     */
    public Player downloadPlayer(PlayerId playerID) throws IOException, ResponseException {
        Player player;
        if (playerCache.hasPlayer(playerID)) {
            player = playerCache.getPlayer(playerID);
        } else {
            // No lookup or update is requested; this returns whatever data the service already
            // holds.
            player = statsFetcher.fetchPlayer(playerID);
            if (player.getStatus() == ResultStatus.DATA) {
                // Dogtags are fetched before caching, so a failure there throws and nothing is
                // cached.
                player.dogtags = downloadDogtags(playerID);
                player.blDogtags = downloadBlDogtagsOrNull(player);
                playerCache.putPlayer(player);
            } else {
                throw new ResponseException(player);
            }
        }

        return player;
    }

    /**
     * Gets the current time delta between server time and local system time.
     * When a service requires a time-hash from the client, it will use the system time + delta.
     *
     * Will otherwise auto adjust/calibrate without intervention required if necessary.
     *
     * @return time delta in seconds.
     */
    public long getTimeDelta() {
        return timeDelta;
    }

    /**
     * Sets the difference between server and system time.
     * Set to zero if unknown.
     *
     * @param timeDelta time delta in seconds.
     */
    public void setTimeDelta(long timeDelta) {
        this.timeDelta = timeDelta;
    }

    private void fillKeyQueue() {
        for (KeyStore.KeyIdent key: keyStore)
            keyQueue.offer(new KeyQueueElement(key, UnixTime.now()));
    }


    /** Handles "temporary unavailable service results" when trying to access BF3 Stats.
     * Like invalid time, too many lookups/updates, invalid keys and NO_TASK errors.
     * Retries until it works, or throws after too many tries */
    private PlayerLookup managedLookup(PlayerId player, int iteration) throws IOException, ResponseException {
        // Each retry below is a recursive call with iteration + 1, and its result replaces this
        // response.
        UserSignature signature = createUserSignature();
        PlayerLookup lookup = statsFetcher.fetchPlayerLookup(player, signature);

        if (lookup.getStatus() == ResultStatus.NO_TASK) {
            // NO_TASK is handled by creating a new key before retrying.
            fetchKey(0);
            lookup = managedLookup(player, iteration + 1);
        }
        else if (lookup.isErrorResponse()) {
            if (iteration >= MAX_TRIES)
                throw new ResponseException(lookup);

            if (lookup.getError() == ResultError.INVALID_TIME) {
                // The server's time in the error response is used to recompute the delta, so the
                // retried signature carries server time.
                timeDelta = UnixTime.toUnixTime(lookup.time) - UnixTime.now();
                lookup = managedLookup(player, iteration + 1);
            }
            else if (hasExceededLimits(lookup)) {
                // A newly created key enters the queue with timestamp 0, so the retry signs with
                // it.
                fetchKey(0);
                lookup = managedLookup(player, iteration + 1);
            }
            else if (hasInvalidIdentKey(lookup)) {
                // The key that signed this request is removed from the store as well as from the
                // queue, so it is not reloaded.
                removeKey(signature);
                lookup = managedLookup(player, iteration + 1);
            }
            else
                throw new ResponseException(lookup);
        }

        return lookup;
    }

    /** Handles "temporary unavailable service results" when trying to access BF3 Stats.
     * Like invalid time, too many lookups/updates, invalid keys and NO_TASK errors.
     * Retries until it works, or throws after too many tries */
    private PlayerUpdate managedUpdate(PlayerId player, int iteration) throws IOException, ResponseException {
        UserSignature signature = createUserSignature();
        PlayerUpdate update = statsFetcher.fetchPlayerUpdate(player, signature);

        if (update.getStatus() == ResultStatus.NO_TASK) {
            // Same retry rules as managedLookup, applied to update requests.
            fetchKey(0);
            update = managedUpdate(player, iteration + 1);
        }
		else if (update.isErrorResponse()) {
            if (iteration >= MAX_TRIES)
                throw new ResponseException(update);

            if (update.getError() == ResultError.INVALID_TIME) {
                timeDelta = UnixTime.toUnixTime(update.time) - UnixTime.now();
                update = managedUpdate(player, iteration + 1);
            }
            else if (hasExceededLimits(update)) {
                fetchKey(0);
                update = managedUpdate(player, iteration + 1);
            }
            else if (hasInvalidIdentKey(update)) {
                removeKey(signature);
                update = managedUpdate(player, iteration + 1);
            }
            else
                throw new ResponseException(update);
        }

        return update;
    }

    private UserSignature createUserSignature() throws IOException, ResponseException {

        // With no keys left, a new one is created through the master key, which can throw.
        if (keyQueue.isEmpty())
            fetchKey(0);

        KeyQueueElement keyelem = keyQueue.poll();

        // The signature carries server-adjusted time, while the queue stamp uses local time,
        // because only relative order matters in the queue.
        long timeStamp = UnixTime.now() + timeDelta;
        keyelem.timestamp = UnixTime.now();
        // The used key is stamped with the current time and re-queued, which moves it behind keys
        // that have not been used since.
        keyQueue.offer(keyelem);

        return new UserSignature(keyelem.keyIdent.ident, keyelem.keyIdent.key, timeStamp);
    }

    private void removeKey(UserSignature signature) {
        for (KeyQueueElement keyelem : keyQueue) {
            if (keyelem.keyIdent.ident.equals(signature.ident)) {
                keyQueue.remove(keyelem);
                keyStore.removeKey(keyelem.keyIdent);
                return;
            }
        }
    }

    private boolean hasExceededLimits(GenericResponse response) {
        return  response.getError() == ResultError.OVER_LOOKUP_LIMITS  ||
                response.getError() == ResultError.OVER_UPDATE_LIMIT;
    }

    private boolean hasInvalidIdentKey(GenericResponse response) {
        // Each of these errors is treated as meaning the key itself can no longer be used.
        return Arrays.asList(ResultError.INVALID_IDENT, ResultError.IDENT_NOT_FOUND,
                ResultError.IDENT_LOCKED, ResultError.SIGNATURE_WRONG).contains(response.getError());
    }

    private void fetchKey(final int iteration) throws IOException, ResponseException {
        // New keys are requested with the master credentials, signed with server-adjusted time.
        UserSignature master = new UserSignature(keyStore.master.ident, keyStore.master.key, UnixTime.now() + timeDelta);
        SetupKey result = statsFetcher.fetchSetupKey(master);

        if (result.isErrorResponse()) {
            if (iteration >= MAX_TRIES)
                throw new ResponseException(result);

            if (result.getError() == ResultError.INVALID_TIME) {
                // Only INVALID_TIME is retried, after resyncing the delta; any other error throws.
                timeDelta = UnixTime.toUnixTime(result.time) - UnixTime.now();
                fetchKey(iteration + 1);
            } else {
                throw new ResponseException(result);
            }
        } else if (result.getStatus() == ResultStatus.OK) {
            KeyStore.KeyIdent keyident = new KeyStore.KeyIdent(result.ident, result.key);
            keyStore.addKey(keyident);
            // Timestamp 0 sorts ahead of every used key, so the new key is picked next.
            keyQueue.offer(new KeyQueueElement(keyident, 0));
        } else {
            throw new ResponseException(result);
        }
    }

    private static class KeyQueueElement implements Comparable<KeyQueueElement> {
        private final KeyStore.KeyIdent keyIdent;
        private long timestamp;

        public KeyQueueElement(KeyStore.KeyIdent keyIdent, long timestamp) {
            this.keyIdent = keyIdent;
            this.timestamp = timestamp;
        }

        @Override
        public int compareTo(KeyQueueElement o) {
            // The int cast stays correct only while the two timestamps differ by less than 2^31
            // seconds.
            return (int) (this.timestamp - o.timestamp);
        }
    }


}
