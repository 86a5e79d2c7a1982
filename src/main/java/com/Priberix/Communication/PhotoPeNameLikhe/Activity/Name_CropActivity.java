/*
 * Shows the picture at the path in the pic extra in a crop view. Done stores the cropped bitmap in
 * a static field, returns the unchanged path as PATH and closes the screen. Leaving with back sets
 * no result, so the caller sees RESULT_CANCELED and croppedImage keeps its earlier value.
 */
package com.Priberix.Communication.PhotoPeNameLikhe.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.Priberix.Communication.PhotoPeNameLikhe.R;
import com.edmodo.cropper.CropImageView;

public class Name_CropActivity extends Activity {
    // Read by the edit screen on request 4.
    public static Bitmap croppedImage;
    public CropImageView cropImageView;
    public String picPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_crop);
        picPath = getIntent().getStringExtra("pic");
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        // The whole file is decoded at full size.
        cropImageView.setImageBitmap(BitmapFactory.decodeFile(picPath));
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                croppedImage = cropImageView.getCroppedImage();
                setResult(RESULT_OK, new Intent().putExtra("PATH", picPath));
                finish();
            }
        });
    }
}
