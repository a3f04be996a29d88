/*
 * Supplies a sectioned grid menu to the recycler. arrHead gives the section headers and
 * arrItemTitle gives the item labels. onBindItemViewHolder maps each (section, position) pair to a
 * target activity class, optional string extras and an icon, then passes all four to
 * MenuItemViewHolder.render. Cells are sized by calcItemWdith from the screen width and colCount,
 * and that same itemWidth later sizes the icons, so an item holder must be created before any item
 * is bound. Every section gets a blank footer, and LawFeeConst2._appChekcing hides the last
 * section.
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
import com.welravia.android.lawfee.busi.LawFeeConst2;

import java.util.HashMap;
import java.util.Map;

/**
 * The generic arguments fix the header, item and footer holder types. The protected hooks below
 * count sections and items and create and bind each kind of row.
 */
public class MainMenuAdapter extends SectionedRecyclerViewAdapter<MenuHeaderViewHolder, MenuItemViewHolder, MenuFooterViewHolder> {

    /**
     * Pixel width of one grid cell. calcItemWdith writes it on every onCreateItemViewHolder call,
     * and onBindItemViewHolder reads it to size the icon; it stays 0 until the first item holder
     * is created.
     */
    private int itemWidth;
    /**
     * Number of columns the screen width is split across. It is a divisor in calcItemWdith, so 0
     * would throw ArithmeticException there.
     */
    private int colCount;

    /**
     * Used for inflation, resources and screen metrics. arrHead and arrItemTitle below must stay
     * in step: row i of arrItemTitle holds the items under header i, and the switch cases in
     * onBindItemViewHolder index the same rows by position, so moving a label without moving its
     * case pairs the label with another screen and icon.
     */
    protected Context context = null;
    /** Section Name */
    protected String[] arrHead = {"法律法规", "计算工具", "案件管理", "系统相关", "常用网站链接"};
    /** Item Name */
    protected String[][] arrItemTitle = {
            {"法律法规", "我的收藏", "我看过的", "最新发布", "量刑速查", "司法考试", "参数设定"},
            {"律 师 费", "诉 讼 费", "个税计算", "利息计算", "利率查询",  "日期计算", "人损赔偿","工伤赔偿","仲裁费", "医保计算", "拍卖佣金", "司法鉴定费"},
            {"案件录入", "案件查询", "案件统计", "办案记录", "待办一览", "团队合作", "提醒管理", "绑定微信", "单机版功能"},
            {"用户中心", "服务订阅", "版本更新", "使用电脑", "常见问题", "信息反馈", "软件分享", "关于我们"},
            {"裁判文书网", "全国法院被执行人信息查询", "全国企业信用信息公示系统",
             "全国组织机构代码管理中心", "法院公告查询", "失信被执行人查询","中国专利查询",
             "企业查询", "自定义网站"}
    };

    /**
     * colCount is used only to size cells and must be positive.
     */
    public MainMenuAdapter(Context context, int colCount) {
        this.context = context;
        this.colCount = colCount;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Counts come straight from the title rows: 7, 12, 9, 8 and 9 items for sections 0 to 4. A
        // title added without a matching switch case shows with a null icon and null target class.
        return arrItemTitle[section].length;
    }

    @Override
    protected int getSectionCount() {
        // With five headers, a true flag gives 4, so the links section at index 4 is never shown.
        // Only the last entry is dropped, so the section to hide must stay last in arrHead.
        if (LawFeeConst2._appChekcing){// 审核版本时
           return arrHead.length - 1;
        } else {
            return arrHead.length;
        }
    }

    @Override
    protected boolean hasFooterInSection(int sectiontIndex) {
        // Every section, including the last shown one, ends with a footer row.
        return true;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected MenuHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, since the recycler adds
        // the view itself.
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
        // The width is recomputed on every holder creation, so new cells follow the current screen
        // width. This call also sets itemWidth before onBindItemViewHolder reads it.
        calcItemWdith(context);

        View view = getLayoutInflater().inflate(R.layout.ui_main_menu_item, parent, false);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
        // Forces the container's width to the computed cell width, overriding the width given in
        // the layout file.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = itemWidth;
        container.setLayoutParams(params);

        TextView title = (TextView)view.findViewById(R.id.title);
        // Text size is fixed at 12 dp and centred both ways here rather than in the layout.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        title.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);

        return new MenuItemViewHolder(context, view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(MenuHeaderViewHolder holder, int section) {
        holder.render(arrHead[section]);
    }

    @Override
    protected void onBindSectionFooterViewHolder(MenuFooterViewHolder holder, int section) {
        // Footers carry no label, so a single space is passed in place of text.
        holder.render(" ");
    }

    @Override
    protected void onBindItemViewHolder(MenuItemViewHolder holder, int section, int position) {
        // Entries that need no extras keep this empty map. A position with no case leaves
        // destClazz and drawable null.
        Map<String, String> destParams = new HashMap<String, String>();
        Class<?> destClazz = null;
        Drawable drawable = null;
        // （法律法规）
        if (section == 0) {
            switch (position) {
                case 0:// 法律法规
                    // Positions 0, 2 and 3 all open NFlfgListActivity and differ only in _flag,
                    // "1", "2" or "3".
                    destParams.put("_flag", "1");
                    destClazz = NFlfgListActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_flfg_flfg);
                    break;
                case 1:// 我的收藏
                    destClazz = NFlfgSclbActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_flfg_wdsc);
                    break;
                case 2:// 我看过的
                    destParams.put("_flag", "2");
                    destClazz = NFlfgListActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_flfg_read);
                    break;
                case 3:// 最新发布
                    destParams.put("_flag", "3");
                    destClazz = NFlfgListActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_flfg_zxfb);
                    break;
                case 4:// 量刑速查
                    destClazz = LxscActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_flfg_cyzm);
                    break;
                case 5:// 司法考试
                    destClazz = NFlfgSfkslbActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_flfg_sfks);
                    break;
                case 6:// 参数设定
                    destClazz = NFlfgSetActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_flfg_set);
                    break;
            }
        }
        // （计算工具）
        if (section == 1) {
            // Calculator entries pass no extras; each maps to its own activity and icon.
            switch (position) {
                case 0:// 律师费
                    destClazz = LsfActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_tool_lsf);
                    break;
                case 1:// 诉讼费
                    destClazz = SsfActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_tool_ssf);
                    break;
                case 2:// 个税计算
                    destClazz = GsjsActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_tool_gsjs);
                    break;
                case 3:// 利息计算
                    destClazz = LxjsActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_tool_lxjs);
                    break;
                case 4://利率查询
                    destClazz = LxcxActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_tool_llcx);
                    break;
                case 5://日期计算
                    destClazz = SsrqActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_tool_rqjs);
                    break;
                case 6:// 人损赔偿
                    destClazz = NRsshActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_tool_rspc_n);
                    break;
                case 7:// 工伤赔偿
                    destClazz = NGspcActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_tool_gspc_n);
                    break;
                case 8:// 仲裁费
                    destClazz = ZcfActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_tool_zcf);
                    break;
                case 9:// 医保计算
                    destClazz = YbjsActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_tool_ybjs);
                    break;
                case 10:// 拍卖佣金
                    destClazz = PmyjActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_tool_pmyj);
                    break;
                case 11:// 司法鉴定费
                    destClazz = SfjdfActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_tool_sfjdf);
                    break;
            }
        }
        // （案件管理）
        if (section == 2) {
            switch (position) {
                case 0:// 案件录入
                    destClazz = NAjlrActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_aj_ajlr_n);
                    break;
                case 1:// 案件查询
                    destClazz = NAjcxActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_aj_ajcx_n);
                    break;
                case 2:// 案件统计
                    destClazz = NAjtjActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_aj_ajtj_n);
                    break;
                case 3:// 办案记录
                    destClazz = NAjrzActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_aj_bajl_n);
                    break;
                case 4:// 待办一览
                    destClazz = NDbylActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_aj_dbyl_n);
                    break;
                case 5:// 团队合作
                    destClazz = WorkGroupActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_aj_tdgl);
                    break;
                case 6:// 提醒管理
                    destClazz = NGztxActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_aj_gztx);
                    break;
                case 7:// 绑定微信
                    destClazz = BindWxActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_aj_wx);
                    break;
                case 8:// 单机版功能
                    destClazz = OldCaseFolderActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_aj_djb);
                    break;
            }
        }
        // （系统相关）
        if (section == 3) {
            switch (position) {
                case 0:// 用户中心
                    destClazz = AboutActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_self_yhzx);
                    break;
                case 1:// 服务订阅
                    destClazz = AboutPurchaseServiceActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_self_rjjh);
                    break;
                case 2:// 版本更新
                    destClazz = AboutUpdateActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_self_bbgx);
                    break;
                case 3:// 使用电脑
                    destClazz = MyComputerActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_self_sydn);
                    break;
                case 4:// 常见问题
                    // Web entries open WebContainerNoToolActivity with _title, _javaScriptEnabled
                    // "0" and an _url built from LawFeeConst2._frontUrl plus a path. Position 7
                    // builds its URL from LawFeeConst2._lawData_html instead.
                    destParams.put("_title", "常见问题");
                    destParams.put("_url", LawFeeConst2._frontUrl + "/comm/cjwt.html");
                    destParams.put("_javaScriptEnabled", "0");
                    destClazz = WebContainerNoToolActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_self_cjwt);
                    break;
                case 5:// 信息反馈
                    destClazz = AboutFkActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_self_xxfk);
                    break;
                case 6:// 软件分享
                    destParams.put("_title", "软件分享");
                    destParams.put("_url", LawFeeConst2._frontUrl + "/comm/rjfx.html");
                    destParams.put("_javaScriptEnabled", "0");
                    destClazz = WebContainerNoToolActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_self_rjfx);
                    break;
                case 7:// 关于我们
                    destParams.put("_title", "关于我们");
                    destParams.put("_url", LawFeeConst2._lawData_html + "/company.html");
                    destParams.put("_javaScriptEnabled", "0");
                    destClazz = WebContainerNoToolActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_self_gywm);
                    break;
            }
        }
        // （常用网站）
        if (section == 4) {
            switch (position) {
                case 0:// 裁判文书网
                    // Positions 0 to 7 all open WebContainerLink2Activity and differ only in
                    // _fgid: 500, then 502 through 508. Position 8 opens LinkActivity with no
                    // extras.
                    destParams.put("_fgid", "500");
                    destClazz = WebContainerLink2Activity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_link_openlaw);
                    break;
                case 1:// 全国法院被执行人信息查询
                    destParams.put("_fgid", "502");
                    destClazz = WebContainerLink2Activity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_link_bzxr);
                    break;
                case 2:// 全国企业信用信息公示系统
                    destParams.put("_fgid", "503");
                    destClazz = WebContainerLink2Activity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_link_xycx);
                    break;
                case 3:// 全国组织机构代码管理中心
                    destParams.put("_fgid", "504");
                    destClazz = WebContainerLink2Activity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_link_zzjg);
                    break;
                case 4:// 法院公告查询
                    destParams.put("_fgid", "505");
                    destClazz = WebContainerLink2Activity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_link_fygg);
                    break;
                case 5:// 失信被执行人查询
                    destParams.put("_fgid", "506");
                    destClazz = WebContainerLink2Activity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_link_sx);
                    break;
                case 6:// 中国专利查询
                    destParams.put("_fgid", "507");
                    destClazz = WebContainerLink2Activity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_link_zgzl);
                    break;
                case 7:// 企业查询
                    destParams.put("_fgid", "508");
                    destClazz = WebContainerLink2Activity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_link_qycx);
                    break;
                case 8:// 自定义网站
                    destClazz = LinkActivity.class;
                    drawable = context.getResources().getDrawable(R.drawable.menu_link_self);
                    break;
            }
        }
        // The icon gets square bounds half the cell wide, for example 120 by 120 in a 240-pixel
        // cell. The null check covers positions that matched no case.
        if (drawable != null)
            drawable.setBounds(0, 0, itemWidth / 2, itemWidth / 2);
        // The holder receives the label, icon, target class and extras; launching the target is
        // left to it.
        holder.render(arrItemTitle[section][position], drawable, destClazz, destParams);
    }

    private void calcItemWdith(Context context) {
        int width = DisplayUtil.getScreenWidth(context);
        // Leaves colCount + 1 gaps, one on each side of every column, then splits the rest evenly.
        // For example, a screen width of 1080, dip2px(context, 8) returning 24 and colCount 4 give
        // (1080 - 24 * 5) / 4 = 240. Integer division drops any remainder.
        itemWidth = (width - DisplayUtil.dip2px(context, 8) * (colCount + 1)) / colCount;
    }

}
