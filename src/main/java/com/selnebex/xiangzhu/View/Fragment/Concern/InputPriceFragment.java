/*
 * Shows the price of one followed property: a header showing the price state, a line with area and
 * price, and a history line chart. It reads the property id, name and building from arguments set
 * by MyConcernPageGroupActivity in mode 2, asks InputPricePresenter for data and receives it in
 * onPriceLoaded. When no data comes back it opens the mode 3 price submission page for a result,
 * and reloads once that page returns result code 1. A registration warning is checked again on
 * every resume, and its link opens the intent built at that check.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.Base.BaseFragment;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Activity.MyConcernPageGroupActivity;
import com.selnebex.xiangzhu.View.ViewInterface.PriceView;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserPriceCalculate;
import com.selnebex.xiangzhu.model.bean.PriceChatBean;
import com.selnebex.xiangzhu.View.Fragment.Concern.InputPricePresenter;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import com.selnebex.xiangzhu.utils.ScreenUtils;
import com.selnebex.xiangzhu.widget.chart.LineChartRenderer;
import com.selnebex.xiangzhu.widget.chart.view.LineChartView;

import java.util.ArrayList;

/**
 * 功能：输入市场价 Fragment
 */
public class InputPriceFragment extends BaseFragment implements PriceView{

    @BindView(R.id.tv_project)
    TextView mProjectView;
    @BindView(R.id.iv_project_bg)
    ImageView mProjectBackground;
    @BindView(R.id.tv_modify)
    TextView mModify;
    @BindView(R.id.tv_info_one)
    TextView mAreaInfo;
    @BindView(R.id.tv_historical_price)
    TextView mHistoricalPrice;
    @BindView(R.id.lv_price)
    LineChartView mLineChartView;
    @BindView(R.id.rl_page)
    RelativeLayout mBannerPage;
    @BindView(R.id.tv_prompt)
    TextView mPromptView;
    @BindView(R.id.registerText4)
    TextView mRegister;
    @BindView(R.id.registerWarn)
    View mRegisterWarn;

    /**
     * Width over height of the header page; 100/60 makes the header 60% of the screen width tall.
     */
    private double ratio = 100.0 / 60.0;

    String propertyId;
    String propertyName;
    private String propertyDong;

    InputPricePresenter presenter;

    private SellUserPriceCalculate.DataEntity priceData;

    private MyConcernPageGroupActivity parentActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_price;
    }

    @Override
    protected void initView(View view) {
        ((BaseActivity) getActivity()).showLoading();
        // On a 1080 px screen the header is 648 px tall and the project text starts 185 px down
        // (648 / 3.5 = 185.1, truncated).
        int pageHeight = (int) (ScreenUtils.getScreenWidth(context) / ratio);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageHeight);
        mBannerPage.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, (int) (pageHeight * 1.0 / 3.5), 0, 0);
        mProjectView.setLayoutParams(params2);

    }

    @Override
    protected void initData() {
        parentActivity = (MyConcernPageGroupActivity) getActivity();
        presenter = new InputPricePresenter(app,this);

        Bundle bundle = getArguments();
        // The id arrives as a long and is kept as its decimal string, so a missing id becomes "0".
        propertyId = String.valueOf(bundle.getLong(MyConcernPageGroupActivity.EXTRA_ID));
        propertyName = bundle.getString(MyConcernPageGroupActivity.EXTRA_PROPERTY_NAME);
        propertyDong = bundle.getString(MyConcernPageGroupActivity.EXTRA_PROPERTY_DONG);

        // Loading shown in initView stays on until onPriceLoaded or showPriceSubmit hides it.
        presenter.loadPrice(this, propertyId, propertyName);
    }

    @Override
    protected void initListener() {
        mModify.setOnClickListener(this);
        mRegister.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on each resume, so coming back from another screen refreshes the warning.
        checkRegistration();
    }

    public void showPriceData(SellUserPriceCalculate priceEntity, ArrayList<PriceChatBean> priceChat) {
        priceData = priceEntity.getData();
        String priceChange = priceData.getChangePrice();
        // upFlag must be numeric text or Integer.valueOf throws. 0 uses the raise text and rose
        // image, 1 the descend text and fell image, 2 only sets the flat image and leaves the text
        // as it was, and any other number shows the null text.
        switch (Integer.valueOf(priceData.getUpFlag())) {
            case 0:
                SpannableString span = new SpannableString(String.format(getResources().getString(R.string.input_price_raise), priceChange));
                // The first two characters of the formatted text are enlarged to 20 dp, so the
                // formatted string must be at least two characters long.
                span.setSpan(new AbsoluteSizeSpan(20, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mProjectBackground.setImageResource(R.drawable.fragment_project_price_rose);
                mProjectView.setText(span);
                break;
            case 1:
                SpannableString span1 = new SpannableString(String.format(getResources().getString(R.string.input_price_descend), priceChange));
                span1.setSpan(new AbsoluteSizeSpan(20, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mProjectBackground.setImageResource(R.drawable.fragment_project_price_fell);
                mProjectView.setText(span1);
                break;
            case 2:
                mProjectBackground.setImageResource(R.drawable.fragment_project_price_flat);
                break;
            default:
                mProjectView.setText(getString(R.string.input_price_null));
                mProjectBackground.setImageResource(R.drawable.fragment_project_price_rose);
                break;
        }

        String info = getString(R.string.input_price_info_prompt_one) + propertyDong
                + priceData.getArea() + getString(R.string.input_price_info_prompt_twe);
        String price = priceData.getPrice();
        SpannableString spanPrice = new SpannableString(info + price + getString(R.string.input_price_wan));
        // Only the prefix up to info.length() is gray; the price and unit after it keep the view's
        // color. For an 11-character info the gray span covers indexes 0 to 11.
        spanPrice.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.deep_gray)),
                0, info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAreaInfo.setText(spanPrice);

        // An empty chart list hides only the history heading; the chart view and the prompt keep
        // whatever they showed before.
        if (priceChat.size() > 0) {
            mHistoricalPrice.setVisibility(View.VISIBLE);
            boolean isDefault = true;
            for (int i = 0; i < priceChat.size(); i++) {
                PriceChatBean bean = priceChat.get(i);

                // Every entry whose type equals the high-rise string is drawn in turn, so with
                // several matches the prompt is left with the last match's description.
                if (bean.PropertyType.equals(getString(R.string.input_price_info_high_rise))) {
                    float[] data = bean.HistoryPrice;
                    ArrayList<float[]> list = new ArrayList<>();
                    list.removeAll(list);
                    list.add(data);

                    LineChartRenderer renderer = new LineChartRenderer(context, mLineChartView, bean.yMax,
                            bean.yMin, bean.yStep);
                    renderer.addLines(bean.xMonths, list);
                    mPromptView.setText(bean.Description);

                    isDefault = false;
                }
            }

            // If no entry is high-rise, the first entry is charted instead.
            if (isDefault) {
                PriceChatBean bean = priceChat.get(0);
                float[] data = bean.HistoryPrice;
                ArrayList<float[]> list = new ArrayList<>();
                list.removeAll(list);
                list.add(data);

                LineChartRenderer renderer = new LineChartRenderer(context, mLineChartView, bean.yMax,
                        bean.yMin, bean.yStep);
                renderer.addLines(bean.xMonths, list);
                mPromptView.setText(bean.Description);
            }

        } else {

            mHistoricalPrice.setVisibility(View.GONE);

        }

    }

    private Intent registerIntent;

    /**
     * A null intent from buildLoginIntent hides the warning; a non-null one shows it and is kept
     * for the registerText4 click.
     */
    private void checkRegistration() {
        registerIntent = null;
        registerIntent = OnlineChatHelper.buildLoginIntent(getActivity());
        if (registerIntent == null) {
            mRegisterWarn.setVisibility(View.GONE);
        } else {
            mRegisterWarn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify:
                // Uses request code 0; onActivityResult checks only the result code.
                startActivityForResult(new Intent(context, MyConcernPageGroupActivity.class)
                        .putExtra(MyConcernPageGroupActivity.EXTRA_TYPE, 3)
                        .putExtra(MyConcernPageGroupActivity.EXTRA_NAME,
                                getString(R.string.project_price_submit_title))
                        .putExtra(MyConcernPageGroupActivity.EXTRA_ID, propertyId), 0);
                break;
            case R.id.registerText4:
                startActivity(registerIntent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 from the submit page triggers a reload. Any other result closes the host
        // if no price data was ever shown, since the page then has nothing to display.
        if (resultCode == 1) {

            ((BaseActivity) getActivity()).showLoading();
            presenter.loadPrice(this, propertyId, propertyName);

        } else {

            if (priceData == null)
                parentActivity.finish();
        }
    }

    @Override
    public void onPriceLoaded(SellUserPriceCalculate priceEntity, ArrayList<PriceChatBean> priceChat) {

        ((BaseActivity) getActivity()).hideLoading();
        parentActivity.hideLoading2();

        // When both are null, the user goes straight to the submit page, and its result is handled
        // in onActivityResult.
        if (priceEntity == null && priceChat == null) {

            startActivityForResult(new Intent(context, MyConcernPageGroupActivity.class)
                    .putExtra(MyConcernPageGroupActivity.EXTRA_TYPE, 3)
                    .putExtra(MyConcernPageGroupActivity.EXTRA_NAME,
                            getString(R.string.project_price_submit_title))
                    .putExtra(MyConcernPageGroupActivity.EXTRA_ID, propertyId), 0);
            return;
        }
        showPriceData(priceEntity, priceChat);
    }

    @Override
    public void showPriceSubmit() {
        ((BaseActivity) getActivity()).hideLoading();
        // The presenter asks for the retry page here; the host shows its network layout with a
        // PriceSubmitCallback and the page title.
        parentActivity.showLoadingDialog(new PriceSubmitCallback(this), getString(R.string.input_price_title));
    }
}
