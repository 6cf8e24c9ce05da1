/*
 * Draws a swipe-to-delete effect for RecyclerView rows and leaves the deletion itself to
 * subclasses, which supply onSwiped. Only left swipes are allowed, and rows can't be dragged to
 * reorder. While a row slides, onChildDraw paints a red strip in the space it uncovers on the
 * right and draws a delete icon in it.
 */
package com.ui.inventory.notify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.ui.inventory.R;

abstract class SwipeToDeleteCallback extends ItemTouchHelper.Callback {

    private final Drawable deleteDrawable;
    private final int intrinsicWidth;
    private final int intrinsicHeight;
    private final ColorDrawable mBackground;
    private final int backgroundColor;
    private final Paint mClearPaint;

    SwipeToDeleteCallback(final Context context) {
        this.mBackground = new ColorDrawable();
        this.backgroundColor = Color.parseColor("#b80f0a");
        this.mClearPaint = new Paint();
        // CLEAR mode makes drawRect erase pixels to transparent instead of painting a colour.
        this.mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.deleteDrawable = ContextCompat.getDrawable(context, R.drawable.delete_icon);
        // The icon is drawn at a fixed 50 by 50 pixels, not at the drawable's own size.
        this.intrinsicWidth = 50;
        this.intrinsicHeight = 50;
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public void onChildDraw(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        final View itemView = viewHolder.itemView;
        final int itemHeight = itemView.getHeight();

        // A zero offset with no finger down means the row has settled back in place, so the strip
        // is cleared rather than painted.
        final boolean isCanceled = dX == 0f && !isCurrentlyActive;

        if (isCanceled) {
            clearCanvas(c, itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }

        this.mBackground.setColor(backgroundColor);
        // dX is negative for a left swipe, so the strip runs from right + dX to the right edge and
        // grows as the row moves. Example: right 1080 and dX -300 give a strip from 780 to 1080.
        this.mBackground.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        this.mBackground.draw(c);

        // The icon is centred vertically and kept as far from the right edge as from the top.
        // Example: a 150-pixel row gives a gap of 50, so the icon spans top+50..top+100 and
        // right-100..right-50.
        final int deleteIconTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
        final int deleteIconMargin = (itemHeight - intrinsicHeight) / 2;
        final int deleteIconLeft = itemView.getRight() - deleteIconMargin - intrinsicWidth;
        final int deleteIconRight = itemView.getRight() - deleteIconMargin;
        final int deleteIconBottom = deleteIconTop + intrinsicHeight;

        deleteDrawable.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
        deleteDrawable.draw(c);
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    private void clearCanvas(final Canvas c, final Float left, final Float top, final Float right, final Float bottom) {
        c.drawRect(left, top, right, bottom, this.mClearPaint);
    }

    @Override
    public float getSwipeThreshold(final RecyclerView.ViewHolder viewHolder) {
        // A row must travel 70% of its width to count as swiped. A 1000-pixel-wide row must be
        // dragged 700 pixels before onSwiped is called; shorter drags spring back.
        return 0.7f;
    }
}
