package com.selnebex.xiangzhu.widget.LinearLayoutForListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinearLayoutForListViewTest {

    static class Rows extends LinearLayoutAdapter {
        Rows(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        public View buildItemView(int position) {
            TextView row = (TextView) getInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            row.setText((String) items.get(position));
            return row;
        }
    }

    @Test
    public void eachItemBecomesOneRowInOrderAndANewAdapterReplacesTheRows() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayoutForListView list = new LinearLayoutForListView(context, null);

        list.setAdapter(new Rows(context, Arrays.asList("问题1", "问题2", "问题3")));
        assertEquals(3, list.getChildCount());
        assertEquals("问题3", ((TextView) list.getChildAt(2)).getText().toString());
        assertTrue(list.getChildAt(0).getLayoutParams() instanceof LinearLayout.LayoutParams);

        list.setAdapter(new Rows(context, Arrays.asList("问题1")));
        assertEquals(1, list.getChildCount());
    }
}
