/*
 * Robolectric tests with native graphics, so the pixels read back come from real decodes. Each
 * test gets a fresh edit screen. picker opens the background picker from the intent the editor
 * started, page shows one tab's grid, and back hands the picker's result to the editor as the
 * system would. Colours are compared through the top-left pixel of the shown bitmap against the
 * matching asset file.
 */
package com.Priberix.Communication.PhotoPeNameLikhe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.Priberix.Communication.PhotoPeNameLikhe.Activity.Name_EditActivity;
import com.Priberix.Communication.PhotoPeNameLikhe.Frame.Name_BackgroundActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {
    Name_EditActivity e = Robolectric.buildActivity(Name_EditActivity.class).setup().get();
    ImageView photo = e.findViewById(R.id.ivPhotoImage);
    String[] cats = {"gradient", "rain", "beach", "nature", "love"};

    Name_BackgroundActivity picker() {
        e.findViewById(R.id.bglin).performClick();
        // The picker is built from the exact intent the editor started for a result, so back can
        // match the request.
        return Robolectric.buildActivity(Name_BackgroundActivity.class, shadowOf(e).getNextStartedActivityForResult().intent).setup().get();
    }

    GridView page(Name_BackgroundActivity b, int p) {
        ((ViewPager) b.findViewById(R.id.viewpager)).setCurrentItem(p);
        return (GridView) b.pagerAdapter.getItem(p).getView();
    }

    void back(Activity b) {
        shadowOf(e).receiveResult(b.getIntent(), shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
    }

    static int px(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0);
    }

    int asset(int p, int i) throws Exception {
        // Asset files are numbered from 1, so grid cell i shows i + 1.png.
        return BitmapFactory.decodeStream(e.getAssets().open("background/" + cats[p] + "/" + i + ".png")).getPixel(0, 0);
    }

    @Test
    public void pickerShowsFiveCategories() throws Exception {
        Name_BackgroundActivity b = picker();
        TabLayout tabs = b.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"Gradient", "Rain", "Beach", "Nature", "Love"};
        for (int p = 0; p < 5; p++) {
            assertEquals(titles[p], tabs.getTabAt(p).getText());
            GridView g = page(b, p);
            // Each of the five folders holds three pictures, shown in file order.
            assertEquals(3, g.getCount());
            for (int i = 0; i < 3; i++)
                assertEquals(asset(p, i + 1), px((ImageView) g.getAdapter().getView(i, null, g)));
        }
    }

    void tap(int p) {
        Name_BackgroundActivity b = picker();
        // Position 1 is the second cell, so the editor should show 2.png.
        page(b, p).performItemClick(null, 1, 1);
        back(b);
    }

    @Test
    public void tappedPictureShowsInEditor() throws Exception {
        for (int p : new int[]{2, 4}) {
            tap(p);
            assertEquals(asset(p, 2), px(photo));
        }
    }

    @Test
    public void backOnPickerKeepsPhoto() {
        Name_BackgroundActivity b = picker();
        b.findViewById(R.id.btnBack).performClick();
        back(b);
        // With no result, the photo view never got a drawable.
        assertNull(photo.getDrawable());
    }

    void colour(int button, float y) {
        e.findViewById(R.id.bgcolor).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Idling lets the dialog lay out, so the hue bar has a height to touch.
        shadowOf(Looper.getMainLooper()).idle();
        View hue = d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        long t = SystemClock.uptimeMillis();
        // Touches the hue bar at fraction y of its height; the assertions expect the middle to
        // select cyan.
        hue.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, hue.getHeight() * y, 0));
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void colourBecomesPhotoBackground() {
        tap(1);
        colour(AlertDialog.BUTTON_POSITIVE, .5f);
        assertEquals(Color.CYAN, ((ColorDrawable) photo.getBackground()).getColor());
        // A picked colour replaces the photo with a drawable whose bitmap is null, which leaves
        // the background colour visible.
        assertNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
        colour(AlertDialog.BUTTON_NEGATIVE, 0);
        // Cancelling keeps the earlier colour and shows a cancel toast.
        assertEquals(Color.CYAN, ((ColorDrawable) photo.getBackground()).getColor());
        assertEquals("cancel", ShadowToast.getTextOfLatestToast());
    }
}
