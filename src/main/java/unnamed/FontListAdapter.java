/*
 * Pairs each FontItem with the font path at the same index in the edit screen's fontPaths array
 * and renders the pair as a padded text row.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.Priberix.Communication.PhotoPeNameLikhe.Activity.Name_EditActivity;

import java.util.ArrayList;

/**
 * Row i shows its sample text in fontPaths[i] of the edit screen, the font the dialog applies.
 */
public class FontListAdapter extends ArrayAdapter<FontItem> {
    public final String[] fontPaths;

    public FontListAdapter(Activity activity, ArrayList<FontItem> items, Context context) {
        super(context, 0, items);
        // The activity must be a Name_EditActivity, and fontPaths needs at least as many entries
        // as there are items.
        fontPaths = ((Name_EditActivity) activity).fontPaths;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each row shown is a new TextView with a freshly loaded font.
        TextView row = new TextView(parent.getContext());
        row.setPadding(24, 24, 24, 24);
        row.setTextSize(22);
        row.setText(getItem(position).sampleText);
        row.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[position]));
        return row;
    }
}
