/*
 * Shows a list of work reminders filtered by a title text and an end-state choice, loaded from the
 * "/wake/getAll" request. create sets the layout, binds views, attaches listeners, fills the
 * spinner and runs a first query; resume queries again with the current filter once the user is
 * logged in. The results field is shared by the adapter, the height calculation and the row click
 * listener, and each successful response replaces it. The add button and a row tap both open
 * NGztxAddActivity, with an empty id or that row's id.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.entity.WakeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NGztxActivity extends CommonActivity {


    @Bind(R.id.editWakeTitle)
    EditText editWakeTitle;
    @Bind(R.id.spinnerIsEnd)
    CustomerSpinner spinnerIsEnd;
    @Bind(R.id.btnCx)
    Button btnCx;
    @Bind(R.id.btnAdd)
    Button btnAdd;
    @Bind(R.id.lvResult)
    ListView lvResult;

    /**
     * Parallel arrays: the spinner position picked in arrIsEnd indexes the isEnd value sent, so
     * position 2 sends "1". Both must keep the same length and order.
     */
    String[] arrIsEnd = {"全部", "未结束", "已结束"};
    String[] arrIsEndVal = {"-1", "0", "1"};

    /**
     * The callback in query replaces this list rather than filling it in. The adapter reads the
     * field on every call, so it sees the new list after notifyDataSetChanged.
     */
    private List<WakeView> results = new ArrayList<WakeView>();
    private ResultAdapter resultAdapter;

    @Override
    public void setTitle(){
        _title = "工作提醒一览";
    }

    @Override
    public void create(){
        // Order matters: views must be bound before initComponents and initData dereference the
        // bound fields.
        super.setContentView(R.layout.ui_ngztx);
        initParm();
        bindComponents();
        initComponents();
        initData();
    }

    private void initParm() {
    }

    private void bindComponents() {
        ButterKnife.bind(this);
    }

    private void initComponents() {
        btnCx.setOnClickListener(new ButtonCxClickListener());
        btnAdd.setOnClickListener(new ButtonAddClickListener());
        lvResult.setOnItemClickListener(new OnResultItemClickListener());
        resultVisible();
    }

    private void initData() {
        spinnerIsEnd.setList(arrIsEnd);
        ArrayAdapter adapterIsEnd = new ArrayAdapter(NGztxActivity.this, android.R.layout.simple_spinner_item, arrIsEnd);
        spinnerIsEnd.setAdapter(adapterIsEnd);
        // Position 1 maps to "0" in arrIsEndVal, the same value the literal query below sends, so
        // the first list matches the spinner.
        spinnerIsEnd.setPosition(1);//默认未结束
        query("", "0");//默认查询参数
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void resultVisible(){
        // Sizes the list at a fixed 100dp per row: 3 results give 300dp converted to pixels. With
        // no results the height is 0 and the result frame is hidden.
        lvResult.getLayoutParams().height = DisplayUtil.dip2px(getApplicationContext(), 100) * results.size();
        RelativeLayout frameCxjg = (RelativeLayout) findViewById(R.id.frameCxjg);
        if (results.size() == 0) {
            frameCxjg.setVisibility(View.GONE);
        }else{
            frameCxjg.setVisibility(View.VISIBLE);
        }
    }

    class ButtonCxClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //收起键盘
            hideKeyBoard();

            String wakeTitle = editWakeTitle.getText().toString();
            // The selected position is used directly as an index into arrIsEndVal.
            int isEndPos = spinnerIsEnd.getSelectedItemPosition();
            query(wakeTitle, arrIsEndVal[isEndPos]);
        }
    }

    /**
     * 查询
     */
    public void query(String wakeTitle, String isEndVal) {
        // Starts from the map returned by getLocalInfo("t01") and adds the filter keys. wakeType
        // is always sent empty.
        HashMap<String, String> map = getLocalInfo("t01");
        map.put("wakeTitle", wakeTitle);
        map.put("wakeType", "");
        map.put("isEnd", isEndVal);
        MapRequest mapRequest = new MapRequest("/wake/getAll", map,
                new NetroidListener<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Re-serializes the org.json object to a string so fastjson can parse it.
                        // The TypeReference keeps the generic List<WakeView> type.
                        Result<List<WakeView>> results1 = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), new TypeReference<Result<List<WakeView>>>() {
                        });
                        // Only code 200 replaces results. Any other code shows the server message
                        // in an alert and leaves the previous list in place.
                        if (results1.getCode() == 200) {
                            results = results1.getResult();

                            resultAdapter.notifyDataSetChanged();
                            // Called after the data change so the list height and the frame
                            // visibility follow the new row count.
                            resultVisible();
                        } else {
                            simpleAlert("系统提示", results1.getMessage());
                        }
                    }

                }
        );
        // The request is queued only when authRequest returns true. Otherwise no network call is
        // made.
        if (authRequest(mapRequest)) {
            Netroid.add(mapRequest);
        }
        // Runs right after queueing, before any response arrives. Each query sets a fresh adapter
        // that shows the current results until the callback replaces them.
        resultAdapter = new ResultAdapter(this);
        lvResult.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void resume() {
        // When isLogin(false) is false, resume neither focuses the field nor queries.
        if(!isLogin(false)){
            return;
        }
        setFocus(editWakeTitle);

        // Re-reads the current filter, so coming back to this screen refreshes the list with the
        // same criteria.
        String wakeTitle = editWakeTitle.getText().toString();
        int isEndPos = spinnerIsEnd.getSelectedItemPosition();
        query(wakeTitle, arrIsEndVal[isEndPos]);
    }

    class ButtonAddClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //收起键盘
            hideKeyBoard();

            Intent intent = new Intent();
            intent.setClass(NGztxActivity.this, NGztxAddActivity.class);
            // An empty _id is passed here, whereas a row tap passes that row's id.
            intent.putExtra("_id", "");

            NGztxActivity.this.startActivity(intent);
        }
    }

    @Override
    public boolean gotoMainMenuBlock() {
        return false;
    }

    static class ViewHolder {
        TextView textWakeTitle;
        TextView textWakeTime;
        TextView textSendStatus;
    }

    class ResultAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater = null;
        private Context context = null;

        public ResultAdapter(Context context2) {
            this.context = context2;
            layoutInflater = LayoutInflater.from(NGztxActivity.this);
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
            // Every row reports id 0, so the row click listener works from position instead of id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row view is inflated only when no recycled view is offered. Its ViewHolder is
            // stored as the tag so reused views skip the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.ui_ngztx_item, null);
                viewHolder.textWakeTitle = (TextView) convertView.findViewById(R.id.textWakeTitle);
                viewHolder.textWakeTime = (TextView) convertView.findViewById(R.id.textWakeTime);
                viewHolder.textSendStatus = (TextView) convertView.findViewById(R.id.textSendStatus);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textWakeTitle.setText(results.get(position).getWakeTitle());
            viewHolder.textWakeTime.setText(results.get(position).getWakeTime2());
            // equals is called on the literal, so a null status falls through to the final
            // unknown-failure text. "-1" gets its own failure message.
            if ("0".equals(results.get(position).getSendStatus())) {
                viewHolder.textSendStatus.setText("未提醒");
            } else if ("1".equals(results.get(position).getSendStatus())) {
                viewHolder.textSendStatus.setText("已提醒");
            } else if ("-1".equals(results.get(position).getSendStatus())) {
                viewHolder.textSendStatus.setText("提醒失败，未绑定公众号");
            } else {
                viewHolder.textSendStatus.setText("提醒失败，原因未知");
            }

            return convertView;
        }
    }

    class OnResultItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(NGztxActivity.this, NGztxAddActivity.class);
            //这里要传递id出去
            intent.putExtra("_id", results.get(position).getId());
            NGztxActivity.this.startActivity(intent);
        }
    }

    @Override
    public void setFocus(View v) {
        // A null view is ignored. requestFocusFromTouch is called as well as requestFocus so focus
        // is also taken in touch mode.
        if (v == null) return;
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.requestFocusFromTouch();
    }
}
