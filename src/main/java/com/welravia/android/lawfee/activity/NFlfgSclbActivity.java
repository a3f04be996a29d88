/*
 * Shows the user's favorites folders, loaded from the DbNFlfgService store, in a list whose rows
 * swipe open to reveal rename and delete buttons. create() inflates the layout, wires the list,
 * its adapter and listeners in bindComponents, and then fills the list in initData. Rename and
 * delete write to the store by the row's lbid and then change the in-memory beans, so the list
 * updates without a reload. Tapping a row opens NFlfgScmxActivity for that folder. The add button
 * inserts a folder whose id is one above the current maximum and then reloads every folder.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.android.control.mylistview.PullToRefreshSwipeMenuListView;
import com.welravia.android.control.mylistview.pulltorefresh.interfaces.IXListViewListener;
import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenu;
import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenuItem;
import com.welravia.android.control.mylistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.welravia.android.control.mylistview.swipemenu.interfaces.SwipeMenuCreator;
import com.welravia.android.control.mylistview.util.RefreshTime;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.db2.DbNFlfgLbBean;
import com.welravia.android.lawfee.db2.DbNFlfgService;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

public class NFlfgSclbActivity extends CommonActivity implements IXListViewListener {

    /**
     * Main-thread handler that the refresh and load-more callbacks use to run onLoad 500 ms later.
     */
    private Handler mHandler;
    private PullToRefreshSwipeMenuListView mListView;
    /**
     * Every folder read from the store; the swipe-menu listener indexes this list directly.
     */
    private List<DbNFlfgLbBean> mSclbList;
    /**
     * Rows the adapter shows; initData and the add dialog point this field at the same list object
     * as mSclbList, so a change through either field shows through both.
     */
    private List<DbNFlfgLbBean> mSclbShowList;
    private DbNFlfgService dbNFlfgService;

    @Override
    public void create() {

        // initData must run after bindComponents, because it calls notifyDataSetChanged on the
        // adapter that bindComponents creates.
        setContentView(R.layout.ui_nflfg_sclb);
        initParm();
        bindComponents();
        initComponents();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setTitle() {
        _title = "我的收藏";
    }

    @Override
    public boolean gotoMainMenuBlock() {

        return false;
    }

    @Override
    public void resume() {

    }

    private void bindComponents() {

        mListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView);
        // The adapter exists before any data is loaded; getCount returns 0 while mSclbShowList is
        // still null.
        resultAdapter = new ResultAdapter(getApplicationContext());
        mListView.setAdapter(resultAdapter);
        // Both pull gestures are switched off, and the list shows every folder at once.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mHandler = new Handler();

        // Builds two buttons for each row: the gray one is added first, so it gets index 0
        // (rename), and the red one gets index 1 (delete), which matches the cases in
        // onMenuItemClick.
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem preItem = new SwipeMenuItem(
                        getApplicationContext());
                preItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                // Converts 90 dp to pixels, so each button has the same physical width at any
                // screen density.
                preItem.setWidth(dp2px(90));
                preItem.setTitleSize(14);
                preItem.setTitle("重命名");
                preItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(preItem);
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitleSize(14);
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(deleteItem);
            }
        };

        mListView.setMenuCreator(menuCreator);
        mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(final int curPosition, SwipeMenu menu,
                                           int index) {

                // The swipe-menu position is used as is on mSclbList, with no header offset,
                // whereas the row-click listener subtracts one.
                final DbNFlfgLbBean dbNFlfgLbBean = mSclbList.get(curPosition);
                switch (index) {

                    case 0:
                        // Rename dialog; the entered text is saved as typed, and it is not checked
                        // for being empty.
                        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(NFlfgSclbActivity.this);
                        builder.setTitle("请输入收藏文件夹名")
                                .setInputType(InputType.TYPE_CLASS_TEXT)
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {


                                        dialog.dismiss();

                                        mListView.smoothCloseMenu(curPosition);
                                    }
                                })
                                .addAction("确定", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {

                                        String lbmc = builder.getEditText().getText().toString();

                                        ContentValues values = new ContentValues();
                                        values.put("lbmc", lbmc);
                                        // Records when the folder changed, as a timestamp such as
                                        // 2000.01.31 08:05:09.
                                        values.put("updtime", DateUtil.getCurrDate("yyyy.MM.dd HH:mm:ss"));

                                        // Updates only the store row whose lbid matches this bean;
                                        // setting the name on the same bean below lets
                                        // notifyDataSetChanged redraw the new name without another
                                        // query.
                                        dbNFlfgService.updateSclb(values, "lbid=?", new String[]{String.valueOf(dbNFlfgLbBean.getLbid())});


                                        dbNFlfgLbBean.setLbmc(lbmc);
                                        resultAdapter.notifyDataSetChanged();


                                        // Slides the opened row closed once the rename is saved;
                                        // the cancel action does the same.
                                        mListView.smoothCloseMenu(curPosition);
                                        dialog.dismiss();
                                    }
                                })
                                .create(mCurrentDialogStyle).show();

                        break;

                    case 1:

                        // Allows deleting only while more than one folder exists; with a single
                        // folder, a short toast refuses instead.
                        if (mSclbList.size() > 1) {

                            new AlertDialog.Builder(NFlfgSclbActivity.this)
                                    .setTitle("删除收藏文夹会删除该收藏夹下所有收藏，是否继续？")
                                    .setIcon(R.drawable.ic_launcher_small)
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                            // Removes the folder row and then every entry stored
                                            // under the same lbid, so no entries are left pointing
                                            // at a deleted folder.
                                            dbNFlfgService.deleteSclb("lbid=?", new String[]{String.valueOf(dbNFlfgLbBean.getLbid())});
                                            dbNFlfgService.deleteSclbmx("lbid=?", new String[]{String.valueOf(dbNFlfgLbBean.getLbid())});
                                            // Removes the bean by object, not by position; while
                                            // both fields share one list, the second remove finds
                                            // nothing left to remove.
                                            mSclbList.remove(dbNFlfgLbBean);
                                            mSclbShowList.remove(dbNFlfgLbBean);


                                            resultAdapter.notifyDataSetChanged();
                                        }
                                    })
                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                        }

                                    })
                                    .create()
                                    .show();

                        } else {
                            Toast.makeText(getApplicationContext(), "至少留一个吧！", Toast.LENGTH_SHORT).show();
                        }


                        // The dialog does not block, so this closes the row right away, before the
                        // user answers and also after the toast.
                        mListView.smoothCloseMenu(curPosition);
                        break;
                }

                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by the list header
                DbNFlfgLbBean dbNFlfgLbBean = mSclbShowList.get(position - 1);


                Intent intent = new Intent();
                intent.setClass(NFlfgSclbActivity.this, NFlfgScmxActivity.class);
                // REORDER_TO_FRONT brings an existing NFlfgScmxActivity forward instead of
                // stacking a new one; the folder id is passed as a string under "_lbid".
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("_lbid", String.valueOf(dbNFlfgLbBean.getLbid()));
                intent.putExtra("_lbmc", dbNFlfgLbBean.getLbmc());
                NFlfgSclbActivity.this.startActivity(intent);

            }
        });


        Button buttonAddScTitle = (Button) findViewById(R.id.buttonAddScTitle);
        buttonAddScTitle.setOnClickListener(new ButtonAddScTitleClickListener());

    }


    /**
     * Paging state for onLoad; mFlfgCount starts at 0.
     */
    int mFlfgCount = 0;
    int pageCount = 10;

    int curPage;

    private void initData() {

        dbNFlfgService = DbNFlfgService.getInstance(getApplicationContext());

        mSclbList = dbNFlfgService.queryScLb();
        curPage = 0;
        // The page size is set to the whole folder count and curPage becomes 1, so everything
        // counts as the first page already shown.
        pageCount = mSclbList.size();
        mSclbShowList = mSclbList;
        curPage++;
        resultAdapter.notifyDataSetChanged();
    }

    private void onLoad() {
        // Appends up to pageCount rows, starting at index curPage*pageCount and stopping at
        // mFlfgCount. While mFlfgCount keeps its initial 0, the first check (for example 1*4+0 >=
        // 0) breaks at once, and nothing is added.
        for (int i = 0; i < pageCount; i++) {

            if ((curPage * pageCount + i) >= mFlfgCount) {

                break;
            }
            mSclbShowList.add(mSclbList.get(curPage * pageCount + i));
        }
        curPage++;

        resultAdapter.notifyDataSetChanged();
        // Stamps the refresh time and stops both indicators, so the header and footer return to
        // idle.
        mListView.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onRefresh() {

        // Defers onLoad by 500 ms on the main thread, so it runs after this callback returns.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 500);
    }

    private int dp2px(int dp) {

        // Scales by the display density and truncates, for example 90 dp at density 2.0 gives 180
        // px, and at 1.5 gives 135.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    private ResultAdapter resultAdapter;

    private void initComponents() {

    }

    private void initParm() {

    }


    class OnResultItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    }


    class ButtonAddScTitleClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {

            final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(NFlfgSclbActivity.this);
            builder.setTitle("请输入收藏文件夹名")
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {

                            dialog.dismiss();
                        }
                    })
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            String lbmc = builder.getEditText().getText().toString();

                            // The new id is the current largest lbid plus one, for example 5 gives
                            // 6. It is taken from the store each time, so ids stay unique across
                            // restarts.
                            DbNFlfgLbBean maxLb = dbNFlfgService.queryMaxScLb();

                            ContentValues values = new ContentValues();
                            values.put("lbid", maxLb.getLbid() + 1);
                            values.put("lbmc", lbmc);
                            values.put("level", 1);
                            values.put("sysflag", 1);
                            values.put("updtime", DateUtil.getCurrDate("yyyy.MM.dd HH:mm:ss"));
                            dbNFlfgService.insertSclb(values);


                            // Reloads all folders from the store instead of appending the new
                            // bean, so the list shows them in the order the query returns; the new
                            // list is shared by both fields again.
                            mSclbList = dbNFlfgService.queryScLb();
                            mSclbShowList = mSclbList;

                            resultAdapter.notifyDataSetChanged();

                            dialog.dismiss();
                        }
                    })
                    .create(mCurrentDialogStyle).show();
        }
    }

    class ButtonSearchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Only hides the soft keyboard.
            hideKeyBoard();
        }
    }

    class ResultAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private Context context;

        public ResultAdapter(Context context) {

            this.context = context;
            // The inflater comes from the activity, while rows are built from the application
            // context that the constructor receives.
            layoutInflater = LayoutInflater.from(NFlfgSclbActivity.this);
        }

        @Override
        public int getCount() {
            return mSclbShowList == null ? 0 : mSclbShowList.size();
        }

        @Override
        public DbNFlfgLbBean getItem(int position) {
            return mSclbShowList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            NFlfgScItem nFlfgScItem;
            // A new row view is built only when there is none to recycle; getView only ever
            // returns NFlfgScItem, so a recycled view is cast back to it.
            if (convertView == null) {
                nFlfgScItem = new NFlfgScItem(context);
                nFlfgScItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            } else {
                nFlfgScItem = (NFlfgScItem) convertView;
            }

            // Shows only the folder name; everything else about the row comes from the item
            // layout.
            nFlfgScItem.getTextTitle().setText(getItem(position).getLbmc());

            return nFlfgScItem;
        }
    }

    class NFlfgScItem extends RelativeLayout {

        private Context mContext;

        private TextView textTitle;

        public TextView getTextTitle() {
            return textTitle;
        }

        public void setTextTitle(TextView textTitle) {
            this.textTitle = textTitle;
        }

        public NFlfgScItem(Context context) {
            this(context, null, 0);
        }

        public NFlfgScItem(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public NFlfgScItem(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            mContext = context;

            // Inflating with this view as the root places the layout's children directly inside
            // this RelativeLayout, so the textTitle lookup below must come after it.
            LayoutInflater.from(mContext).inflate(R.layout.ui_nflfg_sclb_item, this);


            textTitle = (TextView) findViewById(R.id.textTitle);
        }
    }
}
