/*
 * Computes interest or a penalty on a principal between a start date and an end date, using one of
 * twelve methods picked from a spinner. create wires up the two date fields, the method spinner,
 * the calculate button, the export button and the help link. The spinner listener shows or hides
 * the rate field to match the method. calc validates the inputs, then branches on the spinner
 * position: positions 0–3 are computed locally through LxUtil, 4–7 are worked out in place from
 * the entered rate, and 8–11 come from a reply fetched through HttpsUtil and parsed. Each
 * successful branch fills mHead and mDesc, sizes the result container and hands both to
 * ExpandViewUtil; export reruns calc and passes those same fields through MailUtil to openYm.
 */
package com.welravia.android.lawfee.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.date.DateBinder;
import com.welravia.android.control.dockingexpandablelistview.view.DockingExpandableListView;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.ExpandViewUtil;
import com.welravia.android.lawfee.busi.HttpsUtil;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.LxUtil;
import com.welravia.android.lawfee.busi.MailUtil;
import com.welravia.android.lawfee.busi.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LxjsActivity extends CommonActivity {
	/**
	 * Spinner labels, whose index order is exactly what calc and the selection listener switch on,
	 * so reordering or inserting entries changes which computation runs.
	 */
	private String[] arrYdfs={"按给付日基准利率","按现行基准利率","按分段基准利率(360天/年)","按分段基准利率(365天/年)","约定年利率","约定月利率","约定日利率","迟延履行利息","基准分段+LPR(360天/年)","基准分段+LPR(365天/年)","LPR分段","按给付日LPR一年期利率"};
	/**
	 * Detail rows per result group; calc always allocates three slots but fills only index 2, the
	 * group it expands, and the export button reads it afterwards.
	 */
	ArrayList<Map<String, String>>[] mDesc;
	/**
	 * Three group headers built by calc: the loan term text, the formatted total, and an interest
	 * summary.
	 */
	String[] mHead;
	EditText _editText;
	@Override
	protected void create() {
		super.setContentView(R.layout.ui_lxjs);
		
		getResources();
		
		// TYPE_NULL keeps the soft keyboard from opening, so the date is set through the
		// DateBinder attached below.
		EditText edit=(EditText)findViewById(R.id.editQsrq);
		edit.setText(DateUtil.getCurrDate());
		edit.setInputType(InputType.TYPE_NULL);
		new DateBinder(LxjsActivity.this,edit);
		
		edit=(EditText)findViewById(R.id.editJzrq);
		edit.setText(DateUtil.getCurrDate());
		edit.setInputType(InputType.TYPE_NULL);
		new DateBinder(LxjsActivity.this,edit);
		
		CustomerSpinner spinnerYdfs=(CustomerSpinner)findViewById(R.id.spinnerYdfs);
		spinnerYdfs.setList(arrYdfs);
		ArrayAdapter adapter=new ArrayAdapter(this,R.layout.spinner_text,arrYdfs);
		spinnerYdfs.setAdapter(adapter);
		// Starts at position 0, one of the rate-free methods, so the rate field begins hidden.
		spinnerYdfs.setPosition(0);
		spinnerYdfs.setOnItemSelectedListener(new SpinnerJsfsSelectedListener());

		edit=(EditText)findViewById(R.id.editBl);
		// A multiplier of 1 leaves the computed interest unscaled; every branch of calc multiplies
		// by this value.
		edit.setText("1");
		
		Button buttonJs1=(Button)findViewById(R.id.buttonJs1);
		buttonJs1.setOnClickListener(new ButtonJs1ClickListener());
		
		Button btExport = (Button)findViewById(R.id.buttonExport); 
		btExport.setOnClickListener(new ButtonExportClickListener());

		//说明
		TextView tvSm=(TextView)findViewById(R.id.textSm);
		tvSm.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				hideKeyBoard();
				
				Intent in=new Intent();
				in.setClass(LxjsActivity.this, WebContainerNoToolActivity.class);
				in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				in.putExtra("_title", "利息计算说明");
				// The help page is loaded from the configured front URL with the JavaScript flag
				// passed as "0".
				in.putExtra("_url",LawFeeConst2._frontUrl+"/comm/lxjs.html");
				in.putExtra("_javaScriptEnabled","0");
				startActivity(in);
			}	
			
		});
				
	}

	@Override
	public void setTitle() {
		_title = "利息、违约金计算";
	}

	
    @Override
    public boolean gotoMainMenuBlock()
    {
    	return false;
    }

	/**
	 * Toggles the rate label and field so that they appear only for methods 4–7, which read a
	 * user-entered rate in calc.
	 */
	class SpinnerJsfsSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			TextView tvLL=(TextView)findViewById(R.id.textLl);
			EditText editLl=(EditText)findViewById(R.id.editLl);
			
			// The label unit set here (year, month or day, in percent) must match the formula calc
			// applies for the same position.
			switch(arg2){
			case 0:
			case 1:
			case 2:
			case 3:
				//按基准利率				
				tvLL.setVisibility(View.GONE);
				editLl.setVisibility(View.GONE);
				break;
			case 4:
				//按约定利率
				tvLL.setVisibility(View.VISIBLE);
				editLl.setVisibility(View.VISIBLE);
				tvLL.setText("年利率(%)：");
				break;
			case 5:
				//按约定利率
				tvLL.setVisibility(View.VISIBLE);
				editLl.setVisibility(View.VISIBLE);
				tvLL.setText("月利率(%)：");
				break;
			case 6:
				//按约定利率
				tvLL.setVisibility(View.VISIBLE);
				editLl.setVisibility(View.VISIBLE);
				tvLL.setText("日利率(%)：");
				break;
			case 7:
				//迟延履行利息
				tvLL.setVisibility(View.VISIBLE);
				editLl.setVisibility(View.VISIBLE);
				// Selecting this method overwrites whatever rate was typed with 0.0175 (percent
				// per day).
				editLl.setText("0.0175");
				tvLL.setText("日利率(%)：");
				break;
			case 8:
				//基准分段+LPR
				tvLL.setVisibility(View.GONE);
				editLl.setVisibility(View.GONE);
				break;
			case 9:
				//基准分段+LPR
				tvLL.setVisibility(View.GONE);
				editLl.setVisibility(View.GONE);
				break;
			case 10:
			case 11:
				//LPR分段
				tvLL.setVisibility(View.GONE);
				editLl.setVisibility(View.GONE);
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

  	class ButtonJs1ClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			calc();
		}	  
  	}
  	
  	/***
  	 * 计算
  	 */
  	public boolean calc(){
	  	hideKeyBoard();
		// Returns true only after results have been rendered; every validation failure or unusable
		// server reply returns false, and the export listener depends on that.
		EditText editBj=(EditText)findViewById(R.id.editBj);
		EditText editQsrq=(EditText)findViewById(R.id.editQsrq);
		EditText editJzrq=(EditText)findViewById(R.id.editJzrq);
		Spinner spinnerYdfs=(Spinner)findViewById(R.id.spinnerYdfs);
		EditText editLl=(EditText)findViewById(R.id.editLl);
		EditText editBl=(EditText)findViewById(R.id.editBl);		
		DockingExpandableListView listMx = (DockingExpandableListView) findViewById(R.id.listMx);

		if(StringUtil.isEmpty(editBj.getText().toString())){
			Toast.makeText(LxjsActivity.this,"请输入本金。",Toast.LENGTH_SHORT).show();
			return false;
		}
		double dBj;
		try {
			// Input that does not parse as a number, such as "abc", shows a toast and stops the
			// calculation.
			dBj=new Double(editBj.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(LxjsActivity.this,"请输入正确的本金。",Toast.LENGTH_SHORT).show();
			return false;
		}
		Date dateQsrq=DateUtil.string2Date(editQsrq.getText().toString());
		Date dateJzrq=DateUtil.string2Date(editJzrq.getText().toString());
		
		// The end date must be strictly later than the start date; equal dates are rejected.
		if(dateJzrq.compareTo(dateQsrq)<=0){
			Toast.makeText(LxjsActivity.this,"截止日期须大于起算日期",Toast.LENGTH_SHORT).show();
			return false;
		}

		// The multiplier is only checked for emptiness here and is parsed later inside each
		// branch.
		String strBl=editBl.getText().toString();
		if(StringUtil.isEmpty(strBl)){
			Toast.makeText(LxjsActivity.this,"请输入倍率。",Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// Indexes 1, 2 and 3 of the result hold the years, months and days of the term, as the
		// text below shows.
		int[] days=DateUtil.daysBetweenTwoDate2(dateQsrq, dateJzrq);
		String jqstr="借期:"+days[1]+"年"+days[2]+"月"+days[3]+"日";

		// Adds thousands separators and two decimals, e.g. 1234567.8 becomes "1,234,567.80".
		DecimalFormat df=new DecimalFormat("#,###,###,###,###,##0.00");
		
		int jsfs=spinnerYdfs.getSelectedItemPosition();
		String strJsfs=(new Integer(jsfs)).toString();

        //验证系统状态，如果系统已过期，则提示先购买
        if(DeviceUtil.getSystemStatus(getApplicationContext())<0){
        	showBuyLicense();
        	return false;
        }
        
		if(jsfs<=3){
		    //本地计算
		    ArrayList arrLx=null;
		    if(jsfs==3)
		    {
		    	//-----------------------------------------
		    	//按分段基准利率(365天/年)
		    	//-----------------------------------------
		    	arrLx=LxUtil.getLx3(this, dBj, new Double(strBl),dateQsrq, dateJzrq);
		    	//借期以年和天数表示
		    	days=DateUtil.daysBetweenTwoDate3(dateQsrq, dateJzrq);
		    	// For the 365-day method the term is recomputed with daysBetweenTwoDate3 and shown
		    	// as years plus days only.
		    	jqstr="借期:"+days[1]+"年"+days[2]+"日";
		    }else if(jsfs==2){
		    	//-----------------------------------------
		    	//按分段基准利率(360天/年)
		    	//-----------------------------------------
		    	arrLx=LxUtil.getLx(this, dBj, new Double(strBl),dateQsrq, dateJzrq);			    	
		    }else{
				// Positions 0 and 1 share getLx2, which receives the position as a string to tell
				// them apart.
				arrLx=LxUtil.getLx2(this, dBj, new Double(strBl),dateQsrq, dateJzrq, strJsfs);
		    }
			// Of the list returned by LxUtil, index 1 is the interest as a Double, which is added
			// to the principal for the total; index 2 is a ready-made header string; index 4 is
			// the detail row list.
			mHead=new String[]{
					jqstr,
					"合计:"+df.format(((Double)arrLx.get(1)).doubleValue()+dBj),
					(String)arrLx.get(2),
			};
			// Groups 0 and 1 have no children; only group 2 carries detail rows and is expanded
			// below.
			mDesc=new ArrayList[3];
			mDesc[2]=(ArrayList)arrLx.get(4);

			LinearLayout layout= (LinearLayout)findViewById(R.id.linearLayoutListMx);
			ViewGroup.LayoutParams params = layout.getLayoutParams();
			// The height in dp is 60 per detail row plus 50 per header, e.g. 5 rows give 5*60+3*50
			// = 450 dp, which is then converted to pixels.
			int len=(mDesc!=null&&mDesc.length>0?mDesc[2].size()*60:0)+mHead.length*50;
			params.height=DisplayUtil.dip2px(getApplicationContext(),len);
			layout.setLayoutParams(params);

		    ExpandViewUtil.setDetail(this, listMx,mHead, mDesc);
		    listMx.expandGroup(2);
			listMx.setVisibility(View.VISIBLE);

		    return true;
		}else if(jsfs<=7){
			//按利率计算
			double lx=0;
			if(StringUtil.isEmpty(editLl.getText().toString())){
				Toast.makeText(LxjsActivity.this,"请输入约定利率。",Toast.LENGTH_SHORT).show();
				return false;
			}			

			float ll=new Float(editLl.getText().toString()).floatValue();
			
			String descLx="";
			// The rate is an annual percentage: each whole year charges the full rate, each month
			// 1/12 of it and each day 1/360. E.g. 10000 at 6 for 1 year 2 months 10 days gives 600
			// + 100 + 16.67 = 716.67, times the multiplier.
			if(jsfs==4){
				//按年利率计算利息
				days=DateUtil.daysBetweenTwoDate2(dateQsrq, dateJzrq);
				//整年按年利率，每个月折算为十二分之一年利率，每天折算为360分之一年利率
				double mll=(dBj*ll)/12;//月利率
				double dll=(dBj*ll)/360;//日利率
				double dl_jq_day=days[1]*(dBj*ll)/100+mll*days[2]/100+dll*days[3]/100;
				double dl_lx=dl_jq_day*Double.parseDouble(strBl);
				
				lx = dl_lx;
				jqstr="借期:"+days[1]+"年"+days[2]+"月"+days[3]+"日";
				
				descLx=LxUtil.getJdDesc(dBj,dl_lx, dateQsrq, dateJzrq, new Double(ll).doubleValue(), days, Double.parseDouble(strBl));
			}
			if(jsfs==5){
				//按月利率计算利息
				days=DateUtil.daysBetweenTwoDate2(dateQsrq, dateJzrq);
				// Whole years are folded into months, and each leftover day charges 1/30 of the
				// monthly rate. E.g. 10000 at 1.5 for 1 year 2 months 10 days gives 14 months =
				// 2100 plus 50 for the days = 2150.
				int months=days[1]*12+days[2];
				double dl_jq_day=months*(dBj*ll)/100
				+(dBj*ll)/30*days[3]/100;
				double dl_lx=dl_jq_day*Double.parseDouble(strBl);
				
				lx = dl_lx;
				jqstr="借期:"+months+"月"+days[3]+"日";
				
				descLx=LxUtil.getJdDesc(dBj,dl_lx, dateQsrq, dateJzrq, months,days[3], new Double(ll).doubleValue(), Double.parseDouble(strBl));
			}
			// Methods 6 and 7 both charge the daily percentage on the total day count, e.g. 10000
			// at 0.0175 over 100 days gives 175.
			if(jsfs==6||jsfs==7){
				//按日利率计算利息
				int jqDays=DateUtil.daysBetweenTwoDate(dateQsrq, dateJzrq);
				double dl_jq_day=(dBj*ll)*jqDays/100;
				double dl_lx=dl_jq_day*Double.parseDouble(strBl);
				
				lx = dl_lx;
				jqstr="借期:"+jqDays+"日";
				
				descLx=LxUtil.getJdDesc(dBj,dl_lx, dateQsrq, dateJzrq, jqDays,new Double(ll).doubleValue(), Double.parseDouble(strBl));
			}
			
			mHead=new String[]{
					jqstr,
					"合计:"+df.format(dBj+lx),
					"利息:"+df.format(lx),
			};
			mDesc=new ArrayList[3];
			// The single description becomes the only detail row, stored under the "child" key
			// like the rows in the other branches.
			Map<String, String> map = new HashMap<String, String>();
			map.put("child", descLx); 
			ArrayList<Map<String, String>> components = new ArrayList<Map<String, String>>();
			components.add(map);      
			mDesc[2]=components;
			
			LinearLayout layout= (LinearLayout)findViewById(R.id.linearLayoutListMx);
			ViewGroup.LayoutParams params = layout.getLayoutParams();
			int len=(mDesc!=null&&mDesc.length>0?mDesc[2].size()*60:0)+mHead.length*50;
			params.height=DisplayUtil.dip2px(getApplicationContext(),len);
			layout.setLayoutParams(params);
			
		    ExpandViewUtil.setDetail(this, listMx,mHead, mDesc);
		    listMx.expandGroup(2);
		    return true;
		}else if(jsfs==8||jsfs==9){
			//基准分段+LPR
			if(!ApkVerUtil.isNetworkConnected(this)){
				Toast.makeText(LxjsActivity.this,"没有网络，请打开网络。",Toast.LENGTH_SHORT).show();
				return false;
			}
				
			String strLxResult=HttpsUtil.getLx(this,jsfs, dBj, new Double(strBl),dateQsrq, dateJzrq);
			// An empty reply returns false without any message.
			if(StringUtil.isEmpty(strLxResult))
				return false;
			String[] r=strLxResult.split(";");
			// The reply must have exactly four ";" fields: status "0", base-rate interest, LPR
			// interest and "|"-separated detail rows. E.g. "0;120.5;30.2;a|b" gives a total of
			// principal + 150.7; any other shape returns false silently.
			if(r.length==4&&r[0].equalsIgnoreCase("0")){
				double bzlx=Double.parseDouble(r[1]);
				double lpr=Double.parseDouble(r[2]);
				String[] items=r[3].split("\\|");
				mHead=new String[]{
						jqstr,
						"合计:"+df.format(dBj+bzlx+lpr),
						"基准:"+df.format(bzlx)+" LPR:"+df.format(lpr),
				};
				mDesc=new ArrayList[3];
				ArrayList<Map<String, String>> components = new ArrayList<Map<String, String>>();
				for(int i=0;i<items.length;++i){
					// Blank segments, such as the one left by a trailing "|", produce no row.
					if(!StringUtil.isEmpty(items[i].trim())){
						Map<String, String> map = new HashMap<String, String>();
						map.put("child", items[i]); 
						components.add(map);
					}
				}
				mDesc[2]=components;
				
				LinearLayout layout= (LinearLayout)findViewById(R.id.linearLayoutListMx);
				ViewGroup.LayoutParams params = layout.getLayoutParams();
				int len=(mDesc!=null&&mDesc.length>0?mDesc[2].size()*60:0)+mHead.length*50;
				params.height=DisplayUtil.dip2px(getApplicationContext(),len);
				layout.setLayoutParams(params);
				
			    ExpandViewUtil.setDetail(this, listMx,mHead, mDesc);
			    listMx.expandGroup(2);
				listMx.setVisibility(View.VISIBLE);
			    return true;
			}else{
				return false;
			}
		}else if(jsfs==10){
			//LPR分段
			if(!ApkVerUtil.isNetworkConnected(this)){
				Toast.makeText(LxjsActivity.this,"没有网络，请打开网络。",Toast.LENGTH_SHORT).show();
				return false;
			}	
			String strLxResult=HttpsUtil.getLx(this,jsfs, dBj, new Double(strBl),dateQsrq, dateJzrq);
			if(StringUtil.isEmpty(strLxResult))
				return false;
			String[] r=strLxResult.split(";");
			// This method's reply has three fields: status "0", the interest, and "|"-separated
			// detail rows.
			if(r.length==3&&r[0].equalsIgnoreCase("0")){
				double lprLx=Double.parseDouble(r[1]);
				String[] items=r[2].split("\\|");
				mHead=new String[]{
						jqstr,
						"合计:"+df.format(dBj+lprLx),
						"利息:"+df.format(lprLx)
				};
				mDesc=new ArrayList[3];
				ArrayList<Map<String, String>> components = new ArrayList<Map<String, String>>();
				for(int i=0;i<items.length;++i){
					if(!StringUtil.isEmpty(items[i].trim())){
						Map<String, String> map = new HashMap<String, String>();
						map.put("child", items[i]); 
						components.add(map);
					}
				}
				mDesc[2]=components;
				
				LinearLayout layout= (LinearLayout)findViewById(R.id.linearLayoutListMx);
				ViewGroup.LayoutParams params = layout.getLayoutParams();
				// These rows are sized at 180 dp each instead of 60, giving each detail entry more
				// room.
				int len=(mDesc!=null&&mDesc.length>0?mDesc[2].size()*180:0)+mHead.length*50;
				params.height=DisplayUtil.dip2px(getApplicationContext(),len);
				layout.setLayoutParams(params);
				
			    ExpandViewUtil.setDetail(this, listMx,mHead, mDesc);
			    listMx.expandGroup(2);
				listMx.setVisibility(View.VISIBLE);
				
			    return true;
			}else{
				return false;
			}			
			

		}else if(jsfs==11){
			//按给付日LPR一年期利率
			if(!ApkVerUtil.isNetworkConnected(this)){
				Toast.makeText(LxjsActivity.this,"没有网络，请打开网络。",Toast.LENGTH_SHORT).show();
				return false;
			}	
			String strLxResult=HttpsUtil.getLx(this,jsfs, dBj, new Double(strBl),dateQsrq, dateJzrq);
			if(StringUtil.isEmpty(strLxResult))
				return false;
			String[] r=strLxResult.split(";");
			// Four fields are expected: status "0", the one-year LPR on the payment date, the
			// interest, and a single detail text that becomes one row.
			if(r.length==4&&r[0].equalsIgnoreCase("0")){
				double lprOfDay=Double.parseDouble(r[1]);
				double lprLx=Double.parseDouble(r[2]);
				String[] items=new String[]{r[3]};
				mHead=new String[]{
						jqstr,
						"合计:"+df.format(dBj+lprLx),
						"利息:"+df.format(lprLx)+"(一年期LPR:"+df.format(lprOfDay)+")"
				};
				mDesc=new ArrayList[3];
				ArrayList<Map<String, String>> components = new ArrayList<Map<String, String>>();
				for(int i=0;i<items.length;++i){
					if(!StringUtil.isEmpty(items[i].trim())){
						Map<String, String> map = new HashMap<String, String>();
						map.put("child", items[i]); 
						components.add(map);
					}
				}
				mDesc[2]=components;
				
				LinearLayout layout= (LinearLayout)findViewById(R.id.linearLayoutListMx);
				ViewGroup.LayoutParams params = layout.getLayoutParams();
				int len=(mDesc!=null&&mDesc.length>0?mDesc[2].size()*180:0)+mHead.length*50;
				params.height=DisplayUtil.dip2px(getApplicationContext(),len);
				layout.setLayoutParams(params);
				
			    ExpandViewUtil.setDetail(this, listMx,mHead, mDesc);
			    listMx.expandGroup(2);
				listMx.setVisibility(View.VISIBLE);
			    return true;
			}else{
				return false;
			}	
		}
		// Reached only for a spinner position outside 0–11; nothing is displayed.
		return false;
	}
 	
  	class ButtonExportClickListener implements View.OnClickListener{

	  	@Override
	  	public void onClick(View v) {
			// Recomputes first so that mHead and mDesc reflect the current inputs; nothing is
			// exported if the calculation fails.
			if(!calc())
				return;
			
		    // The title carries the principal as typed, formatted by DigitalUtil.formatMoney.
		    String title = "利息计算-标的额：" + DigitalUtil.formatMoney(((EditText)findViewById(R.id.editBj)).getText().toString(),0);
			String tbody = MailUtil.resultToString(mHead, mDesc);		
			openYm(title,tbody,"12");
	  	}
	}
  	
	@Override
	public void resume() {
	}


}
