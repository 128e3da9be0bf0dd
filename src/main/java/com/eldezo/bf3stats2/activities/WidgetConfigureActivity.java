/*
 * Configures a home-screen widget. It takes the widget id from the launching Intent and sends the
 * user to PlayerChooserActivity. When a player is chosen, it stores the widget-to-player setting,
 * draws the widget once and returns the id with RESULT_OK. Any other outcome finishes with
 * RESULT_CANCELED, so the widget is not added.
 */
package com.eldezo.bf3stats2.activities;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.WidgetProvider;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.SettingsManager;
import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

public class WidgetConfigureActivity extends Activity {
	
	private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Set first so that leaving early, or backing out of the chooser, reports a cancel to the
        // widget host.
        setResult(RESULT_CANCELED);
		
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
          mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If they gave us an intent without the widget id, just bail 
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
          finish();
          return;
        }
        
        Intent it = new Intent(this, PlayerChooserActivity.class);
        it.putExtra("widget_config", true);
        // The extra tells the chooser it is picking a player for a widget; its result comes back
        // to onActivityResult.
        startActivityForResult(it, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) { 
			PlayerManager playerMgr = App.getInstance().getPlayerManager();
			SettingsManager settings = App.getInstance().getSettings();
			// The chooser must return the PlayerId as a Serializable under "player".
			PlayerId playerId = (PlayerId) data.getSerializableExtra("player");
			SettingsManager.WidgetSettings widgetSettings = new SettingsManager.WidgetSettings(playerId, mAppWidgetId);
			settings.setWidgetSettings(widgetSettings);
			
			Player player = playerMgr.getPlayer(playerId);
			// The widget is drawn once here, right after its settings are saved.
			WidgetProvider.updateRemoteView(player, mAppWidgetId, App.getInstance());
	        
			// Make sure we pass back the original appWidgetId
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
			setResult(RESULT_OK, resultValue);
		}
		
		// Finishes whatever the result; without RESULT_OK, the cancel result set in onCreate
		// stands.
		finish();
	}
}
