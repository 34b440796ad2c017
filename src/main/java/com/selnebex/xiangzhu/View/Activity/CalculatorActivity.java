/*
 * Lets the user enter a housing-fund amount and a commercial loan amount, pick a term in years and
 * a commercial rate option from a sliding picker panel, and then shows two repayment summaries:
 * equal installment and equal principal. initData reads the default 20-year rates from
 * LoanRateReader and builds both picker lists. onViewsReady wires the clicks and the text watcher.
 * onClick drives the rest: the term and rate rows open the picker with isYearSelected set, the
 * confirm button closes it and re-reads the rates, and the start button checks the input and calls
 * showResult. While the user types, the text watcher keeps the housing-fund field at or below
 * maxAccumulation.
 */
package com.selnebex.xiangzhu.View.Activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.CalculatorBean;
import com.selnebex.xiangzhu.model.bean.LoanRateBean;
import com.selnebex.xiangzhu.model.db.beangenerator.LoanRateReader;
import com.selnebex.xiangzhu.ui.adapter.CalculatorResultAdapter;
import com.selnebex.xiangzhu.utils.ScreenUtils;
import com.astuetz.PagerSlidingTabStrip;
import com.selnebex.xiangzhu.widget.pickerView.PickerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe:计算器Activity
 */

public class CalculatorActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    // 编辑文本 公积金
    @BindView(R.id.et_accumulation)
    EditText mAccumulationEdit;
    // 计算结果显示
    @BindView(R.id.tab_result)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.vp_result)
    ViewPager mResult;
    @BindView(R.id.tv_difference)
    TextView mDifferenceText;
    @BindView(R.id.tv_detailed)
    TextView mDetailed;

    // 时间 比例
    @BindView(R.id.et_business)
    EditText mBusinessEdit;
    @BindView(R.id.tv_profit_content)
    TextView mBusinessRateText;
    @BindView(R.id.tv_time_content)
    TextView mTimeContent;
    // 公积金 年利率
    @BindView(R.id.tv_accumulation_interest)
    TextView mAccumulationRateText;

    @BindView(R.id.rl_choice)
    RelativeLayout mChoiceList;
    @BindView(R.id.pv_list)
    PickerView mPickerView;
    @BindView(R.id.tv_choice_title)
    TextView mChoiceTitle;

    @BindView(R.id.rl_time)
    RelativeLayout mTime;
    @BindView(R.id.rl_profit)
    RelativeLayout mProfit;
    @BindView(R.id.tv_determine)
    TextView mDetermine;

    // 开始计算
    @BindView(R.id.bt_start_calculation)
    TextView mStartCalculation;

    @BindView(R.id.fl_null)
    FrameLayout mTranslucent;

    /**
     * Moves the choice panel from translationY 0 up by choiceHeight; this is the animation started
     * whenever a picker row is tapped.
     */
    private ObjectAnimator hideAnimator;
    /**
     * Reverses hideAnimator, returning the panel to translationY 0; it is started when a choice is
     * confirmed.
     */
    private ObjectAnimator showAnimator;

    // choice height
    private int choiceHeight;

    /**
     * Commercial rate option labels; the chosen entry becomes selectedRateName, the key passed to
     * LoanRateReader together with the term.
     */
    private ArrayList<String> rateList;

    /**
     * Thirty labels, 1 to 30, each followed by the year string; the confirm handler strips that
     * suffix to get the number back.
     */
    private ArrayList<String> yearList;

    /**
     * Which list the picker shows: true for yearList, false for rateList; showPicker and the
     * confirm handler both branch on it.
     */
    private boolean isYearSelected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculator;
    }

    @Override
    protected void initViews() {
        mPagerSlidingTabStrip.setIndicatorHeight(ScreenUtils.dpToPx(this, 1));
        mPagerSlidingTabStrip.setUnderlineHeight(ScreenUtils.dpToPx(this, 1));
        mPagerSlidingTabStrip.setIndicatorColorResource(R.color.button_orange);
        mPagerSlidingTabStrip.setUnderlineColorResource(R.color.white);

        // 不循环滚动
        mPickerView.setCyclic(false);
    }

    /**
     * Rate option currently in force, sent with the term to GetCommercialLoanRates; it starts as
     * the base-rate label.
     */
    private String selectedRateName;

    /**
     * Term shown before the user picks one; 20 years becomes 240 months when calculating.
     */
    private int defaultYears = 20;
    /**
     * Annual housing-fund rate as a fraction; it is displayed times 100 with a percent sign and
     * divided by 12 in the formulas.
     */
    private double houseFundRate;
    /**
     * Annual commercial rate as a fraction, re-read whenever the term or the rate option changes.
     */
    private double commercialRate;

    @Override
    protected void initData() {

        // 商业贷款利率
        selectedRateName = getString(R.string.activity_calculator_rate_base);

        // 年限
        mTimeContent.setText(String.valueOf(defaultYears));

        //公积金年利率
        houseFundRate = LoanRateReader.getInstance().GetHouseFundLoanRate(defaultYears);
        // The fund rate is looked up by term only, so it is read here and again only when a new
        // term is confirmed.
        mAccumulationRateText.setText(getString(R.string.activity_calculator_rate_unit) + (houseFundRate * 100) + "%");

        // 商业贷款年利率
        int years = defaultYears;
        // The commercial rate needs both the term and the rate option; the bean carries the
        // numeric rate and the label shown next to it.
        LoanRateBean loanRateBean = LoanRateReader.getInstance()
                .GetCommercialLoanRates(years, selectedRateName);
        commercialRate = loanRateBean.Rate;
        mBusinessRateText.setText(loanRateBean.Description);

        // choice默认高度
        choiceHeight = ScreenUtils.dpToPx(context, 240);
        // 展开选择框
        hideAnimator = ObjectAnimator.ofFloat(mChoiceList, "translationY", 0, -choiceHeight);
        // Both animators are built once with 200 ms durations, so their start and end offsets stay
        // fixed at the height computed here.
        hideAnimator.setDuration(200);
        // 隐藏选择框
        showAnimator = ObjectAnimator.ofFloat(mChoiceList, "translationY", -choiceHeight, 0);
        showAnimator.setDuration(200);

        // 时间
        yearList = new ArrayList<>();
        // i runs from 1 to 30, so index k holds k + 1 years; for example, index 19 is 20 years.
        for (int i = 1; i < 31; i++) {
            yearList.add(String.valueOf(i) + getString(R.string.activity_calculator_year));
        }

        // 商业贷款利率
        rateList = new ArrayList<>();
        // The first entry must match the initial selectedRateName so that showPicker can find it
        // with indexOf.
        String[] rates = new String[]{
                getString(R.string.activity_calculator_rate_base),
                getString(R.string.activity_calculator_rate_70),
                getString(R.string.activity_calculator_rate_85),
                getString(R.string.activity_calculator_rate_88),
                getString(R.string.activity_calculator_rate_90),
                getString(R.string.activity_calculator_rate_110),
        };
        for (String rate : rates) {
            rateList.add(rate);
        }
    }

    @Override
    protected void onViewsReady() {
        mStartCalculation.setOnClickListener(this);
        mProfit.setOnClickListener(this);
        mTime.setOnClickListener(this);
        mAccumulationEdit.setOnClickListener(this);
        mBusinessEdit.setOnClickListener(this);
        findViewById(R.id.ib_go_back).setOnClickListener(this);
        mAccumulationEdit.addTextChangedListener(this);
        // Registering a listener makes the translucent overlay clickable, so taps on it are
        // absorbed; onClick has no case for its id, so those taps do nothing else.
        mTranslucent.setOnClickListener(this);
        mDetermine.setOnClickListener(this);

        // showAnimator is created in initData, so this line needs initData to have run first; only
        // the closing animation gets a listener.
        showAnimator.addListener(new ChoiceAnimatorListener(this));
    }

    /**
     * The equal-installment lines use M = P·(r/12)·(1+r/12)^n / ((1+r/12)^n − 1), with n in
     * months. For example, P 100000, r 0.12 and n 12 give about 8884.88 a month, 106618.55 in
     * total and 6618.55 in interest. Each loan is computed on its own and the results are added,
     * so a zero amount contributes 0, but a zero rate makes the numerator and denominator both 0
     * and gives NaN.
     */
    public void showResult(double contributionRepayment, double termOfLoan, double contributionRate,
                           double commercialLoan, double commercialRate) {
        // 公积金月供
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
        // Equal principal repays P/n each month; for P 120000 and n 12 that is 10000.
        double commerceAveragePrincipal = commercialLoan / termOfLoan;
        //公积金首月还款
        double contributionFirstMonthInterest = contributionRate / 12 * contributionAveragePrincipal;
        // The first month pays interest on the whole loan plus the fixed principal: 1200 + 10000 =
        // 11200 at 12% a year. The line above (interest on one month's principal, 100) is how much
        // each later payment drops.
        double contributionFirstMonthlyPayment = contributionRate / 12 * contributionRepayment + contributionAveragePrincipal;
        // Fixed principal plus that drop equals the last payment (10100), so this sum is the first
        // payment plus the last.
        double contributionInterestAndPrincipal = contributionAveragePrincipal + contributionFirstMonthInterest + contributionFirstMonthlyPayment;
        // Payments fall linearly, so the total is (first + last) / 2 × n: 21300 / 2 × 12 = 127800,
        // which is 7800 in interest.
        double acPayOffMoth = contributionInterestAndPrincipal / 2 * termOfLoan;

        //商业贷款首月还款
        double commerceFirstMonthInterest = commercialRate / 12 * commerceAveragePrincipal;
        double commerceFirstMonthlyPayment = commercialRate / 12 * commercialLoan + commerceAveragePrincipal;
        double commerceInterestAndPrincipal = commerceAveragePrincipal + commerceFirstMonthInterest + commerceFirstMonthlyPayment;
        double bcPayOffMoth = commerceInterestAndPrincipal / 2 * termOfLoan;
        //首月还款
        double monthlyPayment = contributionFirstMonthlyPayment + commerceFirstMonthlyPayment;
        // Combined monthly drop for both loans; it is shown as the reduce line of the
        // equal-principal summary.
        double firstMonthInterest = contributionFirstMonthInterest + commerceFirstMonthInterest;
        double payOffMoth = acPayOffMoth + bcPayOffMoth;
        // Interest under equal principal is the total paid minus both principals.
        double payOffInterest = acPayOffMoth - contributionRepayment + (bcPayOffMoth - commercialLoan);
        // 格式化数字格式
        DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
        // 期限
        int period = new Double(termOfLoan).intValue();
        // 期限 期限 月供 支付利息 还款总额
        String period1 = period + getString(R.string.activity_calculator_month);
        // The pattern groups thousands and keeps two decimals, and trimZeroCents then drops an
        // exact .00, so 1200 prints as 1,200 and 1234.5 as 1,234.50.
        String monthlyPayment1 = trimZeroCents(decimalFormat.format(monthlyRepayment)) + getString(R.string.activity_calculator_element);
        String interest1 = trimZeroCents(decimalFormat.format(interest)) + getString(R.string.activity_calculator_element);
        String totalRepayment1 = trimZeroCents(decimalFormat.format(totalRepayment)) + getString(R.string.activity_calculator_element);

        // Extra interest paid under equal installment compared with equal principal; for 120000
        // over 12 months at 12% it is about 142.
        String differ = getString(R.string.activity_calculator_difference) +
                trimZeroCents(decimalFormat.format(interest - payOffInterest)) + getString(R.string.activity_calculator_element);

        // Index 0 holds the equal-installment summary and index 1 the equal-principal summary; the
        // start button moves the pager back to item 0 before this runs.
        List<CalculatorBean> calculatorBeen = new ArrayList<>();
        CalculatorBean calculatorBean = new CalculatorBean();
        calculatorBean.time = period1;

        // The cast applies to the sum before the division, and int division truncates, so fields
        // of 70.5 and 30 (1005000) show as 100, back in the unit the fields are typed in.
        int contributionAll = (int) (contributionRepayment + commercialLoan) / 10000;
        calculatorBean.totalLoan = contributionAll + getString(R.string.activity_calculator_million_yuan);
        calculatorBean.monthly = monthlyPayment1;
        calculatorBean.compensate = interest1;
        calculatorBean.totalCompensation = totalRepayment1;
        calculatorBeen.add(calculatorBean);

        CalculatorBean calculatorBean2 = new CalculatorBean();
        calculatorBean2.time = period1;

        calculatorBean2.totalLoan = contributionAll + getString(R.string.activity_calculator_million_yuan);
        calculatorBean2.monthly = trimZeroCents(decimalFormat.format(monthlyPayment)) + getString(R.string.activity_calculator_element);
        calculatorBean2.compensate = trimZeroCents(decimalFormat.format(payOffInterest)) + getString(R.string.activity_calculator_element);
        calculatorBean2.totalCompensation = trimZeroCents(decimalFormat.format(payOffMoth)) + getString(R.string.activity_calculator_element);
        // Only the equal-principal summary gets a reduce line, because only its payment changes
        // from month to month.
        calculatorBean2.reduce = getString(R.string.activity_calculator_reduce) +
                trimZeroCents(decimalFormat.format(firstMonthInterest)) + getString(R.string.activity_calculator_element);
        calculatorBeen.add(calculatorBean2);

        mDifferenceText.setText(differ);
        // A new adapter replaces the earlier results each time, and the tab strip is attached
        // again so that its tabs follow the new adapter.
        mResult.setAdapter(new CalculatorResultAdapter(this, calculatorBeen));
        mPagerSlidingTabStrip.setViewPager(mResult);
        mDetailed.setVisibility(View.VISIBLE);
        mDifferenceText.setVisibility(View.VISIBLE);

        findViewById(R.id.ll_result).setBackgroundResource(R.color.white);
        // The detail link keeps this run's inputs (amounts already scaled to full units, term in
        // months), so it reflects the last calculation, not what is in the fields now.
        mDetailed.setOnClickListener(new DetailedClickListener(this,
                contributionRepayment, termOfLoan, contributionRate, commercialLoan, commercialRate));
    }
    /**
     * Upper limit for the housing-fund field in the field's own unit (70 becomes 700000 after
     * scaling); it is checked both while typing and on calculate.
     */
    private double maxAccumulation = 70.0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_go_back:
                finish();
                break;
            //点击编辑框后，将光标置于文字末尾
            case R.id.et_accumulation:
                // Puts the cursor at the end so typing appends; an empty field is skipped because
                // there is nothing to move past.
                if (!TextUtils.isEmpty(mAccumulationEdit.getText())) {
                    mAccumulationEdit.setSelection(mAccumulationEdit.getText().toString().length());
                }
                break;
            case R.id.et_business:
                if (!TextUtils.isEmpty(mBusinessEdit.getText())) {
                    mBusinessEdit.setSelection(mBusinessEdit.getText().toString().length());
                }
                break;
            case R.id.rl_profit:
                // isYearSelected must be set before showPicker, which uses it to pick the
                // preselected index.
                isYearSelected = false;
                mTranslucent.setVisibility(View.VISIBLE);
                showPicker(rateList);
                mChoiceTitle.setText(getString(R.string.activity_calculator_business_rate));
                hideAnimator.start();
                break;
            case R.id.rl_time:
                isYearSelected = true;
                mTranslucent.setVisibility(View.VISIBLE);
                showPicker(yearList);
                mChoiceTitle.setText(getString(R.string.activity_calculator_time));
                hideAnimator.start();
                break;

            case R.id.bt_start_calculation:
                // 公积金 商业贷款
                double contributionRepayment;
                double commercialLoan;
                // 时间
                double termOfLoan;
                Editable contributionRepaymentEdit = mAccumulationEdit.getText();
                // An empty or unparsable field counts as 0, so one loan type can be left blank.
                if (TextUtils.isEmpty(contributionRepaymentEdit)) {
                    contributionRepayment = 0;
                } else {
                    try {
                        contributionRepayment = Double.valueOf(contributionRepaymentEdit.toString());
                    } catch (NumberFormatException e) {
                        contributionRepayment = 0;
                    }
                }
                // The limit is checked before the commercial field is read, so an amount over the
                // limit stops the calculation with a toast.
                if (contributionRepayment > maxAccumulation) {
                    showToast(getString(R.string.activity_calculator_prompt_one));
                    return;
                }
                Editable commercialLoanEdit = mBusinessEdit.getText();
                if (TextUtils.isEmpty(commercialLoanEdit)) {
                    commercialLoan = 0;
                } else {
                    try {
                        commercialLoan = Double.valueOf(commercialLoanEdit.toString());
                    } catch (NumberFormatException e) {
                        commercialLoan = 0;
                    }
                }
                // At least one loan must be non-zero; if both are blank, the calculation stops
                // here with a toast.
                if (contributionRepayment == 0 && commercialLoan == 0) {
                    showToast(getString(R.string.activity_calculator_prompt_twe));
                    return;
                }
                // The term label holds whole years; 20 becomes 240 months.
                termOfLoan = 12 * Double.parseDouble(mTimeContent.getText().toString());
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closes the soft keyboard using the window token of the view that currently has
                // focus.
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                mResult.setCurrentItem(0);
                // Field values are in units of 10000, so they are scaled to full amounts; the
                // rates are the ones stored by the last lookup.
                showResult(contributionRepayment * 10000, termOfLoan, houseFundRate, commercialLoan * 10000, commercialRate);

                break;

            case R.id.tv_determine:
                // 时间 商业贷款列表 点击
                showAnimator.start();
                // The picker position indexes whichever list showPicker loaded, as chosen by
                // isYearSelected.
                int currentItem = mPickerView.getCurrentItem();
                if (isYearSelected) {
                    String year = yearList.get(currentItem);
                    // Dropping the last character removes the year suffix added in initData, so
                    // index 19 gives "20"; this works only while that suffix is one character
                    // long.
                    year = year.substring(0, year.length() - 1);
                    mTimeContent.setText(year);

                    //公积金年利率
                    houseFundRate = LoanRateReader.getInstance().GetHouseFundLoanRate(Integer.valueOf(year));
                    mAccumulationRateText.setText(getString(R.string.activity_calculator_rate_unit) + (houseFundRate * 100) + "%");

                    // A new term changes both rates, so the commercial rate is read again with the
                    // unchanged rate option.
                    LoanRateBean loanRateBean1 = LoanRateReader.getInstance()
                            .GetCommercialLoanRates(Integer.parseInt(mTimeContent.getText().toString()), selectedRateName);
                    commercialRate = loanRateBean1.Rate;
                    mBusinessRateText.setText(loanRateBean1.Description);
                } else {
                    // A new rate option affects only the commercial rate; the term is read back
                    // from its label.
                    selectedRateName = rateList.get(currentItem);


                    LoanRateBean loanRateBean2 = LoanRateReader.getInstance()
                            .GetCommercialLoanRates(Integer.parseInt(mTimeContent.getText().toString()), selectedRateName);
                    commercialRate = loanRateBean2.Rate;
                    mBusinessRateText.setText(loanRateBean2.Description);
                }
                break;
        }

    }

    /**
     * @param yearList choices shown in the picker
     */
    public void showPicker(ArrayList<String> yearList) {
        // The parameter hides the yearList field, which is why the field is reached through
        // CalculatorActivity.this below.
        mPickerView.setAdapter(new ChoiceListAdapter(this, yearList));

        int index;
        if (isYearSelected) {
            // Rebuilds the list label from the current term, so "20" plus the year string matches
            // index 19; indexOf returns -1 if nothing matches, and that value is passed on
            // unchanged.
            index = CalculatorActivity.this.yearList.indexOf(mTimeContent.getText().toString()
                    + getString(R.string.activity_calculator_year));
        } else {
            index = CalculatorActivity.this.rateList.indexOf(selectedRateName);
        }
        mPickerView.setCurrentItem(index);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field directly rather than s; this watcher is attached only to the
        // housing-fund field.
        Editable accumulationEdit = mAccumulationEdit.getText();
        if (!TextUtils.isEmpty(accumulationEdit)) {
            String mAccumulation = accumulationEdit.toString();
            double accumulation;
            try {
                // Partial input such as "." fails to parse and is left alone until it becomes a
                // number.
                accumulation = Double.valueOf(mAccumulation);
            } catch (NumberFormatException e) {
                return;
            }
            if (accumulation > maxAccumulation) {
                showToast(getString(R.string.activity_calculator_prompt_one));
                // Text over the limit is cut to its first one or two characters, so "85" becomes
                // "8" and "123" becomes "12"; setText calls this method again, which checks the
                // shortened text.
                mAccumulationEdit.setText(mAccumulation.substring(0, mAccumulation.length() < 3 ? 1 : 2));
                mAccumulationEdit.setSelection(mAccumulation.length() < 3 ? 1 : 2);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Drops a trailing ".00" so whole amounts print without cents; any other ending, such as
     * ".50", is kept.
     */
    public String trimZeroCents(String decimalString) {
        if (decimalString.endsWith(".00")) {
            return decimalString.substring(0, decimalString.length() - 3);
        } else {
            return decimalString;
        }
    }
}
