/*
 * Tests IConditionSearchImpl against the shipped data, with selections made on the holder from
 * ModelFacade.getRoomSource. Area counts, plate counts and project briefs come from the search,
 * and changes to the holder's stations, modes and region conditions show up in those counts and in
 * the price text. Both holder and search are singletons, so selections made in one test stay set
 * for whatever runs next.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import static org.junit.Assert.assertEquals;

import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.AreaBean;
import com.selnebex.xiangzhu.model.bean.PlateBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.contract.CompositeHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.filter.FilterGroup;
import com.selnebex.xiangzhu.model.filter.ModelFilter;
import com.selnebex.xiangzhu.model.filter.RoomUnit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IConditionSearchImplTest {
    private final IConditionSearchImpl search = IConditionSearchImpl.getInstance();
    private CompositeHolder holder;

    @Before
    public void loadData() throws Exception {
        // Each test waits for the startup data load before querying.
        ShippedData.await();
        holder = ModelFacade.getRoomSource();
    }

    @Test
    public void countsPerAreaAndPlateAndTheProjectsOfAPlate() {
        Map<String, Integer> areas = areaCounts();
        // Areas with no project still appear, with a count of 0, as 新都 shows.
        assertEquals(11, areas.size());
        assertEquals(3, (int) areas.get("城东"));
        assertEquals(1, (int) areas.get("双流"));
        assertEquals(0, (int) areas.get("新都"));
        // 光华 has one project on sale and one sold out
        assertEquals(1, (int) plateCounts(search.GetProjectCountPlateLevel()).get("光华"));
        // Restricted to the id set {1}, only two plates are returned.
        assertEquals(2, plateCounts(search.GetProjectCountPlateLevel(Collections.singleton(1L))).size());

        ProjectBrief first = search.SearchProjectsFromPlate(1L).get(0);
        assertEquals("东郊印象", first.Name);
        // An unfiltered project's price is a range written "min - max万".
        assertEquals("128 - 211万", first.Price);
        assertEquals("http://203.0.113.10:1610/upload/property/1/1.jpg", first.PicUrl);
        assertEquals("[地铁口, 品牌开发商]", first.Labels.toString());
    }

    @Test
    public void filterSelectionsBecomeConditions() {
        // 120-200万 and three rooms must hold for the same unit
        holder.setStations(Collections.singleton(holder.getStationList().get(2)));
        assertEquals(1, (int) areaCounts().get("城南"));
        // Adding mode index 2 requires one unit to pass both filters: 城南 falls to 0 and 城东 from 3
        // to 2.
        holder.setModes(Collections.singleton(holder.getModeList().get(2)));
        Map<String, Integer> areas = areaCounts();
        assertEquals(0, (int) areas.get("城南"));
        assertEquals(2, (int) areas.get("城东"));
        // the price shown spans only the units that pass the filter
        assertEquals("161万", search.SearchProjectsFromPlate(1L).get(0).Price);

        // one region chosen: mode 0 narrows it to plates, mode 1 to loop lines
        FilterGroup east = holder.getConditionList().get(0);
        holder.addCondition(east);
        // Modes and stations are cleared so only the region condition narrows the results.
        holder.setModes(Collections.<RoomUnit>emptySet());
        holder.setStations(Collections.<ModelFilter>emptySet());
        holder.setConditionMode(east, 0);
        holder.setConditionTags(east, Collections.singleton(east.findOption("东客站")));
        // Equality with a one-entry map means every other area is now absent from the counts, not
        // listed as 0.
        assertEquals(Collections.singletonMap("城东", 1), areaCounts());
        // The no-argument SearchProjectsFromPlate returns projects of the chosen region.
        assertEquals("东站时代", search.SearchProjectsFromPlate().get(0).Name);
        holder.setConditionMode(east, 1);
        holder.setConditionOptions(east, Collections.singleton(east.findTag("一至二环")));
        // Switching the region to mode 1 with the 一至二环 option raises 城东's count to 2.
        assertEquals(Collections.singletonMap("城东", 2), areaCounts());
    }

    @Test
    public void thePriceOfAChosenPlateSpansTheUnitsThatPass() {
        FilterGroup east = holder.getConditionList().get(0);
        holder.addCondition(east);
        holder.setConditionMode(east, 0);
        holder.setConditionTags(east, Collections.singleton(east.findOption("东客站")));
        holder.setModes(Collections.singleton(holder.getModeList().get(2)));
        // The region choice plus mode index 2 leaves units whose price collapses to one figure.
        assertEquals("112万", search.SearchProjectsFromPlate().get(0).Price);
    }

    /**
     * A TreeMap keyed by name gives a stable order, and Map equality lets it compare equal to
     * singletonMap.
     */
    private Map<String, Integer> areaCounts() {
        Map<String, Integer> counts = new TreeMap<String, Integer>();
        for (Map.Entry<AreaBean, Integer> entry : search.GetProjectCountAreaLevel().entrySet()) {
            counts.put(entry.getKey().name, entry.getValue());
        }
        return counts;
    }

    /**
     * Converts plate keys to names the same way, so results can be looked up by name.
     */
    private static Map<String, Integer> plateCounts(HashMap<PlateBean, Integer> result) {
        Map<String, Integer> counts = new TreeMap<String, Integer>();
        for (Map.Entry<PlateBean, Integer> entry : result.entrySet()) {
            counts.put(entry.getKey().name, entry.getValue());
        }
        return counts;
    }
}
