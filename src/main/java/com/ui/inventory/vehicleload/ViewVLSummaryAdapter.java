/*
 * Binds vehicle load summary entries to a read-only list, one row per entry, showing name and code
 * joined by a slash, plus the quantity. It keeps the caller's list without copying it and has no
 * methods to change it.
 */
package com.ui.inventory.vehicleload;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonia.model.ObjectTO;
import com.solnonia.model.VechicleLoadSummaryTO;
import com.ui.inventory.R;

import java.util.List;

public class ViewVLSummaryAdapter extends RecyclerView.Adapter<ViewVLSummaryAdapter.SummaryItemViewHolder> {

    /**
     * Entries must be VechicleLoadSummaryTO because binding casts them; a null list gives zero
     * rows.
     */
    private final List<ObjectTO> summaryListTO;

    public ViewVLSummaryAdapter(List<ObjectTO> list) {
        summaryListTO = list;
    }

    @Override
    public SummaryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_summary, parent, false);
        return new SummaryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SummaryItemViewHolder holder, int position) {
        VechicleLoadSummaryTO vechicleLoadSummaryTO = (VechicleLoadSummaryTO) summaryListTO.get(position);
        // For example, name "Rice" and code "R01" display as "Rice/R01".
        holder.prodName.setText(vechicleLoadSummaryTO.getProdName() + "/" + vechicleLoadSummaryTO.getProdCode());
        // String.valueOf stops setText(int) from reading the quantity as a resource id.
        holder.quantity.setText(String.valueOf(vechicleLoadSummaryTO.getQuantity()));
    }

    @Override
    public int getItemCount() {
        return summaryListTO == null ? 0 : summaryListTO.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; the quantity goes into the view with
     * id measurement.
     */
    public static class SummaryItemViewHolder extends RecyclerView.ViewHolder {
        final TextView prodName;
        final TextView quantity;

        SummaryItemViewHolder(View itemView) {
            super(itemView);
            prodName = itemView.findViewById(R.id.prod_name);
            quantity = itemView.findViewById(R.id.measurement);
        }
    }
}
