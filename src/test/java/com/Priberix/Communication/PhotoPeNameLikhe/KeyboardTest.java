/*
 * Robolectric tests of the custom keyboard screen. Keys are the button_view of each child in a row
 * layout: keys reads a row's labels in order, and type clicks keys of row 1 by index. shiftIcon
 * reports which drawable the shift key shows, back sends raw touches to the backspace key, and
 * idle advances the main looper clock to fire its repeats.
 */
package com.Priberix.Communication.PhotoPeNameLikhe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.Priberix.Communication.PhotoPeNameLikhe.Activity.Name_TEditTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.EditorConfig;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    Name_TEditTextActivity a = Robolectric.buildActivity(Name_TEditTextActivity.class).setup().get();

    Button key(int row, int i) {
        LinearLayout r = a.findViewById(row);
        return r.getChildAt(i).findViewById(R.id.button_view);
    }

    String keys(int row) {
        LinearLayout r = a.findViewById(row);
        String s = "";
        for (int i = 0; i < r.getChildCount(); i++) s += key(row, i).getText();
        return s;
    }

    void click(int id) {
        a.findViewById(id).performClick();
    }

    void type(int... i) {
        for (int k : i) key(R.id.row1, k).performClick();
    }

    String text() {
        return a.editText.getText().toString();
    }

    int shiftIcon() {
        return shadowOf(((Button) a.findViewById(R.id.xChange)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    void back(int action) {
        a.findViewById(R.id.xBack).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void opensWithLetterRows() {
        // Row 1 of the letter page holds twelve keys with these labels.
        assertEquals("\u094c\u0948\u093e\u0940\u0942\u092c\u0939\u0917\u0926\u091c\u0921\u093c", keys(R.id.row1));
        assertEquals(12, ((LinearLayout) a.findViewById(R.id.row2)).getChildCount());
        assertEquals("\u0946\u0902\u092e\u0928\u0935\u0932\u0938\u094a\u0943\u092f", keys(R.id.row4));
        boolean five = a.getString(R.string.Total_row).equals("5");
        // Row 3 exists only when the Total_row string is 5; otherwise it is gone and empty.
        assertEquals(five ? View.VISIBLE : View.GONE, a.findViewById(R.id.row3).getVisibility());
        assertEquals(five ? 12 : 0, ((LinearLayout) a.findViewById(R.id.row3)).getChildCount());
        assertEquals(R.drawable.btn_shift_off, shiftIcon());
    }

    @Test
    public void keysAppendAndShiftSwitchesCase() {
        type(0, 1);
        key(R.id.row4, 2).performClick();
        // Keys append their labels in press order.
        assertEquals("\u094c\u0948\u092e", text());
        click(R.id.xChange);
        // Shift switches both the icon and the labels, so the same key positions now type other
        // characters.
        assertEquals(R.drawable.btn_shift_on, shiftIcon());
        type(0);
        key(R.id.row2, 0).performClick();
        assertEquals("\u094c\u0948\u092e\u0914\u0913", text());
        click(R.id.xChange);
        assertEquals(R.drawable.btn_shift_off, shiftIcon());
        // A second shift restores the first labels.
        assertEquals("\u094c", key(R.id.row1, 0).getText().toString());
    }

    @Test
    public void symbolPages() {
        // xNum opens the first symbol page, and xChange toggles between it and a second one.
        click(R.id.xNum);
        assertEquals("\u0967\u0968\u0969\u096a\u096b\u096c\u096d\u096e\u096f\u0966", keys(R.id.row1));
        assertEquals("!@#$%&*?/=", keys(R.id.row2));
        assertEquals("_\"'()-+", keys(R.id.row4));
        click(R.id.xChange);
        assertEquals("~\u00b1\u00d7\u00f7\u2022\u00b0`\u00b4{}", keys(R.id.row1));
        assertEquals("\u00a9\u00a3\u20ac^\u00ae\u00a5+[]", keys(R.id.row2));
        assertEquals("\u00a1<>\u00a2|\\\u00bf", keys(R.id.row4));
        click(R.id.xChange);
        assertEquals("!@#$%&*?/=", keys(R.id.row2));
        // Pressing xNum again brings back the letter rows, with 12 and 10 keys and shift off.
        click(R.id.xNum);
        assertEquals(12, ((LinearLayout) a.findViewById(R.id.row1)).getChildCount());
        assertEquals("\u094b\u0947\u094d\u093f\u0941\u092a\u0930\u0915\u0924\u091a\u091f\u0949", keys(R.id.row2));
        assertEquals(10, ((LinearLayout) a.findViewById(R.id.row4)).getChildCount());
        assertEquals(R.drawable.btn_shift_off, shiftIcon());
    }

    @Test
    public void spaceDotCommaEnter() {
        click(R.id.xSpace);
        click(R.id.btn_dot);
        click(R.id.btn_colon);
        click(R.id.xDone);
        // Reading the result: space adds a space, btn_dot a period, btn_colon a comma, and xDone a
        // space plus a newline.
        assertEquals(" ., \n", text());
    }

    @Test
    public void backspaceDeletesAndRepeats() {
        type(0, 1, 2, 3, 4);
        back(MotionEvent.ACTION_DOWN);
        back(MotionEvent.ACTION_UP);
        // Before the field is focused, backspace deletes nothing.
        assertEquals(5, text().length());
        a.editText.requestFocus();
        a.editText.setSelection(4);
        back(MotionEvent.ACTION_DOWN);
        // With the cursor after the fourth character, the press deletes that character at once.
        assertEquals("\u094c\u0948\u093e\u0942", text());
        idle(400);
        // The first repeat comes 400 ms after the press and deletes the next character back.
        assertEquals("\u094c\u0948\u0942", text());
        idle(100);
        back(MotionEvent.ACTION_UP);
        idle(1000);
        // One more repeat fires at 500 ms, then nothing after release, even a second later.
        assertEquals("\u094c\u0942", text());
    }

    @Test
    public void doneAndCancel() {
        type(0);
        click(R.id.xDone);
        type(1, 2, 3);
        click(R.id.ib_done);
        // Done returns RESULT_OK, copies the text into EditorConfig.enteredText and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // stringtext is the whole text and rectstring is its longest line, here the three-key
        // second line.
        assertEquals("\u094c \n\u0948\u093e\u0940", shadowOf(a).getResultIntent().getCharSequenceExtra("stringtext").toString());
        assertEquals("\u0948\u093e\u0940", shadowOf(a).getResultIntent().getStringExtra("rectstring"));
        assertEquals(text(), EditorConfig.enteredText);
        assertTrue(a.isFinishing());
        a = Robolectric.buildActivity(Name_TEditTextActivity.class).setup().get();
        click(R.id.ib_cancel);
        // Cancel returns RESULT_CANCELED and finishes too.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void longestLineKeepsFirstOfEqual() {
        a.editText.setText("ab\nxyz\ncde");
        // xyz and cde are both three characters long, and the first one is kept.
        assertEquals("xyz", a.longestLine(null));
    }

    @Test
    public void backWithSelectionClears() {
        type(0, 1, 2);
        a.editText.requestFocus();
        a.editText.setSelection(1, 2);
        back(MotionEvent.ACTION_DOWN);
        back(MotionEvent.ACTION_UP);
        // With a selection from 1 to 2, one backspace press leaves the field empty.
        assertEquals("", text());
    }
}
