/*
 * Runs a compensation calculation form: spinners are filled from the local city and statistics
 * databases, an existing record is fetched from the server when an id arrives in the intent, and
 * the fields are passed to RsshUtil.caclRssh, whose two-group breakdown is shown in an expandable
 * list. create must run initParm before bindComponents, because whether the province, city and
 * year listeners are attached at once depends on _id; for an edited record getDataById attaches
 * them after the response. The spinner*First flags and bTjsjChange are shared by the listeners,
 * getTjsj, saveTjsj and the text watchers: the flags let restored positions pass without reloading
 * statistics, and bTjsjChange decides whether edited statistic figures reach the local table on
 * save. Load, save and delete go through MapRequest calls queued on Netroid once authRequest
 * allows them, and both save and export rerun calc first.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextPaint;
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

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.dockingexpandablelistview.view.DockingExpandableListView;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.ExpandViewUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.MailUtil;
import com.welravia.android.lawfee.busi.RsshUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db.DbRsshBean;
import com.welravia.android.lawfee.db.DbTjsjareaLocalService;
import com.welravia.android.lawfee.db2.DbCityBean;
import com.welravia.android.lawfee.db2.DbCityService;
import com.welravia.android.lawfee.db2.DbTjsjareaBean;
import com.welravia.android.lawfee.db2.DbTjsjareaService;
import com.welravia.android.lawfee.entity.Gspc;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.entity.Rssh2;
import com.welravia.android.lawfee.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The form passes spinner positions, not their texts, to the calculator and to the server, so the
 * order of the arrays below is part of the stored data.
 */
public class NRsshActivity extends CommonActivity {

	/**
	 * Two household types; the selected index is sent as hjlx and read back with setPosition, so
	 * reordering the array changes what saved records mean.
	 */
	private String arrHjlx[] = { "城镇户口", "农村户口" };
	/**
	 * Twelve entries indexed 0 to 11; calc passes the position as scdj, and getDataById restores
	 * it only when the stored value is not negative.
	 */
	private String arrScdj[] = { "不构成伤残", "十级","九级","八级","七级","六级","五级","四级","三级","二级","一级","死亡" };
	/**
	 * Ten choices shared by all five bfyrrs spinners; calc and save read getSelectedItemPosition,
	 * so the first entry is stored as 0.
	 */
	private String arrRs[] = { "仅伤者1人", "2人", "3人", "4人", "5人","6人", "7人","8人","9人","10人" };
	private EditText editXm;
	private CustomerSpinner spinnerHjlx;
	private EditText editCzkzpsr;
	private EditText editCzxfzc;
	private EditText editNccsr;
	private EditText editNcshzc;
	private EditText editSzln;
	private EditText editHgrgz;
	private EditText editMthsf;
	private EditText editMtyyf;
	private EditText editJtf;
	private EditText editZsf;
	private EditText editBfyrnl1;
	private EditText editBfyrnl2;
	private EditText editBfyrnl3;
	private CustomerSpinner spinnerScdj;
	private EditText editCjfzyjf;
	private EditText editCcssf;
	private EditText editWgzts;
	private EditText editQtfy;
	private DockingExpandableListView expandableListView;
	private TextView textSelect;
	private Button buttonBc;
	private Button buttonDel;
	private Button buttonJs;
	private Button buttonExport;
	private DbCityService dbCityService;
	private CustomerSpinner spinnerProvince;
	private CustomerSpinner spinnerCity;
	private CustomerSpinner spinnerSjnf;
	/**
	 * Set to true by getDataById so that each listener ignores one selection after a record is
	 * restored; the listeners below differ in how position 0 treats the flag.
	 */
	private boolean spinnerProvinceFirst = false;
	private boolean spinnerCityFirst = false;
	private boolean spinnerSjnfFirst = false;
	private TextView textSjgx;
	private DbTjsjareaService dbTjsjareaService;
	private DbTjsjareaLocalService dbTjsjareaLocalService;
	private EditText editYlfyze;
	private EditText editHgrgz2;
	private EditText editScxs;
	private CheckBox checkScdjxz;
	private CheckBox checkGzxz;
	private TextView textSzgz;
	private EditText editMjjspc;
	private EditText editHxzlf;
	private EditText editZrf;
	private EditText editKff;
	private EditText editSzf;
	/**
	 * Raised by EditTjsjTextWatcher when one of the four statistic fields changes and cleared
	 * whenever getTjsj, initData or a loaded record rewrites them; save calls saveTjsj only while
	 * it is true.
	 */
	private boolean bTjsjChange = false;
	private CustomerSpinner spinnerBfyrrs1;
	private CustomerSpinner spinnerBfyrrs2;
	private CustomerSpinner spinnerBfyrrs3;
	private CustomerSpinner spinnerBfyrrs4;
	private CustomerSpinner spinnerBfyrrs5;
	private EditText editBfyrnl4;
	private EditText editBfyrnl5;
	private EditText editSzygz;
	private EditText editSzngz;
	
	private String _id; // 待处理的id
	private String _fromId;
	/**
	 * Record returned by the last load, insert or update; its id, rsid and loginTelno are copied
	 * into update requests.
	 */
	private Rssh2 dbRsshBean = null;
	/**
	 * Total from the last successful calc, truncated to an int and sent as ze when saving.
	 */
	private int ze;

	/**
	 * Row lists and headers built by calc; export reads them, so they keep the previous result
	 * until calc runs again.
	 */
	ArrayList<Map<String, String>>[] mDesc;
	String[] mHead;
	
	@Override
	public void create() {
		super.setContentView(R.layout.ui_rssh);

		initParm();
		bindComponents();
		initComponents();
        initData();

	}

	/**
	 * A missing extra gives null, and every branch below tests _id with StringUtil.isEmpty to
	 * choose between a new and an edited record.
	 */
	private void initParm(){
		Intent intent = getIntent();
		_id = intent.getStringExtra("_id");
		_fromId = intent.getStringExtra("_fromId");
	}
	
	/**
	 * Only view lookup and listener wiring happen here; the spinners receive their lists later in
	 * initComponents.
	 */
	private void bindComponents() {
		// 受害人姓名
		editXm = (EditText) this.findViewById(R.id.editXm);
		spinnerHjlx = (CustomerSpinner) this.findViewById(R.id.spinnerHjlx);
		editYlfyze = (EditText) this.findViewById(R.id.editYlfyze);
		// Money fields get MoneyWather, which limits input to two decimals and a single leading
		// zero but does not mark the statistics as changed.
		editYlfyze.addTextChangedListener(new MoneyWather(editYlfyze));
		editSzygz = (EditText) this.findViewById(R.id.editSzygz);
		editSzngz = (EditText) this.findViewById(R.id.editSzngz);
		editWgzts = (EditText) this.findViewById(R.id.editWgzts);
		editHgrgz = (EditText) this.findViewById(R.id.editHgrgz);
		editHgrgz.addTextChangedListener(new MoneyWather(editHgrgz));
		editMthsf = (EditText) this.findViewById(R.id.editMthsf);
		editMthsf.addTextChangedListener(new MoneyWather(editMthsf));
		editMtyyf = (EditText) this.findViewById(R.id.editMtyyf);
		editMtyyf.addTextChangedListener(new MoneyWather(editMtyyf));
		editJtf = (EditText) this.findViewById(R.id.editJtf);
		editJtf.addTextChangedListener(new MoneyWather(editJtf));
		editZsf = (EditText) this.findViewById(R.id.editZsf);
		editZsf.addTextChangedListener(new MoneyWather(editZsf));
		spinnerScdj = (CustomerSpinner) this.findViewById(R.id.spinnerScdj);

		spinnerProvince = (CustomerSpinner) this.findViewById(R.id.spinnerProvince);
		// For a new record the listener is attached right after position 0 is selected; for an
		// edited record getDataById attaches it once the server data is in.
		if (StringUtil.isEmpty(_id)) {
			spinnerProvince.setSelection(0, true);
			spinnerProvince.setOnItemSelectedListener(new SpinnerProvinceSelectedListener());
		}
		spinnerCity = (CustomerSpinner) this.findViewById(R.id.spinnerCity);
		if (StringUtil.isEmpty(_id)) {
			spinnerCity.setSelection(0, true);
			spinnerCity.setOnItemSelectedListener(new SpinnerCitySelectedListener());
		}
		spinnerSjnf = (CustomerSpinner) this.findViewById(R.id.spinnerSjnf);
		// When editing, the year listener is attached with the province's once the record arrives,
		// so the first layout's report of the placeholder cannot use up spinnerSjnfFirst.
		spinnerSjnf.setSelection(0, true);
		if (StringUtil.isEmpty(_id)) {
			spinnerSjnf.setOnItemSelectedListener(new SpinnerSjnfSelectedListener());
		}

		editSzln = (EditText) this.findViewById(R.id.editSzln);
		editCzkzpsr = (EditText) this.findViewById(R.id.editCzkzpsr);
		// The four statistic fields use EditTjsjTextWatcher instead, so a user edit raises
		// bTjsjChange and later triggers saveTjsj on save.
		editCzkzpsr.addTextChangedListener(new EditTjsjTextWatcher(editCzkzpsr));
		editCzxfzc = (EditText) this.findViewById(R.id.editCzxfzc);
		editCzxfzc.addTextChangedListener(new EditTjsjTextWatcher(editCzxfzc));
		editNccsr = (EditText) this.findViewById(R.id.editNccsr);
		editNccsr.addTextChangedListener(new EditTjsjTextWatcher(editNccsr));
		editNcshzc = (EditText) this.findViewById(R.id.editNcshzc);
		editNcshzc.addTextChangedListener(new EditTjsjTextWatcher(editNcshzc));
		editMjjspc = (EditText) this.findViewById(R.id.editMjjspc);
		editMjjspc.addTextChangedListener(new MoneyWather(editMjjspc));
		editBfyrnl1 = (EditText) this.findViewById(R.id.editBfyrnl1);
		spinnerBfyrrs1 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs1);
		editBfyrnl2 = (EditText) this.findViewById(R.id.editBfyrnl2);
		spinnerBfyrrs2 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs2);
		editBfyrnl3 = (EditText) this.findViewById(R.id.editBfyrnl3);
		spinnerBfyrrs3 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs3);
		editBfyrnl4 = (EditText) this.findViewById(R.id.editBfyrnl4);
		spinnerBfyrrs4 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs4);
		editBfyrnl5 = (EditText) this.findViewById(R.id.editBfyrnl5);
		spinnerBfyrrs5 = (CustomerSpinner) this.findViewById(R.id.spinnerBfyrrs5);
		editCjfzyjf = (EditText) this.findViewById(R.id.editCjfzyjf);
		editCjfzyjf.addTextChangedListener(new MoneyWather(editCjfzyjf));
		editCcssf = (EditText) this.findViewById(R.id.editCcssf);
		editCcssf.addTextChangedListener(new MoneyWather(editCcssf));
		editQtfy = (EditText) this.findViewById(R.id.editQtfy);
		editQtfy.addTextChangedListener(new MoneyWather(editQtfy));
		editHxzlf = (EditText) this.findViewById(R.id.editHxzlf);
		editHxzlf.addTextChangedListener(new MoneyWather(editHxzlf));
		editZrf = (EditText) this.findViewById(R.id.editZrf);
		editZrf.addTextChangedListener(new MoneyWather(editZrf));
		editKff = (EditText) this.findViewById(R.id.editKff);
		editKff.addTextChangedListener(new MoneyWather(editKff));
		editSzf = (EditText) this.findViewById(R.id.editSzf);
		editSzf.addTextChangedListener(new MoneyWather(editSzf));
		
		editHgrgz2 = (EditText) this.findViewById(R.id.editHgrgz2);
		editHgrgz2.addTextChangedListener(new MoneyWather(editHgrgz2));
		editScxs = (EditText) this.findViewById(R.id.editScxs);
		checkScdjxz = (CheckBox) this.findViewById(R.id.checkScdjxz);
		checkGzxz = (CheckBox) this.findViewById(R.id.checkGzxz);
		textSzgz = (TextView) this.findViewById(R.id.textSzgz);

		expandableListView = (DockingExpandableListView) this.findViewById(R.id.listMx);
		textSelect = (TextView) this.findViewById(R.id.textSelect);
		textSelect.setOnClickListener(new TextSelectClickListener());

		buttonBc = (Button) this.findViewById(R.id.buttonBc);
		buttonBc.setOnClickListener(new ButtonBcClickListener());
		buttonDel = (Button) this.findViewById(R.id.buttonDel);
		buttonDel.setOnClickListener(new ButtonDelClickListener());
		buttonJs = (Button) this.findViewById(R.id.buttonJs);
		buttonJs.setOnClickListener(new ButtonJsClickListener());
		buttonExport = (Button) this.findViewById(R.id.buttonExport);
		buttonExport.setOnClickListener(new ButtonExportClickListener());
		
		checkScdjxz.setOnCheckedChangeListener(new CheckScdjxzOnCheckedChangeListener());
		checkGzxz.setOnCheckedChangeListener(new CheckGzxzOnCheckedChangeListener());
		
		textSjgx = (TextView)findViewById(R.id.textSjgx);
        TextPaint tp = textSjgx.getPaint();
        // setFlags replaces the paint's whole flag set with the underline flag.
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textSjgx.setOnClickListener(new TextSjgxClickListener());
	}

	/**
	 * 初始化下拉框资料
	 */
	public void initComponents() {

		// getTjsj, saveTjsj and getCity depend on these three services being set here before any
		// listener can fire.
		dbCityService = DbCityService.getInstance(getApplicationContext());
		dbTjsjareaService = DbTjsjareaService.getInstance(getApplicationContext());
		dbTjsjareaLocalService = DbTjsjareaLocalService.getInstance(getApplicationContext());

		// This local lookup returns the same view as the spinnerHjlx field, so the list and
		// adapter set here apply to the field too.
		CustomerSpinner spinnerHjlx = (CustomerSpinner)findViewById(R.id.spinnerHjlx);
		spinnerHjlx.setList(arrHjlx);
		ArrayAdapter adapterHjlx  = new ArrayAdapter<String>(this, R.layout.spinner_text, arrHjlx);
		spinnerHjlx.setAdapter(adapterHjlx);
		
		CustomerSpinner spinnerScdj = (CustomerSpinner)findViewById(R.id.spinnerScdj);
		spinnerScdj.setList(arrScdj);
		ArrayAdapter adapterScdj  = new ArrayAdapter<String>(this, R.layout.spinner_text, arrScdj);
		spinnerScdj.setAdapter(adapterScdj);
		
		CustomerSpinner spinnerBfyrrs1 = (CustomerSpinner)findViewById(R.id.spinnerBfyrrs1);
		spinnerBfyrrs1.setList(arrRs);
		ArrayAdapter adapterBfyrrs1  = new ArrayAdapter<String>(this, R.layout.spinner_text, arrRs);
		spinnerBfyrrs1.setAdapter(adapterBfyrrs1);
		CustomerSpinner spinnerBfyrrs2 = (CustomerSpinner)findViewById(R.id.spinnerBfyrrs2);
		spinnerBfyrrs2.setList(arrRs);
		ArrayAdapter adapterBfyrrs2  = new ArrayAdapter<String>(this, R.layout.spinner_text, arrRs);
		spinnerBfyrrs2.setAdapter(adapterBfyrrs2);
		CustomerSpinner spinnerBfyrrs3 = (CustomerSpinner)findViewById(R.id.spinnerBfyrrs3);
		spinnerBfyrrs3.setList(arrRs);
		ArrayAdapter adapterBfyrrs3  = new ArrayAdapter<String>(this, R.layout.spinner_text, arrRs);
		spinnerBfyrrs3.setAdapter(adapterBfyrrs3);
		CustomerSpinner spinnerBfyrrs4 = (CustomerSpinner)findViewById(R.id.spinnerBfyrrs4);
		spinnerBfyrrs4.setList(arrRs);
		ArrayAdapter adapterBfyrrs4  = new ArrayAdapter<String>(this, R.layout.spinner_text, arrRs);
		spinnerBfyrrs4.setAdapter(adapterBfyrrs4);
		CustomerSpinner spinnerBfyrrs5 = (CustomerSpinner)findViewById(R.id.spinnerBfyrrs5);
		spinnerBfyrrs5.setList(arrRs);
		ArrayAdapter adapterBfyrrs5  = new ArrayAdapter<String>(this, R.layout.spinner_text, arrRs);
		spinnerBfyrrs5.setAdapter(adapterBfyrrs5);
		
        // Years come from queryNf in its returned order; saved records and the tjsj_nf value store
        // the index into this list, so a change in order shifts which year they point to.
        List<DbTjsjareaBean> listTjsjarea = dbTjsjareaService.queryNf();
		String[] arrNf = new String[listTjsjarea.size()];
		for (int i = 0; i < listTjsjarea.size(); i++) {
			arrNf[i] = listTjsjarea.get(i).getYear();
		}
		spinnerSjnf.setList(arrNf);
		ArrayAdapter adapterNf  = new ArrayAdapter<String>(this, R.layout.spinner_text, arrNf);
		spinnerSjnf.setAdapter(adapterNf);

		// Province positions are likewise stored in records and in province_new, so they rely on
		// queryProvince keeping its order.
		List<DbCityBean> listProvince = dbCityService.queryProvince();
		String[] arrProvince = new String[listProvince.size()];
		for (int i = 0; i < listProvince.size(); i++) {
			arrProvince[i] = listProvince.get(i).getName();
		}
		spinnerProvince.setList(arrProvince);
		ArrayAdapter adapterProvince  = new ArrayAdapter<String>(this, R.layout.spinner_text, arrProvince);
		spinnerProvince.setAdapter(adapterProvince);
	}

	private void initData() {
		this.showCaseMove();
		// For a new record the year and province indexes saved by saveIni are restored; a missing
		// value falls back to 0, the position calc rejects.
		if (StringUtil.isEmpty(_id)) {
			this.spinnerHjlx.setPosition(0);
			this.spinnerScdj.setPosition(0);
			this.spinnerBfyrrs1.setPosition(0);
			this.spinnerBfyrrs2.setPosition(0);
			this.spinnerBfyrrs3.setPosition(0);
			this.spinnerBfyrrs4.setPosition(0);
			this.spinnerBfyrrs5.setPosition(0);
			this.checkScdjxz.setChecked(false);
			this.editScxs.setVisibility(View.GONE);
			this.checkGzxz.setChecked(false);
			this.editSzngz.setVisibility(View.GONE);
			String tjsj_nf = IniUtils.getPropValue("tjsj_nf");
			if (StringUtil.isEmpty(tjsj_nf)) {
				tjsj_nf = "0";
			}
			// Integer.parseInt expects the plain integer text that saveIni writes; any other text
			// throws here.
			int nPosition = Integer.parseInt(tjsj_nf);
			this.spinnerSjnf.setPosition(nPosition);

			String province_new = IniUtils.getPropValue("province_new");
			if (StringUtil.isEmpty(province_new)) {
				province_new = "0";
			}
			nPosition = Integer.parseInt(province_new);

			spinnerProvince.setPosition(nPosition);
			// getCity fills the city spinner for the restored province; without it the city
			// spinner would have no list for this province.
			this.getCity();
		} else {
			// For an edit the fields are filled asynchronously when the response arrives.
			getDataById();
		}
		
		this.setFocus(this.editXm);
		// Clears any change flag raised while the fields above were set, so an untouched form does
		// not overwrite the local statistics on save; for an edit this runs before the response,
		// which clears it again.
		bTjsjChange = false;
	}

	@Override
	public void setTitle() {
		this._title = "人身损害赔偿";
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	public void resume() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Fetches one record by _id and copies each of its values into the form.
	 */
	public void getDataById() {
		// These flags make each spinner listener swallow its next real selection (the city's also
		// its placeholder one), so the positions restored from the loaded record do not trigger
		// getTjsj and overwrite the saved statistic figures with database values.
		spinnerProvinceFirst = true;
		spinnerCityFirst = true;
		spinnerSjnfFirst = true;

		// getLocalInfo supplies the base request map for code r02, to which the record id is
		// added.
		HashMap<String, String> requestMap = getLocalInfo("r02");
		requestMap.put("id", _id);
		MapRequest _request = new MapRequest("/rssh2/getById",
				requestMap, new NetroidListener<JSONObject>(this) {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						// The JSON is reparsed with fastjson into Result<Rssh2>; only code 200
						// fills the form, any other code shows the server message.
						Result _result = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), new TypeReference<Result<Rssh2>>() {});
						if (_result.getCode() == 200) {
							dbRsshBean = ((Rssh2)_result.getResult());
							
							// Listeners are attached only now, after the flags were set, so the
							// restored year, province and city positions are swallowed instead of
							// reloading statistics.
							spinnerSjnf.setOnItemSelectedListener(new SpinnerSjnfSelectedListener());
							spinnerSjnf.setPosition(dbRsshBean.getSjnf());
							spinnerProvince.setOnItemSelectedListener(new SpinnerProvinceSelectedListener());
							// An empty stored province gives position -1; Integer.valueOf throws
							// on text that is not a number.
							spinnerProvince.setPosition(StringUtil.isEmpty(dbRsshBean.getProvince())?-1:Integer.valueOf(dbRsshBean.getProvince()));
							// getCity must run after the province position is set and before the
							// city position, because it builds the city list from the province
							// text.
							getCity();
							spinnerCity.setOnItemSelectedListener(new SpinnerCitySelectedListener());
							// An empty stored city leaves the city spinner where getCity left it.
							if (!StringUtil.isEmpty(dbRsshBean.getCity())) {
								spinnerCity.setPosition(StringUtil.isEmpty(dbRsshBean.getCity())?-1:Integer.valueOf(dbRsshBean.getCity()));
							}
							
							editXm.setText(dbRsshBean.getXm());
							spinnerHjlx.setPosition(dbRsshBean.getHjlx());
							editYlfyze.setText(DigitalUtil.formatMoney2(dbRsshBean.getYlfyze(),2));
							editSzygz.setText(DigitalUtil.formatMoney2(dbRsshBean.getSzygz(),2));
							editSzngz.setText(DigitalUtil.formatMoney2(dbRsshBean.getSzngz(),2));
							// Day and year-count fields are formatted with zero decimals, money
							// fields with two.
							editWgzts.setText(DigitalUtil.formatMoney2(dbRsshBean.getWgzts(),0));
							editHgrgz.setText(DigitalUtil.formatMoney2(dbRsshBean.getHgrgz(),2));
							editMthsf.setText(DigitalUtil.formatMoney2(dbRsshBean.getMthsf(),2));
							editMtyyf.setText(DigitalUtil.formatMoney2(dbRsshBean.getMtyyf(),2));
							editJtf.setText(DigitalUtil.formatMoney2(dbRsshBean.getJtf(),2));
							editZsf.setText(DigitalUtil.formatMoney2(dbRsshBean.getZsf(),2));
							// A negative scdj leaves the grade spinner at its current position.
							if (dbRsshBean.getScdj()>=0) {
								spinnerScdj.setPosition(dbRsshBean.getScdj());
							}
							editSzln.setText(DigitalUtil.formatMoney2(dbRsshBean.getSzln(),0));
							editCzkzpsr.setText(DigitalUtil.formatMoney2(dbRsshBean.getCzkzpsr(),2));
							editCzxfzc.setText(DigitalUtil.formatMoney2(dbRsshBean.getCzxfzc(),2));
							editNccsr.setText(DigitalUtil.formatMoney2(dbRsshBean.getNccsr(),2));
							editNcshzc.setText(DigitalUtil.formatMoney2(dbRsshBean.getNcshzc(),2));
							editMjjspc.setText(DigitalUtil.formatMoney2(dbRsshBean.getMjjspc(),2));
							editBfyrnl1.setText(dbRsshBean.getBfyrnl1());
							spinnerBfyrrs1.setPosition(dbRsshBean.getBfyrrs1());
							editBfyrnl2.setText(dbRsshBean.getBfyrnl2());
							spinnerBfyrrs2.setPosition(dbRsshBean.getBfyrrs2());
							editBfyrnl3.setText(dbRsshBean.getBfyrnl3());
							spinnerBfyrrs3.setPosition(dbRsshBean.getBfyrrs3());
							editBfyrnl4.setText(dbRsshBean.getBfyrnl4());
							spinnerBfyrrs4.setPosition(dbRsshBean.getBfyrrs4());
							editBfyrnl5.setText(dbRsshBean.getBfyrnl5());
							spinnerBfyrrs5.setPosition(dbRsshBean.getBfyrrs5());
							editCjfzyjf.setText(DigitalUtil.formatMoney2(dbRsshBean.getCjfzyjf(),2));
							editCcssf.setText(DigitalUtil.formatMoney2(dbRsshBean.getCcssf(),2));
							editQtfy.setText(DigitalUtil.formatMoney2(dbRsshBean.getQtfy(),2));
							editHxzlf.setText(DigitalUtil.formatMoney2(dbRsshBean.getHxzlf(),2));
							editZrf.setText(DigitalUtil.formatMoney2(dbRsshBean.getZrf(),2));
							editKff.setText(DigitalUtil.formatMoney2(dbRsshBean.getKff(),2));
							editSzf.setText(DigitalUtil.formatMoney2(dbRsshBean.getSzf(),2));
							
							// Visibility is also set directly, since setChecked calls the checkbox
							// listeners only when the state actually changes.
							if (dbRsshBean.getScdjxz() == 1) {
								checkScdjxz.setChecked(true);
								editScxs.setVisibility(View.VISIBLE);
								spinnerScdj.setVisibility(View.GONE);
							} else {
								checkScdjxz.setChecked(false);
								editScxs.setVisibility(View.GONE);
								spinnerScdj.setVisibility(View.VISIBLE);
							}
							if (dbRsshBean.getGzxz() == 1) {
								checkGzxz.setChecked(true);
								editSzygz.setVisibility(View.GONE);
								editSzngz.setVisibility(View.VISIBLE);
							} else {
								checkGzxz.setChecked(false);
								editSzygz.setVisibility(View.VISIBLE);
								editSzngz.setVisibility(View.GONE);
							}
							editHgrgz2.setText(DigitalUtil.formatMoney2(dbRsshBean.getHgrgz2(),2));
							// scxs goes through Double.toString rather than formatMoney2, so 0.35
							// shows as 0.35 and 1 shows as 1.0.
							editScxs.setText(Double.valueOf(dbRsshBean.getScxs()).toString());
							// The setText calls above fire EditTjsjTextWatcher and raise
							// bTjsjChange; clearing it keeps loaded statistics from being written
							// back unless the user edits them.
							bTjsjChange = false;
						} else {
							simpleAlert("系统错误", _result.getMessage());
						}
					}
				});
		// The request is queued only when authRequest allows it; otherwise nothing is sent and the
		// form stays unfilled.
		if(this.authRequest(_request)) {
			Netroid.add(_request);
		}
	}

	/**
	 * Validates the form, runs the calculation and shows the breakdown; it returns false without
	 * computing when a check fails, which save and export rely on to stop.
	 */
	public boolean calc() {
		// saveIni runs before validation, so even a rejected attempt stores the current year and
		// province positions.
		saveIni();
		// Position 0 of both spinners is treated as nothing chosen.
		if (this.spinnerProvince.getPosition() == 0) {
			Toast.makeText(this, "请选择省份(直辖市)", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (this.spinnerSjnf.getPosition() == 0) {
			Toast.makeText(this, "请选择统计数据年份", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		String strScxs = this.editScxs.getText().toString();
		// The limit applies only while the coefficient checkbox is on: 1.2 is rejected, 1 passes.
		// Text that Double.parseDouble cannot read throws instead of showing a message.
		if (checkScdjxz.isChecked() && !StringUtil.isEmpty(strScxs) && Double.parseDouble(strScxs)>1) {
			Toast.makeText(this, "伤残系数不能大于1", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// This local bean shadows the dbRsshBean field; it only carries the input to RsshUtil and
		// is not stored.
		DbRsshBean dbRsshBean = new DbRsshBean();
		dbRsshBean.setHjlx(this.spinnerHjlx.getPosition()); 
		String ylfyze = this.editYlfyze.getText().toString();
		// Each empty field becomes 0, so RsshUtil always receives numbers; filled fields go
		// through parseDouble or parseInt.
		dbRsshBean.setYlfyze(StringUtil.isEmpty(ylfyze)?0.00:Double.parseDouble(ylfyze)); 
		String szygz = this.editSzygz.getText().toString();
		dbRsshBean.setSzygz(StringUtil.isEmpty(szygz)?0.00:Double.parseDouble(szygz)); 
		String szngz = this.editSzngz.getText().toString();
		dbRsshBean.setSzngz(StringUtil.isEmpty(szngz)?0.00:Double.parseDouble(szngz)); 
		String wgzts = this.editWgzts.getText().toString();
		dbRsshBean.setWgzts(StringUtil.isEmpty(wgzts)?0:Integer.parseInt(wgzts)); 
		String hgrgz = this.editHgrgz.getText().toString();
		dbRsshBean.setHgrgz(StringUtil.isEmpty(hgrgz)?0.00:Double.parseDouble(hgrgz)); 
		
		String hgrgz2 = this.editHgrgz2.getText().toString();
		dbRsshBean.setHgrgz2(StringUtil.isEmpty(hgrgz2)?0.00:Double.parseDouble(hgrgz2)); 
		
		String mthsf = this.editMthsf.getText().toString();
		dbRsshBean.setMthsf(StringUtil.isEmpty(mthsf)?0.00:Double.parseDouble(mthsf)); 
		String mtyyf = this.editMtyyf.getText().toString();
		dbRsshBean.setMtyyf(StringUtil.isEmpty(mtyyf)?0.00:Double.parseDouble(mtyyf));
		String jtf = this.editJtf.getText().toString();
		dbRsshBean.setJtf(StringUtil.isEmpty(jtf)?0.00:Double.parseDouble(jtf)); 
		String zsf = this.editZsf.getText().toString();
		dbRsshBean.setZsf(StringUtil.isEmpty(zsf)?0.00:Double.parseDouble(zsf)); 
		dbRsshBean.setScdj(this.spinnerScdj.getPosition()); 
		String szln = this.editSzln.getText().toString();
		dbRsshBean.setSzln(StringUtil.isEmpty(szln)?0:Integer.parseInt(szln)); 
		String czkzpsr = this.editCzkzpsr.getText().toString();
		dbRsshBean.setCzkzpsr(StringUtil.isEmpty(czkzpsr)?0.00:Double.parseDouble(czkzpsr)); 
		String czxfzc = this.editCzxfzc.getText().toString();
		dbRsshBean.setCzxfzc(StringUtil.isEmpty(czxfzc)?0.00:Double.parseDouble(czxfzc)); 
		String nccsr = this.editNccsr.getText().toString();
		dbRsshBean.setNccsr(StringUtil.isEmpty(nccsr)?0.00:Double.parseDouble(nccsr)); 
		String ncshzc = this.editNcshzc.getText().toString();
		dbRsshBean.setNcshzc(StringUtil.isEmpty(ncshzc)?0.00:Double.parseDouble(ncshzc)); 
		String mjjspc = this.editMjjspc.getText().toString();
		dbRsshBean.setMjjspc(StringUtil.isEmpty(mjjspc)?0.00:Double.parseDouble(mjjspc)); 
		
		dbRsshBean.setBfyrnl1(this.editBfyrnl1.getText().toString()); 
		// These spinners are read with getSelectedItemPosition, while the others use
		// CustomerSpinner.getPosition.
		dbRsshBean.setBfyrrs1(this.spinnerBfyrrs1.getSelectedItemPosition()); 
		dbRsshBean.setBfyrnl2(this.editBfyrnl2.getText().toString()); 
		dbRsshBean.setBfyrrs2(this.spinnerBfyrrs2.getSelectedItemPosition()); 
		dbRsshBean.setBfyrnl3(this.editBfyrnl3.getText().toString()); 
		dbRsshBean.setBfyrrs3(this.spinnerBfyrrs3.getSelectedItemPosition());
		dbRsshBean.setBfyrnl4(this.editBfyrnl4.getText().toString()); 
		dbRsshBean.setBfyrrs4(this.spinnerBfyrrs4.getSelectedItemPosition()); 
		dbRsshBean.setBfyrnl5(this.editBfyrnl5.getText().toString()); 
		dbRsshBean.setBfyrrs5(this.spinnerBfyrrs5.getSelectedItemPosition());
		
		String cjfzyjf = this.editCjfzyjf.getText().toString();
		dbRsshBean.setCjfzyjf(StringUtil.isEmpty(cjfzyjf)?0.00:Double.parseDouble(cjfzyjf)); 
		String ccssf = this.editCcssf.getText().toString();
		dbRsshBean.setCcssf(StringUtil.isEmpty(ccssf)?0.00:Double.parseDouble(ccssf));
		String qtfy = this.editQtfy.getText().toString();
		dbRsshBean.setQtfy(StringUtil.isEmpty(qtfy)?0.00:Double.parseDouble(qtfy)); 
		String hxzlf = this.editHxzlf.getText().toString();
		dbRsshBean.setHxzlf(StringUtil.isEmpty(hxzlf)?0.00:Double.parseDouble(hxzlf)); 
		String zrf = this.editZrf.getText().toString();
		dbRsshBean.setZrf(StringUtil.isEmpty(zrf)?0.00:Double.parseDouble(zrf)); 
		String kff = this.editKff.getText().toString();
		dbRsshBean.setKff(StringUtil.isEmpty(kff)?0.00:Double.parseDouble(kff)); 
		String szf = this.editSzf.getText().toString();
		dbRsshBean.setSzf(StringUtil.isEmpty(szf)?0.00:Double.parseDouble(szf));
		
		String scxs = this.editScxs.getText().toString();
		dbRsshBean.setScxs(StringUtil.isEmpty(scxs)?0.00:Double.parseDouble(scxs));
		// Checkbox states reach the bean as 0 or 1 through a string that is always set, so the
		// isEmpty test never picks its 0 branch.
		String scdjxz = "0"; if (this.checkScdjxz.isChecked()){scdjxz="1";}
		dbRsshBean.setScdjxz(StringUtil.isEmpty(scdjxz)?0:Integer.parseInt(scdjxz));
		String gzxz = "0"; if (this.checkGzxz.isChecked()){gzxz="1";}
		dbRsshBean.setGzxz(StringUtil.isEmpty(gzxz)?0:Integer.parseInt(gzxz));
		
		// The result list is read by index: 0 and 2 are group headers, 1 and 3 their row lists,
		// and 4 the total as a Double.
		ArrayList<?> result = RsshUtil.caclRssh(dbRsshBean);
		
		mHead = new String[] {(String) result.get(0),(String) result.get(2)};
		mDesc = new ArrayList[2];
		mDesc[0] = (ArrayList) result.get(1);
		mDesc[1] = (ArrayList) result.get(3);
		
        LinearLayout linearListMx = (LinearLayout)findViewById(R.id.linearLayoutListMx); 
		ViewGroup.LayoutParams params = linearListMx.getLayoutParams(); 
		// Height in dp is 60 per row of the first group plus 60 per header, e.g. 8 rows give 480 +
		// 120 = 600 dp before dip2px; only group 0 is counted, matching the single group expanded
		// below.
		params.height =  DisplayUtil.dip2px(this.getApplicationContext(),(mDesc==null||mDesc.length<=0?0:mDesc[0].size() * 60) + (mHead.length * 60));
		linearListMx.setLayoutParams(params);
		ExpandViewUtil.setDetail(this, expandableListView, mHead, mDesc);
		expandableListView.expandGroup(0);
		// The total is truncated toward zero, e.g. 12345.67 is kept as 12345.
		ze = (int)((Double)result.get(4)).doubleValue();
		return true;
	}

	/**
	 * Each key is written with the current position of its spinner, so the next new record starts
	 * from the same year and province.
	 */
	public void saveIni() {

		// String.valueOf of an int is never empty, so both keys are written on every call.
		String tjsj_nf = String.valueOf(this.spinnerSjnf.getPosition());
		String province_new = String.valueOf(this.spinnerProvince.getPosition());
		if(!StringUtil.isEmpty(tjsj_nf)) {IniUtils.setPropValue("tjsj_nf", tjsj_nf);}
		if(!StringUtil.isEmpty(province_new)) {IniUtils.setPropValue("province_new", province_new);}
	}

	public void getCity() {
		// Cities are looked up by the province's displayed name, not its code.
		String parentName = this.spinnerProvince.getText();

		List<DbCityBean> listCity = dbCityService.queryCity(parentName);
		String[] arrCity = new String[listCity.size()];
		for (int i = 0; i < listCity.size(); i++) {
			arrCity[i] = listCity.get(i).getName();
		}
		this.spinnerCity.setList(arrCity);
		ArrayAdapter adapterCity  = new ArrayAdapter<String>(this, R.layout.spinner_text, arrCity);
		this.spinnerCity.setAdapter(adapterCity);
		
		// A single entry leaves nothing to pick, so the spinner is disabled; saveTjsj then keys
		// its row by the province code.
		if (arrCity.length == 1) {
			this.spinnerCity.setEnabled(false);
		} else {
			this.spinnerCity.setEnabled(true);
		}

	}

	/**
	 * Fills the four statistic fields for the chosen year, province and optional city, preferring
	 * figures in the local table over those in the base table.
	 */
	public void getTjsj() {
		String sjnf = this.spinnerSjnf.getText();
		String province = this.spinnerProvince.getText();
		// The placeholder text on either spinner means the choice is incomplete, so the fields are
		// left as they are.
		if (LawFeeConst2._select_first.equals(province) || LawFeeConst2._select_first.equals(sjnf)) {
			return;
		}
		String code = dbCityService.getCode(province);
		String code_city = "";

		// City position 0 leaves code_city as an empty string for both queries.
		if (this.spinnerCity.getPosition() != 0) {
			code_city = dbCityService.getCode(this.spinnerCity.getText());
		}
		// A local row, as written by saveTjsj, takes precedence; the base table is asked only when
		// none is found.
		DbTjsjareaBean tjsjBean = dbTjsjareaLocalService.queryTjsj(code, code_city, sjnf);
		if (tjsjBean==null) {
			tjsjBean = dbTjsjareaService.queryTjsj(code, code_city, sjnf);
		}
		
		this.editCzkzpsr.setText(DigitalUtil.formatMoney2(tjsjBean.getCzkzpsr(),2));
		this.editCzxfzc.setText(DigitalUtil.formatMoney2(tjsjBean.getCzxfzc(),2));
		this.editNccsr.setText(DigitalUtil.formatMoney2(tjsjBean.getNccsr(),2));
		this.editNcshzc.setText(DigitalUtil.formatMoney2(tjsjBean.getNcshzc(),2));
		// The setText calls above fire EditTjsjTextWatcher, so the flag is cleared after them;
		// otherwise freshly loaded figures would count as user edits.
		bTjsjChange = false;
		return;
	}

	/**
	 * Writes the four statistic fields to the local table for the chosen year, keyed by the city
	 * code when a city is picked and its spinner is enabled, else by the province code.
	 */
	public void saveTjsj() {
		String sjnf = this.spinnerSjnf.getText();
		String code = "";
		if (this.spinnerCity.isEnabled() && this.spinnerCity.getPosition()!=0) {
			code = dbCityService.getCode(this.spinnerCity.getText());
		} else {
			code = dbCityService.getCode(this.spinnerProvince.getText());
		}
		
		// This two-key lookup uses the same year and code as the update below, so an existing row
		// is found and rewritten rather than duplicated.
		DbTjsjareaBean dbTjsjareaBean = dbTjsjareaLocalService.queryTjsj(code, sjnf);
		if (dbTjsjareaBean==null) { //如果本地库没有数据，则新增，否则更新
			String province = dbCityService.getCode(this.spinnerProvince.getText());
			String city = "";
			if (this.spinnerCity.getPosition()!=0) {
				city = dbCityService.getCode(this.spinnerCity.getText());
			}
			// The base row is read only to copy its nsr into the new local row; the four figures
			// come from the form.
			DbTjsjareaBean dbTjsjareaBean2 = dbTjsjareaService.queryTjsj(province, city, sjnf);
			
			ContentValues value = new ContentValues();
			value.put("year", sjnf);
			// The city column receives whichever code was chosen above, so a province code is
			// stored here when no city applies.
			value.put("city", code);
			value.put("czkzpsr", this.editCzkzpsr.getText().toString());
			value.put("czxfzc", this.editCzxfzc.getText().toString());
			value.put("nccsr", this.editNccsr.getText().toString());
			value.put("ncshzc", this.editNcshzc.getText().toString());
			value.put("nsr", String.valueOf(dbTjsjareaBean2.getNsr()));
			value.put("ver", "1");
			dbTjsjareaLocalService.insert(value);
		} else {
			ContentValues value = new ContentValues();
			value.put("czkzpsr", this.editCzkzpsr.getText().toString());
			value.put("czxfzc", this.editCzxfzc.getText().toString());
			value.put("nccsr", this.editNccsr.getText().toString());
			value.put("ncshzc", this.editNcshzc.getText().toString());
			// Only the four figures change on update; nsr and ver keep the values written at
			// insert.
			dbTjsjareaLocalService.update(value, "year=? and city=?",new String[] {sjnf, code});
		}
	}
	
	class ButtonJsClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The focus moves whether or not calc passed its checks.
			hideKeyBoard();
			calc();
			setFocus(editQtfy);
		}
	}

	class ButtonBcClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();

			// calc validates and sets ze and the breakdown; a false result stops the save before
			// anything is sent.
			if (!calc()) {
				return;
			}
			String xm = editXm.getText().toString();
			// Spinner positions are sent as decimal strings and come back as the positions
			// getDataById restores.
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
			String scdjxz = "0"; if (checkScdjxz.isChecked()){scdjxz="1";} 
			String gzxz = "0"; if (checkGzxz.isChecked()){gzxz="1";} 
			
			String province = Integer.valueOf(spinnerProvince.getSelectedItemPosition()).toString();
			String city = Integer.valueOf(spinnerCity.getSelectedItemPosition()).toString();
			String sjnf = Integer.valueOf(spinnerSjnf.getSelectedItemPosition()).toString();

			// The name is checked after calc, so a missing name still shows the computed result
			// but blocks the save.
			if(StringUtil.isEmpty(xm)) {
				Toast.makeText(NRsshActivity.this, "请输入受害人人姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Local statistics are written before the request, whatever the server later answers.
			if (bTjsjChange) {
				saveTjsj();
			}

			ContentValues cv = new ContentValues();
			cv.put("xm", xm);
			cv.put("hjlx", hjlx);
			// setDefalutZero is applied to the numeric text fields; the bfyrnl texts and the
			// spinner positions are sent as they are.
			cv.put("ylfyze", StringUtil.setDefalutZero(ylfyze));
			cv.put("szygz", StringUtil.setDefalutZero(szygz));
			cv.put("szngz", StringUtil.setDefalutZero(szngz));
			cv.put("wgzts", StringUtil.setDefalutZero(wgzts));
			cv.put("hgrgz", StringUtil.setDefalutZero(hgrgz));
			cv.put("hgrgz2", StringUtil.setDefalutZero(hgrgz2));
			cv.put("mthsf", StringUtil.setDefalutZero(mthsf));
			cv.put("mtyyf", StringUtil.setDefalutZero(mtyyf));
			cv.put("jtf", StringUtil.setDefalutZero(jtf));
			cv.put("zsf", StringUtil.setDefalutZero(zsf));
			cv.put("scdj", scdj);
			cv.put("szln", StringUtil.setDefalutZero(szln));
			cv.put("czkzpsr", StringUtil.setDefalutZero(czkzpsr));
			cv.put("czxfzc", StringUtil.setDefalutZero(czxfzc));
			cv.put("nccsr", StringUtil.setDefalutZero(nccsr));
			cv.put("ncshzc", StringUtil.setDefalutZero(ncshzc));
			cv.put("mjjspc", StringUtil.setDefalutZero(mjjspc));
			cv.put("bfyrnl1", bfyrnl1);
			cv.put("bfyrrs1", bfyrrs1);
			cv.put("bfyrnl2", bfyrnl2);
			cv.put("bfyrrs2", bfyrrs2);
			cv.put("bfyrnl3", bfyrnl3);
			cv.put("bfyrrs3", bfyrrs3);
			cv.put("bfyrnl4", bfyrnl4);
			cv.put("bfyrrs4", bfyrrs4);
			cv.put("bfyrnl5", bfyrnl5);
			cv.put("bfyrrs5", bfyrrs5);
			cv.put("cjfzyjf", StringUtil.setDefalutZero(cjfzyjf));
			cv.put("ccssf", StringUtil.setDefalutZero(ccssf));
			cv.put("qtfy", StringUtil.setDefalutZero(qtfy));
			cv.put("hxzlf", StringUtil.setDefalutZero(hxzlf));
			cv.put("zrf", StringUtil.setDefalutZero(zrf));
			cv.put("kff", StringUtil.setDefalutZero(kff));
			cv.put("szf", StringUtil.setDefalutZero(szf));
			// ze comes from the calc call at the start of this click, so it matches the fields
			// sent.
			cv.put("ze", ze);
			cv.put("scxs", StringUtil.setDefalutZero(scxs));
			cv.put("scdjxz", StringUtil.setDefalutZero(scdjxz));
			cv.put("gzxz", StringUtil.setDefalutZero(gzxz));
			cv.put("province", province);
			cv.put("city", city);
			cv.put("sjnf", sjnf);

			// An empty _id sends an insert; the returned id is stored in _id, so the next save on
			// this screen becomes an update.
			if(StringUtil.isEmpty(_id)) {
				HashMap<String, String> requestMap = getLocalInfo("r03");
				MapRequest _request = new MapRequest("/rssh2/insert",
						BeanUtils.cv2Map(cv, requestMap), new NetroidListener<JSONObject>(NRsshActivity.this) {
							@Override
							public void onSuccess(JSONObject jsonObject) {
								Result _result = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), new TypeReference<Result<Rssh2>>() {});
								if (_result.getCode() == 200) {
									dbRsshBean = ((Rssh2)_result.getResult());
									_id=((Rssh2)_result.getResult()).getId();
									simpleAlert("系统提示", "信息已成功保存。");
								} else {
									simpleAlert("系统提示", _result.getMessage());
								}
							}
						});
				if(authRequest(_request)) {
					Netroid.add(_request);
				}
			} else {
				// Without a loaded record these identifiers are left out and the update carries
				// only the form fields.
				if(dbRsshBean != null)
				{
					cv.put("id", dbRsshBean.getId());
					cv.put("rsid", dbRsshBean.getRsid());
					cv.put("loginTelno", dbRsshBean.getLoginTelno());
				}

				HashMap<String, String> requestMap = getLocalInfo("r04");
				MapRequest _request = new MapRequest("/rssh2/update",
						BeanUtils.cv2Map(cv, requestMap), new NetroidListener<JSONObject>(NRsshActivity.this) {
							@Override
							public void onSuccess(JSONObject jsonObject) {
								Result _result = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), new TypeReference<Result<Rssh2>>() {});
								if (_result.getCode() == 200) {
									dbRsshBean = ((Rssh2)_result.getResult());
									_id=((Rssh2)_result.getResult()).getId();
									simpleAlert("系统提示", "信息已成功保存。");
								} else {
									simpleAlert("系统提示", _result.getMessage());
								}
							}
						});
				if(authRequest(_request)) {
					Netroid.add(_request);
				}
			}
		}
	}

	class ButtonExportClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			// calc refreshes mHead and mDesc, from which the mail body is built; a failed check
			// cancels the export.
			if (!calc()) {
				return;
			}
			
			// The subject joins a fixed prefix, the entered name and the current date in
			// yyyy.MM.dd form.
			String sbj = "人身损害赔偿-"+editXm.getText().toString()+"("+DateUtil.getCurrDate("yyyy.MM.dd")+")";
			String sbody = MailUtil.resultToString(mHead,mDesc);
			openYm(sbj, sbody, "12");
		}
	}
	class ButtonDelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			
			new AlertDialog.Builder(NRsshActivity.this)
			.setTitle("系统提示")
			.setMessage("请确认是否需要删除？")
			.setIcon(R.drawable.ic_launcher_small)
			.setPositiveButton("确定",new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					// The current id goes under the key ids; only the response code is used, and
					// 200 closes this screen.
					HashMap<String, String> requestMap = getLocalInfo("r05");
					requestMap.put("ids", _id);
					MapRequest _request = new MapRequest("/rssh2/delByIds",
							requestMap, new NetroidListener<JSONObject>(NRsshActivity.this) {
								@Override
								public void onSuccess(JSONObject jsonObject) {
									Result _result = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), new TypeReference<Result<Gspc>>() {});
									if (_result.getCode() == 200) {
										NRsshActivity.this.finish();
									} else {
										simpleAlert("系统提示", _result.getMessage());
									}
								}
							});
					if(authRequest(_request)) {
						Netroid.add(_request);
					}
				}
			})
			.setNegativeButton("取消",new AlertDialog.OnClickListener() {
				// Cancel does nothing beyond the dialog closing itself.
				public void onClick(DialogInterface dialog,int which){
					 
				}

			})
			.create()
			.show();
		}
	}
	
	class TextSelectClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			// Opens the record list activity, bringing an existing instance forward, and finishes
			// this screen so it is not left on the stack.
			Intent intent = new Intent();
			intent.setClass(NRsshActivity.this, NRsshcxActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			NRsshActivity.this.startActivity(intent);
			NRsshActivity.this.finish();
		}
	}

	class SpinnerProvinceSelectedListener implements
			AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Position 0 is the placeholder and triggers nothing.
			if (arg2 == 0) {
				return;
			}
			// After a restore the first real selection only clears the flag.
			if (spinnerProvinceFirst) {
				spinnerProvinceFirst = false;
				return;
			}
			// getCity must run before getTjsj so the city spinner holds the new province's list
			// when getTjsj reads its position.
			getCity();
			getTjsj();
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}

	}

	class SpinnerCitySelectedListener implements
			AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Here position 0 also clears the flag, so a placeholder selection after a restore
			// uses it up.
			if (arg2 == 0) {
				spinnerCityFirst = false;
				return;
			}
			if (spinnerCityFirst) {
				spinnerCityFirst = false;
				return;
			}
			// Any real city choice reloads the statistics and replaces figures the user typed.
			getTjsj();
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}

	}

	class SpinnerSjnfSelectedListener implements
			AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			if (arg2 == 0) {
				return;
			}
			if (spinnerSjnfFirst) {
				spinnerSjnfFirst = false;
				return;
			}
			// A new year also reloads the four statistic fields, dropping unsaved edits to them.
			getTjsj();
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}

	}
	
	class TextSjgxClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			// Opens AboutUpdateActivity and finishes this screen, so input not yet saved is lost.
			Intent intent = new Intent();
			intent.setClass(NRsshActivity.this, AboutUpdateActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			NRsshActivity.this.startActivity(intent);
			NRsshActivity.this.finish();
		}
	}
	
	/**
	 * Input rules for the four statistic fields that also record each accepted edit in
	 * bTjsjChange.
	 */
	class EditTjsjTextWatcher implements TextWatcher{
		
		private EditText editText;
		
		public EditTjsjTextWatcher(EditText editText) {
			this.editText = editText;
		}
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
										int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// More than two digits after the point are cut, e.g. 12.345 becomes 12.34 with the
			// cursor at the end.
			if (s.toString().contains(".")) {
				if (s.length() - 1 - s.toString().indexOf(".") > 2) {
					s = s
							.toString()
							.subSequence(0,//截取开始下标
									s.toString().indexOf(".") + 3//截取结束下标
									);
					// setText re-enters this watcher with the shortened text, which then passes
					// this check.
					editText.setText(s);
					editText.setSelection(s.length());
				}
			}

			// A lone point becomes 0. with the cursor after it.
			if (s.toString().trim().substring(0).equals(".")) {
				s = "0" + s;
				editText.setText(s);
				editText.setSelection(2);
			}

			// A leading zero may only be followed by a point: 05 is cut back to 0 with the cursor
			// after it.
			if (s.toString().startsWith("0")
					&& s.toString().trim().length() > 1) {
				if (!s.toString().substring(1, 2).equals(".")) {
					editText.setText(s.subSequence(0, 1));
					editText.setSelection(1);
					// This return skips the flag below, but the nested call from setText with the
					// text 0 has already set it.
					return;
				}
			}
			// Any other change, including one these rules left alone, marks the statistics as
			// edited.
			bTjsjChange = true;
		}
	}
	
	/**
	 * Same input rules as EditTjsjTextWatcher, used for money fields, but it leaves bTjsjChange
	 * untouched.
	 */
	class MoneyWather implements TextWatcher{
		
		private EditText editText;
		
		public MoneyWather(EditText editText) {
			this.editText = editText;
		}
		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.toString().contains(".")) {
				if (s.length() - 1 - s.toString().indexOf(".") > 2) {
					s = s.toString().subSequence(0,//截取开始下标
									s.toString().indexOf(".") + 3//截取结束下标
									);
					editText.setText(s);
					editText.setSelection(s.length());
				}
			}

			if (s.toString().trim().substring(0).equals(".")) {
				s = "0" + s;
				editText.setText(s);
				editText.setSelection(2);
			}

			if (s.toString().startsWith("0")
					&& s.toString().trim().length() > 1) {
				if (!s.toString().substring(1, 2).equals(".")) {
					editText.setText(s.subSequence(0, 1));
					editText.setSelection(1);
					return;
				}
			}
			
		}
		
	}
	 
	class CheckScdjxzOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Swaps the coefficient field and the grade spinner; calc reads both and passes the
			// checkbox state as scdjxz.
			if (checkScdjxz.isChecked()) {
				spinnerScdj.setVisibility(View.GONE);
				editScxs.setVisibility(View.VISIBLE);
			} else {
				spinnerScdj.setVisibility(View.VISIBLE);
				editScxs.setVisibility(View.GONE);
			}
		}
    }
	
	class CheckGzxzOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Also switches the caption between the yearly and monthly wage labels; calc reads
			// both wage fields and passes the checkbox state as gzxz.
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
}
