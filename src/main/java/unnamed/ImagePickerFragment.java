/*
 * Turns its page argument into an asset folder, lists the file names in it and shows them in a
 * three-column grid. A tap puts the asset-relative path in the PATH extra of the host activity's
 * result and finishes that activity, so the host closes on the first pick.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.IOException;

/**
 * One page of the background picker: a grid of the pictures in assets/background/<category>.
 */
public class ImagePickerFragment extends Fragment {
    public static final String[] CATEGORIES = {"gradient", "rain", "beach", "nature", "love"};

    public static ImagePickerFragment newInstance(int page) {
        ImagePickerFragment fragment = new ImagePickerFragment();
        Bundle args = new Bundle();
        // The page is kept in the arguments bundle, so it survives the fragment being recreated.
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Page 1 gives background/rain; a page outside 0 to 4 throws.
        final String folder = "background/" + CATEGORIES[getArguments().getInt("page")];
        String[] names;
        try {
            // list returns bare names, which is why folder + "/" is joined on below.
            names = getActivity().getAssets().list(folder);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(getActivity(), 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = new ImageView(getContext());
                // Each cell gets a new ImageView, decoded at full size on each getView call.
                ImageLoader.getInstance().loadImage(folder + "/" + getItem(position), iv);
                return iv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The path looks like background/rain/2.png, the form that ImageLoader.loadImage
                // takes.
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("PATH", folder + "/" + parent.getItemAtPosition(position)));
                getActivity().finish();
            }
        });
        return grid;
    }
}
