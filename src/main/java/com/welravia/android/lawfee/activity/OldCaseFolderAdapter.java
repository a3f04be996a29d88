/*
 * Builds a two-section grid menu in which each section has a header title from arrHead, one cell
 * per title in the matching row of arrItemTitle, and a blank footer. The sectioned base adapter
 * reads the layout's shape from getSectionCount and getItemCountForSection, then calls the create
 * and bind hooks here. Each time an item view is created, the cell width is recomputed from the
 * screen width and the column count. The bind step reuses that width to size the icon, and it maps
 * each section and position to an activity class and an icon that the item holder receives through
 * render.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravia.android.control.sectionedrecyclerview.MenuFooterViewHolder;
import com.welravia.android.control.sectionedrecyclerview.MenuHeaderViewHolder;
import com.welravia.android.control.sectionedrecyclerview.MenuItemViewHolder;
import com.welravia.android.control.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DisplayUtil;

import java.util.HashMap;

/**
 * （菜单适配器）
 */
public class OldCaseFolderAdapter extends SectionedRecyclerViewAdapter<MenuHeaderViewHolder, MenuItemViewHolder, MenuFooterViewHolder> {
    /**
     * Set by the constructor and used for inflating layouts, loading drawables and reading screen
     * metrics.
     */
    protected Context context = null;

    /**
     * Header标题数组
     */
    protected String[] arrHead = {
            "单机版功能",
            "系统工具",
    };

    /**
     * 每个块菜单的标题数组
     */
    protected String[][] arrItemTitle = {
            {
                    "人损赔偿",
                    "工伤赔偿",
                    "案件录入",
                    "案件查询",
                    "案件统计",
                    "办案记录",
                    "待办一览",
            },
            {
                    "单机转网络",
            },
    };

    /**
     * 屏幕最大列数
     */
    private int colCount;

    /**
     * 屏幕条目里的宽度
     */
    private int itemWidth;

    /**
     * Constructor
     *
     * @param context
     */

    public OldCaseFolderAdapter(Context context, int colcnt) {
        // colcnt must be positive, because calcItemWdith divides by it.
        this.context = context;
        colCount = colcnt;
    }

    @Override
    protected int getItemCountForSection(int section) {
        return arrItemTitle[section].length;
    }

    @Override
    protected int getSectionCount() {
        return arrHead.length;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected MenuHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.ui_main_menu_header, parent, false);
        return new MenuHeaderViewHolder(view);
    }

    @Override
    protected MenuFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.ui_main_menu_footer, parent, false);
        return new MenuFooterViewHolder(view);
    }

    @Override
    protected MenuItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The width is recalculated on every item creation, so newly created cells pick up the
        // current screen width; onBindItemViewHolder later sizes the icon from the same itemWidth.
        calcItemWdith(context);
        View view = getLayoutInflater().inflate(R.layout.ui_main_menu_item, parent, false);

        // 重新格式化微件宽度
        LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // Forcing the container to the computed width makes colCount cells plus their margins fill
        // one row.
        params.width = itemWidth;
        container.setLayoutParams(params);

        // 重新设置标题风格
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        return new MenuItemViewHolder(context, view);
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Every section gets a footer, which onBindSectionFooterViewHolder fills with a single
        // space.
        return true;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(MenuHeaderViewHolder holder, int section) {
        holder.render(arrHead[section]);
    }

    @Override
    protected void onBindSectionFooterViewHolder(MenuFooterViewHolder holder, int section) {
        holder.render(" ");
    }

    @Override
    protected void onBindItemViewHolder(MenuItemViewHolder holder, int section, int relativePosition) {
        // A position with no case below leaves item_class and item_draw null; item_map stays empty
        // for every cell.
        Drawable item_draw = null;
        HashMap<String, String> item_map = new HashMap<String, String>();
        @SuppressWarnings("rawtypes")
        Class item_class = null;

        if (section == 0) {                            // 单机版功能
            switch (relativePosition) {
                case 0:
                    item_class = RsshActivity.class;
                    item_draw = context.getResources().getDrawable(R.drawable.menu_tool_rspc);
                    break;
                case 1:
                    item_class = GspcActivity.class;
                    item_draw = context.getResources().getDrawable(R.drawable.menu_tool_gspc);
                    break;
                case 2:
                    item_class = AjlrActivity.class;
                    item_draw = context.getResources().getDrawable(R.drawable.menu_aj_ajlr);
                    break;
                case 3:
                    item_class = AjcxActivity.class;
                    item_draw = context.getResources().getDrawable(R.drawable.menu_aj_ajcx);
                    break;
                case 4:
                    item_class = AjtjActivity.class;
                    item_draw = context.getResources().getDrawable(R.drawable.menu_aj_ajtj);
                    break;
                case 5:
                    item_class = AjrzActivity.class;
                    item_draw = context.getResources().getDrawable(R.drawable.menu_aj_bajl);
                    break;
                case 6:
                    item_class = DbylActivity.class;
                    item_draw = context.getResources().getDrawable(R.drawable.menu_aj_dbyl);
                    break;
            }
        }

        if (section == 1) {                            // 系统工具
            if (relativePosition == 0) {
                item_class = AboutUploadActivity.class;
                item_draw = context.getResources().getDrawable(R.drawable.menu_self_bak);
            }
        }

        // 生成图标
        if (item_draw != null) {
            // The icon is a square half the cell width, so a 240 px cell gets a 120 by 120 px
            // icon.
            item_draw.setBounds(0, 0, itemWidth / 2, itemWidth / 2);
        }

        holder.render(arrItemTitle[section][relativePosition], item_draw, item_class, item_map);
    }

    private void calcItemWdith(Context context) {
        int width = DisplayUtil.getScreenWidth(context);       // 屏幕宽度
        int margin = DisplayUtil.dip2px(context, 8);           // 边距

        // The screen width minus colCount + 1 margin gaps is split among colCount cells using
        // integer division. For example, a 1080 px screen with a 24 px margin and 4 columns gives
        // (1080 - 24 * 5) / 4 = 240 px.
        itemWidth = (width - (margin * (colCount + 1))) / colCount;
    }
}
