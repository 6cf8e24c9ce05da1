/*
 * Shows an editable list of vehicle load entries, each row with product name, quantity, date and
 * edit and delete buttons. The adapter keeps a reference to the caller's list, not a copy, so
 * addValue, replaceValue, removeData and clearAll change that same list and then redraw every row.
 * A tap on a row's button passes the row's current adapter position to the registered
 * ItemClickListener, which does the actual edit or delete.
 */
package com.ui.inventory.vehicleload;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnonia.model.ObjectTO;
import com.solnonia.model.VehicleLoadTO;
import com.ui.inventory.R;

import java.util.List;

public class AddVehicleLoadAdapter extends RecyclerView.Adapter<AddVehicleLoadAdapter.AddVehicleLoadItemViewHolder> {

    /**
     * Entries must be VehicleLoadTO because binding casts them; getItemCount treats null as empty,
     * while the mutating methods need a non-null, modifiable list.
     */
    private final List<ObjectTO> vehicleLoadTOList;
    /**
     * Each adapter keeps its own listener, so a closed screen is not held by a static field; it
     * must be set before a button is tapped, or the click throws.
     */
    private ItemClickListener clickListener;

    public AddVehicleLoadAdapter(List<ObjectTO> list) {
        vehicleLoadTOList = list;
    }

    /**
     * The click handlers read this field when tapped, not when bound, so a new listener also
     * applies to rows bound earlier.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public AddVehicleLoadAdapter.AddVehicleLoadItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_add_vehicle_load, parent, false);
        return new AddVehicleLoadItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddVehicleLoadItemViewHolder holder, int position) {
        VehicleLoadTO vehicleLoadTO = (VehicleLoadTO) vehicleLoadTOList.get(holder.getAdapterPosition());
        holder.prodName.setText(vehicleLoadTO.getProdName());
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        holder.vehQuantity.setText(String.valueOf(vehicleLoadTO.getQuantity()));
        // The date is shown as stored, with no conversion for display.
        holder.vehDate.setText(vehicleLoadTO.getDate());
        // A fresh handler is set on each bind, replacing the one from the recycled view's previous
        // row.
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The position is read at tap time, so after a removal it matches the row's
                // current place; during a pending change it can be RecyclerView.NO_POSITION (-1).
                clickListener.onEdit(holder.getAdapterPosition());
            }
        });
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onDelete(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return vehicleLoadTOList == null ? 0 : vehicleLoadTOList.size();
    }

    /**
     * Ids equal positions, so an entry's id changes when an earlier row is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends at the end; notifyDataSetChanged rebinds every visible row instead of animating the
     * one insert.
     */
    public void addValue(VehicleLoadTO vehicleLoadTO) {
        vehicleLoadTOList.add(vehicleLoadTO);
        this.notifyDataSetChanged();
    }

    /**
     * index must be from 0 to size - 1, or List.set throws IndexOutOfBoundsException.
     */
    public void replaceValue(int index, VehicleLoadTO vehicleLoadTO) {
        vehicleLoadTOList.set(index, vehicleLoadTO);
        this.notifyDataSetChanged();
    }

    /**
     * An int argument selects List.remove(int), removing by index: removing 1 from [a, b, c]
     * leaves [a, c], and c moves to position 1.
     */
    public void removeData(int pos) {
        vehicleLoadTOList.remove(pos);
        this.notifyDataSetChanged();
    }

    public void clearAll() {
        vehicleLoadTOList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Both positions index the adapter's list at the moment of the tap.
     */
    public interface ItemClickListener {
        void onEdit(int position);

        void onDelete(int position);
    }

    /**
     * Looks up each row's views once, so binding does not search the layout again.
     */
    public class AddVehicleLoadItemViewHolder extends RecyclerView.ViewHolder {
        final TextView prodName;
        final TextView vehQuantity;
        final TextView vehDate;
        final ImageButton editBtn;
        final ImageButton deleteBtn;

        AddVehicleLoadItemViewHolder(View itemView) {
            super(itemView);
            prodName = itemView.findViewById(R.id.veh_prod_name);
            vehQuantity = itemView.findViewById(R.id.veh_prod_quantity);
            vehDate = itemView.findViewById(R.id.veh_prod_date);
            editBtn = itemView.findViewById(R.id.edit_btn);
            deleteBtn = itemView.findViewById(R.id.delete_btn);
        }
    }
}
