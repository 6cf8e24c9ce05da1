package com.ui.inventory.sale;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonia.model.GstTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import java.util.List;

public class AddGstAdapter extends RecyclerView.Adapter<AddGstAdapter.AddSaleItemViewHolder> {
    private final List<ObjectTO> gstListTO;

    public AddGstAdapter(List<ObjectTO> gstListTO) {
        this.gstListTO = gstListTO;
    }

    @Override
    public AddSaleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_gst, parent, false);
        return new AddSaleItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AddSaleItemViewHolder holder, int position) {
        GstTO gstTO = (GstTO) gstListTO.get(holder.getAdapterPosition());

        holder.prodName.setText(gstTO.getProdName());
        holder.netAmount.setText(String.valueOf(gstTO.getNetAmount()));
        holder.cgst.setText(String.valueOf(gstTO.getCgst()));
        holder.sgst.setText(String.valueOf(gstTO.getSgst()));
    }

    @Override
    public int getItemCount() {
        return gstListTO == null ? 0 : gstListTO.size();
    }

    public void addValue(GstTO gstTO) {
        gstListTO.add(gstTO);
        notifyDataSetChanged();
    }

    public void replaceValue(int position, GstTO gstTO) {
        gstListTO.set(position, gstTO);
        notifyDataSetChanged();
    }

    public void clearAll() {
        gstListTO.clear();
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        gstListTO.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class AddSaleItemViewHolder extends RecyclerView.ViewHolder {
        final TextView prodName;
        final TextView netAmount;
        final TextView cgst;
        final TextView sgst;

        AddSaleItemViewHolder(View itemView) {
            super(itemView);

            prodName = itemView.findViewById(R.id.sale_prod_name);
            netAmount = itemView.findViewById(R.id.sale_net_amount);
            cgst = itemView.findViewById(R.id.sale_cgst);
            sgst = itemView.findViewById(R.id.sale_sgst);
        }
    }
}
