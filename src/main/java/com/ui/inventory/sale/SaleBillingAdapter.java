/*
 * Shows the sale lines of a finished bill in a RecyclerView with name, quantity, price and total,
 * with no buttons. It reads the list it was given and never changes it, and it shortens each
 * product name the same way as the printed bill.
 */
package com.ui.inventory.sale;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonia.model.ObjectTO;
import com.solnonia.model.SaleTO;
import com.ui.inventory.R;

import java.util.List;

public class SaleBillingAdapter extends RecyclerView.Adapter<SaleBillingAdapter.AddSaleItemViewHolder> {

    /**
     * The list passed in by the billing screen; each entry must be a SaleTO.
     */
    private final List<ObjectTO> saleListTO;

    public SaleBillingAdapter(List<ObjectTO> objects) {
        saleListTO = objects;
    }

    @Override
    public AddSaleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sale_billing, parent, false);
        return new AddSaleItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AddSaleItemViewHolder holder, int position) {
        SaleTO saleTO = (SaleTO) saleListTO.get(holder.getAdapterPosition());
        // The text after the last hyphen is dropped, so Rice-3 shows as Rice; a name without a
        // hyphen makes substring throw.
        int pos = saleTO.getProdName().lastIndexOf("-");
        holder.prodName.setText(saleTO.getProdName().substring(0,pos));
        holder.quantity.setText(String.valueOf(saleTO.getQuantity()));
        holder.price.setText(String.valueOf(saleTO.getPrice()));
        holder.total.setText(String.valueOf(saleTO.getTotal()));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return saleListTO == null ? 0 : saleListTO.size();
    }


    /**
     * The id is the row index.
     */
    @Override public long getItemId(int position) {
        return position;
    }



    /**
     * Caches the four text views and the card once per inflated row.
     */
    public static class AddSaleItemViewHolder extends RecyclerView.ViewHolder {
        final TextView prodName;
        final TextView quantity;
        final TextView price;
        final TextView total;
        final CardView cardView;

        AddSaleItemViewHolder(View view) {
            super(view);
            prodName = view.findViewById(R.id.sale_prod_name);
            quantity = view.findViewById(R.id.sale_quantity);
            price = view.findViewById(R.id.sale_price);
            total = view.findViewById(R.id.sale_total);
            cardView = view.findViewById(R.id.card_view);
        }
    }

}
