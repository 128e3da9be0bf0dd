package com.eldezo.bf3stats2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldezo.bf3stats2.activities.MainActivity;
import com.eldezo.bf3stats2.activities.VehicleDetailActivity;
import com.eldezo.bf3stats2.activities.WeaponDetailActivity;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.entities.Platform;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private PlayerManager playerMgr;
    private Player alpha;

    @Before
    public void storePlayer() throws Exception {
        Host.server();
        playerMgr = App.getInstance().getPlayerManager();
        alpha = playerMgr.retrievePlayer(new PlayerId("Alpha", Platform.PC));
        playerMgr.setCurrentPlayer(alpha.getPlayerId());
    }

    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int count(MainActivity main, int id) {
        return ((AbsListView) main.findViewById(id)).getAdapter().getCount();
    }

    @Test
    public void tabsShowTheStoredPlayersStats() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> true);
        assertEquals(13, ((ViewPager) main.findViewById(R.id.tabPager)).getAdapter().getCount());
        assertEquals("Alpha", text(main, R.id.lblPlayerName));
        assertEquals("CORPORAL 1 STAR (10)", text(main, R.id.stats_general_info_rank));
        assertEquals("120 000", text(main, R.id.stats_general_info_score));
        assertEquals(alpha.stat.values.get("stat.global.kills").toString().length(), text(main, R.id.stats_general_combat_kills).replace(" ", "").length());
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
        weapons.getAdapter().getView(0, null, weapons).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        WeaponDetailActivity weapon = Robolectric.buildActivity(WeaponDetailActivity.class, intent).setup().get();
        String key = intent.getStringExtra("weapon_name");
        assertEquals(playerMgr.getDataStructure().stats.weapons.get(key).name, text(weapon, R.id.lblWeaponName));

        ListView vehicles = main.findViewById(R.id.lstVehicles);
        for (int i = 0; i < vehicles.getAdapter().getCount(); i++) {
            vehicles.getAdapter().getView(i, null, vehicles).performClick();
            intent = shadowOf(main).getNextStartedActivity();
            VehicleDetailActivity vehicle = Robolectric.buildActivity(VehicleDetailActivity.class, intent).setup().get();
            boolean hasCategory = !intent.getStringExtra("vehicle_name").equals("quad");
            assertEquals(hasCategory, vehicle.findViewById(R.id.loVehicleCategoryScores).isShown());
        }
    }
}
