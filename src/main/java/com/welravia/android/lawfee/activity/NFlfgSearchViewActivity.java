/*
 * Runs a keyword search screen: the text box suggests keywords from the server search table, and
 * three buttons each save the keyword to local search history before opening a different result
 * activity with the trimmed keyword as "_searchKey". Below the box, the history list is reloaded
 * from the local search table when the screen is created and on every resume. Tapping an entry
 * copies it back into the box, and the clear link deletes all of them. create runs its steps in a
 * fixed order: the layout is set before binding, and the intent extra is read before initData
 * pre-fills the box. initData gets the database services before its first getData call; the click
 * handlers and getData depend on those services. When the device is online, initData also uploads
 * search and reading history, each on its own day interval kept in ini properties.
 */
package com.welravia.android.lawfee.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.welravia.android.control.mylistview.SearchListView;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.HttpUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.RetStatusBean;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db.DbReadRecordBean;
import com.welravia.android.lawfee.db.DbReadRecordService;
import com.welravia.android.lawfee.db.DbSearchBean;
import com.welravia.android.lawfee.db.DbSearchService;
import com.welravia.android.lawfee.db.DbServerSearchService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 法律法规搜索界面
 */
public class NFlfgSearchViewActivity extends CommonActivity {
    /**
     * Holds the keyword being typed; the three search buttons and insertData all read it.
     */
    @Bind(R.id.seSearchKey)
    AutoCompleteTextView seSearchKey;

    /**
     * Taken from the "_key" extra and may be null. It is copied into the field only when
     * non-empty.
     */
    String searchKey;

    /**
     * Replaced with a new instance on each getData call instead of being refreshed in place.
     */
    private ResultAdapter adapter;
    /**
     * Replaced wholesale by getData; ResultAdapter and the item click handler read this field
     * directly, so they always see the most recently loaded list.
     */
    private List<DbSearchBean> results = new ArrayList<DbSearchBean>();

    @Bind(R.id.btnTitleSearch)
    Button btnTitleSearch;

    @Bind(R.id.btnDescSearch)
    Button btnDescSearch;

    @Bind(R.id.btnYunSearch)
    Button btnYunSearch;

    @Bind(R.id.listView)
    SearchListView listView;

    @Bind(R.id.tvClear)
    TextView tvClear;

    /**
     * All three services stay null until initData assigns them, so nothing that touches them may
     * run before that.
     */
    private DbSearchService dbSearchService;
    private DbServerSearchService dbServerSearchService;

    private DbReadRecordService dbReadRecordService;

    @Override
    public void create() {
        super.setContentView(R.layout.ui_nflfg_search_view);

        // initParm must precede initData, which reads searchKey, and bindComponents must precede
        // initData, whose getData call sets an adapter on the bound listView.
        initParm();
        bindComponents();
        initComponents();
        initData();
    }

    private void initParm() {
        // getStringExtra returns null when the intent has no "_key" extra.
        searchKey = this.getIntent().getStringExtra("_key");
    }

    @Override
    public void setTitle() {
        this._title = "法律法规搜索";
    }

    // 绑定控件和相关事件
    private void bindComponents() {
        ButterKnife.bind(this);

        // The three button handlers differ only in the activity they open.
        btnTitleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                if (StringUtil.isEmpty(seSearchKey.getText().toString())) {
                    Toast.makeText(NFlfgSearchViewActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The keyword is recorded before navigating, so the history shows it when this
                // screen resumes.
                insertData();
                Intent intent = new Intent();
                intent.setClass(NFlfgSearchViewActivity.this, NFlfgSearchActivity.class);
                // With this flag an already running instance of the target activity is brought to
                // the front instead of a new one being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("_searchKey", seSearchKey.getText().toString().trim());
                startActivity(intent);
            }
        });

        btnDescSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                if (StringUtil.isEmpty(seSearchKey.getText().toString())) {
                    Toast.makeText(NFlfgSearchViewActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                    return;
                }
                insertData();
                Intent intent = new Intent();
                intent.setClass(NFlfgSearchViewActivity.this, NFlfgSearchActivity2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("_searchKey", seSearchKey.getText().toString().trim());
                startActivity(intent);
            }
        });

        btnYunSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                if (StringUtil.isEmpty(seSearchKey.getText().toString())) {
                    Toast.makeText(NFlfgSearchViewActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                    return;
                }
                insertData();
                Intent intent = new Intent();
                intent.setClass(NFlfgSearchViewActivity.this, NFlfgSearchYunActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("_searchKey", seSearchKey.getText().toString().trim());
                startActivity(intent);
            }
        });

        // ***********自动补全***********
        ServerSearchAdpter adpter = new ServerSearchAdpter(NFlfgSearchViewActivity.this, null, 0);
        // A threshold of 1 starts a suggestion query after a single typed character. The adapter
        // begins with no cursor and column index 0, so suggestions show the first column of each
        // cursor the query returns.
        seSearchKey.setThreshold(1);
        seSearchKey.setAdapter(adpter);

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                // The where clause "1=1" matches every row, so the whole local search history is
                // deleted before the list is reloaded.
                dbSearchService.delete("1=1",null);
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the results list as getData last loaded it.
                String val = results.get(position).getRecord();
                seSearchKey.setText(val);
                // Putting the cursor at the end lets the user keep typing. Dismissing the
                // drop-down hides suggestions that setText may have triggered.
                seSearchKey.setSelection(val.length());
                seSearchKey.dismissDropDown();
            }
        });

        // Added here, before getData first sets the adapter; older Android versions reject
        // addFooterView after setAdapter.
        listView.addFooterView(new View(NFlfgSearchViewActivity.this));
    }

    private void initComponents() {

    }

    private void initData() {
        // Each service gets the application context rather than the activity.
        dbSearchService = DbSearchService.getInstance(getApplicationContext());
        dbServerSearchService = DbServerSearchService.getInstance(getApplicationContext());
        dbReadRecordService = DbReadRecordService.getInstance(getApplicationContext());

        if (!StringUtil.isEmpty(searchKey))
            seSearchKey.setText(searchKey);
        getData();
        this.setFocus(seSearchKey);

// Both uploads run only when a network is available, and each then applies its own interval check.
if(ApkVerUtil.isNetworkConnected(this)) {
    searchDataUpload();
    readRecordDataUpload();
}
    }

    @Override
    public boolean gotoMainMenuBlock() {
        return false;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void resume() {
        // Reloads the history so keywords saved by a button press before leaving appear on return.
        getData();
    }

    /**
     * Uses the trimmed text both for the existence check and for storage, so "abc " and "abc"
     * share one row. The first search for a keyword inserts a row with times "1", valid "1", flag
     * "0", today's date as "yyyy.MM.dd" and the current time in milliseconds. Any later search
     * calls addTimes with today's date instead.
     */
    public void insertData() {
        ContentValues values = new ContentValues();
        if (!dbSearchService.queryRecord(seSearchKey.getText().toString().trim())) {
            values.put("record", seSearchKey.getText().toString().trim());
            values.put("rq", DateUtil.getCurrDate("yyyy.MM.dd"));
            values.put("times", "1");
            values.put("valid", "1");
            values.put("flag", "0");
            values.put("sj", System.currentTimeMillis());
            dbSearchService.insert(values);
        } else {
            dbSearchService.addTimes(DateUtil.getCurrDate("yyyy.MM.dd"), seSearchKey.getText().toString().trim());
        }
    }

    /**
     * Builds a fresh adapter on the newly queried list each time. The clear link is made visible
     * only when at least one record exists.
     */
    public void getData() {

        results = dbSearchService.queryAll();
        adapter = new ResultAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (results.size() > 0) {
            tvClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every method reads the outer results field at call time, so the rows follow whatever list
     * getData assigned last.
     */
    class ResultAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private Context context;

        public ResultAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(NFlfgSearchViewActivity.this);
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
            return results.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Item item = null;
            // Recycled rows are reused by casting them back to Item, since this adapter creates
            // only Item rows.
            if (convertView == null) {
                item = new Item(context);
                item.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                item = (Item) convertView;
            }

            item.getTextRecord().setText(results.get(position).getRecord());
            return item;
        }

    }

    /**
     * A list row that inflates the item layout into itself and exposes its textDesc TextView for
     * the adapter to fill.
     */
    class Item extends RelativeLayout {
        private TextView textRecord;

        public TextView getTextRecord() {
            return textRecord;
        }

        public void setTextRecord(TextView textRecord) {
            this.textRecord = textRecord;
        }

        /**
         * getId and setId are overridden to use this field instead of View's own id, so it reads 0
         * until setId is called.
         */
        private int id;

        @Override
        public int getId() {
            return id;
        }

        @Override
        public void setId(int id) {
            this.id = id;
        }

        private Context mContext;

        public Item(Context context) {
            this(context, null);
        }

        public Item(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public Item(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            mContext = context;
            // Inflating with this as the root attaches the layout's views as children of this
            // RelativeLayout.
            LayoutInflater.from(mContext).inflate(
                    R.layout.ui_nflfg_search_view_item2, this);
            textRecord = (TextView) this.findViewById(R.id.textDesc);
        }

    }

    /**
     * Supplies the text box's suggestions from dbServerSearchService, showing and inserting the
     * string in column columnIndex of each cursor row.
     */
    private class ServerSearchAdpter extends CursorAdapter {
        private int columnIndex;

        public ServerSearchAdpter(Context context, Cursor c, int col) {
            super(context, c);
            columnIndex = col;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final TextView view = (TextView) inflater.inflate(
                    R.layout.ui_nflfg_search_key_item, parent, false);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ((TextView) view).setText(cursor.getString(columnIndex));
        }

        @Override
        public String convertToString(Cursor cursor) {
            // Gives the text placed in the box when a suggestion is chosen.
            return cursor.getString(columnIndex);
        }

        @Override
        public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
            // The filter calls this off the UI thread. A null constraint returns no cursor and
            // therefore no suggestions.
            if (constraint != null) {
                String keyword = constraint.toString();
                Cursor cursor = dbServerSearchService.query(keyword);
                return cursor;
            }
            return null;
        }
    }

    //上报搜索记录
    public void searchDataUpload() {
        // On first use there is no stored date, so today is stored and nothing is uploaded.
        String searchDate = IniUtils.getPropValue("search_date");
        if (StringUtil.isEmpty(searchDate)) {
            IniUtils.setPropValue("search_date", DateUtil.getCurrDate("yyyy.MM.dd"));
            return;
        }
        //与最近一次上报相隔30天以上的,才进行判断
        if (DateUtil.daysBetweenTwoDate(DateUtil.string2Date(searchDate, "yyyy.MM.dd"), new Date()) < 30) {
            return;
        }

        List<DbSearchBean> list = dbSearchService.queryUploadData();
        // An empty or null list leaves the stored date unchanged, so the check repeats on the next
        // launch.
        if (list != null && list.size() > 0) {
            String data = JSONObject.toJSONString(list);
            RetStatusBean ret = HttpUtil.uploadData(this, "57", IniUtils.getPropValue("mail"), data);
            // Only a non-null result with retCode 0 counts as success. The times counters are then
            // zeroed and the date is advanced; on failure neither changes, so the next online
            // launch retries.
            if (ret != null && ret.getRetCode() == 0) {
                ContentValues values = new ContentValues();
                values.put("times", "0");
                dbSearchService.update(values, "times>0", null);
                IniUtils.setPropValue("search_date", DateUtil.getCurrDate("yyyy.MM.dd"));
            }
        }
    }

    //阅读记录
    public void readRecordDataUpload() {
        // Follows the same pattern as searchDataUpload, with a 31-day interval, upload type "58"
        // and the device's local id instead of the mail property.
        String readRecordDate = IniUtils.getPropValue("read_record_date");
        if (StringUtil.isEmpty(readRecordDate)) {
            IniUtils.setPropValue("read_record_date", DateUtil.getCurrDate("yyyy.MM.dd"));
            return;
        }
        //与最近一次上报相隔31天以上的,才进行判断
        if (DateUtil.daysBetweenTwoDate(DateUtil.string2Date(readRecordDate, "yyyy.MM.dd"), new Date()) < 31) {
            return;
        }

        List<DbReadRecordBean> list = dbReadRecordService.queryUploadData();
        if (list != null && list.size() > 0) {
            String data = JSONObject.toJSONString(list);
            RetStatusBean ret = HttpUtil.uploadData(this, "58", DeviceUtil.getLoacalId(getApplicationContext()), data);
            if (ret != null && ret.getRetCode() == 0) {
                // Counters are reset and the date advanced only after a successful upload, so a
                // failed attempt is retried on a later launch.
                dbReadRecordService.resetTimes();
                IniUtils.setPropValue("read_record_date", DateUtil.getCurrDate("yyyy.MM.dd"));
            }
        }
    }

}
