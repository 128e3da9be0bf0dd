/*
 * Each test builds a StatsService on a KeyStore that holds the master pair from StubServer,
 * sometimes with extra idents added, and runs it against the server returned by Host.server(). It
 * then checks both the answer and what is left in the store. The key tests read the store's
 * iterator, so they depend on which idents the service keeps, drops or adds. The update and clock
 * tests change state the whole server shares, a player file on disk and clockOffset, and restore
 * it in finally blocks so later tests see the defaults. The last tests call App, StatsFetcher and
 * StatsParser directly instead.
 */
package com.eldezo.bf3stats2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.ResponseException;
import com.eldezo.bf3statsfetch.StatsFetcher;
import com.eldezo.bf3statsfetch.StatsParser;
import com.eldezo.bf3statsfetch.entities.Platform;
import com.eldezo.bf3statsfetch.entities.ResultStatus;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;
import com.eldezo.bf3statsfetch.service.KeyStore;
import com.eldezo.bf3statsfetch.service.StatsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Iterator;

import stub.StubServer;

/** The client library against the stand-in: the service rules StatsService reacts to, and the calls no screen makes. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {

    private StubServer server;
    private KeyStore keys;

    @Before
    public void startServer() throws Exception {
        server = Host.server();
        // A fresh store per test holds only the master pair, so client keys made in earlier tests
        // never carry over; the server is kept to ask which idents it actually issued.
        keys = new KeyStore(new KeyStore.KeyIdent(StubServer.MASTER_IDENT, StubServer.MASTER_SECRET));
    }

    @Test
    public void unknownIdentIsDroppedAndANewKeyMade() throws Exception {
        // StubServer never issued this ident, so the first signed call made with it is answered
        // ident_not_found.
        KeyStore.KeyIdent stale = new KeyStore.KeyIdent("gone", "secret");
        keys.addKey(stale);
        Player player = new StatsService(keys).lookupPlayer(new PlayerId("Bravo", Platform.XBOX360));
        assertEquals("Bravo", player.name);
        // The first key left in the store must differ from the stale one and be known to the
        // server, so the rejected ident was replaced by a newly issued key rather than kept.
        KeyStore.KeyIdent key = keys.iterator().next();
        assertFalse(key.equals(stale));
        assertTrue(server.hasClientKey(key.ident));
    }

    @Test
    public void onlyTheRejectedKeyIsDropped() throws Exception {
        PlayerId bravo = new PlayerId("Bravo", Platform.XBOX360);
        // A first lookup with the master-only store leaves one client key in it, which the loop
        // then uses as the known-valid ident.
        new StatsService(keys).lookupPlayer(bravo);
        KeyStore.KeyIdent valid = keys.iterator().next();
        // Runs the same check once through lookupPlayer and once through updatePlayer, each time
        // on a new store with the rejected ident added before the valid one.
        for (boolean lookup : new boolean[] {true, false}) {
            KeyStore twoKeys = new KeyStore(keys.master);
            twoKeys.addKey(new KeyStore.KeyIdent("gone", "secret"));
            twoKeys.addKey(valid);
            StatsService service = new StatsService(twoKeys);
            assertEquals("Bravo", (lookup ? service.lookupPlayer(bravo) : service.updatePlayer(bravo)).name);
            // Exactly one key may remain and it must be the valid one: the rejected ident is
            // removed, and no new key is made while a working one is still in the store.
            Iterator<KeyStore.KeyIdent> left = twoKeys.iterator();
            assertEquals(valid, left.next());
            assertFalse(left.hasNext());
        }
    }

    @Test
    public void playerGoneAfterItsUpdateIsAResponseError() throws Exception {
        StatsService service = new StatsService(keys);
        // One call on another player first, so the update below is not this service's first
        // request.
        service.lookupPlayer(new PlayerId("Alpha", Platform.PC));
        // StubServer reads the players folder anew on every request and only takes names ending in
        // .json, so renaming the file to Bravo.away makes the player vanish at once.
        File file = new File(Host.DATA, "players/Bravo.json");
        File away = new File(Host.DATA, "Bravo.away");
        // Renames the file one second in, inside the service's wait, so the update still finds the
        // player but the fetch that follows it does not.
        Thread remove = new Thread(() -> {
            try {
                Thread.sleep(1000); // the service waits 2 s after the update before it fetches
            } catch (InterruptedException e) {
                return;
            }
            file.renameTo(away);
        });
        remove.start();
        try {
            service.updatePlayer(new PlayerId("Bravo", Platform.XBOX360));
            fail();
        } catch (ResponseException e) {
            // A player lost between update and fetch must surface as a ResponseException with
            // NOT_FOUND, not as the IllegalArgumentException that a plain unknown name gives.
            assertEquals(ResultStatus.NOT_FOUND, e.getStatus());
        } finally {
            // Joins first so the rename has already happened before it is undone, then moves the
            // file back so later tests still find the player.
            remove.join();
            away.renameTo(file);
        }
    }

    @Test
    public void invalidTimeResyncsWithTheServersClock() throws Exception {
        // Puts the server's clock an hour ahead, far beyond the 300 s it accepts, so the first
        // signed call is answered invalid_time together with the server's time.
        server.clockOffset = 3600;
        try {
            StatsService service = new StatsService(keys);
            service.lookupPlayer(new PlayerId("Bravo", Platform.XBOX360));
            // The service must have taken the offset from that answer; 5 s of slack allows for
            // seconds passing during the exchange.
            assertEquals(3600, service.getTimeDelta(), 5);
        } finally {
            server.clockOffset = 0;
        }
    }

    @Test
    public void unknownPlayerIsNotFound() throws Exception {
        try {
            // A name that is in no player file: the lookup must fail with an
            // IllegalArgumentException whose message says not found.
            new StatsService(keys).lookupPlayer(new PlayerId("Nobody", Platform.PC));
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("not found"));
        }
    }

    @Test
    public void retrievePlayerStoresTheServicesData() throws Exception {
        // Goes through the app's PlayerManager rather than StatsService; the counts check that
        // taken and seen dogtags both arrive and that storage then holds exactly one player.
        Player player = App.getInstance().getPlayerManager().retrievePlayer(new PlayerId("Bravo", Platform.XBOX360));
        assertEquals(2, player.dogtags.getTakenDogtags().size());
        assertEquals(2, player.blDogtags.data.seenDogTags.basic.size());
        assertEquals(1, App.getInstance().getStorageManager().getAllPlayer().size());
    }

    @Test
    public void fetchDataStructureAnswersTheBundledOne() throws Exception {
        // What StatsFetcher fetches must match the DataStructure bundled with the app in its
        // weapon keys and its number of assignments.
        DataStructure fetched = new StatsFetcher().fetchDataStructure(new PlayerId("Alpha", Platform.PC));
        DataStructure bundled = App.getInstance().getPlayerManager().getDataStructure();
        assertEquals(bundled.stats.weapons.keySet(), fetched.stats.weapons.keySet());
        assertEquals(bundled.stats.getAssignments().size(), fetched.stats.getAssignments().size());
        assertEquals(3, App.getInstance().getPlayerManager().getDogtagDB().basic.length);
    }

    @Test
    public void serializeStatsWritesJsonThatParsesToTheSameValues() throws Exception {
        Player player = new StatsService(keys).downloadPlayer(new PlayerId("Alpha", Platform.PC));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new StatsParser().serializeStats(player, out);
        String json = out.toString("UTF-8");
        // date_check is a Date in memory but must be written as whole seconds, e.g. a time of
        // 1,000,500 ms becomes 1000 through the integer division.
        assertTrue(json.contains("\"date_check\":" + player.stats.date_check.getTime() / 1000));
        // Parsing the written JSON again must give the same stat values, date_check and points to
        // the next rank, so nothing is lost in the round trip.
        Player back = new StatsParser().parsePlayer(new ByteArrayInputStream(out.toByteArray()));
        assertTrue(new java.util.HashMap<>(player.stat.values).equals(new java.util.HashMap<>(back.stat.values)));
        assertEquals(player.stats.date_check, back.stats.date_check);
        assertEquals(player.getCurrentPointToNextRank(), back.getCurrentPointToNextRank());
    }
}
