/*
 * Reads base loan interest rates from sys_info_calculator by loan type and term in years. For
 * commercial loans, the base rate is scaled by a multiplier picked by the discount's display text,
 * and a label is formatted from the result. The housing-fund rate is returned unscaled.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.LoanRateBean;
import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.util.HashMap;

/**
 * 按贷款类型读取贷款参数
 */
public class LoanRateReader {

    private static LoanRateReader instance = new LoanRateReader();


    /**
     * loan_type codes stored in sys_info_calculator.
     */
    private static int LOAN_TYPE_HOUSE_FUND = 1;
    private static int LOAN_TYPE_COMERCIAL = 2;

    private DbManager db;
    /**
     * Maps localized discount labels from string resources to multipliers; a discountText must
     * equal one of these keys.
     */
    private HashMap<String, Double> rateSettings;

    private String sqlParam = "select rate from sys_info_calculator where loan_type = %d and year_size = %d";


    public static LoanRateReader getInstance() {
        return instance;
    }


    private LoanRateReader() {
        db = DbManager.getInstance();
        rateSettings = new HashMap<>();

        // The eager static instance runs this constructor when the class is first used, so the
        // application context must be available by then.
        rateSettings.put(MyApplication.getAppContext().getString(R.string.loan_rate_base), 1.0);
        rateSettings.put(MyApplication.getAppContext().getString(R.string.loan_rate_discount_70), 0.7);
        rateSettings.put(MyApplication.getAppContext().getString(R.string.loan_rate_discount_85), 0.85);
        rateSettings.put(MyApplication.getAppContext().getString(R.string.loan_rate_discount_88), 0.88);
        rateSettings.put(MyApplication.getAppContext().getString(R.string.loan_rate_discount_90), 0.9);
        rateSettings.put(MyApplication.getAppContext().getString(R.string.loan_rate_discount_110), 1.1);
    }


    public LoanRateBean GetCommercialLoanRates(int year, String discountText) {
        LoanRateBean result = new LoanRateBean();
        Cursor cursor = db.query(String.format(sqlParam, LOAN_TYPE_COMERCIAL, year));

        double defaultRate = 0.0f;

        // If several rows match, the last one wins; with none, the rate stays 0.
        while (cursor.moveToNext())
            defaultRate = cursor.getDouble(cursor.getColumnIndex("rate"));

        cursor.close();

        // A base rate of 0.05 with the 0.9 label gives a Rate of 0.045 and a Description of
        // "label(4.50%)". An unknown discountText yields a null multiplier, and unboxing it
        // throws.
        result.Rate = defaultRate * rateSettings.get(discountText);
        result.Description = String.format("%s(%.2f%%)", discountText, result.Rate * 100);
        return result;
    }


    public double GetHouseFundLoanRate(int year) {
        double result = 0.0f;
        Cursor cursor = db.query(String.format(sqlParam, LOAN_TYPE_HOUSE_FUND, year));

        while (cursor.moveToNext())
            result = cursor.getDouble(cursor.getColumnIndex("rate"));

        cursor.close();
        return result;
    }
}
