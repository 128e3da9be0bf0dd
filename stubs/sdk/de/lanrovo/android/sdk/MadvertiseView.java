// Stand-in for the ad network's banner view: there is no ad network here, so each load, made when
// the view is attached, ends unsuccessful.
package de.lanrovo.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MadvertiseView extends View {

    public interface MadvertiseViewCallbackListener {
        void onLoaded(boolean succeed, MadvertiseView madView);

        void onError(Exception exception);

        void onIllegalHttpStatusCode(int statusCode, String message);
    }

    private MadvertiseViewCallbackListener listener;

    public MadvertiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setAge(String age) {
    }

    public static void setGender(String gender) {
    }

    public void setMadvertiseViewCallbackListener(MadvertiseViewCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onLoaded(false, this);
        }
    }
}
