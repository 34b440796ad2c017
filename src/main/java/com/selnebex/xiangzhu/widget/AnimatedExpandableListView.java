package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups open with their child rows growing from the top and close
 * with them shrinking away. Its adapter must be an AnimatedBaseAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    static final int ANIMATION_DURATION = 300;
    private AnimatedBaseAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (AnimatedBaseAdapter) adapter;
    }

    /**
     * Expands the group; its rows grow in as the list builds them.
     */
    public boolean expandGroupWithAnimation(int groupPosition) {
        adapter.growingGroup = groupPosition;
        return expandGroup(groupPosition);
    }

    /**
     * Shrinks the group's rows on screen, then collapses it. A group with no row on screen
     * collapses at once.
     */
    public boolean collapseGroupWithAnimation(int groupPosition) {
        boolean animated = false;
        for (int i = 0; i < getChildCount(); i++) {
            long packed = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPosition) {
                getChildAt(i).startAnimation(scaleRows(1, 0));
                animated = true;
            }
        }
        if (!animated) {
            return collapseGroup(groupPosition);
        }
        postDelayed(new CollapseTask(this, groupPosition), ANIMATION_DURATION);
        return true;
    }

    /**
     * Scales a row's height from one fraction to another; the row keeps the end size until its
     * next animation or clearAnimation.
     */
    static Animation scaleRows(float from, float to) {
        Animation animation = new ScaleAnimation(1, 1, from, to);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    static class CollapseTask implements Runnable {
        final AnimatedExpandableListView list;
        final int groupPosition;

        CollapseTask(AnimatedExpandableListView list, int groupPosition) {
            this.list = list;
            this.groupPosition = groupPosition;
        }

        @Override
        public void run() {
            list.collapseGroup(groupPosition);
        }
    }

    /**
     * Each group has one child row, built by getAnimatedChildView; a group expanded with animation
     * has its row grow in once.
     */
    public static abstract class AnimatedBaseAdapter extends BaseExpandableListAdapter {
        int growingGroup = -1;

        public abstract View getAnimatedChildView(int groupPosition, int childPosition, boolean isLastChild,
                                                  View convertView, ViewGroup parent);

        /**
         * The view type of the group's child rows, 0 or 1.
         */
        public abstract int getChildType(int groupPosition);

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return getChildType(groupPosition);
        }

        @Override
        public int getChildTypeCount() {
            return 2;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View view = getAnimatedChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (groupPosition == growingGroup) {
                view.startAnimation(scaleRows(0, 1));
                if (isLastChild) {
                    growingGroup = -1;
                }
            } else {
                view.clearAnimation();
            }
            return view;
        }
    }
}
