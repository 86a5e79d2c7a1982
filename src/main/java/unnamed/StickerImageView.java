/*
 * Builds a square sticker frame: the padded image fills it, a small delete square sits at its top
 * left, and a border drawable marks edit mode. setControlItemsHidden switches the delete square
 * and the border together, and hideControls is the ControlledView entry to it. Dragging moves the
 * sticker by translation, so its layout position never changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker on the photo: the image, a border and a delete control (top left). Drag it to move
 * it; a tap without moving is a click.
 */
public class StickerImageView extends FrameLayout implements ControlledView {
    public ImageView imageView, deleteView;
    public GradientDrawable border = new GradientDrawable();
    public float downX, downY, startX, startY;
    public boolean moved;

    public StickerImageView(Context context) {
        super(context);
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        // pad is a sixth of the side, e.g. 240 px and 40 px at density 2, which gives a 5 px
        // border stroke and a 40 px delete square.
        int pad = size / 6;
        // Used by the editor's addView(view): centered on the photo.
        setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        border.setStroke(pad / 8, 0xFF2196F3);
        imageView = new ImageView(context);
        imageView.setPadding(pad, pad, pad, pad);
        addView(imageView, new FrameLayout.LayoutParams(size, size));
        deleteView = new ImageView(context);
        deleteView.setBackgroundColor(0xFFE53935);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerImageView.this);
            }
        });
        // It is added last and with default gravity, so it draws over the image at the top left.
        addView(deleteView, new FrameLayout.LayoutParams(pad, pad));
        setControlItemsHidden(false);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setControlItemsHidden(boolean hidden) {
        deleteView.setVisibility(hidden ? GONE : VISIBLE);
        setBackground(hidden ? null : border);
    }

    public void hideControls() {
        setControlItemsHidden(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                // Raw screen coordinates stay steady while the sticker moves under the finger, so
                // the deltas do not drift.
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Moves of a few px still count as a tap.
                if (moved || Math.abs(dx) + Math.abs(dy) > 10) {
                    // For example, dx 7 and dy -4 sum to 11; once moved is set, even small later
                    // moves translate the sticker.
                    moved = true;
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A tap only clicks; the controls are not shown again here.
                    performClick();
                }
                break;
        }
        return true;
    }
}
