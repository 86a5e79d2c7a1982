/*
 * Tests text labels on the editor. add builds the editor once per test and opens the text tools
 * with textlin. It then adds a label with add_txt and returns what the editor holds in its static
 * selectedTextView. click and touch idle the main looper after each event so posted work has run,
 * and type drives the keyboard screen and passes that screen's result back to the editor.
 */
package com.Priberix.Communication.PhotoPeNameLikhe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Priberix.Communication.PhotoPeNameLikhe.Activity.Name_EditActivity;
import com.Priberix.Communication.PhotoPeNameLikhe.Activity.Name_TEditTextActivity;
import com.Priberix.Communication.PhotoPeNameLikhe.CustomSticker.Name_AutoResizeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.EditableTextView;
import unnamed.EditorConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLabelTest {
    Name_EditActivity a;

    EditableTextView add() {
        if (a == null) {
            a = Robolectric.buildActivity(Name_EditActivity.class).setup().get();
            click(R.id.textlin);
        }
        click(R.id.add_txt);
        // selectedTextView is static, so it holds whichever label was added or tapped last.
        return Name_EditActivity.selectedTextView;
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View v, int action, float x, float y) {
        // Actions are 0 for ACTION_DOWN, 1 for ACTION_UP and 2 for ACTION_MOVE, at coordinates
        // local to v.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    // Taps the label, presses keys of row 1 on the keyboard screen, then the button, and hands the result back.
    void type(EditableTextView l, int button, int... keys) {
        // A down and an up at one point with no move count as a tap, which starts the keyboard
        // screen for a result.
        touch(l, 0, 50, 40);
        touch(l, 1, 50, 40);
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        Name_TEditTextActivity k = Robolectric.buildActivity(Name_TEditTextActivity.class, i).setup().get();
        // Each key is the first child of the n-th cell in row 1.
        for (int n : keys) ((ViewGroup) k.row1Layout.getChildAt(n)).getChildAt(0).performClick();
        k.findViewById(button).performClick();
        shadowOf(a).receiveResult(i, shadowOf(k).getResultCode(), shadowOf(k).getResultIntent());
    }

    @Test
    public void addPutsSelectedLabels() {
        EditableTextView l = add(), m = add();
        assertEquals("Name", l.getText());
        assertEquals("Name", m.getText());
        assertNotSame(l, m);
        assertSame(m, Name_EditActivity.selectedTextView);
        assertSame(a.editorLayout, l.getParent());
        assertSame(a.editorLayout, m.getParent());
    }

    @Test
    public void keyboardDoneSetsNameCancelKeeps() {
        EditableTextView l = add();
        // Cancel leaves the text as it was; Done with keys 5 and 6 replaces it with exactly those
        // two characters.
        type(l, R.id.ib_cancel, 5);
        assertEquals("Name", l.getText());
        type(l, R.id.ib_done, 5, 6);
        assertEquals("\u092c\u0939", l.getText());
    }

    @Test
    public void colourReachesLabelOnDone() {
        EditableTextView l = add();
        int before = l.editText.getCurrentTextColor();
        click(R.id.txt_color);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        View bar = d.findViewById(R.id.svbar);
        touch(bar, 0, bar.getWidth() / 2, bar.getHeight() / 2);
        touch(bar, 2, 0, bar.getHeight() / 2);
        // Dragging across the bar changes only the dialog's choice. Here the left end gives white,
        // which reaches the label only when button1 is pressed, and that press also closes the
        // dialog.
        assertEquals(before, l.editText.getCurrentTextColor());
        d.findViewById(R.id.button1).performClick();
        assertEquals(Color.WHITE, l.editText.getCurrentTextColor());
        assertFalse(d.isShowing());
    }

    @Test
    public void fontOfChosenRowApplied() {
        EditableTextView l = add();
        click(R.id.txt_fonts);
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.showfont);
        TextView row = (TextView) lv.getAdapter().getView(2, null, lv);
        // The label must take the very Typeface object the row was drawn with, hence assertSame.
        lv.performItemClick(row, 2, 2);
        assertSame(row.getTypeface(), l.editText.getTypeface());
    }

    @Test
    public void normalBoldItalic() {
        EditableTextView l = add();
        click(R.id.txt_type);
        click(R.id.bold_txt);
        assertEquals(Typeface.BOLD, l.editText.getTypeface().getStyle());
        // EditorConfig's static style flags are exclusive: choosing one style clears the others.
        assertTrue(EditorConfig.isBold && !EditorConfig.isItalic && !EditorConfig.isNormal);
        click(R.id.italic_txt);
        assertEquals(Typeface.ITALIC, l.editText.getTypeface().getStyle());
        assertTrue(EditorConfig.isItalic && !EditorConfig.isBold && !EditorConfig.isNormal);
        click(R.id.normal_txt);
        // Normal goes back to the current default font. assertSame holds only if createFromAsset
        // returns the same instance for the same asset path.
        assertSame(Typeface.createFromAsset(a.getAssets(), EditorConfig.defaultFonts[EditorConfig.fontIndex]), l.editText.getTypeface());
        assertTrue(EditorConfig.isNormal && !EditorConfig.isBold && !EditorConfig.isItalic && !EditorConfig.isFlagged);
        assertEquals("Name", l.getText());
    }

    @Test
    public void closeAndEmptyLabelsRemoved() {
        EditableTextView l = add(), m = add();
        // Cancel on the first label leaves it selected with its close control shown. Done with no
        // keys empties the second label, which stays in the layout until a tap on the frame drops
        // empty labels.
        type(l, R.id.ib_cancel);
        assertTrue(l.closeView.isShown());
        l.closeView.performClick();
        assertNull(l.getParent());
        type(m, R.id.ib_done);
        assertSame(a.editorLayout, m.getParent());
        click(R.id.flEditor);
        assertNull(m.getParent());
    }

    @Test
    public void draggedLabelStays() {
        EditableTextView l = add();
        float x = l.getX(), y = l.getY();
        touch(l, 0, 50, 40);
        touch(l, 2, 90, 100);
        touch(l, 1, 90, 100);
        add();
        // The label must keep its 40 by 60 px move after another label is added, and the drag must
        // not open the keyboard.
        assertEquals(x + 40, l.getX(), 0.5);
        assertEquals(y + 60, l.getY(), 0.5);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void autoResizeShrinksAndGrows() {
        EditableTextView l = add();
        float big = l.editText.getTextSize();
        // Long text shrinks the size until the laid-out text fits the label's height; short text
        // brings back the starting size exactly.
        l.setText("A very long name that cannot fit in one line of the label");
        idle();
        float small = l.editText.getTextSize();
        assertTrue(small < big);
        assertTrue(l.editText.getLayout().getHeight() <= l.editText.getHeight());
        l.setText("Ram");
        idle();
        assertEquals(big, l.editText.getTextSize(), 0);
    }

    @Test
    public void autoResizeTakesPaddingAndLineLimit() {
        Name_AutoResizeTextView v = new Name_AutoResizeTextView(Robolectric.buildActivity(Name_EditActivity.class).get(), null);
        v.setPadding(8, 8, 8, 8);
        v.setText("Ram Sita");
        v.setTextSize(200);
        // An exact 300 by 600 px size with 8 px padding leaves 284 px of width. setMaxLines(1)
        // must then shrink the size further, until "Ram Sita" measures at most 284 px.
        v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 300, 600);
        float twoLines = v.getTextSize();
        v.setMaxLines(1);
        assertTrue(v.getTextSize() < twoLines);
        assertTrue(v.getPaint().measureText("Ram Sita") <= 284);
    }
}
