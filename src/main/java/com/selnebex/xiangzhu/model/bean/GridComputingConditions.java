/*
 * Builds the string parameters of a grid computation from a map point and the transport filter
 * state. buildGridComputingConditions reads the trip mode, the time selection and two option sets
 * from ModelFacade.getTransportSource(). It turns each into text and hands everything to the
 * constructor. The coordinates become "longitude,latitude", the mode name becomes a digit code,
 * and each set becomes a comma-separated id list.
 */
package com.selnebex.xiangzhu.model.bean;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.model.contract.ResultHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.filter.ModelFilter;
import com.selnebex.xiangzhu.model.filter.RoomUnit;
import com.selnebex.xiangzhu.model.filter.TimeSelection;
import com.selnebex.xiangzhu.model.filter.TripMode;

import java.util.HashSet;

public class GridComputingConditions {
    public LatLng latLng;
    public String location;
    public String mode;
    public String takeTime;
    public String totalpriceSearch;
    public String roomsSearch;
    public GridComputingConditions(LatLng latLng, String location, String mode, String takeTime, String totalpriceSearch, String roomsSearch) {
        this.latLng = latLng;
        this.location = location;
        this.mode = mode;
        this.takeTime = takeTime;
        this.totalpriceSearch = totalpriceSearch;
        this.roomsSearch = roomsSearch;
    }
    /**
     * Needs a non-null latLng, and a transport source whose selection and house are set, because
     * both are dereferenced without checks.
     */
    public static GridComputingConditions buildGridComputingConditions(LatLng latLng){
        ResultHolder transportSource = ModelFacade.getTransportSource();
        TripMode selection = transportSource.getSelection();
        TimeSelection house = transportSource.getHouse();
        HashSet<ModelFilter> stationSet = transportSource.getStationSet();
        HashSet<RoomUnit> modeSet = transportSource.getModeSet();
        // Longitude comes first: latitude 31.2 and longitude 121.5 give "121.5,31.2".
        String location = latLng.longitude + "," + latLng.latitude;
        // Only the upper bound of the time selection is sent, as text.
        String takeTime = house.max + "";
        // Stays "1" when the mode name matches none of the three names checked below.
        String mode = "1";
        if (selection.modeName.equals("步行")){//0：步行 1：公共交通 2：私家车
            mode = "0";
        }else if(selection.modeName.equals("公共交通")){
            mode = "1";
        }else if(selection.modeName.equals("私家车")){
            mode = "2";
        }
        StringBuilder totalpriceSearch = new StringBuilder();
        int stationSetSize = stationSet.size();
        int i = 0  ;
        for (ModelFilter filter: stationSet){
            totalpriceSearch.append(filter.id);
            // The pre-increment counts the ids written so far, so a comma follows every id except
            // the last. For example, ids 3, 5, 8 give "3,5,8", and an empty set gives "". Order
            // follows HashSet iteration and is not fixed.
            if (++i != stationSetSize){
                totalpriceSearch.append(",");
            }
        }
        StringBuilder roomsSearch = new StringBuilder();
        int modeSetSize = modeSet.size();
        i = 0  ;
        // The mode set's ids are joined into roomsSearch the same way.
        for (RoomUnit unit: modeSet){
            roomsSearch.append(unit.id);
            if (++i != modeSetSize){
                roomsSearch.append(",");
            }
        }
        GridComputingConditions gridComputingConditions = new GridComputingConditions(latLng, location, mode, takeTime, totalpriceSearch.toString(), roomsSearch.toString());
        return gridComputingConditions;
    }
}
