/*
 * Robolectric tests of the edit screen's menu and photo path: choosing a source, writing a picture
 * where that source expects it, passing it through the crop screen and checking what the editor
 * shows. The test picture is 100 by 100, red with a blue square from 5 to 95, so any crop that
 * trims the rim has a blue top-left pixel.
 */
package com.Priberix.Communication.PhotoPeNameLikhe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.Priberix.Communication.PhotoPeNameLikhe.Activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoTest {
    Name_EditActivity e = Robolectric.buildActivity(Name_EditActivity.class).setup().get();

    boolean shown(int id) {
        return e.findViewById(id).isShown();
    }

    void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    // Picks a photo with the given source button; the picture is written where the media store says.
    Activity pick(int button, Uri uri) throws Exception {
        click(e, R.id.galleryL);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Intent i = shadowOf(e).getNextStartedActivityForResult().intent;
        // The gallery returns the picked uri as data; the camera returns no data, and its picture
        // is read from the EXTRA_OUTPUT uri it requested.
        Intent d = uri == null ? null : new Intent().setData(uri);
        if (uri == null) uri = i.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.RED);
        c.clipRect(5, 5, 95, 95);
        c.drawColor(Color.BLUE);
        b.compress(Bitmap.CompressFormat.PNG, 100, e.getContentResolver().openOutputStream(uri));
        shadowOf(e).receiveResult(i, Activity.RESULT_OK, d);
        // After a successful pick, the editor is expected to start the crop screen at once.
        i = shadowOf(e).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(Name_CropActivity.class, i).setup().get();
    }

    void back(Activity crop) {
        shadowOf(e).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    Bitmap photo() {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) e.findViewById(R.id.ivPhotoImage)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    @Test
    public void menu() {
        Activity m = Robolectric.buildActivity(Name_MainActivity.class).setup().get();
        click(m, R.id.iv_start);
        // The edit screen is built from the intent the main screen started, as the start button
        // would open it.
        e = Robolectric.buildActivity(Name_EditActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        for (int id : new int[]{R.id.galleryL, R.id.textlin, R.id.bglin, R.id.bgcolor, R.id.stickerlin, R.id.imageViewSave, R.id.ivPhotoImage})
            assertTrue(shown(id));
        // The text editing, background colour and text type panels start hidden.
        assertFalse(shown(R.id.textedit) || shown(R.id.llBGColor) || shown(R.id.texttype));
        click(e, R.id.textlin);
        click(e, R.id.txt_type);
        assertTrue(shown(R.id.textedit) && shown(R.id.texttype));
        // A tap on the editor area hides the text panel.
        click(e, R.id.flEditor);
        assertFalse(shown(R.id.textedit));
        click(e, R.id.textlin);
        click(e, R.id.galleryL);
        // Choosing a photo source closes the text panels and shows the source dialog.
        assertFalse(shown(R.id.textedit) || shown(R.id.texttype));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void galleryPhotoIsCropped() throws Exception {
        Activity crop = pick(R.id.btnGallery, e.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()));
        // The editor tags the crop request with index 1 for the gallery and 0 for the camera.
        assertEquals(1, crop.getIntent().getIntExtra("index", -1));
        done(crop);
    }

    @Test
    public void cameraPhotoIsCropped() throws Exception {
        Activity crop = pick(R.id.btnCamera, null);
        assertEquals(0, crop.getIntent().getIntExtra("index", -1));
        done(crop);
    }

    void done(Activity crop) {
        click(crop, R.id.btnDone);
        back(crop);
        Bitmap p = photo();
        // The editor shows the very bitmap that the crop screen left in the static field.
        assertSame(Name_CropActivity.croppedImage, p);
        // A width between 50 and 100 px means the crop kept most of the picture, and blue at 0,0
        // shows that the red rim was trimmed.
        assertTrue(p.getWidth() < 100 && p.getWidth() > 50);
        assertEquals(Color.BLUE, p.getPixel(0, 0));
    }

    @Test
    public void backOnCropKeepsPhoto() throws Exception {
        // as an earlier crop would have left it
        Name_CropActivity.croppedImage = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        Activity crop = pick(R.id.btnCamera, null);
        crop.onBackPressed();
        back(crop);
        // After a cancelled crop the preset static bitmap is ignored and the photo stays empty.
        assertNull(photo());
    }
}
