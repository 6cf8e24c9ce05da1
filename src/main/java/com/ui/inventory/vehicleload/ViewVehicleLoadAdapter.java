/*
 * Binds vehicle load records to a read-only list, showing name and code joined by a slash, the
 * quantity, and the stored date converted for display. The adapter keeps the list it is given and
 * changes it in place: addAll replaces its contents with a new result and updateData appends one,
 * each redrawing every row.
 */
package com.ui.inventory.vehicleload;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.VehicleLoadTO;
import com.ui.inventory.R;

import java.util.List;

public class ViewVehicleLoadAdapter extends RecyclerView.Adapter<ViewVehicleLoadAdapter.ViewVehicleLoadViewHolder> {

    /**
     * The activity's list; it must be non-null and modifiable for addAll and updateData, and hold
     * VehicleLoadTO entries.
     */
    private final List<ObjectTO> vehicleLoadTOList;

    public ViewVehicleLoadAdapter(List<ObjectTO> list) {
        this.vehicleLoadTOList = list;
    }

    /**
     * The clear runs before the copy, so passing the adapter's own list empties it and adds
     * nothing.
     */
    public void addAll(List<ObjectTO> vehicleLoadTOList) {
        this.vehicleLoadTOList.clear();
        this.vehicleLoadTOList.addAll(vehicleLoadTOList);
        this.notifyDataSetChanged();
    }

    /**
     * Appends with no duplicate check; passing the same page twice shows its rows twice.
     */
    public void updateData(List<ObjectTO> vehicleLoadTOList) {
        this.vehicleLoadTOList.addAll(vehicleLoadTOList);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewVehicleLoadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_vehicle_load, parent, false);
        return new ViewVehicleLoadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewVehicleLoadViewHolder holder, int position) {
        VehicleLoadTO vehicleLoadTO = (VehicleLoadTO) vehicleLoadTOList.get(position);
        holder.prodName.setText(vehicleLoadTO.getProdName() + "/" + vehicleLoadTO.getProdCode());
        holder.vehQuantity.setText(String.valueOf(vehicleLoadTO.getQuantity()));
        // Dates are stored in another format and converted only for display here.
        holder.vehDate.setText(InvUtilDate.convertUIFormat(vehicleLoadTO.getDate()));
    }

    @Override
    public int getItemCount() {
        return vehicleLoadTOList == null ? 0 : vehicleLoadTOList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when the list is replaced.
        return position;
    }

    public class ViewVehicleLoadViewHolder extends RecyclerView.ViewHolder {
        private final TextView prodName;
        private final TextView vehQuantity;
        private final TextView vehDate;

        private ViewVehicleLoadViewHolder(View itemView) {
            super(itemView);
            prodName = itemView.findViewById(R.id.veh_prod_name_ll);
            vehQuantity = itemView.findViewById(R.id.veh_prod_quantity_ll);
            vehDate = itemView.findViewById(R.id.veh_prod_date_ll);
        }
    }
}
