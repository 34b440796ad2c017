/*
 * Tests the compare basket and the indicator table built for the projects in it. Before each test
 * the basket is emptied through ShippedData, so the counts that AddProject and RemoveProject
 * return start from zero. The basket is keyed by project id, and GetIndicators returns a map keyed
 * by those same ids.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import static org.junit.Assert.assertEquals;

import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.ProjectIndicators;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectCompareListAccessorTest {
    @Before
    public void emptyList() throws Exception {
        // The basket persists between tests, so it is cleared first; otherwise the expected counts
        // would be off.
        ShippedData.emptyCompareList();
    }

    @Test
    public void compareBasketAndTable() {
        ProjectCompareListAccessor basket = ProjectCompareListAccessor.GetInstance();
        basket.AddProject(1L, "东郊印象");
        basket.AddProject(9L, "春熙公馆");
        // adding again moves the project to the front instead of doubling it
        assertEquals(2, basket.AddProject(1L, "东郊印象"));
        // The list prints as names in basket order, newest first.
        assertEquals("[东郊印象, 春熙公馆]", basket.GetProjects().toString());

        // Indicators are fetched for a list of ids and come back as a map by id, so the lookup
        // does not depend on order.
        HashMap<Long, ProjectIndicators> table = ProjectIndicatorsReader.GetInstance().GetIndicators(Arrays.asList(1L, 9L));
        ProjectIndicators downtown = table.get(9L);
        assertEquals("26800元/㎡", downtown.Price);
        assertEquals("55-88㎡", downtown.AreaOnSales);
        assertEquals("地铁1号线、地铁2号线", downtown.Subway);
        assertEquals("七中育才", downtown.MiddleSchool);
        // Clinic is rendered as the text 有 or 无, not as a boolean.
        assertEquals("无", downtown.Clinic);
        assertEquals("人车分流", table.get(1L).Feature);
        assertEquals("有", table.get(1L).Clinic);

        // RemoveProject returns the remaining count: 2 minus 1.
        assertEquals(1, basket.RemoveProject(9L));
    }
}
