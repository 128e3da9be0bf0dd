/*
 * Holds one shared instance of each manager for the whole app and applies the user's chosen
 * language. onCreate stores the static instance first, then builds the managers and remembers the
 * system locale, and only then updates the locale, since updateLocale reads both the settings and
 * that saved default. Other classes reach the managers through getInstance, which returns null
 * until onCreate has run.
 */
package com.eldezo.bf3stats2;

import android.app.Application;
import android.content.res.Configuration;

import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.SettingsManager;
import com.eldezo.bf3stats2.managers.StorageManager;
import com.eldezo.bf3stats2.managers.img.ImageManager;
import com.eldezo.bf3stats2.utils.Misc;

import java.util.Locale;

public class App extends Application {

    private static App sInstance;
    
	public static App getInstance() {
		return sInstance;
	}
	
	private StorageManager entityStorage;
	private PlayerManager playerManager;
	
	private ImageManager imgManager;
	
	private Locale defaultLocale;
	private Locale locale;

	public StorageManager getStorageManager() {
		return entityStorage;
	}

	public PlayerManager getPlayerManager() {
		return playerManager;
	}

	public ImageManager getImageManager() {
		return imgManager;
	}
	
	private SettingsManager settings;
	
	public SettingsManager getSettings() {
		return settings;
	}
	
	public static final String API_KEY = "YOUR_API_KEY";
	public static final String API_ID = "YOUR_API_ID";
	
	public static final String PACKAGE_NAME = "com.eldezo.bf3stats";
	
	/**
	 * Any one of three key packages counts, e.g. "com.eldezo.bf3stats2.donate".
	 */
	public boolean hasDonateKey() {
		return
			Misc.hasDonateKey(this, PACKAGE_NAME + ".donatekey") ||
			Misc.hasDonateKey(this, PACKAGE_NAME + "2.donatekey") ||
			Misc.hasDonateKey(this, PACKAGE_NAME + "2.donate");
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
        sInstance = this;
        initializeInstance();
        updateLocale();
	}
	
    protected void initializeInstance() {
    	this.settings = new SettingsManager(this);
    	this.entityStorage = new StorageManager(this);
    	this.playerManager = new PlayerManager();
    	this.imgManager = new ImageManager();
    	// Captured before updateLocale can call Locale.setDefault, so it keeps the locale the app
    	// started with.
    	this.defaultLocale = Locale.getDefault();
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A system configuration change carries the system locale, so a chosen locale is applied
		// again on top of it.
		if(locale != null) {
			setLocale(newConfig);
		}
	}
	
	public void updateLocale() {
        Configuration config = getBaseContext().getResources().getConfiguration();
        String langToChangeTo = settings.getLanguage();
 
		// Nothing changes when no language is saved or the current language already matches it.
		if (langToChangeTo != null && !config.locale.getLanguage().equals(langToChangeTo)){
			if(langToChangeTo.equals("default")) {
				locale = defaultLocale;
			} else if(langToChangeTo.contains("-")) {
	            String language = langToChangeTo.substring(0, 2);	            
	            String country = langToChangeTo.substring(4, 6);
	            locale = new Locale(language, country);
	        } else {
	        	locale = new Locale(langToChangeTo);
	        }
			setLocale(config);
		}
	}

	private void setLocale(Configuration config) {
		// Both the JVM default and the resources configuration are set, so formatting and resource
		// lookups use the same locale.
		Locale.setDefault(locale);
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

}
