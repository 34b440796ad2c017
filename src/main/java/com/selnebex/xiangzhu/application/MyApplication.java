/*
 * Sets up the app once per launch, and only in the main process. It stores the application
 * instance, the context and the main thread id in static fields, and registers the activity stack
 * for lifecycle callbacks. It starts model and database setup on a background AsyncTask, then
 * initializes the map SDK, the image loader and the chat SDK on the calling thread. The static
 * getters return null (or 0) in any other process and before onCreate has run, because the fields
 * are set only inside the main-process branch.
 */
package com.selnebex.xiangzhu.application;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.baidu.mapapi.SDKInitializer;
import com.rallarix.chat.ChatApplication;
import com.easemob.chat.EMChat;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.selnebex.xiangzhu.bootstrap.LocalDbUpdater;
import com.selnebex.xiangzhu.bootstrap.ServiceInitializer;
import com.selnebex.xiangzhu.presenter.ApiService;
import com.selnebex.xiangzhu.search.SearchHistoryManager;
import com.selnebex.xiangzhu.utils.login.ImageDownloader;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;

import java.util.List;

public class MyApplication extends ChatApplication {

    private static MyApplication instance;

    public static MyApplication getInstance(){
        return instance;
    }

    private static Context appContext;
    private static long mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Each process of the app creates its own Application, so the process name is compared
        // with the package name. In any other process the name differs and all setup below is
        // skipped. An empty name, returned when no entry matches, also skips it.
        String processName = getProcessName(this);
        // 判断是不是主进程初始化
        if (processName.equals(getPackageName())) {
            instance = this;
            registerActivityLifecycleCallbacks(ActivityStack.getInstance());

            appContext = getApplicationContext();
            // myTid is read here, on the main thread, so getMainThreadId gives other code the UI
            // thread's id to compare against.
            mainThreadId = android.os.Process.myTid();


            //initialize all models in static way
            new InitTask().execute(appContext);//use another thread to initialize
            //init bmap
            SDKInitializer.initialize(this);

            initImageLoader(getApplicationContext());

            //////////环信库//////////////
            EMChat.getInstance().init(this);
            EMChat.getInstance().setDebugMode(true);
        }
    }

    /**
     * Finds this process's name by matching its pid against the running app processes. It returns
     * an empty string when no entry matches, which makes onCreate skip setup.
     */
    private String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return "";
    }


    public static Context getAppContext(){
        return appContext;
    }

    public static long getMainThreadId() {

        return mainThreadId;
    }

    private ApiService apiService;

    /** The followed-property service of the "my concern" screens, made on first use. */
    public ApiService getApiService() {
        if (apiService == null) {
            apiService = new ApiService(this);
        }
        return apiService;
    }

    /**
     * Runs on the InitTask worker thread, so it can still be running after onCreate returns and
     * the first screen starts. It keeps the order DbManager, then ModelFacade, then the rest. The
     * search history is loaded into SearchHistoryManager's in-memory lists last.
     */
    private void initModels(Context context){
        //init sqlite
        DbManager.getInstance().init(context);//1st
        //init factory(include source)
        ModelFacade.initAll(context);//2st
        //start service
        ServiceInitializer.start(context);
        //update local database
        LocalDbUpdater.updateLocalDb(context);
        //collect user's activity
        UserActionRecorder.INSTANCE.initialize(context);
        //init search history
        SearchHistoryManager.getInstance().loadHistory(context);
    }

    /**
     * Non-static inner class so doInBackground can call initModels on this Application. It expects
     * the context as the first execute argument and returns nothing.
     */
    class InitTask extends AsyncTask<Context, Void, Void>{

        @Override
        protected Void doInBackground(Context... params) {
            initModels(params[0]);
            return null;
        }
    }

    /**
     * 初始化异步加载图片工具
     * @param context
     */
    public static void initImageLoader(Context context){
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), below normal, so image work
        // competes less with the UI thread.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int.
        config.diskCacheSize(500 * 1024 * 1024); // 500 MiB
        // LIFO loads the most recently requested image first, for example rows just scrolled into
        // view before older queued ones.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        config.imageDownloader(new ImageDownloader(context));

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }
}
