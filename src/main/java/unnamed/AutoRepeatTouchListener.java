/*
 * All timing runs through one main-looper Handler. A press clicks at once and posts the repeat
 * runnable, which reposts itself before each click, and release removes it. touchedView carries
 * the pressed view from onTouch to the runnable.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks once on press, again after initialInterval while the view is held, then every
 * normalInterval until the touch is released or cancelled.
 */
public class AutoRepeatTouchListener implements View.OnTouchListener {

    public Handler handler = new Handler(Looper.getMainLooper());
    public int initialInterval;
    public int normalInterval;
    public View.OnClickListener clickListener;
    public View touchedView;

    public Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // Reposting before clicking keeps the period fixed: with 400 and 100, clicks fall at
            // 0, 400, 500 and 600 ms after the press.
            AutoRepeatTouchListener.this.handler.postDelayed(this, AutoRepeatTouchListener.this.normalInterval);
            AutoRepeatTouchListener.this.clickListener.onClick(AutoRepeatTouchListener.this.touchedView);
        }
    };

    public AutoRepeatTouchListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any leftover repeat, so a new press never runs two chains at once.
                this.handler.removeCallbacks(this.repeat);
                this.handler.postDelayed(this.repeat, this.initialInterval);
                this.touchedView = view;
                view.setPressed(true);
                this.clickListener.onClick(view);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_MOVE is ignored, so sliding off the view keeps repeating until release.
                this.handler.removeCallbacks(this.repeat);
                view.setPressed(false);
                break;
        }
        // The whole gesture is consumed, so the view's own click never fires as well.
        return true;
    }
}
