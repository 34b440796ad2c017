/*
 * Covers school statistics, school lists, the projects around a school, filtered school searches
 * and the famous-school view with its projects. Before each test the data is awaited and the
 * scenic SchoolHolder is taken from ModelFacade. SearchSchool takes no arguments and reads its
 * filters from that holder, so the test changes the holder and then calls SearchSchool again.
 * SchoolEstateReader is queried by position and school-nature constants.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import static org.junit.Assert.assertEquals;

import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.CountyBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;
import com.selnebex.xiangzhu.model.bean.SchoolEstateBean;
import com.selnebex.xiangzhu.model.contract.SchoolHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.filter.SchoolNatureOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IEducationSearchImplTest {
    private final IEducationSearchImpl search = IEducationSearchImpl.getInstance();
    /**
     * Filter state shared with IEducationSearchImpl: whatever districts and types are set here
     * stay set for later SearchSchool calls.
     */
    private SchoolHolder holder;

    @Before
    public void loadData() throws Exception {
        ShippedData.await();
        holder = ModelFacade.getScenicSource();
    }

    @Test
    public void schoolCountsListsAndTheProjectsAroundASchool() {
        // The position level has five entries, while the county level is a map whose counts are
        // summed below.
        assertEquals(5, search.GetSchoolCountPositionLevel().size());
        int schools = 0;
        // Only the map values are summed, so the total of 6 does not depend on which counties
        // appear or in what order.
        for (Map.Entry<CountyBean, Integer> county : search.GetSchoolCountCountyLevel().entrySet()) {
            schools += county.getValue();
        }
        assertEquals(6, schools);
        SchoolBrief school = search.SearchSchoolOfCounty(5L).get(0);
        assertEquals("成都市建设路小学", school.Name);
        // HasProject is a count (3 here), which matches the three projects listed around this
        // school below.
        assertEquals(3, school.HasProject);

        // nearest first, measured from the school
        ArrayList<ProjectBrief> projects = search.SearchProjectsBySchoolId(school.Id);
        assertEquals("东郊印象", projects.get(0).Name);
        assertEquals("东站时代", projects.get(2).Name);
        // The third-nearest project is about 6.0 away, within a tolerance of 0.5.
        assertEquals(6.0, projects.get(2).Distance, 0.5);

        // public schools only, then those costing over 20000 a year as well
        holder.setDistricts(Collections.singleton(holder.getDistrictList().get(0)));
        assertEquals(5, search.SearchSchool().size());
        // Filters stay in the holder between searches, so the district choice is reset to an empty
        // set before the type is chosen.
        holder.setDistricts(Collections.<SchoolNatureOption>emptySet());
        holder.setTypes(Collections.singleton(holder.getTypeList().get(2)));
        assertEquals("成都天府外国语小学", search.SearchSchool().get(0).Name);
    }

    @Test
    public void famousSchoolsWithTheirProjectsOnSale() {
        SchoolEstateReader reader = SchoolEstateReader.GetInstance();
        // POSITION_ALL with SCHOOL_NATURE_ALL returns all six primary schools.
        assertEquals(6, reader.GetPrimarySchools(SchoolEstateReader.POSITION_ALL, SchoolEstateReader.SCHOOL_NATURE_ALL).size());
        SchoolEstateBean east = reader.GetPrimarySchools(SchoolEstateReader.POSITION_EAST, SchoolEstateReader.SCHOOL_NATURE_ALL).get(0);
        assertEquals("建设路小学", east.SchoolName);
        assertEquals("建设路一号", east.Projects.get(0).ProjectName);
        // Distance here is a preformatted display string, not a number.
        assertEquals("距离400米", east.Projects.get(0).Distance);
        assertEquals("http://203.0.113.10:1610/upload/school/203.jpg", east.SchoolPicUrl);
        // the sold-out project near 光华实验小学 is left out
        SchoolEstateBean west = reader.GetPrimarySchools(SchoolEstateReader.POSITION_WEST, SchoolEstateReader.SCHOOL_NATURE_PUBLIC).get(0);
        assertEquals(2, west.Projects.size());
        List<SchoolEstateBean> middle = reader.GetMiddleSchools(SchoolEstateReader.POSITION_CENTER, SchoolEstateReader.SCHOOL_NATURE_ALL);
        // Middle schools use the same position and nature constants as primary schools.
        assertEquals(2, middle.size());
    }
}
