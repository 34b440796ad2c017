/*
 * Checks that SearchHistoryManager.addHistory keeps keywords newest first, moves a repeated
 * keyword to the front instead of adding it twice and keeps at most six, and that saveHistory and
 * loadHistory round-trip the list for type 1020 through the app context.
 */
package com.selnebex.xiangzhu.search;

import static org.junit.Assert.assertEquals;

import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.HistoryBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryManagerTest {
    @Test
    public void keywordsAreKeptNewestFirstSixAtMostAndSurviveARestart() throws Exception {
        ShippedData.await();
        SearchHistoryManager manager = SearchHistoryManager.getInstance();
        ArrayList<HistoryBean> history = manager.getHistory(1020);
        // getHistory hands back the manager's own list, which is later reloaded in place, so
        // clearing it leaves only the keywords below.
        history.clear();
        // a to h then c: after h the six kept are h g f e d c, and the second c moves to the
        // front, giving c h g f e d.
        for (String keyword : new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "c"}) {
            SearchHistoryManager.addHistory(history, new HistoryBean(keyword, 0));
        }
        // the clear-history row of the list is not a keyword
        history.add(new HistoryBean("清除历史记录", 1));
        manager.saveHistory(MyApplication.getAppContext());
        history.clear();

        manager.loadHistory(MyApplication.getAppContext());
        // Six: the clear-history row added before saving does not come back.
        assertEquals(6, history.size());
        assertEquals("c", history.get(0).history);
        assertEquals("h", history.get(1).history);
        assertEquals("d", history.get(5).history);
    }
}
