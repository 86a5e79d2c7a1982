/*
 * Decodes an asset picture straight into an ImageView on the calling thread; getInstance returns a
 * new loader on each call, and the loader holds no state.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {
    public static ImageLoader getInstance() {
        return new ImageLoader();
    }

    /**
     * The path is relative to the app's assets, e.g. "background/rain/2.png".
     */
    public void loadImage(String path, ImageView imageView) {
        // The stream is closed either way, and a missing asset becomes a RuntimeException.
        try (InputStream in = imageView.getContext().getAssets().open(path)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
