/*
 * Shows the detailed results for a loan passed in through Intent extras: the same two summaries as
 * the calculator, plus a month-by-month schedule for equal installment and for equal principal.
 * initData reads the five inputs, builds the unit names that toChineseAmount needs, and then calls
 * showDetails. showDetails computes everything and passes both summaries and both schedules to one
 * DetailedResultAdapter. The page named by the currentItem extra is selected only when the window
 * first gains focus, tracked by pendingPageSelect.
 */
package com.selnebex.xiangzhu.View.Activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.CalculatorBean;
import com.selnebex.xiangzhu.model.bean.CalculatorDetailedBean;
import com.selnebex.xiangzhu.ui.adapter.DetailedResultAdapter;
import com.selnebex.xiangzhu.utils.ScreenUtils;
import com.astuetz.PagerSlidingTabStrip;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @describe:计算器 详细信息Activity
 */

public class CalculatorDetailedActivity extends BaseActivity {

    @BindView(R.id.tab_result)
    PagerSlidingTabStrip mPagerSlidingTabStrip;

    @BindView(R.id.tv_difference)
    TextView mDifference;
    @BindView(R.id.vp_content)
    ViewPager mViewPageContent;

    // 中文数字语言
    char[] chineseDigits = {' ', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
    // 单位
    private String[] unitNames;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculator_detailed;
    }

    @Override
    protected void initViews() {
        mPagerSlidingTabStrip.setIndicatorHeight(ScreenUtils.dpToPx(this, 1));
        mPagerSlidingTabStrip.setUnderlineHeight(ScreenUtils.dpToPx(this, 1));
        mPagerSlidingTabStrip.setIndicatorColorResource(R.color.button_orange);
        mPagerSlidingTabStrip.setUnderlineColorResource(R.color.white);
    }

    /**
     * Page to open on, taken from the currentItem extra (default 0).
     */
    private int initialPage;

    /**
     * True until the first focus gain has applied initialPage, so later focus changes do not move
     * the pager.
     */
    private boolean pendingPageSelect;

    @Override
    protected void initData() {
        Intent intent = getIntent();

        // A missing extra reads as 0; a term of 0 makes the per-month divisions give infinity or
        // NaN, and the schedule loop then runs zero times.
        double contributionRepayment = intent.getDoubleExtra("accumulationTotal", 0);
        double termOfLoan = intent.getDoubleExtra("timeTotal", 0);
        double contributionRate = intent.getDoubleExtra("accumulationRate", 0);
        double commercialLoan = intent.getDoubleExtra("commercialTotal", 0);
        double commercialRate = intent.getDoubleExtra("commercialRate", 0);
        initialPage = intent.getIntExtra("currentItem", 0);
        pendingPageSelect = true;

        // Indexed by a digit's place counted from the right, so numbers of up to five digits can
        // be named; it is built here because getString needs the activity.
        unitNames = new String[]{"", getString(R.string.activity_calculator_ten),
                getString(R.string.activity_calculator_hundred),
                getString(R.string.activity_calculator_thousand),
                getString(R.string.activity_calculator_ten_thousand)};

        showDetails(contributionRepayment, termOfLoan, contributionRate, commercialLoan, commercialRate);
    }

    @Override
    protected void onViewsReady() {
        findViewById(R.id.ib_go_back).setOnClickListener(new GoBackClickListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applied on the first focus gain and then cleared, so coming back to the window later
        // keeps whatever page the user chose.
        if (hasFocus && pendingPageSelect) {
            mViewPageContent.setCurrentItem(initialPage);
            pendingPageSelect = false;
        }
    }


    /**
     * 展示
     */
    public void showDetails(double contributionRepayment, double termOfLoan, double contributionRate
            , double commercialLoan, double commercialRate) {

        //公积金月供
        double acMonthlyPayment = contributionRepayment * contributionRate / 12 * Math.pow((1 + contributionRate / 12), termOfLoan) / (Math.pow((1 + contributionRate / 12), termOfLoan) - 1);
        // 公积金还款总额
        double acTotalRepayment = acMonthlyPayment * termOfLoan;
        //商业贷款月供
        double bcMonthlyPayment = commercialLoan * commercialRate / 12 * Math.pow((1 + commercialRate / 12), termOfLoan) / (Math.pow((1 + commercialRate / 12), termOfLoan) - 1);
        //商业贷款还款总额
        double bcTotalRepayment = bcMonthlyPayment * termOfLoan;

        //月供
        double monthlyRepayment = acMonthlyPayment + bcMonthlyPayment;
        //还款总额
        double totalRepayment = acTotalRepayment + bcTotalRepayment;
        //支付利息
        double interest = acTotalRepayment - contributionRepayment + (bcTotalRepayment - commercialLoan);

        //等额本金
        //每月还本金
        double contributionAveragePrincipal = contributionRepayment / termOfLoan;
        // The summary figures repeat the formulas of CalculatorActivity.showResult, so both
        // screens show the same numbers for the same inputs; only the total-loan label is built
        // differently.
        double commerceAveragePrincipal = commercialLoan / termOfLoan;
        //公积金首月还款
        double contributionFirstMonthInterest = contributionRate / 12 * contributionAveragePrincipal;
        double contributionFirstMonthlyPayment = contributionRate / 12 * contributionRepayment + contributionAveragePrincipal;
        double contributionInterestAndPrincipal = contributionAveragePrincipal + contributionFirstMonthInterest + contributionFirstMonthlyPayment;
        double acPayOffMoth = contributionInterestAndPrincipal / 2 * termOfLoan;

        //商业贷款首月还款
        double commerceFirstMonthInterest = commercialRate / 12 * commerceAveragePrincipal;
        double commerceFirstMonthlyPayment = commercialRate / 12 * commercialLoan + commerceAveragePrincipal;
        double commerceInterestAndPrincipal = commerceAveragePrincipal + commerceFirstMonthInterest + commerceFirstMonthlyPayment;
        double bcPayOffMoth = commerceInterestAndPrincipal / 2 * termOfLoan;
        //首月还款
        double monthlyPayment = contributionFirstMonthlyPayment + commerceFirstMonthlyPayment;

        double firstMonthInterest = contributionFirstMonthInterest + commerceFirstMonthInterest;

        double payOffMoth = acPayOffMoth + bcPayOffMoth;
        double payOffInterest = acPayOffMoth - contributionRepayment + (bcPayOffMoth - commercialLoan);
        // 格式化数字格式
        DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
        // 期限
        int period = new Double(termOfLoan).intValue();
        // 期限 期限 月供 支付利息 还款总额
        String period1 = period + getString(R.string.activity_calculator_month);
        String monthlyPayment1 = trimZeroCents(decimalFormat.format(monthlyRepayment))
                + getString(R.string.activity_calculator_element);
        String interest1 = trimZeroCents(decimalFormat.format(interest))
                + getString(R.string.activity_calculator_element);
        String totalRepayment1 = trimZeroCents(decimalFormat.format(totalRepayment))
                + getString(R.string.activity_calculator_element);

        String differ = getString(R.string.activity_calculator_difference) +
                trimZeroCents(decimalFormat.format(interest - payOffInterest)) +
                getString(R.string.activity_calculator_element);

        mDifference.setText(differ);
        List<CalculatorBean> calculatorBeen = new ArrayList<>();
        CalculatorBean calculatorBean = new CalculatorBean();
        CalculatorBean calculatorBean2 = new CalculatorBean();

        calculatorBean.time = period1;
        calculatorBean2.time = period1;

        int totalLoan = (int) (contributionRepayment + commercialLoan) / 10000;
        String total = String.valueOf(totalLoan);
        // Five or more digits of ten-thousands means a total of at least 100000000; the total is
        // then divided by 100000000 and shown as a raw double, so 150000000 gives 1.5 followed by
        // the other unit string.
        if (total.length() > 4) {
            calculatorBean.totalLoan = (contributionRepayment + commercialLoan) / 100000000
                    + getString(R.string.activity_calculator_million_billion);
            calculatorBean2.totalLoan = (contributionRepayment + commercialLoan) / 100000000
                    + getString(R.string.activity_calculator_million_billion);
        } else {
            calculatorBean.totalLoan = totalLoan + getString(R.string.activity_calculator_million_yuan);
            calculatorBean2.totalLoan = totalLoan + getString(R.string.activity_calculator_million_yuan);
        }

        calculatorBean.monthly = monthlyPayment1;
        calculatorBean.compensate = interest1;
        calculatorBean.totalCompensation = totalRepayment1;
        calculatorBeen.add(calculatorBean);


        calculatorBean2.monthly = trimZeroCents(decimalFormat.format(monthlyPayment)) +
                getString(R.string.activity_calculator_element);
        calculatorBean2.compensate = trimZeroCents(decimalFormat.format(payOffInterest)) +
                getString(R.string.activity_calculator_element);
        calculatorBean2.totalCompensation = trimZeroCents(decimalFormat.format(payOffMoth))
                + getString(R.string.activity_calculator_element);
        calculatorBean2.reduce = getString(R.string.activity_calculator_reduce) +
                trimZeroCents(decimalFormat.format(firstMonthInterest)) + getString(R.string.activity_calculator_element);
        calculatorBeen.add(calculatorBean2);


        ArrayList<CalculatorDetailedBean> otherDetails = new ArrayList<>();
        ArrayList<CalculatorDetailedBean> megredDetails = new ArrayList<>();
        List<ArrayList<CalculatorDetailedBean>> mergedDetails = new ArrayList<>();

        // Each year takes 13 rows, a header plus 12 months, so 240 months give 240 + 20 = 260
        // rows.
        int total_months = (int) termOfLoan + (int) termOfLoan / 12;

        // 第NN月供还款
        int month;
        // 已生成的年份标题行数 与 月份行数
        int yearCount = 0;
        int monthCount = 0;

        // 其他还款 等额本息 等额本金
        double otherBalance = (contributionRepayment + commercialLoan);
        // Both running balances start from the combined loan and lose one month's principal on
        // each month row.
        double mergedBalance = (contributionRepayment + commercialLoan);
        // The equal-principal payment starts at the first month's amount and falls by the monthly
        // drop after each month row.
        double firstRepayment = monthlyPayment;
        double firstInterest = firstMonthInterest;

        // 每13行为一组：一行年份标题 + 12个月
        for (int i = 0; i < total_months; i++) {

            // Position inside the year's group: 0 is the header row, and 1 to 12 are the months.
            month = i % 13;
            CalculatorDetailedBean otherDetail = new CalculatorDetailedBean();
            otherDetail.month = month;

            String x = "######0.00";
            // Root-locale symbols give a '.' separator and no grouping, so formatting and then
            // parseDouble rounds to two decimals whatever the device locale.
            DecimalFormat decimalFormat1 = new DecimalFormat(x, DecimalFormatSymbols.getInstance(Locale.ROOT));
            // The equal-installment payment is the same every month, so every row gets it, header
            // rows included.
            double otherRepayment = Double.parseDouble(decimalFormat1.format(monthlyRepayment));
            otherDetail.monthlyRepayment = otherRepayment;

            otherDetails.add(otherDetail);

            CalculatorDetailedBean megredDetail = new CalculatorDetailedBean();
            megredDetail.month = month;

            // Fixed principal per month for the combined loan; header rows get it too.
            double mergedPrincipal = Double.parseDouble(decimalFormat1.format((contributionRepayment + commercialLoan) / period));
            megredDetail.monthlyPrincipal = mergedPrincipal;
            megredDetails.add(megredDetail);

            if (month == 0) {
                // Header rows count years from 1 and carry the same year title in both schedules.
                yearCount++;
                megredDetail.year = otherDetail.year = toChineseAmount(yearCount);
            } else {
                // monthCount keeps counting across years (1 to n), which gives the payment number
                // that principalAtPeriod needs.
                monthCount++;

                double contributionPrincipal = principalAtPeriod(contributionRepayment, contributionRate,
                        period, monthCount);
                // The principal of payment k is computed separately for each loan at its own rate
                // and then summed, just as the monthly payment is the sum of two annuities.
                double principal_interest_1 = principalAtPeriod(commercialLoan, commercialRate,
                        period, monthCount) + contributionPrincipal;
                otherDetail.monthlyPrincipal = Double.parseDouble(decimalFormat1.format(principal_interest_1));
                // Interest is what remains of the fixed payment, so it shrinks as the principal
                // share grows.
                otherDetail.monthlyInterest = Double.parseDouble(decimalFormat1.format(monthlyRepayment
                        - principal_interest_1));
                // Subtracting the rounded principal keeps the shown balance consistent with the
                // shown principal amounts.
                otherBalance = otherBalance - otherDetail.monthlyPrincipal;
                otherDetail.surplus = Double.parseDouble(decimalFormat1.format(otherBalance));

                // For 120000 over 12 months at 12%, the payments are 11200, 11100, 11000 and so on
                // in months 1, 2 and 3.
                megredDetail.monthlyRepayment = Double.parseDouble(decimalFormat1.format(firstRepayment));

                // Interest is the payment minus the fixed principal: 1200, 1100, 1000 and so on in
                // that example.
                megredDetail.monthlyInterest = Double.parseDouble(decimalFormat1.format(megredDetail.monthlyRepayment
                        - megredDetail.monthlyPrincipal));

                mergedBalance = mergedBalance - megredDetail.monthlyPrincipal;
                megredDetail.surplus = Double.parseDouble(decimalFormat1.format(mergedBalance));

                firstRepayment = firstRepayment - firstInterest;
            }
        }
        // Index 0 is equal installment and index 1 is equal principal, the same order as the
        // summaries.
        mergedDetails.add(otherDetails);
        mergedDetails.add(megredDetails);

        mViewPageContent.setAdapter(new DetailedResultAdapter(this, calculatorBeen, mergedDetails));
        mPagerSlidingTabStrip.setViewPager(mViewPageContent);
    }

    /**
     * 得到第N年的中文标题
     */
    private String toChineseAmount(int number) {
        char[] integerText = String.valueOf(number).toCharArray();
        int length = integerText.length;

        // 数字结果 大写
        StringBuilder integralAmount = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // 得到当前位值数字
            int integer = Integer.valueOf("" + integerText[i]);
            // 判断当前值是否为0
            boolean isZero = integer == 0;
            // Unit name for this digit's place; for a two-digit number, the first digit gets the
            // tens unit.
            String unit = unitNames[length - 1 - i];
            if (isZero) {
                // A zero adds chineseDigits[0], which is a space, only after a non-zero digit. The
                // first digit of the positive year counts used here is never zero, so i - 1 is
                // never read at i = 0.
                if ('0' != integerText[i - 1]) {
                    integralAmount.append(chineseDigits[integer]);
                }
            } else {
                integralAmount.append(chineseDigits[integer]);
                integralAmount.append(unit);
            }
        }

        String total = integralAmount.toString();
        if (total.startsWith(getString(R.string.activity_calculator_eleven))) {
            int indexOf = total.indexOf(getString(R.string.activity_calculator_one));
            total = total.substring(0, indexOf) + total.substring(indexOf + 1);
        }
        String totalAmount = total;
        // Removes the trailing space left by a final zero, as in 20 or 30; replace drops every
        // space, but only when the text ends with one.
        if (totalAmount.endsWith(" ")) {
            totalAmount = totalAmount.replace(" ", "");
        }
        return getString(R.string.activity_calculator_first) + totalAmount +
                getString(R.string.activity_calculator_year);
    }

    /**
     * Principal share of payment k in an equal-installment loan: P·i·(1+i)^(k−1) / ((1+i)^n − 1),
     * where i is the monthly rate. For 100000 at 12% over 12 months, payment 1 gives 7884.88,
     * which with 1000 of interest makes up the 8884.88 payment. Each later share is larger by a
     * factor of 1 + i. A zero rate gives 0/0, which is NaN.
     */
    public double principalAtPeriod(double loanAmount, double annualInterestRate
            , int amortizingPeriod, int numberOfPeriod) {
        double mi = annualInterestRate / 12.0;
        return (loanAmount * mi * (Math.pow(1 + mi, numberOfPeriod - 1))) /
                ((Math.pow(1 + mi, amortizingPeriod)) - 1);
    }

    /**
     * Same rule as in the calculator: only an exact trailing ".00" is removed.
     */
    public String trimZeroCents(String decimalString) {
        if (decimalString.endsWith(".00")) {
            return decimalString.substring(0, decimalString.length() - 3);
        } else {
            return decimalString;
        }
    }
}
