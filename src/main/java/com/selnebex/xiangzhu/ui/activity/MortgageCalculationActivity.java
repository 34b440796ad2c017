/*
 * Mortgage calculator screen: the user types a house price in ten-thousands, picks a down-payment
 * share, a term and a commercial rate type through a list popup, and can move the loan between
 * housing-fund and commercial parts in a price dialog. Typing a price puts the whole loan share
 * into the commercial field and zeroes the housing-fund field. Popup picks come back through
 * onActivityResult, which reloads rates from LoanRateReader. The start button converts the inputs
 * to yuan and calls calculate, which hides the input form, fills the result views for equal
 * monthly installments or, through the capital tab, equal principal, and records the run with
 * UserActionRecorder.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.LoanRateBean;
import com.selnebex.xiangzhu.model.db.beangenerator.LoanRateReader;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.DensityUtil;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.widget.dialog.CustomDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 按揭计算器
 */
public class MortgageCalculationActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Shown when a list popup is launched from onClick and hidden again in onResume when this
     * screen returns to the front.
     */
    private FrameLayout maskLayout;

    /**
     * Left package-private, like totalInput, businessInput, downPayment and priceDialog, so
     * classes in this package, such as the dialog listeners, can read or set them.
     */
    TextView accumulationInput;
    private TextView interestTab;
    private TextView capitalTab;
    private RelativeLayout accumulationLayout;
    private RelativeLayout businessLayout;
    private Button startButton;
    private Button againButton;
    EditText totalInput;
    TextView businessInput;
    private RelativeLayout timeLayout;
    private TextView profitView;
    private RelativeLayout profitLayout;
    private TextView proportionView;
    private RelativeLayout proportionLayout;
    private TextView timeView;
    private TextView summaryView;
    private TextView infoView;   //信息列表
    private TextView lossView;

    private TextView monthResult;
    private TextView repaymentResult;
    private TextView interestPaymentResult;
    private TextView repayResult;
    private TextView accumulationInterestView;
    private TextView reduceView;
    /**
     * 根据年数获取到的公积金贷款利率
     */
    private double houseFundRate;
    /**
     * 根据年数获取到的商业贷款利率
     */
    private double commercialRate;
    /**
     * Key passed to GetCommercialLoanRates. It starts as the loan_rate_base string and is replaced
     * by the popup result for result code 2, so later term changes keep the chosen type.
     */
    private String loanRateType;
    /**
     * 传给列表弹窗的选择类型键
     */
    private String methodExtraKey = "Method";
    /**
     * Extra under which the popup returns its pick as a string.
     */
    private String resultExtraKey = "Result";
    /**
     * Extra carrying the current term in years to the rate-type popup.
     */
    private String yearsExtraKey = "years";
    private LinearLayout inputLayout;
    /**
     * House price in ten-thousands, as typed. calculate multiplies it by 10000 when recording, and
     * a value of 0 stops calculate with a toast.
     */
    private double totalPrice;
    /**
     * Holds the loan share of the price in yuan, not the cash paid up front. For example, price
     * 100 with proportion 3 gives 70 × 10000 = 700000. calculate subtracts it from the price to
     * get the down payment it shows.
     */
    double downPayment;
    CustomDialog priceDialog;
    /**
     * Commercial loan in yuan, set by the start button and reused when a tab is clicked.
     */
    private double businessLoan;
    /**
     * Housing-fund loan in yuan, set by the start button and reused when a tab is clicked.
     */
    private double accumulationLoan;
    private TextView repayLabel;//月供或 首月供

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews must call setContentView before any findViewById, initData
        // writes into those views, and listeners are attached last.
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        initListeners();
    }


    /**
     * 初始化界面
     */
    private void initViews() {
        setContentView(R.layout.activity_mortgage_content);
        maskLayout = (FrameLayout) findViewById(R.id.fl_null);

        proportionView = (TextView) findViewById(R.id.tv_proportion_content);
        timeView = (TextView) findViewById(R.id.tv_time_content);
        profitView = (TextView) findViewById(R.id.tv_profit_content);
        //信息展示列表
        infoView = (TextView) findViewById(R.id.tv_info);

        capitalTab = (TextView) findViewById(R.id.tv_capital);
        interestTab = (TextView) findViewById(R.id.tv_interest);
        repaymentResult = (TextView) findViewById(R.id.tv_repayment_result);
        monthResult = (TextView) findViewById(R.id.tv_month_result);
        interestPaymentResult = (TextView) findViewById(R.id.tv_interest_payment_result);
        repayResult = (TextView) findViewById(R.id.tv_repay_result);
        lossView = (TextView) findViewById(R.id.tv_unnecessary);
        repayLabel = (TextView) findViewById(R.id.tv_repay);
        summaryView = (TextView) findViewById(R.id.tv_generalization);
        accumulationInterestView = (TextView) findViewById(R.id.tv_accumulation_interest);
        reduceView = (TextView) findViewById(R.id.tv_reduce);
        totalInput = (EditText) findViewById(R.id.et_total);
        accumulationInput = (TextView) findViewById(R.id.et_accumulation);
        businessInput = (TextView) findViewById(R.id.et_business);

        accumulationLayout = (RelativeLayout) findViewById(R.id.rl_accumulation);
        businessLayout = (RelativeLayout) findViewById(R.id.rl_business);
        profitLayout = (RelativeLayout) findViewById(R.id.rl_profit);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);
        proportionLayout = (RelativeLayout) findViewById(R.id.rl_proportion);

        startButton = (Button) findViewById(R.id.bt_start_calculation);
        againButton = (Button) findViewById(R.id.bt_again);

        inputLayout = (LinearLayout) findViewById(R.id.ll_input);


    }

    /**
     * 数据的初始化
     */
    private void initData() {
        // Proportion is read as tenths of the price paid down, so "3" means 30% down and a 70%
        // loan.
        proportionView.setText("3");
        timeView.setText("20");
        // Replaced almost at once by the description from the commercial rate bean.
        profitView.setText("4.9");
        //根据贷款年数获取到不同的贷款利率
        houseFundRate = LoanRateReader.getInstance().GetHouseFundLoanRate(20);
        loanRateType = getString(R.string.loan_rate_base);
        LoanRateBean bean = LoanRateReader.getInstance().GetCommercialLoanRates(20, loanRateType);
        commercialRate = bean.Rate;
        profitView.setText(bean.Description);
        accumulationInterestView.setText(getString(R.string.counter_interest_rate_unit) + houseFundRate * 100 + "%");
        // Shows a zero down payment and a zero loan until a price is typed.
        infoView.setText(getString(R.string.counter_down_payment) + "0" + getString(R.string.counter_result_two)
                + "0" + getString(R.string.counter_ten_thousand));

    }


    /**
     * 各个点击事件的监听
     */
    private void initListeners() {
        timeLayout.setOnClickListener(this);
        proportionLayout.setOnClickListener(this);
        profitLayout.setOnClickListener(this);

        startButton.setOnClickListener(this);
        againButton.setOnClickListener(this);
        capitalTab.setOnClickListener(this);
        interestTab.setOnClickListener(this);
        accumulationLayout.setOnClickListener(this);
        businessLayout.setOnClickListener(this);
        totalInput.addTextChangedListener(this);
        // Clicks on the price field go to their own listener, not to this activity's onClick.
        totalInput.setOnClickListener(new MortgageInputClickListener(this));
        findViewById(R.id.ib_go_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        maskLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the popup cases set intent. It is launched after the switch, so cases that return
        // early or only change views start nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ib_go_back:
                // From the results view, back returns to the input form and highlights the
                // interest tab again. From the input form, it closes the screen.
                if (inputLayout.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    inputLayout.setVisibility(View.VISIBLE);
                    capitalTab.setBackgroundResource(R.drawable.semi_circle_right_w_bg);
                    capitalTab.setTextColor(getResources().getColor(R.color.button_red));
                    interestTab.setBackgroundResource(R.drawable.semi_circle_left_b_bg);
                    interestTab.setTextColor(Color.WHITE);
                }
                break;
            case R.id.rl_proportion:
                maskLayout.setVisibility(View.VISIBLE);
                intent = new Intent(this, ListPopupActivity.class);
                intent.putExtra(methodExtraKey, 0);
                break;
            case R.id.rl_time:
                maskLayout.setVisibility(View.VISIBLE);
                intent = new Intent(this, ListPopupActivity.class);
                intent.putExtra(methodExtraKey, 1);
                break;
            case R.id.rl_profit:
                maskLayout.setVisibility(View.VISIBLE);
                intent = new Intent(this, ListPopupActivity.class);
                intent.putExtra(methodExtraKey, 2);
                // The term is parsed from timeView, which holds whole years.
                intent.putExtra(yearsExtraKey, Integer.parseInt(timeView.getText().toString()));
                break;
            case R.id.rl_accumulation:
                String priceTotal = totalInput.getText().toString();
                // A price must be entered before the loan split can be edited. return skips the
                // rest of onClick.
                if (FormatUtils.isEmpty(priceTotal)) {
                    AppUtils.showToast(getString(R.string.counter_prompt_one));
                    return;
                } else {
                    showPriceDialog(false);
                }
                break;
            case R.id.rl_business:
                String priceBusiness = totalInput.getText().toString();
                if (FormatUtils.isEmpty(priceBusiness)) {
                    AppUtils.showToast(getString(R.string.counter_prompt_one));
                    return;
                } else {
                    showPriceDialog(true);
                }
                break;
            case R.id.bt_start_calculation:
                // Empty fields count as 0.0. The price stays in ten-thousands, while both loans
                // are converted to yuan, e.g. "70" becomes 700000. The months passed to calculate
                // are years × 12, e.g. 20 becomes 240, with isNeither false for equal
                // installments.
                String total = TextUtils.isEmpty(totalInput.getText()) ? "0.0" : totalInput.getText().toString();
                totalPrice = Double.valueOf(total);
                String business = TextUtils.isEmpty(businessInput.getText()) ? "0.0" : businessInput.getText().toString();
                businessLoan = Double.valueOf(business) * 10000;
                String accumulation = TextUtils.isEmpty(accumulationInput.getText()) ? "0.0" : accumulationInput.getText().toString();
                accumulationLoan = Double.valueOf(accumulation) * 10000;
                /**
                 * 公式结果已经做了单位的四舍五入
                 * 公积金贷款金额
                 * 贷款年限 换成月数
                 * 公积金贷款利率
                 * 商业贷款金额
                 *商业贷款利率
                 * isNeither 求本钱或利息
                 */
                calculate(accumulationLoan, (Double.parseDouble(timeView.getText().toString()) * 12),
                        houseFundRate, businessLoan, commercialRate, false);
                break;
            case R.id.tv_interest:
                capitalTab.setBackgroundResource(R.drawable.semi_circle_right_w_bg);
                capitalTab.setTextColor(getResources().getColor(R.color.button_red));
                interestTab.setBackgroundResource(R.drawable.semi_circle_left_b_bg);
                interestTab.setTextColor(Color.WHITE);
                // Recalculates from the stored loan fields without rereading the inputs, so these
                // values come from the last start-button press.
                calculate(accumulationLoan, (Double.parseDouble(timeView.getText().toString()) * 12),
                        houseFundRate, businessLoan, commercialRate, false);
                break;
            case R.id.tv_capital:
                interestTab.setBackgroundResource(R.drawable.semi_circle_left_w_bg);
                interestTab.setTextColor(getResources().getColor(R.color.button_red));
                capitalTab.setBackgroundResource(R.drawable.semi_circle_right_b_bg);
                capitalTab.setTextColor(Color.WHITE);

                // Same amounts as above, but true switches calculate to equal-principal repayment.
                calculate(accumulationLoan, (Double.parseDouble(timeView.getText().toString()) * 12),
                        houseFundRate, businessLoan, commercialRate, true);
                break;
            case R.id.bt_again:
                // Only reopens the input form. The result views keep their last values until the
                // next calculation.
                inputLayout.setVisibility(View.VISIBLE);
                capitalTab.setBackgroundResource(R.drawable.semi_circle_right_w_bg);
                capitalTab.setTextColor(getResources().getColor(R.color.button_red));
                interestTab.setBackgroundResource(R.drawable.semi_circle_left_b_bg);
                interestTab.setTextColor(Color.WHITE);
                break;
            default:
                break;
        }
        if (intent != null) {
            // Uses request code 0 for every popup. The popup's resultCode tells onActivityResult
            // which pick came back.
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.popshow_anim, R.anim.pophidden_anim);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent, for example when no pick was returned, changes nothing. Result codes 0, 1
        // and 2 are handled as proportion, term and rate type, matching the Method extras 0, 1 and
        // 2 sent from onClick.
        if (intent != null) {
            switch (resultCode) {
                case 0:
                    proportionView.setText(intent.getStringExtra(resultExtraKey));
                    double total = Integer.parseInt(TextUtils.isEmpty(totalInput.getText()) ? "0" : totalInput.getText().toString());
                    // Example: total 100 and proportion 3 gives 100 − 0.3 × 100 = 70 ten-thousands
                    // of loan.
                    double accumulationLoan = total - (Integer.parseInt(proportionView.getText().toString()) / 10.0) * total;
                    // Locale.US keeps "." as the decimal separator so Double.valueOf can parse the
                    // formatted text.
                    String text = new DecimalFormat("######0.0", new DecimalFormatSymbols(Locale.US)).format(accumulationLoan);
                    String integer = TextUtils.isEmpty(text) ? "0.0" : text;
                    downPayment = Double.valueOf(integer) * 10000;
                    CharSequence infoData = getString(R.string.counter_down_payment)
                            + (int) (totalPrice - accumulationLoan) + getString(R.string.counter_result_two)
                            + (int) accumulationLoan + getString(R.string.counter_ten_thousand);
                    infoView.setText(infoData);
                    // A new proportion resets the split so that the whole loan is commercial
                    // again.
                    accumulationInput.setText("0");
                    businessInput.setText("" + (int) accumulationLoan);
                    break;
                case 1:
                    // A new term reloads both rates. The commercial rate uses the current
                    // loanRateType.
                    int time = Integer.parseInt(intent.getStringExtra(resultExtraKey));
                    timeView.setText(time + "");
                    //获取公积金利率
                    houseFundRate = LoanRateReader.getInstance().GetHouseFundLoanRate(time);
                    accumulationInterestView.setText(getString(R.string.counter_interest_rate_unit) + houseFundRate * 100 + "%");
                    //当选择年限之后应该会影响按揭利息率
                    LoanRateBean bean = LoanRateReader.getInstance().GetCommercialLoanRates(Integer.parseInt(timeView.getText().toString()), loanRateType);
                    commercialRate = bean.Rate;
                    profitView.setText(bean.Description);
                    break;
                case 2:
                    loanRateType = intent.getStringExtra(resultExtraKey);
                    //选择利率类型之后重新获取商业贷款利率
                    bean = LoanRateReader.getInstance().GetCommercialLoanRates(Integer.parseInt(timeView.getText().toString()), loanRateType);
                    commercialRate = bean.Rate;
                    profitView.setText(bean.Description);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 计算器的功能基本代码
     *
     * @param accumulationLoan 公积金贷款金额
     * @param timeLimit        贷款月数
     * @param accumulationRate 公积金贷款利率
     * @param businessLoan     商业贷款金额
     * @param commercialRate   商业贷款利率
     */
    public void calculate(double accumulationLoan, double timeLimit, double accumulationRate, double businessLoan, double commercialRate, boolean isNeither) {
        // With a zero price, only the toast is shown and the result views are left as they were.
        if (totalPrice == 0) {
            AppUtils.showToast(getString(R.string.counter_prompt_one));
        } else {

            // Hides the input form so the result views become visible.
            inputLayout.setVisibility(View.GONE);
            double totalInterest;
            //每月月供
            double middleValue1 = accumulationLoan * accumulationRate / 12 * Math.pow((1 + accumulationRate / 12), timeLimit);
            double accumulationMonthRepayment = middleValue1 / (Math.pow((1 + accumulationRate / 12), timeLimit) - 1);
            //总的还款
            double accumulationTotalRepayment = accumulationMonthRepayment * timeLimit;
            double middleValue2 = businessLoan * commercialRate / 12 * Math.pow((1 + commercialRate / 12), timeLimit);
            double businessMonthRepayment = middleValue2 / (Math.pow((1 + commercialRate / 12), timeLimit) - 1);
            double businessTotalRepayment = businessMonthRepayment * timeLimit;

            double totalMonthValue = accumulationMonthRepayment + businessMonthRepayment;
            double totalRepaymentValue = (accumulationTotalRepayment + businessTotalRepayment);
            // The sums are rounded half-up to two decimals through BigDecimal before they are
            // formatted.
            BigDecimal value1 = new BigDecimal(totalMonthValue);
            BigDecimal value2 = new BigDecimal(totalRepaymentValue);
            //四舍五入保留两位小数
            double accumulationMonth = value1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double repaymentTotel = value2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Interest is the amount repaid minus principal for both loans, about 399,466 in the
            // example.
            double valueIP = (accumulationTotalRepayment - accumulationLoan) + (businessTotalRepayment - businessLoan);
            BigDecimal valueIt = new BigDecimal(valueIP);
            totalInterest = valueIt.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            // Equal principal: the same P/n is repaid each month, which is 2916.67 in the example.
            double middlePrincipal1 = accumulationLoan / timeLimit;
            double middlePrincipal2 = businessLoan / timeLimit;
            // P/n × r is the amount by which each month's interest falls: 2916.67 × 0.0040833 ≈
            // 11.91. Its sum over both loans is shown in reduceView.
            double accumulationInterestFirst = accumulationRate / 12 * middlePrincipal1;
            double businessInterestFirst = commercialRate / 12 * middlePrincipal2;
            //首月供
            double accumulationMFirst = accumulationRate / 12 * accumulationLoan + middlePrincipal1;
            double businessMFirst = commercialRate / 12 * businessLoan + middlePrincipal2;
            //统计

            double accumulationTotalPayment = middlePrincipal1 + accumulationInterestFirst + accumulationMFirst;
            double businessTotalPayment = middlePrincipal2 + businessInterestFirst + businessMFirst;

            // The series total is n × (first + last) / 2, so 120 × 8703.58 ≈ 1,044,430, which is
            // about 344,430 of interest.
            accumulationTotalPayment = accumulationTotalPayment / 2 * timeLimit;
            businessTotalPayment = businessTotalPayment / 2 * timeLimit;

            double totalRepayMoth = accumulationMFirst + businessMFirst;
            BigDecimal repay = new BigDecimal(totalRepayMoth);
            double repayMonthFirst = repay.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double InterestPaymentM = accumulationInterestFirst + businessInterestFirst;
            BigDecimal middleValue = new BigDecimal(InterestPaymentM);
            double InterestPaymentMonthFirst = middleValue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            double totalInterestValue = (accumulationTotalPayment - accumulationLoan) + (businessTotalPayment - businessLoan);
            BigDecimal totalInt = new BigDecimal(totalInterestValue);
            BigDecimal totalPayInt = new BigDecimal(accumulationTotalPayment + businessTotalPayment);
            double totalPaymentInterest = totalPayInt.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();


            double intereValue = totalInt.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            // Price minus the loan share in ten-thousands, e.g. 100 − 70 = 30.0, is the down
            // payment printed first in the summary. dowm (70.0) is the loan share.
            double totalPaymentValue = totalPrice - downPayment / 10000;
            String totalPaymentB = new DecimalFormat("######0.0").format(totalPaymentValue);


            String dowm = "" + downPayment / 10000;


            //分两种情况去讨论
            String monthRepaymentString = "" + new DecimalFormat("######0.0").format(accumulationMonth);
            String totalInterestString = "" + new DecimalFormat("######0.0").format(totalInterest);
            String totalRepaymentString = "" + new DecimalFormat("######0.0").format(repaymentTotel);
            // The equal-installment interest minus the equal-principal interest, about 55,036 in
            // the example. It is labelled as a loss in installment mode and as a saving in
            // principal mode.
            double savePay = (totalInterest - intereValue);

            String savePayString = getString(R.string.counter_loss) + new DecimalFormat("######0.0").format(savePay) + getString(R.string.counter_element);

            // Every run resets the extra line and the label before the equal-principal branch may
            // change them.
            reduceView.setVisibility(View.GONE);
            repayLabel.setText(getString(R.string.counter_monthly_repayment));
            // Equal principal shows the first month's payment, the series total and interest, and
            // the monthly decrease of the interest.
            if (isNeither) {
                reduceView.setVisibility(View.VISIBLE);
                monthRepaymentString = "" + new DecimalFormat("######0.0").format(repayMonthFirst);
                totalRepaymentString = "" + new DecimalFormat("######0.0").format(totalPaymentInterest);
                totalInterestString = "" + new DecimalFormat("######0.0").format(intereValue);
                savePayString = getString(R.string.counter_save) + new DecimalFormat("######0.0").format(savePay) + getString(R.string.counter_element);
                reduceView.setText(getString(R.string.counter_month_minus) + InterestPaymentMonthFirst + getString(R.string.counter_element));
                repayLabel.setText(getString(R.string.counter_the_first_month));
            }
            summaryView.setText(getString(R.string.counter_housing_price) + totalPrice
                    + getString(R.string.counter_result_one) + totalPaymentB
                    + getString(R.string.counter_result_two) + dowm
                    + getString(R.string.counter_ten_thousand));

            //还款总额
            repaymentResult.setText(totalRepaymentString);
            //还款月数
            monthResult.setText((int) timeLimit + "");
            //利息
            interestPaymentResult.setText(totalInterestString);
            //月供或首月供
            repayResult.setText(monthRepaymentString);
            //各种支出

            lossView.setText(savePayString);


            /***********************************************************************
             * 记录本次计算
             ***********************************************************************/
            String total = String.format("%d", (int) (totalPrice * 10000));
            // The run is recorded as the price in whole yuan, the housing-fund loan in yuan, the
            // term in whole years, the commercial rate formatted with %f, and the proportion
            // followed by 成. Note that recordCalculator receives the proportion second.
            String down = String.format("%d", (int) accumulationLoan);
            String time = String.format("%d", ((int) timeLimit / 12));
            String business1 = String.format("%f", commercialRate);
            String business2 = String.format("%s成", proportionView.getText().toString());
            UserActionRecorder.INSTANCE.recordCalculator(total, business2, down, time, business1);
        }
    }

    /**
     * 监听输入总价，总价改变自动改变公积金贷款+商业贷款的状态
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String totalString = totalInput.getText().toString();
        // A leading zero clears the field. setText(null) fires this watcher again with empty text,
        // which sets the price and loan split to zero.
        if (!TextUtils.isEmpty(totalInput.getText().toString()) && totalString.startsWith("0")) {
            totalInput.setText(null);
        } else {
            String total = TextUtils.isEmpty(totalInput.getText()) ? "0" : totalInput.getText().toString();
            // The price is parsed as a whole number of ten-thousands.
            totalPrice = Integer.parseInt(total);
            // Loan share = price minus proportion tenths of the price, e.g. 100 − 0.3 × 100 = 70.
            double accumulationLoan = totalPrice - (Double.valueOf(proportionView.getText().toString()) / 10) * totalPrice;
            String text = new DecimalFormat("######0.0", new DecimalFormatSymbols(Locale.US)).format(accumulationLoan);
            String integer = TextUtils.isEmpty(text) ? "0.0" : text;
            // Same conversion to yuan as in onActivityResult. Locale.US keeps the text parseable.
            downPayment = Double.valueOf(integer) * 10000;

            CharSequence infoData = getString(R.string.counter_down_payment) + (int) (totalPrice - accumulationLoan)
                    + getString(R.string.counter_result_two) + (int) accumulationLoan
                    + getString(R.string.counter_ten_thousand);
            infoView.setText(infoData);
            // Truncates the loan to whole ten-thousands for the commercial field. An empty price
            // gives 0.
            accumulationLoan = FormatUtils.isEmpty(totalInput.getText().toString()) ? 0.0 : (int) accumulationLoan;
            CharSequence business;
            business = (int) accumulationLoan + "";
            // The whole loan share goes to the commercial field, and the housing-fund field is set
            // to 0.
            accumulationInput.setText(0 + "");
            businessInput.setText(business);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }


    /**
     * isBusiness picks the hint and is also passed to the text watcher and the confirm listener,
     * so one dialog layout serves both loan fields.
     */
    private void showPriceDialog(boolean isBusiness) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View priceView = View.inflate(getApplicationContext(), R.layout.dialog_price, null);
        EditText editText = (EditText) priceView.findViewById(R.id.et_dialog);
        editText.setHint(isBusiness ? getString(R.string.counter_prompt_eleven) : getString(R.string.counter_prompt_five));
        editText.addTextChangedListener(new MortgageTextWatcher(this, isBusiness, editText));
        Button ensureButton = (Button) priceView.findViewById(R.id.bt_dialog);
        ensureButton.setOnClickListener(new MortgageConfirmClickListener(this, editText, isBusiness));
        builder.setView(priceView);
        // The shown dialog is kept in priceDialog, where same-package classes can reach it.
        priceDialog = new CustomDialog(this, DensityUtil.dp2px(this, 150), 0, priceView, R.style.dialog);
        priceDialog.show();

        // Posted 100 ms later, so the keyboard task runs after show() has been called.
        editText.postDelayed(new ShowKeyboardTask(this, editText), 100);
    }

}
