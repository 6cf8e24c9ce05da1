/*
 * Lists products at their reorder level and lets the user swipe a row left to delete it, with an
 * UNDO action to put it back. Rows come from the REORDER business object. They are loaded in
 * onCreate to build the adapter, then reloaded in onPostResume into the same adapter list;
 * onPostResume also runs on first launch. A swipe removes the row from the adapter and deletes it
 * through the business object. UNDO reinserts the row at its old position and inserts it again.
 */
package com.ui.inventory.notify;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RelativeLayout;

import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.ReorderLevelTO;
import com.ui.inventory.R;

import java.util.List;
import java.util.Objects;

public class ReorderNotification extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ReorderListAdapter mAdapter;
    /**
     * Only the list from onCreate is wrapped by the adapter. Once onPostResume reassigns this
     * field, it points at a different list, so swipe handling reads rows through
     * mAdapter.getData().
     */
    private List<ObjectTO> reorderList;
    private RelativeLayout relativeLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reorder_notification);
        this.setActionBar();
        this.reorderList = Objects.requireNonNull(BOFactory.getInstance(Const.BO.REORDER)).select(null, null);
        this.recyclerView = findViewById(R.id.reorder_notify);
        this.relativeLayout = findViewById(R.id.RelativeLayout);
        this.mAdapter = new ReorderListAdapter(reorderList);
        this.recyclerView.setAdapter(mAdapter);
        this.enableSwipeToDeleteAndUndo();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        this.reorderList = Objects.requireNonNull(BOFactory.getInstance(Const.BO.REORDER)).select(null, null);
        mAdapter.reloadData(reorderList);
    }

    private void enableSwipeToDeleteAndUndo() {
        final SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(this) {
            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
                // Takes the holder's current adapter position.
                final int position = viewHolder.getAdapterPosition();
                // The row is read before removeItem, because after removal this position holds the
                // next row. Example: with rows A, B, C, D, a swipe on position 2 captures C and
                // leaves A, B, D.
                final ReorderLevelTO item = (ReorderLevelTO) mAdapter.getData().get(position);
                mAdapter.removeItem(position);
                Objects.requireNonNull(BOFactory.getInstance(Const.BO.REORDER)).delete(item);

                final Snackbar snackbar = Snackbar.make(relativeLayout, "Item was removed from the list.", Snackbar.LENGTH_LONG);
                snackbar.setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Puts the captured row back where it was swiped from, so A, B, D becomes
                        // A, B, C, D again. It then scrolls there in case that position is off
                        // screen.
                        mAdapter.restoreItem(item, position);
                        Objects.requireNonNull(BOFactory.getInstance(Const.BO.REORDER)).insert(item);
                        recyclerView.scrollToPosition(position);
                    }
                });

                snackbar.setActionTextColor(Color.WHITE);
                snackbar.show();

            }
        };

        final ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchhelper.attachToRecyclerView(recyclerView);
    }

    /**
     * set tool bar
     */
    private void setActionBar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setTitle(R.string.view_notify);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    onBackPressed();
                }
            });
        }
    }
}
