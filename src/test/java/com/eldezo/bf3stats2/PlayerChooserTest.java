package com.eldezo.bf3stats2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldezo.bf3stats2.activities.NewPlayerActivity;
import com.eldezo.bf3stats2.activities.PlayerChooserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        Intent add = shadowOf(chooser).getNextStartedActivity();
        assertEquals(NewPlayerActivity.class.getName(), add.getComponent().getClassName());

        NewPlayerActivity screen = Robolectric.buildActivity(NewPlayerActivity.class, add).setup().get();
        ((EditText) screen.findViewById(R.id.player_name_field)).setText("alpha");
        screen.findViewById(R.id.add_player_button).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        shadowOf(chooser).receiveResult(add, Activity.RESULT_OK, null);
        ListView list = chooser.findViewById(R.id.player_list);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alpha", ((TextView) row.findViewById(R.id.lblPlayerName)).getText().toString());
        assertEquals("PC", ((TextView) row.findViewById(R.id.lblPlatform)).getText().toString());
        assertEquals("Rank 10", ((TextView) row.findViewById(R.id.lblRankNumber)).getText().toString());
        assertEquals("9000 / 19000", ((TextView) row.findViewById(R.id.lblPointsLevel)).getText().toString());
    }
}
