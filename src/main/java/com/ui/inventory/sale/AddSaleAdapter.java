/*
 * Shows the sale lines being entered in a RecyclerView, each row with product name, quantity,
 * price, total and edit and delete buttons. The adapter holds the list it was given, and addValue,
 * replaceValue, removeData and clearAll change that same list and then redraw every row. Edit and
 * delete taps are passed on, with the row's position at tap time, to the ItemClickListener given
 * through setClickListener.
 */
package com.ui.inventory.sale;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnonia.model.ObjectTO;
import com.solnonia.model.SaleTO;
import com.ui.inventory.R;

import java.util.List;

public class AddSaleAdapter extends RecyclerView.Adapter<AddSaleAdapter.AddSaleItemViewHolder> {

    /**
     * The listener of this instance; a tap before setClickListener is called throws a
     * NullPointerException.
     */
    private ItemClickListener clickListener;
    /**
     * The caller's list itself, not a copy, so changes made here are seen by whoever built the
     * adapter and the other way round; each entry must be a SaleTO or binding fails on the cast.
     */
    private final List<ObjectTO> saleListTO;

    public AddSaleAdapter(List<ObjectTO> objects) {
        saleListTO = objects;
    }

    @Override
    public AddSaleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_add_sale, parent, false);
        return new AddSaleItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AddSaleItemViewHolder holder, int position) {
        // Every element is cast to SaleTO; the position is read from the holder, which
        // RecyclerView keeps in step with the adapter.
        SaleTO saleTO = (SaleTO) saleListTO.get(holder.getAdapterPosition());
        holder.prodName.setText(saleTO.getProdName());
        holder.quantity.setText(String.valueOf(saleTO.getQuantity()));
        holder.price.setText(String.valueOf(saleTO.getPrice()));
        holder.total.setText(String.valueOf(saleTO.getTotal()));

        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the button is tapped, not captured at bind time, so
                // after rows are removed the listener still gets the row's index at that moment.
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
        // A null list counts as empty, so the view shows no rows instead of failing.
        return saleListTO == null ? 0 : saleListTO.size();
    }

    /**
     * Appends to the end of the shared list; notifyDataSetChanged rebinds all rows, not only the
     * new one.
     */
    public void addValue(SaleTO saleTO) {
        saleListTO.add(saleTO);
        notifyDataSetChanged();
    }

    /**
     * pos must be a valid index into the list (0 to size minus 1), as List.set requires.
     */
    public void replaceValue(int pos, SaleTO saleTO) {
        saleListTO.set(pos, saleTO);
        notifyDataSetChanged();
    }

    public void clearAll() {
        saleListTO.clear();
        notifyDataSetChanged();
    }

    /**
     * The id is just the index, so a row's id changes whenever rows before it are added or
     * removed.
     */
    @Override public long getItemId(int position) {
        return position;
    }



    /**
     * Looks up the six child views once per inflated row so binding only sets text and listeners.
     */
    public static class AddSaleItemViewHolder extends RecyclerView.ViewHolder {
        final TextView prodName;
        final TextView quantity;
        final TextView price;
        final TextView total;
        final ImageButton editBtn;
        final ImageButton deleteBtn;

        AddSaleItemViewHolder(View view) {
            super(view);
            prodName = view.findViewById(R.id.sale_prod_name);
            quantity = view.findViewById(R.id.sale_quantity);
            price = view.findViewById(R.id.sale_price);
            total = view.findViewById(R.id.sale_total);
            editBtn = view.findViewById(R.id.edit_btn);
            deleteBtn = view.findViewById(R.id.delete_btn);
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Removes by index, so the rows after it move up by one; with three rows, removing 0 makes the
     * old row 1 the new row 0.
     */
    public void removeData(int position) {
        saleListTO.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Both callbacks get the adapter position of the row whose button was tapped.
     */
    public interface ItemClickListener {
        void onEdit(int position);
        void onDelete(int position);
    }
}
