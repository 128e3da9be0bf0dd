/*
 * Reads and writes app settings in the default SharedPreferences, and each setter commits at once.
 * Widget bindings are also stored there under keys of the form widget_<id> and mirrored in an
 * in-memory map loaded at construction, so setWidgetSettings and removeWidgetSettings update both.
 * All public methods lock on the instance, so edits from different threads do not interleave.
 */
package com.eldezo.bf3stats2.managers;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.eldezo.bf3stats2.utils.DownloadPolicy;
import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.entities.Platform;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SettingsManager {

    private final SharedPreferences prefs;

    /**
     * Widget id to its settings; kept equal to the widget_ preferences.
     */
    private final Map<Integer, WidgetSettings> widgets;

    public SettingsManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        widgets = new HashMap<>();

        loadAllWidgetSettings();
    }

    private void loadAllWidgetSettings() {
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith("widget_")) {
                WidgetSettings widget = WidgetSettings.fromSerializedString(entry.getValue().toString());
                // The id comes from the key suffix: widget_7 gives 7.
                int widgetId = Integer.parseInt(entry.getKey().substring("widget_".length()));

                widgets.put(widgetId, widget);
            }
        }
    }

    public synchronized WidgetSettings getWidgetSettings(int widgetId) {
        return widgets.get(widgetId);
    }

    public synchronized void setWidgetSettings(WidgetSettings settings) {
        SharedPreferences.Editor edit = prefs.edit();
        // The preference and the map are changed together; commit writes synchronously before the
        // lock is released.
        edit.putString("widget_" + settings.widgetId, settings.serialize());
        widgets.put(settings.widgetId, settings);
        edit.commit();
    }

    public synchronized Map<Integer, WidgetSettings> getWidgetSettings() {
        // Returns the live map, not a copy, so callers see later additions and removals.
        return widgets;
    }

    public synchronized boolean hasWidgets() {
        return widgets.size() > 0;
    }

    public synchronized String getClientId() {
        return prefs.getString("clientID", null);
    }

    public synchronized String getClientKey() {
        return prefs.getString("clientKey", null);
    }

    public synchronized void setClientId(String id) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("clientID", id);
        edit.commit();
    }

    public synchronized long getTimeLastUpdate() {
        // 0 means no update has been recorded yet.
        return prefs.getLong("last_update", 0);
    }

    public synchronized PlayerId getCurrentPlayer() {
        String strPlayer = prefs.getString("currentPlayer", null);
        return strPlayer != null ? new PlayerId(strPlayer) : null;
    }

    public synchronized void setCurrentPlayer(PlayerId playerId) {
        SharedPreferences.Editor edit = prefs.edit();
        if (playerId == null) {
            // A null value makes SharedPreferences drop the key, so getCurrentPlayer then returns
            // null.
            edit.putString("currentPlayer", null);
        } else {
            edit.putString("currentPlayer", playerId.serialize());
        }
        edit.commit();
    }

    public synchronized void setTimeLastUpdate() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("last_update", System.currentTimeMillis());
        edit.commit();
    }

    public synchronized void setClientKey(String key) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("clientKey", key);
        edit.commit();
    }

    public synchronized void removeWidgetSettings(int appWidgetId) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove("widget_" + appWidgetId);
        widgets.remove(appWidgetId);
        edit.commit();
    }

    public synchronized void setLanguage(String language) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("language", language);
        edit.commit();
    }

    public synchronized String getLanguage() {
        return prefs.getString("language", null);
    }

    public synchronized int getUpdateFrequency() {
        // Stored as a string and parsed; the default is six hours in milliseconds, 6 × 3,600,000 =
        // 21,600,000, which fits in an int.
        String value = prefs.getString("UPDATE_FREQ_KEY", Long.toString(AlarmManager.INTERVAL_HOUR * 6));
        return Integer.parseInt(value);
    }

    public synchronized int getImageMemoryCacheSize() {
        // Default is 4 × 1024 × 1024 = 4,194,304 bytes.
        String value = prefs.getString("MEM_CACHE_SIZE_KEY", Integer.toString(1024 * 1024 * 4));
        return Integer.parseInt(value);
    }

    public synchronized DownloadPolicy getImageDownloadPolicy() {
        // With no stored value, DownloadPolicy.fromValue receives "always".
        String value = prefs.getString("IMAGE_DOWNLOAD_TYPE", "always");
        return DownloadPolicy.fromValue(value);
    }

    public synchronized DownloadPolicy getPlayerUpdatePolicy() {
        String value = prefs.getString("PLAYER_UPDATE_TYPE", "always");
        return DownloadPolicy.fromValue(value);
    }


    /**
     * Binding of one home-screen widget to a player, saved as a single preference string.
     */
    public static class WidgetSettings implements Serializable {
        public final PlayerId playerId;
        public final int widgetId;

        public WidgetSettings(PlayerId playerId, int widgetId) {
            this.playerId = playerId;
            this.widgetId = widgetId;
        }

        public String serialize() {
            // Format is name&platform&widgetId; the name is URL-encoded so an & in it becomes %26
            // and cannot add a field, e.g. name "a&b" with platform value P for widget 3 gives
            // a%26b&P&3.
            return String.format("%s&%s&%d", URLEncoder.encode(playerId.getName()), playerId.getPlatform().asParameterValue(), widgetId);
        }

        public static WidgetSettings fromSerializedString(String serialized) {
            if (serialized == null) {
                return null;
            }

            String[] split = serialized.split("\\&");
            // split[1] must be the platform value as written by serialize; a string with fewer
            // than three fields throws ArrayIndexOutOfBoundsException.
            PlayerId playerId = new PlayerId(URLDecoder.decode(split[0]), Platform.fromString(split[1]));

            return new WidgetSettings(playerId, Integer.parseInt(split[2]));
        }
    }
}
