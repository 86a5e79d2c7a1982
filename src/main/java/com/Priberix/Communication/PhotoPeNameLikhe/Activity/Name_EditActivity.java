/*
 * Runs the photo editing screen, where the user puts a picture or a plain color in a frame, adds
 * text labels and stickers on top, styles the selected label and saves the whole frame as one
 * image. Every toolbar click goes to the single onClick switch, which shows or hides panels and
 * then opens a dialog or starts another screen with a request code. onActivityResult applies what
 * comes back: 1 for a background, 2 and 3 for camera and gallery photos that go on to cropping
 * under 4, 5 for a sticker and 12 for edited text. The static selectedTextView is the label that
 * all style, color, font and text changes act on, and labels and stickers are children of
 * editorLayout that are found again by their view ids. Saving first ends editing and hides sticker
 * handles so they are not drawn, then renders editorLayout into a bitmap and hands the file path
 * to the share screen.
 */
package com.Priberix.Communication.PhotoPeNameLikhe.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Priberix.Communication.PhotoPeNameLikhe.Frame.Name_BackgroundActivity;
import com.Priberix.Communication.PhotoPeNameLikhe.R;
import com.Priberix.Communication.PhotoPeNameLikhe.StickerView.StickerListActivity;
import com.Priberix.Communication.PhotoPeNameLikhe.Utils.HorizontalListView;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

import unnamed.ControlledView;
import unnamed.EditableTextView;
import unnamed.EditorConfig;
import unnamed.FontItem;
import unnamed.FontListAdapter;
import unnamed.ImageLoader;
import unnamed.ImageSaver;
import unnamed.ImageUtils;
import unnamed.StickerImageView;

public class Name_EditActivity extends Activity implements OnClickListener {
    /**
     * Bottom layer of the frame; it shows the cropped photo, a chosen background image, or no
     * image over backgroundColor.
     */
    public ImageView photoImageView;
    public FrameLayout editorLayout;
    public LinearLayout textEditPanel, textLayout, galleryLayout, bgColorPanel, bgLayout, bgColorLayout, stickerLayout, textTypeLayout, bannerLayout;
    public ImageView saveIcon, addTxtIcon, txtTypeIcon, txtColorIcon, txtFontsIcon, normalIcon, boldIcon, italicIcon;
    /**
     * bgColorValue is only the starting color offered by the background color dialog;
     * backgroundColor holds what the user picked and is what applyBackgroundColor paints.
     */
    public int bgColorValue = Color.YELLOW, backgroundColor = Color.YELLOW;
    public boolean textSelected;
    /**
     * Static, so it outlives this activity instance; it is the target of all label styling and of
     * the text returned under request 12, and it stays null until a label is added or tapped.
     */
    public static EditableTextView selectedTextView;
    public static EditableTextView newTextView;
    /**
     * Indexed by the row position tapped in the font dialog, so the dialog's eight rows map one to
     * one onto these eight asset paths.
     */
    public String[] fontPaths = {"font/style3.ttf", "font/style4.ttf", "font/style5.ttf", "font/style6.ttf", "font/style7.ttf", "font/style8.ttf", "font/style9.ttf", "font/style10.ttf"};
    /**
     * Incremented before each new label is created, so labels get ids 1, 2, 3 and so on;
     * removeEmptyTextViews finds them again through these ids.
     */
    public int textViewCount;
    /**
     * Holds the view id of the last tapped label.
     */
    public int selectedIndex;
    /**
     * MediaStore entry created just before the camera starts; the camera writes the photo there,
     * and request 2 reads the file path back from it, so it must still be set when the result
     * arrives.
     */
    public Uri cameraUri;
    public Uri galleryUri;
    // color picker
    public int textColor = Color.RED;
    public static StickerImageView stickerView;
    public int stickerId, stickerViewId;
    public Bundle extras;
    /**
     * View ids of every sticker added so far, used by hideStickerControls to find each one in
     * editorLayout.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<Integer>();
    public StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Closes the soft keyboard for whichever view has focus; when nothing is focused,
     * getCurrentFocus returns null and the resulting exception is swallowed, so the call does
     * nothing.
     */
    public static void hideKeyboard(Activity activity) {

        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    /**
     * Ends editing on the existing labels first, then appends a new label with the next id on top
     * of editorLayout and makes it the selected label, so later style and color actions apply to
     * it.
     */
    public final void addTextView() {
        removeEmptyTextViews();
        textViewCount++;
        newTextView = new EditableTextView(this);
        newTextView.setId(textViewCount);
        editorLayout.addView(newTextView);
        selectedTextView = newTextView;
        // The listener captures this particular label, so a later tap selects it again even after
        // other labels have been added.
        selectedTextView.setOnClickListener(new TextViewClickListener(selectedTextView));
        newTextView.setOnCloseListener(new EditableTextView.OnCloseListener() {
            @Override
            public void close() {
            }
        });
    }

    /**
     * Walks every child of editorLayout: ControlledView children get their controls hidden, and
     * each EditableTextView ends editing and is removed if its text is empty. Example with
     * children [sticker, empty label, label "hi"]: at index 1 the empty label is removed and i
     * steps back, so the next pass checks "hi", which now sits at index 1.
     */
    public void removeEmptyTextViews() {

        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            if (editorLayout.getChildAt(i) instanceof ControlledView) {
                // The view is looked up again by id through the activity rather than used
                // directly, so each child needs its own unique id.
                ControlledView controlledView = (ControlledView) findViewById(editorLayout.getChildAt(i).getId());
                controlledView.hideControls();
            } else if (editorLayout.getChildAt(i) instanceof EditableTextView) {
                EditableTextView tv = (EditableTextView) findViewById(editorLayout.getChildAt(i).getId());
                tv.finishEditing();
                // The text is checked after finishEditing, so the check sees the final typed text.
                if (tv.editText.getText().toString().isEmpty()) {
                    editorLayout.removeView(tv);
                    // The next child moved down to index i.
                    i--;
                }
                // Runs once for each label visited, so the keyboard closes whenever at least one
                // label is present.
                hideKeyboard(this);
            }
        }
    }

    /**
     * Shows a wheel picker with saturation and opacity bars that starts at textColor; moving the
     * wheel only updates textColor, and the selected label takes the color only when Done is
     * pressed.
     */
    public void showTextColorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Name_EditActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        LayoutInflater inflater = getLayoutInflater();
        View vw = inflater.inflate(R.layout.name_color_dialog, null);
        builder.setView(vw);
        final ColorPicker picker = (ColorPicker) vw.findViewById(R.id.picker);
        final SVBar svBar = (SVBar) vw.findViewById(R.id.svbar);
        OpacityBar opacityBar = (OpacityBar) vw.findViewById(R.id.opacitybar);
        final Button btn_done = (Button) vw.findViewById(R.id.button1);
        // builder.show returns the created dialog, which lets the Done button dismiss it.
        final AlertDialog dialog = builder.show();

        picker.setColor(textColor);
        btn_done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTextView != null) {
                    selectedTextView.setTextColor(textColor);
                }
                dialog.dismiss();
            }
        });
        // Links the bars to the wheel, so saturation, value and opacity become part of the color
        // reported to the listener.
        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                textColor = color;
            }
        });
    }

    /**
     * Hides the handles of every sticker recorded in stickerIds; an id that does not resolve to a
     * StickerImageView inside editorLayout is skipped.
     */
    public final void hideStickerControls() {

        for (int i = 0; i < stickerIds.size(); i++) {
            View sv = editorLayout.findViewById(stickerIds.get(i));
            if (sv instanceof StickerImageView) {
                ((StickerImageView) sv).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Tapping a text label raises it above its siblings, ends editing on the other labels, makes
     * it the target of later style, color and font changes, and opens the keyboard screen for it.
     */
    public class TextViewClickListener implements View.OnClickListener {

        public final EditableTextView textView;

        public TextViewClickListener(EditableTextView textView) {
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            // Raising the label first puts it above stickers and labels that were added after it.
            textView.bringToFront();
            textSelected = true;
            // Ends editing on all labels and drops the empty ones before the new selection is
            // stored.
            removeEmptyTextViews();
            selectedIndex = textView.getId();
            selectedTextView = textView;
            openTextEditor();
        }

    }

    /**
     * Lists eight rows of the same sample text; a tap loads the matching font from assets onto the
     * selected label and closes the dialog.
     */
    public void showFontDialog() {

        final Dialog dialog = new Dialog(Name_EditActivity.this);
        dialog.setContentView(R.layout.name_fontlist);
        dialog.setTitle("Choose Font...");
        dialog.getWindow().setGravity(Gravity.CENTER);
        final String sampleText = "Photo Pe Naam Likhna";
        final ListView fontlist = (ListView) dialog.findViewById(R.id.showfont);
        final ArrayList<FontItem> listvalues = new ArrayList<FontItem>();
        final FontListAdapter mAdapter = new FontListAdapter(Name_EditActivity.this, listvalues, getApplicationContext());
        fontlist.setAdapter(mAdapter);
        // The count of 8 must match fontPaths.length, because the row position is used as the
        // index into it.
        for (int i = 0; i < 8; i++) {
            FontItem pitem = new FontItem();
            pitem.setSampleText(sampleText);
            listvalues.add(pitem);
            fontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (selectedTextView != null) {
                        // Typeface.createFromAsset reads the font file each time a font is chosen.
                        selectedTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontPaths[position]));
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Clears both the resource and the bitmap so nothing covers the view's background, then paints
     * backgroundColor.
     */
    public void applyBackgroundColor() {
        photoImageView.setImageResource(0);
        photoImageView.setImageBitmap(null);
        photoImageView.setBackgroundColor(backgroundColor);
    }

    /**
     * Offers gallery (request 3) or camera (request 2); both results come back to onActivityResult
     * and are then sent to the crop screen.
     */
    public final void showImageSourceDialog() {
        final Dialog dialog = new Dialog(Name_EditActivity.this, R.style.Theme_AppCompat_DayNight_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.name_dialog);
        Button btngallery = (Button) dialog.findViewById(R.id.btnGallery);
        Button btncamera = (Button) dialog.findViewById(R.id.btnCamera);
        btngallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, 3);
                dialog.dismiss();
            }
        });
        btncamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inserting an empty ContentValues creates a new external image entry, whose uri
                // is given to the camera app through EXTRA_OUTPUT.
                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(takePictureIntent, 2);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Saves the editor frame as an image and then switches to the share screen, showing a
     * non-cancelable progress dialog while it works.
     */
    public class SaveImageTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;
        public String savedPath = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Name_EditActivity.this);
            progressDialog.setMessage("please wait Image is Saving........");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            // Views must be drawn on the UI thread, so the rendering is posted there from the
            // worker thread; savedPath is filled by that runnable and read in onPostExecute.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The bitmap matches editorLayout's current size, and the white fill first
                    // makes any transparent area white in the saved file.
                    Bitmap bitmap = Bitmap.createBitmap(editorLayout.getWidth(), editorLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(bitmap);
                    c.drawColor(Color.WHITE);
                    editorLayout.draw(c);
                    // The bitmap is written twice: once through ImageUtils, whose returned path is
                    // passed on, and once through ImageSaver.
                    savedPath = ImageUtils.saveBitmap(bitmap, Name_EditActivity.this);
                    ImageSaver imageSaver = new ImageSaver();
                    imageSaver.saveBitmap(Name_EditActivity.this, bitmap);
                }
            });
            return null;
        }

        @Override
        public void onPostExecute(String unused) {

            super.onPostExecute(unused);
            // The share screen receives the saved path under the key FilePath, and this editor
            // finishes so the back button does not return to it.
            Intent in = new Intent(Name_EditActivity.this, Name_ShareActivity.class);
            in.putExtra("FilePath", savedPath);
            startActivity(in);
            finish();
            progressDialog.dismiss();
        }
    }

    /**
     * True when an active network is connected or still connecting; onCreate uses it to decide
     * whether the banner area is shown.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Request 12. The edited text is not read from the result intent but from
     * EditorConfig.enteredText in onActivityResult.
     */
    public void openTextEditor() {
        // The current label text is passed as stringtext, or an empty string when no label is
        // selected.
        Intent intent = new Intent(this, Name_TEditTextActivity.class);
        String stringtext;
        if (selectedTextView != null) {
            stringtext = selectedTextView.getText();
        } else {
            stringtext = "";
        }
        intent.putExtra("stringtext", stringtext);
        startActivityForResult(intent, 12);
    }

    /**
     * Set style of font
     *
     * @param enabled  is bold or not
     * @param italic   is italic or not
     * @param isNormal is normal style or not
     */
    public void setTextStyleFlags(boolean enabled, boolean italic, boolean isNormal) {
        // Has no effect without a selected label; isNormal goes to setFlag separately from the
        // bold and italic flags.
        if (selectedTextView != null) {
            selectedTextView.setBoldItalic(enabled, italic);
            selectedTextView.setFlag(isNormal);
        }
    }

    public void setTextBoldItalic(boolean enabled, boolean italic) {
        if (selectedTextView != null) {
            selectedTextView.setBoldItalic(enabled, italic);
        }
    }

    public void setTextFlag(boolean isNormal) {
        if (selectedTextView != null) {
            selectedTextView.setFlag(isNormal);
        }
    }

    /**
     * Starts from bgColorValue; OK stores the color in backgroundColor and repaints the photo view
     * with it, replacing any picture, while cancel only shows a toast.
     */
    public void showBackgroundColorDialog(boolean showAlphaSlider) {
        AmbilWarnaDialog cpd = new AmbilWarnaDialog(this, bgColorValue, showAlphaSlider, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                backgroundColor = color;
                applyBackgroundColor();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
            }
        });
        cpd.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds the toolbar, panels and editor frame from the layout and routes all their clicks
        // to this activity's onClick.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_edit);
        bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        // The ad banner area is shown only when a network is reachable at startup.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        // ImageView
        photoImageView = (ImageView) findViewById(R.id.ivPhotoImage);
        galleryLayout = (LinearLayout) findViewById(R.id.galleryL);
        textLayout = (LinearLayout) findViewById(R.id.textlin);
        bgLayout = (LinearLayout) findViewById(R.id.bglin);
        bgColorLayout = (LinearLayout) findViewById(R.id.bgcolor);
        stickerLayout = (LinearLayout) findViewById(R.id.stickerlin);

        // FrameLayout
        editorLayout = (FrameLayout) findViewById(R.id.flEditor);

        // Image view
        saveIcon = (ImageView) findViewById(R.id.imageViewSave);

        // Edittext panel
        textEditPanel = (LinearLayout) findViewById(R.id.textedit);

        // Background color panel
        bgColorPanel = (LinearLayout) findViewById(R.id.llBGColor);
        RelativeLayout hcl = (RelativeLayout) findViewById(R.id.horizontalLinear);
        LinearLayout btnPanel = (LinearLayout) findViewById(R.id.linearLayoutcolor);
        Button btnColor = (Button) findViewById(R.id.btnBgcolorDone);

        // Listner
        galleryLayout.setOnClickListener(this);
        textLayout.setOnClickListener(this);
        bgLayout.setOnClickListener(this);
        bgColorLayout.setOnClickListener(this);
        stickerLayout.setOnClickListener(this);
        editorLayout.setOnClickListener(this);
        saveIcon.setOnClickListener(this);
        // The text panel icons are bound after the main listeners, and each one is routed to the
        // same onClick.
        addTxtIcon = (ImageView) findViewById(R.id.add_txt);
        txtTypeIcon = (ImageView) findViewById(R.id.txt_type);
        txtColorIcon = (ImageView) findViewById(R.id.txt_color);
        txtFontsIcon = (ImageView) findViewById(R.id.txt_fonts);
        LinearLayout fontstyle = (LinearLayout) findViewById(R.id.font_style);

        HorizontalListView lv = (HorizontalListView) findViewById(R.id.font_list_view);
        textTypeLayout = (LinearLayout) findViewById(R.id.texttype);
        normalIcon = (ImageView) findViewById(R.id.normal_txt);
        boldIcon = (ImageView) findViewById(R.id.bold_txt);
        italicIcon = (ImageView) findViewById(R.id.italic_txt);

        addTxtIcon.setOnClickListener(this);
        txtTypeIcon.setOnClickListener(this);
        normalIcon.setOnClickListener(this);
        txtFontsIcon.setOnClickListener(this);
        boldIcon.setOnClickListener(this);
        italicIcon.setOnClickListener(this);
        txtColorIcon.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {

        // Most cases hide the panels not in use before acting, so at most one tool panel stays
        // open.
        switch (v.getId()) {
            case R.id.galleryL:

                bgColorPanel.setVisibility(View.GONE);
                textEditPanel.setVisibility(View.GONE);
                textTypeLayout.setVisibility(View.GONE);
                showImageSourceDialog();

                break;

            case R.id.textlin:
                bgColorPanel.setVisibility(View.GONE);
                textEditPanel.setVisibility(View.VISIBLE);
                textTypeLayout.setVisibility(View.GONE);

                break;

            case R.id.bglin:

                bgColorPanel.setVisibility(View.GONE);
                textEditPanel.setVisibility(View.GONE);
                textTypeLayout.setVisibility(View.GONE);
                Intent backgroundIntent = new Intent(this, Name_BackgroundActivity.class);
                // Request 1 returns a PATH extra that is loaded into the photo view.
                startActivityForResult(backgroundIntent, 1);

                break;

            case R.id.bgcolor:

                showBackgroundColorDialog(false);

                break;

            case R.id.stickerlin:
                // Hide Edittext , background panel and text type panel
                textEditPanel.setVisibility(View.GONE);
                bgColorPanel.setVisibility(View.GONE);
                textTypeLayout.setVisibility(View.GONE);
                Intent stickerIntent = new Intent(this, StickerListActivity.class);
                // Request 5 returns the drawable resource id of the chosen sticker under
                // stickerID.
                startActivityForResult(stickerIntent, 5);

                break;

            case R.id.flEditor:
                // For stickers , Hidden controls
                textEditPanel.setVisibility(View.GONE);
                // A tap on empty frame space deselects everything: sticker handles are hidden and
                // labels stop editing.
                hideStickerControls();
                removeEmptyTextViews();
                break;

            case R.id.imageViewSave:

                // Editing state and handles are cleared first so they are not drawn into the saved
                // image.
                removeEmptyTextViews();
                if (stickerView != null) {
                    stickerView.setControlItemsHidden(true);
                }
                hideStickerControls();
                // Below Android 6.0, storage permission is granted at install, so saving starts at
                // once; from 6.0 it is checked at runtime and requested under code 6 when missing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    new SaveImageTask().execute();
                } else {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        new SaveImageTask().execute();
                    } else {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                        }
                    }
                }

                break;

            /* Text panel */

            case R.id.add_txt:
                textTypeLayout.setVisibility(View.INVISIBLE);
                addTextView();
                removeEmptyTextViews();
                break;
            case R.id.txt_color:
                textTypeLayout.setVisibility(View.INVISIBLE);
                showTextColorDialog();
                break;

            case R.id.txt_fonts:
                showFontDialog();

                break;

            case R.id.txt_type:
                textTypeLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.normal_txt:
                // Clears bold, italic and the flag, then reloads the default font chosen by
                // EditorConfig.fontIndex and sets the same text again so the label redraws with
                // it.
                setTextStyleFlags(false, false, false);
                setTextFlag(false);
                if (selectedTextView != null) {
                    String currentText = selectedTextView.getText().toString();
                    selectedTextView.setTypeface(Typeface.createFromAsset(getAssets(), EditorConfig.defaultFonts[EditorConfig.fontIndex]));
                    selectedTextView.setText(currentText);
                }

                // The shared EditorConfig flags record the style chosen last, with exactly one of
                // normal, bold and italic set to true.
                EditorConfig.isNormal = true;
                EditorConfig.isFlagged = false;
                EditorConfig.isBold = false;
                EditorConfig.isItalic = false;
                break;

            case R.id.bold_txt:
                setTextBoldItalic(true, false);
                setTextFlag(false);
                EditorConfig.isNormal = false;
                EditorConfig.isFlagged = false;
                EditorConfig.isBold = true;
                EditorConfig.isItalic = false;
                break;

            case R.id.italic_txt:
                setTextBoldItalic(false, true);
                setTextFlag(false);
                EditorConfig.isNormal = false;
                EditorConfig.isFlagged = false;
                EditorConfig.isBold = false;
                EditorConfig.isItalic = true;
                break;

            case R.id.btnBgcolorDone:
                textEditPanel.setVisibility(View.GONE);
                bgColorPanel.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled screen leaves the editor unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String path = data.getStringExtra("PATH");
                ImageLoader.getInstance().loadImage(path, photoImageView);
            } else if (requestCode == 2) {
                // The photo is located through the saved cameraUri rather than the result intent,
                // and its DATA column gives the file path for the crop screen.
                Uri selectedImage = cameraUri;
                String[] filePathColumn = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String capturedImagePath = cursor.getString(columnIndex);
                cursor.close();
                Intent in = new Intent(getApplicationContext(), Name_CropActivity.class);
                in.putExtra("pic", capturedImagePath);
                // index tells the crop screen where the picture came from: 0 for the camera and 1
                // for the gallery.
                in.putExtra("index", 0);
                startActivityForResult(in, 4);
            } else if (requestCode == 3) {
                galleryUri = data.getData();
                String[] file = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(galleryUri, file, null, null, null);
                cursor.moveToFirst();
                String picturePath = cursor.getString(cursor.getColumnIndex(file[0]));
                cursor.close();
                Intent in = new Intent(getApplicationContext(), Name_CropActivity.class);
                in.putExtra("pic", picturePath);
                in.putExtra("index", 1);
                startActivityForResult(in, 4);
            } else if (requestCode == 4) {
                // The PATH from the crop result is only logged; the picture itself is taken from
                // the static Name_CropActivity.croppedImage.
                String imagePath = data.getStringExtra("PATH");
                Log.d("Image Path", "Path : " + imagePath);
                Log.e("#crop", String.valueOf(Name_CropActivity.croppedImage));
                photoImageView.setImageResource(0);
                photoImageView.setImageBitmap(Name_CropActivity.croppedImage);
            } else if (requestCode == 5) {
                stickerView = new StickerImageView(this);
                extras = data.getExtras();
                stickerId = extras.getInt("stickerID");
                stickerView.setImageResource(stickerId);
                // A random id identifies the sticker in stickerIds; a negative draw is negated, so
                // for example -42 becomes 42.
                stickerViewId = new Random().nextInt();
                if (stickerViewId < 0)
                    stickerViewId = -stickerViewId;
                stickerView.setId(stickerViewId);
                stickerIds.add(stickerViewId);
                // Tapping a sticker shows its handles again; a tap on the empty frame hides them.
                stickerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });

                // Added last, so it sits above the photo and any existing labels.
                editorLayout.addView(stickerView);

            } else if (requestCode == 12) {
                if (selectedTextView != null) {
                    // textPending is cleared once the entered text has been applied to the
                    // selected label.
                    selectedTextView.setText(EditorConfig.enteredText);
                    EditorConfig.textPending = false;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The ad helper is notified before the screen closes.
        startAppAd.onBackPressed();
        super.onBackPressed();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are passed to the ad helper so it follows the activity lifecycle.
        startAppAd.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }
}
