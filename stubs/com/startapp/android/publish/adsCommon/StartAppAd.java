// Stand-in for the StartApp ad SDK, which no registry here serves. With no ad network, showAd shows
// nothing and tells the listener adNotDisplayed, so each screen goes on as if the ad failed to load;
// the lifecycle calls change nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * In this stub, showAd calls the listener's adNotDisplayed with this ad before returning false. A
 * caller's no-ad path therefore runs inside the showAd call itself, and the stored context is
 * never used.
 */
public class StartAppAd extends Ad {
    public final Context context;

    /** Created in field initialisers, before the activity has a context: only keeps the reference. */
    public StartAppAd(Context context) {
        this.context = context;
    }

    public boolean showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
        return false;
    }

    public void onBackPressed() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
