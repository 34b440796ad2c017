/*
 * Drives the mortgage calculator as a user would. Each test opens it from project 0's detail page
 * and types a total price in 万. It then picks the term, rate discount and down-payment share from
 * list screens and may give the housing fund a share of the loan through a dialog. Finally it
 * reads what the calculate button writes. The helper pick starts the list screen from the intent
 * the calculator asked for and hands the list's result back to the calculator itself. The helper
 * split fills and confirms the fund dialog.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import backend.TestBackend;

/** The mortgage calculator, opened from a project's detail page, and its value lists. */
@RunWith(RobolectricTestRunner.class)
public class MortgageCalculationTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    @Test
    public void aCommercialLoanIsRepaidInEqualInstalmentsOrEqualPrincipal() throws Exception {
        MortgageCalculationActivity calculator = calculator();
        // At the calculator's starting values a total of 100 万 splits into 30 万 down and a 70 万
        // loan, that is 700000 yuan, as the summary line shows.
        calculator.totalInput.setText("100");
        calculator.findViewById(R.id.bt_start_calculation).performClick();
        assertEquals("房屋总价100.0万，首付30.0万，贷款70.0万", ScreenText.text(calculator, R.id.tv_generalization));
        // Equal instalments over 240 months come to 4581.1 a month. The total repaid, 1099466.0,
        // less the 700000 lent gives the 399466.0 of interest asserted below.
        assertEquals("4581.1", ScreenText.text(calculator, R.id.tv_repay_result));
        assertEquals("1099466.0", ScreenText.text(calculator, R.id.tv_repayment_result));
        assertEquals("240", ScreenText.text(calculator, R.id.tv_month_result));
        assertEquals("399466.0", ScreenText.text(calculator, R.id.tv_interest_payment_result));

        // Under equal principal each month repays 700000 / 240 = 2916.67 of principal. The first
        // month's 5775.0 therefore holds 2858.33 of interest, which is 700000 × 4.9% / 12. Each
        // later month pays 2916.67 × 4.9% / 12 ≈ 11.91 less, the figure shown between the two
        // resource strings.
        calculator.findViewById(R.id.tv_capital).performClick();
        assertEquals("5775.0", ScreenText.text(calculator, R.id.tv_repay_result));
        assertEquals(calculator.getString(R.string.counter_month_minus) + "11.91" + calculator.getString(R.string.counter_element),
                ScreenText.text(calculator, R.id.tv_reduce));
    }

    @Test
    public void whereTheDecimalMarkIsACommaTheTotalIsSplitToo() throws Exception {
        // The detail page is opened before the default locale changes, so only the calculator runs
        // with a comma as its decimal mark.
        Activity detail = DetailPagesTest.project(0);
        detail.findViewById(R.id.rl_counter).performClick();
        Locale locale = Locale.getDefault();
        // Under a German locale the commercial loan field must still read 70 for a typed total of
        // 100.
        Locale.setDefault(Locale.GERMANY);
        try {
            MortgageCalculationActivity calculator = (MortgageCalculationActivity) AppDriver.follow(detail);
            calculator.totalInput.setText("100");
            assertEquals("70", calculator.businessInput.getText().toString());
        } finally {
            // The previous default is restored even when an assertion fails, so later tests keep
            // their locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theTermTheDownPaymentAndTheHousingFundShareChangeTheLoan() throws Exception {
        MortgageCalculationActivity calculator = calculator();
        // Calculating with no total entered only shows the first prompt toast.
        calculator.findViewById(R.id.bt_start_calculation).performClick();
        assertEquals(calculator.getString(R.string.counter_prompt_one), ShadowToast.getTextOfLatestToast());

        calculator.totalInput.setText("100");
        // Row 9 of the term list gives the 120-month term checked later. Row 3 of the down-payment
        // list puts half the total down, leaving a 50 万 loan that the commercial field takes
        // whole.
        pick(calculator, R.id.rl_time, 9);
        pick(calculator, R.id.rl_proportion, 3);
        assertEquals("50", calculator.businessInput.getText().toString());
        // The fund share is refused with the fourth prompt toast, and the commercial field stays
        // at the full 50.
        split(calculator, "70"); // over 60 and over the loan
        assertEquals(calculator.getString(R.string.counter_prompt_four), ShadowToast.getTextOfLatestToast());
        assertEquals("50", calculator.businessInput.getText().toString());
        // A share of 40 moves into the fund field and leaves 50 − 40 = 10 for the commercial part.
        split(calculator, "40");
        assertEquals("40", calculator.accumulationInput.getText().toString());
        assertEquals("10", calculator.businessInput.getText().toString());
        calculator.findViewById(R.id.bt_start_calculation).performClick();
        assertEquals("120", ScreenText.text(calculator, R.id.tv_month_result));
        assertEquals("4964.5", ScreenText.text(calculator, R.id.tv_repay_result));
    }

    @Test
    public void aHousingFundShareOverSixtyIsCappedAndTheCommercialPartTakesTheRest() throws Exception {
        MortgageCalculationActivity calculator = calculator();
        calculator.totalInput.setText("300");
        pick(calculator, R.id.rl_time, 2); // 3 years
        pick(calculator, R.id.rl_profit, 2); // 85% of the rate
        pick(calculator, R.id.rl_proportion, 3); // half down
        // With half of 300 down the loan is 150 万. The 70 万 fund share is cut to 60 with the sixth
        // prompt toast, and the commercial part takes 150 − 60 = 90.
        split(calculator, "70");
        assertEquals(calculator.getString(R.string.counter_prompt_six), ShadowToast.getTextOfLatestToast());
        assertEquals("60", calculator.accumulationInput.getText().toString());
        assertEquals("90", calculator.businessInput.getText().toString());
        calculator.findViewById(R.id.bt_start_calculation).performClick();
        assertEquals("房屋总价300.0万，首付150.0万，贷款150.0万", ScreenText.text(calculator, R.id.tv_generalization));
        assertEquals("43969.3", ScreenText.text(calculator, R.id.tv_repay_result));
    }

    @Test
    public void theRateListShowsTheDiscountedRatesOfTheTerm() throws Exception {
        MortgageCalculationActivity calculator = calculator();
        // The rate row asks for a result from a list screen; the test starts that requested intent
        // itself so it can read the rows.
        calculator.findViewById(R.id.rl_profit).performClick();
        Activity list = AppDriver.start(shadowOf(calculator).getNextStartedActivityForResult().intent);
        ListView rows = (ListView) list.findViewById(R.id.lv_item);
        // Six discounted rates are offered. Row 1 is the 70% discount: 4.9% × 0.7 = 3.43%.
        assertEquals(6, rows.getAdapter().getCount());
        // the 20 years of the calculator's start
        assertEquals("7折(3.43%)", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_item)).getText().toString());
    }

    /** Picks the row of the list that the row opens, as the list screen returns it. */
    static void pick(MortgageCalculationActivity calculator, int row, int position) throws Exception {
        // Clicking the row makes the calculator start the list for a result. The shadow records
        // that intent, and AppDriver launches it as a running activity.
        calculator.findViewById(row).performClick();
        Intent intent = shadowOf(calculator).getNextStartedActivityForResult().intent;
        Activity list = AppDriver.start(intent);
        ((ListView) list.findViewById(R.id.lv_item)).performItemClick(null, position, 0);
        // The result code and intent that the list set on the item click are delivered to the
        // calculator by hand, matched to the original request by its intent.
        shadowOf(calculator).receiveResult(intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** Gives the housing fund this share of the loan (万) in the split dialog. */
    static void split(MortgageCalculationActivity calculator, String share) {
        // The fund row opens a dialog, and the latest dialog shown is taken to be it.
        calculator.findViewById(R.id.rl_accumulation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog)).setText(share);
        // The confirm button is pressed only if the dialog is still showing after the text is set.
        if (dialog.isShowing()) dialog.findViewById(R.id.bt_dialog).performClick();
    }

    static MortgageCalculationActivity calculator() throws Exception {
        // Each call builds a new detail page of project 0 and follows its calculator entry to a
        // new calculator.
        Activity detail = DetailPagesTest.project(0);
        detail.findViewById(R.id.rl_counter).performClick();
        return (MortgageCalculationActivity) AppDriver.follow(detail);
    }
}
