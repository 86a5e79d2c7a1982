// Stand-in for the StartApp ad SDK, which no registry here serves: there is no ad network to set up.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    /**
     * Empty here, unlike StartApp, which initializes itself with appId.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
