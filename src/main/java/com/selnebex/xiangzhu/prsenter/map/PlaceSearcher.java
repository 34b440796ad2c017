/*
 * Finds the projects to show around a route start point, by two paths that both end in a
 * SearchListener. In the first path, searchNearby runs a background POI query and reports the
 * result through onPlacesFound. In the second, searchTraffic turns the filter selections held by
 * ModelFacade into a server request. Its HTTP callback collects the returned property ids and
 * starts a TrafficSearchTask, which loads those projects, copies each one's travel time in and
 * reports through onPlacesRefreshed. Each path keeps its own single running task and cancels the
 * previous one before it starts another. The listener should be set before results arrive, or they
 * are dropped.
 */
package com.selnebex.xiangzhu.prsenter.map;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.TrafficBean;
import com.selnebex.xiangzhu.model.contract.ResultHolder;
import com.selnebex.xiangzhu.model.db.beangenerator.IKeywordSearchImpl;
import com.selnebex.xiangzhu.model.db.beangenerator.ITransportationSearchImpl;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.filter.ModelFilter;
import com.selnebex.xiangzhu.model.filter.RoomUnit;
import com.selnebex.xiangzhu.model.filter.TimeSelection;
import com.selnebex.xiangzhu.model.filter.TripMode;
import com.selnebex.xiangzhu.utils.DialogUtils;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**查找路线起始点的访问代理。
 */
public class PlaceSearcher {


    /**
     * The constructor is private, so this factory is the only way to build an instance.
     */
    public static PlaceSearcher create(Context context) {
        return new PlaceSearcher(context);
    }

    private PlaceSearcher(Context context) {
        this.context = context;
    }

    /**
     * Cancels any POI search still running, so only the newest location can reach the listener.
     */
    public void searchNearby(LatLng location){
        if (poiTask != null) {
            poiTask.cancel(true);
        }
        poiTask = new PoiSearchTask();
        // Runs on the shared thread pool rather than the default serial executor, so this task
        // does not queue behind other AsyncTasks.
        poiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new LatLng[]{location});
    }

    /**
     * Reads the trip mode, the time limit and the price and room filters, and flattens each into a
     * query string before sending the request.
     */
    public void searchTraffic(LatLng loca){
        ResultHolder holder= ModelFacade.getTransportSource();
        TripMode tripMode = holder.getSelection();
        TimeSelection tripTime=holder.getHouse();
        HashSet<ModelFilter> priceFilter=holder.getStationSet();
        HashSet<RoomUnit> roomTypeFilter=holder.getModeSet();
        // The location is sent as longitude first, then latitude.
        String qLocation=loca.longitude+","+loca.latitude;
        String qTime=""+tripTime.max;
        // If the mode name matches none of the three names below (walking, public transport,
        // private car), the code stays "1", the same as public transport.
        String qMode="1";
        if(tripMode.modeName.equals("步行")){
            qMode="0";
        }
        else if(tripMode.modeName.equals("公共交通")){
            qMode="1";
        }
        else if(tripMode.modeName.equals("私家车")){
            qMode="2";
        }
        // The price filter ids are joined with commas and no trailing comma. For example, ids 3
        // and 7 give "3,7" in HashSet iteration order, and an empty set gives "".
        StringBuilder stringBuilder = new StringBuilder();
        int total = priceFilter.size();
        int i=0;
        for (ModelFilter entry : priceFilter) {
            stringBuilder.append(entry.id);
            if (++i != total) {
                stringBuilder.append(",");
            }
        }
        String qTotalPrices=stringBuilder.toString();
        // Room-type ids are joined the same way as the price ids.
        StringBuilder stringBuilderRoomUnit = new StringBuilder();
        int totalr = roomTypeFilter.size();
        int j=0;
        for(RoomUnit entry:roomTypeFilter){
            stringBuilderRoomUnit.append(entry.id);
            ++j;
            if(j!=totalr){
                stringBuilderRoomUnit.append(",");
            }
        }
        String qRoomTypes = stringBuilderRoomUnit.toString();
        requestPlaces(context,loca,qLocation,qMode,qTime,qTotalPrices,qRoomTypes);
    }

    /**设置路线的起、终点查找联动监听器
     */
    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Used by the HTTP callback for its toasts and its connectivity check.
     */
    Context context;

    /**
     * May be null. Both tasks then finish without reporting.
     */
    private SearchListener listener;
    private PoiSearchTask poiTask;
    /**
     * Package-visible and replaced by PlaceHttpCallback on each successful response.
     */
    TrafficSearchTask trafficTask;


    /**路线起、终点查找结果的获取监听器。
     */
    public interface SearchListener {
        void onPlacesFound(ArrayList<ProjectBrief> briefs, LatLng start);

        void onPlacesRefreshed(ArrayList<ProjectBrief> briefs, LatLng start);
    }

    /**路线起、终点兴趣点查找后台异步任务。
     */
    public class PoiSearchTask extends AsyncTask<LatLng,Void,ArrayList<ProjectBrief>> {

        /**
         * A copy of the queried point, kept so that onPostExecute can report it alongside the
         * results.
         */
        private LatLng location;

        @Override
        protected ArrayList<ProjectBrief> doInBackground(LatLng... params) {
            return fetchBriefs(params);
        }

        @Override
        protected void onPostExecute(ArrayList<ProjectBrief> result) {
            deliverResult(result);
        }

        @Override
        protected void onCancelled(ArrayList<ProjectBrief> result) {
            onCancelledResult(result);
        }

        /**
         * Returns null when no point was given. Otherwise it uses only the first point and queries
         * projects by its latitude and longitude.
         */
        protected ArrayList<ProjectBrief> fetchBriefs(LatLng... params) {
            if (params == null || params.length == 0) {
                return null;
            }
            location = new LatLng(params[0].latitude, params[0].longitude);
            ITransportationSearchImpl searchBuilder=ITransportationSearchImpl.getInstance();
             return searchBuilder.SearchProjectsByPoi(params[0].latitude, params[0].longitude);
        }

        /**
         * Runs on the main thread. The listener receives the list, which may be null, together
         * with the point saved by fetchBriefs.
         */
        protected void deliverResult(ArrayList<ProjectBrief> result) {
            super.onPostExecute(result);
            if (listener == null) {
                return;
            }
            listener.onPlacesFound(result, location);
        }

        protected void onCancelledResult(ArrayList<ProjectBrief> result) {
            super.onCancelled(result);
        }
    }

    /**路线起、终点客观属性查询后台异步任务。
     */
    public class TrafficSearchTask extends AsyncTask<Set<Long>,Void,ArrayList<ProjectBrief>>{

        /**
         * The parsed server response. Its entries supply the travel time for each property id.
         */
        private TrafficBean traffic;
        private LatLng location;

        @Override
        protected ArrayList<ProjectBrief> doInBackground(Set<Long>... ids) {
            return filterBriefs(ids);
        }

        @Override
        protected void onPostExecute(ArrayList<ProjectBrief> result) {
            deliverResult(result);
        }

        public TrafficSearchTask(LatLng point, TrafficBean trafficBean){
            location=point;
            traffic=trafficBean;
        }

        /**
         * Loads briefs for the id set, indexes them by Id and writes each response entry's
         * takeTime into the matching brief's TimeCost. Briefs with no entry keep their previous
         * TimeCost, and entries with no brief are ignored. If two briefs share an Id, only the
         * last one in the list is updated.
         */
        protected ArrayList<ProjectBrief> filterBriefs(Set<Long>... params) {
            if (params == null || params.length == 0) {
                return null;
            }
            ArrayList<ProjectBrief> projectBriefs= IKeywordSearchImpl.getInstance().GetProjectsBrief(params[0],3);
            HashMap<Long, ProjectBrief> briefsHashMap = new HashMap<>();
            for(ProjectBrief projectBrief:projectBriefs){
                briefsHashMap.put(projectBrief.Id,projectBrief);
            }
            for(TrafficBean.InfoBean infoBean:traffic.data){
                ProjectBrief projectBrief=briefsHashMap.get(infoBean.propertyId);
                if(projectBrief!=null) {
                    projectBrief.TimeCost = infoBean.takeTime;
                }
            }
            return projectBriefs;
        }

        protected void deliverResult(ArrayList<ProjectBrief> result) {
            super.onPostExecute(result);
            if (listener == null) {
                return;
            }
            // Uses the refresh callback, not onPlacesFound, so the receiver can tell a filtered
            // search from a nearby one.
            listener.onPlacesRefreshed(result, location);
        }


    }

    /**发送服务器请求的回调类
     */
    class PlaceHttpCallback extends ApiCallbackAdapter {

        /**
         * The search point passed on to the TrafficSearchTask and, in the end, to the listener.
         */
        LatLng location;

        public PlaceHttpCallback() {}

        public void setLocation(LatLng location){
            this.location=location;
        }

        @Override
        public void success(Result result) {
            // The response data is read as text and parsed as a TrafficBean. A parse exception and
            // an empty result both dismiss the dialog and show the same "no matching property
            // found" toast.
            String jsonStr=result.getData().toString();
            TrafficBean trafficBean;
            try {
                trafficBean = JSON.parseObject(jsonStr, TrafficBean.class);
            }
            catch (Exception e){
                DialogUtils.dismiss();
                Toast.makeText(context,"未能搜索到符合的楼盘",Toast.LENGTH_SHORT).show();
                return;
            }
            if(trafficBean==null || trafficBean.data.size()==0){
                DialogUtils.dismiss();
                Toast.makeText(context,"未能搜索到符合的楼盘",Toast.LENGTH_SHORT).show();
                return;
            }
            // A set, so a property id that appears more than once in the response is loaded only
            // once.
            HashSet<Long> places=new HashSet<>();
            for(TrafficBean.InfoBean infoBean:trafficBean.data){
                places.add(infoBean.propertyId);
            }
            // Cancels the previous traffic task, so an older response cannot overwrite a newer
            // one.
            if(trafficTask!=null){
                trafficTask.cancel(true);
            }
            trafficTask=new TrafficSearchTask(location,trafficBean);
            trafficTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, places);
        }

        @Override
        public void failed(Result result) {
            DialogUtils.dismiss();
            if(result!=null){
                if(result.getData()!=null){
                    Toast.makeText(context,""+result.getData(),Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public boolean isConnected() {
            return NetworkUtils.isConnected(context);
        }


    }

    /** 按筛选条件向服务器请求符合的楼盘。*/
    public void requestPlaces(Context context, LatLng loca,String qLocation, String qMode, String qTime, String qTotalPrices, String qRoomTypes) {
        JsonBuilder builder=new JsonBuilder();
        builder.putString("location", qLocation);
        builder.putString("mode",qMode);
        builder.putString("takeTime",qTime);
        builder.putString("totalpriceSearch",qTotalPrices);
        builder.putString("roomsSearch",qRoomTypes);
        PlaceHttpCallback placeHttpCallback = new PlaceHttpCallback();
        placeHttpCallback.setLocation(loca);
        String url="http://203.0.113.10:8080/app.terminal/map/place";
        HttpApi.requestJsonAlt(url, builder.getJson(), null, placeHttpCallback, "");
    }


}
