/*
 * Robolectric tests of the main player screen and the screens it opens. Before each test, Alpha is
 * fetched from the local server, stored and made current; Charlie is fetched only where a second
 * player is needed. The tests check tab contents against the served data, navigation by intents,
 * menu actions, compare marking, list sorting, item dialogs and the about buttons. Robolectric
 * records started activities without launching them, so each test reads the intent with
 * getNextStartedActivity and builds the target activity from it.
 */
package com.eldezo.bf3stats2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldezo.bf3stats2.activities.CompareActivity;
import com.eldezo.bf3stats2.activities.MainActivity;
import com.eldezo.bf3stats2.activities.PlayerChooserActivity;
import com.eldezo.bf3stats2.activities.SettingsActivity;
import com.eldezo.bf3stats2.activities.VehicleDetailActivity;
import com.eldezo.bf3stats2.activities.WeaponDetailActivity;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.entities.Platform;
import com.eldezo.bf3statsfetch.entities.raw.Medal;
import com.eldezo.bf3statsfetch.entities.raw.Ribbon;
import com.eldezo.bf3statsfetch.entities.raw.Weapon;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private PlayerManager playerMgr;
    private Player alpha;

    @Before
    public void storePlayer() throws Exception {
        Host.server();
        playerMgr = App.getInstance().getPlayerManager();
        alpha = playerMgr.retrievePlayer(new PlayerId("Alpha", Platform.PC));
        // MainActivity shows the current player, so this must be set before any test builds it.
        playerMgr.setCurrentPlayer(alpha.getPlayerId());
    }

    private static String text(android.app.Activity root, int id) {
        // The cast assumes the id names a TextView in the activity's layout; an id not found there
        // gives null and a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int count(MainActivity main, int id) {
        // This works for both lists and grids, since both extend AbsListView.
        return ((AbsListView) main.findViewById(id)).getAdapter().getCount();
    }

    @Test
    public void tabsShowTheStoredPlayersStats() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A single idle lets work the tabs posted fill their adapters before anything is counted.
        Host.waitFor(() -> true);
        assertEquals(13, ((ViewPager) main.findViewById(R.id.tabPager)).getAdapter().getCount());
        assertEquals("Alpha", text(main, R.id.lblPlayerName));
        // These strings fix the formatting: the rank name in upper case with its number in
        // parentheses, and thousands grouped with a space, so 120000 shows as "120 000".
        assertEquals("CORPORAL 1 STAR (10)", text(main, R.id.stats_general_info_rank));
        assertEquals("120 000", text(main, R.id.stats_general_info_score));
        // Only the digit count is compared. Removing the group spaces from the shown kills must
        // leave as many characters as the raw value has, e.g. "12 345" against 12345, five each.
        assertEquals(alpha.stat.values.get("stat.global.kills").toString().length(), text(main, R.id.stats_general_combat_kills).replace(" ", "").length());
        // These counts follow the player data in the served files; changing those files changes
        // them.
        assertEquals(3, count(main, R.id.lstWeapons));
        assertEquals(3, count(main, R.id.lstVehicles));
        assertEquals(2, count(main, R.id.lstDogtags));
        assertEquals(3, count(main, R.id.grdDogtags));
        assertEquals(2, count(main, R.id.grdAssignments));
        assertEquals(2, count(main, R.id.grdRibbons));
        assertEquals(2, count(main, R.id.grdMedals));
        assertEquals(2, count(main, R.id.lstMedals));
        assertTrue(count(main, R.id.lstUnlocks) > 0);
    }

    @Test
    public void weaponAndVehicleRowsOpenTheirDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> true);
        ListView weapons = main.findViewById(R.id.lstWeapons);
        // Passing a null convertView builds the first row anew. Clicking it must start
        // WeaponDetailActivity with a weapon_name extra.
        weapons.getAdapter().getView(0, null, weapons).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        WeaponDetailActivity weapon = Robolectric.buildActivity(WeaponDetailActivity.class, intent).setup().get();
        String key = intent.getStringExtra("weapon_name");
        // The detail title is the display name the data structure holds for the key, not the key
        // itself.
        assertEquals(playerMgr.getDataStructure().stats.weapons.get(key).name, text(weapon, R.id.lblWeaponName));

        ListView vehicles = main.findViewById(R.id.lstVehicles);
        for (int i = 0; i < vehicles.getAdapter().getCount(); i++) {
            vehicles.getAdapter().getView(i, null, vehicles).performClick();
            intent = shadowOf(main).getNextStartedActivity();
            VehicleDetailActivity vehicle = Robolectric.buildActivity(VehicleDetailActivity.class, intent).setup().get();
            // Only the vehicle keyed "quad" hides the category scores section; every other vehicle
            // must show it.
            boolean hasCategory = !intent.getStringExtra("vehicle_name").equals("quad");
            assertEquals(hasCategory, vehicle.findViewById(R.id.loVehicleCategoryScores).isShown());
        }
    }

    @Test
    public void mainMenu() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem goes through the activity's menu handling, and each item must start the
        // named activity.
        shadowOf(main).clickMenuItem(R.id.choose_player);
        assertEquals(PlayerChooserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Charlie is stored only at this point, so the compare dialog offers two players. Item 1
        // must be Charlie, paired with the current player Alpha as player1.
        Player charlie = playerMgr.retrievePlayer(new PlayerId("Charlie", Platform.PS3));
        shadowOf(main).clickMenuItem(R.id.compare_player);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView players = dialog.getListView();
        assertEquals(2, players.getAdapter().getCount());
        shadowOf(players).performItemClick(1);
        Intent compare = shadowOf(main).getNextStartedActivity();
        assertEquals(alpha.getPlayerId(), compare.getSerializableExtra("player1"));
        assertEquals(charlie.getPlayerId(), compare.getSerializableExtra("player2"));
    }

    @Test
    public void refreshShowsTheNewNumbers() throws Exception {
        App.getInstance().onCreate(); // a new process: nothing cached in the service
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setStat changes the served file after the activity loaded the old value, so only a real
        // refresh can show 5 000.
        Host.setStat("Alpha", "global.kills", 5000);
        try {
            shadowOf(main).clickMenuItem(R.id.refresh_data);
            // The progress dialog must already be showing right after the click, and the refresh
            // counts as done once it closes.
            assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
            Host.waitFor(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
            assertEquals("5 000", text(main, R.id.stats_general_combat_kills));
        } finally {
            // Restoring the original kills keeps the shared data on disk unchanged for later
            // tests, because the server keeps serving target/stub-data between tests.
            Host.setStat("Alpha", "global.kills", alpha.stat.values.get("stat.global.kills").longValue());
        }
    }

    @Test
    public void compareMarksTheBetterValue() throws Exception {
        Player charlie = playerMgr.retrievePlayer(new PlayerId("Charlie", Platform.PS3));
        Intent intent = new Intent().putExtra("player1", alpha.getPlayerId()).putExtra("player2", charlie.getPlayerId());
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class, intent).setup().get();
        assertEquals("Alpha", text(compare, R.id.stats_general_info_name_1));
        assertEquals("Charlie", text(compare, R.id.stats_general_info_name_2));
        // Charlie's score must be the higher one, so column 2 is marked and column 1 is grey.
        assertMarked(compare, R.id.stats_general_info_score_2, R.id.stats_general_info_score_1);
        // Fewer deaths counts as better, so the marked side depends on the data. When the deaths
        // are equal, the comparison is false and column 2 is expected to be marked.
        int fewerDeaths = alpha.stat.values.get("stat.global.deaths").longValue() < charlie.stat.values.get("stat.global.deaths").longValue()
                ? R.id.stats_general_combat_deaths_1 : R.id.stats_general_combat_deaths_2;
        assertMarked(compare, fewerDeaths, fewerDeaths == R.id.stats_general_combat_deaths_1 ? R.id.stats_general_combat_deaths_2 : R.id.stats_general_combat_deaths_1);
    }

    private static void assertMarked(android.app.Activity screen, int better, int worse) {
        // A marked cell is white and bold; its counterpart is light grey.
        assertEquals(Color.WHITE, ((TextView) screen.findViewById(better)).getCurrentTextColor());
        assertEquals(Typeface.DEFAULT_BOLD, ((TextView) screen.findViewById(better)).getTypeface());
        assertEquals(Color.LTGRAY, ((TextView) screen.findViewById(worse)).getCurrentTextColor());
    }

    private static View cell(MainActivity main, int grid, int image) {
        AbsListView view = main.findViewById(grid);
        // Builds a new view for item 0 and returns its image, whose click listener opens the
        // item's dialog.
        return view.getAdapter().getView(0, null, view).findViewById(image);
    }

    private static String dialogText(int id) {
        // Reads from the most recent dialog, so this must be called right after the click that
        // opened it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void headersSortAndCellsOpenTheirDialogs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView weapons = main.findViewById(R.id.lstWeapons);
        // Before any header click, this takes the first row's weapon. After the kills header is
        // clicked, that weapon must be in the last of the three rows.
        String mostKills = ((Weapon) weapons.getAdapter().getItem(0)).name;
        main.findViewById(R.id.lblHeaderWeaponKills).performClick();
        assertEquals(mostKills, ((Weapon) weapons.getAdapter().getItem(2)).name);
        main.findViewById(R.id.lblHeaderWeapon).performClick();
        // The name header sorts by name, and M16A3 must come first among the served weapons.
        assertEquals("M16A3", ((Weapon) weapons.getAdapter().getItem(0)).name);

        cell(main, R.id.grdDogtags, R.id.imgDogtag).performClick();
        assertEquals("Assault Master", dialogText(R.id.lblDogtagName));
        assertEquals("Yankee", dialogText(R.id.lblDogtagTakenFrom));
        cell(main, R.id.grdRibbons, R.id.imgRibbon).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(((Ribbon) ((AbsListView) main.findViewById(R.id.grdRibbons)).getAdapter().getItem(0)).name, dialogText(R.id.lblRibbonName));
        Medal medal = (Medal) ((AbsListView) main.findViewById(R.id.grdMedals)).getAdapter().getItem(0);
        cell(main, R.id.grdMedals, R.id.imgMedal).performClick();
        assertTrue(dialogText(R.id.lblMedalProgressText).endsWith(medal.nname));
        // Changing needed on the adapter's own Medal object changes the next dialog, so the dialog
        // must read the item when it is clicked. The text then has to end in " / 0 " followed by
        // nname.
        medal.needed = 0;
        cell(main, R.id.grdMedals, R.id.imgMedal).performClick();
        assertTrue(dialogText(R.id.lblMedalProgressText).endsWith(" / 0 " + medal.nname));
    }

    @Test
    public void aboutButtons() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnDonate).performClick();
        // The expected URIs are the donate key package and the app's own package.
        assertEquals("market://details?id=com.eldezo.bf3stats2.donate", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=com.eldezo.bf3stats2", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.btnShare).performClick();
        // The started intent is the chooser; the send intent it wraps is carried in its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_app_desc), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
