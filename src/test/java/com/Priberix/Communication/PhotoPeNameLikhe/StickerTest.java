/*
 * Tests adding, selecting, moving and deleting stickers, with a fresh editor in every test. list
 * taps the sticker button, keeps the for-result request in r, and builds the sticker list from
 * that request's intent. back hands whatever result the list set to the editor, and pick chains
 * the two to add one sticker, which ends up as the frame's last child. drag sends a real down,
 * move and up through the root view, so the touches go through normal hit testing.
 */
package com.Priberix.Communication.PhotoPeNameLikhe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.Priberix.Communication.PhotoPeNameLikhe.Activity.Name_EditActivity;
import com.Priberix.Communication.PhotoPeNameLikhe.StickerView.StickerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.StickerImageView;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    Name_EditActivity e = Robolectric.buildActivity(Name_EditActivity.class).setup().get();
    FrameLayout fl = e.findViewById(R.id.flEditor);
    ShadowActivity.IntentForResult r;

    StickerListActivity list() {
        e.findViewById(R.id.stickerlin).performClick();
        r = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(5, r.requestCode);
        return Robolectric.buildActivity(StickerListActivity.class, r.intent).setup().get();
    }

    void back(StickerListActivity l) {
        ShadowActivity s = shadowOf(l);
        assertTrue(l.isFinishing());
        // Idling lets the editor handle the result and add the sticker view before the frame is
        // read.
        shadowOf(e).receiveResult(r.intent, s.getResultCode(), s.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    StickerImageView pick(int cell) {
        StickerListActivity l = list();
        GridView g = l.findViewById(R.id.grid_sticker);
        // The list shows 35 stickers; tapping cell n adds drawable s(n+1), as the check for cells
        // 2 and 9 below shows.
        assertEquals(35, g.getCount());
        g.performItemClick(g.getChildAt(cell), cell, cell);
        back(l);
        return (StickerImageView) fl.getChildAt(fl.getChildCount() - 1);
    }

    void drag(View s, int dx, int dy) {
        int[] p = new int[2];
        s.getLocationInWindow(p);
        View r = s.getRootView();
        // Actions 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP, each sent 60 px inside
        // the sticker's top-left corner.
        r.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, p[0] + 60, p[1] + 60, 0));
        r.dispatchTouchEvent(MotionEvent.obtain(0, 0, 2, p[0] + 60 + dx, p[1] + 60 + dy, 0));
        r.dispatchTouchEvent(MotionEvent.obtain(0, 0, 1, p[0] + 60 + dx, p[1] + 60 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappedStickersShowOnPhoto() {
        int[] cells = {2, 9}, ids = {R.drawable.s3, R.drawable.s10};
        for (int i = 0; i < 2; i++) {
            StickerImageView s = pick(cells[i]);
            // The frame starts with one child, so the i-th pick leaves i + 2 children.
            assertEquals(i + 2, fl.getChildCount());
            assertEquals(ids[i], shadowOf(s.imageView.getDrawable()).getCreatedFromResId());
            assertTrue(s.isShown());
        }
    }

    @Test
    public void backOnListAddsNothing() {
        StickerListActivity l = list();
        l.findViewById(R.id.iv_back).performClick();
        back(l);
        assertEquals(1, fl.getChildCount());
    }

    @Test
    public void tapShowsAndHidesControlsDeleteRemoves() {
        StickerImageView a = pick(0), b = pick(1);
        drag(b, 0, 130);
        // Tapping the frame hides every sticker's delete control and border; touching a sticker
        // then shows them on that sticker only.
        fl.performClick();
        assertEquals(View.GONE, a.deleteView.getVisibility());
        assertNull(b.getBackground());
        drag(a, 0, 0);
        assertEquals(View.VISIBLE, a.deleteView.getVisibility());
        assertNotNull(a.getBackground());
        assertNull(b.getBackground());
        a.deleteView.performClick();
        assertEquals(-1, fl.indexOfChild(a));
        assertEquals(2, fl.getChildCount());
    }

    @Test
    public void draggedStickerStays() {
        StickerImageView s = pick(0);
        float x = s.getX(), y = s.getY();
        drag(s, -40, 40);
        // The moved position must survive a fresh layout, to within 1 px.
        fl.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(x - 40, s.getX(), 1);
        assertEquals(y + 40, s.getY(), 1);
    }
}
