/*
 * Shows customers as cards and lets the user highlight one at a time. onBindViewHolder fills a
 * card from the CustomerTO at its position, paints it by comparing that position with selected,
 * and installs a click handler. A tap on an unhighlighted card repaints the previous selection,
 * highlights the tapped card and notifies the listener, while a tap on the highlighted card clears
 * it. The adapter keeps the selected position, the two colours and the views of the highlighted
 * row, and removeItem and addAll reset the selection.
 */
package com.ui.inventory.customer;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.solnonia.model.CustomerTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import java.util.List;

public class ViewCustomerAdapter extends RecyclerView.Adapter<ViewCustomerAdapter.ViewHolder> implements Checkable {

	/**
	 * Each adapter keeps its own listener, so a closed screen is not held by a static field. It
	 * must be set before the first card is tapped.
	 */
	private ItemClickListener clickListener;
	/**
	 * Every element must be a CustomerTO, since binding casts it; the caller's list is changed in
	 * place by updateData, removeItem and addAll.
	 */
	private final List<ObjectTO> viewCustModelList;

	/**
	 * Views of the currently highlighted card, repainted with oldColor when another card is
	 * picked.
	 */
	private CardView oldCardView = null;

	private TextView ocustAddress, ocustArea, ocustPhone, ocustShopName, ocustTin;

	private final Context context;

	/**
	 * White until a first selection records a real colour.
	 */
	private int oldColor = Color.WHITE;
	private int newColor = Color.WHITE;

	/**
	 * The position of the highlighted card, -1 for none. A recycled holder may still carry the
	 * colours of the row it showed before, so each bind paints the card by this position.
	 */
	private int selected = -1;

	public ViewCustomerAdapter(FragmentActivity context, List<ObjectTO> viewCustModelList) {

		this.viewCustModelList = viewCustModelList;

		this.context = context;

	}

	// inflates the row layout from xml when needed
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_cust, parent, false);

		return new ViewHolder(view);

	}

	// binds the data to the TextView in each row
	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {

		// Reads by the holder's adapter position rather than the position argument.
		CustomerTO currentCustomer = (CustomerTO) viewCustModelList.get(holder.getAdapterPosition());

		// Example: name "N" and code "C" show as "N - C".
		holder.custName.setText(currentCustomer.getCustName() + " - " + currentCustomer.getCustCode());

		holder.custShopName.setText(currentCustomer.getShopName());

		holder.custAddress.setText(currentCustomer.getAddress());

		holder.custArea.setText(currentCustomer.getArea());

		// String.valueOf turns null into "null", so only an empty phone2 shows phone1 alone;
		// anything else shows "phone1 / phone2".
		if("".equals(String.valueOf(currentCustomer.getPhone2()))) {

			holder.custPhone.setText(String.valueOf(currentCustomer.getPhone1()));

		} else {

			holder.custPhone.setText(currentCustomer.getPhone1() + " / " + currentCustomer.getPhone2());

		}

		holder.custTin.setText(currentCustomer.getTin());

		// Example: with selected at 2, the card at position 2 gets newColor and every other card
		// oldColor.
		int color = holder.getAdapterPosition() == selected ? newColor : oldColor;

		holder.cardView.setCardBackgroundColor(color);
		holder.custAddress.setBackgroundColor(color);
		holder.custArea.setBackgroundColor(color);
		holder.custPhone.setBackgroundColor(color);
		holder.custTin.setBackgroundColor(color);
		holder.custShopName.setBackgroundColor(color);

		// The selected row's views are the ones the next pick repaints, whichever holder shows it.
		if (holder.getAdapterPosition() == selected) {

			oldCardView = holder.cardView;
			ocustAddress = holder.custAddress;
			ocustArea = holder.custArea;
			ocustShopName = holder.custShopName;
			ocustPhone = holder.custPhone;
			ocustTin = holder.custTin;
		}

		holder.cardView.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View view) {

				// The highlight is detected from the card's own colour, not from selected; a match
				// means this tap clears the selection without notifying the listener.
				if(holder.cardView.getCardBackgroundColor().getDefaultColor() == ResourcesCompat.getColor(context.getResources(),
					R.color.select_card,
					null)) {

					holder.cardView.setCardBackgroundColor(oldColor);

					holder.custAddress.setBackgroundColor(oldColor);

					holder.custArea.setBackgroundColor(oldColor);

					holder.custPhone.setBackgroundColor(oldColor);

					holder.custTin.setBackgroundColor(oldColor);

					holder.custShopName.setBackgroundColor(oldColor);

					selected = -1;

				} else {

					// Null until the first highlight, so the first tap has nothing to repaint.
					if(oldCardView != null) {

						oldCardView.setCardBackgroundColor(oldColor);

						ocustAddress.setBackgroundColor(oldColor);

						ocustArea.setBackgroundColor(oldColor);

						ocustPhone.setBackgroundColor(oldColor);

						ocustTin.setBackgroundColor(oldColor);

						ocustShopName.setBackgroundColor(oldColor);
					}

					oldCardView = holder.cardView;

					ocustAddress = holder.custAddress;

					ocustArea = holder.custArea;

					ocustShopName = holder.custShopName;

					ocustPhone = holder.custPhone;

					ocustTin = holder.custTin;

					// Read before the repaint below, so it is the tapped card's unselected colour;
					// a white card gives white.
					oldColor = oldCardView.getCardBackgroundColor().getDefaultColor();

					newColor = ResourcesCompat.getColor(context.getResources(), R.color.select_card, null);

					holder.cardView.setCardBackgroundColor(newColor);

					holder.custAddress.setBackgroundColor(newColor);

					holder.custArea.setBackgroundColor(newColor);

					holder.custPhone.setBackgroundColor(newColor);

					holder.custTin.setBackgroundColor(newColor);

					holder.custShopName.setBackgroundColor(newColor);

					selected = holder.getAdapterPosition();

					// The listener receives the position only when a card becomes highlighted.
					clickListener.onClick(view, holder.getAdapterPosition());

				}

			}

		});

	}

	// registers the listener notified when a card gets selected
	public void setClickListener(ItemClickListener itemClickListener) {

		clickListener = itemClickListener;

	}

	// total number of rows
	@Override
	public int getItemCount() {

		// A null list counts as empty.
		return viewCustModelList == null ? 0 : viewCustModelList.size();

	}

	// stores and recycles views as they are scrolled off screen
	public static class ViewHolder extends RecyclerView.ViewHolder {

		final TextView custName;

		final TextView custShopName;

		final TextView custAddress;

		final TextView custPhone;

		final TextView custArea;

		final TextView custTin;

		final CardView cardView;

		ViewHolder(View itemView) {

			super(itemView);

			custName = itemView.findViewById(R.id.cust_name);

			custShopName = itemView.findViewById(R.id.cust_shop_name);

			custAddress = itemView.findViewById(R.id.cust_addr);

			custPhone = itemView.findViewById(R.id.cust_phone);

			custArea = itemView.findViewById(R.id.cust_area);

			custTin = itemView.findViewById(R.id.cust_tin);

			cardView = itemView.findViewById(R.id.card_view);

		}

	}

	@Override

	public void setChecked(boolean checked) {

	}

	@Override

	public boolean isChecked() {

		return false;

	}

	@Override

	public void toggle() {

	}

	public interface ItemClickListener {

		void onClick(View view, int position);

	}

	public void updateData(List<ObjectTO> viewCustModels) {

		// Appends without clearing, so existing positions and the current selection stay valid.
		this.viewCustModelList.addAll(viewCustModels);

		this.notifyDataSetChanged();

	}

	public int getSize(){

		return this.viewCustModelList.size();

	}

	void removeItem(int position) {

		viewCustModelList.remove(position);

		// The selection is dropped because later positions shift down by one.
		selected = -1;

		notifyItemRemoved(position);

	}

	public void addAll(List<ObjectTO> viewAllCustModels) {

		// Replaces every row and drops the selection, since old positions no longer refer to the
		// same customers.
		this.viewCustModelList.clear();

		this.viewCustModelList.addAll(viewAllCustModels);

		selected = -1;

		this.notifyDataSetChanged();

	}

}
