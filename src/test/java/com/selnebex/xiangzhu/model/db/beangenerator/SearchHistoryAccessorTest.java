/*
 * Tests the two capped, newest-first histories: places for traffic search and condition searches
 * by project. Each test clears its history first, because the stores keep their contents between
 * tests. Twelve entries go into a store capped at ten, and then a kept entry is re-added to show
 * that it moves to the front.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import static org.junit.Assert.assertEquals;

import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.model.bean.ConditionSearchHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryAccessorTest {
    @Before
    public void loadData() throws Exception {
        ShippedData.await();
    }

    @Test
    public void placesAreKeptNewestFirstTenAtMost() {
        SearchHistoryAccessor places = SearchHistoryAccessor.GetInstance();
        // Without this, entries from earlier runs would change the counts below.
        places.ClearHistory();
        for (int i = 1; i <= 12; i++) {
            places.AddHistory(place("地点" + i));
        }
        // After twelve adds the store holds 地点3 to 地点12, newest first. 地点5 is among them, so
        // adding it again moves it to the front and the size stays at 10.
        assertEquals(10, places.AddHistory(place("地点5")));
        assertEquals("地点5", places.GetTrafficRoomSearchHistory().get(0).Name);
        // 地点12, the newest before the re-add, is now second.
        assertEquals("地点12", places.GetTrafficRoomSearchHistory().get(1).Name);
        assertEquals(30.66, places.GetTrafficRoomSearchHistory().get(0).Lat, 0);
        // Removal is by name and returns the remaining count: 10 minus 1.
        assertEquals(9, places.RemoveHistory("地点12"));
    }

    @Test
    public void conditionSearchesAreKeptNewestFirstTenAtMost() {
        ConditionSearchHistoryAccessor searches = ConditionSearchHistoryAccessor.GetInstance();
        searches.ClearHistory();
        for (long id = 1; id <= 12; id++) {
            searches.AddHistory(search(id, "楼盘" + id));
        }
        // As with places, 楼盘3 survived the cap (3 to 12 are kept), so re-adding it moves it to the
        // front and the size stays at 10.
        assertEquals(10, searches.AddHistory(search(3L, "楼盘3")));
        assertEquals("楼盘3", searches.GetHistory().get(0).projectName);
        // projectId is a Long; the cast selects the long overload of assertEquals.
        assertEquals(12L, (long) searches.GetHistory().get(1).projectId);
    }

    /**
     * Every place gets the same city and coordinates, so only the name tells entries apart.
     */
    private static AttentionPosition place(String name) {
        AttentionPosition place = new AttentionPosition();
        place.Name = name;
        place.City = "成都";
        place.Lat = 30.66;
        place.Lon = 104.07;
        return place;
    }

    private static ConditionSearchHistory search(Long id, String name) {
        ConditionSearchHistory search = new ConditionSearchHistory();
        search.projectId = id;
        search.projectName = name;
        return search;
    }
}
