/*
 * Checks project, unit and school detail lookups and the widening similar-project search against
 * the shipped data set. The search singleton is held in a field, and each test first waits on
 * ShippedData, so every expected value below is tied to that data. The first test reads project 1,
 * then its units, one unit in full and two schools. The second test builds the recommendation
 * query from the project's own coordinates.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import static org.junit.Assert.assertEquals;

import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ProjectDetail;
import com.selnebex.xiangzhu.model.bean.UnitDetail;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IDetailSearchImplTest {
    /**
     * Obtained when the test instance is built, which is before loadData runs, so only the calls
     * made inside the tests rely on the data being loaded.
     */
    private final IDetailSearchImpl search = IDetailSearchImpl.getInstance();

    @Before
    public void loadData() throws Exception {
        // Runs before every test so that the queries read the loaded shipped data and not an empty
        // store.
        ShippedData.await();
    }

    @Test
    public void projectUnitAndSchoolDetails() {
        ProjectDetail project = search.FetchProjectDetail(1L, 4);
        assertEquals("16500元/㎡", project.Price);
        assertEquals("2016年12月30日", project.EarliestDeliverTime);
        assertEquals("龙湖", project.Brand);
        assertEquals("35%", project.GreenRatio);
        assertEquals(2, project.picUrls.size());
        assertEquals("地铁2号线", project.Facilities.get(0).Value);
        assertEquals(6, project.Facilities.size());
        assertEquals("建设路小学", project.NearbySchools.get(0).Name);
        assertEquals("东辰外国语学校", project.NearbySchools.get(1).Name);
        assertEquals("[地铁口, 品牌开发商]", project.Labels.toString());

        // A null second argument returns all three units of project 1, while 3L narrows the list;
        // the first unit of that narrower list is the three-room one checked below.
        assertEquals(3, search.FetchUnitDetailsByProjectId(1L, null).size());
        UnitDetail unit = search.FetchUnitDetailsByProjectId(1L, 3L).get(0);
        assertEquals("三室", unit.TypeName);
        // Price is a double, so it is compared within 0.001, not exactly.
        assertEquals(161.7, unit.Price, 0.001);
        assertEquals("南北通透", unit.Tags.get(0).Value);
        // The id taken from the list entry is fed back into FetchUnitDetailById, which ties the
        // list query and the single-unit query to the same row.
        assertEquals("http://203.0.113.10:1610/upload/model/102.jpg", search.FetchUnitDetailById(unit.Id).PicUrls.get(0));

        assertEquals("0元/年", search.FetchPrimarySchoolDetail(203L).Cost);
        assertEquals("对口直升", search.FetchMiddleSchoolDetail(301L).EntranceWay);
    }

    @Test
    public void similarProjectsWidenStepByStep() {
        // same region, unit price within 5 % and a shared building form
        ProjectDetail east = search.FetchProjectDetail(1L, 4);
        // Both the project id and the coordinates of that same project are passed, so the project
        // itself must not appear among its own similar projects.
        ArrayList<ProjectBrief> similar =
                search.FetchRecommendedProjects(1L, east.Lon, east.Lat, 4, 3);
        assertEquals(1, similar.size());
        assertEquals("建设路一号", similar.get(0).Name);
        // nothing within 5 % anywhere, so the band widens to 10 %
        ProjectDetail south = search.FetchProjectDetail(5L, 4);
        similar = search.FetchRecommendedProjects(5L, south.Lon, south.Lat, 4, 3);
        assertEquals("东郊印象", similar.get(0).Name);
        // Distance is a double and is checked to within 0.1 of 10.1.
        assertEquals(10.1, similar.get(0).Distance, 0.1);
    }
}
