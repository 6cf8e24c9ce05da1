/*
 * Binds HSN rows to cards showing code, rate and description, and passes each card tap to the
 * listener with the row's current index. It works on the list object given to the constructor, not
 * a copy, so the screen that built it sees every append, replace and removal made here. addAll
 * swaps in a new set of rows, updateData appends a page, and replaceValue and removeItem change
 * one row by index.
 */
package com.ui.inventory.hsn;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonia.model.HsnTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import java.util.List;

public class ViewHsnAdapter extends RecyclerView.Adapter<ViewHsnAdapter.ViewHolder> {

    /**
     * Each adapter keeps its own listener, so a closed screen is not held by a static field.
     */
    private ItemClickListener clickListener;

    /**
     * The caller's list, never reassigned; all changes are made to it in place.
     */
    private final List<ObjectTO> viewHsnCodeList;
    CardView oldCardView = null;
    int oldColor = Color.WHITE;

    public ViewHsnAdapter(List<ObjectTO> viewHsnCodeList) {
        this.viewHsnCodeList = viewHsnCodeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_hsn, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        HsnTO hsnObject = (HsnTO) viewHsnCodeList.get(position);
        holder.hsnCode.setText(String.valueOf(hsnObject.getHsnCode()));
        holder.roi.setText(String.valueOf(hsnObject.getRoi()));
        holder.desc.setText(hsnObject.getDesc());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's index at tap time rather than at bind time,
                // so taps stay correct after rows above it are removed.
                clickListener.onClick(v, holder.getAdapterPosition());


            }
        });
    }


    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public List<ObjectTO> getItems() {
        return this.viewHsnCodeList;
    }

    @Override
    public int getItemCount() {
        return (viewHsnCodeList == null) ? 0 : viewHsnCodeList.size();
    }

    public int getSize() {
        return viewHsnCodeList.size();
    }

    /**
     * Appends a page after the rows already shown.
     */
    public void updateData(List<ObjectTO> items) {
        viewHsnCodeList.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceValue(int position, HsnTO hsnObject) {
        viewHsnCodeList.set(position, hsnObject);


        notifyDataSetChanged();
    }

    /**
     * notifyItemRemoved lets only that row leave, and the rows below shift up.
     */
    public void removeItem(int position) {
        viewHsnCodeList.remove(position);
        notifyItemRemoved(position);
    }

    public void updateTax(ObjectTO item) {

        // Removes the first element equal to item, as List.remove(Object) does; nothing changes if
        // none is equal.
        viewHsnCodeList.remove(item);
        notifyDataSetChanged();
    }

    /**
     * hsnCodeList must not be this adapter's own list, since clearing first would empty it before
     * the copy.
     */
    public void addAll(List<ObjectTO> hsnCodeList) {
        this.viewHsnCodeList.clear();
        this.viewHsnCodeList.addAll(hsnCodeList);
        notifyDataSetChanged();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView hsnCode;
        final TextView roi;
        final TextView desc;
        final LinearLayout tbl;
        final CardView cardView;

        ViewHolder(View itemView) {
            super(itemView);
            hsnCode = itemView.findViewById(R.id.hsn_code);
            roi = itemView.findViewById(R.id.rate_of_interest);
            desc = itemView.findViewById(R.id.hsn_desc);
            tbl = itemView.findViewById(R.id.view_card);
            cardView = itemView.findViewById(R.id.card_view);

        }
    }

    public interface ItemClickListener {
        void onClick(View v, int position);
    }
}
