/*
 * Filters a caller-supplied list of strings by case-insensitive substring and shows the matches as
 * black 18sp text on white rows. The Filter's performFiltering builds the match list from source,
 * and publishResults swaps it into mData. getCount and getItem read mData instead of the
 * superclass's own storage, so no row is shown until a filter run has published matches.
 */
package com.ui.inventory.custom;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ui.inventory.R;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

public class NCArrayAdapter extends ArrayAdapter<String> {

    private static final Logger logger = LoggerFactory.getLogger(NCArrayAdapter.class);

    /**
     * Current matches; it is only ever replaced as a whole, never edited in place.
     */
    private List<String> mData = new ArrayList<>();
    private final Context context;

    /**
     * Full list searched by every filter run, kept as the reference passed in.
     */
    private final List<String> source;

    public NCArrayAdapter(@NonNull Context context,
            int resource, List<String> source) {

        super(context, resource);

        this.source = source;

        this.context = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @NonNull
    @Override
    public View getView(int position,@Nullable View convertView,@NonNull ViewGroup parent) {

        // The superclass builds this view from the resource and fills its text through the
        // overridden getItem, so the text is the mData entry; only that text is carried over to
        // the row below.
        TextView previewView = (TextView)super.getView(position, convertView, parent);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call, so convertView is not reused for the returned view.
        TextView customView = (TextView)inflater.inflate(R.layout.list_view,parent,false);

        customView.setText(previewView.getText());

        customView.setTextColor(Color.BLACK);

        customView.setTextSize(COMPLEX_UNIT_SP,18F);

        customView.setBackgroundColor(Color.WHITE);

        return customView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence search) {

                FilterResults filterResults = new FilterResults();

                List<String> filteredItems = new ArrayList<>();

                // A null query leaves values null and count 0, so publishResults empties mData.
                if (search != null) {

                    try {

                        // Example: the query "Ab" matches "CAB" and "abc" but not "ax".
                        String searchString = search.toString().toLowerCase();

                        for (String listItem : source) {

                            if(listItem.toLowerCase().contains(searchString) )
                                filteredItems.add(listItem);
                        }

                    } catch (Exception e) {

                        // A failure mid-loop, such as a null entry in source, is only logged;
                        // matches found before it are still published.
                        logger.error("E9: "+e.getMessage());
                    }

                    filterResults.values = filteredItems;
                    filterResults.count = filteredItems.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // With zero matches, mData is emptied and only an invalidation is signalled.
                if (filterResults != null && filterResults.count > 0) {

                    // Unchecked cast; values holds the ArrayList built in performFiltering.
                    mData = (List<String>) filterResults.values;

                    notifyDataSetChanged();

                } else {

                    mData = new ArrayList<>();

                    notifyDataSetInvalidated();
                }


            }
        };
    }
}
