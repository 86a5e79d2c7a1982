/*
 * Lists every file in the app's pictures folder, orders the files by modification time and shows
 * them as a grid of thumbnails. The files array is read once in onCreate and shared by the
 * comparator, the adapter and the click listener, so grid position i always means files[i]. Files
 * saved later appear only when the screen is created again. A tap passes the chosen file's
 * absolute path to the share screen.
 */
package com.Priberix.Communication.PhotoPeNameLikhe.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.Priberix.Communication.PhotoPeNameLikhe.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import unnamed.ImageUtils;

/**
 * Album of the pictures Save wrote, newest first. A tap opens the share screen with that picture.
 */
public class Name_CreationActivity extends Activity {
    public GridView gridView;
    public File[] files;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.name_activity_creation);
        files = ImageUtils.getFolder(this).listFiles();
        // Newest first; same time: higher name first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped so later times sort first: a at 100 and b at 200 gives
                // Long.compare(200, 100) = 1, which places b before a.
                int c = Long.compare(b.lastModified(), a.lastModified());
                return c != 0 ? c : b.getName().compareTo(a.getName());
            }
        });
        gridView = (GridView) findViewById(R.id.grid_creation);
        gridView.setAdapter(new BaseAdapter() {
            public int getCount() {
                return files.length;
            }

            public Object getItem(int position) {
                return files[position];
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(Name_CreationActivity.this);
                    // Cells are 120 dp tall, e.g. 240 px at density 2, and the width fills the
                    // column.
                    int size = (int) (120 * getResources().getDisplayMetrics().density);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The picture is decoded at a quarter of each side, so a 1080 by 1920 picture
                // becomes 270 by 480, a sixteenth of the pixels; each getView call decodes again,
                // recycled cells included.
                options.inSampleSize = 4;
                imageView.setImageBitmap(BitmapFactory.decodeFile(files[position].getAbsolutePath(), options));
                return imageView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Name_CreationActivity.this, Name_ShareActivity.class);
                intent.putExtra("FilePath", files[position].getAbsolutePath());
                startActivity(intent);
            }
        });
    }
}
