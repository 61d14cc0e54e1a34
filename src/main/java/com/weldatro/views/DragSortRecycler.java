/*
 * Drags a row by its handle, working as a RecyclerView touch listener and, through
 * getScrollListener, as a scroll listener. A down event on the handle starts a drag by recording
 * the row, its adapter position and the finger's y. Move events then offset the row by how far the
 * finger has gone. Up or cancel resets the row and works out where it landed, and the listeners
 * hear when the drag starts and stops. Only an up event, not a cancel, reports a move.
 */
package com.weldatro.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reorders a RecyclerView by dragging a row by its handle view: the row follows the finger, and on
 * release the listener hears which position it left and which it was dropped on.
 */
public class DragSortRecycler extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    public interface OnItemMovedListener {
        void onItemMoved(int from, int to);
    }

    public interface OnDragStateChangedListener {
        void onDragStart();

        void onDragStop();
    }

    private int viewHandleId = -1;
    private OnItemMovedListener moveInterface;
    private OnDragStateChangedListener dragStateChangedListener;
    /**
     * A non-null draggedView marks a drag in progress, and every touch method tests it.
     */
    private View draggedView;
    /**
     * draggedFrom stays set after the drop, because the move listener reads it after draggedView
     * has been cleared.
     */
    private int draggedFrom = -1;
    private float startY;

    public void setViewHandleId(int id) {
        viewHandleId = id;
    }

    public void setOnItemMovedListener(OnItemMovedListener listener) {
        moveInterface = listener;
    }

    public void setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        dragStateChangedListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // After the down event, events are taken only while a drag runs; otherwise the list
        // scrolls as usual.
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN) return draggedView != null;
        View item = rv.findChildViewUnder(e.getX(), e.getY());
        View handle = item == null ? null : item.findViewById(viewHandleId);
        if (handle == null) return false;
        Rect bounds = new Rect();
        handle.getDrawingRect(bounds);
        // The drawing rect is in the handle's own coordinates. The offset moves it into the list's
        // coordinates so it can be compared with the touch; for example, a handle at x 300 in a
        // row at top 120 gets a local (0,0) that becomes (300,120).
        rv.offsetDescendantRectToMyCoords(handle, bounds);
        if (!bounds.contains((int) e.getX(), (int) e.getY())) return false;
        draggedView = item;
        draggedFrom = rv.getChildAdapterPosition(item);
        startY = e.getY();
        if (dragStateChangedListener != null) dragStateChangedListener.onDragStart();
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Events that arrive with no drag in progress are ignored.
        if (draggedView == null) return;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The offset is the distance from the touch-down point: down at y 200 and a move
                // to y 260 draw the row 60 px lower.
                draggedView.setTranslationY(e.getY() - startY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The translation is cleared before hit testing, since findChildViewUnder takes a
                // child's translation into account.
                draggedView.setTranslationY(0);
                int to = dropPosition(rv, e.getY());
                draggedView = null;
                if (dragStateChangedListener != null) dragStateChangedListener.onDragStop();
                // A cancelled drag, or a drop on an empty list, reports no move.
                if (e.getActionMasked() == MotionEvent.ACTION_UP && to != RecyclerView.NO_POSITION && moveInterface != null)
                    moveInterface.onItemMoved(draggedFrom, to);
                break;
        }
    }

    /**
     * The position of the row under the finger, or of the first or last row when it is above or below them.
     */
    private int dropPosition(RecyclerView rv, float y) {
        // An empty list has no row to drop on.
        if (rv.getChildCount() == 0) return RecyclerView.NO_POSITION;
        // The test point is the middle of the list's width, so the finger's x has no effect on the
        // drop.
        View under = rv.findChildViewUnder(rv.getWidth() / 2f, y);
        if (under == null)
            under = y < rv.getChildAt(0).getTop() ? rv.getChildAt(0) : rv.getChildAt(rv.getChildCount() - 1);
        return rv.getChildAdapterPosition(under);
    }

    /**
     * A child asking the list to stop intercepting is ignored, so a drag in progress keeps its
     * events.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Scrolling under a dragged row moves the row along with the list.
     */
    public RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling by dy moves the rows up by dy. Lowering startY by the same amount
                // makes the next move add dy to the row's offset; for example, a 30 px scroll adds
                // 30 px for the same finger position.
                startY -= dy;
            }
        };
    }
}
