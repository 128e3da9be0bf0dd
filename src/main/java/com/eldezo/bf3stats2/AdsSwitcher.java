/*
 * Chooses which of three banner views an activity shows, and does nothing at all when the app has
 * a donate key. The constructor looks up the views, starts the AdView request, registers itself as
 * listener for the MobFoxView and MadvertiseView, and reports the launch to the tracker. Load
 * results arrive through the listener callbacks, which record success flags and then call
 * updateAdsVisibility to pick one view. The owning activity is expected to forward its lifecycle
 * calls to the on* methods.
 */
package com.eldezo.bf3stats2;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.MobFoxView;
import com.mobfox.sdk.RequestException;

import de.lanrovo.android.sdk.MadvertiseTracker;
import de.lanrovo.android.sdk.MadvertiseView;

public class AdsSwitcher implements MadvertiseView.MadvertiseViewCallbackListener, BannerListener {

	/**
	 * Written from ad callbacks and read on the UI thread inside the posted Runnable, so volatile
	 * keeps the latest result visible there.
	 */
	private volatile boolean foxSuccess = false;
	private volatile boolean mAdvSuccess = false;
	
	private final boolean enabled;
	
	private AdView adView;
	private MadvertiseView madView;
	
	private MobFoxView foxView;
	
	private Activity activity;
	private MadvertiseTracker mTracker;
	
	public AdsSwitcher(Activity activity) {
		super();
		// When disabled, no other field is set, so every public lifecycle method checks this flag
		// before touching views or the tracker.
		this.enabled = !App.getInstance().hasDonateKey();
		if(enabled) {
			this.activity = activity;
			
			adView = (AdView) activity.findViewById(R.id.adView);
			adView.loadAd(new AdRequest());
			
			foxView = (MobFoxView) activity.findViewById(R.id.mobFoxView);
			foxView.setBannerListener(this);
	
			MadvertiseView.setAge("10-40");
			MadvertiseView.setGender("M");
			madView = (MadvertiseView) activity.findViewById(R.id.madad);
			madView.setMadvertiseViewCallbackListener(this);
			
			mTracker = MadvertiseTracker.getInstance(activity);
			mTracker.reportLaunch();
		}
	}

	public void onDestroy() {
		if(enabled) {
			mTracker.reportStop();
		}
	}
	
	public void onStart() {
		if(enabled) {
			mTracker.reportActive();
		}
	}
	
	public void onStop() {
		if(enabled) {
			mTracker.reportInactive();
		}
	}
	
	public void onPause() {
		if(enabled) {
			foxView.pause();
		}
	}

	public void onResume() {
		if(enabled) {
			foxView.resume();
		}
	}

	public void onConfigurationChanged() {
		if(enabled) {
			foxView.pause();
			foxView.resume();
		}
	}
	
	/**
	 * Priority order: a loaded MadvertiseView wins, then a loaded MobFoxView, and otherwise the
	 * AdView shows; e.g. fox loaded but Madvertise failed leaves only the MobFoxView visible.
	 */
	private void updateAdsVisibility() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mAdvSuccess) {
					adView.setVisibility(View.GONE);
					foxView.setVisibility(View.GONE);
					madView.setVisibility(View.VISIBLE);
				} else if(foxSuccess) {
					adView.setVisibility(View.GONE);
					foxView.setVisibility(View.VISIBLE);
					madView.setVisibility(View.GONE);
				} else {
					adView.setVisibility(View.VISIBLE);
					foxView.setVisibility(View.GONE);
					madView.setVisibility(View.GONE);
				}
			}
		});
	}
	

	@Override
	public void onLoaded(boolean succeed, MadvertiseView madView) {
		if(succeed) {
			mAdvSuccess = true;
			updateAdsVisibility();
		} else {
			mAdvSuccess = false;
			updateAdsVisibility();
		}
	}

	@Override
	public void onError(Exception exception) {
		mAdvSuccess = false;
		updateAdsVisibility();
	}

	@Override
	public void onIllegalHttpStatusCode(int statusCode, String message) {
		mAdvSuccess = false;
		updateAdsVisibility();
	}
	
	@Override
	public void adClicked() {
	}

	@Override
	public void bannerLoadFailed(RequestException exp) {
		foxSuccess = false;
		updateAdsVisibility();
	}

	@Override
	public void bannerLoadSucceeded() {
		foxSuccess = true;
		updateAdsVisibility();
	}

	@Override
	public void noAdFound() {
		foxSuccess = false;
		updateAdsVisibility();
	}

}
