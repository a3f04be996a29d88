/*
 * An abstract Android screen for entering one stage of a fee schedule. Each stage is an LsfDefBean
 * holding a subject-amount range (bde1 to bde2) and a fee method xzfs: 1 for a fixed amount, 2 for
 * a ratio, 3 for a ratio plus a minimum limit. bind() must run before init(), because init()
 * writes to the widgets it looks up. init() reads the intent extras to work out the stage index,
 * then fills the form from the shared list in LawFeeConst2._lsfDef or from a new bean. checkData()
 * validates the form, setData() writes a new bean back into that shared list, and delAfterData()
 * trims the stages after the current one.
 */
package com.welravia.android.lawfee.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.LsfDef;
import com.welravia.android.lawfee.busi.LsfDefBean;
import com.welravia.android.lawfee.busi.StringUtil;

import java.util.ArrayList;

/**
 * 收费标准录入2
 * 
 */
public abstract class LsfDef2Activity extends CommonActivity{
	

	/**
	 * Value of the _fileName intent extra, set in init.
	 */
	protected  String fileName;
	/**
	 * Index of the stage shown by the previous screen; -1 when the _preJd extra is empty, so
	 * moving forward from nothing gives stage 0.
	 */
	protected  int preJd;
	/**
	 * 1 means the user moved forward; any other value means back.
	 */
	protected  int action;
	/**
	 * Zero-based index of the stage being edited; the screen shows it plus one.
	 */
	protected  int curJd;
	/**
	 * The same list object that LawFeeConst2._lsfDef.getList() returns, so edits through either
	 * reference reach the shared schedule.
	 */
	protected    ArrayList list;
	protected  EditText editBde1;
	protected  EditText editBde2;
	protected  EditText editJe1;
	protected  EditText editJe2;
	protected  EditText editBl1;
	protected  EditText editBl2;
	protected  EditText editZdxe;
	protected  EditText editBl;
	protected  TextView textJd;
	protected  Button buttonPrev;
	protected  Button buttonNext;
	protected  CheckBox checkBoxJe;
	protected  CheckBox checkBoxBl;
	protected  CheckBox checkBoxLast;
	protected  RadioButton radioJe;
	protected  RadioButton radioBl;
	protected  RadioButton radioQt;
	
	  public void resume() {
	
		}
	  /**
	   * Looks up every widget and attaches the listeners; init and the listener classes below rely
	   * on these fields being set.
	   */
	  public void bind(){
		  editBde1 = (EditText) findViewById(R.id.editBde1);
		  editBde2 = (EditText) findViewById(R.id.editBde2);
		  editJe1 = (EditText) findViewById(R.id.editJe1);
		  editJe2 = (EditText) findViewById(R.id.editJe2);
		  editBl1 =(EditText) findViewById(R.id.editBl1);
		  editBl2 = (EditText) findViewById(R.id.editBl2);
		  editZdxe = (EditText) findViewById(R.id.editZdxe);
		  editBl = (EditText) findViewById(R.id.editBl);
		  textJd= (TextView) findViewById(R.id.textJd);
		  buttonPrev = (Button) findViewById(R.id.buttonPrev);
		  buttonNext = (Button) findViewById(R.id.buttonNext);
		  checkBoxJe = (CheckBox) findViewById(R.id.checkBoxJe);
		  checkBoxJe.setOnCheckedChangeListener(new CheckBoxJeOnCheckedChangeListener());
		  checkBoxBl = (CheckBox) findViewById(R.id.checkBoxBl);
		  checkBoxBl.setOnCheckedChangeListener(new CheckBoxBlOnCheckedChangeListener());
		  checkBoxLast = (CheckBox) findViewById(R.id.checkBoxLast);
		  checkBoxLast.setOnCheckedChangeListener(new CheckBoxLastOnCheckedChangeListener());
		  radioJe = (RadioButton) findViewById(R.id.radioJe);
		  radioJe.setOnClickListener(new RadioJeClickListener());
		  radioBl = (RadioButton) findViewById(R.id.radioBl);
		  radioBl.setOnClickListener(new RadioBlClickListener());
		  radioQt = (RadioButton) findViewById(R.id.radioQt);
		  radioQt.setOnClickListener(new RadioQtClickListener());
	  }
	
	  public void init(){
		  Intent intent = getIntent();
		  fileName =  intent.getStringExtra("_fileName");

		  // Example: with no _preJd and _action "1", preJd is -1 and curJd becomes 0.
		  if(StringUtil.isEmpty(intent.getStringExtra("_preJd"))){
			  preJd = -1;
		  }else{
			  preJd = Integer.parseInt(intent.getStringExtra("_preJd"));
		  }

		  //判断是下一步还是上一步   1 代表下一步    其他代表上一步
		  action = Integer.parseInt(intent.getStringExtra("_action"));

		  // Example: preJd 2 with action 1 gives curJd 3; with any other action it gives curJd 1.
		  if(action==1){
			  curJd = preJd+1;
		  }else{
			  curJd = preJd-1;
		  }
		  // Creates the shared definition on first use, so the list read below exists.
		  if(LawFeeConst2._lsfDef==null)
			  LawFeeConst2._lsfDef = new LsfDef();

		  list = LawFeeConst2._lsfDef.getList();


		  // Every rate input starts disabled; the method branches below re-enable only those of
		  // the stored method.
		  editJe1.setEnabled(false);
		  editJe2.setEnabled(false);

		  editBl1.setEnabled(false);
		  editBl2.setEnabled(false);

		  editZdxe.setEnabled(false);
		  editBl.setEnabled(false);

		  LsfDefBean bean = null;

		  // An existing stage is edited in place; otherwise a fresh bean is built in the else
		  // branch.
		  if(curJd<list.size()){

			  bean = (LsfDefBean) list.get(curJd);

			  // When moving forward, the lower bound is overwritten from _maxBde, so this stage
			  // starts where the previous one ended.
			  if(action==1){
				  String  maxBde = intent.getStringExtra("_maxBde");

				  bean.setBde1(new Long(maxBde));
			  }

			  // A stored last stage locks the upper bound and relabels the next button as the
			  // finishing step.
			  if("1".equals(bean.getIsLast())){
				  checkBoxLast.setChecked(true);

				  editBde2.setEnabled(false);
				  buttonNext.setText("结束");
			  }
		  }else{
			  // A new stage uses the amount method if it is the first stage and the ratio method
			  // otherwise; ffw "0" selects min–max range mode.
			  bean = new LsfDefBean();
			  String   maxBde = intent.getStringExtra("_maxBde");
			  bean.setBde1(new Long(maxBde));
			  if(curJd==0)
				  bean.setXzfs("1");
			  else
				  bean.setXzfs("2");

			  bean.setFfw1("0");
			  bean.setFfw2("0");

		  }



		  String xzfs =bean.getXzfs();

		  // For each numeric field, a stored zero is shown as an empty box rather than "0".
		  if(xzfs.equals("1")){

			  radioJe.setChecked(true);
			  editJe1.setEnabled(true);

			  if(bean.getJe1()==0)
				  editJe1.setText("");
			  else
				  editJe1.setText(String.valueOf(bean.getJe1()));

			  // ffw1 "0" means a min–max range; any other value means a single amount, with the
			  // checkbox ticked and the maximum box disabled and blank.
			  if("0".equals(bean.getFfw1())){
				  editJe2.setEnabled(true);
				  checkBoxJe.setChecked(false);
				  if(bean.getJe2()==0)
					  editJe2.setText("");
				  else
					  editJe2.setText(String.valueOf(bean.getJe2()));
			  }else{
				  editJe2.setEnabled(false);
				  checkBoxJe.setChecked(true);
				  editJe2.setText("");
			  }
		  }

		  if(xzfs.equals("2")){
			  radioBl.setChecked(true);
			  editBl1.setEnabled(true);

			  if(bean.getBl1()==0.00)
				  editBl1.setText("");
			  else
				  editBl1.setText(String.valueOf(bean.getBl1()));

			  if("0".equals(bean.getFfw2())){
				  editBl2.setEnabled(true);
				  checkBoxBl.setChecked(false);
				  if(bean.getBl2()==0.00)
					  editBl2.setText("");
				  else
					  editBl2.setText(String.valueOf(bean.getBl2()));
			  }else{

				  editBl2.setEnabled(false);
				  checkBoxBl.setChecked(true);
				  editBl2.setText("");
			  }

		  }

		  // Method 3 shows a ratio together with a minimum limit (zdxe).
		  if(xzfs.equals("3")){
			  radioQt.setChecked(true);
			  editBl.setEnabled(true);
			  if(bean.getBl()==0.00)
				  editBl.setText("");
			  else
				  editBl.setText(String.valueOf(bean.getBl()));
			  editZdxe.setEnabled(true);
			  if(bean.getZdxe()==0)
				  editZdxe.setText("");
			  else
				  editZdxe.setText(String.valueOf(bean.getZdxe()));
		  }
		  editBde1.setText(String.valueOf(bean.getBde1()));

		  if(bean.getBde2()==0)
			  editBde2.setText("");
		  else
			  editBde2.setText(String.valueOf(bean.getBde2()));

		  textJd.setText(String.valueOf(curJd+1));


	  }
	  /**
	   * Stops at the first failed rule, showing a long toast, in this order: the amount range,
	   * then the rules of the checked method. bde1 is parsed without an empty check because init
	   * always fills it. Example: bde1 100000 and bde2 100000 fail, because the upper bound must
	   * be strictly greater.
	   */
	  public boolean checkData(){
		  String bde1 = editBde1.getText().toString();
		  long b1 = new Long(bde1).longValue();

		  String bde2 = editBde2.getText().toString();
		  if(StringUtil.isEmpty(bde2)){
			  Toast.makeText(LsfDef2Activity.this,"请输入该阶段标的额的最大金额。", Toast.LENGTH_LONG).show();
			  return false;

		  }else{
			  long b2=new Long(bde2).longValue();
			  if(b2<=b1){
				  Toast.makeText(LsfDef2Activity.this,"请正确输入的标的额范围。", Toast.LENGTH_LONG).show();
				  return false;
			  }
		  }



		  if(radioJe.isChecked()){

			  String je1 = editJe1.getText().toString();
			  String je2 = editJe2.getText().toString();

			  boolean isFw = checkBoxJe.isChecked();

			  // When ticked, only a single amount is needed; when clear, both min and max are
			  // needed and max must exceed min (500 and 500 fail).
			  if(isFw){

				  if(StringUtil.isEmpty(je1)){
					  Toast.makeText(LsfDef2Activity.this,"请输入律师费收费金额。", Toast.LENGTH_LONG).show();
					  return false;

				  }
			  }else{
				  if(StringUtil.isEmpty(je1)){
					  Toast.makeText(LsfDef2Activity.this,"请输入律师费收费最小费用。", Toast.LENGTH_LONG).show();
					  return false;
				  }else{

					  int j1 = new Integer(je1).intValue();
					  if(StringUtil.isEmpty(je2)){
						  Toast.makeText(LsfDef2Activity.this,"请输入律师费收费最大费用。", Toast.LENGTH_LONG).show();
						  return false;
					  }else{
						  int j2 = new Integer(je2).intValue();
						  if(j2<=j1){
							  Toast.makeText(LsfDef2Activity.this,"输入的律师费收费范围错误。", Toast.LENGTH_LONG).show();
							  return false;
						  }
					  }
				  }
			  }

		  }


		  // The ratio method follows the same rules as the amount method, but parses doubles.
		  if(radioBl.isChecked()){

			  String bl1 = editBl1.getText().toString();
			  String bl2 = editBl2.getText().toString();

			  boolean isFw = checkBoxBl.isChecked();

			  if(isFw){

				  if(StringUtil.isEmpty(bl1)){
					  Toast.makeText(LsfDef2Activity.this,"请输入律师费收费比例。", Toast.LENGTH_LONG).show();
					  return false;

				  }
			  }else{
				  if(StringUtil.isEmpty(bl1)){
					  Toast.makeText(LsfDef2Activity.this,"请输入律师费收费最小比例。", Toast.LENGTH_LONG).show();
					  return false;
				  }else{

					  double d1 = new Double(bl1).doubleValue();
					  if(StringUtil.isEmpty(bl2)){
						  Toast.makeText(LsfDef2Activity.this,"请输入律师费收费最大比例。", Toast.LENGTH_LONG).show();
						  return false;
					  }else{
						  double b2 = new Double(bl2).doubleValue();
						  if(b2<=d1){
							  Toast.makeText(LsfDef2Activity.this,"输入的律师费收费比例范围错误。", Toast.LENGTH_LONG).show();
							  return false;
						  }
					  }
				  }
			  }

		  }


		  // Method 3 only requires that both boxes are filled; it does not compare them.
		  if(radioQt.isChecked()){

			  String zdxe =  editZdxe.getText().toString();
			  if(StringUtil.isEmpty(zdxe)){
				  Toast.makeText(LsfDef2Activity.this,"请输入律师费收费最低限额。", Toast.LENGTH_LONG).show();
				  return false;
			  }

			  String bl = editBl.getText().toString();
			  if(StringUtil.isEmpty(bl)){
				  Toast.makeText(LsfDef2Activity.this,"请输入律师费收费比例。", Toast.LENGTH_LONG).show();
				  return false;
			  }
		  }

		  return true;
	  }

	  /**
	   * Builds a new bean rather than editing the stored one, so values of the unchecked methods
	   * keep the bean's defaults. It parses text without empty checks, so it relies on checkData
	   * having passed first.
	   */
	  public void setData(){
		  LsfDefBean bean = new LsfDefBean();
		  String bde1 =editBde1.getText().toString();
		  bean.setBde1(new Long(bde1));

		  String bde2 = editBde2.getText().toString();
		  bean.setBde2(new Long(bde2));

		  if(checkBoxLast.isChecked())
			  bean.setIsLast("1");
		  else
			  bean.setIsLast("0");

		  if(radioJe.isChecked()){
			  String je1 =  editJe1.getText().toString();
			  String je2 = editJe2.getText().toString();

			  bean.setJe1(new Integer(je1));

			  // In single-amount mode je2 is stored as 0, which init later shows as an empty box.
			  int je =0;
			  if(!checkBoxJe.isChecked())
				  je = new Integer(je2).intValue();

			  String ffw1="0";
			  if(checkBoxJe.isChecked())
				  ffw1 ="1";

			  bean.setFfw1(ffw1);
			  bean.setJe2(je);
			  bean.setXzfs("1");
		  }


		  // In single-ratio mode bl2 is stored as 0.00, mirroring the amount method.
		  if(radioBl.isChecked()){
			  String bl1 =  editBl1.getText().toString();

			  String bl2 = editBl2.getText().toString();

			  bean.setBl1(new Double(bl1));
			  double bl = 0.00;
			  if(!checkBoxBl.isChecked())
				  bl = new Double(bl2).doubleValue();


			  String ffw2 = "0";
			  if(checkBoxBl.isChecked())
				  ffw2="1";

			  bean.setFfw2(ffw2);
			  bean.setBl2(bl);
			  bean.setXzfs("2");
		  }


		  if(radioQt.isChecked()){
			  String blbl =  editBl.getText().toString();

			  bean.setBl(new Double(blbl));

			  String zdxe = editZdxe.getText().toString();
			  bean.setZdxe(new Integer(zdxe));
			  bean.setXzfs("3");
		  }

		  // Replaces the stage at curJd if it exists; otherwise appends the bean to the end of the
		  // list.
		  if(curJd<list.size()){
			  LawFeeConst2._lsfDef.getList().set(curJd, bean);
		  }else
			  LawFeeConst2._lsfDef.getList().add(bean);

	  }

	  
	  /**
	   * 按收费方式（1 金额、2 比例、3 其他）启用对应的输入项
	   */
	  public void setCheck(int lx){
		  // Disables every rate input and clears both range checkboxes, so switching method always
		  // restarts in min–max range mode.
		  editJe1.setEnabled(false);
		  editJe2.setEnabled(false);
		  checkBoxJe.setEnabled(false);
		  checkBoxJe.setChecked(false);

		  editBl1.setEnabled(false);
		  editBl2.setEnabled(false);
		  checkBoxBl.setEnabled(false);
		  checkBoxBl.setChecked(false);

		  editZdxe.setEnabled(false);
		  editBl.setEnabled(false);

		  if(lx==1){
			  editJe1.setEnabled(true);
			  checkBoxJe.setEnabled(true);
			  // The checkbox was just cleared above, so this branch always enables editJe2; the
			  // same holds for editBl2 below.
			  if(checkBoxJe.isChecked()){
				  editJe2.setEnabled(false);
			  }else{
				  editJe2.setEnabled(true);
			  }
		  }

		  if(lx==2){
			  editBl1.setEnabled(true);
			  checkBoxBl.setEnabled(true);
			  if(checkBoxBl.isChecked()){
				  editBl2.setEnabled(false);
			  }else{
				  editBl2.setEnabled(true);
			  }
		  }

		  if(lx==3){
			  editZdxe.setEnabled(true);
			  editBl.setEnabled(true);
		  }

	  }
	  
	  /**
	   * Removes every stage after curJd. Example: size 5 and curJd 1 loop i from 5 down to 2;
	   * index 5 is skipped because it is out of range, then 4, 3 and 2 are removed, leaving stages
	   * 0 and 1. Going from the end keeps the lower indices valid.
	   */
	  public void delAfterData(){

		  int size = list.size();

		  if(size>curJd+1){
			  for(int i=size;i>curJd;i--){
				  if(list.size()>i){
					  list.remove(i);
				  }
			  }
		  }

	  }
	  /**
	   * Each radio listener calls setCheck and then sets all three radio buttons itself, so
	   * exactly one of them is checked.
	   */
	  class RadioQtClickListener  implements View.OnClickListener {
			public void onClick(View v) {
				hideKeyBoard();
				setCheck(3);
				radioJe.setChecked(false);
				radioBl.setChecked(false);
				radioQt.setChecked(true);
			}
		}
	  class RadioBlClickListener  implements View.OnClickListener {
			public void onClick(View v) {
				hideKeyBoard();
				setCheck(2);
				radioJe.setChecked(false);
				radioBl.setChecked(true);
				radioQt.setChecked(false);
			}
		}
	  class RadioJeClickListener  implements View.OnClickListener {
			public void onClick(View v) {
				hideKeyBoard();
				setCheck(1);
				radioJe.setChecked(true);
				radioBl.setChecked(false);
				radioQt.setChecked(false);
			}
		}

	  /**
	   * Clears the amount and other radios whenever its button changes, whichever way it changes.
	   */
	  class RaioBlOnCheckedChangeListener  implements CompoundButton.OnCheckedChangeListener {
		  public void onCheckedChanged(CompoundButton arg0, boolean arg1){
			  radioJe.setChecked(false);
			  radioQt.setChecked(false);
		  }
	  }
	  
	  /**
	   * Same as the ratio version, but clears the ratio and other radios.
	   */
	  class RaioJeOnCheckedChangeListener  implements CompoundButton.OnCheckedChangeListener {
		  public void onCheckedChanged(CompoundButton arg0, boolean arg1){
			  radioBl.setChecked(false);
			  radioQt.setChecked(false);
		  }
	  }
	  /**
	   * Ticked means a single ratio, so the maximum ratio box is disabled.
	   */
	  class CheckBoxBlOnCheckedChangeListener  implements CompoundButton.OnCheckedChangeListener {
			public void onCheckedChanged(CompoundButton arg0, boolean arg1){
				  if(checkBoxBl.isChecked()){
					  editBl2.setEnabled(false);
				  }else
					  editBl2.setEnabled(true);

			}
		}
	  /**
	   * Marking the stage as last locks the upper bound to a fixed value and relabels the button;
	   * unticking clears the bound for manual entry.
	   */
	  class CheckBoxLastOnCheckedChangeListener  implements CompoundButton.OnCheckedChangeListener {
		    
			public void onCheckedChanged(CompoundButton arg0, boolean arg1){
				if(checkBoxLast.isChecked()){
					editBde2.setEnabled(false);
					editBde2.setText("99999999999");
					buttonNext.setText("结束");
				}else{
					editBde2.setEnabled(true);
					editBde2.setText("");
					buttonNext.setText("下一步");
				}
				
			}
		}
	  /**
	   * Ticked means a single amount, so the maximum amount box is disabled.
	   */
	  class CheckBoxJeOnCheckedChangeListener  implements CompoundButton.OnCheckedChangeListener {
			
			public void onCheckedChanged(CompoundButton arg0, boolean arg1){
				
				  if(checkBoxJe.isChecked()){
					  editJe2.setEnabled(false);
				  }else
					  editJe2.setEnabled(true);
				
			}
		}
	  /**
	   * Always returns false.
	   */
	  public boolean gotoMainMenuBlock() {
		  return false;
	  }

}
