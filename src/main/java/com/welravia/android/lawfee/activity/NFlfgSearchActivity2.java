/*
 * Shows the results of a keyword search over stored law-and-regulation records as a paged list
 * whose rows can be swiped. create() reads the key from the launching intent and wires the views
 * and category spinner. It then runs getData() on a worker thread, which queries every match and
 * posts the first page back to the UI thread; a TIME_UP message dismisses the progress dialog.
 * onLoad() appends further pages. A row's swipe menu either opens the category spinner, whose
 * callback inserts a favourite row, or deletes that favourite row; mFlfgList holds every result
 * and mFlfgShowList the loaded leading part, sharing the same bean objects.
 */
package com.welravia.android.lawfee.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.custspinner.CustomerSpinnerCallBack;
import com.welravia.android.control.mylistview.PullToRefreshSwipeMenuListView;
import com.welravia.android.control.mylistview.pulltorefresh.interfaces.IXListViewListener;
import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenuItem;
import com.welravia.android.control.mylistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.welravia.android.control.mylistview.swipemenu.interfaces.SwipeMenuCreator;
import com.welravia.android.control.mylistview.util.RefreshTime;
import com.welravia.android.control.progress.CustomProgress;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.busi.XmlUtil;
import com.welravia.android.lawfee.db2.DbNFlfgLbBean;
import com.welravia.android.lawfee.db2.DbNFlfgService;
import com.welravia.android.lawfee.db2.DbNFlfgTitleLbmxFlfgBean;

import evdedor.net.common.edittext.SuperEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NFlfgSearchActivity2 extends CommonActivity implements IXListViewListener,CustomerSpinnerCallBack {

    private Handler mHandler;
    private PullToRefreshSwipeMenuListView mListView;

    private ResultAdapter resultAdapter;

    private List<DbNFlfgTitleLbmxFlfgBean> mFlfgShowList;
    private List<DbNFlfgTitleLbmxFlfgBean>  mFlfgList;
    /**
     * Total number of matches, set in getData() and used by onLoad() as the upper bound for
     * paging.
     */
    int mFlfgCount=0;
    /**
     * Number of pages already copied into mFlfgShowList; getData() resets it to 1.
     */
    int curPage;
    /**
     * Page size used both for the first page and for each append.
     */
    int pageCount=10;
    String searchKey;
    SuperEditText seSearchKey;
    TextView tvCount;

    /**
     * listSclb and arrSclb are parallel: arrSclb[i] is the name of listSclb.get(i), so a spinner
     * position maps straight back to a category bean.
     */
    List<DbNFlfgLbBean> listSclb;
    String[] arrSclb;
    CustomerSpinner spinnerSclb;
    DbNFlfgService dbNFlfgService;
    /**
     * Set when the spinner is opened from the swipe menu and read later by
     * customerSpinnerCallBack().
     */
    int selectedFgid;
    int curPosition;
    
    @Override
    public boolean gotoMainMenuBlock() {
        return false;
    }

    /**
     * Order matters: initParm() must set searchKey before bindComponents() calls
     * searchKey.length(), and initData() must create dbNFlfgService before the worker thread runs
     * getData(). With an empty key no query runs and getCount() stays 0.
     */
    public void create() {
        super.setContentView(R.layout.ui_nflfg_search2);
        initParm();
        bindComponents();
        initComponents();
        initData();
        if(!StringUtil.isEmpty(searchKey)){
            customProgress = CustomProgress.show(this,"正在加载....",false,null);
            new Thread(){
                public void run() {
                    try {
                        // Any exception from the query is caught here, so the TIME_UP message
                        // below is still sent and the progress dialog is still dismissed.
                        getData();
                    }catch (Exception e){

                    }
                    Message m = new Message();
                    m.what = TIME_UP;
                    handler.sendMessage(m);
                }
            }.start();
        }
    }

    private void initParm() {
        searchKey =getIntent().getStringExtra("_searchKey");
    }
    private void bindComponents() {
        mListView = (PullToRefreshSwipeMenuListView)findViewById(R.id.listView);
        resultAdapter=new ResultAdapter(getApplicationContext());
        mListView.setAdapter(resultAdapter);
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mHandler = new Handler();

        tvCount=(TextView)findViewById(R.id.tvCount);
        seSearchKey = (SuperEditText) findViewById(R.id.seSearchKey);
        //step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // The view type comes from ResultAdapter.getItemViewType(), which returns the item's
            // lbid, so -1 (not filed under any category) gets one label and any other value gets
            // the other.
            @Override
            public void create(com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenu menu) {
                String text="";
                if(menu.getViewType()==-1){
                    text="收藏";
                }else{
                    text="取消收藏";
                }
                // create the favorite / unfavorite item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(253, 110, 2)));
                // 90 dp is converted to pixels for the current screen density by dp2px().
                deleteItem.setWidth(   dp2px(90));
                deleteItem.setTitleSize(14);
                deleteItem.setTitle(text);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);

        // step 2. listener item click event
        mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenu menu, int index) {
                DbNFlfgTitleLbmxFlfgBean item = mFlfgShowList.get(position);
                // An unfiled item only opens the spinner and remembers its fgid and position; the
                // insert happens later in customerSpinnerCallBack(). A filed item has its
                // favourite row deleted by fgid and lbid, and its lbid is reset to -1 so the view
                // type and menu label switch back.
                if(item.getLbid()==-1){
                    spinnerSclb.performClick(NFlfgSearchActivity2.this);
                    selectedFgid=item.getFgid();
                    curPosition=position;
                }else{
                    dbNFlfgService.deleteSclbmx("fgid = ? and lbid = ?", new String[]{String.valueOf(item.getFgid()),String.valueOf(item.getLbid())});
                    mFlfgList.get(position).setLbid(-1);
                    mFlfgList.get(position).setLbid(-1);
                    resultAdapter.notifyDataSetChanged();
                    android.widget.Toast.makeText(getApplicationContext(), "取消收藏成功！", android.widget.Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A negative system status shows the license prompt and stops here without opening
                // the record.
                if(DeviceUtil.getSystemStatus(getApplicationContext())<0){
                    showBuyLicense();
                    return;
                }
                // list positions are shifted by one for the header view
                DbNFlfgTitleLbmxFlfgBean item = mFlfgShowList.get(position-1);
                Intent intent = new Intent();
                intent.setClass(NFlfgSearchActivity2.this, NFlfgNrActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Ids and titles are passed as string extras together with the search key.
                intent.putExtra("_fgid", String.valueOf(item.getFgid()));
                intent.putExtra("_fgTitle", String.valueOf(item.getFgtitle()));
                intent.putExtra("_key", searchKey);
                startActivity(intent);
            }
        });

        seSearchKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(NFlfgSearchActivity2.this, NFlfgSearchViewActivity.class);
                // With CLEAR_TOP, an existing search-input activity in the back stack is brought
                // back and the activities above it are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("_key", searchKey);
                startActivity(intent);
            }
        });
        seSearchKey.setText(searchKey);
        // Puts the caret at the end of the prefilled key.
        seSearchKey.setSelection(searchKey.length());
    }
    /**
     * Runs on the worker thread: queries every match at once and copies at most pageCount of them
     * into a new list. The fields are assigned inside handler.post so the adapter only sees them
     * on the UI thread. Example: 23 matches give a 10-item show list, mFlfgCount 23 and curPage 1.
     */
    public void getData(){
        final List<DbNFlfgTitleLbmxFlfgBean> list=dbNFlfgService.queryDesc(searchKey);
        final List<DbNFlfgTitleLbmxFlfgBean> showList= new ArrayList<DbNFlfgTitleLbmxFlfgBean>();
        for(int i=0;i<pageCount;i++){
            if(i<list.size()){
                showList.add(list.get(i));
            }else{
                break;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                mFlfgList=list;
                mFlfgCount=mFlfgList.size();
                mFlfgShowList=showList;
                curPage=1;
                tvCount.setText("共为您搜索到" + mFlfgCount + "部法律法规");
                resultAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Loads the favourite categories and builds the name array that backs the spinner, in the same
     * order as listSclb.
     */
    private void initData(){
        dbNFlfgService = DbNFlfgService.getInstance(getApplicationContext());
        listSclb= dbNFlfgService.queryScLb();
        arrSclb=new String[listSclb.size()];
        for(int i = 0 ;i <listSclb.size();i++){
            DbNFlfgLbBean lb = listSclb.get(i);
            arrSclb[i]=lb.getLbmc();
        }
        spinnerSclb = (CustomerSpinner)findViewById(R.id.spinnerSclb);
        spinnerSclb.setList(arrSclb);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_text, arrSclb);
        spinnerSclb.setAdapter(adapter);
        // Preselects the first category.
        spinnerSclb.setPosition(0);
    }
    private void initComponents() {

    }
    public void resume() {
    }
    public void setTitle() {
        this._title="法律法规";
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds mFlfgShowList to list rows; getCount() returns 0 until getData() has posted its first
     * page.
     */
    class ResultAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflater;

        public ResultAdapter(Context cx) {
            this.context = cx;
            this.layoutInflater = LayoutInflater.from(NFlfgSearchActivity2.this);
        }

        @Override
        public int getCount() {
            return mFlfgShowList == null ? 0 : mFlfgShowList.size();
        }

        @Override
        public DbNFlfgTitleLbmxFlfgBean getItem(int position) {
            return mFlfgShowList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The lbid doubles as the view type, which is what the swipe menu creator reads to
            // pick its label.
            return getItem(position).getLbid();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            NFlfgListItem rl = null;
            // A new row view is built only when none is offered for reuse; otherwise the recycled
            // NFlfgListItem is refilled.
            if (convertView == null) {
                rl = new NFlfgListItem(this.context);
                AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT,
                        AbsListView.LayoutParams.FILL_PARENT);
                rl.setLayoutParams(layoutparams);
            } else {
                rl = (NFlfgListItem) convertView;
            }

            // searchKey is matched as literal text. Every match is wrapped in red font tags
            // before Html.fromHtml renders it.
            String fgTitle=getItem(position).getFgtitle().replaceAll(Pattern.quote(searchKey), Matcher.quoteReplacement("<font color='#FF0000'>" + searchKey + "</font>"));
            rl.getTextTitle().setText(android.text.Html.fromHtml(fgTitle));
            String sortval="";
            // yxbz codes 1 to 5 map to fixed status labels; any other value leaves the label
            // empty.
            switch (getItem(position).getYxbz()){
                case 1:
                    sortval="有效";
                    break;
                case 2:
                    sortval="无效";
                    break;
                case 3:
                    sortval="已修订";
                    break;
                case 4:
                    sortval="部分有效";
                    break;
                case 5:
                    sortval="待生效";
                    break;
            }
            rl.getTextSortval().setText(sortval);
            String fbbm=getItem(position).getFbbm();
            // Empty values and the literal text "null" both clear the field.
            if(StringUtil.isEmpty(fbbm) || "null".equalsIgnoreCase(fbbm)){
                rl.getTextFbbm().setText("");
            }else{
                // Cuts the publisher list at the first "/" when it sits past index 1, and 等 is
                // appended. Example: "abcd/ef" becomes "abcd等".
                if(fbbm.indexOf("/")>1){
                    fbbm=fbbm.substring(0,fbbm.indexOf("/")) + "等";
                }
                // The same cut is applied at the first comma, after the slash step.
                if(fbbm.indexOf(",")>1){
                    fbbm=fbbm.substring(0,fbbm.indexOf(",")) + "等";
                }
                // Text longer than 15 characters is cut to its first 14; a value of exactly 15 is
                // kept whole.
                if(fbbm.length()>15){
                    fbbm=fbbm.substring(0,14);
                }
                rl.getTextFbbm().setText(fbbm);
            }

            String tmp=getItem(position).getYxrq();
            if(StringUtil.isEmpty(tmp) || "null".equalsIgnoreCase(tmp)){
                rl.getTextYxrq().setText("");
            }else{
                rl.getTextYxrq().setText(tmp);
            }

            // show an excerpt of the content around the first match
            tmp=XmlUtil.getNFlfgClearDoc(getItem(position).getFgnr());
            int index=tmp.indexOf(searchKey);
            // The window reaches 40 characters before and after the match.
            int start=index-40;
            int end=index+searchKey.length()+40;
            // When the match lies within the first 40 characters, the snippet starts at the match
            // itself. Example: index 30 with a 2-character key gives start 30 and end 72; index
            // 100 gives start 60 and end 142; end is then clamped to the content length.
            if(index<=40){
                start=index;
            }
            if(end>tmp.length()){
                end=tmp.length();
            }
            // Spaces are removed from the snippet before every match is wrapped in red font tags.
            tmp=tmp.substring(start, end).replaceAll(" ","").replaceAll(Pattern.quote(searchKey), Matcher.quoteReplacement("<font color='#FF0000'>" + searchKey + "</font>"));
            rl.getTextFgnr().setText(android.text.Html.fromHtml(tmp));
            return rl;
        }

    }
    /**
     * Row view that inflates the item layout once and keeps its five text views, so getView() can
     * refill a recycled row without looking them up again.
     */
    class NFlfgListItem extends RelativeLayout {
        private Context mContext;

        private TextView textTitle;
        private TextView textFgnr;
        private TextView textFbbm;
        private TextView textYxrq;
        private TextView textSortval;

        public TextView getTextFbbm() {
            return textFbbm;
        }

        public void setTextFbbm(TextView textFbbm) {
            this.textFbbm = textFbbm;
        }

        public TextView getTextYxrq() {
            return textYxrq;
        }

        public void setTextYxrq(TextView textYxrq) {
            this.textYxrq = textYxrq;
        }

        public TextView getTextSortval() {
            return textSortval;
        }

        public void setTextSortval(TextView textSortval) {
            this.textSortval = textSortval;
        }

        public TextView getTextTitle() {
            return textTitle;
        }

        public void setTextTitle(TextView textTitle) {
            this.textTitle = textTitle;
        }

        public TextView getTextFgnr() {
            return textFgnr;
        }

        public void setTextFgnr(TextView textFgnr) {
            this.textFgnr = textFgnr;
        }


        public NFlfgListItem(Context context) {
            this(context, null, 0);
        }


        public NFlfgListItem(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }


        public NFlfgListItem(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            mContext = context;
            LayoutInflater.from(mContext).inflate(R.layout.ui_nflfg_search_item2, this);

            this.textTitle= (TextView) findViewById(R.id.textTitle);
            this.textFgnr = (TextView) findViewById(R.id.textFgnr);
            this.textFbbm= (TextView) findViewById(R.id.textFbbm);
            this.textYxrq = (TextView) findViewById(R.id.textYxrq);
            this.textSortval = (TextView) findViewById(R.id.textSortval);
        }
    }

    class OnResultItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view,
                                int position, long id) {

        }
    }

    /**
     * Appends the next page from mFlfgList to the shown list, then stops both list indicators.
     * Example with 23 matches: curPage 1 adds indices 10 to 19 and becomes 2; the next call adds
     * 20 to 22, breaks, and becomes 3. curPage is incremented even when nothing is added.
     */
    private void onLoad() {
        for(int i=0;i<pageCount;i++){
            if(curPage*pageCount+i<mFlfgCount){
                mFlfgShowList.add(mFlfgList.get(curPage*pageCount+i));
            }else{
                break;
            }
        }
        curPage++;
        resultAdapter.notifyDataSetChanged();
        mListView.setRefreshTime(RefreshTime.getRefreshTime(this.getApplicationContext()));
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    /**
     * Posts the same page append as onLoadMore() after 500 ms; pull-to-refresh itself is disabled
     * in bindComponents().
     */
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        },500);
    }

    /**
     * Called by the list when the user pulls up at the bottom; the append runs on the UI thread
     * 500 ms later.
     */
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        },500);

    }

    /**
     * Converts density-independent pixels to pixels using the current display metrics.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
    private Dialog customProgress;
    /**
     * Message code the worker thread sends when loading has finished.
     */
    private final int TIME_UP = 1;
    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * activity; getData() also posts its result through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIME_UP) {
                resultAdapter.notifyDataSetChanged();
                if (customProgress != null) {
                    customProgress.dismiss();
                    customProgress = null;
                }
            }
        }
    };

    @Override
    public void customerSpinnerCallBack() {
        //收藏
        mListView.smoothCloseMenu(curPosition);
        int position = spinnerSclb.getSelectedItemPosition();
        ContentValues contentValues= new ContentValues();
        contentValues.put("lbid",listSclb.get(position).getLbid());
        contentValues.put("fgid",selectedFgid);
        // The update time is stored as text in year.month.day hour:minute:second form.
        contentValues.put("updtime",DateUtil.getCurrDate("yyyy.MM.dd HH:mm:ss"));
        dbNFlfgService.insertSclbmx(contentValues);
        mFlfgList.get(curPosition).setLbid(listSclb.get(position).getLbid());
        mFlfgList.get(curPosition).setLbid(listSclb.get(position).getLbid());
        resultAdapter.notifyDataSetChanged();
        android.widget.Toast.makeText(getApplicationContext(), "收藏成功！", android.widget.Toast.LENGTH_SHORT).show();

    }
}
