/*
 * Builds a movable name label: a FrameLayout 200 by 80 dp, centered in its parent, that holds an
 * auto-resizing text view and a small red X. One touch listener is set on both the frame and the
 * text, so touches on either move or click the whole label. setEditing switches the border and the
 * X together, and the style setters only pass their values on to the text view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Priberix.Communication.PhotoPeNameLikhe.CustomSticker.Name_AutoResizeTextView;

/**
 * A name label on the photo. Its text takes the largest size that fits the box. In edit mode it
 * shows a border and a close control. A drag moves it; a tap clicks the label and shows edit mode.
 */
public class EditableTextView extends FrameLayout {
    public Name_AutoResizeTextView editText;
    public TextView closeView;
    public GradientDrawable border = new GradientDrawable();
    public OnCloseListener onCloseListener;

    public EditableTextView(Context context) {
        super(context);
        float d = getResources().getDisplayMetrics().density;
        // Sizes are truncated dp values, e.g. at density 1.5 the box is 300 by 120 px.
        setLayoutParams(new FrameLayout.LayoutParams((int) (200 * d), (int) (80 * d), Gravity.CENTER));
        border.setStroke((int) (2 * d), Color.LTGRAY);
        editText = new Name_AutoResizeTextView(context, null);
        // No background and no padding, so the text fills the box and the fitting width is never
        // negative before the first layout.
        editText.setBackground(null);
        editText.setPadding(0, 0, 0, 0);
        // Text is typed on the keyboard screen, so the system keyboard must never open.
        editText.setFocusable(false);
        editText.setGravity(Gravity.CENTER);
        editText.setTextSize(80 * d);
        editText.setText("Name");
        addView(editText);
        closeView = new TextView(context);
        closeView.setText("X");
        closeView.setGravity(Gravity.CENTER);
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(Color.RED);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(EditableTextView.this);
                onCloseListener.close();
            }
        });
        addView(closeView, new FrameLayout.LayoutParams((int) (24 * d), (int) (24 * d), Gravity.TOP | Gravity.RIGHT));
        // Set on the label and its text: a move beyond a few pixels drags, a tap is a click.
        OnTouchListener drag = new OnTouchListener() {
            float offsetX, offsetY, downX, downY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        // The offset is the label's position minus the finger's raw position, so
                        // setX(raw + offset) keeps the grab point under the finger: with the label
                        // at x 100 and the finger down at 150 the offset is -50, and a finger at
                        // 180 puts the label at 130.
                        offsetX = getX() - downX;
                        offsetY = getY() - downY;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // This is the Manhattan distance from the press, e.g. 6 right and 5 down
                        // is 11, which starts the drag; the |= keeps the drag started even if the
                        // finger comes back.
                        moved |= Math.abs(event.getRawX() - downX) + Math.abs(event.getRawY() - downY) > 10;
                        if (moved) {
                            // getX and setX belong to the label even when v is the text view, so
                            // dragging the text moves the whole label.
                            setX(event.getRawX() + offsetX);
                            setY(event.getRawY() + offsetY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            performClick();
                            setEditing(true);
                        }
                        break;
                }
                // Consuming ACTION_DOWN is what lets this listener receive the MOVE and UP of the
                // same gesture.
                return true;
            }
        };
        setOnTouchListener(drag);
        editText.setOnTouchListener(drag);
        setEditing(true);
    }

    public void setEditing(boolean editing) {
        setBackground(editing ? border : null);
        closeView.setVisibility(editing ? VISIBLE : GONE);
    }

    public void finishEditing() {
        setEditing(false);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    public void setBoldItalic(boolean bold, boolean italic) {
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        // The style bits combine, so bold and italic give BOLD | ITALIC and neither gives 0,
        // normal; the new face is derived from the current one.
        editText.setTypeface(Typeface.create(editText.getTypeface(), style), style);
    }

    public void setFlag(boolean flag) {
        int flags = editText.getPaintFlags();
        // Only the underline bit changes; all other paint flags are kept.
        editText.setPaintFlags(flag ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public interface OnCloseListener {
        void close();
    }
}
