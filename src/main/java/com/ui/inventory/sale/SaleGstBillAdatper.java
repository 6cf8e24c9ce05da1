/*
 * Shows the GST lines of a bill in a RecyclerView, one row per product with name, net amount, CGST
 * and SGST. It reads the list it was given and never changes it, and the rows match the GST part
 * of the printed bill.
 */
package com.ui.inventory.sale;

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

public class SaleGstBillAdatper extends RecyclerView.Adapter<SaleGstBillAdatper.AddGstItemViewHolder> {

    /**
     * The list passed in by the billing screen; each entry must be a GstTO.
     */
    private final List<ObjectTO> gstListTO;

    public SaleGstBillAdatper(List<ObjectTO> objects) {
        gstListTO = objects;
    }

    @Override
    public AddGstItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_gst_billing, parent, false);
        return new AddGstItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AddGstItemViewHolder holder, int position) {
        // The position is read from the holder; each value is turned into text with
        // String.valueOf.
        GstTO gstTO = (GstTO) gstListTO.get(holder.getAdapterPosition());
        holder.prodName.setText(gstTO.getProdName());
        holder.netAmount.setText(String.valueOf(gstTO.getNetAmount()));
        holder.cgst.setText(String.valueOf(gstTO.getCgst()));
        holder.sgst.setText(String.valueOf(gstTO.getSgst()));

    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return gstListTO == null ? 0 : gstListTO.size();
    }


    /**
     * The id is the row index.
     */
    @Override public long getItemId(int position) {
        return position;
    }



    /**
     * Caches the four text views and the card once per inflated row.
     */
    public static class AddGstItemViewHolder extends RecyclerView.ViewHolder {
        final TextView prodName;
        final TextView netAmount;
        final TextView cgst;
        final TextView sgst;
        final CardView cardView;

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
