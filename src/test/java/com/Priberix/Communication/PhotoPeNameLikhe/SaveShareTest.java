/*
 * Follows a picture from the editor to a saved file, then to the share and album screens. Files
 * live in the folder ImageUtils.getFolder returns, and png fills it with small solid-colour
 * pictures with chosen modification times. share opens the share screen on a given path, and give
 * answers the pickers the editor starts for a result. Because AsyncTask work runs inline, idling
 * the main looper after a click is enough for saving or loading to finish.
 */
package com.Priberix.Communication.PhotoPeNameLikhe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.Priberix.Communication.PhotoPeNameLikhe.Activity.Name_CreationActivity;
import com.Priberix.Communication.PhotoPeNameLikhe.Activity.Name_EditActivity;
import com.Priberix.Communication.PhotoPeNameLikhe.Activity.Name_MainActivity;
import com.Priberix.Communication.PhotoPeNameLikhe.Activity.Name_ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ImageUtils;
import unnamed.StickerImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    /**
     * This activity is only used as a Context, and is never set up, to find the same folder the
     * app saves into.
     */
    Activity app = Robolectric.buildActivity(Activity.class).get();
    File dir = ImageUtils.getFolder(app);
    String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    {
        // Runs AsyncTask bodies on the calling thread instead of a background executor, so no test
        // has to wait for them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    File png(String name, int color, long time) throws Exception {
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // This lets a test fix the album's order; the value is in milliseconds, so 1000 counts as
        // older than 2000000.
        f.setLastModified(time);
        return f;
    }

    <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    Name_ShareActivity share(String path) {
        return start(Name_ShareActivity.class, new Intent().putExtra("FilePath", path));
    }

    void give(Name_EditActivity e, int view, Intent data) {
        e.findViewById(view).performClick();
        // No picker actually runs: the request the click started is answered directly with
        // RESULT_OK (-1) and the given data.
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, -1, data);
    }

    @Test
    public void saveWritesEditorPictureAndOpensShare() {
        shadowOf(app.getApplication()).grantPermissions(perm);
        Name_EditActivity e = start(Name_EditActivity.class, null);
        give(e, R.id.bglin, new Intent().putExtra("PATH", "background/rain/1.png"));
        e.findViewById(R.id.add_txt).performClick();
        give(e, R.id.stickerlin, new Intent().putExtra("stickerID", R.drawable.s1));
        StickerImageView s = Name_EditActivity.stickerView;
        shadowOf(Looper.getMainLooper()).idle();
        e.findViewById(R.id.imageViewSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(e).getNextStartedActivity();
        assertEquals(Name_ShareActivity.class.getName(), i.getComponent().getClassName());
        String path = i.getStringExtra("FilePath");
        assertEquals(dir, new File(path).getParentFile());
        FrameLayout fl = e.findViewById(R.id.flEditor);
        // The saved file must match, pixel for pixel, the editor frame drawn over white at the
        // frame's own size, so saving must render flEditor onto a white canvas.
        Bitmap b = BitmapFactory.decodeFile(path), v = Bitmap.createBitmap(fl.getWidth(), fl.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(v).drawColor(Color.WHITE);
        fl.draw(new Canvas(v));
        assertTrue(b.sameAs(v));
        assertNotEquals(0xFFE53935, b.getPixel(s.getLeft() + 5, s.getTop() + 5));
        // The point (160, 5) lies on the background. It must not be white, which shows the chosen
        // background was drawn, and a point 60 px into the sticker must differ from it, which
        // shows the sticker was drawn on top.
        int photo = b.getPixel(160, 5);
        assertNotEquals(Color.WHITE, photo);
        assertNotEquals(photo, b.getPixel(s.getLeft() + 60, s.getTop() + 60));
        // Saving also inserts a row into the external MediaStore images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(e.getContentResolver()).getInsertStatements().get(0).getUri());
        Name_ShareActivity sh = start(Name_ShareActivity.class, i);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The share preview must equal the file decoded at one tenth of each side, so a 720 px
        // wide picture is shown 72 px wide.
        o.inSampleSize = 10;
        assertTrue(BitmapFactory.decodeFile(path, o).sameAs(((BitmapDrawable) sh.previewImage.getDrawable()).getBitmap()));
        assertTrue(e.isFinishing());
    }

    @Test
    public void saveWithoutPermissionAsks() {
        shadowOf(app.getApplication()).denyPermissions(perm);
        Name_EditActivity e = start(Name_EditActivity.class, null);
        e.findViewById(R.id.imageViewSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest r = shadowOf(e).getLastRequestedPermission();
        // The request uses code 6 and asks for storage only, and nothing may be written to the
        // folder.
        assertEquals(6, r.requestCode);
        assertArrayEquals(new String[]{perm}, r.requestedPermissions);
        assertEquals(0, dir.list().length);
    }

    @Test
    public void appSharesSendPictureOrSayNotInstalled() throws Exception {
        Name_ShareActivity sh = share(png("p.png", Color.RED, 1000).getPath());
        int[] ids = {R.id.sharewhatsapp, R.id.share_facebook, R.id.share_instagram, R.id.share_twitter};
        String[] pkgs = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.twitter.android"};
        // For each app, a tap only shows a toast while its package is missing; once the package is
        // installed, the tap sends the picture. WhatsApp (n = 0) gets the ACTION_SEND directly,
        // while the others get it inside a chooser whose EXTRA_INTENT is the send.
        for (int n = 0; n < 4; n++) {
            // Clears earlier toasts so the check reads the toast from this tap.
            ShadowToast.reset();
            sh.findViewById(ids[n]).performClick();
            assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(sh).getNextStartedActivity());
            PackageInfo p = new PackageInfo();
            p.packageName = pkgs[n];
            shadowOf(sh.getPackageManager()).installPackage(p);
            sh.findViewById(ids[n]).performClick();
            Intent i = shadowOf(sh).getNextStartedActivity();
            if (n > 0) {
                assertEquals(Intent.ACTION_CHOOSER, i.getAction());
                i = i.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, i.getAction());
            assertEquals(pkgs[n], i.getPackage());
            Uri u = i.getParcelableExtra(Intent.EXTRA_STREAM);
            // The picture goes out as a MediaStore content URI, not as a file path.
            assertTrue(u.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        }
        sh.findViewById(R.id.share_pinterest).performClick();
        Intent i = shadowOf(sh).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        assertEquals("image/*", ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void homeOpensMainBackCloses() throws Exception {
        String p = png("p.png", Color.RED, 1000).getPath();
        Name_ShareActivity sh = share(p);
        sh.findViewById(R.id.tvhome).performClick();
        // Home starts the main screen and finishes this one; back only finishes.
        assertEquals(Name_MainActivity.class.getName(), shadowOf(sh).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sh.isFinishing());
        sh = share(p);
        sh.findViewById(R.id.backshr).performClick();
        assertTrue(sh.isFinishing());
        assertNull(shadowOf(sh).getNextStartedActivity());
    }

    @Test
    public void albumListsNewestFirstAndOpensShare() throws Exception {
        // b.png is older than a.png, so newest-first order puts the blue a.png at position 0 and
        // the red b.png at position 1. Tapping position 1 must pass b.png's path to the share
        // screen.
        File old = png("b.png", Color.RED, 1000000);
        png("a.png", Color.BLUE, 2000000);
        Name_CreationActivity c = start(Name_CreationActivity.class, null);
        GridView g = c.findViewById(R.id.grid_creation);
        assertEquals(2, g.getCount());
        Bitmap first = ((BitmapDrawable) ((ImageView) g.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(Color.BLUE, first.getPixel(0, 0));
        g.performItemClick(g.getChildAt(1), 1, 1);
        Intent i = shadowOf(c).getNextStartedActivity();
        assertEquals(Name_ShareActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(old.getPath(), i.getStringExtra("FilePath"));
    }
}
