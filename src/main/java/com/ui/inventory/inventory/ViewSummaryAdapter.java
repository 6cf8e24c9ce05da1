package com.ui.inventory.inventory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonia.model.InventorySummaryTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import java.util.List;

/**
 * ViewSummaryAdapter class used to render the
 * UI content in recycler view
 */

public class ViewSummaryAdapter extends RecyclerView.Adapter<ViewSummaryAdapter.SummaryItemViewHolder> {

    private final List<ObjectTO> summaryListTO;

    /**
     * constructor for ViewSummaryAdapter
     *
     * @param objectTOs List objectTO
     */
    public ViewSummaryAdapter(List<ObjectTO> objectTOs) {
        this.summaryListTO = objectTOs;
    }

    @Override
    public SummaryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // get context from parent and inflate view from xml
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_view_summary, parent, false);
        return new SummaryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SummaryItemViewHolder holder, int position) {

        // actual data for list item
        InventorySummaryTO currentItem = (InventorySummaryTO) summaryListTO.get(position);

        // bind data with view elements
        holder.prodName.setText(currentItem.getProdName() + "/" + currentItem.getProdCode());
        holder.quantity.setText(String.valueOf(currentItem.getQuantity()));
    }

    @Override
    public int getItemCount() {
        // A null list from the query counts as empty, so nothing is bound.
        return summaryListTO == null ? 0 : summaryListTO.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is the row position, so it stays stable only while the list order does not
        // change.
        return position;
    }

    /**
     * SummaryItemViewHolder class used for
     * setting the holder elements
     */
    public static class SummaryItemViewHolder extends RecyclerView.ViewHolder {

        final TextView prodName;
        final TextView quantity;


        SummaryItemViewHolder(View view) {
            super(view);

            prodName = view.findViewById(R.id.prod_name);
            // The quantity is written into the view whose id is measurement.
            quantity = view.findViewById(R.id.measurement);
        }
    }
}
