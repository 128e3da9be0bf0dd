/*
 * Drives the home-screen widget through Robolectric's ShadowAppWidgetManager. Before each test two
 * players are stored through PlayerManager, an update time is recorded and one widget is created
 * on the player_bar layout. configure() plays the setup flow by hand, passing the chooser's result
 * back into WidgetConfigureActivity. The tests then read the widget's rendered views, send update
 * and delete broadcasts straight to WidgetProvider, and follow a tap on the bar into MainActivity.
 */
package com.eldezo.bf3stats2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldezo.bf3stats2.activities.MainActivity;
import com.eldezo.bf3stats2.activities.PlayerChooserActivity;
import com.eldezo.bf3stats2.activities.WidgetConfigureActivity;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.SettingsManager;
import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.entities.Platform;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final App app = App.getInstance();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private PlayerManager playerMgr;
    private Player bravo;
    private int widgetId;

    @Before
    public void storePlayers() throws Exception {
        Host.server();
        playerMgr = app.getPlayerManager();
        // Alpha is stored first and Bravo second; configure() clicks list position 1 and expects
        // Bravo, so it relies on the chooser listing players in the order they were stored.
        playerMgr.retrievePlayer(new PlayerId("Alpha", Platform.PC));
        bravo = playerMgr.retrievePlayer(new PlayerId("Bravo", Platform.XBOX360));
        app.getSettings().setTimeLastUpdate();
        widgetId = widgets.createWidget(WidgetProvider.class, R.layout.player_bar);
    }

    /**
     * Always reads from widgetId's view; the argument only picks which TextView inside it.
     */
    private String widgetText(int id) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(id)).getText().toString();
    }

    private void configure() {
        Intent configure = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        WidgetConfigureActivity screen = Robolectric.buildActivity(WidgetConfigureActivity.class, configure).setup().get();
        // The configure screen must first start the player chooser, flagged as a widget-config
        // request.
        Intent choose = shadowOf(screen).getNextStartedActivity();
        assertTrue(choose.getBooleanExtra("widget_config", false));
        PlayerChooserActivity chooser = Robolectric.buildActivity(PlayerChooserActivity.class, choose).setup().get();
        shadowOf((ListView) chooser.findViewById(R.id.player_list)).performItemClick(1);
        // The chooser and the configure screen are built separately, so the chooser's result code
        // and intent are handed to the configure screen by hand.
        shadowOf(screen).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The configure screen must finish with RESULT_OK and return the same widget id it was
        // started with.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(widgetId, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    public void configuringDrawsThePlayerBar() throws Exception {
        configure();
        assertEquals(bravo.getPlayerId(), app.getSettings().getWidgetSettings(widgetId).playerId);
        assertEquals("Bravo", widgetText(R.id.lblPlayerName));
        assertEquals("Rank 7", widgetText(R.id.lblRankNumber));
    }

    @Test
    public void hostUpdateDrawsAndRemovalDropsSettings() throws Exception {
        // Saving the settings alone does not redraw: the name stays empty until the provider
        // handles an update broadcast.
        app.getSettings().setWidgetSettings(new SettingsManager.WidgetSettings(bravo.getPlayerId(), widgetId));
        assertEquals("", widgetText(R.id.lblPlayerName));
        // onReceive is called directly with the update action and an id array, the form a widget
        // host broadcasts.
        new WidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        assertEquals("Bravo", widgetText(R.id.lblPlayerName));

        // A delete broadcast must drop this widget's saved settings, so getWidgetSettings then
        // answers null.
        new WidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        assertNull(app.getSettings().getWidgetSettings(widgetId));
    }

    @Test
    public void tapOpensTheMainScreenOnThatPlayer() throws Exception {
        configure();
        // The current player is set to Alpha first, so the later switch to Bravo can only have
        // come from the tap.
        playerMgr.setCurrentPlayer(new PlayerId("Alpha", Platform.PC));
        View bar = widgets.getViewFor(widgetId).findViewById(R.id.layoutPlayerBar);
        bar.performClick();
        // The tap's intent is read from the application's shadow, since no activity started it.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertEquals("Bravo", playerMgr.getCurrentPlayer().name);

        // Replaying the same intent after Bravo is removed must show a toast naming the player who
        // cannot be found.
        playerMgr.removePlayer(bravo);
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Cannot find player with name 'Bravo'"));
    }

    @Test
    public void withoutAWidgetIdTheScreenIsCancelled() {
        // Started without EXTRA_APPWIDGET_ID, the configure screen must cancel and finish during
        // setup.
        WidgetConfigureActivity screen = Robolectric.buildActivity(WidgetConfigureActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
