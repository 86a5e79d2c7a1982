/*
 * Home screen that sends the user to Name_EditActivity or Name_CreationActivity, each behind a
 * full-screen StartApp interstitial, and offers store links for rating and more apps. onCreate
 * sets up an untitled fullscreen window and starts the ad SDK. It shows the bottom banner
 * container only when a network is up, then wires the buttons in initViews. On Android 6.0 and
 * later, a tap on the album button must first pass a runtime check for storage and camera. Both
 * navigations wait on the ad listener, which starts the next activity whether or not the ad
 * appears, and the shared startAppAd follows the activity lifecycle and the two-press back exit.
 */
package com.Priberix.Communication.PhotoPeNameLikhe.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Priberix.Communication.PhotoPeNameLikhe.R;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;
import java.util.List;


@SuppressWarnings("deprecation")
public class Name_MainActivity extends Activity implements View.OnClickListener {
    public ImageView albumButton, startButton;
    /**
     * Set by the first back press; nothing in this class clears it, so once set every later back
     * press exits.
     */
    public boolean backPressedOnce = false;
    /**
     * One interstitial instance shared by both navigation taps and forwarded the pause, resume and
     * back events below.
     */
    public StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Its visibility is decided once in onCreate from network state.
     */
    public LinearLayout bannerLayout;
    /**
     * Must run after setContentView, because before the layout is set findViewById returns null
     * and the setOnClickListener calls would throw.
     */
    public final void initViews() {
        this.startButton = (ImageView) findViewById(R.id.iv_start);
        this.startButton.setOnClickListener(this);

        this.albumButton = (ImageView) findViewById(R.id.album);
        this.albumButton.setOnClickListener(this);
        findViewById(R.id.ic_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName();
                // Tries the store app's market scheme first; the catch falls back to the web page
                // when no installed app handles that scheme.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName));
                // Opens the store as its own document task, so it appears as a separate entry in
                // recents instead of stacking on this activity.
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException activityNotFound) {
                    // if Google Play is not present on the device, open the web page
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoreApps(Name_MainActivity.this);
            }
        });
    }

    /**
     * Returns true only when storage write and camera are both already granted. Otherwise it asks
     * for just the missing ones under request code 4 and returns false, so the current tap does
     * nothing and the user taps again after answering the dialog. Example: camera granted and
     * storage denied yields a one-element request for storage only.
     */
    public final boolean checkPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writeExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        List<String> permissions = new ArrayList<String>();
        if (writeExternal != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (camera != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 4);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Navigation waits on the ad: adHidden and adNotDisplayed both start the creation screen, so
     * the user moves on whether the ad is closed or never shown, while adDisplayed and adClicked
     * do nothing.
     */
    public void showAdAndOpenCreation() {

        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                Intent i = new Intent(getApplicationContext(),
                        Name_CreationActivity.class);
                startActivity(i);
            }

            @Override
            public void adDisplayed(Ad ad) {
            }

            @Override
            public void adClicked(Ad ad) {
            }

            @Override
            public void adNotDisplayed(Ad ad) {
                Intent i = new Intent(getApplicationContext(),
                        Name_CreationActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * False when there is no active network (null info); a connection that is still being set up
     * counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Builds the store developer page from the publication string resource. With no network it
     * only shows a toast, and if nothing can handle the link it shows a toast instead of crashing.
     */
    public void openMoreApps(Activity activity) {
        if (isNetworkAvailable()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.publication) + "&hl=en"));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    public void onBackPressed() {
        if (!backPressedOnce) {
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            return;
        }
        // Second and later presses finish the activity, then pass the back event on to the ad SDK.
        super.onBackPressed();
        startAppAd.onBackPressed();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.album:
                // Before Android 6.0 permissions are granted at install time, so the runtime check
                // is skipped.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showAdAndOpenCreation();
                    return;
                } else if (checkPermissions()) {
                    showAdAndOpenCreation();
                    return;
                } else {
                    return;
                }
            case R.id.iv_start:
                // Same ad-gated pattern as showAdAndOpenCreation, but for the edit screen and with
                // no permission check.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        Intent i = new Intent(getApplicationContext(), Name_EditActivity.class);
                        startActivity(i);
                    }

                    public void adDisplayed(Ad ad) {
                    }

                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        Intent i = new Intent(getApplicationContext(), Name_EditActivity.class);
                        startActivity(i);
                    }
                });
                return;


            default:
                return;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.name_activity_main);
        // The ad SDK is started before initViews wires the buttons whose taps call showAd.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        this.bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        // Checked only here, so the banner does not come back if connectivity returns while this
        // screen stays open.
        if (this.isNetworkAvailable()) {
            this.bannerLayout.setVisibility(View.VISIBLE);
        } else {
            this.bannerLayout.setVisibility(View.GONE);
        }


        initViews();
    }

    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }
}
