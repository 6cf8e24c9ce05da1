/*
 * Shows a list of GST line items in a RecyclerView, one row per item with product name, net
 * amount, CGST and SGST as text. The adapter keeps the caller's list itself, not a copy. The add,
 * replace, clear and remove methods change that list in place and then call notifyDataSetChanged
 * to redraw every row. A null list shows zero rows, but the mutating methods need a non-null list.
 */
package com.ui.inventory.returnproduct;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonia.model.GstTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import java.util.List;

public class AddGstAdapter extends RecyclerView.Adapter<AddGstAdapter.AddRtnItemViewHolder> {
    private final List<ObjectTO> gstListTO;

    public static class AddRtnItemViewHolder extends RecyclerView.ViewHolder {
        final TextView prodName;
        final TextView netAmount;
        final TextView cgst;
        final TextView sgst;
        AddRtnItemViewHolder(View view) {
            super(view);
            prodName  = view.findViewById(R.id.sale_prod_name);
            netAmount  = view.findViewById(R.id.sale_net_amount);
            cgst = view.findViewById(R.id.sale_cgst);
            sgst = view.findViewById(R.id.sale_sgst);
        }
    }

    public AddGstAdapter(List<ObjectTO> gstListTO) {
        this.gstListTO = gstListTO;
    }

    public AddRtnItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_gst, parent, false);
        return new AddRtnItemViewHolder(v);
    }

    public void onBindViewHolder(AddRtnItemViewHolder viewHolder, int position) {
        // Reads by getAdapterPosition rather than the position argument, and every element must be
        // a GstTO or the cast throws ClassCastException.
        GstTO addGstTO = (GstTO) gstListTO.get(viewHolder.getAdapterPosition());
        viewHolder.prodName.setText(addGstTO.getProdName());
        viewHolder.netAmount.setText(String.valueOf(addGstTO.getNetAmount()));
        viewHolder.cgst.setText(String.valueOf(addGstTO.getCgst()));
        viewHolder.sgst.setText(String.valueOf(addGstTO.getSgst()));
    }

    public int getItemCount() {
        if (this.gstListTO == null) {
            return 0;
        }
        return this.gstListTO.size();
    }

    public void addValue(GstTO addGstTO) {
        this.gstListTO.add(addGstTO);
        notifyDataSetChanged();
    }

    public void replaceValue(int index, GstTO gstTO) {
        // Index must lie in 0..size-1, otherwise set throws IndexOutOfBoundsException.
        this.gstListTO.set(index, gstTO);
        notifyDataSetChanged();
    }

    public void clearAll() {
        this.gstListTO.clear();
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // Removes by index, so later rows shift up by one; removing position 1 of three leaves the
        // old third row at 1.
        this.gstListTO.remove(position);
        notifyDataSetChanged();
    }

    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever an earlier row is removed.
        return position;
    }
}
