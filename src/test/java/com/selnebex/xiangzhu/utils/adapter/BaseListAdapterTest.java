/*
 * Checks BaseListAdapter's view recycling with a two-item adapter over simple_list_item_1, whose
 * convert writes the item into text1.
 */
package com.selnebex.xiangzhu.utils.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {

    @Test
    public void aRecycledRowIsReusedAndConvertedForItsNewItem() {
        Context context = RuntimeEnvironment.getApplication();
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(context, Arrays.asList("海淀", "朝阳"),
                android.R.layout.simple_list_item_1) {
            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };
        ListView parent = new ListView(context);
        // With no view to reuse, getView inflates a row and the first item is written into it.
        View first = adapter.getView(0, null, parent);
        assertEquals("海淀", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());

        // Handing the first row back as convertView returns that same view, rewritten for item 1.
        // The ViewHolder kept in its tag now reports position 1.
        View second = adapter.getView(1, first, parent);
        assertSame(first, second);
        assertEquals("朝阳", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(1, ((ViewHolder) second.getTag()).getPosition());
    }
}
