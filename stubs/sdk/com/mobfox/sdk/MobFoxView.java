// Stand-in for the ad network's banner view: there is no ad network here, so each load, made when
// the view is attached, answers "no ad".
package com.mobfox.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MobFoxView extends View {

    private BannerListener listener;

    public MobFoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Reports noAdFound on every attach without any request; the library's view fetches ads from
     * its server.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.noAdFound();
        }
    }

    public void pause() {
    }

    public void resume() {
    }
}
