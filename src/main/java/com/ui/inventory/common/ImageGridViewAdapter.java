/*
 * Fills each grid cell from an ImageTO, setting the picture and the title text on views found by
 * id in the given layout.
 */
package com.ui.inventory.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonia.model.ImageTO;
import com.ui.inventory.R;

import java.util.List;

/**
 * Grid of product pictures, each with its title; getItem returns the ImageTO.
 */
public class ImageGridViewAdapter extends ArrayAdapter<ImageTO> {

    /**
     * Kept for inflating cells; the layout must contain an ImageView grid_item_image and a
     * TextView grid_item_title, or the casts or setters in getView fail.
     */
    private final int layout;

    public ImageGridViewAdapter(@NonNull Context context, int layout, List<ImageTO> images) {
        super(context, layout, images);
        this.layout = layout;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled cell is reused and only its contents are replaced; inflating with
        // attachToRoot false lets the grid attach the new cell itself.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ImageTO imageTO = getItem(position);
        ((ImageView) view.findViewById(R.id.grid_item_image)).setImageBitmap(imageTO.getImage());
        ((TextView) view.findViewById(R.id.grid_item_title)).setText(imageTO.getTitle());
        return view;
    }
}
