/*
 * Shows saved print files as cards, each with the file name and its content, and reports taps to
 * the single listener set through setClickListener. A tap passes the name shown on the card and
 * the card's position at that moment. PlaceholderFragment uses these to open the file.
 */
package com.ui.inventory.print;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonia.model.ObjectTO;
import com.solnonia.model.PrintFileTO;
import com.ui.inventory.R;

import java.util.List;

public class NotesListAdapter extends RecyclerView.Adapter<NotesListAdapter.ViewHolder> {

    private final List<ObjectTO> printFileList;
    /**
     * Each adapter keeps its own listener, so a closed screen is not held by a static field.
     */
    private OnItemClickListener clickListener;

    public NotesListAdapter(final List<ObjectTO> printFileList) {
        this.printFileList = printFileList;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notes_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NotesListAdapter.ViewHolder holder, final int position) {
        // Uses the holder's adapter position. Each element must be a PrintFileTO, or the cast
        // fails.
        final PrintFileTO printFileTO = (PrintFileTO) this.printFileList.get(holder.getAdapterPosition());
        holder.title.setText(printFileTO.getFileName());
        holder.content.setText(printFileTO.getContent());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // setClickListener must have been called before any card is tapped, because the
                // listener is used without a null check. The position is read at click time, so it
                // reflects rows inserted or removed after binding.
                clickListener.onClick(holder.title.getText().toString(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return this.printFileList == null ? 0 : printFileList.size();
    }

    public void setClickListener(final OnItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(String title, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView content;
        final CardView cardView;

        ViewHolder(final View itemView) {
            super(itemView);

            this.title = itemView.findViewById(R.id.title);
            this.content = itemView.findViewById(R.id.content);
            this.cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
