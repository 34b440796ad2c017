package com.selnebex.xiangzhu.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimatedExpandableListViewTest {

    static class Units extends AnimatedExpandableListView.AnimatedBaseAdapter {
        public int getGroupCount() {
            return 3;
        }

        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public boolean hasStableIds() {
            return true;
        }

        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText("unit " + groupPosition);
            return view;
        }

        public int getChildType(int groupPosition) {
            return 1;
        }

        public View getAnimatedChildView(int groupPosition, int childPosition, boolean isLastChild,
                                         View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText("rooms of unit " + groupPosition);
            return view;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void aGroupOpensWithItsRowGrowingAndClosesOnlyOnceTheRowHasShrunk() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AnimatedExpandableListView list = new AnimatedExpandableListView(activity);
        list.setAdapter(new Units());
        activity.setContentView(list);
        layout(list);

        list.expandGroupWithAnimation(1);
        layout(list);
        assertTrue(list.isGroupExpanded(1));
        // groups 0 and 1, then the one row of group 1
        assertNotNull(list.getChildAt(2).getAnimation());

        list.collapseGroupWithAnimation(1);
        assertTrue(list.isGroupExpanded(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AnimatedExpandableListView.ANIMATION_DURATION));
        assertFalse(list.isGroupExpanded(1));
    }
}
