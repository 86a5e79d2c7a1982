// Stand-in for the StartApp ad SDK, which no registry here serves: an ad that is never shown.
package com.startapp.android.publish.adsCommon;

/**
 * Has no members here; StartAppAd extends it.
 */
public class Ad {
}
