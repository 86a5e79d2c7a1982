/*
 * Adapts a list of drawable resource ids to a grid: getItem gives the boxed id, getItemId gives
 * the position, and getView reuses a recycled ImageView when it is given one.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid cells showing the sticker drawables, in list order.
 */
public class StickerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    public int getCount() {
        return stickerIds.size();
    }

    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Cells are 80 dp tall with an eighth of that as padding, e.g. 160 px and 20 px at
            // density 2; only new views get these settings.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setPadding(size / 8, size / 8, size / 8, size / 8);
        }
        // The image is set every time, since a recycled cell still shows its old sticker.
        imageView.setImageResource(stickerIds.get(position));
        return imageView;
    }
}
