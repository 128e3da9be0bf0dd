/*
 * Schedules or cancels repeated starts of UpdateService from the saved update frequency; the
 * receiver repeats the same scheduling whenever it gets a broadcast.
 */
package com.eldezo.bf3stats2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.eldezo.bf3stats2.managers.SettingsManager;

public class AlarmRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		registerAlarm(context);
	}

	public static void registerAlarm(Context context) {
		SettingsManager settings = new SettingsManager(context);
		int updateFreq = settings.getUpdateFrequency();
		AlarmManager amng = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, UpdateService.class);
		PendingIntent alarmIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Zero turns updates off; request code 0 matches the PendingIntent scheduled earlier, so
		// cancel removes it, and otherwise the new schedule replaces it.
		if(updateFreq == 0) {
			amng.cancel(alarmIntent);
		} else {
			// The frequency is in milliseconds and the first run comes one period from now, e.g.
			// 3600000 gives hourly runs.
			amng.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, 
					SystemClock.elapsedRealtime() + updateFreq, 
					updateFreq, 
					alarmIntent);
		}
		Log.d("BF3STATS", "Alarm registered, freq=" + updateFreq);
	}
	
}
