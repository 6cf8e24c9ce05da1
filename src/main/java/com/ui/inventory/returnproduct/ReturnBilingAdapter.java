/*
 * Binds the returned products of a finished return bill into read-only RecyclerView rows, reusing
 * the sale billing row layout and its ids. Each row shows the product name cut to the text before
 * its last '-', followed by quantity, price and total; there are no buttons or click handling.
 */
package com.ui.inventory.returnproduct;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonia.model.ObjectTO;
import com.solnonia.model.ReturnTO;
import com.ui.inventory.R;

import java.util.List;

public class ReturnBilingAdapter extends RecyclerView.Adapter<ReturnBilingAdapter.AddReturnItemViewHolder> {

    /**
     * Shared with the caller; each element must be a ReturnTO, since onBindViewHolder casts it.
     */
    private final List<ObjectTO> returnListTO;

    public ReturnBilingAdapter(List<ObjectTO> returnListTO) {
        this.returnListTO = returnListTO;

    }

    @Override
    public AddReturnItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_sale_billing, viewGroup, false);
        return new AddReturnItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddReturnItemViewHolder holder, final int position) {
        ReturnTO returnTO = (ReturnTO) returnListTO.get(holder.getAdapterPosition());

        // show the product name without the part after the last '-'
        int pos = returnTO.getProdName().lastIndexOf("-");
        // Every product name must contain '-': lastIndexOf returns -1 otherwise and substring(0,
        // -1) throws StringIndexOutOfBoundsException. For example "Soap-12" shows as "Soap", and
        // "A-B-C" as "A-B".
        String shortTarget = returnTO.getProdName().substring(0, pos);

        holder.prodName.setText(shortTarget);
        holder.quantity.setText(String.valueOf(returnTO.getQuantity()));
        holder.price.setText(String.valueOf(returnTO.getPrice()));
        holder.total.setText(String.valueOf(returnTO.getTotal()));

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty bill instead of failing.
        return returnListTO == null ? 0 : returnListTO.size();
    }

    public static class AddReturnItemViewHolder extends RecyclerView.ViewHolder {
        final CardView cardView;
        final TextView prodName;
        final TextView quantity;
        final TextView price;
        final TextView total;

        AddReturnItemViewHolder(View view) {
            super(view);

            prodName = view.findViewById(R.id.sale_prod_name);
            quantity = view.findViewById(R.id.sale_quantity);
            price = view.findViewById(R.id.sale_price);
            total = view.findViewById(R.id.sale_total);

            cardView = view.findViewById(R.id.card_view);
        }
    }
}
