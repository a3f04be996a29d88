/*
 * Lets the user search stored cases by a date field, a free-text condition and a status spinner,
 * and shows the matches as a list whose rows open another activity. create wires the views, then
 * initData runs a first query; the search button and each resume call queryData. queryData reads
 * the three inputs, replaces the shared results list with a new one from
 * DbCaseService.queryByMhtj, notifies ResultAdapter and resizes the list through resultVisible. A
 * row click passes the row id, which is the case's ajid, to AjrzActivity or AjlrActivity depending
 * on _fromId.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.date.DateBinder2;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db.DbCaseBean;
import com.welravia.android.lawfee.db.DbCaseService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AjcxActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Caller tag from the launching intent; onItemClick compares it, ignoring case, with
     * "AjrzActivity" and "AjlrActivity".
     */
    private String _fromId; // 从哪里调的
    private DbCaseService dbCaseService;
    private Button buttonCx;
    private EditText editWtrq, editMhtj;
    private CustomerSpinner spinnerAjzt;
    /**
     * Spinner index doubles as the status code in queryData: positions 0 to 2 are sent as "0" to
     * "2", while position 3 ("全部") sends an empty string.
     */
    private String[] arrAjzt = { "未结项", "已结项", "已归档", "全部" };
    private ListView lvResult;
    private ResultAdapter resultAdapter;
    /**
     * Replaced on each query rather than mutated; ResultAdapter reads this field on every call, so
     * notifyDataSetChanged sees the new list.
     */
    private List<DbCaseBean> results = new ArrayList<DbCaseBean>();

    @Override
    public void setTitle() {
        this._title = "案件查找";
    }

    @Override
    public void create() {
        // The order matters: initData uses views, the spinner and dbCaseService that
        // bindComponents must set up first.
        super.setContentView(R.layout.ui_ajcx);
        initParm();
        bindComponents();
        initComponents();
        initData();
    }

    private void initParm() {
        this._fromId = this.getIntent().getStringExtra("_fromId");
    }

    private void bindComponents() {
        dbCaseService = DbCaseService.getInstance(getApplicationContext());
        buttonCx = (Button) findViewById(R.id.buttonCx);
        buttonCx.setOnClickListener(new ButtonCxClickListener());

        editWtrq = (EditText) findViewById(R.id.editWtrq);
        editMhtj = (EditText) findViewById(R.id.editMhtj);

        spinnerAjzt = (CustomerSpinner) findViewById(R.id.spinnerAjzt);
        CustomerSpinner spinner = (CustomerSpinner) findViewById(R.id.spinnerAjzt);
        spinner.setList(arrAjzt);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_text, arrAjzt);
        spinner.setAdapter(adapter);

        resultAdapter = new ResultAdapter(this);
        lvResult = (ListView) findViewById(R.id.lvResult);
        lvResult.setAdapter(resultAdapter);
        lvResult.setOnItemClickListener(new OnResultItemClickListener());

        resultVisible();
    }

    private void initData() {
        String cjrqm = DateUtil.getBeforMonth(new Date(), 12, "yyyy-MM-dd");
        editWtrq.setText(cjrqm);
        // TYPE_NULL turns off keyboard text entry, so the date changes only through code or the
        // DateBinder2 attached next.
        editWtrq.setInputType(InputType.TYPE_NULL);
        new DateBinder2(this, editWtrq);

        // The spinner shows position 3, but the first query below passes status "1" literally
        // instead of reading the spinner.
        spinnerAjzt.setPosition(3);
        String wtrq = this.editWtrq.getText().toString();
        String mhtj = this.editMhtj.getText().toString();
        results = dbCaseService.queryByMhtj("1", wtrq, mhtj);
        resultAdapter.notifyDataSetChanged();
        resultVisible();
    }

    class ButtonCxClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideKeyBoard();
            queryData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initComponents() {
    }

    @Override
    public void onClick(View v) {
        // Views without a tag are ignored; a tag such as "select_42" yields ajid "42", because
        // substring(7) skips the six letters of "select" plus one separator character.
        if (v.getTag() != null) {
            if (v.getTag().toString().startsWith("select")) {
                String ajid = v.getTag().toString().substring(7);

                Intent intent = new Intent();
                intent.setClass(this, AjrzActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("_from", "AjcxActivity");
                intent.putExtra("_ajid", ajid);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public boolean gotoMainMenuBlock() {
        return false;
    }

    public void resultVisible() {
        // Sizes the list to hold every row: the 75dp row height converted to pixels, times the row
        // count. For example, if dip2px gives 150 px, 4 results give 600 px. With no results the
        // height is 0 and the result frame is hidden.
        this.lvResult.getLayoutParams().height = DisplayUtil.dip2px(getApplicationContext(), 75) * results.size();
        RelativeLayout frameAjcxjg = (RelativeLayout) findViewById(R.id.frameAjcxjg);
        if (results.size() == 0) {
            frameAjcxjg.setVisibility(View.GONE);
        } else {
            frameAjcxjg.setVisibility(View.VISIBLE);
        }
    }

    public void queryData() {
        String wtrq = this.editWtrq.getText().toString();
        String mhtj = this.editMhtj.getText().toString();
        String ajzt = "";
        // Example: position 2 ("已归档") sends "2"; position 3 leaves ajzt as "".
        if (this.spinnerAjzt.getPosition() != 3) {
            ajzt = Integer.toString(this.spinnerAjzt.getPosition());
        }
        results = dbCaseService.queryByMhtj(ajzt, wtrq, mhtj);
        resultAdapter.notifyDataSetChanged();
        resultVisible();
    }

    class ResultAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private Context context;

        public ResultAdapter(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(AjcxActivity.this);
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The case's ajid is used as the row id, and onItemClick forwards it as the "_ajid"
            // extra.
            return results.get(position).getAjid();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AjcxItem ajcxItem = null;
            // Reuses a recycled row when one is offered; the cast assumes every recycled view came
            // from this method.
            if (convertView == null) {
                ajcxItem = new AjcxItem(context);
                ajcxItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.MATCH_PARENT));
            } else {
                ajcxItem = (AjcxItem) convertView;
            }

            String wtrxm = results.get(position).getWtrxm();
            String dfdsr = results.get(position).getDfdsr();
            // An opposing party is appended in parentheses when present, so "A" with "B" shows as
            // "A(B)".
            if (!StringUtil.isEmpty(dfdsr)) {
                wtrxm = wtrxm + "(" + dfdsr + ")";
            }
            ajcxItem.getTextWtr().setText(wtrxm);
            ajcxItem.getTextKtrq().setText(results.get(position).getKtrq() + " " + results.get(position).getKtsj());
            ajcxItem.getTextFy().setText(results.get(position).getFym());

            return ajcxItem;
        }
    }

    class OnResultItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            // When opened from AjrzActivity, it returns there with this case and closes. Otherwise
            // it opens the case in AjlrActivity and closes only if AjlrActivity launched this
            // screen, so other callers keep this search in the back stack. REORDER_TO_FRONT brings
            // an instance already in the task forward instead of stacking a new one.
            if ("AjrzActivity".equalsIgnoreCase(_fromId)) {
                Intent intent = new Intent();
                intent.setClass(AjcxActivity.this, AjrzActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("_from", "AjcxActivity");
                intent.putExtra("_ajid", String.valueOf(id));
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.setClass(AjcxActivity.this, AjlrActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("_ajid", String.valueOf(id));
                startActivity(intent);
                if ("AjlrActivity".equalsIgnoreCase(_fromId)) {
                    finish();
                }
            }
        }
    }

    static class ViewHolder {
        TextView textWtr;
        TextView textWtrq;
        TextView textDfdsr;
    }

    @Override
    public void resume() {
        // Re-runs the query with the current filters each time the screen resumes, so the list
        // reflects changes made in the opened case screens.
        this.setFocus(this.editMhtj);
        this.queryData();
    }
}
