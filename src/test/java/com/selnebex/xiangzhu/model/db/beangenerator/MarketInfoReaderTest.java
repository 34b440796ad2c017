/*
 * Reads market summaries per area, heat-map pictures, the three top lists and the new-project
 * forecast through the MarketInfoReader singleton. The shipped data is awaited before the test.
 * Areas and heat maps are chosen by constants on the reader.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.MarketProjectForecastBean;
import com.selnebex.xiangzhu.model.bean.MarketSummaryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketInfoReaderTest {
    @Before
    public void loadData() throws Exception {
        ShippedData.await();
    }

    @Test
    public void summaryIndexAndRankings() {
        MarketInfoReader reader = MarketInfoReader.GetInstance();
        MarketSummaryBean downtown = reader.GetSummary(MarketInfoReader.AREA_DOWNTOWN);
        // AvgPrice is an integer; the two booleans record the price and the sales moving in
        // opposite directions.
        assertEquals(11388, downtown.AvgPrice);
        assertTrue(downtown.PriceRised);
        assertFalse(downtown.SaleRised);
        // The month axis holds six string labels, and xPrices runs in parallel with it.
        assertArrayEquals(new String[]{"1", "2", "3", "4", "5", "6"}, downtown.xMonths);
        // xPrices[5] is the last of the six months, compared with zero tolerance.
        assertEquals(8120, reader.GetSummary(MarketInfoReader.AREA_COUNTRYSIDE).xPrices[5], 0);

        assertEquals("http://203.0.113.10:1610/upload/exponent/hot_sales.png",
                reader.GetHeatMap(MarketInfoReader.HEATMAP_SALES_COUNT).PicUrl);
        assertEquals("空港花园", reader.GetTopSales().get(0).ProjectName);
        assertEquals("万科", reader.GetTopBrands().get(0).ProjectName);
        assertEquals(5, reader.GetTopPops().size());

        // The forecast bean wraps its project list, and each entry carries a plate name.
        MarketProjectForecastBean forecast = reader.GetNewProjects();
        assertEquals(3, forecast.Projects.size());
        assertEquals("大源", forecast.Projects.get(0).PlateName);
    }
}
