/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. Every event goes to
 * a gesture detector. Its listener finds the child under the touch point and calls onItemClick or
 * onItemLongClick with that child's holder and adapter position. Both hooks have empty bodies, so
 * subclasses override the ones they need.
 */
package com.elrivo.social.view;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so the list still scrolls and the children
        // still receive their own touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public void onItemClick(RecyclerView.ViewHolder vh, int position) {

    }

    public void onItemLongClick(RecyclerView.ViewHolder vh, int position) {

    }

    /**
     * Each gesture looks up the child under the event's coordinates; a touch on empty space finds
     * no child and is ignored.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter is
                // updating, and the value is passed on unchecked.
                onItemClick(vh, vh.getAdapterPosition());
            }
            // Returning true marks the tap as handled by the detector.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                onItemLongClick(vh, vh.getAdapterPosition());
            }
        }
    }
}
