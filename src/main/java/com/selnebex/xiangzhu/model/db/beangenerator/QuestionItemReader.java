/*
 * Builds the housing questionnaire and the user's stored answers, and turns them into requirement
 * and concern labels. Question and option definitions come from intelligent_info_qa and concern
 * labels from intelligent_inter_label, both read through DbManager.query; the user's answers and
 * concerns live in the separate user-action database. LoadQuestions builds fresh unchecked options
 * and then marks those whose names were saved for the same question text. GetRequirements and
 * GetConcerns both work from that checked state. SaveQuestions and SaveConcerns each replace their
 * whole table.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.content.ContentValues;
import android.database.Cursor;

import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.model.bean.QuestionnaireItem;
import com.selnebex.xiangzhu.model.bean.QuestionnaireOption;
import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class QuestionItemReader {
    /**
     * Eager singleton, so the constructor fetches both database handles when the class is first
     * loaded.
     */
    private static QuestionItemReader instance = new QuestionItemReader();
    private SQLiteDatabase userDb;
    private DbManager db;
    /**
     * Scratch buffer shared by GetRequirements and SaveQuestionItem; each use resets it first, so
     * calls on the one instance must not overlap.
     */
    private StringBuilder answerBuilder;
    /**
     * Keys must equal the question text stored in intelligent_info_qa exactly, or the lookup in
     * GetRequirements yields null.
     */
    private HashMap<String, String> questionToRequirement;

    private static final String QUESTION_FAMILY = "您考虑入住的家庭结构";
    private static final String QUESTION_TIMES = "您第几次买房";
    private static final String QUESTION_JOB = "您的工作";
    private static final String QUESTION_AREA = "您喜欢哪个区域（多选）";
    private static final String QUESTION_UNIT = "您打算购买（多选）";
    private static final String QUESTION_PRICE = "您可以接受的房屋总价（多选）";
    private static final String QUESTION_AGE = "您的年龄";
    private static final String QUESTION_DESCRIPTION = "以下哪些词能够描述您的购房行为（多选）";

    public static final String REQUIREMENT_FAMILY = "家庭结构";
    public static final String REQUIREMENT_PURCHASETIMES = "购房次数";
    public static final String REQUIREMENT_JOB = "工作类型";
    public static final String REQUIREMENT_AREA = "区域";
    public static final String REQUIREMENT_UNIT = "套型";
    public static final String REQUIREMENT_PRICE = "总价";
    public static final String REQUIREMENT_AGE = "年龄";
    public static final String REQUIREMENT_INTEREST = "个性偏好";

    private static final String USER_QUESTION_TABLE = "t_user_question";
    private static final String COLUMN_QUESTION = "question";
    private static final String COLUMN_ANSWER = "answer";

    private static final String USER_CONCERN_TABLE = "t_user_concern";
    private static final String COLUMN_CONCERN = "concern_text";
    private static final String COLUMN_CHECKED = "checked";

    private static final String CONCERN_TABLE = "intelligent_inter_label";
    private static final String COLUMN_LABEL_NAME = "label_name";

    /**
     * Option names must not contain this character, since saved answers are split on it when read
     * back.
     */
    private static final String STR_SPLITER = "#";

    private QuestionItemReader() {
        db = DbManager.getInstance();
        this.userDb = DbManager.getInstance().getUserActionDatabase();
        answerBuilder = new StringBuilder();
        questionToRequirement = new HashMap<>();
        questionToRequirement.put(QUESTION_FAMILY, REQUIREMENT_FAMILY);
        questionToRequirement.put(QUESTION_TIMES, REQUIREMENT_PURCHASETIMES);
        questionToRequirement.put(QUESTION_JOB, REQUIREMENT_JOB);
        questionToRequirement.put(QUESTION_AREA, REQUIREMENT_AREA);
        questionToRequirement.put(QUESTION_UNIT, REQUIREMENT_UNIT);
        questionToRequirement.put(QUESTION_PRICE, REQUIREMENT_PRICE);
        questionToRequirement.put(QUESTION_AGE, REQUIREMENT_AGE);
        questionToRequirement.put(QUESTION_DESCRIPTION, REQUIREMENT_INTEREST);
    }

    public static QuestionItemReader GetInstance() {
        return instance;
    }

    /**
     * Returns requirement label to answer text, built from LoadQuestions plus the saved concerns,
     * which are folded into the interest entry.
     */
    public HashMap<String, String> GetRequirements() {
        HashMap<String, String> result = new HashMap<>();
        ArrayList<QuestionnaireItem> items = LoadQuestions();
        for (QuestionnaireItem questionItem: items) {
            answerBuilder.setLength(0);
            // A question whose text is missing from the map, including an empty item with a null
            // question, is stored under the null key.
            String requirement = questionToRequirement.get(questionItem.question);
            for (QuestionnaireOption option : questionItem.options) {
                if (option.checked) {
                    answerBuilder.append(option.name);
                    answerBuilder.append("，");
                }
            }
            // Drops the trailing full-width comma, so checked options A and B give "A，B"; a
            // question with nothing checked maps to an empty string.
            int len = answerBuilder.length();
            if(len > 0) {
                answerBuilder.deleteCharAt(len - 1);
            }

            result.put(requirement, answerBuilder.toString());
        }

        ArrayList<HouseConcern> concerns = LoadConcerns();
        answerBuilder.setLength(0);
        for(HouseConcern concern: concerns) {
            if(concern.checked) {
                answerBuilder.append(concern.concernText);
                answerBuilder.append("，");
            }
        }
        // Checked concerns are joined the same way and added only when the interest entry exists.
        // For interest "a" and concerns x and y the value becomes "a；x，y". An empty interest gives
        // "；x，y", and if the entry is missing the concerns are dropped.
        int len = answerBuilder.length();
        if(len > 0) {
            len --;
            answerBuilder.deleteCharAt(len);
            String key = REQUIREMENT_INTEREST;
            String interest = result.get(key);
            if(interest != null) {
                result.put(key, String.format("%s；%s", interest, answerBuilder.toString()));
            }
        }

        return result;
    }

    /**
     * Definitions must be selected before the saved answers are applied, because FillSelectedItems
     * only sets flags on options that already exist.
     */
    public ArrayList<QuestionnaireItem> LoadQuestions() {
        ArrayList<QuestionnaireItem> data = SelectRawQuestions();
        FillSelectedItems(data);
        return data;
    }

    /**
     * Deletes every saved answer row first, so the table ends up holding exactly one row per item
     * in the list.
     */
    public void SaveQuestions(List<QuestionnaireItem> questionItems) {
        ClearAllQuestionItems();
        for(QuestionnaireItem item: questionItems) {
            SaveQuestionItem(item);
        }
    }

    public ArrayList<HouseConcern> LoadConcerns() {
        ArrayList<HouseConcern> result = new ArrayList<>();
        String sql = String.format("select * from %s", USER_CONCERN_TABLE);
        Cursor cursor = userDb.rawQuery(sql, null);
        while(cursor.moveToNext()) {
            HouseConcern item = new HouseConcern();
            item.concernText = cursor.getString(cursor.getColumnIndex(COLUMN_CONCERN));
            int checked = cursor.getInt(cursor.getColumnIndex(COLUMN_CHECKED));
            // Any stored value other than 1 reads back as unchecked, matching the 1/0 written by
            // SaveConcernItem.
            item.checked = (checked == 1);
            result.add(item);
        }
        cursor.close();
        return result;
    }

    public void SaveConcerns(List<HouseConcern> concerns) {
        userDb.execSQL(String.format("delete from %s", USER_CONCERN_TABLE));
        for(HouseConcern item: concerns) {
            SaveConcernItem(item);
        }
    }

    /**
     * Looks up concern labels for the first checked answer of the family, purchase-count and job
     * questions, in label_order order. If any of the three has no checked option or is absent, it
     * returns an empty list without querying.
     */
    public ArrayList<HouseConcern> GetConcerns(List<QuestionnaireItem> questionItems) {
        ArrayList<HouseConcern> result = new ArrayList<>();
        String familyStructure = FindAnswer(questionItems, QUESTION_FAMILY);
        String purchaseFrequency = FindAnswer(questionItems, QUESTION_TIMES);
        String job = FindAnswer(questionItems, QUESTION_JOB);
        if(familyStructure == null || purchaseFrequency == null || job == null) {
            return result;
        }

        // quotes are doubled so answer texts stay literal values inside the query
        String sql = String.format("select %s from %s where family_structure = '%s' and purchase_frequency = '%s' and job = '%s' order by label_order", COLUMN_LABEL_NAME, CONCERN_TABLE,
                familyStructure.replace("'", "''"), purchaseFrequency.replace("'", "''"), job.replace("'", "''"));
        Cursor cursor = db.query(sql);
        while(cursor.moveToNext()) {
            HouseConcern item = new HouseConcern();
            item.concernText = cursor.getString(cursor.getColumnIndex(COLUMN_LABEL_NAME));
            result.add(item);
        }

        cursor.close();
        return result;
    }

    /**
     * Returns the first checked option of the first item whose question matches; null both when
     * that item has nothing checked and when no item matches.
     */
    private String FindAnswer(List<QuestionnaireItem> questionItems, String question) {
        for(QuestionnaireItem item: questionItems) {
            if(item.question.equals(question)) {
                for(QuestionnaireOption option: item.options) {
                    if(option.checked) {
                        return option.name;
                    }
                }
                return null;
            }
        }
        return null;
    }

    private void SaveQuestionItem(QuestionnaireItem questionItem) {
        answerBuilder.setLength(0);
        for(QuestionnaireOption option: questionItem.options) {
            if(option.checked) {
                // Each checked name is followed by the separator, so A and B are stored as "A#B#";
                // with nothing checked the answer is an empty string.
                answerBuilder.append(option.name).append(STR_SPLITER);
            }
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_QUESTION, questionItem.question);
        contentValues.put(COLUMN_ANSWER, answerBuilder.toString());
        userDb.insert(USER_QUESTION_TABLE, null, contentValues);
    }

    private void SaveConcernItem(HouseConcern item) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_CONCERN, item.concernText);
        contentValues.put(COLUMN_CHECKED, item.checked ? 1 : 0);
        userDb.insert(USER_CONCERN_TABLE, null, contentValues);
    }

    private void ClearAllQuestionItems() {
        userDb.execSQL(String.format("delete from %s", USER_QUESTION_TABLE));
    }

    private ArrayList<QuestionnaireItem> SelectRawQuestions() {
        ArrayList<QuestionnaireItem> result = new ArrayList<>();
        // Loads questions with qa_order 1 through 8, one query each; an order with no rows yields
        // an item with a null question and no options.
        for(int i = 1; i < 9; i++) {
            result.add(SelectQuestionItem(i));
        }
        return result;
    }

    private void FillSelectedItems(ArrayList<QuestionnaireItem> data) {
        HashMap<String, HashSet<String>> selectedItems = FindSelectedQuestionItems();
        for(QuestionnaireItem item: data) {
            HashSet<String> selectedOptions = selectedItems.get(item.question);
            if(selectedOptions != null) {
                for(QuestionnaireOption option: item.options) {
                    if(selectedOptions.contains(option.name)) {
                        option.checked = true;
                    }
                }
            }
        }
    }

    private HashMap<String, HashSet<String>> FindSelectedQuestionItems() {
        HashMap<String, HashSet<String>> result = new HashMap<>();
        String sql = String.format("select * from %s", USER_QUESTION_TABLE);
        Cursor cursor = userDb.rawQuery(sql, null);
        while(cursor.moveToNext()) {
            String question = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION));
            HashSet<String> options = result.get(question);
            // Several rows for the same question merge into one set rather than replacing each
            // other.
            if(options == null) {
                options = new HashSet<>();
                result.put(question, options);
            }
            String answers = cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER));
            // "A#B#" splits to A and B because trailing empty parts are dropped; an empty answer
            // splits to a single empty string, which the check below skips.
            String[] answerList = answers.split(STR_SPLITER);
            for(String answer: answerList) {
                if(!answer.isEmpty()) {
                    options.add(answer);
                }
            }
        }
        cursor.close();
        return result;
    }

    private QuestionnaireItem SelectQuestionItem(int index) {
        QuestionnaireItem item = new QuestionnaireItem();
        item.options = new ArrayList<>();
        String sql = GenerateSql(index);
        Cursor cursor = db.query(sql);
        while(cursor.moveToNext()) {
            // Each row is one option; question, column count and select type repeat on every row,
            // and the last row's values are kept.
            item.question = cursor.getString(cursor.getColumnIndex("question"));
            item.columnCount = cursor.getInt(cursor.getColumnIndex("column"));
            int isCheckbox = cursor.getInt(cursor.getColumnIndex("is_checkbox"));
            // is_checkbox 0 gives selectType 1 and any other value gives 2.
            item.selectType = (isCheckbox == 0) ? 1 : 2;

            QuestionnaireOption option = new QuestionnaireOption();
            option.checked = false;
            option.name = cursor.getString(cursor.getColumnIndex("answer"));
            option.RelationQuery = cursor.getString(cursor.getColumnIndex("relation_query"));
            item.options.add(option);
        }
        cursor.close();
        return item;
    }

    /**
     * orderIndex is formatted as an integer, and rows come back in answer_order so options keep
     * their display order.
     */
    private String GenerateSql(int orderIndex) {
        return String.format("select question, is_checkbox, column, answer, relation_query from intelligent_info_qa where qa_order = %d order by answer_order", orderIndex);
    }
}
