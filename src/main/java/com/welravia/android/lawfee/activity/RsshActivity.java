/*
 * Runs one case record screen: the user enters amounts and options, computes a grouped result,
 * saves, exports or soft-deletes the record through DbRsshService. create calls initParm,
 * bindComponents, initComponents and initData in that order. The intent's _id decides whether the
 * form starts blank or is filled from the stored record, and the widget fields and database
 * services must exist before any data is loaded. The year, province and city spinners drive
 * getTjsj, which fills four statistics fields from DbTjsjareaLocalService first and
 * DbTjsjareaService second; edits to those four fields set bTjsjChange so that saving can offer
 * saveTjsj. calc builds a DbRsshBean from the form, passes it to RsshUtil.caclRssh and shows the
 * returned groups, and the save and export buttons both run calc before doing anything else.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.dockingexpandablelistview.view.DockingExpandableListView;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.ExpandViewUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.MailUtil;
import com.welravia.android.lawfee.busi.RsshUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db.DbRsshBean;
import com.welravia.android.lawfee.db.DbRsshService;
import com.welravia.android.lawfee.db.DbTjsjareaLocalService;
import com.welravia.android.lawfee.db2.DbCityBean;
import com.welravia.android.lawfee.db2.DbCityService;
import com.welravia.android.lawfee.db2.DbTjsjareaBean;
import com.welravia.android.lawfee.db2.DbTjsjareaService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All state lives in instance fields shared by the inner listener classes: the widget references
 * set by bindComponents, the three spinner skip flags, bTjsjChange, the case id in _id, and the
 * last calc result in mHead, mDesc and ze, which the save and export listeners read right after
 * calling calc.
 */
public class RsshActivity extends CommonActivity {
    /**
     * Overrides CommonActivity's create hook. The order matters: initParm must set _id before
     * initData reads it, and bindComponents must fill the widget fields that initComponents and
     * initData dereference, otherwise the first field access would hit null.
     */
    @Override
    public void create() {

        // 参数初始化
        super.setContentView(R.layout.ui_rssh);
        initParm();

        // 绑定控件事件
        bindComponents();

        // 初始化默认值
        initComponents();

        // 初始化数据
        initData();
    }

    /**
     * 接收传递的参数
     */
    private void initParm() {
        // Either extra may be absent; a null or empty _id makes initData start a new case and
        // makes the save listener insert a row instead of updating one.
        Intent intent = this.getIntent();
        _id = intent.getStringExtra("_id");
        _fromId = intent.getStringExtra("_fromId");
    }

    /**
     * 绑定控件事件
     */
    private void bindComponents() {
        // 输入框
        this.editXm = (EditText) this.findViewById(R.id.editXm);
        this.spinnerHjlx = (CustomerSpinner) this.findViewById(R.id.spinnerHjlx);
        this.editYlfyze = (EditText) this.findViewById(R.id.editYlfyze);
        // MoneyWather on each amount field cuts input to two decimals, turns a lone point into
        // "0." and stops digits after a leading zero; the traced examples are in that class.
        this.editYlfyze.addTextChangedListener(new MoneyWather(this.editYlfyze));
        this.editSzygz = (EditText) this.findViewById(R.id.editSzygz);
        this.editSzngz = (EditText) this.findViewById(R.id.editSzngz);
        this.editWgzts = (EditText) this.findViewById(R.id.editWgzts);
        this.editHgrgz = (EditText) this.findViewById(R.id.editHgrgz);
        this.editHgrgz.addTextChangedListener(new MoneyWather(this.editHgrgz));
        this.editMthsf = (EditText) this.findViewById(R.id.editMthsf);
        this.editMthsf.addTextChangedListener(new MoneyWather(this.editMthsf));
        this.editMtyyf = (EditText) this.findViewById(R.id.editMtyyf);
        this.editMtyyf.addTextChangedListener(new MoneyWather(this.editMtyyf));
        this.editJtf = (EditText) this.findViewById(R.id.editJtf);
        this.editJtf.addTextChangedListener(new MoneyWather(this.editJtf));
        this.editZsf = (EditText) this.findViewById(R.id.editZsf);
        this.editZsf.addTextChangedListener(new MoneyWather(this.editZsf));
        this.spinnerScdj = (CustomerSpinner) this.findViewById(R.id.spinnerScdj);
        this.spinnerProvince = (CustomerSpinner) this.findViewById(R.id.spinnerProvince);
        // Position 0 is selected before the listener is attached; if the spinner still reports
        // that selection later, SpinnerProvinceSelectedListener returns at its position-0 check
        // without touching spinnerProvinceFirst.
        this.spinnerProvince.setSelection(0, true);
        this.spinnerProvince.setOnItemSelectedListener(new SpinnerProvinceSelectedListener());
        this.spinnerCity = (CustomerSpinner) this.findViewById(R.id.spinnerCity);
        this.spinnerCity.setSelection(0, true);
        // Same ordering for the city spinner, except that a position-0 callback in
        // SpinnerCitySelectedListener also clears spinnerCityFirst.
        this.spinnerCity.setOnItemSelectedListener(new SpinnerCitySelectedListener());
        this.spinnerSjnf = (CustomerSpinner) this.findViewById(R.id.spinnerSjnf);
        this.spinnerSjnf.setSelection(0, true);
        this.spinnerSjnf.setOnItemSelectedListener(new SpinnerSjnfSelectedListener());
        this.editSzln = (EditText) this.findViewById(R.id.editSzln);
        this.editCzkzpsr = (EditText) this.findViewById(R.id.editCzkzpsr);
        // EditTjsjTextWatcher shapes input exactly like MoneyWather and also sets bTjsjChange;
        // only these four statistics fields use it, so only they can trigger the save-statistics
        // prompt in ButtonBcClickListener.
        this.editCzkzpsr.addTextChangedListener(new EditTjsjTextWatcher(this.editCzkzpsr));
        this.editCzxfzc = (EditText) this.findViewById(R.id.editCzxfzc);
        this.editCzxfzc.addTextChangedListener(new EditTjsjTextWatcher(this.editCzxfzc));
        this.editNccsr = (EditText) this.findViewById(R.id.editNccsr);
        this.editNccsr.addTextChangedListener(new EditTjsjTextWatcher(this.editNccsr));
        this.editNcshzc = (EditText) this.findViewById(R.id.editNcshzc);
        this.editNcshzc.addTextChangedListener(new EditTjsjTextWatcher(this.editNcshzc));
        this.editMjjspc = (EditText) this.findViewById(R.id.editMjjspc);
        this.editMjjspc.addTextChangedListener(new MoneyWather(this.editMjjspc));
        this.editBfyrnl1 = (EditText) this.findViewById(R.id.editBfyrnl1);
        this.spinnerBfyrrs1 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs1);
        this.editBfyrnl2 = (EditText) this.findViewById(R.id.editBfyrnl2);
        this.spinnerBfyrrs2 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs2);
        this.editBfyrnl3 = (EditText) this.findViewById(R.id.editBfyrnl3);
        this.spinnerBfyrrs3 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs3);
        this.editBfyrnl4 = (EditText) this.findViewById(R.id.editBfyrnl4);
        this.spinnerBfyrrs4 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs4);
        this.editBfyrnl5 = (EditText) this.findViewById(R.id.editBfyrnl5);
        this.spinnerBfyrrs5 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs5);
        this.editCjfzyjf = (EditText) this.findViewById(R.id.editCjfzyjf);
        this.editCjfzyjf.addTextChangedListener(new MoneyWather(this.editCjfzyjf));
        this.editCcssf = (EditText) this.findViewById(R.id.editCcssf);
        this.editCcssf.addTextChangedListener(new MoneyWather(this.editCcssf));
        this.editQtfy = (EditText) this.findViewById(R.id.editQtfy);
        this.editQtfy.addTextChangedListener(new MoneyWather(this.editQtfy));
        this.editHxzlf = (EditText) this.findViewById(R.id.editHxzlf);
        this.editHxzlf.addTextChangedListener(new MoneyWather(this.editHxzlf));
        this.editZrf = (EditText) this.findViewById(R.id.editZrf);
        this.editZrf.addTextChangedListener(new MoneyWather(this.editZrf));
        this.editKff = (EditText) this.findViewById(R.id.editKff);
        this.editKff.addTextChangedListener(new MoneyWather(this.editKff));
        this.editSzf = (EditText) this.findViewById(R.id.editSzf);
        this.editSzf.addTextChangedListener(new MoneyWather(this.editSzf));
        this.editHgrgz2 = (EditText) this.findViewById(R.id.editHgrgz2);
        this.editHgrgz2.addTextChangedListener(new MoneyWather(this.editHgrgz2));
        this.editScxs = (EditText) this.findViewById(R.id.editScxs);
        this.checkScdjxz = (CheckBox) this.findViewById(R.id.checkScdjxz);
        this.checkGzxz = (CheckBox) this.findViewById(R.id.checkGzxz);
        this.textSzgz = (TextView) this.findViewById(R.id.textSzgz);
        // The expandable list shows calc's two result groups; calc also resizes the LinearLayout
        // that contains it, since the list's height is set from the row count.
        this.expandableListView = (DockingExpandableListView) this.findViewById(R.id.listMx);

        // 按钮
        this.textSelect = (TextView) this.findViewById(R.id.textSelect);
        this.textSelect.setOnClickListener(new TextSelectClickListener());
        this.buttonBc = (Button) this.findViewById(R.id.buttonBc);
        // Save, calculate and export all start with calc, so its validation toasts are the first
        // thing the user sees when input is incomplete; delete works only from _id.
        this.buttonBc.setOnClickListener(new ButtonBcClickListener());
        this.buttonDel = (Button) this.findViewById(R.id.buttonDel);
        this.buttonDel.setOnClickListener(new ButtonDelClickListener());
        this.buttonJs = (Button) this.findViewById(R.id.buttonJs);
        this.buttonJs.setOnClickListener(new ButtonJsClickListener());
        this.buttonExport = (Button) this.findViewById(R.id.buttonExport);
        this.buttonExport.setOnClickListener(new ButtonExportClickListener());
        // These checkbox listeners only swap widget visibility. initData and getDataById also set
        // visibility directly, because setChecked reaches the listener only when the checked state
        // really changes.
        this.checkScdjxz.setOnCheckedChangeListener(new CheckScdjxzOnCheckedChangeListener());
        this.checkGzxz.setOnCheckedChangeListener(new CheckGzxzOnCheckedChangeListener());

        // 获取城镇农村统计数据更新时间
        this.textSjgx = (TextView) this.findViewById(R.id.textSjgx);
        // Underlines the text so it looks like a link; clicking it opens the update screen and
        // closes this one.
        this.textSjgx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.textSjgx.setOnClickListener(new TextSjgxClickListener());
    }

    /**
     * 数据初始化
     */
    public void initComponents() {
        // 数据库服务
        this.dbCityService = DbCityService.getInstance(getApplicationContext());
        // Each service is obtained through getInstance with the application context: dbCityService
        // supplies location names and codes, the two Tjsjarea services supply statistics, and
        // dbRsshService stores the case records.
        this.dbTjsjareaService = DbTjsjareaService.getInstance(getApplicationContext());
        this.dbTjsjareaLocalService = DbTjsjareaLocalService.getInstance(getApplicationContext());
        this.dbRsshService = DbRsshService.getInstance(getApplicationContext());

        // 户籍类型
        CustomerSpinner spinnerHjlx = (CustomerSpinner) this.findViewById(R.id.spinnerHjlx);
        // The array is given both to setList and to the adapter. Records store the selected index
        // rather than the label, so reordering arrHjlx would change the meaning of values already
        // saved.
        spinnerHjlx.setList(arrHjlx);
        ArrayAdapter<String> hjlxAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text, arrHjlx);
        spinnerHjlx.setAdapter(hjlxAdapter);

        // 伤残等级
        CustomerSpinner spinnerScdj = (CustomerSpinner) this.findViewById(R.id.spinnerScdj);
        // arrScdj has 12 entries, so the scdj position runs from 0 to 11; that same index goes
        // into DbRsshBean for RsshUtil.caclRssh and into the saved record.
        spinnerScdj.setList(arrScdj);
        ArrayAdapter<String> scdjAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text, arrScdj);
        spinnerScdj.setAdapter(scdjAdapter);

        // 被抚养人人数
        CustomerSpinner spinnerBfyrrs1 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs1);
        // The five Bfyrrs spinners share arrRs, but each gets its own adapter instance; each saves
        // an index from 0 to 9.
        spinnerBfyrrs1.setList(arrRs);
        ArrayAdapter<String> bfyrrs1Adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text, arrRs);
        spinnerBfyrrs1.setAdapter(bfyrrs1Adapter);

        CustomerSpinner spinnerBfyrrs2 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs2);
        spinnerBfyrrs2.setList(arrRs);
        ArrayAdapter<String> bfyrrs2Adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text, arrRs);
        spinnerBfyrrs2.setAdapter(bfyrrs2Adapter);

        CustomerSpinner spinnerBfyrrs3 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs3);
        spinnerBfyrrs3.setList(arrRs);
        ArrayAdapter<String> bfyrrs3Adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text, arrRs);
        spinnerBfyrrs3.setAdapter(bfyrrs3Adapter);

        CustomerSpinner spinnerBfyrrs4 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs4);
        spinnerBfyrrs4.setList(arrRs);
        ArrayAdapter<String> bfyrrs4Adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text, arrRs);
        spinnerBfyrrs4.setAdapter(bfyrrs4Adapter);

        CustomerSpinner spinnerBfyrrs5 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs5);
        spinnerBfyrrs5.setList(arrRs);
        ArrayAdapter<String> bfyrrs5Adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text, arrRs);
        spinnerBfyrrs5.setAdapter(bfyrrs5Adapter);

        // 数据获取年份
        List<DbTjsjareaBean> listNf = this.dbTjsjareaService.queryNf();
        String[] arrNf = new String[listNf.size()];
        for (int j = 0; j < listNf.size(); j++) {
            arrNf[j] = listNf.get(j).getYear();
        }
        this.spinnerSjnf.setList(arrNf);
        ArrayAdapter<String> sjnfAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text, arrNf);
        this.spinnerSjnf.setAdapter(sjnfAdapter);

        // 省份、直辖市
        List<DbCityBean> listProvince = dbCityService.queryProvince();
        String[] arrProvince = new String[listProvince.size()];
        for (int j = 0; j < listProvince.size(); j++) {
            arrProvince[j] = listProvince.get(j).getName();
        }
        this.spinnerProvince.setList(arrProvince);
        ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text, arrProvince);
        this.spinnerProvince.setAdapter(provinceAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A null or empty _id means a new case with defaults; otherwise every field is loaded from
        // the stored record.
        if (StringUtil.isEmpty(this._id)) {

            // 户籍类型
            this.spinnerHjlx.setPosition(0);
            // 伤残等级
            this.spinnerScdj.setPosition(0);

            // 被抚养人人数
            this.spinnerBfyrrs1.setPosition(0);
            this.spinnerBfyrrs2.setPosition(0);
            this.spinnerBfyrrs3.setPosition(0);
            this.spinnerBfyrrs4.setPosition(0);
            this.spinnerBfyrrs5.setPosition(0);

            // 伤残系数
            this.checkScdjxz.setChecked(false);
            // If the boxes are already unchecked, setChecked(false) does not notify the listeners,
            // so the hidden fields are set here directly instead of relying on them.
            this.editScxs.setVisibility(View.GONE);

            // 按年工资填写
            this.checkGzxz.setChecked(false);
            this.editSzngz.setVisibility(View.GONE);

            // 默认将地区统计数据显示出来, 按照配置文件
            String year = IniUtils.getPropValue("tjsj_nf");
            // An empty ini value falls back to "0", which is position 0, and calc rejects position
            // 0 until the user picks a year. For example, a stored "3" selects the fourth entry of
            // the year list.
            int yearInt = Integer.parseInt(StringUtil.isEmpty(year) ? "0" : year);
            this.spinnerSjnf.setPosition(yearInt);

            String province = IniUtils.getPropValue("province_new");
            int provinceInt = Integer.parseInt(StringUtil.isEmpty(province) ? "0" : province);
            // The skip flags are false for a new case, so if this selection reaches
            // SpinnerProvinceSelectedListener with a non-zero position, that listener also
            // rebuilds the city list and loads statistics.
            this.spinnerProvince.setPosition(provinceInt);
            // getCity reads the province text that is selected now, so it must follow setPosition.
            getCity();

        } else {
            // getDataById sets the skip flags before restoring positions. The text it writes into
            // the four statistics fields fires EditTjsjTextWatcher, which is why bTjsjChange is
            // cleared after this branch and not before.
            getDataById();
        }

        // 默认第一个输入框上焦点
        setFocus(this.editXm);

        // 默认：统计数据未改变
        this.bTjsjChange = false;
    }

    /**
     * 设置页面标题
     */
    @Override
    public void setTitle() {
        this._title = "人身损害赔偿";
    }

    /**
     * 重新启动
     */
    @Override
    public void resume() {
    }

    /**
     * 跳转到主菜单
     */
    @Override
    public boolean gotoMainMenuBlock() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 根据ID取数据
     */
    public void getDataById() {
        // 避免页面初始化重新刷新数据
        this.spinnerProvinceFirst = true;
        // Each flag makes the matching listener ignore its next non-zero selection (the city's its
        // next selection, placeholder included), so restoring
        // saved positions does not overwrite the saved statistics with fresh lookups.
        this.spinnerCityFirst = true;
        this.spinnerSjnfFirst = true;

        // 取数据
        DbRsshBean rssh = this.dbRsshService.queryById(this._id);
        // 取统计数据
        // 数据获取年份
        this.spinnerSjnf.setPosition(rssh.getSjnf());
        // 获取省份
        this.spinnerProvince.setPosition(rssh.getProvince());
        // The city list depends on the province just restored, so it is rebuilt before the saved
        // city index is applied. A negative saved city index leaves the city spinner as getCity
        // set it.
        this.getCity();
        // 获取市区
        if (rssh.getCity() >= 0) {
            this.spinnerCity.setPosition(rssh.getCity());
        }

        this.editXm.setText(rssh.getXm());
        this.spinnerHjlx.setPosition(rssh.getHjlx());

        // Amounts are written back with two decimals and the two integer fields (wgzts, szln) with
        // none via DigitalUtil.formatMoney2. Each setText on a money field also runs MoneyWather
        // on the formatted text.
        this.editYlfyze.setText(DigitalUtil.formatMoney2(rssh.getYlfyze(), 2));
        this.editSzygz.setText(DigitalUtil.formatMoney2(rssh.getSzygz(), 2));
        this.editSzngz.setText(DigitalUtil.formatMoney2(rssh.getSzngz(), 2));
        this.editWgzts.setText(DigitalUtil.formatMoney2(rssh.getWgzts(), 0));
        this.editHgrgz.setText(DigitalUtil.formatMoney2(rssh.getHgrgz(), 2));
        this.editMthsf.setText(DigitalUtil.formatMoney2(rssh.getMthsf(), 2));
        this.editMtyyf.setText(DigitalUtil.formatMoney2(rssh.getMtyyf(), 2));
        this.editJtf.setText(DigitalUtil.formatMoney2(rssh.getJtf(), 2));
        this.editZsf.setText(DigitalUtil.formatMoney2(rssh.getZsf(), 2));

        // 伤残等级
        if (rssh.getScdj() >= 0) {
            // A negative saved scdj skips the restore and leaves the spinner where initComponents
            // put it.
            this.spinnerScdj.setPosition(rssh.getScdj());
        }

        this.editSzln.setText(DigitalUtil.formatMoney2(rssh.getSzln(), 0));
        // These four statistics fields come from the case itself rather than from a new lookup, so
        // a case keeps the figures it was saved with even if the statistics tables have changed
        // since.
        this.editCzkzpsr.setText(DigitalUtil.formatMoney2(rssh.getCzkzpsr(), 2));
        this.editCzxfzc.setText(DigitalUtil.formatMoney2(rssh.getCzxfzc(), 2));
        this.editNccsr.setText(DigitalUtil.formatMoney2(rssh.getNccsr(), 2));
        this.editNcshzc.setText(DigitalUtil.formatMoney2(rssh.getNcshzc(), 2));
        this.editMjjspc.setText(DigitalUtil.formatMoney2(rssh.getMjjspc(), 2));

        // Ages are stored and restored as raw text; the counts are spinner indexes.
        this.editBfyrnl1.setText(rssh.getBfyrnl1());
        this.spinnerBfyrrs1.setPosition(rssh.getBfyrrs1());
        this.editBfyrnl2.setText(rssh.getBfyrnl2());
        this.spinnerBfyrrs2.setPosition(rssh.getBfyrrs2());
        this.editBfyrnl3.setText(rssh.getBfyrnl3());
        this.spinnerBfyrrs3.setPosition(rssh.getBfyrrs3());
        this.editBfyrnl4.setText(rssh.getBfyrnl4());
        this.spinnerBfyrrs4.setPosition(rssh.getBfyrrs4());
        this.editBfyrnl5.setText(rssh.getBfyrnl5());
        this.spinnerBfyrrs5.setPosition(rssh.getBfyrrs5());

        this.editCjfzyjf.setText(DigitalUtil.formatMoney2(rssh.getCjfzyjf(), 2));
        this.editCcssf.setText(DigitalUtil.formatMoney2(rssh.getCcssf(), 2));
        this.editQtfy.setText(DigitalUtil.formatMoney2(rssh.getQtfy(), 2));
        this.editHxzlf.setText(DigitalUtil.formatMoney2(rssh.getHxzlf(), 2));
        this.editZrf.setText(DigitalUtil.formatMoney2(rssh.getZrf(), 2));
        this.editKff.setText(DigitalUtil.formatMoney2(rssh.getKff(), 2));
        this.editSzf.setText(DigitalUtil.formatMoney2(rssh.getSzf(), 2));

        // 指定伤残系数
        if (1 == rssh.getScdjxz()) {
            this.checkScdjxz.setChecked(true);
            this.editScxs.setVisibility(View.VISIBLE);
            this.spinnerScdj.setVisibility(View.GONE);
        } else {
            this.checkScdjxz.setChecked(false);
            this.editScxs.setVisibility(View.GONE);
            this.spinnerScdj.setVisibility(View.VISIBLE);
        }

        // 按年工资填写
        if (1 == rssh.getGzxz()) {
            this.checkGzxz.setChecked(true);
            this.editSzygz.setVisibility(View.GONE);
            this.editSzngz.setVisibility(View.VISIBLE);
        } else {
            this.checkGzxz.setChecked(false);
            this.editSzygz.setVisibility(View.VISIBLE);
            this.editSzngz.setVisibility(View.GONE);
        }

        this.editHgrgz2.setText(DigitalUtil.formatMoney2(rssh.getHgrgz2(), 2));
        // Double.valueOf(x).toString() always yields at least one decimal; for example 0.5 gives
        // "0.5" and 0 gives "0.0".
        this.editScxs.setText(Double.valueOf(rssh.getScxs()).toString());
    }

    /**
     * 计算
     */
    public boolean calc() {
        // 保存系统配置
        this.saveIni();

        // saveIni has already run, so the current year and province positions become the new
        // defaults even when the checks below stop the calculation. Position 0 on either spinner
        // is treated as no choice.
        if (this.spinnerProvince.getPosition() == 0) {
            Toast.makeText(this, "请选择省份(直辖市)", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (this.spinnerSjnf.getPosition() == 0) {
            Toast.makeText(this, "请选择统计数据年份", Toast.LENGTH_SHORT).show();
            return false;
        }

        // When DeviceUtil.getSystemStatus reports a negative status, calculation is refused once
        // the highest stored record id is above 5; for example id 6 blocks and id 5 passes, and
        // showBuyLicense is shown instead.
        if (DeviceUtil.getSystemStatus(getApplicationContext()) < 0) {
            if (this.dbRsshService.queryMaxId().getId() > 5) {
                showBuyLicense();
                return false;
            }
        }

        String scxsStr = this.editScxs.getText().toString();
        // The check runs only when the box is ticked and the field is not empty: 1 passes and 1.01
        // is refused. With the box unticked any value passes, and it is still copied into the bean
        // below.
        if (this.checkScdjxz.isChecked() && !StringUtil.isEmpty(scxsStr) && Double.parseDouble(scxsStr) > 1) {
            Toast.makeText(this, "伤残系数不能大于1", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Each empty text field becomes 0 instead of failing. Non-empty text goes straight to
        // Double.parseDouble or Integer.parseInt.
        DbRsshBean bean = new DbRsshBean();

        bean.setHjlx(this.spinnerHjlx.getPosition());
        String ylfyzeStr = this.editYlfyze.getText().toString();
        bean.setYlfyze(StringUtil.isEmpty(ylfyzeStr) ? 0 : Double.parseDouble(ylfyzeStr));
        String szygzStr = this.editSzygz.getText().toString();
        // Both wage fields are read whichever one is visible; the checkbox state travels
        // separately as gzxz.
        bean.setSzygz(StringUtil.isEmpty(szygzStr) ? 0 : Double.parseDouble(szygzStr));
        String szngzStr = this.editSzngz.getText().toString();
        bean.setSzngz(StringUtil.isEmpty(szngzStr) ? 0 : Double.parseDouble(szngzStr));
        String wgztsStr = this.editWgzts.getText().toString();
        bean.setWgzts(StringUtil.isEmpty(wgztsStr) ? 0 : Integer.parseInt(wgztsStr));

        String hgrgzStr = this.editHgrgz.getText().toString();
        bean.setHgrgz(StringUtil.isEmpty(hgrgzStr) ? 0 : Double.parseDouble(hgrgzStr));
        String hgrgz2Str = this.editHgrgz2.getText().toString();
        bean.setHgrgz2(StringUtil.isEmpty(hgrgz2Str) ? 0 : Double.parseDouble(hgrgz2Str));
        String mthsfStr = this.editMthsf.getText().toString();
        bean.setMthsf(StringUtil.isEmpty(mthsfStr) ? 0 : Double.parseDouble(mthsfStr));
        String mtyyfStr = this.editMtyyf.getText().toString();
        bean.setMtyyf(StringUtil.isEmpty(mtyyfStr) ? 0 : Double.parseDouble(mtyyfStr));
        String jtfStr = this.editJtf.getText().toString();
        bean.setJtf(StringUtil.isEmpty(jtfStr) ? 0 : Double.parseDouble(jtfStr));
        String zsfStr = this.editZsf.getText().toString();
        bean.setZsf(StringUtil.isEmpty(zsfStr) ? 0 : Double.parseDouble(zsfStr));
        bean.setScdj(this.spinnerScdj.getPosition());

        String szlnStr = this.editSzln.getText().toString();
        bean.setSzln(StringUtil.isEmpty(szlnStr) ? 0 : Integer.parseInt(szlnStr));

        String czkzpsrStr = this.editCzkzpsr.getText().toString();
        bean.setCzkzpsr(StringUtil.isEmpty(czkzpsrStr) ? 0 : Double.parseDouble(czkzpsrStr));
        String czxfzcStr = this.editCzxfzc.getText().toString();
        bean.setCzxfzc(StringUtil.isEmpty(czxfzcStr) ? 0 : Double.parseDouble(czxfzcStr));
        String nccsrStr = this.editNccsr.getText().toString();
        bean.setNccsr(StringUtil.isEmpty(nccsrStr) ? 0 : Double.parseDouble(nccsrStr));
        String ncshzcStr = this.editNcshzc.getText().toString();
        bean.setNcshzc(StringUtil.isEmpty(ncshzcStr) ? 0 : Double.parseDouble(ncshzcStr));
        String mjjspcStr = this.editMjjspc.getText().toString();
        bean.setMjjspc(StringUtil.isEmpty(mjjspcStr) ? 0 : Double.parseDouble(mjjspcStr));

        // Ages go into the bean as text; counts go in as spinner indexes 0 to 9.
        bean.setBfyrnl1(this.editBfyrnl1.getText().toString());
        bean.setBfyrrs1(this.spinnerBfyrrs1.getSelectedItemPosition());
        bean.setBfyrnl2(this.editBfyrnl2.getText().toString());
        bean.setBfyrrs2(this.spinnerBfyrrs2.getSelectedItemPosition());
        bean.setBfyrnl3(this.editBfyrnl3.getText().toString());
        bean.setBfyrrs3(this.spinnerBfyrrs3.getSelectedItemPosition());
        bean.setBfyrnl4(this.editBfyrnl4.getText().toString());
        bean.setBfyrrs4(this.spinnerBfyrrs4.getSelectedItemPosition());
        bean.setBfyrnl5(this.editBfyrnl5.getText().toString());
        bean.setBfyrrs5(this.spinnerBfyrrs5.getSelectedItemPosition());

        String cjfzyjfStr = this.editCjfzyjf.getText().toString();
        bean.setCjfzyjf(StringUtil.isEmpty(cjfzyjfStr) ? 0 : Double.parseDouble(cjfzyjfStr));
        String ccssfStr = this.editCcssf.getText().toString();
        bean.setCcssf(StringUtil.isEmpty(ccssfStr) ? 0 : Double.parseDouble(ccssfStr));
        String qtfyStr = this.editQtfy.getText().toString();
        bean.setQtfy(StringUtil.isEmpty(qtfyStr) ? 0 : Double.parseDouble(qtfyStr));
        String hxzlfStr = this.editHxzlf.getText().toString();
        bean.setHxzlf(StringUtil.isEmpty(hxzlfStr) ? 0 : Double.parseDouble(hxzlfStr));
        String zrfStr = this.editZrf.getText().toString();
        bean.setZrf(StringUtil.isEmpty(zrfStr) ? 0 : Double.parseDouble(zrfStr));
        String kffStr = this.editKff.getText().toString();
        bean.setKff(StringUtil.isEmpty(kffStr) ? 0 : Double.parseDouble(kffStr));
        String szfStr = this.editSzf.getText().toString();
        bean.setSzf(StringUtil.isEmpty(szfStr) ? 0 : Double.parseDouble(szfStr));

        // editScxs is read even while hidden, so a value typed earlier still reaches the bean when
        // scdjxz is 0.
        String scxsStr1 = this.editScxs.getText().toString();
        bean.setScxs(StringUtil.isEmpty(scxsStr1) ? 0 : Double.parseDouble(scxsStr1));

        // Checkbox states become 1 or 0. ButtonBcClickListener saves the same encoding, and
        // getDataById reads it back.
        String checkScdjxzStr = this.checkScdjxz.isChecked() ? "1" : "0";
        bean.setScdjxz(StringUtil.isEmpty(checkScdjxzStr) ? 0 : Integer.parseInt(checkScdjxzStr));

        String checkGzxzStr = this.checkGzxz.isChecked() ? "1" : "0";
        bean.setGzxz(StringUtil.isEmpty(checkGzxzStr) ? 0 : Integer.parseInt(checkGzxzStr));

        // The result list is read by fixed index: items 0 and 2 are the two group headings, items
        // 1 and 3 are their row maps, and item 4 is a Double that is stored in ze.
        ArrayList<?> list = RsshUtil.caclRssh(bean);
        this.mHead = new String[]{(String) list.get(0), (String) list.get(2)};
        this.mDesc = new ArrayList[2];
        this.mDesc[0] = (ArrayList<Map<String, String>>) list.get(1);
        this.mDesc[1] = (ArrayList<Map<String, String>>) list.get(3);

        LinearLayout linearLayoutListMx = (LinearLayout) this.findViewById(R.id.linearLayoutListMx);
        ViewGroup.LayoutParams layoutParams = linearLayoutListMx.getLayoutParams();
        // Height is 60 dp per row of the first group plus 60 dp per heading, converted to pixels.
        // Only group 0 is counted because only group 0 is expanded below; for example 7 rows and 2
        // headings give (7 + 2) * 60 = 540 dp.
        layoutParams.height = DisplayUtil.dip2px(getApplicationContext(), (mDesc != null && mDesc.length > 0 ? mDesc[0].size() * 60 : 0) + mHead.length * 60);
        linearLayoutListMx.setLayoutParams(layoutParams);

        // ExpandViewUtil.setDetail fills the list from the heading array and the matching row
        // lists. Group 0 is expanded so that its rows fill the height set above.
        ExpandViewUtil.setDetail(this, this.expandableListView, mHead, mDesc);
        this.expandableListView.expandGroup(0);

        // Unboxes the Double and truncates toward zero, so 12345.67 becomes 12345; this int is
        // what the save listener writes under "ze".
        this.ze = (int) (double) ((Double) list.get(4));

        return true;
    }

    /**
     * 保存系统配置
     */
    public void saveIni() {
        // Writes the selected year and province positions as the defaults for new cases.
        String year = String.valueOf(this.spinnerSjnf.getPosition());
        String province = String.valueOf(this.spinnerProvince.getPosition());
        // String.valueOf of an int is never empty, so both values are written every time,
        // including position 0.
        if (!StringUtil.isEmpty(year)) {
            IniUtils.setPropValue("tjsj_nf", year);
        }
        if (!StringUtil.isEmpty(province)) {
            IniUtils.setPropValue("province_new", province);
        }
    }

    /**
     * 根据省份取市区列表
     */
    public void getCity() {
        // Cities are looked up by the province's display text, so the province spinner must
        // already hold the wanted selection.
        String province = this.spinnerProvince.getText();
        List<DbCityBean> listCity = this.dbCityService.queryCity(province);
        String[] arrCity = new String[listCity.size()];
        for (int j = 0; j < listCity.size(); j++) {
            arrCity[j] = listCity.get(j).getName();
        }
        this.spinnerCity.setList(arrCity);
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text, arrCity);
        this.spinnerCity.setAdapter(cityAdapter);

        // 只有一项时不可选择
        if (arrCity.length == 1) {
            // A one-entry list leaves nothing to choose, so the spinner is disabled; saveTjsj then
            // keys its local row by the province code.
            this.spinnerCity.setEnabled(false);
        } else {
            this.spinnerCity.setEnabled(true);
        }
    }

    /**
     * 取统计数据，优先取本地保存的数据
     */
    public void getTjsj() {
        String year = this.spinnerSjnf.getText();
        String province = this.spinnerProvince.getText();
        // Does nothing while either the year text or the province text equals
        // LawFeeConst2._select_first.
        if (!LawFeeConst2._select_first.equals(province) && !LawFeeConst2._select_first.equals(year)) {
            String provinceCode = this.dbCityService.getCode(province);
            String cityCode = "";
            // City position 0 leaves cityCode empty, so the lookup uses the province code alone.
            if (this.spinnerCity.getPosition() != 0) {
                cityCode = this.dbCityService.getCode(this.spinnerCity.getText());
            }
            // A row in the local table, which saveTjsj writes, wins over the row from
            // dbTjsjareaService, so figures the user edited come back on later lookups.
            DbTjsjareaBean tjsj = this.dbTjsjareaLocalService.queryTjsj(provinceCode, cityCode, year);
            if (tjsj == null) {
                tjsj = this.dbTjsjareaService.queryTjsj(provinceCode, cityCode, year);
            }
            // Each setText fires EditTjsjTextWatcher, which sets bTjsjChange. The flag is cleared
            // only after all four fields are written, so loaded figures are not counted as user
            // edits.
            this.editCzkzpsr.setText(DigitalUtil.formatMoney2(tjsj.getCzkzpsr(), 2));
            this.editCzxfzc.setText(DigitalUtil.formatMoney2(tjsj.getCzxfzc(), 2));
            this.editNccsr.setText(DigitalUtil.formatMoney2(tjsj.getNccsr(), 2));
            this.editNcshzc.setText(DigitalUtil.formatMoney2(tjsj.getNcshzc(), 2));

            // 统计数据未改变
            this.bTjsjChange = false;
        }
    }

    /**
     * 将修改后的统计数据保存到本地
     */
    public void saveTjsj() {
        String year = this.spinnerSjnf.getText();
        String code;
        // The local row is keyed by one code: the city's when the city spinner is enabled and not
        // at position 0, otherwise the province's. For example, a province whose city list has one
        // entry disables the spinner, so the province code is used.
        if (this.spinnerCity.isEnabled() && this.spinnerCity.getPosition() != 0) {
            code = this.dbCityService.getCode(this.spinnerCity.getText());
        } else {
            code = this.dbCityService.getCode(this.spinnerProvince.getText());
        }
        // With no local row yet, a new row is inserted from the four edited fields, with ver "1".
        // Otherwise only those four columns of the existing row are updated.
        if (this.dbTjsjareaLocalService.queryTjsj(code, year) == null) {
            String provinceCode = this.dbCityService.getCode(this.spinnerProvince.getText());
            String cityCode = this.spinnerCity.getPosition() != 0 ? this.dbCityService.getCode(this.spinnerCity.getText()) : "";
            DbTjsjareaBean tjsj = this.dbTjsjareaService.queryTjsj(provinceCode, cityCode, year);
            ContentValues values = new ContentValues();
            values.put("year", year);
            values.put("city", code);
            values.put("czkzpsr", this.editCzkzpsr.getText().toString());
            values.put("czxfzc", this.editCzxfzc.getText().toString());
            values.put("nccsr", this.editNccsr.getText().toString());
            values.put("ncshzc", this.editNcshzc.getText().toString());
            // nsr is not edited on this screen, so it is copied from the dbTjsjareaService row for
            // the same location and year; the other four values are the edit fields' text as
            // typed.
            values.put("nsr", String.valueOf(tjsj.getNsr()));
            values.put("ver", "1");
            this.dbTjsjareaLocalService.insert(values);
        } else {
            ContentValues values = new ContentValues();
            values.put("czkzpsr", this.editCzkzpsr.getText().toString());
            values.put("czxfzc", this.editCzxfzc.getText().toString());
            values.put("nccsr", this.editNccsr.getText().toString());
            values.put("ncshzc", this.editNcshzc.getText().toString());
            // The update matches on the same year and code pair that the lookup above used.
            this.dbTjsjareaLocalService.update(values, "year=? and city=?", new String[]{year, code});
        }
    }

    /**
     * Swaps editSzygz and editSzngz and relabels textSzgz. calc and the save listener read both
     * fields no matter which one is visible.
     */
    class CheckGzxzOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (checkGzxz.isChecked()) {
                textSzgz.setText("受害人年工资");
                editSzygz.setVisibility(View.GONE);
                editSzngz.setVisibility(View.VISIBLE);
            } else {
                textSzgz.setText("受害人月工资");
                editSzygz.setVisibility(View.VISIBLE);
                editSzngz.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Switches between picking a grade in spinnerScdj and typing a value in editScxs. calc reads
     * both, and applies its above-1 check only while this box is ticked.
     */
    class CheckScdjxzOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (checkScdjxz.isChecked()) {
                spinnerScdj.setVisibility(View.GONE);
                editScxs.setVisibility(View.VISIBLE);
            } else {
                spinnerScdj.setVisibility(View.VISIBLE);
                editScxs.setVisibility(View.GONE);
            }
        }

    }

    /**
     * calc's boolean result is ignored here; on failure calc has already shown a toast and the
     * detail list keeps its previous content. Focus moves to editQtfy either way.
     */
    class ButtonJsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideKeyBoard();
            calc();
            setFocus(editQtfy);
        }
    }

    /**
     * Deletion is a soft delete: the record's delflag is set to "1" and the row stays in the
     * table. Cancel only closes the dialog.
     */
    class ButtonDelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideKeyBoard();
            new AlertDialog.Builder(RsshActivity.this)
                    .setTitle("系统提示")
                    .setMessage("请确认是否需要删除？")
                    .setIcon(R.drawable.ic_launcher_small)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ContentValues values = new ContentValues();
                            values.put("delflag", "1");
                            dbRsshService.update(values, "_id=?", new String[]{String.valueOf(_id)});
                            // Closes the screen right after marking the record, so the deleted
                            // case is not left open for editing.
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * A failed calc stops the export. Otherwise mHead and mDesc from that calc are turned into
     * text by MailUtil.resultToString and passed to openYm with a subject built from editXm and
     * today's date.
     */
    class ButtonExportClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (!calc()) {
                return;
            }

            // 生成邮件主题：人身损害赔偿-姓名(日期)
            String title = "人身损害赔偿-" + editXm.getText().toString() + "(" + DateUtil.getCurrDate("yyyy.MM.dd") + ")";

            // 生成邮件内容
            String result = MailUtil.resultToString(mHead, mDesc);

            openYm(title, result, "12");
        }
    }

    /**
     * Save runs calc first, so calc's checks and a fresh ze apply before anything is written. The
     * name check comes after calc, so an empty editXm still stops the save even when calc
     * succeeds.
     */
    class ButtonBcClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            hideKeyBoard();

            if (!calc()) {
                return;
            }

            // ///////////////////////////////////
            // 基础表
            // ///////////////////////////////////

            String xm = editXm.getText().toString();
            // Spinner choices are saved as index strings, and text fields as the raw text the user
            // typed rather than the numbers calc parsed.
            String hjlx = Integer.valueOf(spinnerHjlx.getSelectedItemPosition()).toString();
            String ylfyze = editYlfyze.getText().toString();
            String szygz = editSzygz.getText().toString();
            String szngz = editSzngz.getText().toString();
            String wgzts = editWgzts.getText().toString();
            String hgrgz = editHgrgz.getText().toString();
            String hgrgz2 = editHgrgz2.getText().toString();
            String mthsf = editMthsf.getText().toString();
            String mtyyf = editMtyyf.getText().toString();
            String jtf = editJtf.getText().toString();
            String zsf = editZsf.getText().toString();

            String scdj = Integer.valueOf(spinnerScdj.getSelectedItemPosition()).toString();
            String szln = editSzln.getText().toString();

            String czkzpsr = editCzkzpsr.getText().toString();
            String czxfzc = editCzxfzc.getText().toString();
            String nccsr = editNccsr.getText().toString();
            String ncshzc = editNcshzc.getText().toString();
            String mjjspc = editMjjspc.getText().toString();

            String bfyrnl1 = editBfyrnl1.getText().toString();
            String bfyrrs1 = Integer.valueOf(spinnerBfyrrs1.getSelectedItemPosition()).toString();
            String bfyrnl2 = editBfyrnl2.getText().toString();
            String bfyrrs2 = Integer.valueOf(spinnerBfyrrs2.getSelectedItemPosition()).toString();
            String bfyrnl3 = editBfyrnl3.getText().toString();
            String bfyrrs3 = Integer.valueOf(spinnerBfyrrs3.getSelectedItemPosition()).toString();
            String bfyrnl4 = editBfyrnl4.getText().toString();
            String bfyrrs4 = Integer.valueOf(spinnerBfyrrs4.getSelectedItemPosition()).toString();
            String bfyrnl5 = editBfyrnl5.getText().toString();
            String bfyrrs5 = Integer.valueOf(spinnerBfyrrs5.getSelectedItemPosition()).toString();
            String cjfzyjf = editCjfzyjf.getText().toString();
            String ccssf = editCcssf.getText().toString();
            String qtfy = editQtfy.getText().toString();
            String hxzlf = editHxzlf.getText().toString();
            String zrf = editZrf.getText().toString();
            String kff = editKff.getText().toString();
            String szf = editSzf.getText().toString();

            String scxs = editScxs.getText().toString();
            String checkScdjxz = RsshActivity.this.checkScdjxz.isChecked() ? "1" : "0";
            String checkGzxz = RsshActivity.this.checkGzxz.isChecked() ? "1" : "0";

            // Province, city and year are saved as positions, and getDataById passes these same
            // positions back to setPosition.
            String spinnerProvince = Integer.valueOf(RsshActivity.this.spinnerProvince.getSelectedItemPosition()).toString();
            String spinnerCity = Integer.valueOf(RsshActivity.this.spinnerCity.getSelectedItemPosition()).toString();
            String spinnerSjnf = Integer.valueOf(RsshActivity.this.spinnerSjnf.getSelectedItemPosition()).toString();

            // 数据校验

            if (StringUtil.isEmpty(xm)) {
                Toast.makeText(RsshActivity.this, "请输入受害人人姓名", Toast.LENGTH_SHORT).show();
                return;
            }

            ContentValues values = new ContentValues();
            values.put("xm", xm);
            values.put("hjlx", hjlx);
            values.put("ylfyze", ylfyze);
            values.put("szygz", szygz);
            values.put("szngz", szngz);
            values.put("wgzts", wgzts);
            values.put("hgrgz", hgrgz);
            values.put("hgrgz2", hgrgz2);
            values.put("mthsf", mthsf);
            values.put("mtyyf", mtyyf);
            values.put("jtf", jtf);
            values.put("zsf", zsf);
            values.put("scdj", scdj);
            values.put("szln", szln);
            values.put("czkzpsr", czkzpsr);
            values.put("czxfzc", czxfzc);
            values.put("nccsr", nccsr);
            values.put("ncshzc", ncshzc);
            values.put("mjjspc", mjjspc);
            values.put("bfyrnl1", bfyrnl1);
            values.put("bfyrrs1", bfyrrs1);
            values.put("bfyrnl2", bfyrnl2);
            values.put("bfyrrs2", bfyrrs2);
            values.put("bfyrnl3", bfyrnl3);
            values.put("bfyrrs3", bfyrrs3);
            values.put("bfyrnl4", bfyrnl4);
            values.put("bfyrrs4", bfyrrs4);
            values.put("bfyrnl5", bfyrnl5);
            values.put("bfyrrs5", bfyrrs5);
            values.put("cjfzyjf", cjfzyjf);
            values.put("ccssf", ccssf);
            values.put("qtfy", qtfy);
            values.put("hxzlf", hxzlf);
            values.put("zrf", zrf);
            values.put("kff", kff);
            values.put("szf", szf);
            values.put("ze", ze);

            values.put("scxs", scxs);
            values.put("scdjxz", checkScdjxz);
            values.put("gzxz", checkGzxz);

            values.put("province", spinnerProvince);
            values.put("city", spinnerCity);
            values.put("sjnf", spinnerSjnf);

            // A new case is inserted with delflag "0", then _id is set from
            // dbRsshService.queryMaxId(), so later saves from this screen update that row instead
            // of inserting another one.
            if (StringUtil.isEmpty(_id)) {
                values.put("delflag", "0");
                dbRsshService.insert(values);
                DbRsshBean bean = dbRsshService.queryMaxId();
                _id = String.valueOf(bean.getId());
            } else {
                dbRsshService.update(values, "_id=?", new String[]{String.valueOf(_id)});
            }

            // 是否需要用户确认
            if (bTjsjChange) {
                // The case row is already written at this point; the dialog only decides whether
                // the edited statistics also go to the local table via saveTjsj. bTjsjChange is
                // not cleared here, so a later save asks again.
                new AlertDialog.Builder(RsshActivity.this)
                        .setTitle("请确认")
                        .setMessage("统计数据发现被更改，是否要保存统计数据？")
                        .setIcon(R.drawable.ic_launcher_small)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // 保存用户确认
                                saveTjsj();

                                Toast.makeText(RsshActivity.this, "人身损害案件已保存，统计数据已保存！", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(RsshActivity.this, "人身损害案件已保存，统计数据未保存！", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .create()
                        .show();
            } else {
                Toast.makeText(RsshActivity.this, "人身损害案件已保存！", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * The city list is rebuilt before getTjsj because getTjsj reads the city spinner's position
     * and text, which must belong to the new province.
     */
    class SpinnerProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                return;
            }

            // 避免页面初始化重新刷新数据
            if (spinnerProvinceFirst) {
                spinnerProvinceFirst = false;
                return;
            }

            // 刷新市区列表
            getCity();
            // 刷新统计数据
            getTjsj();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Choosing position 0 does not reload statistics, so the fields keep the previous city's
     * figures until a non-zero city, the province or the year changes.
     */
    class SpinnerCitySelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            if (position == 0) {
                spinnerCityFirst = false;
                return;
            }

            // 避免页面初始化重新刷新数据
            if (spinnerCityFirst) {
                spinnerCityFirst = false;
                return;
            }

            // 刷新统计数据
            getTjsj();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Reloads the four statistics fields for the chosen year; position 0 leaves them unchanged.
     */
    class SpinnerSjnfSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            if (position == 0) {
                return;
            }

            // 避免页面初始化重新刷新数据
            if (spinnerSjnfFirst) {
                spinnerSjnfFirst = false;
                return;
            }

            // 按所选年份刷新统计数据
            getTjsj();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Opens RsshcxActivity, bringing an existing instance in the task to the front, and finishes
     * this screen without saving.
     */
    class TextSelectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 隐藏虚拟键盘
            hideKeyBoard();

            Intent intent = new Intent();
            intent.setClass(RsshActivity.this, RsshcxActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Applies the same input shaping as MoneyWather to the four statistics fields and, in
     * addition, records that they were edited.
     */
    class EditTjsjTextWatcher implements TextWatcher {
        private EditText edit;

        public EditTjsjTextWatcher(EditText edit) {
            this.edit = edit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Every change that the leading-zero rule does not revert sets bTjsjChange, including
            // text written by getTjsj and getDataById; this is why getTjsj and initData clear the
            // flag afterwards.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    edit.setText(s);
                    edit.setSelection(s.length());
                }
            }

            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                edit.setText(s);
                edit.setSelection(2);
            }

            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    edit.setText(s.subSequence(0, 1));
                    edit.setSelection(1);
                    // Returning here skips setting bTjsjChange in this call, but the setText above
                    // runs the watcher again on "0", which passes every check and does set it.
                    return;
                }
            }

            // 统计数据已改变
            bTjsjChange = true;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Opens AboutUpdateActivity with REORDER_TO_FRONT and finishes this screen, so any unsaved
     * input on it is lost.
     */
    class TextSjgxClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 隐藏虚拟键盘
            hideKeyBoard();

            Intent intent = new Intent();
            intent.setClass(RsshActivity.this, AboutUpdateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shapes an amount field while the user types. A setText inside onTextChanged re-enters this
     * watcher with the corrected text, and the corrected text then passes every check.
     */
    class MoneyWather implements TextWatcher {
        private EditText edit;

        public MoneyWather(EditText edit) {
            this.edit = edit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Example: "12.345" has 6 - 1 - 2 = 3 digits after the point, so it is cut to indexOf
            // + 3 = 5 characters, "12.34", and the cursor moves to the end.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    edit.setText(s);
                    edit.setSelection(s.length());
                }
            }

            // A lone "." becomes "0." with the cursor after the point. The check below then sees
            // "0." and leaves it alone.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                edit.setText(s);
                edit.setSelection(2);
            }

            // A leading zero may be followed only by a point: "05" is reset to "0" with the cursor
            // at 1, while "0.5" passes. Text such as "50" is untouched because it does not start
            // with 0.
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    edit.setText(s.subSequence(0, 1));
                    edit.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private EditText editXm;
    private CustomerSpinner spinnerHjlx;

    private EditText editYlfyze;
    private EditText editSzygz;
    private EditText editSzngz;
    private EditText editWgzts;
    private EditText editHgrgz;
    private EditText editMthsf;
    private EditText editMtyyf;
    private EditText editJtf;
    private EditText editZsf;
    private CustomerSpinner spinnerScdj;
    private EditText editSzln;
    private EditText editCzkzpsr;
    private EditText editCzxfzc;
    private EditText editNccsr;
    private EditText editNcshzc;
    private EditText editMjjspc;

    private EditText editBfyrnl1;
    private CustomerSpinner spinnerBfyrrs1;
    private EditText editBfyrnl2;
    private CustomerSpinner spinnerBfyrrs2;
    private EditText editBfyrnl3;
    private CustomerSpinner spinnerBfyrrs3;
    private EditText editBfyrnl4;
    private CustomerSpinner spinnerBfyrrs4;
    private EditText editBfyrnl5;
    private CustomerSpinner spinnerBfyrrs5;

    private EditText editCjfzyjf;
    private EditText editCcssf;
    private EditText editQtfy;
    private EditText editHxzlf;
    private EditText editZrf;
    private EditText editKff;
    private EditText editSzf;

    private Button buttonBc;
    private Button buttonDel;
    private Button buttonJs;

    private CheckBox checkScdjxz;
    // 伤残系数
    private EditText editScxs;
    private TextView textSzgz;
    private EditText editHgrgz2;
    private CheckBox checkGzxz;

    private DockingExpandableListView expandableListView;
    private Button buttonExport;

    /**
     * Set by calc from item 4 of the RsshUtil.caclRssh result and written by the save listener; it
     * stays 0 until a calc succeeds.
     */
    private int ze;

    private TextView textSelect;

    private DbRsshService dbRsshService;

    /**
     * 待操作案子Id
     */
    private String _id;

    private String _fromId;

    /**
     * Saved records hold index 0 or 1 of this array in hjlx.
     */
    private String[] arrHjlx = new String[]{"城镇户口", "农村户口"};

    /**
     * 12 entries, so scdj indexes run from 0 to 11.
     */
    private String[] arrScdj = new String[]{"不构成伤残", "十级", "九级", "八级", "七级", "六级", "五级", "四级", "三级", "二级", "一级", "死亡"};
    /**
     * 10 entries; the spinner index, 0 to 9, is what gets saved and passed to calc, not the number
     * in the label.
     */
    private String[] arrRs = {"仅伤残1人", "2人", "3人", "4人", "5人", "6人", "7人", "8人", "9人", "10人"};

    // //////////////////////////////////////////////////////////////////////////
    // 省份、城市、统计数据年份
    // //////////////////////////////////////////////////////////////////////////
    private CustomerSpinner spinnerProvince;
    /**
     * getCity rebuilds its contents whenever the province changes and disables it when the list
     * has a single entry.
     */
    private CustomerSpinner spinnerCity;
    private CustomerSpinner spinnerSjnf;

    /**
     * Skip flags that the three spinner listeners consume. Only getDataById sets them to true, so
     * a new case never skips a lookup.
     */
    private boolean spinnerProvinceFirst = false;
    private boolean spinnerCityFirst = false;
    private boolean spinnerSjnfFirst = false;

    private DbCityService dbCityService;
    private DbTjsjareaService dbTjsjareaService;
    private DbTjsjareaLocalService dbTjsjareaLocalService;

    private TextView textSjgx;

    // 统计数据是否有更改，有则需要用户进行确认
    private boolean bTjsjChange = false;

    // 计算结果明细
    String[] mHead;
    /**
     * Two row lists that pair with mHead. calc builds them and export reads them, and both stay
     * null until the first successful calc.
     */
    ArrayList<Map<String, String>>[] mDesc;
}
