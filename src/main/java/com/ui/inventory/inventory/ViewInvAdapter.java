/*
 * Shows saved inventory rows in a read-only list, each with its name and code, quantity, date and
 * price. The list given to the constructor is kept by reference; addAll replaces its contents,
 * updateData appends to them, and both redraw every row.
 */
package com.ui.inventory.inventory;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.model.InventoryTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import java.util.List;
import java.util.Locale;

public class ViewInvAdapter extends RecyclerView.Adapter<ViewInvAdapter.ViewInvItemViewHolder> {

    /**
     * Every element is cast to InventoryTO when bound, so only InventoryTO objects may be stored.
     */
    private final List<ObjectTO> inventoryTOList;

    public ViewInvAdapter(List<ObjectTO> inventoryTOList) {
        this.inventoryTOList = inventoryTOList;
    }

    /**
     * Clears first and then copies, so the shown rows become exactly the given ones; passing the
     * adapter's own list would empty it before the copy.
     */
    public void addAll(List<ObjectTO> inventoryTOList) {
        this.inventoryTOList.clear();
        this.inventoryTOList.addAll(inventoryTOList);
        notifyDataSetChanged();
    }

    /**
     * Adds after the rows already shown, without removing or merging duplicates.
     */
    public void updateData(List<ObjectTO> inventoryTOList) {
        this.inventoryTOList.addAll(inventoryTOList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewInvItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_inventory, parent, false);
        return new ViewInvItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewInvAdapter.ViewInvItemViewHolder holder, int position) {
        final InventoryTO inventoryTO = (InventoryTO) this.inventoryTOList.get(position);
        // Name and code are shown together, split by "/".
        holder.invName.setText(inventoryTO.getProdName() + "/" + inventoryTO.getProdCode());
        holder.invQuantity.setText(String.valueOf(inventoryTO.getQuantity()));
        // The stored date is passed through InvUtilDate to get the form shown on screen.
        holder.invDate.setText(InvUtilDate.convertUIFormat(inventoryTO.getDate()));
        // Two decimals in the device locale: 12.5 becomes "12.50", or "12,50" where the comma is
        // the decimal mark.
        holder.invPrice.setText(String.format(Locale.getDefault(), "%.2f", inventoryTO.getPrice()));
    }

    @Override
    public int getItemCount() {
        // Reports zero for a null list; addAll and updateData have no such check.
        return this.inventoryTOList == null ? 0 : this.inventoryTOList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    public static class ViewInvItemViewHolder extends RecyclerView.ViewHolder {

        final TextView invName;
        final TextView invQuantity;
        final TextView invPrice;
        final TextView invDate;

        ViewInvItemViewHolder(View view) {
            super(view);
            invName = view.findViewById(R.id.inv_prod_name);
            invQuantity = view.findViewById(R.id.inv_prod_quantity);
            invPrice = view.findViewById(R.id.inv_prod_price);
            invDate = view.findViewById(R.id.inv_prod_date);
        }
    }
}
