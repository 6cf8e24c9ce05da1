package com.ui.inventory.returnproduct;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.ReturnTO;
import com.ui.inventory.R;

import java.util.List;
import java.util.Locale;

public class ViewReturnAdapter extends RecyclerView.Adapter<ViewReturnAdapter.ViewReturnItemViewHolder> {
    private final List<ObjectTO> returnToList;

    public ViewReturnAdapter(List<ObjectTO> returnToList) {
        this.returnToList = returnToList;
    }

    public void addAll(List<ObjectTO> objectTOList) {
        returnToList.clear();
        returnToList.addAll(objectTOList);
        notifyDataSetChanged();
    }

    public void updateData(List<ObjectTO> objectTOList) {
        returnToList.addAll(objectTOList);
        notifyDataSetChanged();
    }

    @Override
    public ViewReturnItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_inventory, parent, false);
        return new ViewReturnItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewReturnItemViewHolder holder, int position) {
        ReturnTO returnTO = (ReturnTO) returnToList.get(position);

        holder.prodName.setText(returnTO.getProdName() + "/" + returnTO.getProdCode());
        holder.quantity.setText(String.valueOf(returnTO.getQuantity()));
        holder.date.setText(InvUtilDate.convertUIFormat(returnTO.getDate()));
        holder.totalPrice.setText(String.format(Locale.getDefault(), "%.2f", returnTO.getTotal()));
    }

    @Override
    public int getItemCount() {
        return returnToList == null ? 0 : returnToList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewReturnItemViewHolder extends RecyclerView.ViewHolder {
        final TextView prodName;
        final TextView totalPrice;
        final TextView quantity;
        final TextView date;

        ViewReturnItemViewHolder(View itemView) {
            super(itemView);

            prodName = itemView.findViewById(R.id.inv_prod_name);
            quantity = itemView.findViewById(R.id.inv_prod_quantity);
            totalPrice = itemView.findViewById(R.id.inv_prod_price);
            date = itemView.findViewById(R.id.inv_prod_date);
        }
    }
}
