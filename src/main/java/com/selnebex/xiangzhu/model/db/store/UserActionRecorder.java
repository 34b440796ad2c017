/*
 * Writes user-behaviour rows into the local t_user_action table. Each call starts from
 * buildBaseValues, which stamps the client version, a device flag, the stored user ID, the device
 * ID and the current time. It then adds a numeric action code and the columns for that action, and
 * insertAction writes the row to DbManager's user-action database. The one piece of shared state
 * is the current entrance: record*Entrance calls set it, resetEntrance clears it, and
 * searchProject, recordDestination and recordFilterSnapshot read it. initialize has to run first,
 * because every row reads the context, version and device ID it stores.
 */
package com.selnebex.xiangzhu.model.db.store;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.model.contract.CompositeHolder;
import com.selnebex.xiangzhu.model.contract.PlateHolder;
import com.selnebex.xiangzhu.model.contract.ResultHolder;
import com.selnebex.xiangzhu.model.contract.SchoolHolder;
import com.selnebex.xiangzhu.model.contract.TagHolder;
import com.selnebex.xiangzhu.model.db.beangenerator.QuestionItemReader;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.filter.FilterGroup;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

/**
 * A single-constant enum gives one shared recorder, reached as UserActionRecorder.INSTANCE, so
 * every caller sees and changes the same current entrance.
 */
public enum UserActionRecorder
{
    INSTANCE;

    /**
     * 用户动作本地数据库表名
     */
    private static final String TABLE_USER_ACTION = "t_user_action";

    /**
     * 用户ID
     */
    private static final String USER_ID_COLUMN = "user_id";

    /**
     * 唯一识别码
     */
    private static final String INSIDE_ID_COLUMN = "inside_id";

    /**
     * 记录添加时间
     */
    private static final String ADD_TIME_COLUMN = "add_time";

    /**
     * 行为
     */
    private static final String ACTION_COLUMN = "action";

    /**
     * 入口
     */
    private static final String INCISION_COLUMN = "incision";

    /**
     * 楼盘名称
     */
    private static final String PROPERTY_COLUMN = "property";

    /**
     * 户型名称
     */
    private static final String PROPERTY_MODEL_COLUMN = "property_model";

    /**
     * 区域
     */
    private static final String AREA_COLUMN = "area";

    /**
     * 版块
     */
    private static final String PLATE_COLUMN = "plate";

    /**
     * 环线
     */
    private static final String LOOP_LINE_COLUMN = "loop_line";

    /**
     * 居室
     */
    private static final String ROOMS_COLUMN = "rooms";

    /**
     * 楼盘均价
     */
    private static final String PROPERTY_PRICE_COLUMN = "property_price";

    /**
     * 总价
     */
    private static final String CALCULATOR_TOTAL_PRICE_COLUMN = "calculator_total_price";

    /**
     * 首付
     */
    private static final String CALCULATOR_FIRST_PAY_COLUMN = "calculator_first_pay";

    /**
     * 公积金
     */
    private static final String CALCULATOR_PUBLIC_FUNDS_COLUMN =
            "calculator_public_funds";

    /**
     * Both are filled only by recordCalculator: the year column takes its cost argument and the
     * rate column its rate argument.
     */
    private static final String CALCULATOR_YEAR_COLUMN = "calculator_year";
    private static final String CALCULATOR_RATE_COLUMN = "calculator_rate";

    /**
     * 对比楼盘
     */
    private static final String CONTRAST_PROPERTY_NAME_COLUMN =
            "contrast_property_name";

    /**
     * Filled only by recordNearbyMating, from its address argument, in an action-21 row.
     */
    private static final String NEARBY_MATING_COLUMN = "nearby_mating";
    /**
     * Filled only by recordSearchSort, in an action-20 row.
     */
    private static final String SEARCH_SORT_COLUMN = "search_sort";

    /**
     * 学区的过滤
     */
    private static final String SCHOOL_FILTER_TYPE_COLUMN = "school_filter_type";
    /**
     * Together with the type column above, these are filled by recordSchoolFilter in a single
     * action-18 row.
     */
    private static final String SCHOOL_FILTER_NATURE_COLUMN = "school_filter_nature";
    private static final String SCHOOL_FILTER_POSITION_COLUMN = "school_filter_position";

    /**
     * 特色楼盘区域过滤
     */
    private static final String SPECIAL_PROPERTY_FILTER_POSITION_COLUMN = "special_property_filter_position";

    /**
     * 评价楼盘
     */
    private static final String RATING_PROPERTY_NAME_COLUMN = "rating_property_name";

    /**
     * 面积
     */
    private static final String ACREAGE_COLUMN = "acreage";

    /**
     * 地铁站
     */
    private static final String SUBWAY_COLUMN = "subway";

    /**
     * 目的地
     */
    private static final String DESTINATION_COLUMN = "destination";

    /**
     * 出行方式
     */
    private static final String TRIP_TYPE_COLUMN = "trip_type";

    /**
     * 出行时间
     */
    private static final String NEED_TIME_COLUMN = "need_time";

    /**
     * 开发商
     */
    private static final String DEVELOPER_COLUMN = "developer";

    /**
     * 建筑年代
     */
    private static final String TRADING_TIME_COLUMN = "trading_time";

    /**
     * 交易权属标准
     */
    private static final String TRADING_STANDARD_COLUMN = "trading_standard";

    /**
     * 学校
     */
    private static final String SCHOOL_COLUMN = "school";

    /**
     * 位置
     */
    private static final String POSITION_COLUMN = "position";

    /**
     * 市县
     */
    private static final String COUNTY_COLUMN = "county";

    /**
     * 性质
     */
    private static final String NATURE_COLUMN = "nature";

    /**
     * 学校等级
     */
    private static final String LEVELS_COLUMN = "levels";

    /**
     * 就读价格
     */
    private static final String ATTEND_PRICE_COLUMN = "attend_price";

    /**
     * Im入口
     */
    private static final String IM_ENTRANCE_COLUMN = "im_entrance";

    /**
     * 关键字
     */
    private static final String KEYWORD_COLUMN = "keyword";

    /**
     * 客户端版本
     */
    private static final String CLIENT_VERSION_COLUMN = "client_version";

    /**
     * 设备
     */
    private static final String DEVICE_COLUMN = "device";

    /**
     * 心理探测 - 购房次数
     */
    private static final String NOOPSYCHE_BUY_TIMES_COLUMN = "noopsyche_buy_times";

    /**
     * 心理探测 - 区域
     */
    private static final String NOOPSYCHE_POSITION_COLUMN = "noopsyche_position";

    /**
     * 心理探测 - 年龄
     */
    private static final String NOOPSYCHE_AGE_COLUMN = "noopsyche_age";

    /**
     * 心理探测 - 家庭结构
     */
    private static final String NOOPSYCHE_FAMILY_COLUMN = "noopsyche_family";

    /**
     * 心理探测 - 工作类型
     */
    private static final String NOOPSYCHE_JOB_COLUMN = "noopsyche_job";

    /**
     * 心理探测 - 偏好
     */
    private static final String NOOPSYCHE_PREFER_COLUMN = "noopsyche_prefer";

    /**
     * 心理探测 - 个性偏好
     */
    private static final String NOOPSYCHE_CENERN_COLUMN = "noopsyche_cenern";

    /**
     * 特色楼盘名称
     */
    private static final String SPECIAL_PROPERTY_NAME_COLUMN = "special_property_name";

    /**
     * 入口标志
     */
    private static final int ENTRANCE_0 = 0;
    /**
     * ENTRANCE_0 is the map-search entrance and ENTRANCE_1 the famous-school entrance;
     * searchProject maps them to the full-filter and the no-area snapshots.
     */
    private static final int ENTRANCE_1 = 1;
    /**
     * Marks that no entrance is selected. The constructor and resetEntrance set it. It falls to
     * the log-only branches of searchProject and recordDestination, but recordFilterSnapshot still
     * writes it into the incision column.
     */
    private static final int ENTRANCE_UNSET = -1;

    /**
     * 行为标志
     */
    private static final int INCISION_0 = 0;
    /**
     * Although these are named INCISION_, they are written into the action column as action codes:
     * 1 entrance chosen, 2 destination, 3 search snapshot, 4 to 6 property, school and model, 7 to
     * 9 their views, 10 keyword.
     */
    private static final int INCISION_1 = 1;
    private static final int INCISION_2 = 2;
    private static final int INCISION_3 = 3;
    private static final int INCISION_4 = 4;
    private static final int INCISION_5 = 5;
    private static final int INCISION_6 = 6;
    private static final int INCISION_7 = 7;
    private static final int INCISION_8 = 8;
    private static final int INCISION_9 = 9;
    private static final int INCISION_10 = 10;
    /**
     * ACTION_11 to ACTION_23 continue the same action-code numbering. ACTION_11 and ACTION_12 are
     * each shared by three IM methods, which differ only in the name columns they fill.
     */
    private static final int ACTION_11 = 11;
    private static final int ACTION_12 = 12;
    private static final int ACTION_13 = 13;
    private static final int ACTION_14 = 14;
    private static final int ACTION_15 = 15;
    private static final int ACTION_16 = 16;
    private static final int ACTION_17 = 17;
    private static final int ACTION_18 = 18;
    private static final int ACTION_19 = 19;
    private static final int ACTION_20 = 20;
    private static final int ACTION_21 = 21;
    private static final int ACTION_22 = 22;
    private static final int ACTION_23 = 23;


    /**
     * 搜索模式
     */
    private static final int SEARCH_TYPE_1 = 1;
    /**
     * SEARCH_TYPE_2 to SEARCH_TYPE_10 act as entrance codes here. They are stored in
     * currentEntrance and in the incision column, and they sit alongside ENTRANCE_0 and
     * ENTRANCE_1.
     */
    private static final int SEARCH_TYPE_2 = 2;
    private static final int SEARCH_TYPE_3 = 3;

    private static final int SEARCH_TYPE_4 = 4;
    private static final int SEARCH_TYPE_5 = 5;
    private static final int SEARCH_TYPE_6 = 6;
    private static final int SEARCH_TYPE_7 = 7;
    private static final int SEARCH_TYPE_8 = 8;

    private static final int SEARCH_TYPE_9 = 9;

    private static final int SEARCH_TYPE_10 = 10;

    /**
     * Log tag for the lookup failure in getAppVersion and for the entrance mismatches that are
     * only logged.
     */
    private static final String TAG = UserActionRecorder.class.getSimpleName();

    /**
     * Set by initialize and used on every row, because getUserId reads the preference again for
     * each row instead of caching it.
     */
    private Context appContext;
    /**
     * Read once in initialize and reused in the client_version column of every row.
     */
    private String appVersion;

    /**
     * Read once in initialize and written to the inside_id column of every row.
     */
    private String deviceId;

    /**
     * The entrance chosen by the last record*Entrance call, from 0 to 10, or -1 when none is
     * chosen.
     */
    private int currentEntrance;

    /**
     * Starts with no entrance selected, so searches are only logged until an entrance is recorded.
     */
    private UserActionRecorder()
    {
        this.currentEntrance = ENTRANCE_UNSET;
    }

    public void initialize(Context context)
    {
        // The context has to be stored first, because both helpers on the next lines read
        // appContext.
        this.appContext = context;
        this.appVersion = this.getAppVersion();
        this.deviceId = this.getDeviceId();
    }

    private Long getUserId()
    {
        Long userId = PreferenceUtils.getLong(this.appContext, "user_id");
        // A stored -1 becomes null, so such a user's rows carry no user_id. Any other value,
        // including a null lookup result, passes through unchanged.
        return userId != null && userId == -1 ? null : userId;
    }

    private String getDeviceId()
    {
        // The device ID is read only once, in initialize, so a value obtained there is used for
        // the whole process.
        return ((TelephonyManager) this.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    private String getAppVersion()
    {
        PackageManager pm = this.appContext.getPackageManager();

        PackageInfo packageInfo = null;

        try
        {
            // A flags value of 0 asks for the basic package info only, which already includes
            // versionName.
            packageInfo = pm.getPackageInfo(this.appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, e.getMessage());
        }

        // A failed lookup still yields the string "unknown" rather than leaving packageInfo to be
        // dereferenced.
        return packageInfo != null ? packageInfo.versionName : "unknown";
    }

    private void insertAction(ContentValues action)
    {
        // Every row written by this class goes through this single insert into t_user_action.
        DbManager.getInstance().getUserActionDatabase().insert(TABLE_USER_ACTION, null, action);
    }

    private ContentValues buildBaseValues()
    {
        // Each call builds a new ContentValues, so no row picks up columns from an earlier action.
        // Callers add the action code and their own columns on top of it.
        ContentValues action = new ContentValues();

        // 客户端版本号
        action.put(CLIENT_VERSION_COLUMN, this.appVersion);
        // 设备
        action.put(DEVICE_COLUMN, 0);
        // 账号
        action.put(USER_ID_COLUMN, this.getUserId());
        // 唯一识别码
        action.put(INSIDE_ID_COLUMN, this.deviceId);
        // 操作时间
        action.put(ADD_TIME_COLUMN, FormatUtils.getCurrentDateTime());

        return action;
    }

    public void recordMapSearchEntrance()
    {
        // The entrance is set before the row is built, so the incision column records the new
        // entrance. With entrance 0, searchProject later takes the full-filter snapshot.
        this.currentEntrance = ENTRANCE_0;

        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_1);
        action.put(INCISION_COLUMN, this.currentEntrance);
        insertAction(action);
    }

    /**
     * Each record*Entrance call keeps the new entrance for later searches and writes one action-1
     * row carrying it. The entrance stays until another such call or resetEntrance.
     */
    public void recordEncyclopediaEntrance()
    {
        // Entrance 8 has no search snapshot, so searchProject only logs while this entrance is
        // current.
        this.currentEntrance = SEARCH_TYPE_8;

        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_1);
        action.put(INCISION_COLUMN, this.currentEntrance);
        insertAction(action);
    }

    public void recordFinanceEntrance()
    {
        // Entrance 9; searchProject and recordDestination only log while it is current.
        this.currentEntrance = SEARCH_TYPE_9;

        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_1);
        action.put(INCISION_COLUMN, this.currentEntrance);
        insertAction(action);
    }

    public void recordHouseClubEntrance()
    {
        // Entrance 10; like 4 to 9, it has no search snapshot.
        this.currentEntrance = SEARCH_TYPE_10;

        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_1);
        action.put(INCISION_COLUMN, this.currentEntrance);
        insertAction(action);
    }

    public void recordIntelligentChoiceEntrance()
    {
        // Entrance 7; searchProject only logs for it.
        this.currentEntrance = SEARCH_TYPE_7;

        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_1);
        action.put(INCISION_COLUMN, this.currentEntrance);
        insertAction(action);
    }

    public void recordExponentEntrance()
    {
        // Entrance 4, the lowest entrance code that has no search snapshot in searchProject.
        this.currentEntrance = SEARCH_TYPE_4;

        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_1);
        action.put(INCISION_COLUMN, this.currentEntrance);
        insertAction(action);
    }

    public void recordAdviserEntrance()
    {
        // Entrance 5; searchProject only logs for it.
        this.currentEntrance = SEARCH_TYPE_5;

        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_1);
        action.put(INCISION_COLUMN, this.currentEntrance);
        insertAction(action);
    }

    public void recordOfflineViewingEntrance()
    {
        // Entrance 6; searchProject only logs for it.
        this.currentEntrance = SEARCH_TYPE_6;

        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_1);
        action.put(INCISION_COLUMN, this.currentEntrance);
        insertAction(action);
    }

    public void recordFamousSchoolEntrance()
    {
        // Entrance 1; searchProject then writes the snapshot without area columns, built from
        // ModelFacade.getTicketSource.
        this.currentEntrance = ENTRANCE_1;

        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_1);
        action.put(INCISION_COLUMN, this.currentEntrance);
        insertAction(action);
    }

    public void recordSuperValueEntrance()
    {
        // Entrance 2; searchProject then writes the area-aware snapshot built from
        // ModelFacade.getPriceSource.
        this.currentEntrance = SEARCH_TYPE_2;

        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_1);
        action.put(INCISION_COLUMN, this.currentEntrance);
        insertAction(action);
    }

    public void recordTrafficRoomEntrance()
    {
        // Entrance 3 is the only one under which recordDestination writes a row, and searchProject
        // takes the minimal snapshot for it.
        this.currentEntrance = SEARCH_TYPE_3;

        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_1);
        action.put(INCISION_COLUMN, this.currentEntrance);
        insertAction(action);
    }

    /**
     * After this call, searchProject and recordDestination only log until a record*Entrance call
     * selects an entrance again.
     */
    public void resetEntrance()
    {
        this.currentEntrance = ENTRANCE_UNSET;
    }

    /**
     * Writes an action-2 row only under entrance 3. For example, after recordFinanceEntrance the
     * entrance is 9, so this call logs an error and writes nothing. The same happens for the unset
     * -1.
     */
    public void recordDestination(String destination, String tripType, String needTime)
    {
        if (this.currentEntrance == SEARCH_TYPE_3)
        {
            ContentValues action = buildBaseValues();
            action.put(ACTION_COLUMN, INCISION_2);
            action.put(DESTINATION_COLUMN, destination);
            action.put(TRIP_TYPE_COLUMN, tripType);
            action.put(NEED_TIME_COLUMN, needTime);
            insertAction(action);
        } else
        {
            Log.e(TAG, "Can't call SetPoi in entrance " + this.currentEntrance);
        }
    }

    /**
     * Action 15; no entrance is stored, so the row is written whatever entrance is current.
     */
    public void recordSpecialProperty(String specialPropertyName)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_15);
        action.put(SPECIAL_PROPERTY_NAME_COLUMN, specialPropertyName);
        insertAction(action);
    }

    /**
     * Action 18; the three filter values go into their own columns, none of them into the shared
     * position or nature columns.
     */
    public void recordSchoolFilter(String type, String nature, String position)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_18);
        action.put(SCHOOL_FILTER_TYPE_COLUMN, type);
        action.put(SCHOOL_FILTER_NATURE_COLUMN, nature);
        action.put(SCHOOL_FILTER_POSITION_COLUMN, position);
        insertAction(action);
    }

    /**
     * Action 19; only the position goes into the special-property filter column.
     */
    public void recordSpecialPropertyFilter(String position)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_19);
        action.put(SPECIAL_PROPERTY_FILTER_POSITION_COLUMN, position);
        insertAction(action);
    }

    public void recordNoopsycheProfile(String preferences)
    {
        // Answers are looked up under fixed Chinese keys. A key that is missing from the map
        // yields null, and that column is written as null.
        HashMap<String, String> requirements = QuestionItemReader.GetInstance().GetRequirements();
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_22);
        action.put(NOOPSYCHE_AGE_COLUMN, requirements.get("年龄"));
        action.put(NOOPSYCHE_BUY_TIMES_COLUMN, requirements.get("购房次数"));
        action.put(NOOPSYCHE_POSITION_COLUMN, requirements.get("区域"));
        action.put(NOOPSYCHE_FAMILY_COLUMN, requirements.get("家庭结构"));
        action.put(NOOPSYCHE_JOB_COLUMN, requirements.get("工作类型"));

        // The preferences column is added only when FormatUtils.isEmpty reports the argument as
        // non-empty; otherwise the column is left out of the row.
        if (!FormatUtils.isEmpty((Object) preferences))
        {
            action.put(NOOPSYCHE_PREFER_COLUMN, preferences);
        }

        action.put(NOOPSYCHE_CENERN_COLUMN, requirements.get("个性偏好"));
        insertAction(action);
    }

    /**
     * Action 20; stores the sort string exactly as given.
     */
    public void recordSearchSort(String searchSort)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_20);
        action.put(SEARCH_SORT_COLUMN, searchSort);
        insertAction(action);
    }

    /**
     * Action 21; the address is stored in the nearby_mating column.
     */
    public void recordNearbyMating(String address)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_21);
        action.put(NEARBY_MATING_COLUMN, address);
        insertAction(action);
    }

    /**
     * Action 16. Columns map by position: total to total price, fund to first pay, publicFund to
     * public funds, cost to year, and rate to rate.
     */
    public void recordCalculator(String total, String fund, String publicFund, String cost, String rate)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_16);
        action.put(CALCULATOR_TOTAL_PRICE_COLUMN, total);
        action.put(CALCULATOR_FIRST_PAY_COLUMN, fund);
        action.put(CALCULATOR_PUBLIC_FUNDS_COLUMN, publicFund);
        action.put(CALCULATOR_YEAR_COLUMN, cost);
        action.put(CALCULATOR_RATE_COLUMN, rate);
        insertAction(action);
    }

    public void recordContrastProperty(String p1, String p2)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_17);
        // The two names are joined with a comma and a space, so "A" and "B" become "A, B". A null
        // argument appears as the text "null".
        action.put(CONTRAST_PROPERTY_NAME_COLUMN, String.format("%s, %s", p1, p2));
        insertAction(action);
    }

    /**
     * Action 23. The names are joined with commas, and the trailing comma is removed only when
     * something was appended. For example, ["A","B"] builds "A,B," and then becomes "A,B". Unlike
     * toCommaString, an empty collection gives "" rather than null.
     */
    public void recordRatingProperties(Collection<String> property)
    {
        ContentValues action = buildBaseValues();
        StringBuilder sb = new StringBuilder();
        action.put(ACTION_COLUMN, ACTION_23);
        for (String s : property)
        {
            sb.append(s).append(",");
        }
        int sbLen = sb.length();
        if (sbLen > 0)
        {
            sb.deleteCharAt(sbLen - 1);
        }
        // Formatting with "%s" yields the same text as the builder's string.
        action.put(RATING_PROPERTY_NAME_COLUMN, String.format("%s", sb.toString()));
        insertAction(action);
    }

    /**
     * Action 14. Copies the five selection sets of ModelFacade.getScenicSource into the
     * school-related columns. The current entrance is stored as it is, even when it is -1, and any
     * empty set leaves its column null.
     */
    public void recordFilterSnapshot()
    {
        SchoolHolder holder = ModelFacade.getScenicSource();
        ContentValues action = buildBaseValues();
        // 操作
        action.put(ACTION_COLUMN, ACTION_14);
        // 入口
        action.put(INCISION_COLUMN, this.currentEntrance);
        // 位置
        action.put(POSITION_COLUMN, this.toCommaString(holder.getAreaSet()));
        // 市县
        action.put(COUNTY_COLUMN, this.toCommaString(holder.getItemSet()));
        // 性质
        action.put(NATURE_COLUMN, this.toCommaString(holder.getDistrictSet()));
        // 学校等级
        action.put(LEVELS_COLUMN, this.toCommaString(holder.getRouteSet()));
        // 就读价格
        action.put(ATTEND_PRICE_COLUMN, this.toCommaString(holder.getTypeSet()));
        // 执行插入
        insertAction(action);
    }

    /**
     * Dispatches on the entrance set by the last record*Entrance call. Only entrances 0, 1, 2 and 3
     * have a search snapshot. Entrances 4 to 10 and the unset -1 fall to the log-only default, so
     * the search leaves no row.
     */
    public void searchProject()
    {
        switch (this.currentEntrance)
        {
            case ENTRANCE_0:
                searchFullFilters();
                break;

            case ENTRANCE_1:
                searchWithoutArea();
                break;

            case SEARCH_TYPE_2:
                searchWithArea();
                break;

            case SEARCH_TYPE_3:
                searchMinimal();
                break;

            default:
                Log.e(TAG, "Can't call SearchProject in entrance " + this.currentEntrance);
                break;
        }
    }

    /**
     * Action 4, with the property name in the property column.
     */
    public void recordProperty(String property)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_4);
        action.put(PROPERTY_COLUMN, property);
        insertAction(action);
    }

    /**
     * Action 5, with the school name in the school column.
     */
    public void recordSchool(String school)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_5);
        action.put(SCHOOL_COLUMN, school);
        insertAction(action);
    }

    /**
     * Action 6, which stores both the property and the model name.
     */
    public void recordPropertyModel(String property, String propertyModel)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_6);
        action.put(PROPERTY_COLUMN, property);
        action.put(PROPERTY_MODEL_COLUMN, propertyModel);
        insertAction(action);
    }

    /**
     * Action 7, with the same columns as action 4.
     */
    public void recordPropertyView(String property)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_7);
        action.put(PROPERTY_COLUMN, property);
        insertAction(action);
    }

    /**
     * Action 8, with the same columns as action 5.
     */
    public void recordSchoolView(String school)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_8);
        action.put(SCHOOL_COLUMN, school);
        insertAction(action);
    }

    /**
     * Action 9, with the same columns as action 6.
     */
    public void recordPropertyModelView(String property, String propertyModel)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_9);
        action.put(PROPERTY_COLUMN, property);
        action.put(PROPERTY_MODEL_COLUMN, propertyModel);
        insertAction(action);
    }

    /**
     * Action 10, which stores the keyword as given.
     */
    public void recordKeyword(String keyword)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_10);
        action.put(KEYWORD_COLUMN, keyword);
        insertAction(action);
    }

    /**
     * Action 11. The im_entrance column repeats the property name.
     */
    public void recordPropertyIm(String property)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_11);
        action.put(PROPERTY_COLUMN, property);
        action.put(IM_ENTRANCE_COLUMN, property);
        insertAction(action);
    }

    /**
     * Action 11 for a school; im_entrance repeats the school name.
     */
    public void recordSchoolIm(String school)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_11);
        action.put(SCHOOL_COLUMN, school);
        action.put(IM_ENTRANCE_COLUMN, school);
        insertAction(action);
    }

    /**
     * Action 11 for a model; im_entrance holds the model name, not the property name.
     */
    public void recordPropertyModelIm(String property, String propertyModel)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_11);
        action.put(PROPERTY_COLUMN, property);
        action.put(PROPERTY_MODEL_COLUMN, propertyModel);
        action.put(IM_ENTRANCE_COLUMN, propertyModel);
        insertAction(action);
    }

    /**
     * Action 12, with the same columns as recordPropertyIm.
     */
    public void recordPropertyImEntrance(String property)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_12);
        action.put(PROPERTY_COLUMN, property);
        action.put(IM_ENTRANCE_COLUMN, property);
        insertAction(action);
    }

    /**
     * Action 12, with the same columns as recordPropertyModelIm.
     */
    public void recordPropertyModelImEntrance(String property, String propertyModel)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_12);
        action.put(PROPERTY_COLUMN, property);
        action.put(PROPERTY_MODEL_COLUMN, propertyModel);
        action.put(IM_ENTRANCE_COLUMN, propertyModel);
        insertAction(action);
    }

    /**
     * Action 12, with the same columns as recordSchoolIm.
     */
    public void recordSchoolImEntrance(String school)
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_12);
        action.put(SCHOOL_COLUMN, school);
        action.put(IM_ENTRANCE_COLUMN, school);
        insertAction(action);
    }

    /**
     * Action 13 carries only the base columns and the action code.
     */
    public void recordImVisit()
    {
        ContentValues action = buildBaseValues();
        action.put(ACTION_COLUMN, ACTION_13);
        insertAction(action);
    }

    /**
     * Joins the elements' toString values with commas in the set's own iteration order. It returns
     * null for an empty set, so the column is stored as null rather than "". The set itself must
     * be non-null, because isEmpty is called on it.
     */
    private String toCommaString(Set<?> source)
    {
        String commaString = null;

        if (!source.isEmpty())
        {
            StringBuilder builder = new StringBuilder();
            for (Object obj : source)
            {
                builder.append(obj.toString());
                builder.append(",");
            }
            // This line is reached only after at least one element, so there is always a trailing
            // comma to drop; {"A","B"} builds "A,B," and becomes "A,B".
            builder.deleteCharAt(builder.length() - 1);
            commaString = builder.toString();
        }

        return commaString;
    }

    /**
     * Entrance 0 snapshot (action 3) from ModelFacade.getRoomSource. It is the only snapshot that
     * adds trading, subway and developer columns.
     */
    private void searchFullFilters()
    {
        ContentValues action = this.buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_3);
        action.put(INCISION_COLUMN, this.currentEntrance);
        CompositeHolder holder = ModelFacade.getRoomSource();

        FilterGroup group = holder.getCurrentCondition();
        // With no current condition, the area, plate and loop_line columns are all left out.
        if (group != null)
        {
            action.put(AREA_COLUMN, group.toString());

            // 0: 按版块, 1: 按环线
            switch (holder.getConditionMode(group))
            {
                // Mode 0 stores the condition tags as plate and mode 1 stores the options as
                // loop_line. Any other mode value leaves out both columns but keeps the area.
                case 0:
                    action.put(PLATE_COLUMN, toCommaString(holder.getConditionTags(group)));
                    break;

                case 1:
                    action.put(LOOP_LINE_COLUMN, this.toCommaString(holder.getConditionOptions(group)));
                    break;
            }
        }

        // The holder's sets map to columns in this order: station to price, mode to rooms, project
        // to acreage, marker to trading time, layer to trading standard, brand to subway, feature
        // to developer.
        action.put(PROPERTY_PRICE_COLUMN, this.toCommaString(holder.getStationSet()));
        action.put(ROOMS_COLUMN, toCommaString(holder.getModeSet()));
        action.put(ACREAGE_COLUMN, this.toCommaString(holder.getProjectSet()));
        action.put(TRADING_TIME_COLUMN, this.toCommaString(holder.getMarkerSet()));
        action.put(TRADING_STANDARD_COLUMN, this.toCommaString(holder.getLayerSet()));
        action.put(SUBWAY_COLUMN, this.toCommaString(holder.getBrandSet()));
        action.put(DEVELOPER_COLUMN, this.toCommaString(holder.getFeatureSet()));
        insertAction(action);
    }

    /**
     * Entrance 1 snapshot from ModelFacade.getTicketSource. It has no area step and adds the
     * trading_time column to the price, rooms and acreage columns.
     */
    private void searchWithoutArea()
    {
        ContentValues action = this.buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_3);
        action.put(INCISION_COLUMN, this.currentEntrance);
        PlateHolder holder = ModelFacade.getTicketSource();
        action.put(TRADING_TIME_COLUMN, this.toCommaString(holder.getMarkerSet()));
        action.put(PROPERTY_PRICE_COLUMN, this.toCommaString(holder.getStationSet()));
        action.put(ROOMS_COLUMN, this.toCommaString(holder.getModeSet()));
        action.put(ACREAGE_COLUMN, this.toCommaString(holder.getProjectSet()));
        insertAction(action);
    }

    /**
     * Entrance 2 snapshot from ModelFacade.getPriceSource. It uses the same area and mode handling
     * as the full-filter snapshot, but only the price, rooms and acreage columns follow.
     */
    private void searchWithArea()
    {
        ContentValues action = this.buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_3);
        action.put(INCISION_COLUMN, this.currentEntrance);
        TagHolder holder = ModelFacade.getPriceSource();

        FilterGroup group = holder.getCurrentCondition();
        if (group != null)
        {
            action.put(AREA_COLUMN, group.toString());

            // 0: 按版块, 1: 按环线
            switch (holder.getConditionMode(group))
            {
                // As in searchFullFilters, a mode other than 0 or 1 leaves out both plate and
                // loop_line.
                case 0:
                    action.put(PLATE_COLUMN, this.toCommaString(holder.getConditionTags(group)));
                    break;

                case 1:
                    action.put(LOOP_LINE_COLUMN, this.toCommaString(holder.getConditionOptions(group)));
                    break;
            }
        }

        action.put(PROPERTY_PRICE_COLUMN, this.toCommaString(holder.getStationSet()));
        action.put(ROOMS_COLUMN, this.toCommaString(holder.getModeSet()));
        action.put(ACREAGE_COLUMN, this.toCommaString(holder.getProjectSet()));
        insertAction(action);
    }

    /**
     * Entrance 3 snapshot from ModelFacade.getTransportSource, with only the price, rooms and
     * acreage columns.
     */
    private void searchMinimal()
    {
        ContentValues action = this.buildBaseValues();
        action.put(ACTION_COLUMN, INCISION_3);
        action.put(INCISION_COLUMN, this.currentEntrance);
        ResultHolder holder = ModelFacade.getTransportSource();
        action.put(PROPERTY_PRICE_COLUMN, this.toCommaString(holder.getStationSet()));
        action.put(ROOMS_COLUMN, this.toCommaString(holder.getModeSet()));
        action.put(ACREAGE_COLUMN, this.toCommaString(holder.getProjectSet()));
        insertAction(action);
    }
}
