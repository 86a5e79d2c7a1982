/*
 * Shows a text field with an on-screen keyboard built into the layout and keeps the system soft
 * keyboard hidden. onCreate reads the key count for each row and the total row count from string
 * resources, gives the rows a third of the screen height, and fills four LinearLayouts with
 * inflated key buttons. Each key appends its string to the field. onClick switches pages by
 * rewriting the tags on the change and number buttons, moving between lower and upper letters,
 * digits with symbols, and a second symbol page. Done shows an ad and, once it is hidden or not
 * shown, returns the text and its longest line as result extras and in EditorConfig's static
 * fields.
 */
package com.Priberix.Communication.PhotoPeNameLikhe.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Priberix.Communication.PhotoPeNameLikhe.R;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import unnamed.AutoRepeatTouchListener;
import unnamed.DensityUtils;
import unnamed.EditorConfig;

public class Name_TEditTextActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnTouchListener {

    /**
     * Outer keyboard container, made visible together with keyboardLayout by showKeyboardViews.
     */
    public RelativeLayout keyboardRoot;
    public Button numButton;
    public LinearLayout mainLayout;
    public Button colonButton;
    public Button dotButton;
    /**
     * Key counts for each row. Each fillRow method reads that many entries from its array and
     * splits the row width by the count, so a count must not exceed its array's length. The letter
     * pages set them from string resources and the number pages set fixed values.
     */
    public int firstRowCount;
    public int fourthRowCount;
    public int secondRowCount;
    public int thirdRowCount;
    public LinearLayout bannerLayout;
    public LinearLayout row1Layout;
    public LinearLayout row4Layout;
    public LinearLayout row2Layout;
    public LinearLayout row3Layout;
    /**
     * Row count from resources. Only the value 5 shows the third row and divides the height five
     * ways; any other value sizes the keyboard for four rows.
     */
    public int totalRows;
    public int screenWidth;
    /**
     * Pixel width from a dimension resource. Row 4 keys share screenWidth minus this value instead
     * of the full width.
     */
    public int fourthRowKeyWidth;
    /**
     * Key height, recomputed by setRowHeight and read when a key is inflated, so keys created
     * before a change keep their old height.
     */
    public int rowHeight;
    /**
     * Refers to the most recently inflated key; each addRow button method overwrites it.
     */
    public Button keyButton;
    public ImageButton cancelButton;
    public ImageButton doneButton;
    public EditText editText;
    public int screenHeight;
    /**
     * Loop counter shared by the fillRow methods. Each key's listener captures its own btnCounter
     * copy, so the value left here afterwards has no effect on clicks.
     */
    public int keyIndex;
    public LayoutInflater inflater;
    public Typeface keyTypeface;
    public Button changeButton;
    public Button spaceButton;
    public Button backButton;
    public Button enterButton;
    public LinearLayout keyboardLayout;
    /**
     * Letter pages: a Lower array and the Upper array for the same row form the unshifted and
     * shifted versions, swapped by the change button. Rows 1 and 2 hold 12 entries, row 4 holds
     * 10, and both row 3 arrays hold 12 spaces.
     */
    public String[] row1Lower = {"\u094c", "\u0948", "\u093e", "\u0940", "\u0942", "\u092c", "\u0939", "\u0917",
            "\u0926", "\u091c", "\u0921", "\u093c"};
    public String[] row4Lower = {"\u0946", "\u0902", "\u092e", "\u0928", "\u0935", "\u0932", "\u0938", "\u094a",
            "\u0943", "\u092f"};
    public String[] row2Lower = {"\u094b", "\u0947", "\u094d", "\u093f", "\u0941", "\u092a", "\u0930", "\u0915",
            "\u0924", "\u091a", "\u091f", "\u0949"};
    public String[] row3Lower = {" ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "};
    /**
     * Tag values compared in onClick. The change button's tag moves among these, upperTag,
     * lowerTag and qwertyTag, while the number button uses the literals num and ABC.
     */
    public String numericTag = "numeric";
    public String[] row1Upper = {"\u0914", "\u0910", "\u0906", "\u0908", "\u090a", "\u092d", "\u0919", "\u0918",
            "\u0927", "\u091d", "\u0922", "\u091e"};
    public String[] row4Upper = {"\u090e", "\u0901", "\u0923", "\u0929", "\u0934", "\u0933", "\u0936", "\u0937",
            "\u0964", "\u095f"};
    public String[] row2Upper = {"\u0913", "\u090f", "\u0905", "\u0907", "\u0909", "\u092b", "\u0931", "\u0916",
            "\u0925", "\u091b", "\u0920", "\u0911"};
    public String[] row3Upper = {" ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "};
    /**
     * Assigned true only in onFocusChange and never reset, so backspace does nothing until the
     * field first gains focus and works from then on.
     */
    public boolean editTextFocused = false;
    public String lowerTag = "lower";
    public String upperTag = "upper";
    /**
     * Digits page: digitsRow1 (10 entries), symbolsRow2 (10) and symbolsRow4 (7) match the counts
     * set when the number button opens this page.
     */
    public String[] symbolsRow2 = {"!", "@", "#", "$", "%", "&", "*", "?", "/", "="};
    public String[] symbolsRow4 = {"_", "\"", "'", "(", ")", "-", "+"};
    public String[] digitsRow1 = {"\u0967", "\u0968", "\u0969", "\u096a", "\u096b", "\u096c", "\u096d", "\u096e",
            "\u096f", "\u0966"};
    /**
     * Ad object built on this activity. onPause, onResume and onBackPressed forward to it, and the
     * done listener waits on its display callbacks.
     */
    public StartAppAd startAppAd = new StartAppAd(this);
    public String qwertyTag = "QWERTY";
    /**
     * Second symbol page, reached from the change button: moreSymbolsRow1, moreSymbolsRow2 and
     * moreSymbolsRow4 hold 10, 9 and 7 entries for rows 1, 2 and 4.
     */
    public String[] moreSymbolsRow2 = {"\u00a9", "\u00a3", "\u20ac", "^", "\u00ae", "\u00a5", "+", "[", "]"};
    public String[] moreSymbolsRow4 = {"\u00a1", "<", ">", "\u00a2", "|", "\\", "\u00bf"};
    public String[] moreSymbolsRow1 = {"~", "\u00b1", "\u00d7", "\u00f7", "\u2022", "\u00b0", "`", "\u00b4", "{",
            "}"};

    /**
     * Clears the view's focus, then asks the input method manager to hide the system keyboard for
     * that view's window. Any exception thrown along the way is swallowed.
     */
    public static void hideKeyboard(View view) {
        try {
            view.clearFocus();
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e1) {

        }
    }

    /**
     * Hides the system keyboard for whichever view holds focus; with no focused view it does
     * nothing.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * True only when an active network exists and is connected or connecting; a null active
     * network gives false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Tells the window to keep the system keyboard hidden even when a text field takes focus.
     */
    public final void setAlwaysHiddenMode() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public final void showKeyboardViews() {
        this.keyboardRoot.setVisibility(View.VISIBLE);
        this.keyboardLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds row 1: removes the old keys, then adds one key for each of chars[0] to
     * chars[num-1]. If num exceeds chars.length, an ArrayIndexOutOfBoundsException escapes after
     * the earlier keys were added.
     */
    public void fillRow1(int num, String[] chars) {
        this.row1Layout.removeAllViews();

        for (this.keyIndex = 0; this.keyIndex < num; this.keyIndex++) {
            addRow1Button(this.keyIndex, chars);
            Log.e("Character:" + this.keyIndex, chars[this.keyIndex]);
        }
    }

    public void fillRow4(int num, String[] chars) {
        this.row4Layout.removeAllViews();
        // Example: a 1080-pixel screen and a 200-pixel fourthRowKeyWidth leave 880 pixels, which
        // addRow4Button splits into 7 keys of 125 pixels each by integer division.
        int rowWidth = this.screenWidth - this.fourthRowKeyWidth;

        for (this.keyIndex = 0; this.keyIndex < num; this.keyIndex++) {
            addRow4Button(this.keyIndex, chars, rowWidth);
        }
    }

    public void fillRow2(int num, String[] chars) {
        this.row2Layout.removeAllViews();

        for (this.keyIndex = 0; this.keyIndex < num; this.keyIndex++) {
            addRow2Button(this.keyIndex, chars);
        }
    }

    public void fillRow3(int num, String[] chars) {
        this.row3Layout.removeAllViews();

        for (this.keyIndex = 0; this.keyIndex < num; this.keyIndex++) {
            addRow3Button(this.keyIndex, chars);
        }
    }

    /**
     * Runs for every touch in the window before normal dispatch. It hides the system keyboard
     * whenever a view is focused, so only the in-layout keyboard stays up, then passes the event
     * on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Adds the key's string at the end of the text through append, not at the cursor; a null entry
     * adds nothing.
     */
    public void appendChar(int position, String[] chars) {
        String appendedChar = chars[position];
        if (appendedChar != null) {
            this.editText.append(appendedChar);
        }
    }

    /**
     * Returns the first line with the most characters in the field's current text, split on
     * newline; on a tie the earlier line wins. Example: ab, cde, fgh gives cde. Empty text splits
     * into one empty line, so the result is an empty string.
     */
    public String longestLine(TextView tempTextView) {
        int longestLength = 0;
        String[] lines = this.editText.getText().toString().split("\n");
        String longestLine = "";
        for (String line : lines) {
            if (line.length() > longestLength) {
                longestLength = line.length();
                longestLine = line;
            }
        }
        return longestLine;
    }

    /**
     * Removes the single char before the selection start and puts the cursor back at that point.
     * Example: abc with the cursor at 3 gives selectIndex 2, text ab and cursor 2. With the cursor
     * at 0, selectIndex is -1 and nothing is removed.
     */
    public void backspace(View view) {
        if (this.editTextFocused) {
            // A non-empty selection clears the whole text, not just the selected range, before the
            // deletion step runs.
            if (this.editText.getSelectionEnd() - this.editText.getSelectionStart() > 0) {
                this.editText.getText().clear();
            }
            int selectIndex = this.editText.getSelectionStart() - 1;
            StringBuilder stringBuilder = new StringBuilder(this.editText.getText().toString());
            if (selectIndex >= 0) {
                stringBuilder.deleteCharAt(selectIndex);
                // setText replaces the whole content, so the cursor is set again at the deletion
                // point.
                this.editText.setText(stringBuilder.toString());
                this.editText.setSelection(selectIndex);
            }
        }
    }

    /**
     * Inflates one key from the shared button layout, sizes it to screenWidth / firstRowCount by
     * rowHeight and adds it to row 1. Example: 1080 pixels over 12 keys gives 90 pixels each. The
     * listener captures btnCounter and chars, so it keeps typing this page's string even after
     * keyIndex moves on.
     */
    public final void addRow1Button(int btnCounter, final String[] chars) {
        View button = this.inflater.inflate(R.layout.name_btnview, null);
        this.keyButton = button.findViewById(R.id.button_view);
        this.keyButton.setText(chars[btnCounter]);
        this.keyButton.setTypeface(this.keyTypeface);
        this.keyButton.getLayoutParams().width = this.screenWidth / this.firstRowCount;
        this.keyButton.getLayoutParams().height = this.rowHeight;
        this.keyButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When any text is selected, the whole text is cleared first, so the key
                        // press leaves only the new string.
                        if (Name_TEditTextActivity.this.editText.getSelectionEnd() - Name_TEditTextActivity.this.editText.getSelectionStart() > 0) {
                            Name_TEditTextActivity.this.editText.getText().clear();
                        }
                        Name_TEditTextActivity.this.appendChar(btnCounter, chars);
                    }
                });
        this.row1Layout.addView(button);
    }

    /**
     * Works like addRow1Button for row 2, with the width taken from secondRowCount.
     */
    public final void addRow2Button(int btnCounter, final String[] chars) {
        View button = this.inflater.inflate(R.layout.name_btnview, null);
        this.keyButton = button.findViewById(R.id.button_view);
        this.keyButton.setTypeface(this.keyTypeface);
        this.keyButton.setText(chars[btnCounter]);
        this.keyButton.getLayoutParams().width = this.screenWidth / this.secondRowCount;
        this.keyButton.getLayoutParams().height = this.rowHeight;
        this.keyButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Name_TEditTextActivity.this.editText.getSelectionEnd() - Name_TEditTextActivity.this.editText.getSelectionStart() > 0) {
                            Name_TEditTextActivity.this.editText.getText().clear();
                        }
                        Name_TEditTextActivity.this.appendChar(btnCounter, chars);
                    }
                });
        this.row2Layout.addView(button);
    }

    /**
     * Works like addRow1Button for row 3, with the width taken from thirdRowCount.
     */
    public final void addRow3Button(int btnCounter, final String[] chars) {
        View button = this.inflater.inflate(R.layout.name_btnview, null);
        this.keyButton = button.findViewById(R.id.button_view);
        this.keyButton.setText(chars[btnCounter]);
        this.keyButton.setTypeface(this.keyTypeface);
        this.keyButton.getLayoutParams().width = this.screenWidth / this.thirdRowCount;
        this.keyButton.getLayoutParams().height = this.rowHeight;
        this.keyButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Name_TEditTextActivity.this.editText.getSelectionEnd() - Name_TEditTextActivity.this.editText.getSelectionStart() > 0) {
                            Name_TEditTextActivity.this.editText.getText().clear();
                        }
                        Name_TEditTextActivity.this.appendChar(btnCounter, chars);
                    }
                });
        this.row3Layout.addView(button);
    }

    /**
     * Works like addRow1Button for row 4.
     */
    public final void addRow4Button(int btnCounter, final String[] chars, int rowWidth) {
        View button = this.inflater.inflate(R.layout.name_btnview, null);
        this.keyButton = button.findViewById(R.id.button_view);
        this.keyButton.setText(chars[btnCounter]);
        this.keyButton.setTypeface(this.keyTypeface);
        // Divides the reduced rowWidth passed in by fillRow4, not the full screen width.
        this.keyButton.getLayoutParams().width = rowWidth / this.fourthRowCount;
        this.keyButton.getLayoutParams().height = this.rowHeight;
        this.keyButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Name_TEditTextActivity.this.editText.getSelectionEnd() - Name_TEditTextActivity.this.editText.getSelectionStart() > 0) {
                            Name_TEditTextActivity.this.editText.getText().clear();
                        }
                        Name_TEditTextActivity.this.appendChar(btnCounter, chars);
                    }
                });
        this.row4Layout.addView(button);
    }

    /**
     * Passes the back press to the ad object first. The default handling then finishes the
     * activity without setting a result, which the caller receives as RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        this.startAppAd.onBackPressed();
        super.onBackPressed();
    }

    /**
     * Handles clicks from the text field, the change button, the enter button and the number
     * button. Page state lives in the button tags: the change button holds lower, upper, QWERTY or
     * numeric, and the number button holds num or ABC.
     */
    @Override
    public void onClick(View view) {
        // Tapping the field keeps the system keyboard hidden and shows the in-layout keyboard.
        if (view == this.editText) {
            setAlwaysHiddenMode();
            hideKeyboard(this.editText);
            showKeyboardViews();
        }
        // The first chain handles the symbol pages and sets the tag to numeric or QWERTY. The
        // second chain matches neither value, so one click makes at most one page change.
        if (view == this.changeButton) {
            this.changeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // QWERTY means the digits page is showing and moves to the second symbol page; numeric
            // moves back to digits.
            if (this.changeButton.getTag().equals(this.qwertyTag)) {
                this.row3Layout.setVisibility(View.INVISIBLE);
                setRowHeight(4);
                // Rows 1 and 4 reuse the counts set when "?123" was pressed (10 and 7). Row 2's
                // count is set on each symbol page: 9 for moreSymbolsRow2, 10 for symbolsRow2.
                this.secondRowCount = 9;
                fillRow1(this.firstRowCount, this.moreSymbolsRow1);
                fillRow2(this.secondRowCount, this.moreSymbolsRow2);
                fillRow4(this.fourthRowCount, this.moreSymbolsRow4);
                this.numButton.setText("ABC");
                this.numButton.setTag("ABC");
                this.changeButton.setTag("numeric");
                this.changeButton.setText("12#");
                this.changeButton.setGravity(Gravity.CENTER);
                this.changeButton.setPadding(0, DensityUtils.dpToPixels(getApplicationContext(), 16), 0, 0);

            } else if (this.changeButton.getTag().equals(this.numericTag)) {
                this.row3Layout.setVisibility(View.INVISIBLE);
                setRowHeight(4);
                this.secondRowCount = 10;
                fillRow1(this.firstRowCount, this.digitsRow1);
                fillRow2(this.secondRowCount, this.symbolsRow2);
                fillRow4(this.fourthRowCount, this.symbolsRow4);
                this.numButton.setText("ABC");
                this.numButton.setTag("ABC");
                this.changeButton.setTag("QWERTY");
                this.changeButton.setText("=/<");
                this.changeButton.setGravity(Gravity.CENTER);
                this.changeButton.setPadding(0, DensityUtils.dpToPixels(getApplicationContext(), 16), 0, 0);
            }

            // Swaps the letter pages and keeps the shift icon in step with the tag: upper turns
            // into lower with the off icon, and lower turns into upper with the on icon. Row
            // counts stay as they were.
            if (this.changeButton.getTag().equals(this.upperTag)) {
                this.changeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_shift_off, 0, 0);
                this.changeButton.setPadding(0, DensityUtils.dpToPixels(getApplicationContext(), 16), 0, 0);
                fillRow1(this.firstRowCount, this.row1Lower);
                fillRow2(this.secondRowCount, this.row2Lower);
                if (this.totalRows == 5) {
                    fillRow3(this.thirdRowCount, this.row3Lower);
                }
                fillRow4(this.fourthRowCount, this.row4Lower);
                this.numButton.setText("?123");
                this.changeButton.setTag("lower");
                this.numButton.setTag("num");
            } else if (this.changeButton.getTag().equals(this.lowerTag)) {
                this.changeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_shift_on, 0, 0);
                this.changeButton.setPadding(0, DensityUtils.dpToPixels(getApplicationContext(), 16), 0, 0);
                fillRow1(this.firstRowCount, this.row1Upper);
                fillRow2(this.secondRowCount, this.row2Upper);
                if (this.totalRows == 5) {
                    fillRow3(this.thirdRowCount, this.row3Upper);
                }
                fillRow4(this.fourthRowCount, this.row4Upper);
                this.changeButton.setTag("upper");
                this.numButton.setText("?123");
                this.numButton.setTag("num");
            }

        } else if (view == this.enterButton || view == this.backButton || view == this.changeButton || view == this.numButton) {
            if (view == this.enterButton) {
                // Appends a space before the newline, at the end of the text.
                this.editText.append(" \n");
            } else if (view == this.numButton) {
                // The tag is read once, so the ABC check below sees the value from before this
                // click. The new tag written by the num branch therefore doesn't run both branches
                // in one click.
                String tag = (String) this.numButton.getTag();
                if (tag.equals("num")) {
                    this.row3Layout.setVisibility(View.INVISIBLE);
                    this.changeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    this.backButton.setPadding(0, DensityUtils.dpToPixels(getApplicationContext(), 16.0f), 0, 0);
                    this.enterButton.setPadding(0, DensityUtils.dpToPixels(getApplicationContext(), 16.0f), 0, 0);
                    setRowHeight(4);
                    // Digits-page counts 10, 10 and 7 match the lengths of digitsRow1, symbolsRow2
                    // and symbolsRow4.
                    this.firstRowCount = 10;
                    this.secondRowCount = 10;
                    this.fourthRowCount = 7;
                    fillRow1(this.firstRowCount, this.digitsRow1);
                    fillRow2(this.secondRowCount, this.symbolsRow2);
                    fillRow4(this.fourthRowCount, this.symbolsRow4);
                    this.numButton.setText("ABC");
                    this.numButton.setGravity(Gravity.CENTER);
                    this.numButton.setTag("ABC");
                    this.changeButton.setTag("QWERTY");
                    this.changeButton.setText("=/<");
                    this.changeButton.setGravity(Gravity.CENTER);
                    this.changeButton.setPadding(0, 0, 0, 0);
                }

                // Back to letters. The counts are reloaded from resources because the number pages
                // overwrote them, and the page always restarts in lower case with shift off.
                if (tag.equals("ABC")) {
                    if (this.totalRows == 5) {
                        this.row3Layout.setVisibility(View.VISIBLE);
                        // A five-row layout shows row 3 again and splits the height five ways.
                        setRowHeight(5);
                    } else {
                        setRowHeight(4);
                    }
                    this.changeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_shift_off, 0, 0);
                    this.changeButton.setPadding(0, DensityUtils.dpToPixels(getApplicationContext(), 16.0F), 0, 0);
                    this.backButton.setPadding(0, DensityUtils.dpToPixels(getApplicationContext(), 16.0F), 0, 0);
                    this.enterButton.setPadding(0, DensityUtils.dpToPixels(getApplicationContext(), 16.0F), 0, 0);
                    this.firstRowCount = Integer.parseInt(getResources().getString(R.string.First_row_element));
                    this.secondRowCount = Integer.parseInt(getResources().getString(R.string.Second_row_element));
                    this.thirdRowCount = Integer.parseInt(getResources().getString(R.string.Third_row_element));
                    this.fourthRowCount = Integer.parseInt(getResources().getString(R.string.Forth_row_element));
                    fillRow1(this.firstRowCount, this.row1Lower);
                    fillRow2(this.secondRowCount, this.row2Lower);
                    if (this.totalRows == 5) {
                        fillRow3(this.thirdRowCount, this.row3Lower);
                    }
                    fillRow4(this.fourthRowCount, this.row4Lower);
                    this.changeButton.setTag("lower");
                    this.changeButton.setText("");
                    this.numButton.setText("?123");
                    this.numButton.setGravity(Gravity.CENTER);
                    this.numButton.setTag("num");
                }
            }

        }
    }

    /**
     * Order matters here: the row counts, totalRows, fourthRowKeyWidth, screen size and rowHeight
     * are all set before any fillRow call, because each key reads them when it is inflated.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.name_activity_edittext);
        // Starts with the system keyboard visible and the window resizing for it. onFocusChange,
        // onResume and dispatchTouchEvent then hide it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.bannerLayout = ((LinearLayout) findViewById(R.id.baannnerbottom));
        // The banner area is shown only when a network is connected or connecting, and is
        // otherwise removed from the layout.
        if (isNetworkAvailable()) {
            this.bannerLayout.setVisibility(View.VISIBLE);
        } else {
            this.bannerLayout.setVisibility(View.GONE);
        }

        getIntent().getStringExtra("stringtext");

        this.editText = findViewById(R.id.ed_text_new);

        this.cancelButton = findViewById(R.id.ib_cancel);
        this.cancelButton.setOnClickListener(this.cancelListener);

        this.doneButton = findViewById(R.id.ib_done);
        this.doneButton.setOnClickListener(this.doneListener);

        this.inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.keyTypeface = Typeface.createFromAsset(getAssets(), "font/font3.ttf");
        this.row1Layout = findViewById(R.id.row1);
        this.row2Layout = findViewById(R.id.row2);
        this.row3Layout = findViewById(R.id.row3);
        this.row4Layout = findViewById(R.id.row4);
        // Counts are string resources parsed as ints. A non-numeric value throws
        // NumberFormatException here, outside the try block below.
        this.firstRowCount = Integer.parseInt(getResources().getString(R.string.First_row_element));
        this.secondRowCount = Integer.parseInt(getResources().getString(R.string.Second_row_element));
        this.thirdRowCount = Integer.parseInt(getResources().getString(R.string.Third_row_element));
        this.fourthRowCount = Integer.parseInt(getResources().getString(R.string.Forth_row_element));
        this.totalRows = Integer.parseInt(getResources().getString(R.string.Total_row));
        this.fourthRowKeyWidth = ((int) getResources().getDimension(R.dimen.forth_row_key_width));
        this.keyboardRoot = findViewById(R.id.xK1);
        this.keyboardLayout = findViewById(R.id.xKeyBoard);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // Called before backButton and changeButton are assigned below, so setRowHeight looks both
        // up itself.
        setRowHeight(this.totalRows);
        this.mainLayout = findViewById(R.id.main_lay);
        this.backButton = findViewById(R.id.xBack);
        this.backButton.getLayoutParams().height = this.rowHeight;
        this.spaceButton = findViewById(R.id.xSpace);
        this.enterButton = findViewById(R.id.xDone);
        this.changeButton = findViewById(R.id.xChange);
        this.changeButton.getLayoutParams().height = this.rowHeight;
        this.numButton = findViewById(R.id.xNum);
        this.dotButton = findViewById(R.id.btn_dot);
        this.colonButton = findViewById(R.id.btn_colon);
        Typeface editTextTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/BLKCHCRY.TTF");
        this.editText.setFocusable(true);
        this.editText.setCursorVisible(true);
        this.editText.setTypeface(editTextTypeface);
        this.editText.setHorizontallyScrolling(true);
        this.editText.setHorizontalScrollBarEnabled(true);
        this.editText.setSelection(this.editText.getText().length());
        this.editText.setOnFocusChangeListener(this);
        this.editText.setOnClickListener(this);
        // The keyboard area gets a third of the screen height, the same third that setRowHeight
        // divides among the rows.
        this.mainLayout.getLayoutParams().height = this.screenHeight / 3;
        // Any exception while building the rows, such as a count larger than its array, is
        // swallowed and leaves the keys added up to that point.
        try {
            fillRow1(this.firstRowCount, this.row1Lower);
            fillRow2(this.secondRowCount, this.row2Lower);
            if (this.totalRows == 5) {
                this.row3Layout.setVisibility(View.VISIBLE);
                fillRow3(this.thirdRowCount, this.row3Lower);
            }
            fillRow4(this.fourthRowCount, this.row4Lower);
        } catch (Exception exception) {
        }

        // These calls make the activity the listener. A view holds only one click listener, so the
        // anonymous listeners set below replace it for the space, dot and colon buttons.
        this.spaceButton.setOnClickListener(this);
        this.enterButton.setOnClickListener(this);
        this.changeButton.setOnClickListener(this);
        this.numButton.setOnClickListener(this);
        this.dotButton.setOnClickListener(this);
        this.colonButton.setOnClickListener(this);
        this.spaceButton.setOnClickListener(this);

        // Backspace is driven by a touch listener that wraps backspace, not by a click listener.
        this.backButton.setOnTouchListener(
                new AutoRepeatTouchListener(
                        400, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Name_TEditTextActivity.this.backspace(view);
                    }
                }));
        this.spaceButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Name_TEditTextActivity.this.editText.append(" ");
                    }
                });
        this.dotButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Name_TEditTextActivity.this.editText.append(".");
                    }
                });
        // The button found as btn_colon appends a comma.
        this.colonButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Name_TEditTextActivity.this.editText.append(",");
                    }
                });
        // Shows the in-layout keyboard from the start, before the field has been tapped.
        showKeyboardViews();
    }

    /**
     * Field initializers run at construction, so both listeners exist before onCreate passes them
     * to the buttons.
     */
    public View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Name_TEditTextActivity.this.setResult(RESULT_CANCELED);
            Name_TEditTextActivity.this.finish();
        }
    };
    /**
     * Computes the longest line before showing the ad, then returns the result only from adHidden
     * or adNotDisplayed. adClicked and adDisplayed do nothing, so the activity stays open while an
     * ad is on screen.
     */
    public View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final TextView textView = new TextView(Name_TEditTextActivity.this);
            textView.setText(Name_TEditTextActivity.this.editText.getText());
            final String rectString = Name_TEditTextActivity.this.longestLine(textView);
            Name_TEditTextActivity.this.startAppAd.showAd(
                    new AdDisplayListener() {
                        @Override
                        public void adClicked(Ad ad) {
                        }

                        @Override
                        public void adDisplayed(Ad ad) {
                        }

                        @Override
                        public void adHidden(Ad ad) {
                            Intent intent = new Intent();
                            EditorConfig.enteredText = Name_TEditTextActivity.this.editText.getText().toString();
                            EditorConfig.currentText = Name_TEditTextActivity.this.editText.getText().toString();
                            // stringtext carries the field's Editable as a CharSequence extra;
                            // rectstring carries the longest line computed before the ad.
                            intent.putExtra("stringtext", Name_TEditTextActivity.this.editText.getText());
                            intent.putExtra("rectstring", rectString);
                            // The same text is also copied into EditorConfig's static fields.
                            Name_TEditTextActivity.this.setResult(RESULT_OK, intent);
                            Name_TEditTextActivity.this.finish();
                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            // Gives the same result as adHidden, for the case where no ad could be
                            // shown.
                            Intent intent = new Intent();
                            EditorConfig.enteredText = Name_TEditTextActivity.this.editText.getText().toString();
                            EditorConfig.currentText = Name_TEditTextActivity.this.editText.getText().toString();
                            intent.putExtra("stringtext", Name_TEditTextActivity.this.editText.getText());
                            intent.putExtra("rectstring", rectString);
                            Name_TEditTextActivity.this.setResult(RESULT_OK, intent);
                            Name_TEditTextActivity.this.finish();
                        }
                    });
        }
    };

    /**
     * Reacts only to the field gaining focus; losing focus changes nothing.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if ((view == this.editText) && (hasFocus)) {
            this.editTextFocused = true;
            // Keeps the system keyboard hidden once the field is focused, so the in-layout keyboard
            // is the only input.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.startAppAd.onPause();
    }

    /**
     * Hides the system keyboard each time the activity comes back to the foreground, then resumes
     * the ad object.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSoftKeyboard();
        this.startAppAd.onResume();
    }

    /**
     * Splits a third of the screen height among value rows using integer division: 1920 pixels and
     * 5 rows give 640 / 5 = 128, and 4 rows give 160. Only the change and back buttons are resized
     * here. Keys take the new rowHeight when rows are next filled, which is why callers fill rows
     * after calling this.
     */
    public void setRowHeight(int value) {
        this.rowHeight = 0;
        // Both buttons are looked up again because onCreate calls this method before assigning
        // those fields.
        this.changeButton = findViewById(R.id.xChange);
        this.backButton = findViewById(R.id.xBack);
        this.rowHeight = this.screenHeight / 3 / value;
        this.changeButton.getLayoutParams().height = this.rowHeight;
        this.backButton.getLayoutParams().height = this.rowHeight;
    }

    /**
     * Returns false so the event is not consumed; no view here registers the activity itself as a
     * touch listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
