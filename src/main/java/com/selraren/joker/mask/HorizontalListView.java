/*
 * Lays the adapter's views out in one row from x 0, each at its own measured width, and scrolls
 * that row sideways by dragging. setAdapter builds every child at once, onMeasure leaves each
 * child's width unlimited, and onLayout places the children edge to edge. onTouchEvent turns drags
 * into a scrollX kept between 0 and the content's overflow, and turns a short tap into an item
 * click found by hit-testing in scrolled coordinates.
 */
package com.selraren.joker.mask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views, side by side from the left. Dragging scrolls the row sideways; a
 * tap on an item reaches the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private float downX;
    private float lastX;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        removeAllViewsInLayout();
        // A child is made for every item up front, with no convertView, so all item views stay
        // attached; the adapter must not be null here.
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            addViewInLayout(child, -1, child.getLayoutParams(), true);
        }
        // Resets the scroll so that new content starts at the left edge.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // With an UNSPECIFIED width spec each child takes whatever width it wants; the height
            // follows the parent's spec.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are top-aligned at y 0; the last child's right edge later serves as the
            // content width when a drag is clamped.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with content 500 px wide in a 320 px view, maxScroll is 180, so a
                // scrollX of 170 dragged 20 px further left is clamped to 180.
                int contentWidth = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
                int maxScroll = Math.max(0, contentWidth - getWidth());
                scrollTo((int) Math.max(0, Math.min(maxScroll, getScrollX() + lastX - event.getX())), 0);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Only horizontal travel since the down event counts; a press that moved less than
                // the touch slop is a tap.
                if (Math.abs(event.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // Adds scrollX to move the touch into content coordinates, which is where the
                    // children's left and right edges lie.
                    float x = event.getX() + getScrollX();
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (x >= child.getLeft() && x < child.getRight()) {
                            // The child index matches the adapter position, because setAdapter
                            // added the children in adapter order.
                            performItemClick(child, i, adapter.getItemId(i));
                        }
                    }
                }
                break;
        }
        // Every event is consumed so that the move and up events of the gesture keep arriving.
        return true;
    }
}
