/*
 * Runs the screen for creating or editing a single case record that is stored on a server.
 * create() calls initParm, bindComponents, initComponents and initData in that order. The "_id"
 * intent extra decides between insert mode and edit mode, and edit mode loads the record through
 * getDataById. The case-type spinner controls which form sections are visible, and saveCaseMain
 * uses the same type to choose its validation and to copy type-specific fields into shared keys
 * before it posts an insert or an update. The fields _id and insertFlag are shared state: a
 * successful insert rewrites both, so the next save updates the record it just created.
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
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CursorAdapter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.date.DateBinder2;
import com.welravia.android.control.date.TimeBinder;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.SmsUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.entity.CaseLog;
import com.welravia.android.lawfee.entity.CaseMain;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.util.BeanUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class NAjlrActivity extends CommonActivity {
	
	/**
	 * The column order is fixed by ContactListAdapter and bindContract, which read column 1 as the
	 * number (DATA1) and column 2 as the display name by index. Phone._ID supplies the "_id"
	 * column that CursorAdapter requires. Reordering this array changes what the dropdown shows
	 * and which value is copied into the phone field.
	 */
	public static final String[] PEOPLE_PROJECTION = new String[] {ContactsContract.CommonDataKinds.Phone._ID,ContactsContract.CommonDataKinds.Phone.DATA1, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
	private CustomerSpinner spinnerAjlx;
	
	private EditText editWtrxm,editWtrq,editWtrdh,editWtrlxfs,editDfdsr,editDflxfs,editDflsxm,editDflslxfs,editLsf,editHhls,editAjjsr,editLsah;
	private EditText editLarq,editAy,editFyah,editSsf,editBqf,editFym,editKtrq,editKtsj,editFg,editFglxfs,editSjy,editSjylxfs,editPjjy,editBz;
	private EditText editXyr,editSxzm,editJlrq,editDbrq,editJbmj,editJbmjlxfs,editYjjcyrq,editJbjcg,editJcglxfs,editGwdw,editGwdwlxr,editGwdwlxrlxfs;
	private EditText editGwdwlxrdh,editGwksrq,editGwjsrq,editGwf,editDsrxm,editDsrlxfs;
	private EditText editWtrxm2,editWtrdh2,editWtrlxfs2,editGwksrq2,editGwjsrq2,editLsf2,editBz2;
	private RelativeLayout frameWtrxx,frameDfxx,frameSfxx,frameFyqk,frameGwdwxx,frameGjxx,frameDsrxx,frameWtrxx2;
	private CheckBox checkWtrxx,checkWtrxx2,checkDfxx,checkSfxx,checkFyqk,checkKtrq,checkGwdwxx,checkGjxx,checkDsrxx;
	/**
	 * Holds the server id of the record being edited. It is empty for a new case and is filled
	 * from the insert response, so later update, delete, log and group actions target that record.
	 */
	private String _id;
	/**
	 * True while the record has not been saved yet. initComponents, initData and saveCaseMain
	 * branch on it, and a successful insert sets it to false.
	 */
	private boolean insertFlag;
	private Button buttonBc, buttonDel,buttonAjrz,buttonWorkGroup;
	private TextView textSelect;
	private EditText editSqbqrq,editSqbqqx,editSzbqrq,editSzbqqx,editJzrq,editJzqx;
	private CheckBox checkSqbqtx,checkSzbqtx,checkJztx;
	private CustomerSpinner spinnerAjzt,spinnerAjzt2,spinnerAjzt3;
	/**
	 * One adapter instance is shared by every contact autocomplete field that bindContract wires
	 * up.
	 */
	private ContactListAdapter pContactListAdapter;
	/**
	 * Starts as null and is handed to the adapter as null, so the adapter has no rows until
	 * autocomplete filtering supplies a cursor through runQueryOnBackgroundThread.
	 */
	private Cursor pCursor;

	/**
	 * The spinner position in this array becomes the stored "ajlx" value "0" to "3". saveCaseMain
	 * branches on "2" and "3", getDataById parses the value back into a position, and
	 * SpinnerAjlxSelectedListener switches on 0 to 3, so reordering the entries changes both
	 * stored data and layout.
	 */
	private String[] arrAjlx = {"民事行政案件","刑事案件","法律顾问","非诉讼案件"};
	/**
	 * The position in this array is saved as the status code "0", "1" or "2", and getDataById maps
	 * the code back to the same position.
	 */
	private String[] arrAjzt = {"未结项","已结项","已归档"};
	/**
	 * Holds the last record returned by getDataById; the form fields are filled from it.
	 */
	private CaseMain dbCaseBean = null;
	@Override
	public void create() {		
		super.setContentView(R.layout.ui_najlr);	
		initParm();	
		bindComponents();	
		initComponents();
		initData();
	}	
	
	private void initParm(){
		// A missing extra and an empty string both lead to insert mode, as judged by
		// StringUtil.isEmpty.
		_id = this.getIntent().getStringExtra("_id");
		if(StringUtil.isEmpty(_id)){
			insertFlag = true;
		}else{
			insertFlag = false;
		}
	}
	
	@Override
	public void setTitle() {
		_title = "案件录入";
	}
	
	@Override
	public void resume() {
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pCursor != null) {
			pCursor.close();
		}
		if (pContactListAdapter != null) {
			pContactListAdapter.changeCursor(null);
		}
		pContactListAdapter = null;
	}	 
	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}
	/**
	 * Looks up every widget in ui_najlr and attaches the listeners. It must run after
	 * setContentView, because findViewById before that would return null.
	 */
	public void bindComponents() {
		//案件录入
		spinnerAjlx = (CustomerSpinner) findViewById(R.id.spinnerAjlx);
		editWtrxm = (EditText) findViewById(R.id.editWtrxm);
		editWtrq = (EditText) findViewById(R.id.editWtrq);
		editWtrdh = (EditText) findViewById(R.id.editWtrdh);
		editWtrlxfs = (EditText) findViewById(R.id.editWtrlxfs);
		editDfdsr = (EditText) findViewById(R.id.editDfdsr);
		editDflxfs = (EditText) findViewById(R.id.editDflxfs);
		editDflsxm = (EditText) findViewById(R.id.editDflsxm);
		editDflslxfs = (EditText) findViewById(R.id.editDflslxfs);
		editLsf = (EditText) findViewById(R.id.editLsf);
		editHhls = (EditText) findViewById(R.id.editHhls);
		editAjjsr = (EditText) findViewById(R.id.editAjjsr);
		editLsah = (EditText) findViewById(R.id.editLsah);
		editLarq = (EditText) findViewById(R.id.editLarq);
		editAy = (EditText) findViewById(R.id.editAy);
		editFyah = (EditText) findViewById(R.id.editFyah);
		editSsf = (EditText) findViewById(R.id.editSsf);
		editBqf = (EditText) findViewById(R.id.editBqf);
		editFym = (EditText) findViewById(R.id.editFym);
		editKtrq = (EditText) findViewById(R.id.editKtrq);
		editKtsj = (EditText) findViewById(R.id.editKtsj);
		editFg = (EditText) findViewById(R.id.editFg);
		editFglxfs = (EditText) findViewById(R.id.editFglxfs);
		editSjy = (EditText) findViewById(R.id.editSjy);
		editSjylxfs = (EditText) findViewById(R.id.editSjylxfs);
		editPjjy = (EditText) findViewById(R.id.editPjjy);
		editBz = (EditText) findViewById(R.id.editBz);
		checkWtrxx = (CheckBox) findViewById(R.id.checkWtrxx);
		checkWtrxx2 = (CheckBox) findViewById(R.id.checkWtrxx2);
		checkDfxx = (CheckBox) findViewById(R.id.checkDfxx);
		checkSfxx = (CheckBox) findViewById(R.id.checkSfxx);
		checkFyqk = (CheckBox) findViewById(R.id.checkFyqk);
		checkKtrq = (CheckBox) findViewById(R.id.checkKtrq);
		checkGwdwxx = (CheckBox) findViewById(R.id.checkGwdwxx);
		checkGjxx = (CheckBox) findViewById(R.id.checkGjxx);
		checkDsrxx = (CheckBox) findViewById(R.id.checkDsrxx);
		frameWtrxx2 = (RelativeLayout) findViewById(R.id.frameWtrxx2);
		frameWtrxx = (RelativeLayout) findViewById(R.id.frameWtrxx);
		frameDfxx = (RelativeLayout) findViewById(R.id.frameDfxx);
		frameSfxx = (RelativeLayout) findViewById(R.id.frameSfxx);
		frameFyqk = (RelativeLayout) findViewById(R.id.frameFyqk);
		frameGwdwxx = (RelativeLayout) findViewById(R.id.frameGwdwxx);
		frameGjxx = (RelativeLayout) findViewById(R.id.frameGjxx);
		frameDsrxx = (RelativeLayout) findViewById(R.id.frameDsrxx);
		editXyr = (EditText) findViewById(R.id.editXyr);
		editSxzm = (EditText) findViewById(R.id.editSxzm);
		editJlrq = (EditText) findViewById(R.id.editJlrq);
		editDbrq = (EditText) findViewById(R.id.editDbrq);
		editJbmj = (EditText) findViewById(R.id.editJbmj);
		editJbmjlxfs = (EditText) findViewById(R.id.editJbmjlxfs);
		editYjjcyrq = (EditText) findViewById(R.id.editYjjcyrq);
		editJbjcg = (EditText) findViewById(R.id.editJbjcg);
		editJcglxfs = (EditText) findViewById(R.id.editJcglxfs);
		editGwdw = (EditText) findViewById(R.id.editGwdw);
		editGwdwlxr = (EditText) findViewById(R.id.editGwdwlxr);
		editGwdwlxrdh = (EditText) findViewById(R.id.editGwdwlxrdh);
		editGwdwlxrlxfs = (EditText) findViewById(R.id.editGwdwlxrlxfs);
		editGwksrq = (EditText) findViewById(R.id.editGwksrq);
		editGwjsrq = (EditText) findViewById(R.id.editGwjsrq);
		editGwf = (EditText) findViewById(R.id.editGwf);
		editDsrxm = (EditText) findViewById(R.id.editDsrxm);
		editDsrlxfs = (EditText) findViewById(R.id.editDsrlxfs);
		//非诉讼案件
		editWtrxm2 = (EditText) findViewById(R.id.editWtrxm2);
		editWtrdh2 = (EditText) findViewById(R.id.editWtrdh2);
		editWtrlxfs2 = (EditText) findViewById(R.id.editWtrlxfs2);
		editGwksrq2 = (EditText) findViewById(R.id.editGwksrq2);
		editGwjsrq2 = (EditText) findViewById(R.id.editGwjsrq2);
		editLsf2 = (EditText) findViewById(R.id.editLsf2);
		editBz2 = (EditText) findViewById(R.id.editBz2);
		//保全及结案
		editSqbqrq = (EditText) findViewById(R.id.editSqbqrq);
		editSqbqqx = (EditText) findViewById(R.id.editSqbqqx);
		checkSqbqtx = (CheckBox) findViewById(R.id.checkSqbqtx);
		editSzbqrq = (EditText) findViewById(R.id.editSzbqrq);
		editSzbqqx = (EditText) findViewById(R.id.editSzbqqx);
		checkSzbqtx = (CheckBox) findViewById(R.id.checkSzbqtx);
		editJzrq = (EditText) findViewById(R.id.editJzrq);
		editJzqx = (EditText) findViewById(R.id.editJzqx);
		checkJztx = (CheckBox) findViewById(R.id.checkJztx);
		spinnerAjzt = (CustomerSpinner) findViewById(R.id.spinnerAjzt);
		spinnerAjzt2 = (CustomerSpinner) findViewById(R.id.spinnerAjzt2);
		spinnerAjzt3 = (CustomerSpinner) findViewById(R.id.spinnerAjzt3);

		// The three status spinners share the same labels but each has its own adapter.
		// saveCaseMain reads spinnerAjzt for case types 0 and 1, spinnerAjzt3 for type 2 and
		// spinnerAjzt2 for type 3.
		spinnerAjzt = (CustomerSpinner) findViewById(R.id.spinnerAjzt);
		spinnerAjzt.setList(arrAjzt);
		ArrayAdapter<String> adapterAjzt = new ArrayAdapter<>(this, R.layout.spinner_text, arrAjzt);
		spinnerAjzt.setAdapter(adapterAjzt);

		spinnerAjzt2 = (CustomerSpinner) findViewById(R.id.spinnerAjzt2);
		spinnerAjzt2.setList(arrAjzt);
		ArrayAdapter<String> adapterAjzt2 = new ArrayAdapter<>(this, R.layout.spinner_text, arrAjzt);
		spinnerAjzt2.setAdapter(adapterAjzt2);

		spinnerAjzt3 = (CustomerSpinner) findViewById(R.id.spinnerAjzt3);
		spinnerAjzt3.setList(arrAjzt);
		ArrayAdapter<String> adapterAjzt3 = new ArrayAdapter<>(this, R.layout.spinner_text, arrAjzt);
		spinnerAjzt3.setAdapter(adapterAjzt3);



		// Wires the call and SMS icons. Each handler reads its paired phone field at click time,
		// not at binding time.
		call();
		sms();

		spinnerAjlx.setList(arrAjlx);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_text, arrAjlx);
		spinnerAjlx.setAdapter(adapter);
		// From this point, every selection change, including one made programmatically by
		// getDataById, rebuilds which sections are visible.
		spinnerAjlx.setOnItemSelectedListener(new SpinnerAjlxSelectedListener());

		checkWtrxx.setOnCheckedChangeListener(new CheckWtrxxOnCheckedChangeListener());
		checkWtrxx2.setOnCheckedChangeListener(new CheckWtrxx2OnCheckedChangeListener());
		checkDfxx.setOnCheckedChangeListener(new CheckDfxxOnCheckedChangeListener());
		checkSfxx.setOnCheckedChangeListener(new CheckSfxxOnCheckedChangeListener());
		checkFyqk.setOnCheckedChangeListener(new CheckFyqkOnCheckedChangeListener());
		checkGwdwxx.setOnCheckedChangeListener(new CheckGwdwxxOnCheckedChangeListener());
		checkGjxx.setOnCheckedChangeListener(new CheckGjxxOnCheckedChangeListener());
		checkDsrxx.setOnCheckedChangeListener(new CheckDsrxxOnCheckedChangeListener());

		// TYPE_NULL keeps the soft keyboard from opening, so the date is entered through the
		// binder that receives the field. The binder objects are not stored anywhere; the field is
		// handed to each one at construction.
		editWtrq.setInputType(InputType.TYPE_NULL);
		DateBinder2 dateBinder1 = new DateBinder2(this,editWtrq);

		editLarq.setInputType(InputType.TYPE_NULL);
		DateBinder2 dateBinder2 = new DateBinder2(this,editLarq);

		editKtrq.setInputType(InputType.TYPE_NULL);
		DateBinder2 dateBinder3 = new DateBinder2(this,editKtrq);

		editKtsj.setInputType(InputType.TYPE_NULL);
		// The court time field uses TimeBinder, while every other field bound in this block uses
		// the DateBinder2 date binder.
		TimeBinder timeBinder4 = new TimeBinder(this,editKtsj);

		editJlrq.setInputType(InputType.TYPE_NULL);
		DateBinder2 dateBinder5 = new DateBinder2(this,editJlrq);

		editDbrq.setInputType(InputType.TYPE_NULL);
		DateBinder2 dateBinder6 = new DateBinder2(this,editDbrq);

		editYjjcyrq.setInputType(InputType.TYPE_NULL);
		DateBinder2 dateBinder7 = new DateBinder2(this,editYjjcyrq);

		editGwksrq.setInputType(InputType.TYPE_NULL);
		DateBinder2 dateBinder8 = new DateBinder2(this,editGwksrq);

		editGwjsrq.setInputType(InputType.TYPE_NULL);
		DateBinder2 dateBinder9 = new DateBinder2(this,editGwjsrq);

		editGwksrq2.setInputType(InputType.TYPE_NULL);
		DateBinder2 dateBinder10 = new DateBinder2(this,editGwksrq2);

		editGwjsrq2.setInputType(InputType.TYPE_NULL);
		DateBinder2 dateBinder11 = new DateBinder2(this,editGwjsrq2);

		editSqbqrq.setInputType(InputType.TYPE_NULL);
		DateBinder2 dateBinder13 = new DateBinder2(this,editSqbqrq);

		editSzbqrq.setInputType(InputType.TYPE_NULL);
		DateBinder2 dateBinder14 = new DateBinder2(this,editSzbqrq);

		editJzrq.setInputType(InputType.TYPE_NULL);
		DateBinder2 dateBinder15 = new DateBinder2(this,editJzrq);

		// All ten name fields below share this adapter. Each cast requires the layout to declare
		// the field as an AutoCompleteTextView, or a ClassCastException is thrown here.
		pContactListAdapter = new NAjlrActivity.ContactListAdapter(getApplicationContext(), pCursor);
		bindContract(pContactListAdapter, (AutoCompleteTextView) editWtrxm, editWtrdh);
		bindContract(pContactListAdapter, (AutoCompleteTextView) editWtrxm2, editWtrdh2);
		bindContract(pContactListAdapter, (AutoCompleteTextView) editDfdsr, editDflxfs);
		bindContract(pContactListAdapter, (AutoCompleteTextView) editDflsxm, editDflslxfs);
		bindContract(pContactListAdapter, (AutoCompleteTextView) editFg, editFglxfs);
		bindContract(pContactListAdapter, (AutoCompleteTextView) editSjy, editSjylxfs);
		bindContract(pContactListAdapter, (AutoCompleteTextView) editDsrxm, editDsrlxfs);
		bindContract(pContactListAdapter, (AutoCompleteTextView) editJbmj, editJbmjlxfs);
		bindContract(pContactListAdapter, (AutoCompleteTextView) editJbjcg, editJcglxfs);
		bindContract(pContactListAdapter, (AutoCompleteTextView) editGwdwlxr, editGwdwlxrdh);

		buttonBc = (Button) findViewById(R.id.buttonBc);
		buttonBc.setOnClickListener(new ButtonBcClickListener());
		buttonDel = (Button) findViewById(R.id.buttonDel);
		buttonDel.setOnClickListener(new ButtonDelClickListener());
		buttonAjrz = (Button) findViewById(R.id.buttonAjrz);
		buttonAjrz.setOnClickListener(new ButtonAjrzClickListener());
		buttonWorkGroup = (Button) findViewById(R.id.buttonWorkGroup);
		buttonWorkGroup.setOnClickListener(new ButtonWorkGroupClickListener());

		textSelect = (TextView) findViewById(R.id.textSelect);
		textSelect.setOnClickListener(new TextSelectClickListener());

		//对手机权限进行校验是否给于权限
		requestPermission(1);
	}
	class TextSelectClickListener implements OnClickListener {
		
		@Override
		public void onClick(View arg0) {
			// Goes to NAjcxActivity with "_fromId" set, then finishes this screen, so back
			// navigation does not return to the unsaved form.
			Intent intent = new Intent();			
			intent.setClass(NAjlrActivity.this, NAjcxActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    	intent.putExtra("_fromId", "NAjlrActivity");
			startActivity(intent);
		    NAjlrActivity.this.finish();
		}
		
	}
	class ButtonWorkGroupClickListener implements OnClickListener{

		@Override
		public void onClick(View arg0) {
			// Passes the current _id as "_ajid". initComponents disables this button for a new
			// record, so it is only reachable once an id exists.
			Intent intent = new Intent();
			intent.setClass(NAjlrActivity.this, NAjGroupActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_fromId", "NAjlrActivity");
			intent.putExtra("_ajid", _id);
			startActivity(intent);
		}

	}
	class ButtonAjrzClickListener implements OnClickListener{

		@Override
		public void onClick(View arg0) {
			// Opens NAjrzActivity for this case with the same "_ajid" extra; like the group
			// button, it starts disabled in insert mode.
			Intent intent = new Intent();
			intent.setClass(NAjlrActivity.this, NAjrzActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_fromId", "NAjlrActivity");
			intent.putExtra("_ajid", _id);
			startActivity(intent);
		}

	}
	class ButtonDelClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// The delete request is sent only after the user confirms in the dialog. The Negative
			// button handler does nothing, so cancelling leaves the record untouched.
			hideKeyBoard();
			//弹出确认提示
			AlertDialog alert = new AlertDialog.Builder(NAjlrActivity.this)
					.setTitle("系统提示")
		         	.setMessage("请确认是否要删除案件？")
		         	.setIcon(R.drawable.ic_launcher_small)
		         	
		         	.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		         		public void onClick(DialogInterface dialog, int whichButton) {
		         			// Sends the current _id as "ids". On result code 200 the screen
		         			// finishes; any other code shows the server message and the form stays
		         			// open.
		         			HashMap<String, String> map = getLocalInfo("c05");
		    				map.put("ids", _id);
		    			    MapRequest mapRequest = new MapRequest("/caseMain/delByIds",
		    								map, new NetroidListener<JSONObject>(NAjlrActivity.this) {
		    									@Override
		    									public void onSuccess(JSONObject response) {
		    										Result result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
		    												new TypeReference<Result<CaseLog>>() {
		    										});
		    										if (result.getCode() == 200) {
									    				NAjlrActivity.this.finish();
		    										} else {
		    											simpleAlert("系统错误", result.getMessage());
		    										}	
		    									}
		    								});
		    				// If authRequest returns false, the request is never queued and no
		    				// callback runs.
		    				if (authRequest(mapRequest)){
		    					Netroid.add(mapRequest);
		    				}
		    			
		         		}
		         	})
		         	.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		         		public void onClick(DialogInterface dialog, int whichButton) {

		         		}
		         	}).create();
		    	alert.show();//显示	
			
		}
		
	}
	class ButtonBcClickListener implements OnClickListener{
		
		/**
		 * A negative DeviceUtil.getSystemStatus result adds a server-side case count check before
		 * saving; any other status saves at once. For example, if _max_id were 10, a count of 9
		 * saves because 10 > 9, while a count of 10 calls showBuyLicense instead.
		 */
		public void onClick(View arg0) {
			hideKeyBoard();
			int iRet = DeviceUtil.getSystemStatus(getApplicationContext());
			if(iRet < 0){
				HashMap<String, String> map = getLocalInfo("c07");
    			MapRequest mapRequest = new MapRequest("/caseMain/getCount",
    								map, new NetroidListener<JSONObject>(NAjlrActivity.this) {
    									@Override
    									public void onSuccess(JSONObject response) {
    										Result result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
    												new TypeReference<Result<Integer>>() {
    										});
    										if (result.getCode() == 200) {
    											// The TypeReference of Result<Integer> makes the
    											// payload an Integer here.
    											int iCount = (Integer) result.getResult();
    											if(LawFeeConst2._max_id > iCount){
    												saveCaseMain();
    											}else{
    												showBuyLicense();
    											}
    										} else {
    											simpleAlert("系统错误", result.getMessage());
    										}	
    									}
    								});
    			if (authRequest(mapRequest)){
    				Netroid.add(mapRequest);
    			}
			}else{	
				
				saveCaseMain();
			}
		}
		
	}
	public void initComponents(){
		// In insert mode only: the entrustment date defaults to today in yyyy-MM-dd, and both the
		// pre-suit preservation period and the evidence period are prefilled from
		// LawFeeConst2._jzqx.
		if(insertFlag){
			editWtrq.setText(DateUtil.getCurrDate("yyyy-MM-dd"));
			editSqbqqx.setText(LawFeeConst2._jzqx);
			editJzqx.setText(LawFeeConst2._jzqx);
			//新增时这两个按钮不可用
			buttonAjrz.setEnabled(false);
			buttonWorkGroup.setEnabled(false);
		}
	}
	public void initData(){
		
		//案件移动列表
	    showCaseMove();
		
		// In edit mode the form is filled asynchronously when getDataById responds. In insert mode
		// all three status spinners start at position 0 ("未结项").
		if(!insertFlag){			
			getDataById();
		}else{
			//默认未结项
			spinnerAjzt.setPosition(0);
			spinnerAjzt2.setPosition(0);
			spinnerAjzt3.setPosition(0);
		}
	}
	/**
	 * Collects every field, validates according to the case type and the reminder checkboxes, and
	 * returns early with a toast on the first failure, so nothing is sent for an invalid form. It
	 * then builds a ContentValues of all columns and posts either /caseMain/update (with id) or
	 * /caseMain/insert.
	 */
	public void saveCaseMain(){
		// The spinner position becomes a string, so position 2 gives "2", which matches the
		// branches further down.
		String ajlx = Integer.valueOf(spinnerAjlx.getPosition()).toString();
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
		String ktsj = editKtsj.getText().toString();
		// A reminder flag becomes "1" only when its checkbox is ticked and both of its date and
		// time fields are filled. An empty field aborts the whole save rather than just clearing
		// the flag.
		String ktrqtx = "0";
		if(checkKtrq.isChecked()){
			if(StringUtil.isEmpty(ktrq)){
				Toast.makeText(NAjlrActivity.this, "请输入开庭日期", Toast.LENGTH_SHORT).show();
				return;
			}
			if(StringUtil.isEmpty(ktsj)){
				Toast.makeText(NAjlrActivity.this, "请输入开庭时间", Toast.LENGTH_SHORT).show();
				return;
			}
			ktrqtx = "1";
		}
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
		String sqbqtx = "0";
		// The same rule applies to each of the three preservation and evidence reminders: when
		// ticked, they need both a date and a period, otherwise the flag stays "0" and the fields
		// are sent as they are.
		if(checkSqbqtx.isChecked()){
			if(StringUtil.isEmpty(sqbqrq)){
				Toast.makeText(NAjlrActivity.this, "请输入诉前保全日期", Toast.LENGTH_SHORT).show();
				return;
			}
			if(StringUtil.isEmpty(sqbqqx)){
				Toast.makeText(NAjlrActivity.this, "请输入诉前保全期限", Toast.LENGTH_SHORT).show();
				return;
			}
			sqbqtx = "1";
		}
		String szbqrq = editSzbqrq.getText().toString();
		String szbqqx = editSzbqqx.getText().toString();
		String szbqtx = "0";
		if(checkSzbqtx.isChecked()){
			if(StringUtil.isEmpty(szbqrq)){
				Toast.makeText(NAjlrActivity.this, "请输入诉中保全日期", Toast.LENGTH_SHORT).show();
				return;
			}
			if(StringUtil.isEmpty(szbqqx)){
				Toast.makeText(NAjlrActivity.this, "请输入诉中保全期限", Toast.LENGTH_SHORT).show();
				return;
			}
			szbqtx = "1";
		}
		String jzrq = editJzrq.getText().toString();
		String jzqx = editJzqx.getText().toString();
		String jztx = "0";
		if(checkJztx.isChecked()){
			if(StringUtil.isEmpty(jzrq)){
				Toast.makeText(NAjlrActivity.this, "请输入举证日期", Toast.LENGTH_SHORT).show();
				return;
			}
			if(StringUtil.isEmpty(jzqx)){
				Toast.makeText(NAjlrActivity.this, "请输入举证期限", Toast.LENGTH_SHORT).show();
				return;
			}
			jztx = "1";
		}
		// Positions 1 and 2 map to "1" and "2"; any other position, including 0, stays "0". For
		// example, spinnerAjzt at position 2 yields "2".
		String ajzt = "0";
		if(spinnerAjzt.getPosition() == 1){
			ajzt = "1";
		}
		if(spinnerAjzt.getPosition() == 2){
			ajzt = "2";
		}
		String ajzt2 = "0";
		if(spinnerAjzt2.getPosition() == 1){
			ajzt2 = "1";
		}
		if(spinnerAjzt2.getPosition() == 2){
			ajzt2 = "2";
		}
		String ajzt3 = "0";
		if(spinnerAjzt3.getPosition() == 1){
			ajzt3 = "1";
		}
		if(spinnerAjzt3.getPosition() == 2){
			ajzt3 = "2";
		}
			
		// Type "2" needs an adviser unit and a start date. The adviser values are then copied into
		// the shared columns: with gwdw "A" and gwf "500", the request carries wtrxm "A" and lsf
		// "500", and ay is fixed to "法律顾问". The status comes from spinnerAjzt3.
		if("2".equalsIgnoreCase(ajlx)){
			if(StringUtil.isEmpty(gwdw)){
				Toast.makeText(NAjlrActivity.this, "请输入顾问单位", Toast.LENGTH_SHORT).show();
				return;
			}
			if(StringUtil.isEmpty(gwksrq)){
				Toast.makeText(NAjlrActivity.this, "请输入开始日期", Toast.LENGTH_SHORT).show();
				return;
			}
			wtrxm = gwdw;
			wtrq = gwksrq;
			lsf = gwf;
			ay="法律顾问";
			ajzt = ajzt3;
			
		}else if("3".equalsIgnoreCase(ajlx)){
			if(StringUtil.isEmpty(wtrxm2)){
				Toast.makeText(NAjlrActivity.this, "请输入委托人姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			if(StringUtil.isEmpty(gwksrq2)){
				Toast.makeText(NAjlrActivity.this, "请输入收案日期", Toast.LENGTH_SHORT).show();
				return;
			}
			ay="非诉讼案件";
			
			wtrxm = wtrxm2;
			wtrdh = wtrdh2;
			wtrlxfs = wtrlxfs2;
			gwksrq = gwksrq2;
			gwjsrq = gwjsrq2;
			lsf = lsf2;
			bz = bz2;
			wtrq = gwksrq2;
			ajzt = ajzt2;
		}else{
			if(StringUtil.isEmpty(wtrxm)){
				Toast.makeText(NAjlrActivity.this, "请输入委托人姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			if(StringUtil.isEmpty(wtrq)){
				Toast.makeText(NAjlrActivity.this, "请输入委托日期", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		// The keys are the field names sent to the server, and getDataById reads the same fields
		// back. The money and period fields go through StringUtil.setDefalutZero, while all other
		// fields are sent as entered.
		ContentValues values = new ContentValues();
		values.put("ajlx", ajlx);
		values.put("wtrxm", wtrxm);
		values.put("wtrq", wtrq);
		values.put("wtrdh", wtrdh);
		values.put("wtrlxfs", wtrlxfs);
		values.put("dfdsr", dfdsr);
		values.put("dflxfs", dflxfs);
		values.put("dflsxm", dflsxm);
		values.put("dflslxfs", dflslxfs);
		values.put("lsf", StringUtil.setDefalutZero(lsf));
		values.put("hhls", hhls);
		values.put("ajjsr", ajjsr);
		values.put("lsah", lsah);
		values.put("larq", larq);
		values.put("ay", ay);
		values.put("fyah", fyah);
		values.put("ssf", StringUtil.setDefalutZero(ssf));
		values.put("bqf", StringUtil.setDefalutZero(bqf));
		values.put("fym", fym);
		values.put("ktrq", ktrq);
		values.put("ktrqtx", ktrqtx);
		values.put("ktsj", ktsj);
		values.put("fg", fg);
		values.put("fglxfs", fglxfs);
		values.put("sjy", sjy);
		values.put("sjylxfs", sjylxfs);
		values.put("pjjy", pjjy);	
		values.put("bz", bz);		
		values.put("xyr", xyr);
		values.put("sxzm", sxzm);
		values.put("jlrq", jlrq);
		values.put("dbrq", dbrq);
		values.put("jbmj", jbmj);
		values.put("jbmjlxfs", jbmjlxfs);
		values.put("yjjcyrq", yjjcyrq);
		values.put("jbjcg", jbjcg);
		values.put("jcglxfs", jcglxfs);
		values.put("gwdw", gwdw);
		values.put("gwdwlxr", gwdwlxr);
		values.put("gwdwlxrdh", gwdwlxrdh);
		values.put("gwdwlxrlxfs", gwdwlxrlxfs);
		values.put("gwksrq", gwksrq);
		values.put("gwjsrq", gwjsrq);	
		values.put("gwf", StringUtil.setDefalutZero(gwf));	
		values.put("dsrxm", dsrxm);
		values.put("dsrlxfs", dsrlxfs);
		values.put("sqbqrq", sqbqrq);
		values.put("sqbqqx", StringUtil.setDefalutZero(sqbqqx));
		values.put("sqbqtx", sqbqtx);
		values.put("szbqrq", szbqrq);
		values.put("szbqqx", StringUtil.setDefalutZero(szbqqx));
		values.put("szbqtx", szbqtx);
		values.put("jzrq", jzrq);
		values.put("jzqx", StringUtil.setDefalutZero(jzqx));
		values.put("jztx", jztx);
		values.put("ajzt", ajzt);
		MapRequest mapRequest = null;
		// Edit mode adds "id" so the server updates the existing row. Update and insert each pass
		// their own code string to getLocalInfo.
		if(!insertFlag){
			values.put("id", _id);
			HashMap<String, String> map = getLocalInfo("c04");
			mapRequest = new MapRequest("/caseMain/update", 
					BeanUtils.cv2Map(values, map), new NetroidListener<JSONObject>(NAjlrActivity.this) {
						@Override
						public void onSuccess(JSONObject response) {
							Result result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
									new TypeReference<Result<CaseMain>>() {
							});
							if (result.getCode() == 200) {
								simpleAlert("系统提示", "信息已成功保存。");
							} else {
								simpleAlert("系统错误", result.getMessage());
							}	
						}
					});
		}else{
			HashMap<String, String> map = getLocalInfo("c03");
			mapRequest = new MapRequest("/caseMain/insert", 
					BeanUtils.cv2Map(values, map), new NetroidListener<JSONObject>(NAjlrActivity.this) {
						@Override
						public void onSuccess(JSONObject response) {
							Result result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
									new TypeReference<Result<CaseMain>>() {
							});
							if (result.getCode() == 200) {
								// Stores the new id and leaves insert mode, so pressing save again
								// updates this record instead of inserting a duplicate.
								_id=((CaseMain) result.getResult()).getId();
								insertFlag = false;
								simpleAlert("系统提示", "信息已成功保存。");
							} else {
								simpleAlert("系统错误", result.getMessage());
							}
						}
					});
		}

		// As elsewhere, the save is only queued when authRequest returns true.
		if (authRequest(mapRequest)){
			Netroid.add(mapRequest);
		}
	}
	/**
	 * Makes a name field suggest contacts. When a suggestion is picked, its phone number is copied
	 * into the paired field, and the name text itself comes from
	 * ContactListAdapter.convertToString.
	 */
	public void bindContract(final ContactListAdapter contactAdapter, AutoCompleteTextView comTNumber, final EditText phoneNum){
	   //点击联系人后把联系人电话填到phoneNum里
		comTNumber.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked position indexes the adapter's current filtered cursor, whose rows
				// are the dropdown rows. Column DATA1 is read by name, so this lookup does not
				// depend on the projection order.
				Cursor pCur = contactAdapter.getCursor();
		        pCur.moveToPosition(position);      
		        String number = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)); 
	        	phoneNum.setText(number);
			}
		});
		
		//为comTNumber设置contactAdapter
		comTNumber.setThreshold(1);
		comTNumber.setAdapter(contactAdapter);
	}
	
	
	public void getDataById(){
		// Fetches the record by _id and, on result code 200, writes it into every widget of all
		// case-type forms. Any other code shows the server message and leaves the form as it was.
		HashMap<String, String> map = getLocalInfo("c02");
		map.put("id", _id);
	    MapRequest mapRequest = new MapRequest("/caseMain/getById",
					map, new NetroidListener<JSONObject>(NAjlrActivity.this) {
						@Override
						public void onSuccess(JSONObject response) {
							Result result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
									new TypeReference<Result<CaseMain>>() {
							});
							if (result.getCode() == 200) {
								dbCaseBean = (CaseMain) result.getResult();
								// The stored "ajlx" string is parsed back to a spinner position,
								// for example "3" selects "非诉讼案件". Changing the selection also
								// triggers SpinnerAjlxSelectedListener.
								spinnerAjlx.setPosition(Integer.parseInt(dbCaseBean.getAjlx()));
								editWtrxm.setText(dbCaseBean.getWtrxm());
								editWtrq.setText(dbCaseBean.getWtrq());
								editWtrdh.setText(dbCaseBean.getWtrdh());
								editWtrlxfs.setText(dbCaseBean.getWtrlxfs());
								editDfdsr.setText(dbCaseBean.getDfdsr());
								editDflxfs.setText(dbCaseBean.getDflxfs());
								editDflsxm.setText(dbCaseBean.getDflsxm());
								editDflslxfs.setText(dbCaseBean.getDflslxfs());
								// Money fields are formatted through DigitalUtil.formatMoney2 with
								// a second argument of 0 before they are shown.
								editLsf.setText(DigitalUtil.formatMoney2(dbCaseBean.getLsf(), 0));
								editHhls.setText(dbCaseBean.getHhls());
								editAjjsr.setText(dbCaseBean.getAjjsr());
								editLsah.setText(dbCaseBean.getLsah());
								editLarq.setText(dbCaseBean.getLarq());
								editAy.setText(dbCaseBean.getAy());
								editFyah.setText(dbCaseBean.getFyah());
								editSsf.setText(DigitalUtil.formatMoney2(dbCaseBean.getSsf(), 0));
								editBqf.setText(DigitalUtil.formatMoney2(dbCaseBean.getBqf(), 0));
								editFym.setText(dbCaseBean.getFym());
								editKtrq.setText(dbCaseBean.getKtrq());
								// A reminder checkbox is only ever checked here when its flag is
								// "1"; this code never clears one.
								if("1".equals(dbCaseBean.getKtrqtx())){
									checkKtrq.setChecked(true);
								}
								editKtsj.setText(dbCaseBean.getKtsj());
								editFg.setText(dbCaseBean.getFg());
								editFglxfs.setText(dbCaseBean.getFglxfs());
								editSjy.setText(dbCaseBean.getSjy());
								editSjylxfs.setText(dbCaseBean.getSjylxfs());
								editPjjy.setText(dbCaseBean.getPjjy());
								editBz.setText(dbCaseBean.getBz());
								editXyr.setText(dbCaseBean.getXyr());
								editSxzm.setText(dbCaseBean.getSxzm());
								editJlrq.setText(dbCaseBean.getJlrq());
								editDbrq.setText(dbCaseBean.getDbrq());
								editJbmj.setText(dbCaseBean.getJbmj());
								editJbmjlxfs.setText(dbCaseBean.getJbmjlxfs());
								editYjjcyrq.setText(dbCaseBean.getYjjcyrq());
								editJbjcg.setText(dbCaseBean.getJbjcg());
								editJcglxfs.setText(dbCaseBean.getJcglxfs());
								editGwdw.setText(dbCaseBean.getGwdw());
								editGwdwlxr.setText(dbCaseBean.getGwdwlxr());
								editGwdwlxrdh.setText(dbCaseBean.getGwdwlxrdh());
								editGwdwlxrlxfs.setText(dbCaseBean.getGwdwlxrlxfs());
								editGwksrq.setText(dbCaseBean.getGwksrq());
								editGwjsrq.setText(dbCaseBean.getGwjsrq());
								editGwf.setText(DigitalUtil.formatMoney2(dbCaseBean.getGwf(), 0));
								editDsrxm.setText(dbCaseBean.getDsrxm());
								editDsrlxfs.setText(dbCaseBean.getDsrlxfs());
								editWtrxm.setText(dbCaseBean.getWtrxm());
								
								// The second form mirrors the shared columns, because saveCaseMain
								// copies a type "3" case's values into those same columns.
								editWtrxm2.setText(dbCaseBean.getWtrxm());
								editWtrdh2.setText(dbCaseBean.getWtrdh());
								editWtrlxfs2.setText(dbCaseBean.getWtrlxfs());
								editGwksrq2.setText(dbCaseBean.getGwksrq());
								editGwjsrq2.setText(dbCaseBean.getGwjsrq());
								editLsf2.setText(DigitalUtil.formatMoney2(dbCaseBean.getLsf(), 0));
								editBz2.setText(dbCaseBean.getBz());					
								
								editSqbqrq.setText(dbCaseBean.getSqbqrq());							
								// The period goes through intValue before display, so any fraction
								// is dropped; 30.5 would show as "30".
								editSqbqqx.setText(Integer.valueOf(dbCaseBean.getSqbqqx().intValue()).toString());
								if("1".equals(dbCaseBean.getSqbqtx())){
									checkSqbqtx.setChecked(true);
								}
								editSzbqrq.setText(dbCaseBean.getSzbqrq());							
								editSzbqqx.setText(Integer.valueOf(dbCaseBean.getSzbqqx().intValue()).toString());
								if("1".equals(dbCaseBean.getSzbqtx())){
									checkSzbqtx.setChecked(true);
								}
								editJzrq.setText(dbCaseBean.getJzrq());							
								editJzqx.setText(Integer.valueOf(dbCaseBean.getJzqx().intValue()).toString());
								if("1".equals(dbCaseBean.getJztx())){
									checkJztx.setChecked(true);
								}
								// "0" and "1" select positions 0 and 1 on all three status
								// spinners. Any other value, including null, selects position 2.
								if("0".equals(dbCaseBean.getAjzt())){
									spinnerAjzt.setPosition(0);
									spinnerAjzt2.setPosition(0);
									spinnerAjzt3.setPosition(0);
								}else if("1".equals(dbCaseBean.getAjzt())){
									spinnerAjzt.setPosition(1);
									spinnerAjzt2.setPosition(1);
									spinnerAjzt3.setPosition(1);
								}else{
									spinnerAjzt.setPosition(2);
									spinnerAjzt2.setPosition(2);
									spinnerAjzt3.setPosition(2);
								}
							} else {
								simpleAlert("系统错误", result.getMessage());
							}	
						}
					});
		if (authRequest(mapRequest)){
			Netroid.add(mapRequest);
		}
	}
	
	/**
	 * Attaches a dial action to each phone icon. Each handler passes the text of its paired field
	 * to SmsUtil.call when tapped.
	 */
	public void call(){
		ImageView imgWtr = (ImageView) findViewById(R.id.imgWtr);
		imgWtr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SmsUtil.call(NAjlrActivity.this, editWtrdh.getText().toString());
			}
		});

		ImageView imgWtr2 = (ImageView) findViewById(R.id.imgWtr2);
		imgWtr2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SmsUtil.call(NAjlrActivity.this, editWtrdh2.getText().toString());
			}
		});

		ImageView imgDfdsr = (ImageView) findViewById(R.id.imgDfdsr);
		imgDfdsr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SmsUtil.call(NAjlrActivity.this, editDflxfs.getText().toString());
			}
		});
		ImageView imgDflsxm = (ImageView) findViewById(R.id.imgDflsxm);
		imgDflsxm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SmsUtil.call(NAjlrActivity.this, editDflslxfs.getText().toString());
			}
		});
		ImageView imgFg = (ImageView) findViewById(R.id.imgFg);
		imgFg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SmsUtil.call(NAjlrActivity.this, editFglxfs.getText().toString());
			}
		});
		ImageView imgSjy = (ImageView) findViewById(R.id.imgSjy);
		imgSjy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SmsUtil.call(NAjlrActivity.this, editSjylxfs.getText().toString());
			}
		});
		ImageView imgDsr = (ImageView) findViewById(R.id.imgDsr);
		imgDsr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SmsUtil.call(NAjlrActivity.this, editDsrlxfs.getText().toString());
			}
		});
		ImageView imgJbmj = (ImageView) findViewById(R.id.imgJbmj);
		imgJbmj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SmsUtil.call(NAjlrActivity.this, editJbmjlxfs.getText().toString());
			}
		});
		ImageView imgJbjcg = (ImageView) findViewById(R.id.imgJbjcg);
		imgJbjcg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SmsUtil.call(NAjlrActivity.this, editJcglxfs.getText().toString());
			}
		});
		ImageView imgGwdwlxr = (ImageView) findViewById(R.id.imgGwdwlxr);
		imgGwdwlxr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SmsUtil.call(NAjlrActivity.this, editGwdwlxrdh.getText().toString());
			}
		});
		
	}
	/**
	 * Attaches an SMS action to each message icon. The paired name is used only in the dialog
	 * title, and the number is checked by sendSms.
	 */
	public void sms(){
		ImageView imgSmsWtr = (ImageView) findViewById(R.id.imgSmsWtr);
		imgSmsWtr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSms(editWtrxm.getText().toString(),editWtrdh.getText().toString());
			}
		});
		ImageView imgSmsWtr2 = (ImageView) findViewById(R.id.imgSmsWtr2);
		imgSmsWtr2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSms(editWtrxm2.getText().toString(),editWtrdh2.getText().toString());
			}
		});

		ImageView imgSmsDfdsr = (ImageView) findViewById(R.id.imgSmsDfdsr);
		imgSmsDfdsr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSms(editDfdsr.getText().toString(),editDflxfs.getText().toString());
			}
		});
		ImageView imgSmsDflsxm = (ImageView) findViewById(R.id.imgSmsDflsxm);
		imgSmsDflsxm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSms(editDflsxm.getText().toString(),editDflslxfs.getText().toString());
			}
		});
		ImageView imgSmsFg = (ImageView) findViewById(R.id.imgSmsFg);
		imgSmsFg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSms(editFg.getText().toString(),editFglxfs.getText().toString());
			}
		});
		ImageView imgSmsSjy = (ImageView) findViewById(R.id.imgSmsSjy);
		imgSmsSjy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSms(editSjy.getText().toString(),editSjylxfs.getText().toString());
			}
		});
		ImageView imgSmsDsr = (ImageView) findViewById(R.id.imgSmsDsr);
		imgSmsDsr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSms(editDsrxm.getText().toString(),editDsrlxfs.getText().toString());
			}
		});
		ImageView imgSmsJbmj = (ImageView) findViewById(R.id.imgSmsJbmj);
		imgSmsJbmj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSms(editJbmj.getText().toString(),editJbmjlxfs.getText().toString());
			}
		});
		ImageView imgSmsJbjcg = (ImageView) findViewById(R.id.imgSmsJbjcg);
		imgSmsJbjcg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSms(editJbjcg.getText().toString(),editJcglxfs.getText().toString());
			}
		});
		ImageView imgSmsGwdwlxr = (ImageView) findViewById(R.id.imgSmsGwdwlxr);
		imgSmsGwdwlxr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSms(editGwdwlxr.getText().toString(),editGwdwlxrdh.getText().toString());
			}
		});
		
	}

	/**
	 * Supplies contact phone rows for the autocomplete fields. It queries the contacts phone table
	 * by display name on the filter thread and shows the name for each row.
	 */
	public class ContactListAdapter extends CursorAdapter{	
		private ContentResolver mContent;

		public ContactListAdapter(Context context, Cursor c) {
			super(context, c);

			// The resolver is kept for the queries that runQueryOnBackgroundThread runs for each
			// filter pass.
			mContent = context.getContentResolver();
		}
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			final LayoutInflater inflater = LayoutInflater.from(context);
            final TextView view =
                    (TextView) inflater.inflate(R.layout.simple_dropdown_item, parent, false);
            ((TextView) view.findViewById(android.R.id.text1)).setTextSize(16f);
            // This sets the number from column 1, but CursorAdapter calls bindView right after
            // newView, which replaces it with the name from column 2.
            view.setText(cursor.getString(1));
            return view;
		}
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			final TextView textView = (TextView) view;

			textView.setText(cursor.getString(2));
		}

		@Override
		public String convertToString(Cursor cursor) {
			      
	        // The display name is the text placed into the name field when a suggestion is chosen;
	        // the number is copied separately by bindContract.
	        return cursor.getString(2);
		}
		
		@Override
		public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
            // A filter query provider, when one is set, takes over the whole query.
            if (getFilterQueryProvider() != null) {
                return getFilterQueryProvider().runQuery(constraint);
            }

            String[] args = null;
            StringBuilder where = null;
            // The match is a case-insensitive substring on the display name: typing "li" queries
            // with "%LI%". A null constraint applies no filter and returns every phone row.
            if (constraint != null) {
                where = new StringBuilder();
                where.append("UPPER(")
                     .append(ContactsContract.Contacts.DISPLAY_NAME)
                     .append(") like ?");
                args = new String[] { "%" + constraint.toString().toUpperCase() + "%" };
            }
            return mContent.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PEOPLE_PROJECTION,
                    where == null ? null : where.toString(), args, null);
        }
	}
	/**
	 * Shows or hides the preservation and evidence rows together with the ssf and bqf fields,
	 * using pVisible as the visibility for all of them.
	 */
	public void bq(int pVisible)
	{
		TextView textSqbqrq = (TextView) findViewById(R.id.textSqbqrq);
		LinearLayout lnBarSqbq =  (LinearLayout) findViewById(R.id.lnBarSqbq);
		TextView textSzbqrq = (TextView) findViewById(R.id.textSzbqrq);
		LinearLayout lnBarSzbq =  (LinearLayout) findViewById(R.id.lnBarSzbq);
		TextView textJzrq = (TextView) findViewById(R.id.textJzrq);
		LinearLayout lnBarJzrq =  (LinearLayout) findViewById(R.id.lnBarJzrq);
		
		TextView textSsf = (TextView) findViewById(R.id.textSsf);
		TextView textBqf = (TextView) findViewById(R.id.textBqf);
		
		textSqbqrq.setVisibility(pVisible);
		lnBarSqbq.setVisibility(pVisible);
		textSzbqrq.setVisibility(pVisible);
		lnBarSzbq.setVisibility(pVisible);
		textJzrq.setVisibility(pVisible);
		lnBarJzrq.setVisibility(pVisible);
		
		textSsf.setVisibility(pVisible);
		editSsf.setVisibility(pVisible);
		textBqf.setVisibility(pVisible);
		editBqf.setVisibility(pVisible);
		
		// When the rows are hidden, their reminder checkboxes are unticked, so saveCaseMain skips
		// their validation and sends "0" for those flags.
		if(pVisible == View.GONE){
			checkSqbqtx.setChecked(false);
			checkSzbqtx.setChecked(false);
			checkJztx.setChecked(false);
		}
	}
	
	
	private void sendSms(String pTarget,String pNumber){
		
		// Spaces and hyphens are removed first, so "12-34 56" becomes "123456".
		String sNumber =  pNumber.replaceAll(" ", "");
		sNumber = sNumber.replaceAll("-", "");
		
		if(StringUtil.isEmpty(sNumber)){
			Toast.makeText(NAjlrActivity.this, "电话号码为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The cleaned number must be at least 4 characters and contain only digits, so a number
		// with a leading "+" is rejected.
		if(sNumber.length() < 4 || !sNumber.matches("[0-9]+")){
			Toast.makeText(NAjlrActivity.this, "电话号码错误", Toast.LENGTH_SHORT).show();
			return;
		}
		// The permission is only checked here, not requested; without it the user sees a toast and
		// no dialog opens.
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED){
			Toast.makeText(this, "您没有授权发短信功能，请在手机设置中打开权限。", Toast.LENGTH_SHORT).show();
			return;
		} 
		// A final copy is needed because the dialog's click handler captures the cleaned number.
		final String sTargetNumber = sNumber;
		LayoutInflater factory = LayoutInflater.from(NAjlrActivity.this);//调用该activity取得context
	    final View textEntryView = factory.inflate(R.layout.dialog_sms,null);//取得视图
	    final EditText editSms = (EditText)textEntryView.findViewById(R.id.editSms);
	    
	    AlertDialog dialog = new AlertDialog.Builder(NAjlrActivity.this).setTitle("接收人:" + pTarget + "(" + sNumber + ")").setView(textEntryView)
	    	.setPositiveButton("发送", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String sSmsBody = editSms.getText().toString();
					// An empty message body sends nothing and only shows a toast; the dialog
					// closes either way.
					if(StringUtil.isEmpty(sSmsBody)){
						Toast.makeText(NAjlrActivity.this, "没有输入发送内容，短信没有发出。", Toast.LENGTH_SHORT).show();
					}else{
						SmsUtil.sendSms(getContentResolver(), sTargetNumber, sSmsBody);
					}
				}
	    	}).setNegativeButton("取消", null).create();
	    dialog.show(); 
	}
	
	/**
	 * Rebuilds the visible sections for the chosen case type (0 to 3). The section checked for
	 * each type opens expanded, and the other optional sections either collapse behind their
	 * checkbox or are hidden entirely.
	 */
	class SpinnerAjlxSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent,View arg1, int arg2, long arg3) {
			if(arg2 == 0){
				checkWtrxx.setVisibility(View.VISIBLE);
				// The frame is also set visible directly, because setChecked does not fire the
				// change listener when the box is already checked.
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
				// Type 0 is the only branch that shows the preservation and evidence rows together
				// with the opposing-party and party sections.
				bq(View.VISIBLE);
				checkDsrxx.setVisibility(View.VISIBLE);
				checkDsrxx.setChecked(false);
				frameDsrxx.setVisibility(View.GONE);
				setFocus(editWtrdh);
			}
			if(arg2 == 1){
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
				// Type 1 hides the preservation and evidence rows and unticks their reminders
				// through bq. It offers the Gjxx section instead of the opposing-party and party
				// sections.
				bq(View.GONE);
				checkDsrxx.setVisibility(View.GONE);
				frameDsrxx.setVisibility(View.GONE);	
				setFocus(editWtrdh);
			}
			// Type 2 shows only the adviser-unit section, expanded, and focuses the adviser unit
			// field, which saveCaseMain requires for this type.
			if(arg2 == 2){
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
			//非诉讼案件
			if(arg2 == 3){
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

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	/**
	 * Each checkbox listener reads its checkbox state directly and ignores the callback arguments.
	 * Ticking expands the section and focuses its first field; unticking collapses the section.
	 * Collapsing only hides fields, so their values are still sent on save.
	 */
	class CheckGwdwxxOnCheckedChangeListener implements OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if(!checkGwdwxx.isChecked()){
				frameGwdwxx.setVisibility(View.GONE);
			}else{
				frameGwdwxx.setVisibility(View.VISIBLE);
				setFocus(editGwdw);
			}
		}
		
	}

	/**
	 * Controls the second client form used by type 3 and focuses its name field.
	 */
	class CheckWtrxx2OnCheckedChangeListener implements OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if(!checkWtrxx2.isChecked()){
				frameWtrxx2.setVisibility(View.GONE);
			}else{
				frameWtrxx2.setVisibility(View.VISIBLE);
				setFocus(editWtrxm2);
			}
		}

	}
	
	/**
	 * Controls the main client form used by types 0 and 1 and focuses the client name.
	 */
	class CheckWtrxxOnCheckedChangeListener implements OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if(!checkWtrxx.isChecked()){
				frameWtrxx.setVisibility(View.GONE);
			}else{
				frameWtrxx.setVisibility(View.VISIBLE);
				setFocus(editWtrxm);
			}
		}
		
	}
	
	/**
	 * Controls the opposing-party section, which only type 0 offers.
	 */
	class CheckDfxxOnCheckedChangeListener implements OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if(!checkDfxx.isChecked()){
				frameDfxx.setVisibility(View.GONE);
			}else{
				frameDfxx.setVisibility(View.VISIBLE);
				setFocus(editDfdsr);
			}
		}
		
	}
	/**
	 * Controls the fee section and focuses the lawyer fee field.
	 */
	class CheckSfxxOnCheckedChangeListener implements OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if(!checkSfxx.isChecked()){
				frameSfxx.setVisibility(View.GONE);
			}else{
				frameSfxx.setVisibility(View.VISIBLE);
				setFocus(editLsf);
			}
		}
		
	}
	/**
	 * Controls the court section and focuses its first field, editFym.
	 */
	class CheckFyqkOnCheckedChangeListener implements OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if(!checkFyqk.isChecked()){
				frameFyqk.setVisibility(View.GONE);
			}else{
				frameFyqk.setVisibility(View.VISIBLE);
				setFocus(editFym);
			}
		}
		
	}
	/**
	 * Controls the Gjxx section, which only type 1 offers, and focuses editXyr.
	 */
	class CheckGjxxOnCheckedChangeListener implements OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if(!checkGjxx.isChecked()){
				frameGjxx.setVisibility(View.GONE);
			}else{
				frameGjxx.setVisibility(View.VISIBLE);
				setFocus(editXyr);
			}
		}
		
	}
	/**
	 * Controls the party section, which only type 0 offers, and focuses the party name field.
	 */
	class CheckDsrxxOnCheckedChangeListener implements OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if(!checkDsrxx.isChecked()){
				frameDsrxx.setVisibility(View.GONE);
			}else{
				frameDsrxx.setVisibility(View.VISIBLE);
				setFocus(editDsrxm);
			}
		}
		
	}
}
