package com.pa.nearByplaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.pa_traveldemo.R;

import java.util.List;

/**
 * The grid of place kinds on the near-by map: one cell per kind, its icon above its name. The
 * lists are kept by reference and read by position.
 */
public class Map_Grid extends BaseAdapter {
    Context context;
    List<Bitmap> images;
    List<String> names;

    public Map_Grid(Context context, List<Bitmap> images, List<String> names) {
        this.context = context;
        this.images = images;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count follows names, so images must hold at least as many bitmaps or getView throws
        // for the missing position.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the lists change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is refilled below, so both the icon and the name always come from this
        // position.
        View cell = convertView;
        if (cell == null) {
            // The cell is inflated against the parent for its layout params but not attached,
            // because the grid attaches it itself.
            cell = LayoutInflater.from(context).inflate(R.layout.map_grid, parent, false);
        }
        ((ImageView) cell.findViewById(R.id.map_grid_image)).setImageBitmap(images.get(position));
        ((TextView) cell.findViewById(R.id.map_grid_text)).setText(names.get(position));
        return cell;
    }
}
