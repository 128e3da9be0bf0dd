/*
 * Robolectric test of the periodic background update. A boot broadcast to AlarmRegister schedules
 * an alarm, and firing that alarm starts UpdateService. A non-zero last-update time in the
 * settings shows that players were refreshed. The same check runs three times over shared App
 * state: with no widget, with a widget but updates off, and with updates always allowed.
 */
package com.eldezo.bf3stats2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.eldezo.bf3stats2.managers.SettingsManager;
import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.entities.Platform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundUpdateTest {

    /**
     * These are the same App and settings objects the service uses, so values written here are
     * what the service reads.
     */
    private final App app = App.getInstance();
    private final SettingsManager settings = app.getSettings();

    @Before
    public void storePlayer() throws Exception {
        // retrievePlayer needs the local server running; it leaves Alpha stored so the service has
        // a player to update.
        Host.server();
        app.getPlayerManager().retrievePlayer(new PlayerId("Alpha", Platform.PC));
    }

    /** Delivers the registered alarm, runs the service it starts until it stops itself, and tells whether players were updated. */
    private boolean alarmUpdatesPlayers() throws Exception {
        new AlarmRegister().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Sending the alarm's PendingIntent by hand takes the place of the alarm time arriving. If
        // nothing was scheduled, peekNextScheduledAlarm returns null and this line throws.
        alarms.peekNextScheduledAlarm().operation.send();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        // waitFor keeps idling the main looper, for at most 30 seconds, until the service has
        // called stopSelf.
        Host.waitFor(() -> shadowOf(service).isStoppedBySelf());
        // Zero means no update was ever recorded, so a run counts as an update only if nothing
        // recorded one before it.
        return settings.getTimeLastUpdate() != 0;
    }

    @Test
    public void alarmUpdatesPlayersOnlyWithWidgetsAndWhenAllowed() throws Exception {
        // No widget exists yet, so the service must not update anything.
        assertEquals(false, alarmUpdatesPlayers());

        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.player_bar);
        settings.setWidgetSettings(new SettingsManager.WidgetSettings(new PlayerId("Alpha", Platform.PC), widgetId));
        // The widget is added first, so a false result here comes from the "off" policy alone.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PLAYER_UPDATE_TYPE", "off").commit();
        assertEquals(false, alarmUpdatesPlayers());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PLAYER_UPDATE_TYPE", "always").commit();
        // Only the policy changed since the previous run, so the true result shows that both a
        // widget and permission are needed.
        assertEquals(true, alarmUpdatesPlayers());
    }
}
