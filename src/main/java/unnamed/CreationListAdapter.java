/*
 * ArrayAdapter over a list of file paths, and it holds the very list it was given; each cell
 * decodes its file into an ImageView 100 dp square, centre-cropped.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The grid of MyCreationActivity: a thumbnail of each saved picture, in the order of the list.
 */
public class CreationListAdapter extends ArrayAdapter<String> {

    public CreationListAdapter(Context context, ArrayList<String> paths) {
        // Resource id 0 is passed because getView is overridden and builds its own views.
        super(context, 0, paths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
        int size = DisplayUtils.dpToPx(getContext(), 100);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The file is decoded again on each getView with no downsampling; a path that cannot be
        // decoded gives null, and the cell stays blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getItem(position)));
        return imageView;
    }
}
