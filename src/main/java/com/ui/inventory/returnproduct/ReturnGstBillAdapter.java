/*
 * Binds the GST rows of a return bill into read-only RecyclerView rows, each showing product name,
 * net amount, CGST and SGST. It reuses the sale name id inside its own GST row layout and has no
 * click handling.
 */
package com.ui.inventory.returnproduct;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonia.model.GstTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import java.util.List;

public class ReturnGstBillAdapter extends RecyclerView.Adapter<ReturnGstBillAdapter.AddGstItemViewHolder> {

    /**
     * Kept as passed in; every element must be a GstTO, since binding casts it, and the product
     * name is shown in full, unlike the item rows, which cut it at the last '-'.
     */
    private final List<ObjectTO> gstListTO;

    public ReturnGstBillAdapter(List<ObjectTO> gstListTO) {
        this.gstListTO = gstListTO;
    }

    @Override
    public void onBindViewHolder(AddGstItemViewHolder holder, final int position) {
        GstTO gstTO = (GstTO) gstListTO.get(holder.getAdapterPosition());

        holder.prodName.setText(gstTO.getProdName());
        holder.netAmount.setText(String.valueOf(gstTO.getNetAmount()));
        holder.cgst.setText(String.valueOf(gstTO.getCgst()));
        holder.sgst.setText(String.valueOf(gstTO.getSgst()));

    }

    @Override
    public int getItemCount() {
        // A null list yields an empty GST table instead of failing.
        return gstListTO == null ? 0 : gstListTO.size();
    }

    @Override
    public AddGstItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.list_gst_billing, viewGroup, false);
        return new AddGstItemViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across changes to the list.
        return position;
    }

    public static class AddGstItemViewHolder extends RecyclerView.ViewHolder {

        final CardView cardView;
        final TextView prodName;
        final TextView netAmount;
        final TextView cgst;
        final TextView sgst;

        AddGstItemViewHolder(View view) {
            super(view);
            prodName = view.findViewById(R.id.sale_prod_name);
            netAmount = view.findViewById(R.id.sale_net_amount);
            cgst = view.findViewById(R.id.sale_cgst);
            sgst = view.findViewById(R.id.sale_sgst);

            cardView = view.findViewById(R.id.card_view);
        }
    }
}
