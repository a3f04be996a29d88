/*
 * Runs a form that collects a case's dates, wage, grade selections and expense amounts, plus three
 * statistic figures chosen by year and location, and turns them into a two-section report through
 * GspcUtil.caclGspc. create binds the views, fills the spinners from the city and statistics
 * services, then either restores the last-used year and province from IniUtils or reloads a stored
 * record by _id. Choosing a year, province or city refills the statistic fields from the local
 * tables first and the bundled tables second, while typing into them marks them changed. The
 * calculate, save and export buttons all run calc first, which rebuilds the report and the total
 * ze; save then writes the case row and may also write the edited statistics to the local tables.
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

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.date.DateBinder2;
import com.welravia.android.control.dockingexpandablelistview.view.DockingExpandableListView;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.ExpandViewUtil;
import com.welravia.android.lawfee.busi.GspcUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.MailUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db.DbGspcBean;
import com.welravia.android.lawfee.db.DbGspcService;
import com.welravia.android.lawfee.db.DbTjsjareaLocalService;
import com.welravia.android.lawfee.db.DbTjsjcountryLocalService;
import com.welravia.android.lawfee.db2.DbCityBean;
import com.welravia.android.lawfee.db2.DbCityService;
import com.welravia.android.lawfee.db2.DbTjsjareaBean;
import com.welravia.android.lawfee.db2.DbTjsjareaService;
import com.welravia.android.lawfee.db2.DbTjsjcountryBean;
import com.welravia.android.lawfee.db2.DbTjsjcountryService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GspcActivity extends CommonActivity{
	
	//后台数据
	private DbCityService dbCityService;
	/**
	 * Area-level statistics are keyed by province code, city code and year, and country-level ones
	 * by year only; each has a bundled service and a local service, and the local one takes
	 * priority on reads.
	 */
	private DbTjsjareaService dbTjsjareaService;
	private DbTjsjcountryService dbTjsjcountryService;
	private DbTjsjareaLocalService dbTjsjareaLocalService;
	private DbTjsjcountryLocalService dbTjsjcountryLocalService;
	private DbGspcService dbGspcService;
	
	/**
	 * Row id of the record being edited; null or empty means a new record, which decides both how
	 * init_data fills the form and whether save inserts or updates.
	 */
	private String _id;
	/**
	 * Read from the intent but not used by any code in this class.
	 */
	private String _fromId;
	
	private EditText editShr;
	private EditText editShrq;
	private EditText editShrgz;
	private EditText editTglxts;
	private EditText editCsrq;
	private EditText editYlf;
	/**
	 * All eight expense fields use MoneyWather, which keeps them to at most two decimal places and
	 * no leading zero before a digit.
	 */
	private EditText editHsbzf;
	private EditText editJtf;
	private EditText editSsf;
	private EditText editKfzlf;
	private EditText editHlf;
	private EditText editFzqjf;
	private EditText editJdf;
	/**
	 * These three statistic fields use EditTjsjTextWatcher instead, which applies the same input
	 * limits and also sets bTjsjChange.
	 */
	private EditText editKzpsr;
	private EditText editPjsm;
	private EditText editDdpjgz;
	
	private TextView textShrgz;
	private DockingExpandableListView expandableListView;
	private Button buttonJs;
	private Button buttonBc;
	private Button buttonDel;
	private Button buttonExport;
	private CustomerSpinner spinnerProvince;
	private CustomerSpinner spinnerCity;
	private CustomerSpinner spinnerXb;
	private CustomerSpinner spinnerHldj;
	private CustomerSpinner spinnerScdj;
	private CustomerSpinner spinnerZyb;
	private CustomerSpinner spinnerSjnf;
	private TextView textGstl;
	private TextView textSelect;
	private CheckBox checkShrgz;
	private ScrollView scrollGspc;
	
	/**
	 * Spinner positions index directly into these arrays, and those positions are what calc passes
	 * to the bean and what save stores in the database, so reordering entries would change the
	 * meaning of stored rows.
	 */
	private String [] arrScdj = {"不构成伤残","十级","九级","八级","七级","六级","五级","四级","三级","二级","一级","死亡"};
	private String [] arrZyb = {"无职业病","有职业病"};
	private String [] arrXb = {"男","女"};
	private String [] arrHldj = {"无需护理","部分不能自理","大部分不能自理","完全不能自理"};
	
	//报告相关
	private String [] mHead;
	/**
	 * mHead and mDesc hold the headings and detail rows of the last successful calc; export reads
	 * them only after running calc itself, so the one-slot starting array is replaced before it is
	 * ever read.
	 */
	private ArrayList<Map<String,String>>[] mDesc = new ArrayList[1];
	
	/**
	 * Set only by getDataById, so the selection callbacks caused by restoring a saved record do
	 * not overwrite its stored statistics.
	 */
	private boolean spinnerProvinceFirst = false;
	private boolean spinnerCityFirst = false;
	private boolean spinnerSjnfFirst = false;
	/**
	 * True once the user has edited a statistic field; the programmatic fills in getTjsj and
	 * init_data clear it again, and save asks whether to keep the edits only while it is true.
	 */
	private boolean bTjsjChange = false;
	
	//赔偿总额
	private double ze;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_gspc);
		
		// The order matters: _id must be read before init_data chooses its path, the views must be
		// bound before init_components gives them adapters, and the spinners must hold their lists
		// before init_data sets positions on them.
		init_parm();
		bind_components();
		init_components();
		init_data();
	}
	
	private void init_parm(){
		Intent intent = getIntent();
		_id = intent.getStringExtra("_id");
		_fromId = intent.getStringExtra("_fromId");
	}
	
	private void bind_components(){
		editShr = (EditText)findViewById(R.id.editShr);
		
		editShrq = (EditText)findViewById(R.id.editShrq);
		// TYPE_NULL stops the soft keyboard from opening, so both date fields are edited only
		// through the DateBinder2 attached on the next line.
		editShrq.setInputType(InputType.TYPE_NULL);
		new DateBinder2(this,editShrq);
		
		editShrgz = (EditText)findViewById(R.id.editShrgz);
		
		editCsrq = (EditText)findViewById(R.id.editCsrq);
		editCsrq.setInputType(InputType.TYPE_NULL);
		new DateBinder2(this,editCsrq);
		
		editTglxts = (EditText)findViewById(R.id.editTglxts);
		editYlf = (EditText)findViewById(R.id.editYlf);
		editYlf.addTextChangedListener(new MoneyWather(editYlf));
		
		editHsbzf = (EditText)findViewById(R.id.editHsbzf);
		editHsbzf.addTextChangedListener(new MoneyWather(editHsbzf));
		
		editJtf = (EditText)findViewById(R.id.editJtf);
		editJtf.addTextChangedListener(new MoneyWather(editJtf));
		
		editSsf = (EditText)findViewById(R.id.editSsf);
		editSsf.addTextChangedListener(new MoneyWather(editSsf));
		
		editKfzlf = (EditText)findViewById(R.id.editKfzlf);
		editKfzlf.addTextChangedListener(new MoneyWather(editKfzlf));
		
		editHlf = (EditText)findViewById(R.id.editHlf);
		editHlf.addTextChangedListener(new MoneyWather(editHlf));
		
		editFzqjf = (EditText)findViewById(R.id.editFzqjf);
		editFzqjf.addTextChangedListener(new MoneyWather(editFzqjf));
		
		editJdf = (EditText)findViewById(R.id.editJdf);
		editJdf.addTextChangedListener(new MoneyWather(editJdf));
		
		editKzpsr = (EditText)findViewById(R.id.editKzpsr);
		editKzpsr.addTextChangedListener(new EditTjsjTextWatcher(editKzpsr));
		
		editPjsm = (EditText)findViewById(R.id.editPjsm);
		editPjsm.addTextChangedListener(new EditTjsjTextWatcher(editPjsm));
		
		editDdpjgz = (EditText)findViewById(R.id.editDdpjgz);
		editDdpjgz.addTextChangedListener(new EditTjsjTextWatcher(editDdpjgz));
		
		textShrgz = (TextView)findViewById(R.id.textShrgz);
		expandableListView = (DockingExpandableListView)findViewById(R.id.listMx);
		buttonJs = (Button)findViewById(R.id.buttonJs);
		buttonJs.setOnClickListener(new ButtonJsClickListener());
		
		buttonBc = (Button)findViewById(R.id.buttonBc);
		buttonBc.setOnClickListener(new ButtonBcClickListener());
		
		buttonDel = (Button)findViewById(R.id.buttonDel);
		buttonDel.setOnClickListener(new ButtonDelClickListener());
		
		buttonExport = (Button)findViewById(R.id.buttonExport);
		buttonExport.setOnClickListener(new ButtonExportClickListener());
		
		textSelect = (TextView)findViewById(R.id.textSelect);
		textSelect.setOnClickListener(new TextSelectClickListener());
		
		checkShrgz = (CheckBox)findViewById(R.id.checkShrgz);
		checkShrgz.setOnCheckedChangeListener(new CheckShrgzOnCheckedChangeListener());
		
		
		spinnerProvince = (CustomerSpinner)findViewById(R.id.spinnerProvince);
		// The first selection is set before the listener is attached, so this initial selection
		// does not trigger a statistics lookup.
		spinnerProvince.setSelection(0,true);
		spinnerProvince.setOnItemSelectedListener(new SpinnerProvinceSelectedListener());
		
		spinnerCity = (CustomerSpinner)findViewById(R.id.spinnerCity);
		spinnerCity.setSelection(0,true);
		spinnerCity.setOnItemSelectedListener(new SpinnerCitySelectedListener());
		
		spinnerXb = (CustomerSpinner)findViewById(R.id.spinnerXb);
		spinnerHldj = (CustomerSpinner)findViewById(R.id.spinnerHldj);
		spinnerScdj = (CustomerSpinner)findViewById(R.id.spinnerScdj);
		spinnerZyb = (CustomerSpinner)findViewById(R.id.spinnerZyb);
		spinnerSjnf = (CustomerSpinner)findViewById(R.id.spinnerSjnf);
		spinnerSjnf.setSelection(0,true);
		spinnerSjnf.setOnItemSelectedListener(new SpinnerSjnfSelectedListener());
		textGstl = (TextView)findViewById(R.id.textGstl);
		// Underlines the label so it reads as a link; tapping it opens the regulation text for the
		// chosen province.
		textGstl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textGstl.setOnClickListener(new TextGstlClickListener());
		scrollGspc = (ScrollView)findViewById(R.id.scrollGspc);
	}
	
	private void init_components(){
		dbCityService = DbCityService.getInstance(this.getApplicationContext());
		dbTjsjareaService = DbTjsjareaService.getInstance(this.getApplicationContext());
		dbTjsjareaLocalService = DbTjsjareaLocalService.getInstance(this.getApplicationContext());
		dbTjsjcountryService = DbTjsjcountryService.getInstance(this.getApplicationContext());
		dbTjsjcountryLocalService = DbTjsjcountryLocalService.getInstance(this.getApplicationContext());
		dbGspcService = DbGspcService.getInstance(this.getApplicationContext());
		
		//性别列表
		spinnerXb.setList(arrXb);
		ArrayAdapter<String> adapterXb = new ArrayAdapter<String>(this,R.layout.spinner_text,arrXb);
		spinnerXb.setAdapter(adapterXb);
		
		//护理等级
		spinnerHldj.setList(arrHldj);
		ArrayAdapter<String> adapterHldj = new ArrayAdapter<String>(this,R.layout.spinner_text,arrHldj);
		spinnerHldj.setAdapter(adapterHldj);
				
		//伤残等级
		spinnerScdj.setList(arrScdj);
		ArrayAdapter<String> adapterScdj = new ArrayAdapter<String>(this,R.layout.spinner_text,arrScdj);
		spinnerScdj.setAdapter(adapterScdj);
				
		//职业病
		spinnerZyb.setList(arrZyb);
		ArrayAdapter<String> adapterZyb = new ArrayAdapter<String>(this,R.layout.spinner_text,arrZyb);
		spinnerZyb.setAdapter(adapterZyb);
		
		//年份
		List<DbTjsjareaBean> beansSjnf = dbTjsjareaService.queryNf();
		String[] arrSjnf = new String[beansSjnf.size()];
		for(int i=0;i<beansSjnf.size();i++){
			arrSjnf[i] = beansSjnf.get(i).getYear();
		}
		spinnerSjnf.setList(arrSjnf);
		ArrayAdapter<String> adapterSjnf = new ArrayAdapter<String>(this,R.layout.spinner_text,arrSjnf);
		spinnerSjnf.setAdapter(adapterSjnf);
				
		//省份
		List<DbCityBean> beans = dbCityService.queryProvince();
		String[] arrProvince = new String[beans.size()];
		for(int i=0;i<beans.size();i++){
			arrProvince[i] = beans.get(i).getName();
		}
		spinnerProvince.setList(arrProvince);
		ArrayAdapter<String> adapterProvince = new ArrayAdapter<String>(this,R.layout.spinner_text,arrProvince);
		spinnerProvince.setAdapter(adapterProvince);
		
	}
	
	private void init_data(){
		// New record: restore the year and province positions that saveIni stored at the last
		// calculation, using 0 (the placeholder) when none were stored, and start with a fixed
		// birth date and today's date for the other date field.
		if(StringUtil.isEmpty(_id)){
			//数据年份
			String value_ = IniUtils.getPropValue("tjsj_nf");
			value_ = StringUtil.isEmpty(value_)?"0":value_;
			int selection = Integer.parseInt(value_);
			spinnerSjnf.setPosition(selection);

			//地区
			value_ = IniUtils.getPropValue("province_new");
			value_ = StringUtil.isEmpty(value_)?"0":value_;
			selection = Integer.parseInt(value_);
			spinnerProvince.setPosition(selection);
			
			editCsrq.setText("1980-01-01");
			editShrq.setText(DateUtil.date2String3(new Date()));
			
			// Fills the city list for the restored province; the statistic fields stay unfilled
			// until the user picks a year, province or city or until calc is run.
			getCity();
		}else{
			getDataById();
		}
		setFocus(editShr);
		scrollGspc.smoothScrollTo(0, 0);
		// Cleared last because filling the statistic fields above with setText fires
		// EditTjsjTextWatcher, which sets the flag even though the user has not edited anything.
		bTjsjChange = false;
	}
	@Override
	public void resume() {
	}

	@Override
	public void setTitle() {
		_title = "工伤赔偿";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}
	
	class SpinnerNullSelectedListener implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			setFocus(view);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	} 
	
	class TextSelectClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			
			Intent intent = new Intent();
			intent.setClass(GspcActivity.this, GspccxActivity.class);
			// REORDER_TO_FRONT brings an existing list screen forward instead of stacking a new
			// one, and this form is closed without saving.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			GspcActivity.this.finish();
		}
	}

	class TextGstlClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			
			// Position 0 is the placeholder, which has no code to look up, so the regulation page
			// needs a real province.
			if(spinnerProvince.getPosition()==0){
				Toast.makeText(GspcActivity.this, "请选择省份(直辖市)", Toast.LENGTH_SHORT).show();
				return;
			}
			
			String lb2 = dbCityService.getCode(spinnerProvince.getText());
			String _title = spinnerProvince.getText() + "工伤保险条例";
			
			Intent intent = new Intent();
			intent.setClass(GspcActivity.this, WebContainerTextActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// The viewer receives a fixed category "1", the province code as the second key, and a
			// title built from the province name.
			intent.putExtra("_lb1", "1");
			intent.putExtra("_lb2", lb2);
			intent.putExtra("_title", _title);
			
			GspcActivity.this.startActivity(intent);
		}
	}
	
	/*
	 * 根据所选省份更新城市列表
	 */
	public void getCity(){
		// Reloads the city spinner from the province's current text each time it is called; if the
		// province has only one city entry the spinner is disabled, and saveTjsj then stores
		// statistics under the province code.
		String province = spinnerProvince.getText();
		List<DbCityBean> beans = dbCityService.queryCity(province);
		String[] arrCity = new String[beans.size()];
		for(int i=0;i<beans.size();i++){
			arrCity[i] = beans.get(i).getName();
		}
		spinnerCity.setList(arrCity);
		ArrayAdapter<String> adapterCity = new ArrayAdapter<String>(this,R.layout.spinner_text,arrCity);
		spinnerCity.setAdapter(adapterCity);
		if(arrCity.length==1){
			spinnerCity.setEnabled(false);
		}else{
			spinnerCity.setEnabled(true);
		}
	}
	
	class SpinnerCitySelectedListener implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Unlike the province and year listeners, the city placeholder also clears the skip
			// flag, so after a record is restored with no city chosen the next real city pick
			// still refreshes the statistics.
			if(position==0){//第一项，返回
				spinnerCityFirst = false;
				return;
			}	
			if(spinnerCityFirst){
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
	
	class SpinnerProvinceSelectedListener implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if(position==0){//第一项，返回
				return;
			}	
			if(spinnerProvinceFirst){
				spinnerProvinceFirst = false;
				return;
			}
			// The city list must be rebuilt before getTjsj reads the city spinner, otherwise the
			// lookup would combine the new province with a city from the old list.
			getCity();
			getTjsj();
			setFocus(view);
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
	class SpinnerSjnfSelectedListener implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if(position==0){//第一项，返回
				return;
			}	
			if(spinnerSjnfFirst){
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
	
	/*
	 * 查询并设置调查指标数据
	 */
	public void getTjsj(){
		String sjnf = spinnerSjnf.getText();
		
		String province = spinnerProvince.getText();
		// Returns with the fields unchanged while either the year or the province still shows the
		// placeholder text from LawFeeConst2.
		if(LawFeeConst2._select_first.equals(province) || LawFeeConst2._select_first.equals(sjnf)){
			return;
		}
		String areaCode = dbCityService.getCode(province);
		// An empty city code asks for province-level figures; a city code is used only when a real
		// city is chosen.
		String cityCode = "";
		if(spinnerCity.getPosition()!=0){
			cityCode = dbCityService.getCode(spinnerCity.getText());
		}
		
		//优先查询本地统计数据
		DbTjsjareaBean tjsjarea = dbTjsjareaLocalService.queryTjsj(areaCode,cityCode,sjnf);
		if(tjsjarea==null){
			tjsjarea = dbTjsjareaService.queryTjsj(areaCode,cityCode,sjnf);
		}
		// The area row supplies the figure for editDdpjgz, and the country row supplies the other
		// two, formatted with two decimals.
		editDdpjgz.setText(DigitalUtil.formatMoney2(tjsjarea.getNsr(),2));
		
		//优先查询本地统计数据
		DbTjsjcountryBean tjsjcountry = dbTjsjcountryLocalService.queryTjsj(sjnf);
		if(tjsjcountry==null){
			tjsjcountry = dbTjsjcountryService.queryTjsj(sjnf);
		}
		editKzpsr.setText(DigitalUtil.formatMoney2(tjsjcountry.getRjsr(),2));
		editPjsm.setText(DigitalUtil.formatMoney2(tjsjcountry.getPjsm(),2));
		// Cleared after the setText calls because each one fires EditTjsjTextWatcher and sets the
		// flag.
		bTjsjChange = false;
	}
	
	public void getDataById(){
		// These flags make each listener skip its first non-zero selection callback. Restoring the
		// stored positions below therefore does not call getTjsj and overwrite the saved statistic
		// fields. A callback at position 0 returns before the flag is read, so the flag stays set
		// until a non-zero selection arrives; only the city's placeholder callback clears it.
		spinnerProvinceFirst = true;
		spinnerCityFirst = true;
		spinnerSjnfFirst = true;
		DbGspcBean bean = dbGspcService.queryById(_id);
		editShr.setText(bean.getShr());
		editShrq.setText(bean.getShrq());
		// The year and province are restored before getCity so that the city list matches the
		// stored province before the stored city position is applied.
		spinnerSjnf.setPosition(bean.getSjnf());
		spinnerProvince.setPosition(bean.getProvince());
		getCity();
		spinnerCity.setPosition(bean.getCity());
		spinnerXb.setPosition(bean.getXb());
		// Only "1" checks the box; any other stored value leaves it as it is, which for a new form
		// is unchecked.
		if("1".equals(bean.getNgzbz())){
			checkShrgz.setChecked(true);
		}
		// The stored statistic values, not fresh lookups, fill the three statistic fields here;
		// the skip flags set above keep the selection callbacks from replacing them.
		editShrgz.setText(DigitalUtil.formatMoney2(bean.getShrgz(),2));
		editCsrq.setText(bean.getCsrq());
		editTglxts.setText(Integer.valueOf(bean.getTglxts()).toString());
		spinnerHldj.setPosition(bean.getHldj());
		spinnerScdj.setPosition(bean.getScdj());
		spinnerZyb.setPosition(bean.getZyb());
		editYlf.setText(DigitalUtil.formatMoney2(bean.getYlf(),2));
		editHsbzf.setText(DigitalUtil.formatMoney2(bean.getHsbzf(),2));
		editJtf.setText(DigitalUtil.formatMoney2(bean.getJtf(),2));
		editSsf.setText(DigitalUtil.formatMoney2(bean.getSsf(),2));
		editKfzlf.setText(DigitalUtil.formatMoney2(bean.getKfzlf(),2));
		editHlf.setText(DigitalUtil.formatMoney2(bean.getHlf(),2));
		editFzqjf.setText(DigitalUtil.formatMoney2(bean.getFzqjf(),2));
		editJdf.setText(DigitalUtil.formatMoney2(bean.getJdf(),2));
		editKzpsr.setText(DigitalUtil.formatMoney2(bean.getKzpsr(),2));
		editPjsm.setText(DigitalUtil.formatMoney2(bean.getPjsm(),2));
		editDdpjgz.setText(DigitalUtil.formatMoney2(bean.getDdpjgz(),2));
	}
	
	class CheckShrgzOnCheckedChangeListener implements OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The box chooses between a yearly and a monthly wage label for editShrgz, and calc
			// stores its state as ngzbz "1" or "0".
			if(checkShrgz.isChecked()){
				textShrgz.setText("受害人年工资");
			}else{
				textShrgz.setText("受害人月工资");
			}
		}
	}
	
	
	class ButtonFkClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			hideKeyBoard();
		}
	}
	
	class ButtonJsClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			if(!calc()){
				return;
			}
			// On success, focus moves to the last statistic field, which sits just above the
			// report list.
			setFocus(editDdpjgz);
		}
	}
	
	/**
	 * Returns true only after building a bean from every field, running GspcUtil.caclGspc and
	 * redrawing the report list, and false after showing a toast or the license prompt. saveIni
	 * runs first, so the chosen year and province are remembered even when validation fails.
	 */
	public boolean calc(){
		saveIni();
		
		if(spinnerProvince.getPosition()==0){
			Toast.makeText(GspcActivity.this, "请选择省份(直辖市)", Toast.LENGTH_SHORT).show();
			setFocus(editShr);
			return false;
		}
		
		if(spinnerSjnf.getPosition()==0){
			Toast.makeText(GspcActivity.this, "请选择统计数据年份", Toast.LENGTH_SHORT).show();
			setFocus(editDdpjgz);
			return false;
		}
		
		// The calculation runs when the device status is 0 or more, or when the highest stored
		// record id is 5 or less; otherwise showBuyLicense is shown and nothing is computed.
		if(DeviceUtil.getSystemStatus(this.getApplicationContext()) >= 0 || dbGspcService.queryMaxId().getId() <=5){
			//计算
			DbGspcBean bean = new DbGspcBean();
			
			bean.setShr(editShr.getText().toString());
			bean.setShrq(editShrq.getText().toString());
			bean.setProvince(spinnerProvince.getPosition());
			bean.setProvinceCode(dbCityService.getCode(spinnerProvince.getText()));
			bean.setCity(spinnerCity.getPosition());
			// An empty city text gives an empty city code instead of a lookup for it.
			if(StringUtil.isEmpty(spinnerCity.getText())){
				bean.setCityCode("");
			}else{
				bean.setCityCode(dbCityService.getCode(spinnerCity.getText()));
			}
			
			bean.setXb(spinnerXb.getPosition());
			if(checkShrgz.isChecked()){
				bean.setNgzbz("1");
			}else{
				bean.setNgzbz("0");
			}
			// Each numeric field follows the same pattern: empty text becomes "0" before parsing,
			// so a blank expense counts as zero in the calculation rather than stopping it.
			String value_ = editShrgz.getText().toString();
			if(StringUtil.isEmpty(value_)){
				value_ = "0";
			}
			bean.setShrgz(Double.valueOf(value_));
			bean.setCsrq(editCsrq.getText().toString());
			value_ = editTglxts.getText().toString();
			if(StringUtil.isEmpty(value_)){
				value_ = "0";
			}
			bean.setTglxts(Integer.valueOf(value_));
			bean.setHldj(spinnerHldj.getPosition());
			bean.setScdj(spinnerScdj.getPosition());
			bean.setZyb(spinnerZyb.getPosition());
			value_ = editYlf.getText().toString();
			if(StringUtil.isEmpty(value_)){
				value_ = "0";
			}
			bean.setYlf(Double.valueOf(value_));
			
			value_ = editHsbzf.getText().toString();
			if(StringUtil.isEmpty(value_)){
				value_ = "0";
			}
			bean.setHsbzf(Double.valueOf(value_));
			
			value_ = editJtf.getText().toString();
			if(StringUtil.isEmpty(value_)){
				value_ = "0";
			}
			bean.setJtf(Double.valueOf(value_));
			
			value_ = editSsf.getText().toString();
			if(StringUtil.isEmpty(value_)){
				value_ = "0";
			}
			bean.setSsf(Double.valueOf(value_));
			
			value_ = editKfzlf.getText().toString();
			if(StringUtil.isEmpty(value_)){
				value_ = "0";
			}
			bean.setKfzlf(Double.valueOf(value_));
			
			value_ = editHlf.getText().toString();
			if(StringUtil.isEmpty(value_)){
				value_ = "0";
			}
			bean.setHlf(Double.valueOf(value_));
			
			value_ = editFzqjf.getText().toString();
			if(StringUtil.isEmpty(value_)){
				value_ = "0";
			}
			bean.setFzqjf(Double.valueOf(value_));
			
			value_ = editJdf.getText().toString();
			if(StringUtil.isEmpty(value_)){
				value_ = "0";
			}
			bean.setJdf(Double.valueOf(value_));
			
			// Only the year position goes into the bean; the three statistic figures come from the
			// editable fields, so user edits to them take part in the calculation.
			bean.setSjnf(spinnerSjnf.getPosition());
			
			value_ = editKzpsr.getText().toString();
			if(StringUtil.isEmpty(value_)){
				value_ = "0";
			}
			bean.setKzpsr(Double.valueOf(value_));
			
			value_ = editPjsm.getText().toString();
			if(StringUtil.isEmpty(value_)){
				value_ = "0";
			}
			bean.setPjsm(Double.valueOf(value_));
			
			value_ = editDdpjgz.getText().toString();
			if(StringUtil.isEmpty(value_)){
				value_ = "0";
			}
			bean.setDdpjgz(Double.valueOf(value_));
			
			//返回：[标题，明细，总额(Double)，标题，明细]
			ArrayList<Object> report = GspcUtil.caclGspc(bean,GspcActivity.this);
			
			// The two headings come from indices 0 and 3 and the two detail lists from indices 1
			// and 4, so both sections are shown as separate groups.
			String [] head = {(String)report.get(0),(String)report.get(3)};
			ArrayList<Map<String,String>>[] desc = new ArrayList[2];
			desc[0]  = (ArrayList<Map<String,String>>)report.get(1);
			desc[1]  = (ArrayList<Map<String,String>>)report.get(4);
			this.mHead = head;
			this.mDesc = desc;
			
			LinearLayout linearLayoutListMx = (LinearLayout)findViewById(R.id.linearLayoutListMx);
			ViewGroup.LayoutParams layoutParams = linearLayoutListMx.getLayoutParams();
			//设置高度
			layoutParams.height = DisplayUtil.dip2px(getApplicationContext(), ((desc!=null&&desc.length>1)?(desc[0].size()+desc[1].size())*60:0) + 60*head.length);
			//设置布局
			linearLayoutListMx.setLayoutParams(layoutParams);
			
			ExpandViewUtil.setDetail(GspcActivity.this, expandableListView, head, desc);

			//展开 
			expandableListView.expandGroup(0);
			expandableListView.expandGroup(1);
			ze = (Double)report.get(2);
			
			return true;
		}else{
			showBuyLicense();
			return false;
		}
	}
	
	class ButtonExportClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// calc refreshes mHead and mDesc, so the exported text always matches the current
			// form; if calc fails, nothing is exported.
			if(!calc()){
				return;
			}
			
			// The title joins the name field and today's date in yyyy.MM.dd form.
			String title = "工伤赔偿-"+editShr.getText().toString()+"("+DateUtil.getCurrDate("yyyy.MM.dd")+")";
			
			String content = MailUtil.resultToString(mHead, mDesc);
			openYm(title,content,"12");
			
			hideKeyBoard();
		}
	}
	
	class ButtonDelClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			new AlertDialog.Builder(GspcActivity.this)  
            .setTitle("系统提示")
            .setMessage("请确认是否需要删除？")
            .setIcon(R.drawable.ic_launcher_small)  
            .setPositiveButton("确定", new DialogInterface.OnClickListener() { 
                @Override  
                public void onClick(DialogInterface dialog, int which) {  
                	// Deletion sets delflag to "1" on the row with this _id instead of removing
                	// it, then closes the form.
                	ContentValues values = new ContentValues();
					values.put("delflag", "1");
					dbGspcService.update(values, "_id=?", new String[]{String.valueOf(_id)});	
					
					GspcActivity.this.finish();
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
	
	class ButtonBcClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			// calc runs before the name check, so the report and ze are updated even when the save
			// is then refused for an empty name.
			if(!calc()){
				return;
			}
			
			String shr = editShr.getText().toString();
			String shrq = editShrq.getText().toString();
			// Spinner choices are stored as their positions, which getDataById later passes back
			// to setPosition.
			String province = Integer.valueOf(spinnerProvince.getSelectedItemPosition()).toString();
			String city = Integer.valueOf(spinnerCity.getSelectedItemPosition()).toString();
			String xb = Integer.valueOf(spinnerXb.getSelectedItemPosition()).toString();
			String ngzbz = "0";
			if(checkShrgz.isChecked()){
				ngzbz = "1";
			}
			String shrgz = editShrgz.getText().toString();
			String csrq = editCsrq.getText().toString();
			String tglxts = editTglxts.getText().toString();
			String hldj = Integer.valueOf(spinnerHldj.getSelectedItemPosition()).toString();
			String scdj = Integer.valueOf(spinnerScdj.getSelectedItemPosition()).toString();
			String zyb = Integer.valueOf(spinnerZyb.getSelectedItemPosition()).toString();
			// Money and statistic fields are stored as their raw text; only ze is a number taken
			// from calc.
			String ylf = editYlf.getText().toString();
			String hsbzf = editHsbzf.getText().toString();
			String jtf = editJtf.getText().toString();
			String ssf = editSsf.getText().toString();
			String kfzlf = editKfzlf.getText().toString();
			String hlf = editHlf.getText().toString();
			String fzqjf = editFzqjf.getText().toString();
			String jdf = editJdf.getText().toString();
			String sjnf = Integer.valueOf(spinnerSjnf.getSelectedItemPosition()).toString();
			String kzpsr = editKzpsr.getText().toString();
			String pjsm = editPjsm.getText().toString();
			String ddpjgz = editDdpjgz.getText().toString();
			
			if(StringUtil.isEmpty(shr)){
				Toast.makeText(GspcActivity.this,"请输入受害人姓名",Toast.LENGTH_SHORT).show();
				return;
			}
			
			ContentValues values = new ContentValues();
			values.put("shr", shr);
			values.put("shrq", shrq);
			values.put("province", province);
			values.put("city", city);
			values.put("xb", xb);
			values.put("ngzbz", ngzbz);
			values.put("shrgz", shrgz);
			values.put("csrq", csrq);
			values.put("tglxts", tglxts);
			values.put("hldj", hldj);
			values.put("scdj", scdj);
			values.put("zyb", zyb);
			values.put("ylf", ylf);
			values.put("hsbzf", hsbzf);
			values.put("jtf", jtf);
			values.put("ssf", ssf);
			values.put("kfzlf", kfzlf);
			values.put("hlf", hlf);
			values.put("fzqjf", fzqjf);
			values.put("jdf", jdf);
			values.put("sjnf", sjnf);
			values.put("kzpsr", kzpsr);
			values.put("pjsm", pjsm);
			values.put("ddpjgz", ddpjgz);
			values.put("ze", ze);
			if(StringUtil.isEmpty(_id)){//新增
				values.put("delflag", "0");
				// After the insert, the highest id is read back as the new row's id, so later
				// saves from this form update that row instead of inserting again.
				dbGspcService.insert(values);
				//取得最新插入的数据
				DbGspcBean bean = dbGspcService.queryMaxId();
				_id = String.valueOf(bean.getId());
			}else{//更新
				dbGspcService.update(values, "_id=?", new String[]{String.valueOf(_id)});
			}
			
			// The case row has already been written at this point; the dialog only decides whether
			// the edited statistics are also copied to the local tables.
			if(bTjsjChange){
				new AlertDialog.Builder(GspcActivity.this)  
	            .setTitle("请确认")
	            .setMessage("统计数据发现被更改，是否要保存统计数据？")
	            .setIcon(R.drawable.ic_launcher_small)  
	            .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
	                @Override  
	                public void onClick(DialogInterface dialog, int which) {  
	                	saveTjsj();
	                	Toast.makeText(GspcActivity.this,"工伤赔偿案件已保存，统计数据已保存！",Toast.LENGTH_SHORT).show();
	                }  
	            })  
	            .setNegativeButton("取消", new DialogInterface.OnClickListener() {  
	                @Override  
	                public void onClick(DialogInterface dialog, int which) {  
	                	Toast.makeText(GspcActivity.this,"工伤赔偿案件已保存，统计数据未保存！",Toast.LENGTH_SHORT).show();
	                }  
	            })  
	            .create()  
	            .show();
			}else{
				Toast.makeText(GspcActivity.this,"工伤赔偿案件已保存！",Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Stores the year and province positions under the keys init_data reads, so the next new form
	 * starts with the same choices.
	 */
	public void saveIni(){
		String value_1 = String.valueOf(spinnerSjnf.getPosition());
		String value_2 = String.valueOf(spinnerProvince.getPosition());
		
		if(!StringUtil.isEmpty(value_1)){
			IniUtils.setPropValue("tjsj_nf", value_1);
		}
		if(!StringUtil.isEmpty(value_2)){
			IniUtils.setPropValue("province_new", value_2);
		}
	}
	
	/**
	 * Writes the three statistic fields to the local tables for the selected year: the country row
	 * is inserted or updated by year, and the area row holds the editDdpjgz value.
	 */
	public void saveTjsj(){
		String year = spinnerSjnf.getText();
		ContentValues values = new ContentValues();
		values.put("year", year);
		values.put("rjsr", editKzpsr.getText().toString());
		values.put("pjsm", editPjsm.getText().toString());
		values.put("ver", "1");
		
		DbTjsjcountryBean tjsjcountry = dbTjsjcountryLocalService.queryTjsj(year);
		if(tjsjcountry == null){
			dbTjsjcountryLocalService.insert(values);
		}else{
			dbTjsjcountryLocalService.update(values, "year=?", new String[]{year});
		}
		
		//更新地区统计数据
		String area = "";
		// The area key is the city code when the city spinner is enabled and a real city is
		// chosen, and the province code otherwise.
		if(spinnerCity.isEnabled() && spinnerCity.getPosition()!=0){
			area = dbCityService.getCode(spinnerCity.getText());
		}else{
			area = dbCityService.getCode(spinnerProvince.getText());
		}
		
		// When there is no local row yet, the other four area columns are copied from the bundled
		// row so the new local row is complete; an existing local row has only nsr replaced.
		DbTjsjareaBean tjsjarea = dbTjsjareaLocalService.queryTjsj(area,year);
		if(tjsjarea == null){
			String areaCode = dbCityService.getCode(spinnerProvince.getText());
			String cityCode = "";
			if(spinnerCity.getPosition()!=0){
				cityCode = dbCityService.getCode(spinnerCity.getText());
			}
			DbTjsjareaBean tjsjareaOnline = dbTjsjareaService.queryTjsj(areaCode,cityCode,year);
			
			ContentValues values_ = new ContentValues();
			values_.put("year", year);
			values_.put("city", area);
			values_.put("czkzpsr", String.valueOf(tjsjareaOnline.getCzkzpsr()));
			values_.put("czxfzc", String.valueOf(tjsjareaOnline.getCzxfzc()));
			values_.put("nccsr", String.valueOf(tjsjareaOnline.getNccsr()));
			values_.put("ncshzc", String.valueOf(tjsjareaOnline.getNcshzc()));
			values_.put("nsr", editDdpjgz.getText().toString());
			values_.put("ver", "1");
			dbTjsjareaLocalService.insert(values_);
		}else{
			ContentValues values_ = new ContentValues();
			values_.put("nsr", editDdpjgz.getText().toString());
			dbTjsjareaLocalService.update(values_, "year=? and city=?", new String[]{year,area});
		}
	}
	
	class EditTjsjTextWatcher implements TextWatcher{
		private EditText editText;
		
		public EditTjsjTextWatcher(EditText editText){
			this.editText = editText;
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			//数字处理
	    	if (s.toString().contains(".")) {
	   		if (s.length() - 1 - s.toString().indexOf(".") > 2) {
	   			s = s.toString().subSequence(0,
	   				s.toString().indexOf(".") + 3);
	   			editText.setText(s);
	    			editText.setSelection(s.length());
	   		}
	    	}
	    	// A lone "." becomes "0." with the cursor after the dot.
	    	if (s.toString().trim().substring(0).equals(".")) {
	    		s = "0" + s;  
	    		editText.setText(s);
	    		editText.setSelection(2);
	    	}                 
    	   	// A leading zero may only be followed by a dot: "05" is cut back to "0" and the method
    	   	// returns, while "0.5" is kept.
    	   	if (s.toString().startsWith("0")  
    	                && s.toString().trim().length() > 1) {  
    	            if (!s.toString().substring(1, 2).equals(".")) {  
    	            	editText.setText(s.subSequence(0, 1));  
                    	editText.setSelection(1);  
                    	return;  
                	}  
            	}
    	   	// Reached for accepted input, so later saves ask whether to keep the edited
    	   	// statistics; setText calls made by the fill code also get here, which is why getTjsj
    	   	// and init_data clear the flag after filling.
    	   	bTjsjChange = true;
		}
	}
	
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

		/**
		 * Applies the same two-decimal, leading-dot and leading-zero rules as EditTjsjTextWatcher
		 * but leaves bTjsjChange alone, so edits to expense fields never trigger the statistics
		 * prompt on save.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			//数字处理
	    	if (s.toString().contains(".")) {
	   		if (s.length() - 1 - s.toString().indexOf(".") > 2) {
	   			s = s.toString().subSequence(0,
	   				s.toString().indexOf(".") + 3);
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
}
