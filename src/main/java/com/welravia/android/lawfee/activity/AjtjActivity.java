/*
 * Builds a case statistics screen. A spinner offers four grouping modes, and two date fields
 * default to the first and last day of the current year. Pressing the button passes the spinner
 * position and both date strings to DbCaseService.tj, then rebuilds a three-column table from the
 * returned beans. create must call bindComponents before initComponents, because the latter uses
 * the views the former looks up. dbCaseService is fetched at the end of initComponents and is used
 * only by the click listener.
 */
package com.welravia.android.lawfee.activity;

import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.date.DateBinder2;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db.DbCaseService;
import com.welravia.android.lawfee.db.DbTjBean;

import java.util.List;

public class AjtjActivity extends CommonActivity {
    private Button buttonTj;
    private CustomerSpinner spinnerTjfs;
    private EditText editQsrq, editJsrq;
    private DbCaseService dbCaseService;

    @Override
    public void create() {
        super.setContentView(R.layout.ui_ajtj);

        bindComponents();
        initComponents();
    }

    private void bindComponents() {
        spinnerTjfs = (CustomerSpinner) findViewById(R.id.spinnerTjfs);
        editQsrq = (EditText) findViewById(R.id.editQsrq);
        editJsrq = (EditText) findViewById(R.id.editJsrq);
        buttonTj = (Button) findViewById(R.id.buttonTj);
    }

    private void initComponents() {
        // The same arrTjfs array feeds both the spinner's own list and its adapter. Its order
        // therefore decides which position index, 0 to 3, reaches dbCaseService.tj for each label.
        spinnerTjfs.setList(arrTjfs);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_text, arrTjfs);
        spinnerTjfs.setAdapter(adapter);
        spinnerTjfs.setPosition(0);
        // 默认起始时间为起至当年第一天，结束时间为当年最后一天
        String currYear = DateUtil.getCurrDate("yyyy-MM-dd").substring(0, 4);
        editQsrq.setText(currYear + "-01-01");
        editJsrq.setText(currYear + "-12-31");

        // 设置输入框为日期型输入框
        editQsrq.setInputType(InputType.TYPE_NULL);
        new DateBinder2(this, editQsrq);
        editJsrq.setInputType(InputType.TYPE_NULL);
        new DateBinder2(this, editJsrq);

        buttonTj.setOnClickListener(new ButtonTjClickListener());

        dbCaseService = DbCaseService.getInstance(getApplicationContext());
    }

    @Override
    public void setTitle() {
        _title = "案件统计";
    }

    @Override
    public void resume() {
        // Focus is forced onto the spinner each time the screen resumes, so neither date field
        // holds focus on return.
        spinnerTjfs.setFocusable(true);
        spinnerTjfs.setFocusableInTouchMode(true);
        spinnerTjfs.requestFocus();
        spinnerTjfs.requestFocusFromTouch();
    }

    @Override
    public boolean gotoMainMenuBlock() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A field initializer runs when the activity is constructed, before create, so initComponents
     * can read this array even though it is declared further down.
     */
    private String[] arrTjfs = new String[] {"按月统计", "按年统计", "按案由统计", "按案件类型"};

    class ButtonTjClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            hideKeyBoard();
            String qsrq, jsrq;
            // The date strings go to the query exactly as shown, with no check of their format or
            // order.
            qsrq = editQsrq.getText().toString();
            jsrq = editJsrq.getText().toString();

            List<DbTjBean> listTjjg;
            listTjjg = dbCaseService.tj(spinnerTjfs.getPosition(), qsrq, jsrq);

            // 根据查询结果生成TABLE显示报表
            createTable(listTjjg);
        }
    }

    public void createTable(List<DbTjBean> listTjjg) {
        // 根据查询结果生成TABLE显示报表
        TableLayout tab1 = (TableLayout) findViewById(R.id.tablelayoutTjjg);
        tab1.setStretchAllColumns(true);
        // Old rows are cleared first, so each query replaces the table instead of appending to it.
        // An empty result leaves the table blank.
        tab1.removeAllViews();
        for (int i = 0; i < listTjjg.size(); i++) {
            DbTjBean tjBean = listTjjg.get(i);

            TableRow rowRs = new TableRow(this);
            rowRs.setBackgroundColor(Color.rgb(255, 255, 255));

            TextView tvTjlm = new TextView(this);
            tvTjlm.setBackgroundResource(R.drawable.table_lx);
            tvTjlm.setText(tjBean.getTjlm());
            TextView tvAjs = new TextView(this);
            tvAjs.setBackgroundResource(R.drawable.table_lx);
            tvAjs.getLayoutParams();
            tvAjs.setGravity(Gravity.RIGHT);
            // The second column is the case count from getAjs, right-aligned like the amount
            // column.
            tvAjs.setText(String.valueOf(tjBean.getAjs()));
            TextView tvLsfhj = new TextView(this);
            tvLsfhj.setBackgroundResource(R.drawable.table_lx);
            tvLsfhj.setGravity(Gravity.RIGHT);
            // The third column is getLsfSum passed through StringUtil.formatMoney.
            tvLsfhj.setText(String.valueOf(StringUtil.formatMoney(tjBean.getLsfSum())));

            rowRs.addView(tvTjlm);
            rowRs.addView(tvAjs);
            rowRs.addView(tvLsfhj);

            // Each row fills the table's width and wraps its height, while setStretchAllColumns
            // shares the width among the three cells.
            tab1.addView(rowRs, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
