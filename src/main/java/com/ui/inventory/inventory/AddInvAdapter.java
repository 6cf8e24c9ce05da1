/*
 * Holds the rows of a batch of inventory entries that is still being built and shows each one as
 * an editable card. The list passed to the constructor is the caller's own list, and the adapter
 * keeps that same reference, so addValue, replaceValue, removeData and clearAll change the
 * caller's data directly before they redraw. Edit and delete taps pass the row's current position
 * to an ItemClickListener, which must be set with setClickListener before any row can be tapped.
 */
package com.ui.inventory.inventory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnonia.model.InventoryTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import java.util.List;

public class AddInvAdapter extends RecyclerView.Adapter<AddInvAdapter.AddInvItemViewHolder> {

    /**
     * Each adapter keeps its own listener, so a closed screen is not held by a static field; a
     * click before any listener is set throws NullPointerException.
     */
    private ItemClickListener clickListener;
    /**
     * Shared with whoever built the adapter; every element is cast to InventoryTO when bound, so
     * the list must hold only InventoryTO objects.
     */
    private final List<ObjectTO> inventoryTOList;

    public AddInvAdapter(List<ObjectTO> inventoryTOList) {
        this.inventoryTOList = inventoryTOList;
    }

    /**
     * Each mutator redraws the whole list instead of one row, which is what keeps the positions
     * handed to the listener in step with the list after inserts and removals.
     */
    public void addValue(InventoryTO inventoryTO) {
        this.inventoryTOList.add(inventoryTO);
        notifyDataSetChanged();
    }

    /**
     * Position comes from the listener's onEdit, so it must still be a valid index into the list.
     */
    public void replaceValue(int position, InventoryTO inventoryTO) {
        this.inventoryTOList.set(position, inventoryTO);
        notifyDataSetChanged();
    }

    public void clearAll() {
        this.inventoryTOList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddInvItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_add_inventory, parent, false);
        return new AddInvItemViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull final AddInvAdapter.AddInvItemViewHolder holder, int position) {
        // The holder's adapter position is used rather than the position parameter; for a freshly
        // bound holder the two match.
        final InventoryTO inventoryTO = (InventoryTO) this.inventoryTOList.get(holder.getAdapterPosition());
        holder.invName.setText(inventoryTO.getProdName());
        holder.invQuantity.setText(String.valueOf(inventoryTO.getQuantity()));
        holder.invPrice.setText(String.valueOf(inventoryTO.getPrice()));
        holder.invDate.setText(inventoryTO.getDate());
        holder.invView.setCardBackgroundColor(Color.WHITE);
        // The position is read when the button is tapped, not when the row is bound, so a row that
        // moved up after an earlier delete still reports its current index.
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onEdit(holder.getAdapterPosition());
            }
        });
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onDelete(holder.getAdapterPosition());
            }
        });
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Reports zero when the adapter was built with a null list; the mutators have no such
        // check.
        return this.inventoryTOList == null ? 0 : this.inventoryTOList.size();
    }

    public void removeData(int position) {
        this.inventoryTOList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Row ids are simply the positions, so an id changes whenever rows before it are removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface ItemClickListener {
        void onEdit(int position);

        void onDelete(int position);
    }

    public static class AddInvItemViewHolder extends RecyclerView.ViewHolder {

        final TextView invName;
        final TextView invQuantity;
        final TextView invPrice;
        final TextView invDate;
        final CardView invView;
        final ImageButton editBtn;
        final ImageButton deleteBtn;

        AddInvItemViewHolder(View view) {
            super(view);
            invName = view.findViewById(R.id.inv_prod_name);
            invQuantity = view.findViewById(R.id.inv_prod_quantity);
            invPrice = view.findViewById(R.id.inv_prod_price);
            invDate = view.findViewById(R.id.inv_prod_date);
            invView = view.findViewById(R.id.card_view);
            editBtn = view.findViewById(R.id.edit_btn);
            deleteBtn = view.findViewById(R.id.delete_btn);
        }
    }
}
