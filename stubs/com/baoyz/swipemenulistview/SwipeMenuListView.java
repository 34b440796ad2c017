/*
 * Stand-in for SwipeMenuListView of the com.baoyz swipemenulistview library (no registry serves
 * it): a list whose rows each carry a menu built by the creator. Dragging a row to the left slides
 * its menu open (it stays open past half its width); tapping an action reports the row and the
 * action's index and closes the row. Other taps reach the item click listener as usual.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuItemClickListener;
    private SwipeMenuLayout touched, open;
    private float downX, downY;
    private boolean swiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // This wrapper does not pass on the wrapped adapter's getViewTypeCount or getItemViewType,
        // so any row may be recycled for any position. The library's adapter passes both through
        // and builds each row's menu for its view type.
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SwipeMenuLayout row = (SwipeMenuLayout) convertView;
                View content = adapter.getView(position, row == null ? null : row.content, parent);
                if (row == null) {
                    SwipeMenu menu = new SwipeMenu();
                    if (creator != null) {
                        creator.create(menu);
                    }
                    row = new SwipeMenuLayout(SwipeMenuListView.this, content, menu);
                } else {
                    row.setContent(content);
                    row.slide(0);
                }
                row.position = position;
                return row;
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }
        });
    }

    void menuItemClicked(SwipeMenuLayout row, int index) {
        row.slide(0);
        open = null;
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return track(event) || super.onTouchEvent(event);
    }

    /** Follows a horizontal drag of a row; true while the drag is the row's. */
    private boolean track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touched = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                if (open != null && open != touched) {
                    open.slide(0);
                    open = null;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - event.getX(), dy = event.getY() - downY;
                if (!swiping && touched != null && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                }
                if (swiping) {
                    touched.slide((int) dx + (touched == open ? touched.menuWidth() : 0));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    boolean stays = touched.getScrollX() > touched.menuWidth() / 2;
                    touched.slide(stays ? touched.menuWidth() : 0);
                    open = stays ? touched : null;
                    swiping = false;
                    return true;
                }
                return false;
            default:
                return swiping;
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
