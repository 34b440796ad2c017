/*
 * Fills each filter-state holder from ModelFacade (room, transport, price, scenic) and the
 * education project config store with sample selections and persists them. Each seed method loads
 * the holder from storage and picks the first entries of each option list as the selected set. It
 * then calls save, load and save again, so the written state is read back once and rewritten. The
 * methods index into lists directly, so each list must already hold enough entries after load;
 * otherwise get throws IndexOutOfBoundsException before anything is saved.
 */
package com.selnebex.xiangzhu.bootstrap;

import android.content.Context;

import com.selnebex.xiangzhu.model.contract.CompositeHolder;
import com.selnebex.xiangzhu.model.contract.ResultHolder;
import com.selnebex.xiangzhu.model.contract.SchoolHolder;
import com.selnebex.xiangzhu.model.contract.TagHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.filter.FilterGroup;
import com.selnebex.xiangzhu.model.filter.TimeSelection;
import com.selnebex.xiangzhu.model.filter.TripMode;
import com.selnebex.xiangzhu.model.store.EducationProjectConfigStore;

import java.util.ArrayList;
import java.util.HashSet;

public class DataInitializer {


    /**
     * Selects the first filter group of the room source, then stores its first two tags, its first
     * five options and index 0 as that group's selections. The source-wide lists (areas, school
     * stops, tips tags, addresses, features, metro stops, metros) each get their first two
     * entries.
     */
    public static void seedHouseData(Context context){
        CompositeHolder source = ModelFacade.getRoomSource();
        source.load(context);

        FilterGroup roomType = (FilterGroup) source.getFilterGroups().get(0);
        source.selectFilterGroup(roomType);
        ArrayList tags = roomType.tags;
        // The sets are raw HashSets, so nothing checks at compile time that their elements match
        // what the setters expect.
        HashSet s = new HashSet<>();
        s.add(tags.get(0));
        s.add(tags.get(1));
        source.setSelectedTags(roomType, s);

        // Needs at least five options in the group; with only four, options.get(4) throws and no
        // save happens.
        ArrayList options = roomType.options;
        HashSet os = new HashSet<>();
        os.add(options.get(0));
        os.add(options.get(1));
        os.add(options.get(2));
        os.add(options.get(3));
        os.add(options.get(4));

        source.setSelectedOptions(roomType, os);

        source.setSelectedIndex(roomType, 0);

        ArrayList areas = source.getAreas();
        HashSet as = new HashSet<>();
        as.add(areas.get(0));
        as.add(areas.get(1));
        source.setSelectedAreas(as);

        ArrayList schoolStops = source.getSchoolStops();
        HashSet sss = new HashSet<>();
        sss.add(schoolStops.get(0));
        sss.add(schoolStops.get(1));
        source.setSelectedSchoolStops(sss);

        ArrayList tipsTags = source.getTipsTags();
        HashSet ttags = new HashSet<>();
        ttags.add(tipsTags.get(0));
        ttags.add(tipsTags.get(1));
        source.setSelectedTipsTags(ttags);

        ArrayList addrs = source.getAddresses();
        HashSet aas = new HashSet<>();
        aas.add(addrs.get(0));
        aas.add(addrs.get(1));
        source.setSelectedAddresses(aas);


        ArrayList features = source.getFeatures();
        HashSet fs = new HashSet<>();
        fs.add(features.get(0));
        fs.add(features.get(1));
        source.setSelectedFeatures(fs);

        ArrayList metroStops = source.getMetroStops();
        HashSet mms = new HashSet<>();
        mms.add(metroStops.get(0));
        mms.add(metroStops.get(1));
        source.setSelectedMetroStops(mms);


        ArrayList metros = source.getMetros();
        HashSet mmss = new HashSet<>();
        mmss.add(metros.get(0));
        mmss.add(metros.get(1));
        source.setSelectedMetros(mmss);

        source.save(context);
        source.load(context);
        source.save(context);

        source.getMetros();
        source.getSelectedMetros();
        source.getAreas();
        source.getSelectedAreas();
        source.getSchoolStops();
        source.getSelectedSchoolStops();
        source.getMetroStops();
        source.getSelectedMetroStops();
        source.getAddresses();
        source.getSelectedAddresses();
        source.getFeatures();
        source.getSelectedFeatures();
        source.getTipsTags();
        source.getSelectedTipsTags();

        source.getSelectedTags(roomType);
        source.getSelectedIndex(roomType);
        source.getSelectedOptions(roomType);
    }

    /**
     * Chooses the second trip mode and the first time selection, so the transport source needs at
     * least two trip modes and one time selection after load.
     */
    public static void seedScheduleData(Context context) {
        ResultHolder source = ModelFacade.getTransportSource();
        source.load(context);

        HashSet ss = new HashSet<>();
        ArrayList<TripMode> ts = source.getTripModes();
        ArrayList<TimeSelection> os = source.getTimeSelections();
        source.selectTripMode(ts.get(1));
        source.selectTimeSelection(os.get(0));

        source.save(context);
        source.load(context);
        source.save(context);
        source.getSelectedTripMode();
        source.getSelectedTimeSelection();
    }

    /**
     * Only round-trips the price holder's stored state through load and save twice; no selection
     * is changed.
     */
    public static void seedAgentData(Context context) {
        TagHolder source = ModelFacade.getPriceSource();
        source.load(context);
        source.save(context);
        source.load(context);
        source.save(context);
    }

    /**
     * Selects the first two cities, campus areas, projects, campuses and tags of the scenic
     * holder, so each of those lists needs at least two entries.
     */
    public static void seedContractData(Context context) {
        SchoolHolder source = ModelFacade.getScenicSource();
        source.load(context);

        ArrayList cs = source.getCities();
        HashSet cites = new HashSet<>();
        cites.add(cs.get(0));
        cites.add(cs.get(1));
        source.setSelectedCities(cites);

        ArrayList caas = source.getCampusAreas();
        HashSet cas = new HashSet<>();
        cas.add(caas.get(0));
        cas.add(caas.get(1));
        source.setSelectedCampusAreas(cas);

        ArrayList cps = source.getProjects();
        HashSet pcs = new HashSet<>();
        pcs.add(cps.get(0));
        pcs.add(cps.get(1));
        source.setSelectedProjects(pcs);

        ArrayList vs = source.getCampuses();
        HashSet cvs = new HashSet<>();
        cvs.add(vs.get(0));
        cvs.add(vs.get(1));
        source.setSelectedCampuses(cvs);

        ArrayList ts = source.getTags();
        HashSet os = new HashSet<>();
        os.add(ts.get(0));
        os.add(ts.get(1));
        source.setSelectedTags(os);

        source.save(context);
        source.load(context);
        source.save(context);

        source.getCities();
        source.getSelectedCities();
        source.getCampusAreas();
        source.getSelectedCampusAreas();
        source.getProjects();
        source.getSelectedProjects();
        source.getTags();
        source.getSelectedTags();
        source.getCampuses();
        source.getSelectedCampuses();
    }

    /**
     * Round-trips the education project config store through load and save without changing
     * anything in between.
     */
    public static void seedRegistryData(Context context) {
        EducationProjectConfigStore source = EducationProjectConfigStore.getInstance();
        source.load(context);

        HashSet gs = new HashSet<>();

        source.save(context);
        source.load(context);
        source.save(context);
    }
}
