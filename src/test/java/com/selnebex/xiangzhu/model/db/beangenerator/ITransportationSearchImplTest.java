/*
 * Checks that projects are found by travel time from a point, with the travel mode and time limit
 * taken from the transport ResultHolder. The data is awaited inside the test, because this class
 * has no @Before. The first search uses the holder's defaults. The holder is then changed, and the
 * same coordinates give a longer list.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import static org.junit.Assert.assertEquals;

import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.contract.ResultHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ITransportationSearchImplTest {
    @Test
    public void projectsWithinTheChosenTravelTime() throws Exception {
        ShippedData.await();
        ITransportationSearchImpl search = ITransportationSearchImpl.getInstance();
        // by default 30 minutes by public transport from 春熙路
        ArrayList<ProjectBrief> near = search.SearchProjectsByPoi(30.655, 104.082);
        assertEquals(2, near.size());
        // TimeCost is a display string with the time rounded to a ten-minute bucket.
        assertEquals("≤10分钟", near.get(0).TimeCost);

        ResultHolder holder = ModelFacade.getTransportSource();
        // The holder's selection and house choices are the only inputs that change between the two
        // searches; the coordinates stay the same.
        holder.setSelection(holder.getSelectionList().get(2));
        holder.setHouse(holder.getHouseList().get(1));
        ArrayList<ProjectBrief> byCar = search.SearchProjectsByPoi(30.655, 104.082);
        // 30 minutes by car: nearest first, each with its time rounded up to ten minutes
        assertEquals(9, byCar.size());
        assertEquals("春熙公馆", byCar.get(0).Name);
        // The fourth-nearest project already falls in the twenty-minute bucket, and the ninth
        // falls in the thirty-minute bucket, the last one the limit allows.
        assertEquals("≤20分钟", byCar.get(3).TimeCost);
        assertEquals("金融城壹号", byCar.get(8).Name);
        assertEquals("≤30分钟", byCar.get(8).TimeCost);
    }
}
