/*
 * Activity screen that computes a fee from an amount in editBde, a region in spinnerDq, a mode, a
 * case type and a multiplier, and shows the result in a docking expandable list. create sets the
 * layout, binds the views and attaches listeners, then fills the spinners through initDq. resume
 * calls initDq again and resyncs editBde with the shared LawFeeConst2._bde value. calc validates
 * the input, calls FeeUtil, keeps the headings and detail rows in mHead and mDesc, and resizes the
 * list container. The share button reuses those two fields after a successful calc.
 */
package com.welravia.android.lawfee.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.dockingexpandablelistview.view.DockingExpandableListView;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ChineseChar;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.ExpandViewUtil;
import com.welravia.android.lawfee.busi.FeeUtil;
import com.welravia.android.lawfee.busi.FileUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.MailUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db2.DbCityService;
import com.welravia.android.lawfee.db2.DbLawsOtherBean;
import com.welravia.android.lawfee.db2.DbLawsOtherService;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LsfActivity extends CommonActivity {
	    
	 /**
	  * Region names shown in spinnerDq: database provinces first, then self-defined entries from
	  * readSelfDef, joined by merge.
	  */
	 String[] arrProvince;
	 
	 /**
	  * Runs parallel to arrProvince, holding each province's ext1 code or, for a self-defined
	  * entry, its file number as a string; calc passes the entry at the selected position to
	  * FeeUtil.
	  */
	 String[] arrProvince_py;
	 
	 
     /**
      * Modes for spinnerJsfs; calc passes the selected position, 0 to 2, as the last FeeUtil
      * argument.
      */
     String[] arrJsfs = new String[] {"区间", "上限", "下限"};
     
     /**
      * Positions 0 and 1 map to the codes 00 and 01 in calc; position 2 goes through getFee2 and
      * disables editBde.
      */
     String[] arrAjlx = new String[] {"民事案件", "行政案件", "刑事案件"};
     
	 
	 /**
	  * Selected region position as a string, read from and written to the province_new2 property.
	  */
	 String strIdxDq;

	 String strIdxJsfs;
	
    /**
     * Headings from the last calc, one per list group.
     */
    String[] mHead;
    
    /**
     * Detail rows for each heading; set to null after a position-2 calc, which produces headings
     * only.
     */
    ArrayList<Map<String, String>>[] mDesc;
    
    DbLawsOtherService dbLawsOtherService;
    
    DbCityService dbCityService;
    
    @Bind(R.id.editBde)
	 EditText editBde;
    @Bind(R.id.textSet)
    TextView textSet;
    @Bind(R.id.editCapBde)
    EditText editCapBde;
    @Bind(R.id.editBl)
    EditText editBl;
    @Bind(R.id.spinnerDq)
    Spinner spinnerDq;
    @Bind(R.id.textSfbz)
    TextView textSfbz;
    @Bind(R.id.buttonJs)
    Button buttonJs;
    @Bind(R.id.btnShare)
    Button btnShare;
    @Bind(R.id.spinnerJsfs)
    Spinner spinnerJsfs;
    @Bind(R.id.spinnerAjlx)
    Spinner spinnerAjlx;
    @Bind(R.id.listMx)
    DockingExpandableListView expandableListView;

	    @Override
	public void create() {
		
		// The layout must be set before ButterKnife.bind, and binding must come before
		// initComponents, which dereferences the bound fields.
		super.setContentView(R.layout.ui_lsf);
		
		initParm();
		
		this.bindComponents();
		
		initComponents();
		
		initData();
		
	}
	
	private void bindComponents(){
		ButterKnife.bind(this);
	}
	
	private void initComponents(){
		editBde.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable ed) {
				
				String bde = editBde.getText().toString();
				if(!StringUtil.isEmpty(bde)){

					String defaultNum = ChineseChar.toChinese(bde);

					editCapBde.setText(defaultNum);
					
				}else{
					
					String defaultNum = ChineseChar.toChinese("0");
					editCapBde.setText(defaultNum);
					
				}
				
				LawFeeConst2._bde = bde;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
		});
		
		buttonJs.setOnClickListener(new ButtonJsClickListener());
		btnShare.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				 // Reruns calc so that mHead and mDesc match the current input; if calc fails,
				 // nothing is shared.
				 if(!calc()){
					
					return;
					
				 }
				
				String strSysMessage = "律师费计算-标的额：" +
				DigitalUtil.formatMoney(editBde.getText().toString(), 0);

				String strResult = MailUtil.resultToString(mHead, mDesc);

                openYm(strSysMessage, strResult, "12");			
			}
			
		});
		
		
		textSet.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				hideKeyBoard();
				
				Intent newIntent = new Intent();
				newIntent.setClass(LsfActivity.this, LsfDef1Activity.class);
				// REORDER_TO_FRONT brings an existing LsfDef1Activity forward instead of stacking
				// a new one.
				newIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				
				startActivity(newIntent);
				
			}});
		    
		    spinnerAjlx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 2 is computed with the amount forced to 0 in calc, so the amount
					// field is disabled.
					if(position ==2){
						editBde.setEnabled(false);
					}else{
						editBde.setEnabled(true);
						
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
		    	
		    });
			
		
	}
	
	private void initData(){
		

         initDq();

         editBl.setText("1");
		
		
	}
	    
		/**
		 * Opens a text page for the selected region, passing category 3 as _lb1, the region's city
		 * code as _lb2 and a title built from its name.
		 */
		private class TextSfbzClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			
			hideKeyBoard();
			
			
			CustomerSpinner spinner1 = (CustomerSpinner)findViewById(R.id.spinnerDq);
			
			// 自定义地区没有收费标准
			if("【".equals(spinner1.getText().substring(0, 1))){
				// readSelfDef adds the 【 prefix to every self-defined entry, so this test is what
				// catches them.
				return;
			}
			
			// getText returns the display name, so the code is looked up by name.
			String cityCode = dbCityService.getCode(spinner1.getText());
			
			String strTitle = spinner1.getText() + "律师收费标准";
			
			Intent newIntent = new Intent();
			newIntent.setClass(LsfActivity.this, WebContainerTextActivity.class);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			
			newIntent.putExtra("_lb1","3");//法律类别
			newIntent.putExtra("_lb2",cityCode);//地区
			newIntent.putExtra("_title", strTitle);//标题
			startActivity(newIntent);
			
	      }
       }
	

	/**
	 * Ignores the result of calc, because calc already reports each failure with a toast.
	 */
	class ButtonJsClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {


            calc();
			
			
			
		}
	
	}
	
	@Override
	public void setTitle(){
		// Supplies the screen title through the inherited _title field.
		_title = "律师费计算";
	}
	

    /**
     * Returns true only when a fee was computed and shown. The steps run in order: license check,
     * amount parse, multiplier parse, fee lookup, then layout. For positions 0 and 1,
     * FeeUtil.getFee returns a list whose element 0 is a status ("0" means success), element 6 the
     * heading and element 7 the detail rows.
     */
    public boolean calc(){
    	
    	hideKeyBoard();
    	
		//校验是否已购买
    	int status = DeviceUtil.getSystemStatus(getApplicationContext());
    	
    	// A negative status shows the buy-license prompt and stops before any computation.
    	if(status<0){
    		showBuyLicense();
    		return false;
    	}

		
		//取得标的额
		String strBde = editBde.getText().toString();

		//判断空
		int ajlb = spinnerAjlx.getSelectedItemPosition();
			
		// An empty amount is rejected only for positions 0 and 1.
		if(StringUtil.isEmpty(strBde) && ajlb < 2){
			Toast.makeText(LsfActivity.this, "请输入标的额。", Toast.LENGTH_SHORT).show();
			
			return false;
		}
		//刑事案件不按标的额计算
		if(ajlb == 2) strBde = "0";
		double bde;
		try {
			// For example, "1e5" parses to 100000.0, while "abc" falls into the catch.
			bde = Double.parseDouble(strBde);
		} catch (NumberFormatException e) {
			Toast.makeText(LsfActivity.this, "请输入正确的标的额。", Toast.LENGTH_SHORT).show();
			return false;
		}

		//取得地区编号
		int idxDq = spinnerDq.getSelectedItemPosition();
		
		//取得计算方式
		int idxJsfs = spinnerJsfs.getSelectedItemPosition();
		
		//取得倍率
		if(StringUtil.isEmpty(editBl.getText().toString())){
			Toast.makeText(LsfActivity.this, "请输入倍率。", Toast.LENGTH_SHORT).show();
			return false;
			
		}
		double bl;
		try {
			bl = Double.parseDouble(editBl.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(LsfActivity.this, "请输入正确的倍率。", Toast.LENGTH_SHORT).show();
			return false;
		}
						
		
		ArrayList rtnArr = new ArrayList();
		

		// Cases 0 and 1 differ only in the case code passed to getFee.
		switch(ajlb){
		
		case 0:
			
			rtnArr = FeeUtil.getFee(LsfActivity.this,bde, "00", arrProvince_py[idxDq],bl ,idxJsfs);
			
			mHead = new String[1];
			
			mDesc = new ArrayList[1];
			
			mHead[0] = (String)rtnArr.get(6);
			
			mDesc[0] = (ArrayList)(rtnArr.get(7));
			
			if(!("0".equals(rtnArr.get(0)))){
				Toast.makeText(LsfActivity.this, "对不起，计算出错！", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			break;
		case 1:
			
			rtnArr = FeeUtil.getFee(LsfActivity.this,bde, "01", arrProvince_py[idxDq],bl ,idxJsfs);
			
			mHead = new String[1];
			
			mDesc = new ArrayList[1];
			
			mHead[0] = (String)rtnArr.get(6);
			
			mDesc[0] = (ArrayList)(rtnArr.get(7));
			
			if(!("0".equals(rtnArr.get(0)))){
				Toast.makeText(LsfActivity.this, "对不起，计算出错！", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			break;
			
		case 2:
			
			String rtnStr2 = FeeUtil.getFee2(LsfActivity.this,0, "02", arrProvince_py[idxDq],bl ,idxJsfs);
			
			// The getFee2 result is split on ';' and its first three parts become the three stage
			// headings.
			String[] rtnArr2 = rtnStr2.split(";");
			
			mHead = new String[3];
			
			mHead[0] = "侦查阶段:" + rtnArr2[0];
			mHead[1] = "审查起诉阶段:" + rtnArr2[1];
			mHead[2] = "审判阶段:" + rtnArr2[2];
			
			mDesc = null;
			
			break;
		}
		
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.linearLayoutListMx);
		
		ViewGroup.LayoutParams linearParams = linearLayout.getLayoutParams(); //取控件linearLayout当前的布局参数 
		
		// Container height in dp is 50 per detail row of the first group plus 60 per heading. For
		// example, one heading with 4 rows gives 4*50+60 = 260 dp, and position 2 (three headings,
		// no rows) gives 180 dp.
		int height = (mDesc == null || mDesc.length<=0)?0:mDesc[0].size()*50;
		linearParams.height = DisplayUtil.dip2px( getApplicationContext(),height + (mHead.length*60));
		
		
		linearLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件linearLayout

		
		ExpandViewUtil.setDetail(LsfActivity.this, expandableListView, mHead, mDesc);
		

		
		// Group 0 is opened so the first result is visible; each case above leaves at least one
		// heading.
		expandableListView.expandGroup(0);
		
		// The region is saved only after a successful calc, so initDq reopens on the last computed
		// region.
		strIdxDq = Integer.valueOf(spinnerDq.getSelectedItemPosition()).toString();
		
		  //持久化地区配置
		IniUtils.setPropValue("province_new2", strIdxDq);
		
		return true;
    }
    
	@Override
	public void resume() {

		// Rebuilds the region list from the database and the self-defined files each time the
		// screen resumes.
		initDq();


	    // Compares ignoring case. setText fires the TextWatcher, which writes editCapBde and _bde.
	    // The explicit write after it leaves editCapBde empty, rather than the Chinese zero, when
	    // _bde is empty.
	    if(!editBde.getText().toString().equalsIgnoreCase(LawFeeConst2._bde)){

	    		editBde.setText(LawFeeConst2._bde);
	    		
	    		EditText editCapBde = (EditText)findViewById(R.id.editCapBde);
	    		
	    		String capBde = StringUtil.isEmpty(LawFeeConst2._bde)? "" : ChineseChar.toChinese(LawFeeConst2._bde);
	    		
	    		editCapBde.setText(capBde);
	    		//将list页面初始化
	    		ExpandViewUtil.setDetail(this,
					  (DockingExpandableListView)findViewById(R.id.listMx),
					  "律师费:0"
					  
					  ,
					  new ArrayList<Map<String,String>>()
	    				
	    			);

	    	
		}

	}   

	/**
	 * Checks 70.ini through 79.ini in LawFeeConst2._lawData_lsf. Each file that exists adds a
	 * two-item list: the file number as a string, and 【自】 followed by the file's first line. An
	 * exception stops the scan and returns the entries read so far.
	 */
	public ArrayList readSelfDef(){
		
		ArrayList rtnArr = new ArrayList();
		
		try { 
		for(int i = 70;i < 80; i++){

		if (FileUtil.isExist(LawFeeConst2._lawData_lsf + "/" + i + ".ini")) {

				ArrayList tmpArr = new ArrayList();
			
				FileInputStream fin = new FileInputStream(LawFeeConst2._lawData_lsf + "/" + i + ".ini");
			 
				InputStreamReader reader = new InputStreamReader(fin);
			 
				BufferedReader buffReader = new BufferedReader(reader);
                       
                 String strTmp1 = "【自】" + buffReader.readLine();
			 
                 tmpArr.add(String.valueOf(i));
                 tmpArr.add(strTmp1);
			 
                 rtnArr.add(tmpArr);
			 
				fin.close();

		}

		}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return rtnArr;
		
	}

	/**
	 * Appends the entries of p3 after those of p1 and p2, so each position points to the same
	 * region in both output arrays when p1 and p2 have equal length, as initDq passes them. For
	 * example, 30 provinces plus 2 files give 32 entries, with indexes 30 and 31 holding the names
	 * and the file numbers.
	 */
	public void merge(String[] p1,String[] p2,ArrayList p3){
		
		int arryLen = p1.length + p3.size();
		
		arrProvince = new String[arryLen];
		
		arrProvince_py = new String[p2.length + p3.size()];

	    for(int i = 0;i < p1.length; i++){
	    	arrProvince[i] = p1[i];
	    	arrProvince_py[i] = p2[i];
	    }
	    
	    
	    for(int i = 0;i < p3.size(); i++){
	    	ArrayList arrTmp = (ArrayList)p3.get(i);
	    	
	    	String temNo  = (String)arrTmp.get(0);
	    	String temName  = (String)arrTmp.get(1);
	    	
	    	arrProvince[p1.length + i] = temName;
	    	arrProvince_py[p1.length + i] = temNo;
	    }
	    
	    
	}
	
    /**
     * Reloads the regions, reattaches the textSfbz listener and restores the saved region and mode
     * positions. The case-type spinner is reset to position 0 on every call, including on resume.
     */
    public void initDq(){
		
		    dbLawsOtherService = DbLawsOtherService.getInstance(this.getApplicationContext());
		    
		    dbCityService = DbCityService.getInstance(this.getApplicationContext());
			
    		List<DbLawsOtherBean> pList = dbLawsOtherService.queryProvince();

	    	
	    	String[] tmpA1 = new String[pList.size()];
	    	
	    	String[] tmpA2 = new String[pList.size()];
	    	
	    	for(int i=0;i < pList.size(); i++){
	    		
	    		tmpA1[i] = pList.get(i).getDesc().trim();
	    		tmpA2[i] = pList.get(i).getExt1().trim();
	    		    		
	    	}
	    	
	    	ArrayList selfDefAry = readSelfDef();

	    	this.merge(tmpA1, tmpA2, selfDefAry);
	    		
	    	
	        textSfbz = (TextView)findViewById(R.id.textSfbz);
		    
	        textSfbz.setOnClickListener(new TextSfbzClickListener());	
	    	
	        strIdxDq = IniUtils.getPropValue("province_new2");
	        
	        
	    if(StringUtil.isEmpty(strIdxDq)) {
	    		strIdxDq = "0";
	    	  }
	    	   
	   	      int tmpA = Integer.parseInt(strIdxDq);
	    	   
	    	      // Falls back to the first region when the saved index is past the end, for
	    	      // example after a self-defined file was removed.
	    	      if(tmpA >= arrProvince.length) tmpA = 0;
	    	   
	    	   
	    	   //计算方式
	    	   
	    	 strIdxJsfs = IniUtils.getPropValue("lsf_jsfs");
	    	        
             if(StringUtil.isEmpty(strIdxJsfs)) {
             strIdxJsfs = "0";
             }
	    	   
             int Jsfs =  new Integer(strIdxJsfs);
	    	
	         CustomerSpinner spinner1 = (CustomerSpinner)findViewById(R.id.spinnerDq);
		     spinner1.setList(arrProvince);
		     spinner1.setAdapter(new ArrayAdapter<String>(this,R. layout. spinner_text,arrProvince));  
		     spinner1.setPosition(tmpA);
		     
		     CustomerSpinner spinner2 = (CustomerSpinner)findViewById(R.id.spinnerAjlx);
		     
		     spinner2.setList(arrAjlx);
		     spinner2.setAdapter(new ArrayAdapter<String>(this,R. layout. spinner_text,arrAjlx));  
		     spinner2.setPosition(0);
		     
		     
		     CustomerSpinner spinner3 = (CustomerSpinner)findViewById(R.id.spinnerJsfs);
		     spinner3.setList(arrJsfs);
		     spinner3.setAdapter(new ArrayAdapter<String>(this,android.R.layout. simple_spinner_item,arrJsfs));  
		     spinner3.setPosition(Jsfs);
		
	}

    
    

	@Override
	protected void onDestroy() {

		super.onDestroy();
		
	}
	
	private void initParm(){

		
	}
	
	
	@Override
	public boolean gotoMainMenuBlock(){
		return false;
	}

}
