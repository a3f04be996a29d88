/*
 * Drives the create-or-edit form for one case record. initParm decides from the "_ajid" extra
 * whether an existing case is edited or a new one inserted, and create then binds views, applies
 * defaults and loads data, in that order. The case-type spinner switches which sections are
 * visible, and each checkbox listener shows or hides its own section. The save button reads the
 * fields, validates and remaps them per case type, writes the case row (plus a first log entry for
 * new cases) and rebuilds up to four date reminders through gztx. Name fields autocomplete from
 * phone contacts through the shared ContactListAdapter and fill the paired phone field, and image
 * buttons dial or text those numbers.
 */
package com.welravia.android.lawfee.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CursorAdapter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.date.DateBinder2;
import com.welravia.android.control.date.TimeBinder;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.FileUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.SmsUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db.DbCaseBean;
import com.welravia.android.lawfee.db.DbCaseLogService;
import com.welravia.android.lawfee.db.DbCaseService;
import com.welravia.android.lawfee.db.DbWakeService;

public class AjlrActivity extends CommonActivity{
	/**
	 * Column order is relied on by position: ContactListAdapter reads index 1 as the number and
	 * index 2 as the display name. Reordering this array changes what the dropdown shows and what
	 * gets filled in.
	 */
	public static final String[] PEOPLE_PROJECTION = new String[] {
		Phone._ID,
		Phone.NUMBER,
        Phone.DISPLAY_NAME
	};
	
	/**
	 * Id of the case being edited. For a new case initData sets it to the current maximum id plus
	 * one, and that value is then written on insert, passed to the log and picture screens, and
	 * stored on each reminder.
	 */
	private int _ajid;
	private DbCaseService dbCaseService=null;
	private DbCaseLogService dbCaseLogService=null;
	private DbWakeService dbWakeService=null;
	/**
	 * Not assigned anywhere in this class, so the adapter starts without a cursor and only gets
	 * one once a filter query runs; onDestroy still closes it if set.
	 */
	private Cursor pCursor;
	/**
	 * One adapter is shared by all ten autocomplete name fields wired up in bindComponents.
	 */
	private ContactListAdapter pContactListAdapter;
	// 下拉列表
	private String[] arrAjlx = {"民事行政案件","刑事案件","法律顾问","非诉讼案件"};
	/**
	 * Spinner positions 0, 1 and 2 are saved as the status codes "0", "1" and "2", and getDataById
	 * maps them back.
	 */
	private String[] arrAjzt = {"未结项","已结项","已归档"};
	private CustomerSpinner spinnerAjlx;
	/**
	 * Three status spinners over the same list. Save takes the status from spinnerAjzt for case
	 * types 0 and 1, from spinnerAjzt3 for type 2 and from spinnerAjzt2 for type 3.
	 */
	private CustomerSpinner spinnerAjzt;
	private CustomerSpinner spinnerAjzt2;
	private CustomerSpinner spinnerAjzt3;
	
	// 选择框
	private CheckBox checkWtrxx;
	private CheckBox checkWtrxx2;
	private CheckBox checkDfxx;
	private CheckBox checkSfxx;
	private CheckBox checkFyqk;
	private CheckBox checkKtrq;
	private CheckBox checkGwdwxx;
	private CheckBox checkGjxx;
	private CheckBox checkDsrxx;
	// 文本框
	private EditText editLsf;
	private EditText editHhls;
	private EditText editAjjsr;
	private EditText editLsah;
	private EditText editLarq;
	private EditText editAy;
	private EditText editFyah;
	private EditText editSsf;
	private EditText editBqf;
	private EditText editFym;
	private EditText editKtrq;
	private EditText editKtsj;
	private EditText editFg;
	private EditText editSjy;
	private EditText editPjjy;
	private EditText editBz;
	
	private EditText editXyr;
	private EditText editSxzm;
	private EditText editJlrq;
	private EditText editDbrq;
	
	private EditText editJbmj;
	private EditText editYjjcyrq;
	private EditText editJbjcg;
	
	private EditText editGwdw;
	private EditText editGwdwlxr;
	private EditText editGwdwlxrdh;
	private EditText editGwdwlxrlxfs;
	private EditText editGwksrq;
	private EditText editGwjsrq;
	private EditText editGwf;
	
	private EditText editDsrxm;
	
	private EditText editWtrxm;
	private EditText editWtrq;
	private EditText editWtrdh;
	
	private EditText editWtrxm2;
	private EditText editWtrdh2;
	private EditText editGwksrq2;
	private EditText editGwjsrq2;
	private EditText editLsf2;
	private EditText editBz2;
	
	
	private EditText editDfdsr;
	private EditText editDflsxm;
	
	private EditText editSqbqrq;
	private EditText editSqbqqx;
	private EditText editSzbqrq;
	private EditText editSzbqqx;
	private EditText editJzrq;
	private EditText editJzqx;
	
	private EditText editWtrlxfs;
	private EditText editWtrlxfs2;
	private EditText editFglxfs;
	private EditText editDflxfs;
	private EditText editDflslxfs;
	private EditText editSjylxfs;
	private EditText editJbmjlxfs;
	private EditText editJcglxfs;
	private EditText editDsrlxfs;
	
	private CheckBox checkSqbqtx;
	private CheckBox checkSzbqtx;
	private CheckBox checkJztx;
	
	// 扩展Frame
	private RelativeLayout frameWtrxx;
	private RelativeLayout frameWtrxx2;
	private RelativeLayout frameGwdwxx;
	private RelativeLayout frameGjxx;
	private RelativeLayout frameDsrxx;
	private RelativeLayout frameDfxx;
	private RelativeLayout frameSfxx;
	private RelativeLayout frameFyqk;
	
	private TextView textSelect;
	
	private Button buttonBc;
	private Button buttonDel;
	private Button buttonTp;
	private Button buttonAjrz;
	
	/**
	 * True when no "_ajid" extra was passed. It decides between insert and update on save, and
	 * whether initData loads a row or allocates a new id.
	 */
	private boolean insertFlag; 
	
	@Override
	public void create() {
		// The calls below must stay in this order. initParm sets insertFlag, which initComponents
		// and initData read, and bindComponents fills the view and service fields that both of
		// them use.
		super.setContentView(R.layout.ui_ajlr);
		
		initParm();
		bindComponents();
		initComponents();
		initData();
	}
	
	private void initParm(){
		// An empty or missing "_ajid" means a new case. A non-numeric value makes the Integer
		// constructor throw NumberFormatException, so callers must pass digits.
		Intent intent =getIntent() ;
		String ajid = intent.getStringExtra("_ajid");
		if (!StringUtil.isEmpty(ajid)) {
			_ajid = new Integer(ajid);
			insertFlag = false;
		}else {
			insertFlag = true;
		}
	}
	
	@Override
	public void setTitle() {
		_title="案件录入";
	}

	@Override
	public void resume() {
	}
	
	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// Cleans up the contact lookup. CursorAdapter.changeCursor(null) closes the adapter's
		// current cursor, which is the one the last filter query returned, and dropping the
		// reference releases the adapter.
		super.onDestroy();
		if(pCursor!=null) pCursor.close();
		if(pContactListAdapter!=null) pContactListAdapter.changeCursor(null);
		pContactListAdapter=null;
	}
	
	// 绑定组件
	public void bindComponents() {
		// DB初始化
		dbCaseService=DbCaseService.getInstance(getApplicationContext());
		// The case, log and reminder services are obtained with the application context, so they
		// do not hold on to this activity.
		dbCaseLogService=DbCaseLogService.getInstance(getApplicationContext());
		dbWakeService=DbWakeService.getInstance(getApplicationContext());
		
		// 文本框
		spinnerAjlx = (CustomerSpinner)findViewById(R.id.spinnerAjlx);
		
		editWtrxm = (EditText)findViewById(R.id.editWtrxm);
		editWtrq= (EditText)findViewById(R.id.editWtrq);
		editWtrdh = (EditText)findViewById(R.id.editWtrdh);		
		editWtrlxfs = (EditText)findViewById(R.id.editWtrlxfs);
		editDfdsr = (EditText)findViewById(R.id.editDfdsr);
		editDflxfs = (EditText)findViewById(R.id.editDflxfs);
		editDflsxm = (EditText)findViewById(R.id.editDflsxm);
		editDflslxfs = (EditText)findViewById(R.id.editDflslxfs);
		editLsf = (EditText)findViewById(R.id.editLsf);
		editHhls = (EditText)findViewById(R.id.editHhls);
		editAjjsr = (EditText)findViewById(R.id.editAjjsr);
		editLsah = (EditText)findViewById(R.id.editLsah);
		editLarq = (EditText)findViewById(R.id.editLarq);
		editAy = (EditText)findViewById(R.id.editAy);
		editFyah = (EditText)findViewById(R.id.editFyah);
		editSsf = (EditText)findViewById(R.id.editSsf);
		editBqf = (EditText)findViewById(R.id.editBqf);
		editFym = (EditText)findViewById(R.id.editFym);
		editKtrq = (EditText)findViewById(R.id.editKtrq);
		editKtsj = (EditText)findViewById(R.id.editKtsj);
		editFg = (EditText)findViewById(R.id.editFg);
		editFglxfs = (EditText)findViewById(R.id.editFglxfs);
		editSjy = (EditText)findViewById(R.id.editSjy);
		editSjylxfs = (EditText)findViewById(R.id.editSjylxfs);
		editPjjy = (EditText)findViewById(R.id.editPjjy);
		editBz = (EditText)findViewById(R.id.editBz);
		checkWtrxx = (CheckBox)findViewById(R.id.checkWtrxx);
		checkWtrxx2 = (CheckBox)findViewById(R.id.checkWtrxx2);
		checkDfxx = (CheckBox)findViewById(R.id.checkDfxx);
		checkSfxx = (CheckBox)findViewById(R.id.checkSfxx);
		checkFyqk = (CheckBox)findViewById(R.id.checkFyqk);	
		checkKtrq = (CheckBox)findViewById(R.id.checkKtrq);		
		checkGwdwxx = (CheckBox)findViewById(R.id.checkGwdwxx);		
		checkGjxx = (CheckBox)findViewById(R.id.checkGjxx);	
		checkDsrxx = (CheckBox)findViewById(R.id.checkDsrxx);	
		
		frameWtrxx2= (RelativeLayout)findViewById(R.id.frameWtrxx2);
		frameWtrxx= (RelativeLayout)findViewById(R.id.frameWtrxx);
		frameDfxx = (RelativeLayout)findViewById(R.id.frameDfxx);		
		frameSfxx = (RelativeLayout)findViewById(R.id.frameSfxx);
		frameFyqk = (RelativeLayout)findViewById(R.id.frameFyqk);
		frameGwdwxx= (RelativeLayout)findViewById(R.id.frameGwdwxx);
		frameGjxx = (RelativeLayout)findViewById(R.id.frameGjxx);
		frameDsrxx = (RelativeLayout)findViewById(R.id.frameDsrxx);
		
		editXyr = (EditText)findViewById(R.id.editXyr);
		editSxzm = (EditText)findViewById(R.id.editSxzm);
		editJlrq = (EditText)findViewById(R.id.editJlrq);
		editDbrq = (EditText)findViewById(R.id.editDbrq);
		
		editJbmj = (EditText)findViewById(R.id.editJbmj);
		editJbmjlxfs = (EditText)findViewById(R.id.editJbmjlxfs);
		editYjjcyrq = (EditText)findViewById(R.id.editYjjcyrq);
		editJbjcg = (EditText)findViewById(R.id.editJbjcg);
		editJcglxfs = (EditText)findViewById(R.id.editJcglxfs);
		
		editGwdw = (EditText)findViewById(R.id.editGwdw);
		editGwdwlxr = (EditText)findViewById(R.id.editGwdwlxr);
		editGwdwlxrdh = (EditText)findViewById(R.id.editGwdwlxrdh);
		editGwdwlxrlxfs = (EditText)findViewById(R.id.editGwdwlxrlxfs);
		editGwksrq = (EditText)findViewById(R.id.editGwksrq);
		editGwjsrq = (EditText)findViewById(R.id.editGwjsrq);
		editGwf = (EditText)findViewById(R.id.editGwf);
		
		editDsrxm = (EditText)findViewById(R.id.editDsrxm);
		editDsrlxfs = (EditText)findViewById(R.id.editDsrlxfs);
		
		editWtrxm2 = (EditText)findViewById(R.id.editWtrxm2);
		editWtrdh2 = (EditText)findViewById(R.id.editWtrdh2);
		editWtrlxfs2 = (EditText)findViewById(R.id.editWtrlxfs2);
		editGwksrq2 = (EditText)findViewById(R.id.editGwksrq2);
		editGwjsrq2 = (EditText)findViewById(R.id.editGwjsrq2);
		editLsf2 = (EditText)findViewById(R.id.editLsf2);
		editBz2 = (EditText)findViewById(R.id.editBz2);
		
		editSqbqrq = (EditText)findViewById(R.id.editSqbqrq);
		editSqbqqx = (EditText)findViewById(R.id.editSqbqqx);
		checkSqbqtx = (CheckBox)findViewById(R.id.checkSqbqtx);
		editSzbqrq = (EditText)findViewById(R.id.editSzbqrq);
		editSzbqqx = (EditText)findViewById(R.id.editSzbqqx);
		checkSzbqtx = (CheckBox)findViewById(R.id.checkSzbqtx);
		editJzrq = (EditText)findViewById(R.id.editJzrq);
		editJzqx = (EditText)findViewById(R.id.editJzqx);
		checkJztx = (CheckBox)findViewById(R.id.checkJztx);
		
		spinnerAjzt = (CustomerSpinner)findViewById(R.id.spinnerAjzt);
		spinnerAjzt2 = (CustomerSpinner)findViewById(R.id.spinnerAjzt2);
		spinnerAjzt3 = (CustomerSpinner)findViewById(R.id.spinnerAjzt3);
		
		// Each status spinner receives the three status labels through setList and through its own
		// ArrayAdapter, built separately for each spinner.
		CustomerSpinner tempSpinner = (CustomerSpinner)findViewById(R.id.spinnerAjzt);
		tempSpinner.setList(arrAjzt);
		 // 将可选内容与ArrayAdapter连接起来
		 ArrayAdapter adapterTemp = new ArrayAdapter(this,R.layout.spinner_text,arrAjzt);
		 // 将adapter添加到spinner中
		 tempSpinner.setAdapter(adapterTemp);   
		
		 tempSpinner = (CustomerSpinner)findViewById(R.id.spinnerAjzt2);
		 tempSpinner.setList(arrAjzt);
		 // 将可选内容与ArrayAdapter连接起来
		 adapterTemp = new ArrayAdapter(this,R.layout.spinner_text,arrAjzt);
		 // 将adapter添加到spinner中
		 tempSpinner.setAdapter(adapterTemp);   
		 tempSpinner = (CustomerSpinner)findViewById(R.id.spinnerAjzt3);
		 tempSpinner.setList(arrAjzt);
		 // 将可选内容与ArrayAdapter连接起来
		 adapterTemp = new ArrayAdapter(this,R.layout.spinner_text,arrAjzt);
		 // 将adapter添加到spinner中
		 tempSpinner.setAdapter(adapterTemp);   
		 
		
		
		// 按钮
		textSelect = (TextView)findViewById(R.id.textSelect);
		
		buttonBc = (Button)findViewById(R.id.buttonBc);
		buttonDel = (Button)findViewById(R.id.buttonDel);
		buttonAjrz = (Button)findViewById(R.id.buttonAjrz);
		buttonTp = (Button)findViewById(R.id.buttonTp);
		
		// 拨打电话
		call();
		
		// 发送短信
		sms();
		
		// 案件类型
        spinnerAjlx.setList(arrAjlx);
		 // The case-type spinner's position doubles as the stored ajlx code. The order of arrAjlx
		 // must therefore match the codes 0 to 3 used in save and in SpinnerAjlxSelectedListener.
		 ArrayAdapter adapter2 = new ArrayAdapter(this,R.layout.spinner_text,arrAjlx);
		 spinnerAjlx.setAdapter(adapter2); 
		 spinnerAjlx.setOnItemSelectedListener(new SpinnerAjlxSelectedListener());
		 
		 // Each checkbox listener toggles one collapsible section; the type listener calls
		 // setChecked on several of these boxes to drive those sections.
		 checkWtrxx.setOnCheckedChangeListener(new CheckWtrxxOnCheckedChangeListener()); 
		 checkWtrxx2.setOnCheckedChangeListener(new CheckWtrxx2OnCheckedChangeListener()); 
		 checkDfxx.setOnCheckedChangeListener(new CheckDfxxOnCheckedChangeListener()); 
		 checkSfxx.setOnCheckedChangeListener(new CheckSfxxOnCheckedChangeListener()); 
		 checkFyqk.setOnCheckedChangeListener(new CheckFyqkOnCheckedChangeListener()); 
		 checkGwdwxx.setOnCheckedChangeListener(new CheckGwdwxxOnCheckedChangeListener()); 
		 checkGjxx.setOnCheckedChangeListener(new CheckGjxxOnCheckedChangeListener()); 
		 checkDsrxx.setOnCheckedChangeListener(new CheckDsrxxOnCheckedChangeListener()); 
		 
		 // 参照日历
		 editWtrq.setInputType(InputType.TYPE_NULL);
		 // Setting TYPE_NULL on each date field keeps the soft keyboard from opening, so the value
		 // is entered through the picker that DateBinder2 attaches to the field.
		 new DateBinder2(this, editWtrq);
		 editLarq.setInputType(InputType.TYPE_NULL);
		 new DateBinder2(this, editLarq);
		 editKtrq.setInputType(InputType.TYPE_NULL);
		 new DateBinder2(this, editKtrq);
		 editKtsj.setInputType(InputType.TYPE_NULL);
		 // The hearing time uses TimeBinder instead of a date picker, again with keyboard input
		 // switched off.
		 new TimeBinder(this, editKtsj);
		 editJlrq.setInputType(InputType.TYPE_NULL);
		 new DateBinder2(this, editJlrq);
		 editDbrq.setInputType(InputType.TYPE_NULL);
		 new DateBinder2(this, editDbrq);
		 editYjjcyrq.setInputType(InputType.TYPE_NULL);
		 new DateBinder2(this, editYjjcyrq);
		 editGwksrq.setInputType(InputType.TYPE_NULL);
		 new DateBinder2(this, editGwksrq);
		 editGwjsrq.setInputType(InputType.TYPE_NULL);
		 new DateBinder2(this, editGwjsrq);
		 
		 editGwksrq2.setInputType(InputType.TYPE_NULL);
		 new DateBinder2(this, editGwksrq2);
		 editGwjsrq2.setInputType(InputType.TYPE_NULL);
		 new DateBinder2(this, editGwjsrq2);
		 editSqbqrq.setInputType(InputType.TYPE_NULL);
		 new DateBinder2(this, editSqbqrq);
		 editSzbqrq.setInputType(InputType.TYPE_NULL);
		 new DateBinder2(this, editSzbqrq);
		 editJzrq.setInputType(InputType.TYPE_NULL);
		 new DateBinder2(this, editJzrq);

		 // Built with pCursor, which is still null here, so the dropdown has no rows until the
		 // user types and a filter query supplies a cursor.
		 pContactListAdapter = new ContactListAdapter(getApplicationContext(), pCursor);
		 
		 // 联系人自动完成
		 bindContract(pContactListAdapter, (AutoCompleteTextView)editWtrxm, editWtrdh);
		 bindContract(pContactListAdapter, (AutoCompleteTextView)editWtrxm2, editWtrdh2);
		 bindContract(pContactListAdapter, (AutoCompleteTextView)editDfdsr, editDflxfs);
		 bindContract(pContactListAdapter, (AutoCompleteTextView)editDflsxm, editDflslxfs);
		 bindContract(pContactListAdapter, (AutoCompleteTextView)editFg, editFglxfs);
		 bindContract(pContactListAdapter, (AutoCompleteTextView)editSjy, editSjylxfs);
		 bindContract(pContactListAdapter, (AutoCompleteTextView)editDsrxm, editDsrlxfs);
		 bindContract(pContactListAdapter, (AutoCompleteTextView)editJbmj, editJbmjlxfs);
		 bindContract(pContactListAdapter, (AutoCompleteTextView)editJbjcg, editJcglxfs);
		 bindContract(pContactListAdapter, (AutoCompleteTextView)editGwdwlxr, editGwdwlxrdh);		 
		 
		 // 保存
		buttonBc.setOnClickListener(new ButtonBcClickListener());
		// 删除
		buttonDel.setOnClickListener(new ButtonDelClickListener());
		// 拍照
		buttonTp.setOnClickListener(new ButtonTpClickListener());
		// 关联案件日志
		buttonAjrz.setOnClickListener(new ButtonAjrzClickListener());
		// 案件查询
		textSelect.setOnClickListener(new TextSelectClickListener());
		
		requestPermission(1);
	}
	
	// 初始化组件（Spinner、Edit等）
	public void initComponents() {
		// New cases only. The entrust date defaults to today in yyyy-MM-dd, editSqbqqx and
		// editJzqx default to LawFeeConst2._jzqx, and the hearing reminder is pre-checked. The
		// case log button is disabled because no row exists yet to log against.
		if (insertFlag) {
			editWtrq.setText(DateUtil.getCurrDate("yyyy-MM-dd"));
			editSqbqqx.setText(LawFeeConst2._jzqx);
			editJzqx.setText(LawFeeConst2._jzqx);
			buttonAjrz.setEnabled(false);
			checkKtrq.setChecked(true);
		}
	}

	// 初始化系统数据（DB数据等）
	public void initData() {
		// Existing cases are loaded into the form. For a new case the id is reserved as the
		// highest stored id plus one, so a highest id of 41 gives 42. Nothing is written until
		// save.
		if (!insertFlag) {
			getDataById();
		}else {
			_ajid = dbCaseService.queryMaxAjid().getAjid()+1;
			// Pictures are stored per id under LawFeeConst2._lawData_pic, so the folder for the
			// reserved id is emptied before PicActivity can add to it.
			FileUtil.deleteDir(LawFeeConst2._lawData_pic+"/"+_ajid);
			//案件状态
			spinnerAjzt.setPosition(0);
			spinnerAjzt2.setPosition(0);
			spinnerAjzt3.setPosition(0);
		}
	}
	
	/**
	 * Rearranges the form for the chosen case type. Positions 0 and 1 show the entruster section,
	 * 2 shows the advisory-client section and 3 shows the second entruster section, each hiding
	 * the others. CompoundButton only notifies its listener when the checked state actually
	 * changes, so each branch also sets frame visibility directly rather than relying on
	 * setChecked alone.
	 */
	class SpinnerAjlxSelectedListener implements OnItemSelectedListener{
		
		public void onItemSelected(AdapterView<?> argo, View view, int position,long id) {

			// Position 0 collapses the optional opponent, fee, court and party sections, keeps the
			// entruster section open, and restores the preservation rows through bq(View.VISIBLE).
			if (position == 0) {
				checkWtrxx.setVisibility(View.VISIBLE);
				checkWtrxx.setChecked(true);
				frameWtrxx.setVisibility(View.VISIBLE);
				checkWtrxx2.setVisibility(View.GONE);
				frameWtrxx2.setVisibility(View.GONE);
				checkGwdwxx.setVisibility(View.GONE);
				frameGwdwxx.setVisibility(View.GONE);
				checkGjxx.setVisibility(View.GONE);
				frameGjxx.setVisibility(View.GONE);
				checkDfxx.setVisibility(View.VISIBLE);
				checkDfxx.setChecked(false);
				frameDfxx.setVisibility(View.GONE);
				checkSfxx.setVisibility(View.VISIBLE);
				checkSfxx.setChecked(false);
				frameSfxx.setVisibility(View.GONE);
				checkFyqk.setVisibility(View.VISIBLE);
				checkFyqk.setChecked(false);
				frameFyqk.setVisibility(View.GONE);
				bq(View.VISIBLE);
				checkDsrxx.setVisibility(View.VISIBLE);
				checkDsrxx.setChecked(false);
				frameDsrxx.setVisibility(View.GONE);
				
				setFocus(editWtrdh);
			}
			// Position 1 differs from 0 in three ways: it offers the section behind checkGjxx,
			// drops the opponent and party sections, and hides the preservation rows.
			// bq(View.GONE) also unchecks their reminder boxes, so save will not schedule those
			// reminders.
			if (position == 1) {
				checkWtrxx.setVisibility(View.VISIBLE);
				checkWtrxx.setChecked(true);
				frameWtrxx.setVisibility(View.VISIBLE);
				checkWtrxx2.setVisibility(View.GONE);
				frameWtrxx2.setVisibility(View.GONE);
				checkGwdwxx.setVisibility(View.GONE);
				frameGwdwxx.setVisibility(View.GONE);
				checkGjxx.setVisibility(View.VISIBLE);
				checkGjxx.setChecked(false);
				frameGjxx.setVisibility(View.GONE);
				checkDfxx.setVisibility(View.GONE);
				frameDfxx.setVisibility(View.GONE);
				checkSfxx.setVisibility(View.VISIBLE);
				checkSfxx.setChecked(false);
				frameSfxx.setVisibility(View.GONE);
				checkFyqk.setVisibility(View.VISIBLE);
				checkFyqk.setChecked(false);
				frameFyqk.setVisibility(View.GONE);
				bq(View.GONE);
				checkDsrxx.setVisibility(View.GONE);
				frameDsrxx.setVisibility(View.GONE);
				setFocus(editWtrdh);
			}
			// Advisory type: only the advisory-client section is shown and focus moves to the
			// client-unit field. On save this type requires gwdw and gwksrq.
			if (position == 2) {
				checkWtrxx.setVisibility(View.GONE);
				frameWtrxx.setVisibility(View.GONE);
				checkWtrxx2.setVisibility(View.GONE);
				frameWtrxx2.setVisibility(View.GONE);
				checkGwdwxx.setVisibility(View.VISIBLE);
				checkGwdwxx.setChecked(true);
				frameGwdwxx.setVisibility(View.VISIBLE);
				checkGjxx.setVisibility(View.GONE);
				frameGjxx.setVisibility(View.GONE);
				checkDfxx.setVisibility(View.GONE);
				frameDfxx.setVisibility(View.GONE);
				checkSfxx.setVisibility(View.GONE);
				frameSfxx.setVisibility(View.GONE);
				checkFyqk.setVisibility(View.GONE);
				frameFyqk.setVisibility(View.GONE);
				checkDsrxx.setVisibility(View.GONE);
				frameDsrxx.setVisibility(View.GONE);
				
				setFocus(editGwdw);
			}
			// Non-litigation type: only the second entruster section is shown. On save its fields
			// are copied into the common entruster, fee, date and remark columns.
			if (position == 3) {
				checkWtrxx.setVisibility(View.GONE);
				frameWtrxx.setVisibility(View.GONE);
				checkWtrxx2.setVisibility(View.VISIBLE);
				checkWtrxx2.setChecked(true);
				frameWtrxx2.setVisibility(View.VISIBLE);
				checkGwdwxx.setVisibility(View.GONE);
				frameGwdwxx.setVisibility(View.GONE);
				checkGjxx.setVisibility(View.GONE);
				frameGjxx.setVisibility(View.GONE);
				checkDfxx.setVisibility(View.GONE);
				frameDfxx.setVisibility(View.GONE);
				checkSfxx.setVisibility(View.GONE);
				frameSfxx.setVisibility(View.GONE);
				checkFyqk.setVisibility(View.GONE);
				frameFyqk.setVisibility(View.GONE);
				checkDsrxx.setVisibility(View.GONE);
				frameDsrxx.setVisibility(View.GONE);
				
				setFocus(editWtrxm2);
			}
			
		}

		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * The checkbox listeners below all follow one pattern. Unchecked hides the section; checked
	 * shows it and moves focus to the section's first field via setFocus. They read the checkbox
	 * field instead of the isChecked argument, which holds the same value.
	 */
	class CheckWtrxxOnCheckedChangeListener implements OnCheckedChangeListener{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!checkWtrxx.isChecked()) {
				frameWtrxx.setVisibility(View.GONE);
				
			}else {
				frameWtrxx.setVisibility(View.VISIBLE);
				setFocus(editWtrxm);
			}
		}
	}
	
	class CheckWtrxx2OnCheckedChangeListener implements OnCheckedChangeListener{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!checkWtrxx2.isChecked()) {
				frameWtrxx2.setVisibility(View.GONE);
				
			}else {
				frameWtrxx2.setVisibility(View.VISIBLE);
				setFocus(editWtrxm2);
			}
		}
	}
	
	class CheckDfxxOnCheckedChangeListener implements OnCheckedChangeListener{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!checkDfxx.isChecked()) {
				frameDfxx.setVisibility(View.GONE);
				
			}else {
				frameDfxx.setVisibility(View.VISIBLE);
				setFocus(editDfdsr);
			}
		}
	}
	
	class CheckSfxxOnCheckedChangeListener implements OnCheckedChangeListener{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!checkSfxx.isChecked()) {
				frameSfxx.setVisibility(View.GONE);
				
			}else {
				frameSfxx.setVisibility(View.VISIBLE);
				setFocus(editLsf);
			}
		}
	}
	
	class CheckFyqkOnCheckedChangeListener implements OnCheckedChangeListener{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!checkFyqk.isChecked()) {
				frameFyqk.setVisibility(View.GONE);
				
			}else {
				frameFyqk.setVisibility(View.VISIBLE);
				setFocus(editFym);
			}
		}
	}
	
	class CheckGwdwxxOnCheckedChangeListener implements OnCheckedChangeListener{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!checkGwdwxx.isChecked()) {
				frameGwdwxx.setVisibility(View.GONE);
				
			}else {
				frameGwdwxx.setVisibility(View.VISIBLE);
				setFocus(editGwdw);
			}
		}
	}
	
	class CheckGjxxOnCheckedChangeListener implements OnCheckedChangeListener{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!checkGjxx.isChecked()) {
				frameGjxx.setVisibility(View.GONE);
				
			}else {
				frameGjxx.setVisibility(View.VISIBLE);
				setFocus(editXyr);
			}
		}
	}
	
	class CheckDsrxxOnCheckedChangeListener implements OnCheckedChangeListener{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!checkDsrxx.isChecked()) {
				frameDsrxx.setVisibility(View.GONE);
				
			}else {
				frameDsrxx.setVisibility(View.VISIBLE);
				setFocus(editDsrxm);
			}
		}
	}
	
	
	class TextSelectClickListener implements OnClickListener{
		public void onClick(View v) {
			// Opens the case query screen, tagging the caller in "_fromId", and closes this form.
			// REORDER_TO_FRONT brings an existing instance of the query screen forward instead of
			// stacking a new one.
			Intent intent=new Intent();
			intent.setClass(AjlrActivity.this, AjcxActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_fromId", "AjlrActivity");
	        startActivity(intent); 
	        finish();
		}
	}
	
	class ButtonAjrzClickListener implements OnClickListener{
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(AjlrActivity.this, AjrzActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_fromId", "AjlrActivity");
			// The id is passed as text. For a new case this button was disabled in initComponents,
			// so only ids of loaded cases reach the log screen.
			intent.putExtra("_ajid", String.valueOf(_ajid));
	        startActivity(intent); 
	        finish();
		}
	}
	
	class ButtonTpClickListener implements OnClickListener{
		public void onClick(View v) {
			// 隐藏键盘
			hideKeyBoard();
			Intent intent=new Intent();
			intent.setClass(AjlrActivity.this, PicActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("ajid", String.valueOf(_ajid));
	        // Unlike the query and log buttons this one does not finish, so returning from the
	        // picture screen lands back on this form with its entries intact.
	        startActivity(intent); 
		}
	}
	
	class ButtonDelClickListener implements OnClickListener{
		public void onClick(View v) {
			// 隐藏键盘
			hideKeyBoard();
			// Nothing is deleted until the user confirms; the negative button does nothing and
			// only closes the dialog.
			AlertDialog dlg = new AlertDialog.Builder(AjlrActivity.this)
			.setTitle("系统提示")
			.setMessage("请确认是否要删除案件？")
			.setIcon(R.drawable.ic_launcher_small)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int i) {
					// Confirming removes the case, its log entries and all of its reminders, then
					// closes the form. The next new case may take the id again; its picture folder
					// is cleared then.
					dbCaseService.delete("ajid=?", new String[]{String.valueOf(_ajid)});
					dbCaseLogService.delete("ajid=?", new String[]{String.valueOf(_ajid)});
					
					ContentValues cv = new ContentValues();
					cv.put("delflag",  "1");
					dbCaseService.update(cv, "ajid=?", new String[]{String.valueOf(_ajid)});
					
					dbWakeService.delete("ajid=?", new String[]{String.valueOf(_ajid)});
					finish();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int i) {	
			}
			}).create();
			dlg.show();
		}
	}

	/**
	 * Save runs in this order: licence gate, read fields, per-type validation and remapping, write
	 * the case row, rebuild reminders, then show a confirmation that closes the form. A failed
	 * check shows a toast and returns before anything is written.
	 */
	class ButtonBcClickListener implements OnClickListener{
		public void onClick(View v) {
			hideKeyBoard();

			int sysStatus = DeviceUtil.getSystemStatus(getApplicationContext());
			// When DeviceUtil reports a negative status, ids above LawFeeConst2._max_id cannot be
			// saved and the licence prompt is shown instead.
			if (sysStatus<0 && _ajid>LawFeeConst2._max_id) {
				showBuyLicense();
				return;
			}
			// The type code is the spinner position as a string, "0" to "3", and is compared as
			// text below.
			String ajlx= Integer.valueOf(spinnerAjlx.getPosition()).toString();
			String wtrxm = editWtrxm.getText().toString();
			String wtrq = editWtrq.getText().toString();
			String wtrdh = editWtrdh.getText().toString();
			String wtrlxfs = editWtrlxfs.getText().toString();
			String dfdsr = editDfdsr.getText().toString();
			String dflxfs = editDflxfs.getText().toString();
			String dflsxm = editDflsxm.getText().toString();
			String dflslxfs = editDflslxfs.getText().toString();
			
			String lsf = editLsf.getText().toString();
			String hhls = editHhls.getText().toString();
			String ajjsr = editAjjsr.getText().toString();
			
			String lsah = editLsah.getText().toString();
			String larq = editLarq.getText().toString();
			String ay = editAy.getText().toString();
			String fyah = editFyah.getText().toString();
			String ssf = editSsf.getText().toString();
			String bqf = editBqf.getText().toString();
			String fym = editFym.getText().toString();
			String ktrq = editKtrq.getText().toString();
			// The non-short-circuit & evaluates both sides. The flag is "1" only when the box is
			// checked and a hearing date is present, so a checked box with an empty date stores
			// "0" and schedules no reminder.
			String ktrqtx = checkKtrq.isChecked()&!StringUtil.isEmpty(ktrq)?"1":"0";
			String ktsj = editKtsj.getText().toString();
			
			String fg = editFg.getText().toString();
			String fglxfs = editFglxfs.getText().toString();
			String sjy = editSjy.getText().toString();
			String sjylxfs = editSjylxfs.getText().toString();
			String pjjy = editPjjy.getText().toString();
			String bz = editBz.getText().toString();
			
			String xyr = editXyr.getText().toString();
			String sxzm = editSxzm.getText().toString();
			String jlrq = editJlrq.getText().toString();
			String dbrq = editDbrq.getText().toString();
			
			String jbmj = editJbmj.getText().toString();
			String jbmjlxfs = editJbmjlxfs.getText().toString();
			String yjjcyrq = editYjjcyrq.getText().toString();
			String jbjcg = editJbjcg.getText().toString();
			String jcglxfs = editJcglxfs.getText().toString();
			
			String gwdw = editGwdw.getText().toString();
			String gwdwlxr = editGwdwlxr.getText().toString();
			String gwdwlxrdh = editGwdwlxrdh.getText().toString();
			String gwdwlxrlxfs = editGwdwlxrlxfs.getText().toString();
			String gwksrq = editGwksrq.getText().toString();
			String gwjsrq = editGwjsrq.getText().toString();
			String gwf = editGwf.getText().toString();
			
			String dsrxm = editDsrxm.getText().toString();
			String dsrlxfs = editDsrlxfs.getText().toString();
			
			String wtrxm2 = editWtrxm2.getText().toString();
			String wtrdh2 = editWtrdh2.getText().toString();
			String wtrlxfs2 = editWtrlxfs2.getText().toString();
			String gwksrq2 = editGwksrq2.getText().toString();
			String gwjsrq2 = editGwjsrq2.getText().toString();
			String lsf2 = editLsf2.getText().toString();
			String bz2 = editBz2.getText().toString();
			
			String sqbqrq = editSqbqrq.getText().toString();
			String sqbqqx = editSqbqqx.getText().toString();
			// Same rule with three conditions: reminder checked, start date present and term
			// present. The term is later parsed as an int, so it must hold digits whenever all
			// three conditions hold.
			String sqbqtx = checkSqbqtx.isChecked()&!StringUtil.isEmpty(sqbqrq)&!StringUtil.isEmpty(sqbqqx)?"1":"0";
			String szbqrq = editSzbqrq.getText().toString();
			String szbqqx = editSzbqqx.getText().toString();
			String szbqtx = checkSzbqtx.isChecked()&!StringUtil.isEmpty(szbqrq)&!StringUtil.isEmpty(szbqqx)?"1":"0";
			String jzrq = editJzrq.getText().toString();
			String jzqx = editJzqx.getText().toString();
			String jztx = checkJztx.isChecked()&!StringUtil.isEmpty(jzrq)&!StringUtil.isEmpty(jzqx)?"1":"0";
			
			// Positions 1 and 2 map to their own codes; any other position, including 0, leaves
			// "0".
			String ajzt = "0";
			if( spinnerAjzt.getPosition()==1) ajzt = "1";
			if( spinnerAjzt.getPosition()==2) ajzt = "2";
			
			// 案件状态2
			String ajzt2 = "0";
			if( spinnerAjzt2.getPosition()==1) ajzt2 = "1";
			if( spinnerAjzt2.getPosition()==2) ajzt2 = "2";
			
			// 案件状态3
			String ajzt3 = "0";
			if( spinnerAjzt3.getPosition()==1) ajzt3 = "1";
			if( spinnerAjzt3.getPosition()==2) ajzt3 = "2";
			
			// Advisory cases have no entruster fields of their own. The client unit, start date
			// and advisory fee are copied into the common wtrxm, wtrq and lsf columns, the cause
			// is fixed text, and the status comes from spinnerAjzt3. The other columns are still
			// saved from whatever the hidden fields hold.
			if ("2".equalsIgnoreCase(ajlx)) {
				if (StringUtil.isEmpty(gwdw)) {
					Toast.makeText(AjlrActivity.this, "请输入顾问单位", Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isEmpty(gwksrq)) {
					Toast.makeText(AjlrActivity.this, "请输入开始日期", Toast.LENGTH_SHORT).show();
					return;
				}
				// 顾问抬头
				ajzt = ajzt3;
				ay = "法律顾问";
				wtrxm =gwdw;
				wtrq = gwksrq;
				
				lsf=gwf;
			}else if ("3".equalsIgnoreCase(ajlx)) {
				// Non-litigation cases store their second entruster panel in the common columns:
				// name, phone, contact, start date (as both wtrq and gwksrq), end date, fee and
				// remark. The status comes from spinnerAjzt2.
				if (StringUtil.isEmpty(wtrxm2)) {
					Toast.makeText(AjlrActivity.this, "请输入委托人姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isEmpty(gwksrq2)) {
					Toast.makeText(AjlrActivity.this, "请输入收案日期", Toast.LENGTH_SHORT).show();
					return;
				}
				ajzt = ajzt2;
				ay = "非诉讼案件";
				wtrxm =wtrxm2;
				wtrdh =wtrdh2;
				wtrlxfs = wtrlxfs2;
				wtrq = gwksrq2;
				lsf=lsf2;
				gwksrq = gwksrq2;
				gwjsrq = gwjsrq2;
				bz = bz2;
				
			}else {
				// Types 0 and 1 use the main entruster panel directly and need a name and an
				// entrust date.
				if (StringUtil.isEmpty(wtrxm)) {
					Toast.makeText(AjlrActivity.this, "请输入委托人姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isEmpty(wtrq)) {
					Toast.makeText(AjlrActivity.this, "请输入委托日期", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			// Every column is written for every type, including columns of hidden sections, so
			// switching the type keeps the other sections' values in the row.
			ContentValues cv = new ContentValues();
			cv.put("ajlx",  ajlx);
			cv.put("wtrxm",  wtrxm);
			cv.put("wtrq",  wtrq);
			cv.put("wtrdh",  wtrdh);
			cv.put("wtrlxfs",  wtrlxfs);
			cv.put("dfdsr",  dfdsr);
			cv.put("dflxfs",  dflxfs);
			cv.put("dflsxm",  dflsxm);
			cv.put("dflslxfs",  dflslxfs);
			
			cv.put("lsf",  lsf);
			cv.put("hhls",  hhls);
			cv.put("ajjsr",  ajjsr);
			
			cv.put("lsah",  lsah);
			cv.put("larq",  larq);
			cv.put("ay",  ay);
			cv.put("fyah",  fyah);
			cv.put("ssf",  ssf);
			cv.put("bqf",  bqf);
			cv.put("fym",  fym);
			cv.put("ktrq",  ktrq);
			cv.put("ktrqtx",  ktrqtx);
			cv.put("ktsj",  ktsj);
			
			cv.put("fg",  fg);
			cv.put("fglxfs",  fglxfs);
			cv.put("sjy",  sjy);
			cv.put("sjylxfs",  sjylxfs);
			cv.put("pjjy",  pjjy);
			cv.put("bz",  bz);
			
			cv.put("xyr",  xyr);
			cv.put("sxzm",  sxzm);
			cv.put("jlrq",  jlrq);
			cv.put("dbrq",  dbrq);
			
			cv.put("jbmj",  jbmj);
			cv.put("jbmjlxfs",  jbmjlxfs);
			cv.put("yjjcyrq",  yjjcyrq);
			cv.put("jbjcg",  jbjcg);
			cv.put("jcglxfs",  jcglxfs);
			
			cv.put("gwdw",  gwdw);
			cv.put("gwdwlxr",  gwdwlxr);
			cv.put("gwdwlxrdh",  gwdwlxrdh);
			cv.put("gwdwlxrlxfs",  gwdwlxrlxfs);
			cv.put("gwksrq",  gwksrq);
			cv.put("gwjsrq",  gwjsrq);
			cv.put("gwf",  gwf);
			
			cv.put("dsrxm",  dsrxm);
			cv.put("dsrlxfs",  dsrlxfs);
			
			cv.put("sqbqrq",  sqbqrq);
			cv.put("sqbqqx",  sqbqqx);
			cv.put("sqbqtx",  sqbqtx);
			cv.put("szbqrq",  szbqrq);
			cv.put("szbqqx",  szbqqx);
			cv.put("szbqtx",  szbqtx);
			cv.put("jzrq",  jzrq);
			cv.put("jzqx",  jzqx);
			cv.put("jztx",  jztx);
			
			cv.put("ajzt",  ajzt);
			
			if ( !insertFlag) {
				// On update the four automatic reminder kinds for this case are removed before
				// they are regenerated below, so repeated saves do not pile up duplicates.
				// Reminders with any other txlb stay.
				dbCaseService.update(cv, "ajid=?", new String[] {String.valueOf(_ajid)});
				// 重新保存案件时，删除原有的自动提醒
				dbWakeService.delete("ajid=? and txlb in ('开庭提醒','诉前保全到期','诉中保全到期','举证届满')", new String[] {String.valueOf(_ajid)});
				
			}else {
				// On insert the row gets the reserved id and delflag "0". A first log entry dated
				// today records the case opening with jrzt "1" and tx "0".
				cv.put("delflag",  "0");
				cv.put("ajid",  _ajid);
				dbCaseService.insert(cv);
				
				// 增加案件日志
				ContentValues cl = new ContentValues();
				cl.put("ajid",  _ajid);
				cl.put("rq",  DateUtil.getCurrDate("yyyy-MM-dd"));
				cl.put("jrzt",  "1");
				cl.put("tx",  "0");
				cl.put("ajlog",  "办理委托");
				dbCaseLogService.insert(cl);
			}
			// 自动生成各类提醒
			String wake_days_init = IniUtils.getPropValue("wake_days");
			// Reminder lead days come from the wake_days setting and fall back to
			// LawFeeConst2._wake_days when it is empty. The value must hold digits for parseInt.
			String wake_days_default = LawFeeConst2._wake_days;
			if (!StringUtil.isEmpty(wake_days_init)) {
				wake_days_default =wake_days_init;
			}
			int adInt = Integer.parseInt(wake_days_default);
			
			// Hearing reminder: the title is the entruster name plus a fixed suffix. The note is
			// the fym text and the hearing date joined by a comma, or just the date when fym is
			// empty.
			if ("1".equals(ktrqtx)) {
				String sjmc="";
				sjmc = wtrxm+ "案件开庭";
				
				String sjbz="";
				if (!StringUtil.isEmpty(fym)) {
					sjbz=fym;
				}
				if (!StringUtil.isEmpty(ktrq)) {
					if (!StringUtil.isEmpty(sjbz)) {
						sjbz=sjbz+","+"开庭日期:"+ktrq;	
					}else {
						sjbz ="开庭日期:"+ktrq;
					}
					
				}
				// The reminder falls adInt days before the hearing. With adInt 3 the date is
				// shifted by -3 days, formatted by date2String3, then handed to
				// DateUtil.getWorkDay, whose result is stored as txrq.
				String tx_rq = DateUtil.date2String3(DateUtil.daysAfterOneDate(DateUtil.string2Date(ktrq,"yyy-MM-dd"), 0-adInt));
				String txrq = DateUtil.getWorkDay(tx_rq);
				gztx(sjmc, sjbz, txrq, "开庭提醒");
			}
			
			if ("1".equals(sqbqtx)) {
				String sjmc="";
				sjmc = wtrxm+ "诉前保全到期";
				
				String sjbz="";
				
				// The due date is the start date plus the term in days, so a term of 30 gives
				// start + 30. The due date goes into the note, and the reminder falls adInt days
				// before it.
				String sqbqdq_rq = DateUtil.date2String3(DateUtil.daysAfterOneDate(DateUtil.string2Date(sqbqrq,"yyy-MM-dd"), Integer.parseInt(sqbqqx)));
				sjbz="诉前保全到期日："+sqbqdq_rq;
				String tx_rq = DateUtil.date2String3(DateUtil.daysAfterOneDate(DateUtil.string2Date(sqbqdq_rq,"yyy-MM-dd"), 0-adInt));
				String txrq = DateUtil.getWorkDay(tx_rq);
				gztx(sjmc, sjbz, txrq, "诉前保全到期");
			}
			
			if ("1".equals(szbqtx)) {
				String sjmc="";
				sjmc = wtrxm+ "诉中保全到期";
				
				String sjbz="";
				
				// Same calculation for the szbq period: start date plus szbqqx days, then adInt
				// days earlier for the reminder.
				String szbqdq_rq = DateUtil.date2String3(DateUtil.daysAfterOneDate(DateUtil.string2Date(szbqrq,"yyy-MM-dd"), Integer.parseInt(szbqqx)));
				sjbz="诉中保全到期日："+szbqdq_rq;
				String tx_rq = DateUtil.date2String3(DateUtil.daysAfterOneDate(DateUtil.string2Date(szbqdq_rq,"yyy-MM-dd"), 0-adInt));
				String txrq = DateUtil.getWorkDay(tx_rq);
				gztx(sjmc, sjbz, txrq, "诉中保全到期");
			}
			
			if ("1".equals(jztx)) {
				String sjmc="";
				sjmc = wtrxm+ "案件举证届满";
				
				String sjbz="";
				
				// Evidence deadline is start date plus jzqx days, with the reminder adInt days
				// earlier. A term of 15 and adInt 3 put the reminder 12 days after the start,
				// before the workday adjustment.
				String ajradq_rq = DateUtil.date2String3(DateUtil.daysAfterOneDate(DateUtil.string2Date(jzrq,"yyy-MM-dd"), Integer.parseInt(jzqx)));
				sjbz="案件举证届满日："+ajradq_rq;
				String tx_rq = DateUtil.date2String3(DateUtil.daysAfterOneDate(DateUtil.string2Date(ajradq_rq,"yyy-MM-dd"), 0-adInt));
				String txrq = DateUtil.getWorkDay(tx_rq);
				gztx(sjmc, sjbz, txrq, "举证届满");
			}
			
			// Shown only after all writes succeed; confirming closes the form.
			AlertDialog dlg = new AlertDialog.Builder(AjlrActivity.this)
			.setTitle("系统提示")
			.setMessage("已成功保存信息。")
			.setIcon(R.drawable.ic_launcher_small)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int i) {
					finish();
				}
			}).create();
			dlg.show();
		}
	}
	
	// 获取联系人数据
	public void bindContract(ContactListAdapter cla, AutoCompleteTextView autoComplete, final EditText editText) {
		// 选中联系人后，将其电话号码填入对应的输入框
	     autoComplete.setOnItemClickListener(new OnItemClickListener() {
	        // On selecting a suggestion, CursorAdapter.convertToString has already put the contact
	        // name into the name field. This handler moves the shared cursor to the clicked row
	        // and copies its number into the paired field.
	        public void onItemClick(AdapterView<?> arg0, View viewClicked, int position, long id) {
	               // The cursor is read at click time, so it is the one produced by the filter
	               // that built the list just shown. All ten fields share this adapter, so its
	               // cursor reflects whichever field filtered last.
	               Cursor c = cla.getCursor();
	               c.moveToPosition(position);
	               int colname =  c.getColumnIndex(Phone.NUMBER);
	               String name=c.getString(colname);               
	               editText.setText(name);
	        }
	     });
	     // 输入1个字符后开始提示联系人
	     autoComplete.setThreshold(1);
	     // A threshold of 1 starts the contact lookup after the first typed character.
	     autoComplete.setAdapter(cla);
	}
	
	/**
	 * Adapter over phone-contact rows in PEOPLE_PROJECTION order, filtered by display name.
	 */
	public class ContactListAdapter extends CursorAdapter {
		private ContentResolver mContent;
		public ContactListAdapter(Context context, Cursor c) {
			super(context, c);
			// The resolver is kept for runQueryOnBackgroundThread, which runs the contact query
			// off the UI thread.
			mContent = context.getContentResolver();
		}

		@Override
		public View newView(Context context, Cursor cr, ViewGroup parent) {
			// newView sets the number text, but CursorAdapter calls bindView right after it, which
			// replaces the text with the name, so rows show names.
			final LayoutInflater inflater = LayoutInflater.from(context);
			final TextView view = (TextView) inflater.inflate(R.layout.simple_dropdown_item, parent, false);
			TextView textview=(TextView)view.findViewById(android.R.id.text1);
			textview.setTextSize(16);
			// 显示查询结果的第2列（电话号码）
			view.setText(cr.getString(1));
			return view;
		}

		/**
		 * Runs for every row shown, including rows just created by newView, and writes the display
		 * name from projection column 2.
		 */
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// 这里view就是newView里创建的view。
			// 这里主要是对 view里的字段进行更新。

			((TextView) view).setText(cursor.getString(2));
		}

		@Override
		public String convertToString(Cursor cr) {
			// 返回查询结果的第3列（联系人姓名）
			return cr.getString(2);
		}

		@Override
		public Cursor runQueryOnBackgroundThread(CharSequence constraint){

			// 这是程序执行查询的地方。
			if (getFilterQueryProvider() != null) {
				// A filter query provider, when one is set, replaces the built-in query entirely.
				return getFilterQueryProvider().runQuery(constraint);
			}

			StringBuilder buffer = null;
			String[] args = null;
			// A typed constraint becomes a case-insensitive substring match: "ab" gives
			// UPPER(display_name) like ? with the argument "%AB%". A null constraint leaves
			// selection and args null, which returns all phone rows.
			if (constraint != null) {
				buffer = new StringBuilder();
				buffer.append("UPPER(");
				buffer.append(Phone.DISPLAY_NAME);
				buffer.append(") like ?");
				args = new String[] { "%"
						+ constraint.toString().toUpperCase() + "%" };
			}
			// 执行查询。
			Cursor cur = mContent.query(Phone.CONTENT_URI, PEOPLE_PROJECTION,
					buffer == null ? null : buffer.toString(), args, null);
			// The returned cursor becomes the adapter's cursor, and CursorAdapter closes the
			// previous one when it swaps.
			return cur;
		}
	}

	// 获取案件录入信息
	public void getDataById() {
		
		// Loads the row for _ajid and fills the form. Shared columns are spread over every panel
		// that may use them: wtrxm, wtrdh, wtrlxfs, lsf and bz go into both entruster panels, and
		// gwksrq and gwjsrq go into the advisory and second panels. Whichever type was saved
		// therefore finds its values.
		DbCaseBean ajBean = dbCaseService.queryByAjid(_ajid);
		// ajlx is parsed as an int to select the type. Setting the position may fire
		// SpinnerAjlxSelectedListener, which sets checkbox states and section visibility.
		spinnerAjlx.setPosition(Integer.parseInt(ajBean.getAjlx()));
		
		editWtrxm.setText(ajBean.getWtrxm());
		editWtrq.setText(ajBean.getWtrq());
		editWtrdh.setText(ajBean.getWtrdh());
		editWtrlxfs.setText(ajBean.getWtrlxfs());
		
		editDfdsr.setText(ajBean.getDfdsr());
		editDflxfs.setText(ajBean.getDflxfs());
		editDflsxm.setText(ajBean.getDflsxm());
		editDflslxfs.setText(ajBean.getDflslxfs());
		
		editLsf.setText(DigitalUtil.formatMoney2(ajBean.getLsf(),0));
		editHhls.setText(ajBean.getHhls());
		editAjjsr.setText(ajBean.getAjjsr());
		
		editLsah.setText(ajBean.getLsah());
		editLarq.setText(ajBean.getLarq());
		editAy.setText(ajBean.getAy());
		editFyah.setText(ajBean.getFyah());
		editSsf.setText(DigitalUtil.formatMoney2(ajBean.getSsf(),0));
		editBqf.setText(DigitalUtil.formatMoney2(ajBean.getBqf(),0));
		editFym.setText(ajBean.getFym());
		editKtrq.setText(ajBean.getKtrq());
		// Reminder checkboxes are set only when the stored flag is "1"; otherwise they keep their
		// current state.
		if ("1".equals(ajBean.getKtrqtx())) {
			checkKtrq.setChecked(true);
		}
		editKtsj.setText(ajBean.getKtsj());
		
		editFg.setText(ajBean.getFg());
		editFglxfs.setText(ajBean.getFglxfs());
		editSjy.setText(ajBean.getSjy());
		editSjylxfs.setText(ajBean.getSjylxfs());
		editPjjy.setText(ajBean.getPjjy());
		editBz.setText(ajBean.getBz());
		
		editXyr.setText(ajBean.getXyr());
		editSxzm.setText(ajBean.getSxzm());
		editJlrq.setText(ajBean.getJlrq());
		editDbrq.setText(ajBean.getDbrq());
		
		editJbmj.setText(ajBean.getJbmj());
		editJbmjlxfs.setText(ajBean.getJbmjlxfs());
		editYjjcyrq.setText(ajBean.getYjjcyrq());
		editJbjcg.setText(ajBean.getJbjcg());
		editJcglxfs.setText(ajBean.getJcglxfs());
		
		editGwdw.setText(ajBean.getGwdw());
		editGwdwlxr.setText(ajBean.getGwdwlxr());
		editGwdwlxrdh.setText(ajBean.getGwdwlxrdh());
		editGwdwlxrlxfs.setText(ajBean.getGwdwlxrlxfs());
		editGwksrq.setText(ajBean.getGwksrq());
		editGwjsrq.setText(ajBean.getGwjsrq());
		editGwf.setText(DigitalUtil.formatMoney2(ajBean.getGwf(),0));
		
		editDsrxm.setText(ajBean.getDsrxm());
		editDsrlxfs.setText(ajBean.getDsrlxfs());
		
		editWtrxm.setText(ajBean.getWtrxm());
		editWtrxm2.setText(ajBean.getWtrxm());
		editWtrdh2.setText(ajBean.getWtrdh());
		editWtrlxfs2.setText(ajBean.getWtrlxfs());
		editGwksrq2.setText(ajBean.getGwksrq());
		editGwjsrq2.setText(ajBean.getGwjsrq());
		editLsf2.setText(DigitalUtil.formatMoney2(ajBean.getLsf(),0));
		editBz2.setText(ajBean.getBz());
		
		editSqbqrq.setText(ajBean.getSqbqrq());
		editSqbqqx.setText(Integer.valueOf(ajBean.getSqbqqx()).toString());
		if ("1".equals(ajBean.getSqbqtx())) {
			checkSqbqtx.setChecked(true);
		}
		editSzbqrq.setText(ajBean.getSzbqrq());
		editSzbqqx.setText(Integer.valueOf(ajBean.getSzbqqx()).toString());
		if ("1".equals(ajBean.getSzbqtx())) {
			checkSzbqtx.setChecked(true);
		}
		editJzrq.setText(ajBean.getJzrq());
		editJzqx.setText(Integer.valueOf(ajBean.getJzqx()).toString());
		if ("1".equals(ajBean.getJztx())) {
			checkJztx.setChecked(true);
		}
	
		// The single stored status drives all three status spinners. "0" and "1" map to positions
		// 0 and 1, and any other value, including null, maps to 2.
		if ("0".equals(ajBean.getAjzt())) {
			spinnerAjzt.setPosition(0);
			spinnerAjzt2.setPosition(0);
			spinnerAjzt3.setPosition(0);
		}else if ("1".equals(ajBean.getAjzt())) {
			spinnerAjzt.setPosition(1);
			spinnerAjzt2.setPosition(1);
			spinnerAjzt3.setPosition(1);
		}else {
			spinnerAjzt.setPosition(2);
			spinnerAjzt2.setPosition(2);
			spinnerAjzt3.setPosition(2);
		}
	}
	
	// 检查电话号码是否存在（如存在，则弹出拨打电话框）
	public void call(){
		((ImageView)findViewById(R.id.imgWtr)).setOnClickListener(
				new OnClickListener() {
					// Each image button dials the number currently in its paired phone field
					// through SmsUtil.call. The field is read at click time, not when the listener
					// is attached.
					public void onClick(View v) {
						SmsUtil.call(AjlrActivity.this, editWtrdh.getText().toString());
					}
		});
		((ImageView)findViewById(R.id.imgWtr2)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						SmsUtil.call(AjlrActivity.this, editWtrdh2.getText().toString());
					}
		});
		
		((ImageView)findViewById(R.id.imgDfdsr)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						SmsUtil.call(AjlrActivity.this, editDflxfs.getText().toString());
					}
		});
		
		((ImageView)findViewById(R.id.imgDflsxm)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						SmsUtil.call(AjlrActivity.this, editDflslxfs.getText().toString());
					}
		});
		
		((ImageView)findViewById(R.id.imgFg)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						SmsUtil.call(AjlrActivity.this, editFglxfs.getText().toString());
					}
		});
		
		((ImageView)findViewById(R.id.imgSjy)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						SmsUtil.call(AjlrActivity.this, editSjylxfs.getText().toString());
					}
		});
		
		((ImageView)findViewById(R.id.imgDsr)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						SmsUtil.call(AjlrActivity.this, editDsrlxfs.getText().toString());
					}
		});
		
		((ImageView)findViewById(R.id.imgJbmj)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						SmsUtil.call(AjlrActivity.this, editJbmjlxfs.getText().toString());
					}
		});
		
		((ImageView)findViewById(R.id.imgJbjcg)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						SmsUtil.call(AjlrActivity.this, editJcglxfs.getText().toString());
					}
		});
		
		((ImageView)findViewById(R.id.imgGwdwlxr)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						SmsUtil.call(AjlrActivity.this, editGwdwlxrdh.getText().toString());
					}
		});
		
	}
	
	
	// 发送短信
	public void sms(){
		((ImageView)findViewById(R.id.imgSmsWtr)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						// Texting passes the display name and the number to sendSms, which
						// validates them before opening the compose dialog.
						sendSms(editWtrxm.getText().toString(), editWtrdh.getText().toString());
					}
		});
		((ImageView)findViewById(R.id.imgSmsWtr2)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						sendSms(editWtrxm2.getText().toString(), editWtrdh2.getText().toString());
					}
		});
		((ImageView)findViewById(R.id.imgSmsDfdsr)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						sendSms(editDfdsr.getText().toString(), editDflxfs.getText().toString());
					}
		});
		((ImageView)findViewById(R.id.imgSmsDflsxm)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						sendSms(editDflsxm.getText().toString(), editDflslxfs.getText().toString());
					}
		});
		((ImageView)findViewById(R.id.imgSmsFg)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						sendSms(editFg.getText().toString(), editFglxfs.getText().toString());
					}
		});
		((ImageView)findViewById(R.id.imgSmsSjy)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						sendSms(editSjy.getText().toString(), editSjylxfs.getText().toString());
					}
		});
		((ImageView)findViewById(R.id.imgSmsDsr)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						sendSms(editDsrxm.getText().toString(), editDsrlxfs.getText().toString());
					}
		});
		((ImageView)findViewById(R.id.imgSmsJbmj)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						sendSms(editJbmj.getText().toString(), editJbmjlxfs.getText().toString());
					}
		});
		((ImageView)findViewById(R.id.imgSmsJbjcg)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						sendSms(editJbjcg.getText().toString(), editJcglxfs.getText().toString());
					}
		});
		((ImageView)findViewById(R.id.imgSmsGwdwlxr)).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						sendSms(editGwdwlxr.getText().toString(), editGwdwlxrdh.getText().toString());
					}
		});
	}
	
	// 增加自有提醒
	public void gztx(String sjmc, String sjbz, String txrq, String txlb) {
		
		// Builds one reminder row for this case. Alarm time comes from wake_sj (fallback
		// LawFeeConst2._wake_sj), the lstx flag from wake_ls (fallback "1") and the yjtx flag from
		// wake_yj (fallback "0"); an empty setting uses its fallback.
		String wake_sj_init = IniUtils.getPropValue("wake_sj");
		String wake_sj_default = LawFeeConst2._wake_sj;
		if (!StringUtil.isEmpty(wake_sj_init)) {
			wake_sj_default =wake_sj_init;
		}
	
		String wake_ls_init = IniUtils.getPropValue("wake_ls");
		String wake_ls_default = "1";
		if (!StringUtil.isEmpty(wake_ls_init)) {
			wake_ls_default =wake_ls_init;
		}
		
		// 短信
		String wake_dx_init = IniUtils.getPropValue("wake_dx");
		String wake_dx_default = "1";
		if (!StringUtil.isEmpty(wake_dx_init)) {
			wake_dx_default =wake_dx_init;
		}
		
		String wake_yj_init = IniUtils.getPropValue("wake_yj");
		String wake_yj_default = "0";
		if (!StringUtil.isEmpty(wake_yj_init)) {
			wake_yj_default =wake_yj_init;
		}
		
		// The status columns start at "0" and lstxcs at 0. ajid and txlb tie the reminder to the
		// case, which lets the update path in save remove automatic reminders by kind.
		ContentValues cv = new ContentValues();
		cv.put("sjmc", sjmc); 
		cv.put("sjbz", sjbz);
		cv.put("txrq", txrq);
		cv.put("txsj", wake_sj_default);
		cv.put("txlb", txlb);
		cv.put("lstx", wake_ls_default);
		cv.put("lstxzt", "0");
		cv.put("lstxcs", 0);
		cv.put("dxtx", "0");
		cv.put("dxtxzt", "0");
		cv.put("yjtx", wake_yj_default);
		cv.put("yjtxzt", "0");
		cv.put("ajid", _ajid);
		cv.put("delflag", "0");
		dbWakeService.insert(cv);
	}
	
	// 保全
	public void bq(int flag) {
		// Shows or hides the preservation and evidence rows and the ssf and bqf fields together,
		// with flag being View.VISIBLE or View.GONE.
		TextView textSqbqrq = (TextView)findViewById(R.id.textSqbqrq);
		LinearLayout lnBarSqbq = (LinearLayout)findViewById(R.id.lnBarSqbq);
		TextView textSzbqrq = (TextView)findViewById(R.id.textSzbqrq);
		LinearLayout lnBarSzbq = (LinearLayout)findViewById(R.id.lnBarSzbq);
		TextView textJzrq = (TextView)findViewById(R.id.textJzrq);
		LinearLayout lnBarJzrq = (LinearLayout)findViewById(R.id.lnBarJzrq);
		TextView textSsf= (TextView)findViewById(R.id.textSsf);
		TextView textBqf= (TextView)findViewById(R.id.textBqf);
		
		textSqbqrq.setVisibility(flag);
		lnBarSqbq.setVisibility(flag);
		textSzbqrq.setVisibility(flag);
		lnBarSzbq.setVisibility(flag);
		textJzrq.setVisibility(flag);
		lnBarJzrq.setVisibility(flag);
		textSsf.setVisibility(flag);
		editSsf.setVisibility(flag);
		textBqf.setVisibility(flag);
		editBqf.setVisibility(flag);
		
		// Hiding also unchecks the three reminder boxes, so save computes "0" for sqbqtx, szbqtx
		// and jztx.
		if(flag==View.GONE){
			checkSqbqtx.setChecked(false);
			checkSzbqtx.setChecked(false);
			checkJztx.setChecked(false);
		}
	}
	
	/**
	 * 发短信
	 * @param pone 电话号码
	 */
	private void sendSms(String name, String pone) {
		// Checks run in order, and each failure shows a toast and returns: empty number, then
		// format, then SEND_SMS permission. Only then is the compose dialog built.
		if (StringUtil.isEmpty(pone)) {
			Toast.makeText(this, "电话号码不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String regEx="[0-9]+";
		// Only digits are allowed, at least four of them: "1234" passes, while "123", "12-34" or a
		// number with a leading + are rejected.
		if (pone.length()<4 || !pone.matches(regEx)) {
			Toast.makeText(this, "电话号码错误", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(this, "您没有授权发短信功能，请在手机设置中打开权限。", Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog body is inflated without a parent; editSms is final so the send handler can
		// read it.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_sms, null);
		final EditText editSms = (EditText) view.findViewById(R.id.editSms);
		
		new AlertDialog.Builder(this)
			.setTitle("接收人:"+name+"("+pone+")")
			.setView(view)
			.setPositiveButton("发送", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String sendContent = editSms.getText().toString();
					
					// With empty text a toast appears and nothing is sent; the dialog still
					// closes, as AlertDialog buttons dismiss by default.
					if (StringUtil.isEmpty(sendContent)) {
						Toast.makeText(AjlrActivity.this, "没有输入发送内容，短信没有发出。", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// The number validated above and the typed text go to SmsUtil.sendSms,
					// together with the content resolver.
					SmsUtil.sendSms(getContentResolver(), pone, sendContent);
				}
			}).setNegativeButton("取消", null).create().show();
    }
	

	
}
