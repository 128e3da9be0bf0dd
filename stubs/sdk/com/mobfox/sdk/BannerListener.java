// Stand-in for the ad network's banner callbacks (no ad service here).
package com.mobfox.sdk;

public interface BannerListener {
    void adClicked();

    void bannerLoadFailed(RequestException exp);

    void bannerLoadSucceeded();

    void noAdFound();
}
