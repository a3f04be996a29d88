/*
 * Shows a screen where the user can insert extra text rows below any row and remove inserted rows
 * again. Each row's EditText, add button and delete button are kept in three parallel lists, all
 * at the same index. create sets the layout, binds buttonJs, registers the layout's default box as
 * row 0 and wires its add button. An add click inserts a row after the clicked one, and a delete
 * click removes that row from the lists and from llContentView at the same position. buttonJs logs
 * the text of every row in list order.
 */
package com.welravia.android.lawfee.activity;

import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class TestActivity extends CommonActivity {

    //region 常量定义
    private   int btnIDIndex=1000;

    //endregion

    //region 控件定义
    //button:计算
    @BindView(R.id.buttonJs)
    Button buttonJs;

    @Override
    public boolean gotoMainMenuBlock() {
        return false;
    }



    /**
     * One EditText per row, at the same index as that row's buttons in listIBTNAdd and
     * listIBTNDel. Index 0 is the default box from the layout.
     */
    private ArrayList<EditText> list=new ArrayList<EditText>();

    

    /**
     * Height in pixels of the default box, measured when its add button is clicked. Every inserted
     * box is given this height.
     */
    private int iETContentHeight=0;
    /**
     * Default box height divided by 80, used to scale margins and padding. For example, a
     * 160-pixel box gives 2.0, so each spacing of 5 becomes 10 pixels.
     */
    private float fDimRatio = 1.0f;
    private LinearLayout llContentView;//内容容器
    private EditText etContent1;//默认内容
    private LinkedList<ImageButton> listIBTNAdd;//增加内容
    private LinkedList<ImageButton> listIBTNDel;//删除内容



    //endregion
    /**
     * 创建view
     */
    @Override
    public void create() {
        // The layout must be set before the binding and findViewById calls that follow, because
        // they look up views in it.
        super.setContentView(R.layout.ui_test);

        initParm();
        bindComponents();
        initComponents();
        initData();
    }





    /**
     * 绑定控件
     */
    private void bindComponents() {
        //绑定组件id
        ButterKnife.bind(this);
    }

    /**
     * 初始化控件
     */
    private void initComponents() {
        ButterKnife.bind(this);
        // The default box becomes row 0, and inserted rows are placed relative to it.
        list.add((EditText) findViewById(R.id.et_content1));
        this.initCtrl();

        buttonJs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs each row's text in list order, which matches the rows' order in
                // llContentView because inserts and deletes use the same index for both.
                for (int i=0; i<list.size(); i++) {
                    Log.e("XXXXXXXX", list.get(i).getText().toString());
                }
            }
        });
    }
    /**
     * 设置title
     */
    @Override
    public void setTitle() {
        _title = "工作提醒一览";
    }

    /**
     * 回收时的动作
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 恢复时的动作
     */
    @Override
    public void resume() { }
    /**
     * 初始化变量
     */
    private void initParm() {
    }

    /**
     * 初始化数据
     */
    private void initData() {
    }
    /**
     * Registers the default row: its add button goes at index 0 of listIBTNAdd, and it gets no
     * delete button, so that row can never be removed.
     */
    private void initCtrl() {
        llContentView = (LinearLayout) this.findViewById(R.id.content_view);
        etContent1 = (EditText) this.findViewById(R.id.et_content1);
        listIBTNAdd = new LinkedList<ImageButton>();
        listIBTNDel = new LinkedList<ImageButton>();

        ImageButton ibtnAdd;
        ibtnAdd = (ImageButton) findViewById(R.id.ibn_add1);
        ibtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据默认输入框的实际高度计算尺寸比例
                iETContentHeight = etContent1.getHeight();
                // Measured at click time, after layout, so the height is real. Inserted rows reuse
                // this value, and they can only exist after this handler has run once.
                fDimRatio = iETContentHeight / 80f;
                addContent(v);
            }
        });
        listIBTNAdd.add(ibtnAdd);
        // The null placeholder keeps listIBTNDel aligned with the other lists. deleteContent never
        // matches it, because its argument is non-null.
        listIBTNDel.add(null);
    }
    /**
     * Inserts a new row directly below the row whose add button is v. Does nothing if v is null or
     * is not a registered add button.
     */
    private void addContent(View v) {
        if(v == null) return;

        int ibtnIndex = -1;
        // Finds the clicked button by identity, which gives the position of its row.
        for(int i=0; i<listIBTNAdd.size(); i++) {
            if(listIBTNAdd.get(i) == v) {
                ibtnIndex = i;
                break;
            }
        }
        if(ibtnIndex < 0) return;

        // Moves one past the clicked row so the new row goes below it. For example, clicking row 0
        // in [default, A] inserts at 1, and A shifts to 2.
        ibtnIndex++;
        //增加区域
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams llpdEdit = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llpdEdit.setMargins(0, (int) (fDimRatio * 5), 0, 0);
        ll.setLayoutParams(llpdEdit);
        ll.setBackgroundColor(Color.argb(255, 162, 205, 90));

        ll.setPadding((int) (fDimRatio * 5), (int) (fDimRatio * 5),
                (int) (fDimRatio * 5), (int) (fDimRatio * 5));
        ll.setOrientation(LinearLayout.VERTICAL);


        //增加输入区域
        EditText et = new EditText(this);
        LinearLayout.LayoutParams llpd = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,iETContentHeight);
        et.setLayoutParams(llpd);
        et.setBackgroundColor(Color.argb(255, 255, 255, 255));
        et.setGravity(Gravity.LEFT);
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et.setPadding((int) (fDimRatio * 5), 0, 0, 0);
        et.setTextSize(16);
        et.setId(10000+listIBTNAdd.size());
        ll.addView(et);
        // The same index is used for list, both button lists and llContentView, so all four stay
        // aligned.
        list.add(ibtnIndex, et);

        //增加操作按钮区
        RelativeLayout rl = new RelativeLayout(this);
        RelativeLayout.LayoutParams rlpd = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setPadding(0, (int) (fDimRatio * 5), 0, 0);
        rl.setLayoutParams(rlpd);

        //增加按钮区
        ImageButton ibtnAdd = new ImageButton(this);
        RelativeLayout.LayoutParams rlpdAdd = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlpdAdd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ibtnAdd.setLayoutParams(rlpdAdd);
        ibtnAdd.setBackgroundResource(R.drawable.btn_add_crossn);
        // Each inserted add button takes the current btnIDIndex, which starts at 1000, so its
        // row's delete button can be positioned relative to it.
        ibtnAdd.setId(btnIDIndex);
        ibtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addContent(v);
            }
        });
        rl.addView(ibtnAdd);
        listIBTNAdd.add(ibtnIndex, ibtnAdd);

        //增加删除按钮区
        ImageButton ibtnDel = new ImageButton(this);
        ibtnDel.setBackgroundResource(R.drawable.btn_add_crossn);
        RelativeLayout.LayoutParams rlpdDel = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlpdDel.setMargins(0, 0, (int) (fDimRatio * 5), 0);
        // Places the delete button to the left of this row's add button, found through the id
        // assigned above.
        rlpdDel.addRule(RelativeLayout.LEFT_OF, btnIDIndex);
        ibtnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteContent(v);
            }
        });
        rl.addView(ibtnDel, rlpdDel);
        listIBTNDel.add(ibtnIndex, ibtnDel);
        ll.addView(rl);
        llContentView.addView(ll, ibtnIndex);
        // Advances the id so the next row's add button gets a new one.
        btnIDIndex++;
    }
    /**
     * Removes the row whose delete button is v, from all three lists and from llContentView at the
     * same index. The default row has no delete button, so it always stays.
     */
    private void deleteContent(View v) {
        if(v == null) return;

        int ibtnIndex = -1;
        for(int i=0; i<listIBTNDel.size(); i++) {
            if(listIBTNDel.get(i) == v) {
                ibtnIndex = i;
                break;
            }
        }
        if(ibtnIndex < 0) return;

        listIBTNAdd.remove(ibtnIndex);
        listIBTNDel.remove(ibtnIndex);
        list.remove(ibtnIndex);
        llContentView.removeViewAt(ibtnIndex);
    }
}
