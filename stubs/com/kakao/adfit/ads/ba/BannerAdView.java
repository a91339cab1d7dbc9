// Stand-in for the AdFit SDK's banner view, which no registry here serves. It serves no ad: it
// shows a plain grey placeholder, and loadAd reports a failure to its listener. See README.md.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends View {
    /** The code handed to onAdFailed: no ad is served by this stand-in. */
    public static final int NO_AD = 1;

    private AdListener adListener;
    private String clientId;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onAdFailed(NO_AD);
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        adListener = null;
    }
}
