/*
 * Shows a popup list where the user picks one value, which is then handed back to the caller. The
 * integer extra "Method" sets the mode. Mode 0 lists the numbers 2 to 9, mode 1 lists 1 to 30, and
 * mode 2 lists six loan rate strings taken from resources. ItemAdapter draws each raw string with
 * a suffix or, in mode 2, with a description looked up from LoanRateReader, but a tap returns the
 * raw string. Tapping the empty area or pressing back closes the popup without setting a result.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.db.beangenerator.LoanRateReader;

import java.util.ArrayList;
import java.util.List;

public class ListPopupActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private RelativeLayout emptyLayout;
    private TextView titleView;
    private ItemAdapter adapter;
    private List<String> items;
    /**
     * Picker mode read from the launching intent; it selects the list content and the row label
     * format, and is also used as the result code.
     */
    private int mode;
    private String methodExtraKey = "Method";
    private String resultExtraKey = "Result";
    private String yearsExtraKey = "years";
    private String[] rates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before initData, which sets the title text and attaches the adapter to
        // listView.
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        setContentView(R.layout.popup_window_layout);
        setStatusBarColor(R.color.half_transparent, false, findViewById(R.id.rl_root));
        listView = (ListView) findViewById(R.id.lv_item);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_null);
        titleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_title);
    }

    private void initData() {
        items = new ArrayList<>();
        // A missing extra falls back to mode 0; any value other than 0, 1 or 2 leaves the list
        // empty and the title unchanged.
        mode = getIntent().getIntExtra(methodExtraKey, 0);
        switch (mode) {
            case 0://2成到9成
                titleView.setText(getString(R.string.counter_proportion));
                // Adds the 8 strings "2" through "9"; in mode 0 the adapter shows each with a
                // suffix.
                for (int i = 2; i < 10; i++) {
                    items.add(i + "");
                }
                break;
            case 1://1年到30年
                titleView.setText(getString(R.string.counter_time));
                // Adds the 30 strings "1" through "30".
                for (int i = 1; i < 31; i++) {
                    items.add(i + "");
                }
                break;
            case 2:
                titleView.setText(getString(R.string.counter_interest_rate));
                // Each of these six strings is both the key passed to LoanRateReader when a row is
                // drawn and the raw value returned on selection.
                rates = new String[]{getString(R.string.loan_rate_base), getString(R.string.loan_rate_discount_70), getString(R.string.loan_rate_discount_85), getString(R.string.loan_rate_discount_88), getString(R.string.loan_rate_discount_90), getString(R.string.loan_rate_discount_110)};
                for (String rate : rates) {
                    items.add(rate);
                }
                break;
        }
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
    }

    private void initListeners() {
        emptyLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_null:
                // This close path is shared with the back key: the backdrop is made fully
                // transparent, the activity finishes, and the pop animation pair runs.
                emptyLayout.setAlpha(0);
                finish();
                overridePendingTransition(R.anim.popshow_anim, R.anim.pophidden_anim);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press action of the back key is handled; returning true stops the default back
        // handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            emptyLayout.setAlpha(0);
            finish();
            overridePendingTransition(R.anim.popshow_anim, R.anim.pophidden_anim);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a row is inflated and its TextView cached in a ViewHolder tag
            // only when convertView is null; otherwise the cached holder is reused.
            if (convertView == null) {
                convertView = View.inflate(ListPopupActivity.this, R.layout.simple_compute_item, null);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            switch (mode) {
                case 0:
                    holder.label.setText(items.get(position) + "成");
                    break;
                case 1:
                    holder.label.setText(items.get(position) + "年");
                    break;
                case 2:
                    // The loan term is read from the intent's "years" extra on every bind,
                    // defaulting to 20; only the Description of the returned rate entry is shown.
                    holder.label.setText(LoanRateReader.getInstance().GetCommercialLoanRates(getIntent().getIntExtra(yearsExtraKey, 20), items.get(position)).Description);
                    break;
            }
            return convertView;
        }
    }

    static class ViewHolder {
        TextView label;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The result code is the current mode, so the caller can tell which picker answered;
        // "Result" holds the raw string, e.g. "5" rather than the suffixed label.
        setResult(mode, new Intent().putExtra(resultExtraKey, items.get(i)));
        finish();
        overridePendingTransition(R.anim.popshow_anim, R.anim.pophidden_anim);
    }
}
