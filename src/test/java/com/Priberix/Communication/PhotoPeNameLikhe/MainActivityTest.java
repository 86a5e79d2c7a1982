/*
 * Checks the home screen's buttons under Robolectric, using fresh activities in every test. start
 * builds Name_MainActivity through setup and keeps it in a. click starts a new one with no intent,
 * taps one view, and returns the activity that tap started, or null. The connectivity and package
 * manager shadows are set before a click to choose which branch the activity takes. asked reads a,
 * so it gets its activity from its own call to click.
 */
package com.Priberix.Communication.PhotoPeNameLikhe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.Priberix.Communication.PhotoPeNameLikhe.Activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    String cam = Manifest.permission.CAMERA, disk = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    Name_MainActivity a;

    Name_MainActivity start(Intent i) {
        return a = Robolectric.buildActivity(Name_MainActivity.class, i).setup().get();
    }

    Intent click(int id) {
        // A new activity per click means getNextStartedActivity reports only what this tap
        // started.
        start(null).findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    void offline() {
        // A null active network is what the activity sees as having no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    void resolve(String url) {
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        // Any non-null activity info will do; it only lets the package manager resolve a VIEW
        // intent for that exact URL.
        r.activityInfo.packageName = r.activityInfo.name = "store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), r);
    }

    String page(Intent i) {
        return i.getAction() + " " + i.getData();
    }

    @Test
    public void startsHereWithBannerOnlyWhenOnline() {
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Name_MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(View.VISIBLE, start(main).findViewById(R.id.baannnerbottom).getVisibility());
        offline();
        // Banner visibility is decided when the activity is created, so checking it after going
        // offline needs a second start.
        assertEquals(View.GONE, start(main).findViewById(R.id.baannnerbottom).getVisibility());
    }

    @Test
    public void startOpensEditor() {
        assertEquals(Name_EditActivity.class.getName(), click(R.id.iv_start).getComponent().getClassName());
    }

    @Test
    public void albumOpensCreationWithPermissions() {
        shadowOf(app).grantPermissions(cam, disk);
        assertEquals(Name_CreationActivity.class.getName(), click(R.id.album).getComponent().getClassName());
    }

    String[] asked() {
        // With a permission missing, the album tap starts the system permission request with
        // request code 4 instead of the creation screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, click(R.id.album).getAction());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(4, shadowOf(a).getLastRequestedPermission().requestCode);
        return shadowOf(a).getLastRequestedPermission().requestedPermissions;
    }

    @Test
    public void albumAsksOnlyForMissingPermissions() {
        shadowOf(app).denyPermissions(cam, disk);
        // Both permissions are requested, storage first and camera second; once camera is granted,
        // only storage is asked for again.
        assertArrayEquals(new String[]{disk, cam}, asked());
        shadowOf(app).grantPermissions(cam);
        assertArrayEquals(new String[]{disk}, asked());
    }

    @Test
    public void rateOpensStoreElseWebPage() {
        // From here on startActivity throws for any intent that nothing resolves, so the activity
        // must pick a target that exists. With only the web page registered it opens that page,
        // and once the market URL also resolves it uses the market URL instead.
        shadowOf(app).checkActivities(true);
        String id = "details?id=" + app.getPackageName(), web = "http://play.google.com/store/apps/" + id;
        resolve(web);
        assertEquals(Intent.ACTION_VIEW + " " + web, page(click(R.id.ic_rate)));
        resolve("market://" + id);
        assertEquals(Intent.ACTION_VIEW + " market://" + id, page(click(R.id.ic_rate)));
    }

    @Test
    public void moreAppsOpensPublisherPageOnlyOnline() {
        // Before checkActivities any intent starts, so the publisher page opens. After it, nothing
        // resolves that page, and the tap shows a toast instead of starting anything.
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/developer?id="
                + app.getString(R.string.publication) + "&hl=en", page(click(R.id.btn_more)));
        shadowOf(app).checkActivities(true);
        assertNull(click(R.id.btn_more));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        offline();
        assertNull(click(R.id.btn_more));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstBackOnlyWarnsSecondLeaves() {
        // The first back press only shows a toast; a second press right after it finishes the
        // activity.
        start(null).onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
