/*
 * Shows reorder-level rows in a RecyclerView, one row per entry with product name, code and
 * quantity. The adapter keeps the list it was built with and changes it in place. removeItem and
 * restoreItem edit one position and notify only that row, so swipe-to-delete and undo animate.
 * reloadData replaces the whole contents and redraws every row. Each bound element must be a
 * ReorderLevelTO, since binding casts to it.
 */
package com.ui.inventory.notify;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonia.model.ObjectTO;
import com.solnonia.model.ReorderLevelTO;
import com.ui.inventory.R;

import java.util.List;

public class ReorderListAdapter extends RecyclerView.Adapter<ReorderListAdapter.ViewHolder> {

    /**
     * The caller's list object itself, so edits made through this adapter are seen by anyone
     * holding the same reference.
     */
    private final List<ObjectTO> reorderList;

    public ReorderListAdapter(final List<ObjectTO> reorderList) {
        this.reorderList = reorderList;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View listItem = layoutInflater.inflate(R.layout.list_reorder_notify, parent, false);
        final ViewHolder viewHolder = new ViewHolder(listItem);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ReorderLevelTO to = (ReorderLevelTO) reorderList.get(position);
        holder.prodName.setText(to.getProductName());
        holder.prodCode.setText(to.getProductCode());
        // The quantity is turned into text first, because an int passed straight to setText would
        // be read as a string resource id.
        holder.quantity.setText(String.valueOf(to.getProductQuantity()));
    }

    @Override
    public int getItemCount() {
        return reorderList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView prodName;
        final TextView prodCode;
        final TextView quantity;

        ViewHolder(final View itemView) {
            super(itemView);

            this.prodName = itemView.findViewById(R.id.prod_name);
            this.prodCode = itemView.findViewById(R.id.prod_code);
            this.quantity = itemView.findViewById(R.id.prod_quantity);
        }
    }

    public List<ObjectTO> getData() {
        return reorderList;
    }

    /**
     * The position must lie in 0..size-1, or List.remove throws before the RecyclerView is told
     * anything.
     */
    public void removeItem(final int position) {
        reorderList.remove(position);
        notifyItemRemoved(position);
    }

    public void restoreItem(final ReorderLevelTO item, final int position) {
        reorderList.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The list is cleared before copying, so reloadedList must be a different list object from the
     * one held here.
     */
    public void reloadData(final List<ObjectTO> reloadedList) {
        reorderList.clear();
        reorderList.addAll(reloadedList);
        notifyDataSetChanged();
    }
}
