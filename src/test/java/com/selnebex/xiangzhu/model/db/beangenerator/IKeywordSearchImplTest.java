/*
 * Exercises name search for projects and schools, brief lookups by id sets, the favourites lookup
 * and the project index grouped by initial. Both project-name search and the initial index come
 * from the shipped data, which is awaited before the test. Sold-out projects are left out of name
 * search but can still be fetched by id through IFavoriteSearchImpl.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import static org.junit.Assert.assertEquals;

import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ProjectName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IKeywordSearchImplTest {
    @Before
    public void loadData() throws Exception {
        ShippedData.await();
    }

    @Test
    public void searchByNameBriefsByIdAndNamesByInitial() {
        IKeywordSearchImpl search = IKeywordSearchImpl.getInstance();
        // the sold-out 光华尚城 is not offered
        ArrayList<ProjectName> names = search.SearchProjectByName("光华");
        assertEquals(1, names.size());
        assertEquals("光华里", names.get(0).Name);
        assertEquals("成都天府外国语小学", search.SearchSchoolByName("外国语").get(0).Name);

        // The ids are passed as a set along with an int argument of 3; both ids come back, and the
        // second brief carries two subway labels.
        ArrayList<ProjectBrief> briefs = search.GetProjectsBrief(new HashSet<Long>(Arrays.asList(7L, 9L)), 3);
        assertEquals(2, briefs.size());
        assertEquals("[地铁1号线, 地铁2号线]", briefs.get(1).Labels.toString());
        // A single school id gives exactly one brief.
        assertEquals(1, search.GetSchoolBrief(Collections.singleton(205L)).size());
        // Id 13 is the sold-out project hidden from name search above, and the favourites lookup
        // still returns it.
        assertEquals("光华尚城", IFavoriteSearchImpl.getInstance().SearchProjects(Collections.singleton(13L)).get(0).Name);

        // The map is keyed by initial: there are 8 keys, "D" has three projects, and
        // GetProjectCount reports 12 in all.
        HashMap<String, ArrayList<ProjectName>> byInitial = IntelligenceProjectFetcher.GetInstance().GetAllProjectsEx();
        assertEquals(8, byInitial.size());
        assertEquals(3, byInitial.get("D").size());
        assertEquals(12, IntelligenceProjectFetcher.GetInstance().GetProjectCount());
    }
}
