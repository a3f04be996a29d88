/*
 * Android screen that gathers amounts, dates and spinner choices, runs GspcUtil.caclGspc on them,
 * shows the result in a two-group expandable list, and creates, updates or deletes the record
 * through Netroid requests to the /gspc endpoints. create() runs initParm, bindComponents,
 * initComponents and initData in that order, and whether _id is empty decides between new mode and
 * edit mode. In new mode the year and province positions from the last calculation are restored
 * from IniUtils; in edit mode getDataById fetches the record and fills every field. Changing
 * province, city or year calls getTjsj, which fills three statistics fields from local tables or
 * falls back to built-in tables. Edits to those fields set bTjsjChange, and saving then writes
 * them back to the local tables through saveTjsj.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.date.DateBinder2;
import com.welravia.android.control.dockingexpandablelistview.view.DockingExpandableListView;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.ExpandViewUtil;
import com.welravia.android.lawfee.busi.GspcUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.MailUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db.DbGspcBean;
import com.welravia.android.lawfee.db.DbTjsjareaLocalService;
import com.welravia.android.lawfee.db.DbTjsjcountryLocalService;
import com.welravia.android.lawfee.db2.DbCityBean;
import com.welravia.android.lawfee.db2.DbCityService;
import com.welravia.android.lawfee.db2.DbTjsjareaBean;
import com.welravia.android.lawfee.db2.DbTjsjareaService;
import com.welravia.android.lawfee.db2.DbTjsjcountryBean;
import com.welravia.android.lawfee.db2.DbTjsjcountryService;
import com.welravia.android.lawfee.entity.Gspc;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.util.BeanUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NGspcActivity extends CommonActivity {

	private Button buttonDel;
	
	private CheckBox checkShrgz;	
	private CustomerSpinner spinnerXb;
	private CustomerSpinner spinnerHldj;
	private CustomerSpinner spinnerScdj;
	private CustomerSpinner spinnerZyb;
	private CustomerSpinner spinnerSjnf;
	private CustomerSpinner spinnerProvince;
	private CustomerSpinner spinnerCity;
	
	private TextView textGstl;
	private TextView textSelect;
	private TextView textShrgz;
	private Button buttonJs;
	private Button buttonBc;
	private Button buttonExport;
	private ScrollView scrollGspc;
	
	private EditText editShr;
	private EditText editShrq;
	private EditText editYlf;
	private EditText editHsbzf;
	private EditText editJtf;
	private EditText editSsf;
	private EditText editKfzlf;	
	private EditText editHlf;
	private EditText editFzqjf;
	private EditText editJdf;
	private EditText editDdpjgz;
	private EditText editKzpsr;
	private EditText editPjsm;
	private EditText editTglxts;
	private EditText editShrgz;
	private EditText editCsrq;
	
	private DockingExpandableListView expandableListView;
	
	/**
	 * Spinners built from these arrays are saved and restored by position, not by text, so
	 * reordering an array changes what stored records mean.
	 */
	private String[] arrScdj = { "不构成伤残", "十级", "九级", "八级", "七级", "六级", "五级", "四级", "三级", "二级", "一级", "死亡" };
	private String[] arrZyb = { "无职业病", "有职业病" };
	private String[] arrXb = { "男", "女" };
	private String[] arrHldj = { "无需护理", "部分不能自理", "大部分不能自理", "完全不能自理" };
	/**
	 * Group titles for the result list, filled by calc from items 0 and 3 of the calculation
	 * result.
	 */
	private String[] mHead;
	/**
	 * Starts with length 1 and is replaced by calc with two row lists. Export reads mHead and
	 * mDesc only after calling calc, so both always hold current results there.
	 */
	private ArrayList<Map<String, String>>[] mDesc = new ArrayList[1];
	
	private DbCityService dbCityService;	
	private DbTjsjareaService dbTjsjareaService;	
	private DbTjsjareaLocalService dbTjsjareaLocalService;	
	private DbTjsjcountryService dbTjsjcountryService;
	private DbTjsjcountryLocalService dbTjsjcountryLocalService;
	
	/**
	 * Total from the last successful calc, read from item 2 of the result list and sent as "ze"
	 * when saving.
	 */
	private double ze;
	
	/**
	 * Empty in new mode. A successful insert stores the returned id here, so the next save on the
	 * same screen goes down the update path.
	 */
	private String _id;
	private String _fromId;
	
	/**
	 * When an existing record is loaded, these three flags are set so that each listener ignores
	 * the first selection, which for the city may be the placeholder. That selection comes from the code applying the stored
	 * positions, and letting it through would replace the saved statistics with table values.
	 */
	private boolean spinnerProvinceFirst = false;
	private boolean spinnerCityFirst = false;
	private boolean spinnerSjnfFirst = false;
	
	private boolean bTjsjChange = false;  //统计数据是否被修改过
	/**
	 * Record last returned by the server; the update request copies its id, gsid and loginTelno.
	 */
	private Gspc dbGspcBean = null;
	
	/**
	 * The order matters: bindComponents needs _id from initParm to decide when listeners attach,
	 * and initComponents must install the adapters before initData or getDataById set positions by
	 * index.
	 */
	@Override
	public void create() {
		super.setContentView(R.layout.ui_gspc);
		initParm();
		bindComponents();
		initComponents();
		initData();
	}	
	
	// 初始化参数
	private void initParm() {
		Intent intent = getIntent();
		_id = intent.getStringExtra("_id");
		_fromId = intent.getStringExtra("_fromId");
	}
	
	// 绑定组件
	private void bindComponents() {
		
		editShr = (EditText) (this.findViewById(R.id.editShr));
		
		editShrq = (EditText) (this.findViewById(R.id.editShrq));
		// TYPE_NULL stops the soft keyboard from typing into the date field, so its text comes
		// from setText calls and from whatever DateBinder2 attaches.
		editShrq.setInputType(InputType.TYPE_NULL);
		new DateBinder2(this, editShrq);
		
		editShrgz = (EditText) (this.findViewById(R.id.editShrgz));		
		editCsrq = (EditText) (this.findViewById(R.id.editCsrq));
		editCsrq.setInputType(InputType.TYPE_NULL);
		new DateBinder2(this, editCsrq);
		
		editTglxts = (EditText) (this.findViewById(R.id.editTglxts));
		editYlf = (EditText) (this.findViewById(R.id.editYlf));
		// Each of the eight expense fields gets its own MoneyWather, because the watcher writes
		// corrected text back into the EditText it was given.
		editYlf.addTextChangedListener(new MoneyWather(editYlf));
		editHsbzf = (EditText) (this.findViewById(R.id.editHsbzf));
		editHsbzf.addTextChangedListener(new MoneyWather(editHsbzf));
		editJtf = (EditText) (this.findViewById(R.id.editJtf));
		editJtf.addTextChangedListener(new MoneyWather(editJtf));
		editSsf = (EditText) (this.findViewById(R.id.editSsf));
		editSsf.addTextChangedListener(new MoneyWather(editSsf));
		editKfzlf = (EditText) (this.findViewById(R.id.editKfzlf));
		editKfzlf.addTextChangedListener(new MoneyWather(editKfzlf));		
		editHlf = (EditText) (this.findViewById(R.id.editHlf));
		editHlf.addTextChangedListener(new MoneyWather(editHlf));
		editFzqjf = (EditText) (this.findViewById(R.id.editFzqjf));
		editFzqjf.addTextChangedListener(new MoneyWather(editFzqjf));
		editJdf = (EditText) (this.findViewById(R.id.editJdf));
		editJdf.addTextChangedListener(new MoneyWather(editJdf));
		
		editKzpsr = (EditText) (this.findViewById(R.id.editKzpsr));
		// The three statistics fields use EditTjsjTextWatcher, which applies the same format rules
		// and also marks bTjsjChange.
		editKzpsr.addTextChangedListener(new EditTjsjTextWatcher(editKzpsr));
		editPjsm = (EditText) (this.findViewById(R.id.editPjsm));
		editPjsm.addTextChangedListener(new EditTjsjTextWatcher(editPjsm));
		editDdpjgz = (EditText) (this.findViewById(R.id.editDdpjgz));
		editDdpjgz.addTextChangedListener(new EditTjsjTextWatcher(editDdpjgz));
		
		textShrgz = (TextView) (this.findViewById(R.id.textShrgz));
		expandableListView = (DockingExpandableListView) findViewById(R.id.listMx);
		
		buttonJs = (Button) (this.findViewById(R.id.buttonJs));
		buttonJs.setOnClickListener(new ButtonJsClickListener());
		
		buttonBc = (Button) (this.findViewById(R.id.buttonBc));
		buttonBc.setOnClickListener(new ButtonBcClickListener());
		
		buttonDel = (Button) (this.findViewById(R.id.buttonDel));
		buttonDel.setOnClickListener(new ButtonDelClickListener());
		
		buttonExport = (Button) (this.findViewById(R.id.buttonExport));
		buttonExport.setOnClickListener(new ButtonExportClickListener());
		
		textSelect = (TextView) (this.findViewById(R.id.textSelect));
		textSelect.setOnClickListener(new TextSelectClickListener());
		
		checkShrgz = (CheckBox) (this.findViewById(R.id.checkShrgz));
		checkShrgz.setOnCheckedChangeListener(new CheckShrgzOnCheckedChangeListener());
		
		spinnerProvince = (CustomerSpinner) (this.findViewById(R.id.spinnerProvince));
		// In new mode the province and city listeners attach right after position 0 is set. In
		// edit mode they attach in the getDataById callback, just before the stored positions are
		// applied.
		if (StringUtil.isEmpty(_id)) {
			spinnerProvince.setSelection(0, true);	
			spinnerProvince.setOnItemSelectedListener(new SpinnerProvinceSelectedListener());		
		}
		
		spinnerCity = (CustomerSpinner) (this.findViewById(R.id.spinnerCity));
		if (StringUtil.isEmpty(_id)) {
			spinnerCity.setSelection(0, true);	
			spinnerCity.setOnItemSelectedListener(new SpinnerCitySelectedListener());	
		}
		
		spinnerXb = (CustomerSpinner) (this.findViewById(R.id.spinnerXb));
		spinnerHldj = (CustomerSpinner) (this.findViewById(R.id.spinnerHldj));
		spinnerScdj = (CustomerSpinner) (this.findViewById(R.id.spinnerScdj));
		spinnerZyb = (CustomerSpinner) (this.findViewById(R.id.spinnerZyb));
		
		spinnerSjnf = (CustomerSpinner) (this.findViewById(R.id.spinnerSjnf));
		// Position 0 is set before the listener is attached, and the listener ignores position 0
		// anyway, so building the screen does not start a statistics lookup. When editing, the
		// listener is attached with the province's once the record arrives, so the first layout's
		// report of the placeholder cannot use up spinnerSjnfFirst.
		spinnerSjnf.setSelection(0, true);
		if (StringUtil.isEmpty(_id)) {
			spinnerSjnf.setOnItemSelectedListener(new SpinnerSjnfSelectedListener());
		}
		
		textGstl = (TextView) (this.findViewById(R.id.textGstl));
		// Adds the underline paint flag so the clickable text looks like a link.
		textGstl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textGstl.setOnClickListener(new TextGstlClickListener());

		scrollGspc = (ScrollView) findViewById(R.id.scrollGspc);
	}

	// 初始化组件
	private void initComponents() {
		
		dbCityService = DbCityService.getInstance(this.getApplicationContext());
		dbTjsjareaService = DbTjsjareaService.getInstance(this.getApplicationContext());
		dbTjsjareaLocalService = DbTjsjareaLocalService.getInstance(this.getApplicationContext());
		dbTjsjcountryService = DbTjsjcountryService.getInstance(this.getApplicationContext());	
		dbTjsjcountryLocalService = DbTjsjcountryLocalService.getInstance(this.getApplicationContext());
		
		spinnerXb.setList(arrXb);
		ArrayAdapter<String> adapterXb = new ArrayAdapter<String>(this, R.layout.spinner_text, arrXb);
		spinnerXb.setAdapter(adapterXb);

		spinnerHldj.setList(arrHldj);
		ArrayAdapter<String> adapterHldj = new ArrayAdapter<String>(this, R.layout.spinner_text, arrHldj);
		spinnerHldj.setAdapter(adapterHldj);

		spinnerScdj.setList(arrScdj);
		ArrayAdapter<String> adapterScdj = new ArrayAdapter<String>(this, R.layout.spinner_text, arrScdj);
		spinnerScdj.setAdapter(adapterScdj);
		
		spinnerZyb.setList(arrZyb);
		ArrayAdapter<String> adapterZyb = new ArrayAdapter<String>(this, R.layout.spinner_text, arrZyb);
		spinnerZyb.setAdapter(adapterZyb);
		
		// The year list comes from queryNf. A saved year is its index in this list, so restoring
		// it relies on the query returning the same order.
		List<DbTjsjareaBean> nfList = dbTjsjareaService.queryNf();
		String arrSjnf[] = new String[nfList.size()];
		for (int i=0; i<(nfList.size()); i++) {
			arrSjnf[i] = nfList.get(i).getYear();
		}
		spinnerSjnf.setList(arrSjnf);
		ArrayAdapter<String> adapterSjnf = new ArrayAdapter<String>(this, R.layout.spinner_text, arrSjnf);
		spinnerSjnf.setAdapter(adapterSjnf);
		
		// Province names are indexed the same way: records and the ini value keep positions, and
		// codes are looked up from the shown text when needed.
		List<DbCityBean> provinceList = dbCityService.queryProvince();
		String arrCity[] = new String[provinceList.size()];
		for (int i=0; i<(provinceList.size()); i++) {
			arrCity[i] = provinceList.get(i).getName();
		}
		spinnerProvince.setList(arrCity);
		ArrayAdapter<String> adapterCity = new ArrayAdapter<String>(this, R.layout.spinner_text, arrCity);
		spinnerProvince.setAdapter(adapterCity);
	}

	// 初始化数据
	private void initData() {
		this.showCaseMove();

		// New mode restores the year and province positions that saveIni wrote during the last
		// calc, and uses 0 when nothing is stored. For example, stored values "3" and "5" select
		// the fourth year and the sixth province.
		if (StringUtil.isEmpty(_id)) {
			String tjsj_nf = IniUtils.getPropValue("tjsj_nf");
			if (StringUtil.isEmpty(tjsj_nf)) {
				tjsj_nf = "0";
			}
			int itjsj_nf = Integer.parseInt(tjsj_nf);			
			spinnerSjnf.setPosition(itjsj_nf);
			
			String province_new = IniUtils.getPropValue("province_new");
			if (StringUtil.isEmpty(province_new)) {
				province_new = "0";
			}
			int iprovince_new = Integer.parseInt(province_new);
			spinnerProvince.setPosition(iprovince_new);
			
			// New records get a fixed default birth date and today's date in editShrq.
			editCsrq.setText("1980-01-01");
			editShrq.setText(DateUtil.date2String3(new Date()));
			// The city list is built after the province position is applied, so it holds the
			// cities of the restored province.
			getCity();
		} else {
			getDataById();
		}

		this.setFocus(editShr);
		scrollGspc.smoothScrollTo(0, 0);
		
		// In new mode, setting positions and texts above can fire the statistics watchers, so the
		// flag is cleared here. In edit mode the request is still in flight at this point, and the
		// callback clears the flag again after it fills the fields.
		bTjsjChange = false;
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	public void setTitle() {
		_title = "工伤赔偿";
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	// 获取城市
	public void getCity() {
		// Rebuilds the city adapter from the cities of the province currently shown.
		String spinnerProvinceStr = spinnerProvince.getText();
		List<DbCityBean> cityList = dbCityService.queryCity(spinnerProvinceStr);
		String arrCity[] = new String[cityList.size()];
		for (int i=0; i<(cityList.size()); i++) {
			arrCity[i] = cityList.get(i).getName();
		}
		spinnerCity.setList(arrCity);
		ArrayAdapter<String> adapterCity = new ArrayAdapter<String>(this, R.layout.spinner_text, arrCity);
		spinnerCity.setAdapter(adapterCity);
		// A list with a single entry disables the spinner. saveTjsj checks isEnabled, so
		// statistics for such a province are keyed by the province code.
		if (arrCity.length == 1) {
			spinnerCity.setEnabled(false);
		} else {
			spinnerCity.setEnabled(true);
		}
	}

	// 获取统计数据
	public void getTjsj() {
		
		String year = spinnerSjnf.getText();
		String province = spinnerProvince.getText();
		
		// Nothing is loaded while province or year still shows the LawFeeConst2._select_first
		// entry.
		if (LawFeeConst2._select_first.equals(province) || LawFeeConst2._select_first.equals(year)) {
			return;
		} else {
			String province_code = dbCityService.getCode(province);
			// City position 0 leaves city_code empty, so the area lookup is made by province and
			// year alone.
			String city_code = "";
			if (spinnerCity.getPosition() != 0) {
				String city = spinnerCity.getText();
				city_code = dbCityService.getCode(city);
			}
			
			// Local rows hold values the user saved through saveTjsj and take precedence. The
			// built-in table is read only when no local row exists for that province, city and
			// year.
			DbTjsjareaBean dbTjsjareaBean = dbTjsjareaLocalService.queryTjsj(province_code, city_code, year);
			if (dbTjsjareaBean == null) {
				dbTjsjareaBean = dbTjsjareaService.queryTjsj(province_code, city_code, year);
			}
			
			// Area nsr goes to editDdpjgz. The country rjsr and pjsm for the year go to editKzpsr
			// and editPjsm. Each value is formatted with two decimals.
			editDdpjgz.setText(DigitalUtil.formatMoney2(dbTjsjareaBean.getNsr(), 2));
			
			DbTjsjcountryBean dbTjsjcountryBean = dbTjsjcountryLocalService.queryTjsj(year);
			if (dbTjsjcountryBean == null) {
				dbTjsjcountryBean = dbTjsjcountryService.queryTjsj(year);
			}
			editKzpsr.setText(DigitalUtil.formatMoney2(dbTjsjcountryBean.getRjsr(), 2));
			editPjsm.setText(DigitalUtil.formatMoney2(dbTjsjcountryBean.getPjsm(), 2));
			// The setText calls above fire EditTjsjTextWatcher, which sets the flag. Clearing it
			// here keeps values loaded from the tables from counting as user edits.
			bTjsjChange = false;
		}
	}
	
	// 展示取回数据
	public void getDataById() {		
		spinnerProvinceFirst = true;
		spinnerCityFirst = true;
		spinnerSjnfFirst = true;
		
		// Base parameters come from getLocalInfo under the key "g02", and the record id is added
		// to them.
		HashMap<String,String> postParams = getLocalInfo("g02");
		postParams.put("id", _id);

		MapRequest mapRequest = new MapRequest("/gspc/getById", postParams, 
		    new NetroidListener<JSONObject>(this) {
				@Override
				public void onSuccess( JSONObject response )  {
				    // fastjson parses the reply into Result<Gspc>. Code 200 fills the screen; any
				    // other code shows the server message in an alert.
				    Result<Gspc> result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), new TypeReference<Result<Gspc>>() {});
				    if (result.getCode()==200) {
					    dbGspcBean = result.getResult();
					    editShr.setText(dbGspcBean.getShr());
						
						editShrq.setText(dbGspcBean.getShrq());	
						
						// Each listener is attached right before its stored position is applied,
						// so the selection report caused by setPosition is the one consumed by the
						// matching first-flag.
						spinnerSjnf.setOnItemSelectedListener(new SpinnerSjnfSelectedListener());
						spinnerSjnf.setPosition(dbGspcBean.getSjnf());					
						
						spinnerProvince.setOnItemSelectedListener(new SpinnerProvinceSelectedListener());
						// Province is set and getCity is run before the city position is applied,
						// so the stored city index refers to the stored province's list. An empty
						// stored province or city becomes 0.
						spinnerProvince.setPosition(StringUtil.isEmpty(dbGspcBean.getProvince()) ? 0 : Integer.valueOf(dbGspcBean.getProvince()));
						getCity();
						
						spinnerCity.setOnItemSelectedListener(new SpinnerCitySelectedListener());
						spinnerCity.setPosition(StringUtil.isEmpty(dbGspcBean.getCity()) ? 0 : Integer.valueOf(dbGspcBean.getCity()));
						
						spinnerXb.setPosition(dbGspcBean.getXb());
						
						// The checkbox is only ever checked here, never cleared, so on a freshly
						// built screen any value other than "1" leaves it unchecked.
						if("1".equals(dbGspcBean.getNgzbz())) {
							checkShrgz.setChecked(true);
						}
						
						editShrgz.setText(DigitalUtil.formatMoney2(dbGspcBean.getShrgz(), 2));
						editCsrq.setText(dbGspcBean.getCsrq());
						editTglxts.setText(Integer.valueOf(dbGspcBean.getTglxts()).toString());
						
						spinnerHldj.setPosition(dbGspcBean.getHldj());
						spinnerScdj.setPosition(dbGspcBean.getScdj());
						spinnerZyb.setPosition(dbGspcBean.getZyb());
						
						editYlf.setText(DigitalUtil.formatMoney2(dbGspcBean.getYlf(),2));
						editHsbzf.setText(DigitalUtil.formatMoney2(dbGspcBean.getHsbzf(),2));
						editJtf.setText(DigitalUtil.formatMoney2(dbGspcBean.getJtf(),2));
						editSsf.setText(DigitalUtil.formatMoney2(dbGspcBean.getSsf(),2));
						editKfzlf.setText(DigitalUtil.formatMoney2(dbGspcBean.getKfzlf(), 2));
						editHlf.setText(DigitalUtil.formatMoney2(dbGspcBean.getHlf(), 2));
						editFzqjf.setText(DigitalUtil.formatMoney2(dbGspcBean.getFzqjf(), 2));
						editJdf.setText(DigitalUtil.formatMoney2(dbGspcBean.getJdf(), 2));					
						
						// The three statistics fields take the values saved with the record, not
						// the current table values. The province, city and year listeners skip
						// their first report so that these values are not replaced.
						editKzpsr.setText(DigitalUtil.formatMoney2(dbGspcBean.getKzpsr(), 2));				
						editPjsm.setText(DigitalUtil.formatMoney2(dbGspcBean.getPjsm(), 2));				
						editDdpjgz.setText(DigitalUtil.formatMoney2(dbGspcBean.getDdpjgz(), 2));
						
						setFocus(editShr);
						scrollGspc.smoothScrollTo(0, 0);
						bTjsjChange = false;
				    } else {
				    	simpleAlert("系统错误", result.getMessage());
				    }
				    
				}
	    });
		// The request is queued only when authRequest returns true.
		if ( this.authRequest(mapRequest) ){
			Netroid.add(mapRequest);
		}
	}

	// 计算赔偿的金额
	public boolean calc() {
		// saveIni runs before validation, so the chosen year and province positions are remembered
		// even when calc returns false.
		saveIni();
		
		if (spinnerProvince.getPosition() == 0) {
			Toast.makeText(this, "请选择省份(直辖市)", Toast.LENGTH_SHORT).show();
			setFocus(editShr);
			return false;
		}
		
		if (spinnerSjnf.getPosition() == 0) {
			Toast.makeText(this, "请选择统计数据年份", Toast.LENGTH_SHORT).show();
			setFocus(editDdpjgz);
			return false;
		}
		// The bean is built from the current screen state. Empty numeric text becomes "0" before
		// parsing; for example, an empty editYlf gives 0.0 and "12.5" gives 12.5.
		DbGspcBean gspc = new DbGspcBean();
		gspc.setShr(editShr.getText().toString());
		gspc.setShrq(editShrq.getText().toString());
		gspc.setProvince(spinnerProvince.getPosition());
		gspc.setProvinceCode(dbCityService.getCode(spinnerProvince.getText()));
		// Province and city are stored as positions, and their codes are looked up from the shown
		// names. An empty city text gives an empty city code.
		gspc.setCity(spinnerCity.getPosition());
		
		if (StringUtil.isEmpty(spinnerCity.getText())) {
			gspc.setCityCode("");
		} else {
			gspc.setCityCode(dbCityService.getCode(spinnerCity.getText()));
		}
		
		gspc.setXb(spinnerXb.getPosition());
		
		String s0Ngzbz = "0";
		if (checkShrgz.isChecked()) {
			s0Ngzbz = "1";
		}
		gspc.setNgzbz(s0Ngzbz);		
		
		String s0Shrgz = "0";
		if (!StringUtil.isEmpty(editShrgz.getText().toString())) {
			s0Shrgz = editShrgz.getText().toString();
		}
		gspc.setShrgz(Double.valueOf(s0Shrgz));
		
		gspc.setCsrq(editCsrq.getText().toString());
		
		String s0Tglxts = "0";
		if (!StringUtil.isEmpty(editTglxts.getText().toString())) {
			s0Tglxts = editTglxts.getText().toString();
		}
		gspc.setTglxts(Integer.valueOf(s0Tglxts));
		
		gspc.setHldj(spinnerHldj.getPosition());
		gspc.setScdj(spinnerScdj.getPosition());
		gspc.setZyb(spinnerZyb.getPosition());
		
		String ylf = "0";
		if (!StringUtil.isEmpty(editYlf.getText().toString())) {
			ylf = editYlf.getText().toString();
		}
		gspc.setYlf(Double.valueOf(ylf));
		
		String hsbzfStr = "0";
		if (!StringUtil.isEmpty(editHsbzf.getText().toString())) {
			hsbzfStr = editHsbzf.getText().toString();
		}
		gspc.setHsbzf(Double.valueOf(hsbzfStr));
		
		String jtfStr = "0";
		if (!StringUtil.isEmpty(editJtf.getText().toString())) {
			jtfStr = editJtf.getText().toString();
		}
		gspc.setJtf(Double.valueOf(jtfStr));
		
		String ssf = "0";
		if (!StringUtil.isEmpty(editSsf.getText().toString())) {
			ssf = editSsf.getText().toString();
		}
		gspc.setSsf(Double.valueOf(ssf));
		
		String kfzlfStr = "0";
		if (!StringUtil.isEmpty(editKfzlf.getText().toString())) {
			kfzlfStr = editKfzlf.getText().toString();
		}
		gspc.setKfzlf(Double.valueOf(kfzlfStr));
		
		String hlf = "0";
		if (!StringUtil.isEmpty(editHlf.getText().toString())) {
			hlf = editHlf.getText().toString();
		}
		gspc.setHlf(Double.valueOf(hlf));
		
		String fzqjf = "0";
		if (!StringUtil.isEmpty(editFzqjf.getText().toString())) {
			fzqjf = editFzqjf.getText().toString();
		}
		gspc.setFzqjf(Double.valueOf(fzqjf));
		
		String jdf = "0";
		if (!StringUtil.isEmpty(editJdf.getText().toString())) {
			jdf = editJdf.getText().toString();
		}
		gspc.setJdf(Double.valueOf(jdf));
		
		gspc.setSjnf(spinnerSjnf.getPosition());
		
		String s0KzpsrStr = "0";
		if (!StringUtil.isEmpty(editKzpsr.getText().toString())) {
			s0KzpsrStr = editKzpsr.getText().toString();
		}
		gspc.setKzpsr(Double.valueOf(s0KzpsrStr));
		
		String s0PjsmStr = "0";
		if (!StringUtil.isEmpty(editPjsm.getText().toString())) {
			s0PjsmStr = editPjsm.getText().toString();
		}
		gspc.setPjsm(Double.valueOf(s0PjsmStr));
		
		String s0DdpjgzStr = "0";
		if (!StringUtil.isEmpty(editDdpjgz.getText().toString())) {
			s0DdpjgzStr = editDdpjgz.getText().toString();
		}
		gspc.setDdpjgz(Double.valueOf(s0DdpjgzStr));		
		
		// The result list holds group title 0 at index 0, its rows at 1, the total as a Double at
		// 2, group title 1 at 3 and its rows at 4.
		ArrayList<Object> resultList = GspcUtil.caclGspc(gspc, this);

		mHead = new String[] { (String) resultList.get(0), (String) resultList.get(3) };
		mDesc = new ArrayList[2];
		mDesc[0] = (ArrayList<Map<String, String>>) resultList.get(1);
		mDesc[1] = (ArrayList<Map<String, String>>) resultList.get(4);

		LinearLayout linearlayoutListMx = (LinearLayout) findViewById(R.id.linearLayoutListMx);
		ViewGroup.LayoutParams layoutParams = linearlayoutListMx.getLayoutParams();
		// The height is 60dp per row of both groups plus 60dp per group header. For example, 5
		// rows and 2 headers give 5*60 + 2*60 = 420dp, converted to pixels.
		layoutParams.height = DisplayUtil.dip2px(this.getApplicationContext(), (mDesc != null && mDesc.length > 0 ? mDesc[0].size() * 60 : 0) + (mDesc != null && mDesc.length > 1 && mDesc[1] != null ? mDesc[1].size() * 60 : 0) + mHead.length * 60);
		linearlayoutListMx.setLayoutParams(layoutParams);
		// Both groups are expanded after the adapter is set, so every row is visible inside the
		// fixed height computed above.
		ExpandViewUtil.setDetail(this, expandableListView, mHead, mDesc);// 展示二级（金额的总结条）
		expandableListView.expandGroup(0);
		expandableListView.expandGroup(1);

		ze = (Double) resultList.get(2);
		return true;
	}
	
	public void saveIni( ){
		// Positions are written as text, for example "3". initData parses them back with
		// Integer.parseInt.
		String year_ini = String.valueOf(spinnerSjnf.getPosition());
		String province_new_ini = String.valueOf(spinnerProvince.getPosition());
		if (!StringUtil.isEmpty(year_ini)) {
			IniUtils.setPropValue("tjsj_nf", year_ini);
		}
		if (!StringUtil.isEmpty(province_new_ini)) {
			IniUtils.setPropValue("province_new", province_new_ini);
		}
	}

	public void saveTjsj() {
		// The country row is keyed by year alone. It is inserted when no local row exists and
		// updated otherwise; rjsr and pjsm come from the fields and ver is set to "1".
		String year = spinnerSjnf.getText();
		//国家级更新
		ContentValues argCountryList = new ContentValues();
		argCountryList.put("year", year);
		argCountryList.put("rjsr",  editKzpsr.getText().toString());//人均收入
		argCountryList.put("pjsm",  editPjsm.getText().toString());//平均寿命
		argCountryList.put("ver", "1");
		if (dbTjsjcountryLocalService.queryTjsj(year) == null) {
			//增加
			dbTjsjcountryLocalService.insert(argCountryList);
		} else {
			//修改
			dbTjsjcountryLocalService.update(argCountryList, "year=?", new String[] { year });
		}
		//市级更新
		String city = "";
		// The area key is the city code only when the city spinner is enabled and not at position
		// 0; otherwise it is the province code. For example, a province with a single-entry city
		// list is stored under the province code.
		if (spinnerCity.isEnabled() && spinnerCity.getPosition() != 0) { //有city
			city = dbCityService.getCode(spinnerCity.getText());
		} else {
			city = dbCityService.getCode(spinnerProvince.getText());
		}
		// A new local area row copies czkzpsr, czxfzc, nccsr and ncshzc from the built-in row and
		// takes nsr from editDdpjgz, so getTjsj can later read a complete row. An existing row has
		// only nsr updated.
		if (dbTjsjareaLocalService.queryTjsj(city, year) == null) {
			String province_code = dbCityService.getCode(spinnerProvince.getText());
			//获得系统里预存的数据
			String city_code = "";
			if (spinnerCity.getPosition() != 0) {
				city_code = dbCityService.getCode(spinnerCity.getText());
			}
			DbTjsjareaBean dbTjsjareaTempBean = dbTjsjareaService.queryTjsj(province_code, city_code, year);
			
			ContentValues argAreaList = new ContentValues();
			argAreaList.put("year", year);
			argAreaList.put("city", city);
			argAreaList.put("czkzpsr",  String.valueOf(dbTjsjareaTempBean.getCzkzpsr()));
			argAreaList.put("czxfzc",  String.valueOf(dbTjsjareaTempBean.getCzxfzc()));
			argAreaList.put("nccsr",  String.valueOf(dbTjsjareaTempBean.getNccsr()));
			argAreaList.put("ncshzc",  String.valueOf(dbTjsjareaTempBean.getNcshzc()));
			argAreaList.put("nsr",  editDdpjgz.getText().toString());//当地平均工资
			argAreaList.put("ver", "1");
			//增加
			dbTjsjareaLocalService.insert(argAreaList);
		} else {
			//修改
			ContentValues argAreaList = new ContentValues();
			argAreaList.put("nsr",  editDdpjgz.getText().toString());//当地平均工资
			dbTjsjareaLocalService.update(argAreaList, "year=? and city=?", new String[] { year, city });
		}
	}

	/**
	 * Limits a money field to two decimals, turns a lone "." into "0.", and cuts a leading "0"
	 * followed by a digit down to "0". Each setText re-enters this method with text that already
	 * passes every check, so the recursion stops after one level.
	 */
	class MoneyWather implements TextWatcher {

		private EditText editText;

		public MoneyWather(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Example: "12.345" has 3 digits after the point, so it is cut to indexOf(".") + 3
			// characters, giving "12.34", and the cursor moves to the end.
			if (s.toString().contains(".") && (s.length() - 1 - s.toString().indexOf(".")) > 2) {
				s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
				editText.setText(s);
				editText.setSelection(s.length());
			}

			// Only text that trims to exactly "." matches, because substring(0) is the whole
			// string. The cursor goes after "0.".
			if (s.toString().trim().substring(0).equals(".")) {
				s = "0" + s;
				editText.setText(s);
				editText.setSelection(2);
			}

			// "0.5" is kept because its second character is the point. "07" becomes "0", and the
			// return skips any later step.
			if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
				if (!s.toString().substring(1, 2).equals(".")) {
					editText.setText(s.subSequence(0, 1));
					editText.setSelection(1);
					return;
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * Uses the same format rules as MoneyWather, then sets bTjsjChange on every change that
	 * reaches the end, including setText calls made by code. That is why getTjsj and getDataById
	 * clear the flag after filling these fields.
	 */
	class EditTjsjTextWatcher implements TextWatcher {

		private EditText editText;

		public EditTjsjTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString().contains(".") && (s.length() - 1 - s.toString().indexOf(".")) > 2) {
				s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
				editText.setText(s);
				editText.setSelection(s.length());
			}

			if (s.toString().trim().substring(0).equals(".")) {
				s = "0" + s;
				editText.setText(s);
				editText.setSelection(2);
			}

			if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
				if (!s.toString().substring(1, 2).equals(".")) {
					editText.setText(s.subSequence(0, 1));
					editText.setSelection(1);
					// When "07" is cut to "0" this call returns early, but the setText above
					// re-enters the watcher with "0", and that nested call still sets the flag.
					return;
				}
			}
			
			//用户修改过这3个统计数据
			bTjsjChange = true;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}	
	
	/**
	 * Only the label changes here. The checked state reaches calc and the save request as ngzbz
	 * "1" or "0".
	 */
	class CheckShrgzOnCheckedChangeListener implements OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (checkShrgz.isChecked()) {
				textShrgz.setText("受害人年工资");
			} else {
				textShrgz.setText("受害人月工资");
			}
		}
	}
	
	/**
	 * Needs a province. The web screen receives _lb1 "1", the province code as _lb2, and the
	 * province name followed by a fixed suffix as the title. REORDER_TO_FRONT brings an existing
	 * instance forward instead of stacking a new one.
	 */
	class TextGstlClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			if (spinnerProvince.getPosition() == 0) {
				Toast.makeText(NGspcActivity.this, "请选择省份(直辖市)", Toast.LENGTH_SHORT).show();
				return;
			}
			String province_code_infee = dbCityService.getCode(spinnerProvince.getText());
			String province_title_infee = spinnerProvince.getText()+"工伤保险条例";
			
			Intent intent = new Intent();
			intent.setClass(NGspcActivity.this, WebContainerTextActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_lb1", "1");
			intent.putExtra("_lb2", province_code_infee);
			intent.putExtra("_title", province_title_infee);
			startActivity(intent);
		}
	}
	
	/**
	 * Opens NGspccxActivity and finishes this screen, so any unsaved input here is dropped.
	 */
	class TextSelectClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			Intent intent = new Intent();
			intent.setClass(NGspcActivity.this, NGspccxActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			NGspcActivity.this.finish();
		}		
	}
	
	/**
	 * Deletes only after the dialog is confirmed. It sends _id as "ids" to /gspc/delByIds and
	 * closes the screen when the server answers 200; Cancel does nothing.
	 */
	class ButtonDelClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			new AlertDialog.Builder(NGspcActivity.this)
			.setTitle("系统提示")
			.setMessage("请确认是否需要删除？")
			.setIcon(R.drawable.ic_launcher_small)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					HashMap<String,String> postParams = getLocalInfo("g05");
					postParams.put("ids", _id);

					MapRequest mapRequest = new MapRequest("/gspc/delByIds", postParams, 
					    new NetroidListener<JSONObject>(NGspcActivity.this) {
							@SuppressWarnings({ "unchecked", "rawtypes" })
							@Override
							public void onSuccess( JSONObject response )  {
							    Result<Gspc> result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), new TypeReference<Result<Gspc>>() {});
							    if (result.getCode()==200) {
							    	finish();
							    } else {
							    	simpleAlert("系统提示", result.getMessage());
							    }
							}
						
				    });
					if ( authRequest(mapRequest) ){
						Netroid.add(mapRequest);
					}
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create().show();
		}
	}
	
	/**
	 * calc runs first, both to validate province and year and to refresh ze. A missing shr is
	 * checked only afterwards, so the results are shown even when the save stops there.
	 */
	class ButtonBcClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			if (!calc())
				return;
			String shr = editShr.getText().toString();
			String shrq = editShrq.getText().toString();
			// Spinner fields go to the server as position strings, matching what getDataById feeds
			// back into setPosition.
			String province = new Integer(spinnerProvince.getSelectedItemPosition()).toString();
			String city = new Integer(spinnerCity.getSelectedItemPosition()).toString();
			String xb = new Integer(spinnerXb.getSelectedItemPosition()).toString();			
			String ngzbz = "0";
			if (checkShrgz.isChecked()) {
				ngzbz = "1";
			}
			String shrgz = editShrgz.getText().toString();
			String csrq = editCsrq.getText().toString();
			String tglxts = editTglxts.getText().toString();
			String hldj = new Integer(spinnerHldj.getSelectedItemPosition()).toString();
			String scdj = new Integer(spinnerScdj.getSelectedItemPosition()).toString();
			String zyb = new Integer(spinnerZyb.getSelectedItemPosition()).toString();
			String ylf = editYlf.getText().toString();
			String hsbzf = editHsbzf.getText().toString();
			String jtf = editJtf.getText().toString();
			String ssf = editSsf.getText().toString();
			String kfzlf = editKfzlf.getText().toString();
			String hlf = editHlf.getText().toString();
			String fzqjf = editFzqjf.getText().toString();
			
			String jdf = editJdf.getText().toString();
			
			String sjnf = new Integer(spinnerSjnf.getSelectedItemPosition()).toString();
			String kzpsr = editKzpsr.getText().toString();	
			String pjsm = editPjsm.getText().toString();
			String ddpjgz = editDdpjgz.getText().toString();
						
			if (StringUtil.isEmpty(shr)) {
				Toast.makeText(NGspcActivity.this, "请输入受害人姓名", Toast.LENGTH_SHORT).show();
				return;
			}			
			
			//统计数据被修改过需要更新到数据库
			if (bTjsjChange) {
				saveTjsj();
			}			
			
			ContentValues argList = new ContentValues();
			argList.put("shr", shr);
			argList.put("shrq", shrq);
			argList.put("province", province);
			argList.put("city", city);
			argList.put("xb", xb);			
			// Numeric texts go through StringUtil.setDefalutZero, while positions, dates and shr
			// are sent as they are.
			argList.put("ngzbz", StringUtil.setDefalutZero(ngzbz));
			argList.put("shrgz", StringUtil.setDefalutZero(shrgz));
			argList.put("csrq", csrq);
			argList.put("tglxts", StringUtil.setDefalutZero(tglxts));
			argList.put("hldj", hldj);
			argList.put("scdj", scdj);
			argList.put("zyb", zyb);
			argList.put("ylf", StringUtil.setDefalutZero(ylf));
			argList.put("hsbzf", StringUtil.setDefalutZero(hsbzf));
			argList.put("jtf", StringUtil.setDefalutZero(jtf));
			argList.put("ssf", StringUtil.setDefalutZero(ssf));
			argList.put("kfzlf", StringUtil.setDefalutZero(kfzlf));
			argList.put("hlf", StringUtil.setDefalutZero(hlf));
			argList.put("fzqjf", StringUtil.setDefalutZero(fzqjf));
			argList.put("jdf", StringUtil.setDefalutZero(jdf));
			argList.put("sjnf", sjnf);
			argList.put("kzpsr", StringUtil.setDefalutZero(kzpsr));
			argList.put("pjsm", StringUtil.setDefalutZero(pjsm));
			argList.put("ddpjgz", StringUtil.setDefalutZero(ddpjgz));			
			argList.put("ze", ze);
			
			// An empty _id means insert. On success, the returned id is stored in _id and the
			// record in dbGspcBean, so a later save on the same screen sends an update.
			if (StringUtil.isEmpty(_id)) {
				HashMap<String,String> postParams = getLocalInfo("g03");

				MapRequest mapRequest = new MapRequest("/gspc/insert", BeanUtils.cv2Map(argList, postParams), 
				    new NetroidListener<JSONObject>(NGspcActivity.this) {
						@SuppressWarnings({ "unchecked", "rawtypes" })
						@Override
						public void onSuccess( JSONObject response )  {
						    Result<Gspc> result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), new TypeReference<Result<Gspc>>() {});
						    if (result.getCode()==200) {
						    	dbGspcBean = result.getResult();
						    	_id = result.getResult().getId();
								simpleAlert("系统提示", "信息已成功保存。");
						    } else {
						    	simpleAlert("系统提示", result.getMessage());
						    }
						}					    
			    });
				if ( authRequest(mapRequest) ){
					Netroid.add(mapRequest);
				}
			} else {
				// When dbGspcBean is present, the update carries the record's id, gsid and
				// loginTelno along with the edited fields.
				if (dbGspcBean != null) {
					argList.put("id", dbGspcBean.getId());				
					argList.put("gsid", dbGspcBean.getGsid());
					argList.put("loginTelno", dbGspcBean.getLoginTelno());
				}
				
				HashMap<String,String> postParams = getLocalInfo("g04");
				MapRequest mapRequest = new MapRequest("/gspc/update", BeanUtils.cv2Map(argList, postParams), 
				    new NetroidListener<JSONObject>(NGspcActivity.this) {
						@SuppressWarnings({ "unchecked", "rawtypes" })
						@Override
						public void onSuccess( JSONObject response )  {
						    Result<Gspc> result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), new TypeReference<Result<Gspc>>() {});
						    if (result.getCode()==200) {
						    	dbGspcBean = result.getResult();
						    	_id = result.getResult().getId();
								simpleAlert("系统提示", "信息已成功保存。");
						    } else {
						    	simpleAlert("系统提示", result.getMessage());
						    }
						}
				});
				if ( authRequest(mapRequest) ){
					Netroid.add(mapRequest);
				}
				
			}					
		}
	}
	
	/**
	 * Export recalculates first, so mHead and mDesc match the current input. The title joins shr
	 * with today's date in yyyy.MM.dd, and the body is built by MailUtil.resultToString.
	 */
	class ButtonExportClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {			
			if (!calc())
				return;

			String title = "工伤赔偿-" + editShr.getText().toString() + "(" + DateUtil.getCurrDate("yyyy.MM.dd") + ")";
			String content = MailUtil.resultToString(mHead, mDesc);
			openYm(title, content, "12");
			hideKeyBoard();
		}
	}
	
	/**
	 * After a successful calculation, focus moves to editDdpjgz.
	 */
	class ButtonJsClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {	
			hideKeyBoard();
			if (!calc())
				return;
			setFocus(editDdpjgz);
		}
	}	
	
	/**
	 * Position 0 is the placeholder and is ignored. Otherwise, the first report after loading a
	 * record is swallowed, and any later choice rebuilds the city list before reloading the
	 * statistics, so getTjsj reads the new province's city state.
	 */
	class SpinnerProvinceSelectedListener implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (position==0) {
				return;
			}
			if (spinnerProvinceFirst) {
				spinnerProvinceFirst = false;
				return;
			}
			
			getCity();
			
			getTjsj();
			setFocus(view);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	class SpinnerCitySelectedListener implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 also clears the flag. When a record's stored city is 0, that report is
			// the only one setPosition causes, and clearing here keeps the flag from swallowing
			// the user's first real city choice.
			if (position==0) {
				spinnerCityFirst = false;
				return;
			}
			if (spinnerCityFirst) {
				spinnerCityFirst = false;
				return;
			}
			
			getTjsj();
			setFocus(view);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
	/**
	 * Same filtering as the province listener. A year change only reloads the statistics, because
	 * the city list does not depend on the year.
	 */
	class SpinnerSjnfSelectedListener implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (position==0) {
				return;
			}
			if (spinnerSjnfFirst) {
				spinnerSjnfFirst = false;
				return;
			}
			
			getTjsj();
			setFocus(view);
		}
	
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
	/**
	 * Only moves focus to the selected item's view.
	 */
	class SpinnerNullSelectedListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			setFocus(view);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
	/**
	 * Only hides the keyboard.
	 */
	class ButtonFkClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();
		}
	}	
}
