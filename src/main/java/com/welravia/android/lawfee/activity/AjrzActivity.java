/*
 * Activity for one case's log entries: it shows them as a timeline list and lets the user add,
 * edit, delete and export them, text the client, and schedule a reminder. create reads the intent
 * extras, binds the views and services, enables the form only when a case id was passed, and then
 * loads the data. The shared state is the loaded entry list, the selected entry id in _id (0 means
 * a new entry), and the client's phone and name taken from the case. Save and delete both reload
 * through initData and then clear the form through reset.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.android.control.date.DateBinder2;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.SmsUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db.DbCaseBean;
import com.welravia.android.lawfee.db.DbCaseLogBean;
import com.welravia.android.lawfee.db.DbCaseLogService;
import com.welravia.android.lawfee.db.DbCaseService;
import com.welravia.android.lawfee.db.DbWakeService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class AjrzActivity extends CommonActivity {
	private ListView                              lvResult;
	private DbCaseLogService                      dbCaseLogService;
	private DbCaseService                         dbCaseService;
	private DbWakeService                         dbWakeService;
	
	private Button                                buttonFsdx;
	private Button                                buttonBc;
	private Button                                buttonDel;
	private Button                                buttonReset;
	private Button                                buttonQk;
	private Button                                buttonExport;
	
	
	private TextView                              textSelect;
	private EditText                              editRq;
	private EditText                              editAjxz;
	private EditText                              editAjlog;
	private CheckBox                              checkBoxTx;	
	private CheckBox                              checkBoxYb;
	private CheckBox                              checkBoxDb;
	
	/**
	 * Entries of the current case, replaced on every initData call; the adapter, selectItem,
	 * writeData and resultVisible all read this field.
	 */
	private List<DbCaseLogBean> list;
	private TimeLineAdapter timeLineAdapter;
	
	/**
	 * The case id passed in the intent; when empty, initComponents leaves the form disabled and
	 * initData loads nothing.
	 */
	private String _ajid;
	private String _fromId;
	/**
	 * Id of the entry to preselect; it stays set, so every reload looks for it again.
	 */
	private String _rzid;
	/**
	 * Id of the selected entry, set by selectItem and cleared by reset; 0 makes save insert a new
	 * row instead of updating one.
	 */
	private int _id=0;
	


	/**
	 * Filled from the case in initData; the SMS button needs exactly 11 characters here.
	 */
	private String wtrdh;	// 委托人电话
	private String wtrxm;	// 委托人姓名
	
	
	@Override
	public void create() {
		super.setContentView(R.layout.ui_ajrz);
		initParm();
		bindComponents();
		initComponents();
		initData();
	}
	
	private void initParm(){
		Intent intent = getIntent();
		_ajid = intent.getStringExtra("_ajid");
		_fromId = intent.getStringExtra("_fromId");
		_rzid = intent.getStringExtra("_rzid");
	}
	
	
	private void bindComponents(){
		dbCaseLogService =DbCaseLogService.getInstance(this.getApplicationContext());
		dbCaseService=DbCaseService.getInstance(this.getApplicationContext());
		dbWakeService=DbWakeService.getInstance(this.getApplicationContext());
		
		lvResult = (ListView)findViewById(R.id.lvResult);
		lvResult.setOnItemClickListener(new OnResultItemClickListener());
		
		editRq = (EditText)findViewById(R.id.editRq);
		// TYPE_NULL stops the keyboard from typing into the date field; the DateBinder2 below is
		// given the field and is not kept in a field.
		editRq.setInputType(InputType.TYPE_NULL);
		new DateBinder2(this, editRq);
		
		editAjxz = (EditText)findViewById(R.id.editAjxz);
		editAjlog = (EditText)findViewById(R.id.editAjlog);
		
		textSelect =(TextView) findViewById(R.id.textSelect);
		textSelect.setOnClickListener(new TextSelectClickListener());
		buttonFsdx= (Button)findViewById(R.id.buttonFsdx);			
		buttonFsdx.setOnClickListener(new ButtonFsdxClickListener());		
		buttonBc= (Button)findViewById(R.id.buttonBc);			
		buttonBc.setOnClickListener(new ButtonAddClickListener());
		buttonDel= (Button)findViewById(R.id.buttonDel);			
		buttonDel.setOnClickListener(new ButtonDelClickListener());
		buttonReset= (Button)findViewById(R.id.buttonReset);			
		buttonReset.setOnClickListener(new ButtonResetClickListener());		
	
		buttonQk= (Button)findViewById(R.id.buttonQk);			
		buttonQk.setOnClickListener(new ButtonQkClickListener());
		buttonExport= (Button)findViewById(R.id.buttonExport);			
		buttonExport.setOnClickListener(new ButtonExportClickListener());
		
		
		checkBoxTx = (CheckBox)findViewById(R.id.checkBoxTx);
		checkBoxYb = (CheckBox)findViewById(R.id.checkBoxYb);
		checkBoxYb.setOnCheckedChangeListener(new CheckBoxYbOnCheckedChangeListener());
		checkBoxDb = (CheckBox)findViewById(R.id.checkBoxDb);
		checkBoxDb.setOnCheckedChangeListener(new CheckBoxDbOnCheckedChangeListener());
		
		
	}
	
	
	/**
	 * Disables everything, then re-enables the form only for a known case; delete stays off until
	 * an entry is selected, and checking the pending box fires its listener, which unchecks done
	 * and enables the reminder box.
	 */
	public void initComponents(){

		buttonFsdx.setEnabled(false);
		buttonBc.setEnabled(false);
		buttonDel.setEnabled(false);	
		buttonReset.setEnabled(false);
		buttonQk.setEnabled(false);
		buttonExport.setEnabled(false);
		
		editRq.setEnabled(false);
		editAjlog.setEnabled(false);
		checkBoxTx.setEnabled(false);
		checkBoxYb.setEnabled(false);
		checkBoxDb.setEnabled(false);
		
		if (!StringUtil.isEmpty(_ajid)) {
			buttonFsdx.setEnabled(true);
			buttonBc.setEnabled(true);
			buttonReset.setEnabled(true);
			buttonQk.setEnabled(true);
			buttonExport.setEnabled(true);
			
			editRq.setEnabled(true);
			editAjlog.setEnabled(true);
			checkBoxTx.setEnabled(true);
			checkBoxYb.setEnabled(true);
			checkBoxDb.setEnabled(true);
			checkBoxDb.setChecked(true);
		}		

	}
	
	
    /**
     * Called at start and again after each save or delete to refresh the case header, the date,
     * the list and the adapter.
     */
    private void initData() {	    
		if(!StringUtil.isEmpty(_ajid)){
			// parseInt throws NumberFormatException if the extra is not a decimal integer.
			DbCaseBean dbCaseBean= dbCaseService.queryByAjid(Integer.parseInt(_ajid));
			wtrdh = dbCaseBean.getWtrdh();
			wtrxm = dbCaseBean.getWtrxm();
			editAjxz.setText(wtrxm);
			editRq.setText(DateUtil.getCurrDate("yyyy-MM-dd"));
			
			
			list = dbCaseLogService.queryByAjid(_ajid);
			timeLineAdapter = new TimeLineAdapter(list);
			lvResult.setAdapter(timeLineAdapter);
			resultVisible();
		}
		if(!StringUtil.isEmpty(_rzid)){			
			// Each match calls selectItem, so if several entries share the id, the last one stays
			// selected.
			for(int i=0; i<list.size();i++){			
				if(list.get(i).getId()==Integer.parseInt(_rzid)){	
					selectItem(i);
				}
			}
		}
    }
		
	
	@Override
	public void setTitle() {
		_title = "办案记录/待办计划";
	}


	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}
	
	
	/**
	 * The list height is DisplayUtil.dip2px(...,100) times the entry count, so 3 entries give
	 * three times that value and every row shows without scrolling; an empty list hides the whole
	 * frame.
	 */
	public void resultVisible(){
		lvResult.getLayoutParams().height = DisplayUtil.dip2px(getApplicationContext(), 100)*list.size();  
		RelativeLayout frameAjrzlist=(RelativeLayout) findViewById(R.id.frameAjrzlist);
		if(list.size()==0){
			frameAjrzlist.setVisibility(View.GONE);
		}else{
			frameAjrzlist.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	
	/**
	 * 选择某一条记录
	 * @param position
	 */
	public void selectItem(int position){
		DbCaseLogBean dbCaseLogBean = list.get(position);
		if(!StringUtil.isEmpty(dbCaseLogBean.getLogYear())){
			// Joins the stored year, month and day parts with dashes as they are, with no padding
			// added.
			editRq.setText(dbCaseLogBean.getLogYear()+"-"+dbCaseLogBean.getLogMonth()+"-"+dbCaseLogBean.getLogDay());
		}else{
			editRq.setText("");
		}		
		editAjlog.setText(dbCaseLogBean.getAjlog());
		
		_id = dbCaseLogBean.getId();
		// A jrzt of "1" checks the done box; anything else checks the pending box. Each setChecked
		// fires the listeners below, so for a done entry the reminder box is disabled and
		// unchecked before the stored reminder flag is applied next.
		if(dbCaseLogBean.getJrzt().equals("1")){
			checkBoxYb.setChecked(true);
			checkBoxDb.setChecked(false);
		}else{
			checkBoxYb.setChecked(false);
			checkBoxDb.setChecked(true);
		}
		
		if(dbCaseLogBean.getTx().equals("1")){
			checkBoxTx.setChecked(true);
		}else{
			checkBoxTx.setChecked(false);
		}
		
		// Delete becomes possible only once an entry is selected, which also makes _id non-zero.
		buttonDel.setEnabled(true);
		
	}
	
	
	
	/**
	 * 结果列表项目点击事件
	 *
	 */
	class OnResultItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
			selectItem(position);	
		}
	}
	
	/**
	 * 导出案件
	 * 
	 */
	class ButtonExportClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			AjrzActivity.this.hideKeyBoard();	
			
			// The temp file is written before ExportActivity starts, so the export sees the
			// current list; the mail title is the client-name field plus a fixed suffix.
			writeData();	
			
			Intent intent = new Intent();
			intent.setClass(AjrzActivity.this, ExportActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_typeId", "11");
			intent.putExtra("_mailTitle", editAjxz.getText().toString()+"一案办案记录");
			AjrzActivity.this.startActivity(intent);			
		}
	}
	
	/**
	 * Deletes the old temp file, then writes each entry as a "Y.M.D" line followed by its log
	 * line, with CRLF between them and none at the end. Two entries give
	 * "Y1.M1.D1\r\nlog1\r\nY2.M2.D2\r\nlog2". getBytes uses the platform default charset. Any
	 * exception is only printed, and the export still opens.
	 */
	private void writeData(){
		try{
			File f2 = new File(LawFeeConst2._lawData_export+ "/_tmp.dat");
			if (f2.exists()) {
				f2.delete();
			}
			String data ="";
			for(int i=0; i<list.size();i++){			
				DbCaseLogBean dbCaseLogBean = list.get(i);
				if(StringUtil.isEmpty(data)){
					data = dbCaseLogBean.getLogYear()+"."+dbCaseLogBean.getLogMonth()+"."+dbCaseLogBean.getLogDay();
					data = data+"\r\n"+dbCaseLogBean.getAjlog(); 
				}else{
					data = data+"\r\n"+dbCaseLogBean.getLogYear()+"."+dbCaseLogBean.getLogMonth()+"."+dbCaseLogBean.getLogDay();	
					data = data+"\r\n"+dbCaseLogBean.getAjlog(); 
				}
			}	
			
			FileOutputStream fos = null;			
			fos = new FileOutputStream(new File(LawFeeConst2._lawData_export + "/_tmp.dat"));
			try{
				fos.write(data.getBytes());		
			}finally{
				// Closing in finally releases the stream even when the write throws.
				fos.close();	
			}
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * 清空日期设置
	 * 
	 */
	class ButtonQkClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			AjrzActivity.this.hideKeyBoard();
			// Clears only the date; the log text and check boxes keep their state.
			editRq.setText("");	
		}
	}
	
	/**
	 * 重置
	 * 
	 */
	class ButtonResetClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			AjrzActivity.this.hideKeyBoard();
			reset();	
		}
	}
	

	/**
	 * 删除
	 * 
	 */
	class ButtonDelClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			AjrzActivity.this.hideKeyBoard();
			// With no entry selected there is no row to delete, so no dialog is shown.
			if(_id==0) return;
			
			new AlertDialog.Builder(AjrzActivity.this).setTitle("系统")
			.setMessage("请确认是否要删除？")
			.setIcon(R.drawable.ic_launcher_small)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {				
					dbCaseLogService.delete("_id = ?", new String[] {String.valueOf(_id)});
					// Reminder rows are linked to an entry by txlb holding the entry id, the same
					// key that save writes, so the entry's reminders go with it.
					dbWakeService.delete("ajid=? and txlb=?", new String[] {String.valueOf(_ajid), String.valueOf(_id)});
					// reset must follow initData because initData may reselect the _rzid entry and
					// refill the form; reset then clears it for a new entry.
					initData();
					reset();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {		
			public void onClick(DialogInterface dialog, int which) {	
						
				}
			})
			.create()
			.show();	
					
		}
	}
	
	/**
	 * Returns the form to the new-entry state: pending checked, done and reminder unchecked, and
	 * _id at 0 so the next save inserts.
	 */
	public void reset(){
		buttonDel.setEnabled(false);
		editRq.setText("");
		editAjlog.setText("");
		checkBoxDb.setEnabled(true);
		checkBoxYb.setEnabled(true);
		checkBoxTx.setEnabled(true);
		checkBoxDb.setChecked(true);
		checkBoxYb.setChecked(false);
		checkBoxTx.setChecked(false);
		_id = 0;
	}
	

	/**
	 * 保存案件日志
	 * 
	 */
	class ButtonAddClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			AjrzActivity.this.hideKeyBoard();
			String rq= editRq.getText().toString();
			String ajlog= editAjlog.getText().toString();
			
			// A done entry and a reminder both need a date; a pending entry without a reminder may
			// be saved undated, but log text is always required.
			if(StringUtil.isEmpty(rq)&checkBoxYb.isChecked()){
				Toast.makeText(AjrzActivity.this, "已办事件需输入日期", Toast.LENGTH_SHORT).show();
				return;
			}
			if(StringUtil.isEmpty(rq)&checkBoxTx.isChecked()){
				Toast.makeText(AjrzActivity.this, "需提醒事件需输入日期", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtil.isEmpty(ajlog)){
				Toast.makeText(AjrzActivity.this, "请输入日志内容", Toast.LENGTH_SHORT).show();
				return;
			}

			ContentValues values =new ContentValues();
			values.put("rq", rq);
			values.put("ajlog", ajlog);
			values.put("ajid", _ajid);
			values.put("jrzt", checkBoxYb.isChecked()?"1":"0");
			values.put("tx", checkBoxTx.isChecked()?"1":"0");
			
			int lastId=0;
			// After inserting, the row with the largest id is taken as the new entry; its id
			// becomes the reminder's txlb.
			if(_id==0){
				dbCaseLogService.insert(values);
				DbCaseLogBean dbCaseLogBeanId = dbCaseLogService.queryMaxId();
				lastId = dbCaseLogBeanId.getId();
			}else{
				dbCaseLogService.update(values, "_id = ?", new String[] {String.valueOf(_id)});
				// Deleting this entry's old reminders before one may be added below means that
				// saving again never leaves two reminders for one entry.
				dbWakeService.delete("ajid=? and txlb=?", new String[] {String.valueOf(_ajid), String.valueOf(_id)});
				lastId=_id;
			}
			
			
			
			if(checkBoxTx.isChecked()==true){
				String sjmc=editAjxz.getText().toString()+"(待办提醒)";
				String sjbz=editAjlog.getText().toString();
				String txrq=editRq.getText().toString();
				// Boxing to Integer and calling toString gives the decimal id, so 42 becomes "42".
				String txlb=((Integer) lastId).toString();
				gztx(sjmc,sjbz,txrq,txlb);
			}
			
			new AlertDialog.Builder(AjrzActivity.this).setTitle("系统")
			.setMessage("案件日志已保存。")
			.setIcon(R.drawable.ic_launcher_small)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {	
					// initData then reset, for the same reason as after delete.
					initData();					
					reset();
				}
			})
			.create()
			.show();			
			
		}
	}
	
	/**
	 * 写入唤醒事件
	 * @param sjmc
	 * @param sjbz
	 * @param txrq1
	 * @param txlb
	 */
	public void gztx(String sjmc,String sjbz,String txrq1, String txlb){
		// Writes one wake row for a reminder. The time, loop flag and mail flag come from IniUtils
		// settings, falling back to LawFeeConst2._wake_sj, "1" and "0" when empty. The SMS flag is
		// stored as "0", every status field starts at "0", and the loop count starts at 0.
		String wake_sj=IniUtils.getPropValue("wake_sj");
		wake_sj= StringUtil.isEmpty(wake_sj)?LawFeeConst2._wake_sj:wake_sj;
		String lstx=IniUtils.getPropValue("wake_ls");
		lstx= StringUtil.isEmpty(lstx)?"1":lstx;
		String dxtx=IniUtils.getPropValue("wake_dx");
		dxtx= StringUtil.isEmpty(dxtx)?"0":dxtx;
		String yjtx=IniUtils.getPropValue("wake_yj");
		yjtx= StringUtil.isEmpty(yjtx)?"0":yjtx;
		
		ContentValues values =new ContentValues();
		values.put("sjmc", sjmc);
		values.put("sjbz", sjbz);
		values.put("txrq", txrq1);
		values.put("txsj", wake_sj);	
		values.put("txlb", txlb);
		values.put("lstx", lstx);
		values.put("lstxzt", "0");
		values.put("lstxcs", 0);
		values.put("dxtx", "0");
		values.put("dxtxzt", "0");
		values.put("yjtx", yjtx);
		values.put("yjtxzt", "0");
		values.put("ajid", _ajid);
		values.put("delflag", "0");
		dbWakeService.insert(values);	
	}
	
	
	/**
	 * 发送短信
	 * 
	 */
	class ButtonFsdxClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			AjrzActivity.this.hideKeyBoard();
			// The client phone must be present and exactly 11 characters long, or nothing is sent.
			if(StringUtil.isEmpty(wtrdh)||wtrdh.length()!=11 ){
				Toast.makeText(AjrzActivity.this, "委托人联系电话维护不完整，请在案件信息中维护完整。", Toast.LENGTH_SHORT).show();
				return;
			}
			// final so the confirm callback can capture the text.
			final String desc=editAjlog.getText().toString();
			if(StringUtil.isEmpty(desc)){
				Toast.makeText(AjrzActivity.this, "请输入案件日志。", Toast.LENGTH_SHORT).show();
				return;
			}
			
			new AlertDialog.Builder(AjrzActivity.this).setTitle("请确认是否发送")
			.setMessage("委托人电话："+wtrdh+".发送内容:"+desc)
			.setIcon(R.drawable.ic_launcher_small)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {					
					// The SMS is sent only from the confirm button; cancel does nothing.
					SmsUtil.sendSms(AjrzActivity.this.getContentResolver(), wtrdh, desc);
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {		
			public void onClick(DialogInterface dialog, int which) {	
						
				}
			})
			.create()
			.show();		
		}
	}
	

	/**
	 * 冲突检测以及界面状态变换
	 *
	 */
	class CheckBoxYbOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			// Done and pending exclude each other, and a done entry cannot carry a reminder, so
			// the reminder box is cleared and disabled. Unchecking done changes nothing, so both
			// boxes can end up unchecked.
			if(checkBoxYb.isChecked()){
				checkBoxDb.setChecked(false);
				checkBoxTx.setEnabled(false);
				checkBoxTx.setChecked(false);
			}
		}
	}
	
	class CheckBoxDbOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			// Checking pending re-enables the reminder box but leaves its checked state as it is.
			if(checkBoxDb.isChecked()){
				checkBoxYb.setChecked(false);
				checkBoxTx.setEnabled(true);
			}
		}
	}
		

	/**
	 * 打开案件查询界面选择案件
	 * 
	 */
	class TextSelectClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			AjrzActivity.this.hideKeyBoard();	
			
			Intent intent = new Intent();
			intent.setClass(AjrzActivity.this, AjcxActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);	
			intent.putExtra("_fromId", "AjrzActivity");							
			startActivity(intent);
			// finish closes this screen, so it is not left behind the case search opened with the
			// "_fromId" marker.
			finish();
		}
	}
	

	@Override
	public void resume(){}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * Caches a row's views and the text colors they had when inflated, so a recycled row painted
	 * red can get its own colors back.
	 */
	static class ViewHolder {  
        TextView textYear;  
        TextView textMonth;
        TextView textDay;
        TextView textLog;
        ColorStateList colorYear;
        ColorStateList colorMonth;
        ColorStateList colorDay;
        ColorStateList colorLog;
    } 
	
	/**
	 * Reads the activity's list field directly rather than the constructor argument, so it always
	 * shows whatever that field currently holds.
	 */
	class TimeLineAdapter extends BaseAdapter{

	    private LayoutInflater layoutInflater;  
	  
	    public TimeLineAdapter(List<DbCaseLogBean> list){  
	    	this.layoutInflater= LayoutInflater.from(AjrzActivity.this);
    	}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int postition) {
			return list.get(postition);
		}

		@Override
		public long getItemId(int position) {
			return list.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			 ViewHolder viewHolder;  
		        // A row is inflated only when no recycled view is offered; its holder rides on the
		        // view's tag for reuse.
		        if (convertView == null) { 
		            viewHolder = new ViewHolder();  
		            convertView = layoutInflater.inflate(R.layout.ui_ajrz_item, null);
		            
		            viewHolder.textYear = (TextView) convertView.findViewById(R.id.textYear);
		            viewHolder.textMonth = (TextView) convertView.findViewById(R.id.textMonth);    
		            viewHolder.textDay = (TextView) convertView.findViewById(R.id.textDay);   
		            viewHolder.textLog = (TextView) convertView.findViewById(R.id.editAjlog);     
		            // Default colors are captured right after inflating, before any row could have
		            // been painted red.
		            viewHolder.colorYear = viewHolder.textYear.getTextColors();
		            viewHolder.colorMonth = viewHolder.textMonth.getTextColors();
		            viewHolder.colorDay = viewHolder.textDay.getTextColors();
		            viewHolder.colorLog = viewHolder.textLog.getTextColors();
		            convertView.setTag(viewHolder);  
		        } else {  
		            viewHolder = (ViewHolder) convertView.getTag();  
		        }  	        
		        // Empty date parts show as "xxxx" or "xx" placeholders instead of blanks.
		        viewHolder.textYear.setText(StringUtil.isEmpty(list.get(position).getLogYear())?"xxxx":list.get(position).getLogYear());
		        viewHolder.textMonth.setText(StringUtil.isEmpty(list.get(position).getLogMonth())?"xx":list.get(position).getLogMonth());
		        viewHolder.textDay.setText(StringUtil.isEmpty(list.get(position).getLogDay())?"xx":list.get(position).getLogDay());
		        viewHolder.textLog.setText(list.get(position).getAjlog());
		        
		        // Pending entries (jrzt "0") are drawn red; every other row has its saved colors
		        // restored, because a recycled view may still be red from an earlier row.
		        if(list.get(position).getJrzt().equals("0")){
		        	viewHolder.textYear.setTextColor(Color.RED);
		        	viewHolder.textMonth.setTextColor(Color.RED);
		        	viewHolder.textDay.setTextColor(Color.RED);
		        	viewHolder.textLog.setTextColor(Color.RED);
		        }else{
		        	viewHolder.textYear.setTextColor(viewHolder.colorYear);
		        	viewHolder.textMonth.setTextColor(viewHolder.colorMonth);
		        	viewHolder.textDay.setTextColor(viewHolder.colorDay);
		        	viewHolder.textLog.setTextColor(viewHolder.colorLog);
		        }
		        
		 
		        return convertView;  
		}
	}
	
}
