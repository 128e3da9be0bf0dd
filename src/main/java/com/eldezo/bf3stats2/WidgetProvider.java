/*
 * Home-screen widget provider that shows one stored player per widget. onUpdate looks up each
 * widget's saved settings and redraws it with updateRemoteView, onDeleted drops the settings of
 * removed widgets, and updateRemoteView can also be called directly with a player to refresh a
 * single widget.
 */
package com.eldezo.bf3stats2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.eldezo.bf3stats2.activities.MainActivity;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.SettingsManager;
import com.eldezo.bf3stats2.managers.img.ImageManager;
import com.eldezo.bf3stats2.managers.img.ImageRef;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

public class WidgetProvider extends AppWidgetProvider {

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		SettingsManager settings = App.getInstance().getSettings();
		for(int appWidgetId : appWidgetIds) {
			settings.removeWidgetSettings(appWidgetId);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		SettingsManager settings = App.getInstance().getSettings();
		PlayerManager playerMgr = App.getInstance().getPlayerManager();
		
		for (int widgetId : appWidgetIds) {
			SettingsManager.WidgetSettings widget = settings.getWidgetSettings(widgetId);
			// Widgets with no saved settings, or whose player is no longer stored, are skipped and
			// keep their current content.
			if(widget == null || !playerMgr.hasPlayer(widget.playerId)) {
				continue;
			}
			Player player = playerMgr.getPlayer(widget.playerId);
			updateRemoteView(player, widgetId, context);
		}
	}

	public static void updateRemoteView(Player player, int widgetId, Context context) {
		AppWidgetManager widgetMgr = AppWidgetManager.getInstance(context);
		
	    // Construct the RemoteViews object
	    RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.player_bar);
	    
	    ImageManager imgMgr = App.getInstance().getImageManager();
	    
		rv.setTextViewText(R.id.lblPlatform, player.getPlatform().asPrettyName());
		rv.setTextViewText(R.id.lblPlayerName, player.name);
		rv.setTextViewText(R.id.lblPointsLevel, String.format("%d / %d", player.getCurrentPointToNextRank(), player.getTotalPointsToNextRank()));
		rv.setTextViewText(R.id.lblRankNumber, "Rank " + player.stats.rank.nr);
		rv.setProgressBar(R.id.pgrbLevel, (int) player.getTotalPointsToNextRank(), (int) player.getCurrentPointToNextRank(), false);
		// A bundled drawable is set first; the ImageManager then gets a reference holding the
		// RemoteViews, view id and widget id for the rank image URL.
		rv.setImageViewResource(R.id.imgPlayerLevel, R.drawable.r0);

		ImageRef imageRef = new ImageRef.WidgetImageRef(player.stats.rank.img_medium, rv, R.id.imgPlayerLevel, widgetId);
    	imgMgr.displayImage(imageRef);

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("player", player.getPlayerId());
        // The widget id as request code gives each widget its own PendingIntent; extras do not
        // make PendingIntents distinct, so a shared code with FLAG_UPDATE_CURRENT would make every
        // widget open the last player written.
        PendingIntent pIntent = PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        rv.setOnClickPendingIntent(R.id.layoutPlayerBar, pIntent);
        
        // Instruct the widget manager to update the widget
        widgetMgr.updateAppWidget(widgetId, rv);		
	}
}
