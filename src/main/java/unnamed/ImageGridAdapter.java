/*
 * Adapter that maps grid positions onto the shared path list. Picture cells are loaded by Glide
 * into recycled views, and the trailing add cell is the only position for which getItem returns
 * null.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talratra.fruit.R;

import java.util.ArrayList;

/**
 * Grid of picked image paths. While fewer than MAX are held, one more cell at the end shows the
 * "add" icon. The list is the caller's own; it changes it and calls notifyDataSetChanged.
 */
public class ImageGridAdapter extends BaseAdapter {
    private static final int MAX = 5;
    private Context context;
    private ArrayList<String> images;

    public ImageGridAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // Example: 3 images give 4 cells; 5 images give 5, with no add cell.
        return images.size() < MAX ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        // Null marks the add cell.
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself; ids do not follow an image when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.iv_grid_image);
        if (position < images.size()) {
            // Set on every call, because a recycled view may come from the add cell, which uses
            // CENTER.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(images.get(position)).into(imageView);
        } else {
            // Cancels any Glide load still pending on a recycled view, so a late picture does not
            // cover the add icon.
            Glide.with(context).clear(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(android.R.drawable.ic_input_add);
        }
        return convertView;
    }
}
