// Stand-in for the ad network's banner view (no ad service here): a plain placeholder banner.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setText("Ad");
    }

    /**
     * Ignores the request and loads nothing; the library's view fetches an ad and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}
