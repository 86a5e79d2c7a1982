/*
 * Inserts the bitmap into the shared MediaStore images with a title of Name_ plus the current
 * milliseconds and no description.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class ImageSaver {
    /**
     * Adds the picture to the device's gallery.
     */
    public void saveBitmap(Context context, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Name_" + System.currentTimeMillis(), null);
    }
}
