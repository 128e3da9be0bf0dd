/*
 * Preference screen loaded from XML that reacts to changes while it exists: it registers itself as
 * a shared-preferences listener in onCreate and removes itself in onDestroy. An update-frequency
 * change re-registers the alarm. A memory-cache-size change resizes the image cache. A language
 * change shows a warning and updates the app locale. The clear-cache entry deletes the stored
 * images and empties the in-memory image cache.
 */
package com.eldezo.bf3stats2.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.eldezo.bf3stats2.AlarmRegister;
import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3stats2.managers.SettingsManager;
import com.eldezo.bf3stats2.managers.StorageManager;
import com.eldezo.bf3stats2.managers.img.ImageManager;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private ImageManager imgMgr;
    private StorageManager storageMgr;
    private SettingsManager settings;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        imgMgr = App.getInstance().getImageManager();
        storageMgr = App.getInstance().getStorageManager();
        settings = App.getInstance().getSettings();

        addPreferencesFromResource(R.xml.prefs_screen);

        registerPrefListener();
        registerButtonListener();
    }


    private void registerButtonListener()
    {
        // The key must match a preference in prefs_screen; returning true from the click marks it
        // as handled.
        Preference button = findPreference("clear_cache");
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            public boolean onPreferenceClick(Preference preference)
            {
                storageMgr.deleteAllImages();
                imgMgr.clearMemoryCache();

                Toast.makeText(SettingsActivity.this, getString(R.string.image_cache_cleared), Toast.LENGTH_LONG).show();

                return true;
            }
        });
    }


    private void registerPrefListener()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }


    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        // Keys are compared as literal strings, so they must match those in the preference XML;
        // any other key is ignored.
        if(key.equals("UPDATE_FREQ_KEY"))
        {
            // Passes the application object as context, which outlives this screen.
            AlarmRegister.registerAlarm(App.getInstance());
        }
        else if(key.equals("MEM_CACHE_SIZE_KEY"))
        {
            // The new size is read back through SettingsManager rather than from the prefs
            // argument.
            int cacheSize = settings.getImageMemoryCacheSize();
            imgMgr.setImageCacheSize(cacheSize);
        }
        else if(key.equals("language"))
        {
            Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.language_change)
                    .setMessage(R.string.language_change_warning).setPositiveButton("OK", null).create();
            dialog.show();

            App app = App.getInstance();
            app.updateLocale();
        }
    }


    @Override
    protected void onDestroy()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Removed before super so that no callback reaches a destroyed screen; this pairs with
        // registerPrefListener.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

}
