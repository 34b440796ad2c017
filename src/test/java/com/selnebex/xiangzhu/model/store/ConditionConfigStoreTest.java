/*
 * Tests the option lists of the room CompositeHolder and the transport ResultHolder, and how their
 * selections are saved on onDetach and restored on onAttach. The room selections are written to
 * the ConditionEntrance.xml app file, then cleared in memory and reloaded to prove they came from
 * the file. The transport choices go through the same detach and attach cycle. After the test,
 * ShippedData restores the new-user choices so the saved state does not leak into other tests.
 */
package com.selnebex.xiangzhu.model.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.contract.CompositeHolder;
import com.selnebex.xiangzhu.model.contract.ResultHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.filter.DeliverTimeItem;
import com.selnebex.xiangzhu.model.filter.FilterGroup;
import com.selnebex.xiangzhu.model.filter.ModelFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConditionConfigStoreTest {
    @After
    public void newUsersChoices() {
        // Runs even when the test fails, so the saved selections are always reset.
        ShippedData.saveNewUsersChoices();
    }

    @Test
    public void optionListsAndSelectionsKeptInTheSavedFile() throws Exception {
        ShippedData.await();
        Context context = MyApplication.getAppContext();
        CompositeHolder holder = ModelFacade.getRoomSource();
        ArrayList<FilterGroup> areas = holder.getConditionList();
        // There are eleven area groups; the first has two options and four tags, while group 4 has
        // no tags at all.
        assertEquals(11, areas.size());
        FilterGroup east = areas.get(0);
        assertEquals("[建设路, 东客站]", east.options.toString());
        assertEquals(4, east.tags.size());
        assertEquals(0, areas.get(4).tags.size());
        assertEquals("[80万以下, 80-120万, 120-200万, 200万以上]", holder.getStationList().toString());
        assertEquals(6, holder.getFeatureList().size());
        assertEquals(5, holder.getMarkerList().size());

        // The order is group first, then its mode and tags, and then the station and marker sets;
        // all of them are saved together on onDetach.
        holder.addCondition(east);
        holder.setConditionMode(east, 0);
        holder.setConditionTags(east, Collections.singleton(east.findOption("东客站")));
        holder.setStations(Collections.singleton(holder.getStationList().get(1)));
        holder.setMarkers(Collections.singleton(holder.getMarkerList().get(0)));
        holder.onDetach(context);
        // The \A delimiter makes Scanner return the whole file as a single token, so contains
        // searches the full XML.
        assertTrue(new Scanner(context.openFileInput("ConditionEntrance.xml"), "UTF-8").useDelimiter("\\A").next()
                .contains("<Plates>东客站</Plates>"));
        // Everything is cleared in memory, so the values seen after onAttach can only come from
        // the saved file.
        holder.clearConditions();
        holder.setStations(Collections.<ModelFilter>emptySet());
        holder.setMarkers(Collections.<DeliverTimeItem>emptySet());
        holder.onAttach(context);
        assertEquals(east, holder.getCurrentCondition());
        assertEquals("[东客站]", holder.getConditionTags(east).toString());
        assertEquals("[80-120万]", holder.getStationSet().toString());
        assertEquals("[现房]", holder.getMarkerSet().toString());

        ResultHolder transport = ModelFacade.getTransportSource();
        // These are the transport holder's defaults before anything is chosen.
        assertEquals("公共交通", transport.getSelection().modeName);
        assertEquals("30分钟", transport.getHouse().name);
        transport.setSelection(transport.getSelectionList().get(0));
        transport.setHouse(transport.getHouseList().get(2));
        transport.onDetach(context);
        // The selection is nulled before onAttach, so the 步行 seen afterwards must be the saved
        // one.
        transport.setSelection(null);
        transport.onAttach(context);
        assertEquals("步行", transport.getSelection().modeName);
        assertEquals("40分钟", transport.getHouse().name);
    }
}
