/*
 * Keeps saved pictures in the app's external pictures folder, which the album screen reads back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * The app's own pictures folder on external storage; the album lists it.
     */
    public static File getFolder(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Writes the bitmap as a PNG with a time-based name and returns the file's path.
     */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        // Names come from the millisecond clock, so two saves in the same millisecond write the
        // same file.
        File file = new File(getFolder(context), "Name_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // On failure the stack trace is printed and the path is still returned, though the
            // file may be missing or partial.
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
