/*
 * Robolectric tests of the player list screen and of adding players. Adding through the add screen
 * lists the player with rank and points, and failed adds end in error toasts. Menu actions update
 * or delete stored players. chooserWithPlayers simulates a restart with two stored players and a
 * given last-update time, which the automatic update at start compares against thirty minutes.
 * Tests that edit the served data with setStat restore it in finally, because the copy is shared
 * by every test in the run.
 */
package com.eldezo.bf3stats2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldezo.bf3stats2.activities.MainActivity;
import com.eldezo.bf3stats2.activities.NewPlayerActivity;
import com.eldezo.bf3stats2.activities.PlayerChooserActivity;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.utils.ExceptionManager;
import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.ResponseException;
import com.eldezo.bf3statsfetch.entities.Platform;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerChooserTest {

    @Before
    public void startServer() throws Exception {
        Host.server();
    }

    @Test
    public void addingPlayerThroughScreenListsIt() throws Exception {
        PlayerChooserActivity chooser = Robolectric.buildActivity(PlayerChooserActivity.class).setup().get();
        // Building the chooser in this state must by itself start NewPlayerActivity, which later
        // steps build from this intent.
        Intent add = shadowOf(chooser).getNextStartedActivity();
        assertEquals(NewPlayerActivity.class.getName(), add.getComponent().getClassName());
        // Opening the chooser must also schedule the background update alarm.
        assertTrue(shadowOf((AlarmManager) chooser.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm() != null);
        Host.waitFor(() -> true);
        // Of the three ad views, only adView must be visible; the other two are gone.
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.mobFoxView).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.madad).getVisibility());
        // The powered-by label must carry a clickable URL span, and its first span is checked.
        assertEquals("http://www.bf3stats.com", ((URLSpan[]) ((Spanned) ((TextView) chooser.findViewById(R.id.lblPoweredByBf3stats)).getText())
                .getSpans(0, 100, URLSpan.class))[0].getURL());

        NewPlayerActivity screen = Robolectric.buildActivity(NewPlayerActivity.class, add).setup().get();
        ((EditText) screen.findViewById(R.id.player_name_field)).setText("alpha");
        screen.findViewById(R.id.add_player_button).performClick();
        // The add screen finishes with RESULT_OK once the player has been fetched.
        Host.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Robolectric does not deliver the result by itself. receiveResult feeds it to the chooser
        // so the list reloads with the new player.
        shadowOf(chooser).receiveResult(add, Activity.RESULT_OK, null);
        ListView list = chooser.findViewById(R.id.player_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alpha", ((TextView) row.findViewById(R.id.lblPlayerName)).getText().toString());
        assertEquals("PC", ((TextView) row.findViewById(R.id.lblPlatform)).getText().toString());
        assertEquals("Rank 10", ((TextView) row.findViewById(R.id.lblRankNumber)).getText().toString());
        assertEquals("9000 / 19000", ((TextView) row.findViewById(R.id.lblPointsLevel)).getText().toString());
    }

    private static String addAndWaitForToast(String name) throws Exception {
        NewPlayerActivity screen = Robolectric.buildActivity(NewPlayerActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.player_name_field)).setText(name);
        // Clearing earlier toasts lets the wait below react only to the toast from this attempt.
        ShadowToast.reset();
        screen.findViewById(R.id.add_player_button).performClick();
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        // A failed add keeps the add screen open.
        assertFalse(screen.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addingEndsInErrorToasts() throws Exception {
        // An empty name gives INVALID_NAME, an unknown name gives "not found on server", and a
        // stopped server gives "Cannot connect".
        assertTrue(addAndWaitForToast("").contains("INVALID_NAME"));
        assertTrue(addAndWaitForToast("Nobody").contains("Nobody not found on server"));
        Host.stop();
        try {
            assertTrue(addAndWaitForToast("Alpha").contains("Cannot connect"));
        } finally {
            // The server is restarted in finally, over freshly copied data, so later tests still
            // find it running even if the assert fails.
            Host.server();
        }
    }

    @Test
    public void offlineServiceGetsTheOfflineToast() {
        Player response = new Player();
        // A response with status nobackend, handed straight to ExceptionManager, must produce the
        // offline toast.
        response.status = "nobackend";
        ExceptionManager.handleException(new ResponseException(response), App.getInstance());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("offline"));
    }

    private PlayerChooserActivity chooserWithPlayers(long lastUpdate) throws Exception {
        PlayerManager playerMgr = App.getInstance().getPlayerManager();
        playerMgr.retrievePlayer(new PlayerId("Alpha", Platform.PC));
        playerMgr.retrievePlayer(new PlayerId("Charlie", Platform.PS3));
        // last_update is a time in milliseconds; the start-up check compares it with the current
        // time.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putLong("last_update", lastUpdate).commit();
        App.getInstance().onCreate(); // a new process: players from storage, nothing cached in the service
        // Toasts left over from the fetches above are cleared, so tests see only those from the
        // new screen.
        ShadowToast.reset();
        return Robolectric.buildActivity(PlayerChooserActivity.class).setup().get();
    }

    @Test
    public void tapDeleteAndUpdateAll() throws Exception {
        PlayerChooserActivity chooser = chooserWithPlayers(System.currentTimeMillis());
        ListView list = chooser.findViewById(R.id.player_list);
        // Item 1 is Charlie; tapping it makes Charlie current and opens MainActivity.
        shadowOf(list).performItemClick(1);
        assertEquals(MainActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Charlie", App.getInstance().getPlayerManager().getCurrentPlayer().name);

        // Raising Charlie's served score to 200000 must bring its rank to 14 after Update all.
        Host.setStat("Charlie", "scores.score", 200000);
        try {
            shadowOf(chooser).clickMenuItem(R.id.update_all);
            assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
            Host.waitFor(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
            // Row 1 is built anew from the adapter's refreshed data.
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("Rank 14", ((TextView) row.findViewById(R.id.lblRankNumber)).getText().toString());
        } finally {
            Host.setStat("Charlie", "scores.score", 168000);
        }

        int files = App.getInstance().getFilesDir().list().length;
        // The context menu info points at position 0, so the delete action removes the first
        // player, Alpha.
        chooser.onContextItemSelected(new RoboMenuItem(R.id.delete_player) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
            }
        });
        assertEquals(1, list.getAdapter().getCount());
        // Deleting must remove exactly one entry from the app's files directory.
        assertEquals(files - 1, App.getInstance().getFilesDir().list().length);
    }

    @Test
    public void updateAllStoresTheOthersWhenOnePlayerIsInvalid() throws Exception {
        PlayerChooserActivity chooser = chooserWithPlayers(System.currentTimeMillis());
        Host.setStat("Alpha", "scores.score", -1); // below every rank
        Host.setStat("Charlie", "scores.score", 200000);
        try {
            shadowOf(chooser).clickMenuItem(R.id.update_all);
            Host.waitFor(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
            // Alpha's invalid response produces the error toast, yet Charlie's new rank 14 must
            // still be stored.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Invalid response from server"));
            assertEquals(14, App.getInstance().getPlayerManager().getPlayer(new PlayerId("Charlie", Platform.PS3)).stats.rank.nr);
        } finally {
            Host.setStat("Alpha", "scores.score", 120000);
            Host.setStat("Charlie", "scores.score", 168000);
        }
    }

    @Test
    public void startUpdatesPlayersOnlyAfterThirtyMinutes() throws Exception {
        // Twenty minutes ago is inside the thirty-minute window, so no update starts and no toast
        // appears.
        chooserWithPlayers(System.currentTimeMillis() - 20 * 60 * 1000);
        assertEquals(null, ShadowToast.getLatestToast());

        // Thirty-one minutes ago starts the automatic update: a start toast, then a second toast
        // when it finishes, which makes shownToastCount reach 2.
        chooserWithPlayers(System.currentTimeMillis() - 31 * 60 * 1000);
        assertEquals("Updating player stats…", ShadowToast.getTextOfLatestToast());
        Host.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Update finished", ShadowToast.getTextOfLatestToast());
    }
}
