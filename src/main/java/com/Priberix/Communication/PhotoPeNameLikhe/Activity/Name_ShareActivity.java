/*
 * Final screen that shows a downsampled preview of the image whose path arrives in the FilePath
 * extra, and sends that image to other apps. Each share tap decodes the full file again and writes
 * it into the MediaStore to get a content URI. It then fires an ACTION_SEND intent, either pinned
 * to one installed package or offered through a chooser. isAppInstalled gates the pinned targets
 * and shows a toast when the package is absent. filePath is assigned near the end of onCreate and
 * read by every share path, while the banner container and startAppAd lifecycle calls follow the
 * same pattern as Name_MainActivity.
 */
package com.Priberix.Communication.PhotoPeNameLikhe.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Priberix.Communication.PhotoPeNameLikhe.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class Name_ShareActivity extends Activity {
    /**
     * Full-resolution decode of filePath, replaced on every share tap; kept separate from the
     * downsampled preview bitmap.
     */
    public Bitmap shareBitmap;
    public ImageView previewImage;
    /**
     * Downsampled, mutable preview shown in previewImage; stays null if loading in onCreate fails.
     */
    public Bitmap loadedBitmap = null;
    /**
     * Path taken from the FilePath intent extra and read by every share method.
     */
    public String filePath;

    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView pinterestButton;
    public ImageView twitterButton;
    public ImageView whatsappButton;
    public ImageView homeButton;
    public StartAppAd startAppAd = new StartAppAd(this);
    public LinearLayout bannerLayout;

    /**
     * Looks the package up by name and maps NameNotFoundException to false; only whether the
     * lookup succeeds is used, not the returned info.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    /**
     * The returned URI comes from MediaStore.insertImage, which saves the bitmap as a new gallery
     * image titled Title, so each share tap adds another stored copy.
     */
    public Uri getImageUri(Context context, Bitmap bitmap) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null));
    }

    /**
     * Decodes the full file, publishes it and sends it through a chooser limited to the package
     * named in setPackage; the three text extras all carry the same fixed string.
     */
    public void shareToFacebook() {
        if (isAppInstalled("com.facebook.katana")) {
            Intent intent = new Intent();
            shareBitmap = BitmapFactory.decodeFile(filePath);
            Uri uri = getImageUri(getApplication(), shareBitmap);
            intent.setAction(Intent.ACTION_SEND);
            // Replaced by the later setType call, so the intent goes out as image/jpeg.
            intent.setType("text");
            intent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            intent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            intent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/jpeg");
            // Lets the target app read the content URI in EXTRA_STREAM.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(intent, "send"));
            return;
        }
        Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
    }

    public void shareImage() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        shareBitmap = BitmapFactory.decodeFile(filePath);
        Uri uri = getImageUri(getApplication(), shareBitmap);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

    /**
     * EXTRA_TEXT is written three times and the last write wins, so the text sent is this app's
     * package name rather than the fixed string.
     */
    public void shareToInstagram() {
        if (isAppInstalled("com.instagram.android")) {
            Intent intent = new Intent();
            shareBitmap = BitmapFactory.decodeFile(filePath);
            Uri uri = getImageUri(getApplication(), shareBitmap);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getPackageName());
            intent.setType("text");
            intent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            intent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            intent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, getPackageName());
            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(intent, "send"));
            return;
        }
        Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same shape as shareToInstagram: the package-name EXTRA_TEXT put after the fixed one is the
     * value delivered.
     */
    public void shareToTwitter() {
        if (isAppInstalled("com.twitter.android")) {
            Intent intent = new Intent();
            shareBitmap = BitmapFactory.decodeFile(filePath);
            Uri uri = getImageUri(getApplication(), shareBitmap);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text");
            intent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            intent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            intent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, getPackageName());
            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.twitter.android");
            startActivity(Intent.createChooser(intent, "send"));
            return;
        }
        Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Passes the back event to the ad SDK first, then finishes through the default handling.
     */
    public void onBackPressed() {
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @SuppressLint({"CommitPrefEdits", "RestrictedApi"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.name_activity_share);

        this.bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        if (this.isNetworkAvailable()) {
            this.bannerLayout.setVisibility(View.VISIBLE);
        } else {
            this.bannerLayout.setVisibility(View.GONE);
        }


        PreferenceManager.getDefaultSharedPreferences(this);
        homeButton = (ImageView) findViewById(R.id.tvhome);
        previewImage = (ImageView) findViewById(R.id.ivshareimage);
        whatsappButton = (ImageView) findViewById(R.id.sharewhatsapp);
        facebookButton = (ImageView) findViewById(R.id.share_facebook);
        instagramButton = (ImageView) findViewById(R.id.share_instagram);
        twitterButton = (ImageView) findViewById(R.id.share_twitter);
        pinterestButton = (ImageView) findViewById(R.id.share_pinterest);
        // Starts a fresh main screen and finishes this one, whereas the backshr button below only
        // finishes.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Name_ShareActivity.this, Name_MainActivity.class));
                finish();
            }
        });
        findViewById(R.id.backshr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other pinned shares, this starts the intent directly without a
                // chooser, with type image/jpg and no read-grant flag.
                if (isAppInstalled("com.whatsapp")) {
                    shareBitmap = BitmapFactory.decodeFile(filePath);
                    Uri uri = getImageUri(getApplication(), shareBitmap);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.putExtra(Intent.EXTRA_TEXT, getPackageName());
                    intent.setType("image/jpg");
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                    return;
                }
                Toast.makeText(Name_ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
            }
        });
        this.facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToFacebook();
            }
        });
        this.instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToInstagram();
            }
        });
        this.twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToTwitter();
            }
        });


        this.pinterestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });

        // The listeners above read filePath only when tapped, so assigning it here, after they are
        // attached, is enough.
        Intent intent = getIntent();
        filePath = intent.getStringExtra("FilePath");
        // Any failure is caught and leaves the preview empty: a missing extra makes new File
        // throw, a missing file fails to open, and a decode that returns null makes copy throw.
        try {
            File file = new File(filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The decoder rounds this down to a power of two, so 10 acts as 8: a 4000x3000 photo
            // previews at 500x375, one sixty-fourth of the pixels.
            options.inSampleSize = 10;
            options.inMutable = true;
            FileInputStream in = new FileInputStream(file);
            this.loadedBitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();

            // Copies into a mutable ARGB_8888 bitmap, so the preview has that config whatever
            // format the decoder chose.
            this.loadedBitmap = this.loadedBitmap.copy(Bitmap.Config.ARGB_8888, true);

            previewImage.setImageBitmap(this.loadedBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Keeps the shared ad object in step with the activity lifecycle, together with onResume
     * below.
     */
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }


}
