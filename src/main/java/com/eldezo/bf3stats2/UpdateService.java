/*
 * Started service that refreshes all stored players in the background when widgets exist and the
 * download policy allows, then stops itself. Binding is not supported.
 */
package com.eldezo.bf3stats2;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.SettingsManager;
import com.eldezo.bf3stats2.utils.DownloadPolicy;
import com.eldezo.bf3stats2.utils.Misc;

public class UpdateService extends Service {

	/**
	 * Static so it outlives one service instance; a start request while an update is pending or
	 * running is dropped rather than starting a second one.
	 */
	private static volatile PlayerUpdater widgetUpdater;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand(intent);
	    // The service stops itself once the update is done; don't restart it if killed.
	    return START_NOT_STICKY;
	}

	private void handleCommand(Intent intent) {
		if(widgetUpdater == null || widgetUpdater.getStatus() == AsyncTask.Status.FINISHED) {
			widgetUpdater = new PlayerUpdater();
			widgetUpdater.execute();
		}
	}
	
	private class PlayerUpdater extends AsyncTask<Void, Void, Void> {
		private final PlayerManager playerMgr = App.getInstance().getPlayerManager();
		private final SettingsManager settings = App.getInstance().getSettings();
		@Override
		protected Void doInBackground(Void... dummy) {
			// Any exception ends the run without rethrowing, so onPostExecute still runs and stops
			// the service.
			try {
				DownloadPolicy policy = settings.getPlayerUpdatePolicy();
				if(settings.hasWidgets() && Misc.isDownloadAllowed(policy)) {
					playerMgr.updateAllPlayers();
				}
			} catch(Exception e) {
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void dummy) {
			stopSelf();
		}
	}

}
