/*
 * Shows the products picked for a return in a RecyclerView, one row per entry with name, quantity,
 * price and total, plus edit and delete buttons. The adapter keeps a reference to the list handed
 * to its constructor, so rows added, replaced or removed through its methods change that same
 * list, and each change rebinds all rows. Edit and delete taps go to the ItemClickListener as the
 * row's current adapter position, so setClickListener has to be called before any row is tapped.
 */
package com.ui.inventory.returnproduct;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnonia.model.ObjectTO;
import com.solnonia.model.ReturnTO;
import com.ui.inventory.R;

import java.util.List;

public class AddReturnAdapter extends RecyclerView.Adapter<AddReturnAdapter.AddReturnItemViewHolder> {

    /**
     * The caller's list itself, not a copy; every element is cast to ReturnTO when bound, so the
     * list must hold only ReturnTO items or binding throws ClassCastException.
     */
    private final List<ObjectTO> returnListTO;
    /**
     * The listener of this instance; clicks before any setClickListener call reach a null
     * listener.
     */
    private ItemClickListener clickListener;

    public AddReturnAdapter(List<ObjectTO> returnListTO) {
        this.returnListTO = returnListTO;
    }

    @Override
    public AddReturnItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_add_return, viewGroup, false);
        return new AddReturnItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddReturnItemViewHolder holder, final int position) {
        ReturnTO returnTO = (ReturnTO) returnListTO.get(holder.getAdapterPosition());

        holder.prodName.setText(returnTO.getProdName());
        holder.quantity.setText(String.valueOf(returnTO.getQuantity()));
        holder.price.setText(String.valueOf(returnTO.getPrice()));
        holder.total.setText(String.valueOf(returnTO.getTotal()));

        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is read when the button is tapped, not when the row was bound, so
                // after an earlier row is removed it still names this row's current index.
                clickListener.onEdit(holder.getAdapterPosition());
            }
        });
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clickListener.onDelete(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids simply equal positions, so a row's id changes when any row before it is removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, but addValue, replaceValue, clearAll and removeData still
        // need a non-null list.
        return returnListTO == null ? 0 : returnListTO.size();
    }

    public void addValue(ReturnTO returnTO) {
        returnListTO.add(returnTO);
        notifyDataSetChanged();
    }

    public void replaceValue(int position, ReturnTO returnTO) {
        // The position must lie in 0..size-1, or List.set throws IndexOutOfBoundsException.
        returnListTO.set(position, returnTO);
        notifyDataSetChanged();
    }

    public void clearAll() {
        returnListTO.clear();
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // The int argument selects List.remove(int), so this removes by index and not by value; an
        // index outside 0..size-1 throws IndexOutOfBoundsException.
        returnListTO.remove(position);
        notifyDataSetChanged();
    }

    public static class AddReturnItemViewHolder extends RecyclerView.ViewHolder {

        final TextView prodName;
        final TextView quantity;
        final TextView price;
        final TextView total;
        final ImageButton editBtn;
        final ImageButton deleteBtn;

        AddReturnItemViewHolder(View view) {
            super(view);

            prodName = view.findViewById(R.id.return_prod_name);
            quantity = view.findViewById(R.id.return_quantity);
            price = view.findViewById(R.id.return_price);
            total = view.findViewById(R.id.return_total);

            editBtn = view.findViewById(R.id.edit_btn);
            deleteBtn = view.findViewById(R.id.delete_btn);
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    // receives edit and delete clicks from the list items
    public interface ItemClickListener {
        void onEdit(int position);

        void onDelete(int position);
    }
}
