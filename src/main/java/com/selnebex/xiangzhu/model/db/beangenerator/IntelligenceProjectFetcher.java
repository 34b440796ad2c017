/*
 * Reads active property projects from the local database and turns them into ProjectBrief lists
 * for the questionnaire-driven search. Both search methods build a WHERE clause from the area,
 * unit-type and price answers, query t_info_property, and read each row into a
 * ProjectBriefRawData. FillTags then splits each row's tag string and ranks it against the user's
 * concerns. The results are sorted, cut to maxCount and only then given their price and picture
 * through other DAOs, so those per-project lookups run only for the kept items. SortProjectList
 * re-sorts an existing list by one of the SORT_ constants.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.model.bean.QuestionnaireItem;
import com.selnebex.xiangzhu.model.bean.QuestionnaireOption;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.model.filter.ModelFilter;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 智能找房的楼盘数据读取仓库
 */
public class IntelligenceProjectFetcher {

    /**
     * Sort keys accepted by SortProjectList; any other value leaves the list in its current order.
     */
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_PRICE = 1;
    public static final int SORT_BRAND = 2;
    public static final int SORT_TIME = 3;

    /**
     * Created eagerly and returned by GetInstance; every instance, shared or not, uses the
     * DbManager singleton.
     */
    private static IntelligenceProjectFetcher instance = new IntelligenceProjectFetcher();


    private DbManager db;
    /**
     * Concern text that GenerateConcernCondition turns into a delivery-date filter instead of a
     * tag match, while FillTags still matches it like any other tag.
     */
    private static final String CONCERN_EXSITING_HOME = "准现房";
    /**
     * Question texts are compared with equals against QuestionnaireItem.question to pick the
     * answer behind each condition, so they must match the questionnaire wording exactly.
     */
    private static final String QUESTION_AREA = "您喜欢哪个区域（多选）";
    private static final String QUESTION_UNIT = "您打算购买（多选）";
    private static final String QUESTION_PRICE = "您可以接受的房屋总价（多选）";
    /**
     * Option name that, when checked, makes the area or unit condition empty, so that question
     * adds no filter.
     */
    private static final String OPTION_UNLIMIT = "不限";


    public IntelligenceProjectFetcher() {
        db = DbManager.getInstance();
    }


    public static IntelligenceProjectFetcher GetInstance() {
        return instance;
    }


    /**
     * 按楼盘字母索引，获得所有楼盘
     */
    public HashMap<String, ArrayList<ProjectName>> GetAllProjectsEx() {
        HashMap<String, ArrayList<ProjectName>> result = new HashMap<>();

        // Rows arrive ordered by property_name, so each group's list keeps name order.
        String sql = "select id, pinyin, property_name from t_info_property where status = 1 order by property_name";
        Cursor cursor = db.query(sql);

        while (cursor.moveToNext()) {
            ProjectName project = new ProjectName();
            project.Id = cursor.getLong(cursor.getColumnIndex("id"));
            project.Name = cursor.getString(cursor.getColumnIndex("property_name"));
            String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));

            // Rows with a null pinyin are skipped and appear in no group.
            if (pinyin == null)
                continue;

            // The whole upper-cased column value is the key, so "abc" and "ABC" share a group.
            String initial = pinyin.toUpperCase();
            ArrayList<ProjectName> series = result.get(initial);

            if (series == null) {
                series = new ArrayList<>();
                result.put(initial, series);
            }

            series.add(project);
        }

        cursor.close();
        return result;
    }


    /**
     * 获取楼盘总数
     */
    public int GetProjectCount() {
        String sql = "select count(*) as total from t_info_property where status = 1";
        Cursor cursor = db.query(sql);
        int result = 0;

        // count(*) yields one row; result stays 0 only if no row is returned.
        if (cursor.moveToNext())
            result = cursor.getInt(cursor.getColumnIndex("total"));

        cursor.close();
        return result;
    }


    /**
     * 智能找房的查询
     *
     * @param answers  用户答案调查表
     * @param tags     关注点列表
     * @param maxCount 需要返回的最多结果个数
     */
    public ArrayList<ProjectBrief> FindRecommendedProjects(List<QuestionnaireItem> answers, List<HouseConcern> tags, int maxCount) {
        ArrayList<ProjectBrief> result = new ArrayList<>();


        String areaCondition = GenerateAreaCondition(answers);
        String unitCondition = GenerateUnitCondition(answers);
        String priceCondition = GeneratePriceCondition(answers);

        // The area filter applies to the property itself; the unit and price filters apply to its
        // models through the subquery, so a property matches when at least one of its models meets
        // both.
        String condition = areaCondition + " and p.id in ( select m.property_id from t_property_model as m where 1 = 1 " + unitCondition + " " + priceCondition + " ) ";
        condition += "";
        String sql = "select p.id, p.property_name, p.lon, p.lat, p.intelligent_property, p.property_addr_short, p.next_trading_time, p.brand_id from t_info_property as p where 1 = 1 " + condition + " and p.status = 1";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Cursor cursor = db.query(sql);

        // If nothing matches, retry without the unit filter, then without the price filter as
        // well; the area filter is kept in every attempt, and the last cursor is read even if it
        // is empty.
        if (cursor.getCount() == 0) {
            cursor.close();

            condition = areaCondition + " and p.id in ( select m.property_id from t_property_model as m where 1 = 1 " + "" + " " + priceCondition + " ) ";
            condition += "";
            sql = "select p.id, p.property_name, p.lon, p.lat, p.intelligent_property, p.property_addr_short, p.next_trading_time, p.brand_id from t_info_property as p where 1 = 1 " + condition + " and p.status = 1";
            cursor = db.query(sql);

            if (cursor.getCount() == 0) {
                cursor.close();

                // Even this loosest query keeps only properties that have at least one row in
                // t_property_model.
                condition = areaCondition + " and p.id in ( select m.property_id from t_property_model as m where 1 = 1 " + "" + " " + "" + " ) ";
                condition += "";
                sql = "select p.id, p.property_name, p.lon, p.lat, p.intelligent_property, p.property_addr_short, p.next_trading_time, p.brand_id from t_info_property as p where 1 = 1 " + condition + " and p.status = 1";
                cursor = db.query(sql);
            }
        }


        while (cursor.moveToNext()) {
            ProjectBriefRawData project = new ProjectBriefRawData();
            project.Id = cursor.getLong(cursor.getColumnIndex("id"));
            project.Name = cursor.getString(cursor.getColumnIndex("property_name"));
            project.Lon = cursor.getDouble(cursor.getColumnIndex("lon"));
            project.Lat = cursor.getDouble(cursor.getColumnIndex("lat"));
            project.Address = cursor.getString(cursor.getColumnIndex("property_addr_short"));

            // 只有有交付时间才读出来
            try {
                String deliveryDate = cursor.getString(cursor.getColumnIndex("next_trading_time"));
                // An empty value leaves DeliverTime null, which SortByTime places last; an
                // unparseable value is printed and also leaves it null.
                if (!FormatUtils.isEmpty(deliveryDate))
                    project.DeliverTime = format.parse(deliveryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            project.BrandId = cursor.getLong(cursor.getColumnIndex("brand_id"));
            project.labelIntelligence = cursor.getString(cursor.getColumnIndex("intelligent_property"));

            // FillTags reads labelIntelligence, so it must run after that field is set.
            FillTags(project, tags);
            result.add(project);
        }

        cursor.close();

        // Truncation to maxCount happens after sorting, so the first maxCount items in sort order
        // are kept. The minimum price is filled first because SortByPrice orders by it.
        for (ProjectBrief project : result)
            FillMinPrice(project);

        SortByPrice(result);
        // The sublist is copied so the result is not a view backed by the full list.
        if (result.size() > maxCount)
            result = new ArrayList<>(result.subList(0, maxCount));

        // Price and picture each cost a query per project, so they are filled only for the kept
        // items, after truncation.
        for (ProjectBrief project : result) {
            // 先填充价格，再填充图片
            project.Price = ProjectDaoImpl.getInstance().GetProjectPrice(project.Id);
            FillPic(project);
        }

        return result;
    }


    /**
     * 根据条件记录寻找楼盘
     *
     * @param answers  用户回答情况
     * @param tags     关注点页面的标签情况
     * @param maxCount 最大返回个数
     */
    public ArrayList<ProjectBrief> FindProjects(List<QuestionnaireItem> answers, List<HouseConcern> tags, int maxCount) {
        ArrayList<ProjectBrief> result = new ArrayList<>();

        String areaCondition = GenerateAreaCondition(answers);
        String unitCondition = GenerateUnitCondition(answers);
        String priceCondition = GeneratePriceCondition(answers);
        String conernCondition = GenerateConcernCondition(tags);

        // Unlike FindRecommendedProjects, the checked concern tags also filter rows here, and
        // there is no relaxed retry, so no match gives an empty list.
        String condition = areaCondition + " and p.id in ( select m.property_id from t_property_model as m where 1 = 1 " + unitCondition + " " + priceCondition + " ) ";
        condition += conernCondition;
        String sql = "select p.id, p.property_name, p.lon, p.lat, p.intelligent_property, p.property_addr_short, p.next_trading_time, p.brand_id from t_info_property as p where 1 = 1 " + condition + " and p.status = 1";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Cursor cursor = db.query(sql);

        while (cursor.moveToNext()) {
            ProjectBriefRawData project = new ProjectBriefRawData();
            project.Id = cursor.getLong(cursor.getColumnIndex("id"));
            project.Name = cursor.getString(cursor.getColumnIndex("property_name"));
            project.Lon = cursor.getDouble(cursor.getColumnIndex("lon"));
            project.Lat = cursor.getDouble(cursor.getColumnIndex("lat"));
            project.Address = cursor.getString(cursor.getColumnIndex("property_addr_short"));

            // 只有有交付时间才读出来
            try {
                String deliveryDate = cursor.getString(cursor.getColumnIndex("next_trading_time"));
                if (!FormatUtils.isEmpty(deliveryDate))
                    project.DeliverTime = format.parse(deliveryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            project.BrandId = cursor.getLong(cursor.getColumnIndex("brand_id"));
            project.labelIntelligence = cursor.getString(cursor.getColumnIndex("intelligent_property"));

            FillTags(project, tags);
            result.add(project);
        }

        cursor.close();

        // Projects sharing more checked concerns come first, so truncation keeps the best tag
        // matches.
        SortByDefault(result);
        if (result.size() > maxCount)
            result = new ArrayList<>(result.subList(0, maxCount));

        for (ProjectBrief project : result) {
            // 先填充价格，再填充最低价和图片
            project.Price = ProjectDaoImpl.getInstance().GetProjectPrice(project.Id);
            // The minimum price is filled only for kept items here, because the default sort does
            // not use it.
            FillMinPrice(project);
            FillPic(project);
        }

        return result;
    }


    /**
     * 针对查询库找出来的楼盘简要记录列表，进行排序
     *
     * @param projects 需要排序的项目集合
     * @param sortType 排序的方式
     */
    public void SortProjectList(List<ProjectBrief> projects, int sortType) {
        switch (sortType) {
            case SORT_DEFAULT:
                SortByDefault(projects);
                break;

            case SORT_PRICE:
                SortByPrice(projects);
                break;

            case SORT_BRAND:
                SortByBrand(projects);
                break;

            case SORT_TIME:
                SortByTime(projects);
                break;
        }
    }


    /**
     * 排序方式：默认，按匹配标签数量，从大到小排列
     */
    private void SortByDefault(List<ProjectBrief> projects) {
        Collections.sort(projects, new Comparator<ProjectBrief>() {
            @Override
            public int compare(ProjectBrief lhs, ProjectBrief rhs) {
                // rhs minus lhs gives descending order: counts 3 (lhs) and 1 (rhs) give -2, so lhs
                // comes first. Collections.sort is stable, so ties keep query order.
                int distance = rhs.MatchedTagCount - lhs.MatchedTagCount;

                if (distance == 0)
                    return 0;

                return distance < 0 ? -1 : 1;
            }
        });
    }


    /**
     * 排序方式：按价格，从低到高排列
     */
    private void SortByPrice(List<ProjectBrief> projects) {
        Collections.sort(projects, new Comparator<ProjectBrief>() {
            @Override
            public int compare(ProjectBrief one, ProjectBrief other) {
                // Ascending priceValue: 500000 against 800000 gives -1. Projects without a price
                // hold 1000000000 from FillMinPrice and so sort last.
                int distance = one.priceValue - other.priceValue;

                if (distance == 0)
                    return 0;

                return distance < 0 ? -1 : 1;
            }
        });
    }


    /**
     * 排序方式：按开发商，从小到大排列
     */
    private void SortByBrand(List<ProjectBrief> projects) {
        Collections.sort(projects, new Comparator<ProjectBrief>() {
            @Override
            public int compare(ProjectBrief one, ProjectBrief other) {
                // The long difference is reduced to its sign for the int result.
                long distance = one.BrandId - other.BrandId;

                if (distance == 0)
                    return 0;

                return distance < 0 ? -1 : 1;
            }
        });
    }


    /**
     * 排序方式：按交房时间，从近到远，先有日期在无的排列
     */
    private void SortByTime(List<ProjectBrief> projects) {
        Collections.sort(projects, new Comparator<ProjectBrief>() {
            @Override
            public int compare(ProjectBrief one, ProjectBrief other) {
                // 有的项目没有交房时间，排在后面
                if (one.DeliverTime != null && other.DeliverTime != null)
                    return one.DeliverTime.compareTo(other.DeliverTime);
                // When only one side has a date, the dated one comes first: a null on the left
                // gives 1, a null on the right gives -1, and two nulls give 0.
                return one.DeliverTime == null ? other.DeliverTime == null ? 0 : 1 : -1;
            }
        });
    }


    private void FillMinPrice(ProjectBrief project) {
        project.priceValue = 0;

        // Only positive model prices count toward the minimum.
        String sql = "select min(total_price) as price from t_property_model where property_id = %d and total_price > 0";
        sql = String.format(sql, project.Id);

        Cursor cursor = db.query(sql);

        // The cast drops the fraction: 1234567.8 becomes 1234567.
        if (cursor.moveToNext())
            project.priceValue = (int) cursor.getDouble(cursor.getColumnIndex("price"));

        cursor.close();

        // 确保没有价格的按最高价算
        if (project.priceValue == 0)
            project.priceValue = 1000000000;
    }


    private void FillPic(ProjectBrief project) {
        Long projectId = project.Id;
        // Asks for one image keyed by the project id as text, passing null as the second argument.
        project.PicUrl = FileInfoDaoImpl.getInstance().selectImgOne(projectId.toString(), null);
    }


    /**
     * 给ProjectBrief对象填加一组特征，它们存储在source对象中，需要重新处理一下
     */
    private void FillTags(ProjectBriefRawData project, List<HouseConcern> concerns) {
        // Labels get the checked concerns found in the tag string first, in the order of the
        // concerns list, then the remaining tags in source order. For example, "A#B#C" with C, A
        // and D checked gives Labels [C, A, B] and MatchedTagCount 2.
        project.Labels = new ArrayList<>();
        project.MatchedTagCount = 0;

        String tagSource = project.labelIntelligence;
        HashSet<String> allTags = new HashSet<>();
        ArrayList<String> tags = new ArrayList<>();
        // Splits on '#' and skips empty pieces, so a leading or doubled '#' adds nothing.
        String[] splits = tagSource == null ? new String[0] : tagSource.split("#");

        for (String tag : splits) {
            if (FormatUtils.isEmpty(tag))
                continue;

            allTags.add(tag);
            tags.add(tag);
        }

        for (HouseConcern tag : concerns) {
            if (tag.checked && allTags.contains(tag.concernText)) {
                project.Labels.add(tag.concernText);
                ++project.MatchedTagCount;
                // Removing the matched tag keeps the second pass from adding it again and keeps a
                // repeated concern text from counting twice.
                allTags.remove(tag.concernText);
            }
        }

        for (String unfindedTag : tags) {
            if (allTags.contains(unfindedTag))
                project.Labels.add(unfindedTag);
        }
    }


    /**
     * Returns the checked state of the first option named OPTION_UNLIMIT, or false when no option
     * has that name.
     */
    private boolean IsUnlimitSelected(List<QuestionnaireOption> options) {
        for (QuestionnaireOption item : options) {
            if (item.name.equals(OPTION_UNLIMIT))
                return item.checked;
        }

        return false;
    }


    /**
     * Builds " and p.location in ( 'a','b' ) " from the checked options' RelationQuery values,
     * each quoted as a string. It returns an empty string when no answer carries the area question
     * or when the unlimited option is checked.
     */
    private String GenerateAreaCondition(List<QuestionnaireItem> answers) {
        StringBuilder builder = new StringBuilder();

        for (QuestionnaireItem item : answers) {
            if (!item.question.equals(QUESTION_AREA))
                continue;

            if (IsUnlimitSelected(item.options))
                continue;

            builder.append(" and p.location in ( ");

            for (QuestionnaireOption option : item.options) {
                if (!option.checked)
                    continue;

                builder.append(String.format("'%s'", option.RelationQuery));
                builder.append(",");
            }

            // Drops the comma that follows the last value.
            builder.deleteCharAt(builder.length() - 1);
            builder.append(" ) ");
        }

        return builder.toString();
    }


    /**
     * ORs one LIKE clause per checked regular concern and closes the group with ( 0 = 1 ) so the
     * trailing "or" stays valid. Checked X and Y give " and ( ( ... like '%X%' ) or ( ... like
     * '%Y%' ) or ( 0 = 1 ) ) "; with no regular concern the group is ( 1 = 1 ) and passes every
     * row.
     */
    private String GenerateConcernCondition(List<HouseConcern> tags) {
        StringBuilder builder = new StringBuilder();
        builder.append(" and ( ");

        boolean hasRegularTag = false;
        boolean hasSpecialTag = false;

        for (HouseConcern tag : tags) {
            if (!tag.checked)
                continue;

            if (tag.concernText.equals(CONCERN_EXSITING_HOME)) {
                hasSpecialTag = true;
                continue;
            }

            hasRegularTag = true;
            // "%%" in the format produces a literal %, so the concern text matches anywhere inside
            // the tag string, including as part of a longer tag.
            builder.append(String.format(" ( p.intelligent_property like '%%%s%%' ) or ", tag.concernText));
        }

        // 有普通标签时以恒假条件收尾，否则整个条件恒真
        if (hasRegularTag)
            builder.append(" ( 0 = 1 ) ) ");
        else builder.append(" ( 1 = 1 ) ) ");

        // The delivery time is compared as text against the current date-time string, so both must
        // share one sortable format.
        if (hasSpecialTag)
            builder.append(String.format(" and p.next_trading_time <= '%s'", FormatUtils.getCurrentDateTime()));

        return builder.toString();
    }


    /**
     * Works like GenerateAreaCondition, but on m.room_type and with the RelationQuery values left
     * unquoted.
     */
    private String GenerateUnitCondition(List<QuestionnaireItem> answers) {
        StringBuilder builder = new StringBuilder();

        for (QuestionnaireItem item : answers) {
            if (!item.question.equals(QUESTION_UNIT))
                continue;

            if (IsUnlimitSelected(item.options))
                continue;

            builder.append(" and m.room_type in ( ");

            for (QuestionnaireOption option : item.options) {
                if (!option.checked)
                    continue;

                builder.append(option.RelationQuery);
                builder.append(",");
            }

            builder.deleteCharAt(builder.length() - 1);
            builder.append(" ) ");
        }

        return builder.toString();
    }


    /**
     * Each range is inclusive at both ends and the group ends with ( 0 = 1 ). With ranges (0,
     * 1000000) and (2000000, 3000000), a model passes if its total_price falls in either range;
     * with no range, no model passes.
     */
    private String GeneratePriceCondition(List<QuestionnaireItem> answers) {
        StringBuilder builder = new StringBuilder();
        ArrayList<ModelFilter> filters = GetPriceSels(answers);

        builder.append(" and ( ");

        for (ModelFilter filter : filters) {
            String item = " ( m.total_price >= %d and m.total_price <= %d ) or";
            item = String.format(item, filter.min, filter.max);
            builder.append(item);
        }

        builder.append(" ( 0 = 1 ) ) ");
        return builder.toString();
    }


    /**
     * Collects the RelationQuery ids of the checked price options, then reads each one's min and
     * max bounds from t_info_price.
     */
    private ArrayList<ModelFilter> GetPriceSels(List<QuestionnaireItem> answers) {
        ArrayList<ModelFilter> result = new ArrayList<>();

        StringBuilder builder = new StringBuilder();

        for (QuestionnaireItem item : answers) {
            if (!item.question.equals(QUESTION_PRICE))
                continue;

            for (QuestionnaireOption option : item.options) {
                if (!option.checked)
                    continue;

                builder.append(option.RelationQuery);
                builder.append(",");
            }

            // Removes the trailing comma only when something was appended.
            int count = builder.length();
            if (count > 0)
                builder.deleteCharAt(count - 1);
        }

        String sql = "select min, max from t_info_price where id in ( %s )";
        sql = String.format(sql, builder.toString());

        Cursor cursor = db.query(sql);

        while (cursor.moveToNext()) {
            ModelFilter filter = new ModelFilter();
            // Bounds are truncated to int, so 1500000.9 becomes 1500000.
            filter.min = (int) cursor.getDouble(cursor.getColumnIndex("min"));
            filter.max = (int) cursor.getDouble(cursor.getColumnIndex("max"));

            result.add(filter);
        }

        cursor.close();
        return result;
    }
}
