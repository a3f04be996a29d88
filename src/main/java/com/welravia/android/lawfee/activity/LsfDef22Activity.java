/*
 * Mirrors LsfDef21Activity for the alternate stages, using the same layout and the same inherited
 * bind, init, checkData, setData and delAfterData. Here both Prev and Next start LsfDef21Activity,
 * so consecutive stages go back and forth between the two classes. With the last-stage box
 * checked, Next stores the data, calls delAfterData and opens LsfDef3Activity with the file name.
 * Every move uses FLAG_ACTIVITY_REORDER_TO_FRONT and finishes this activity.
 */
package com.welravia.android.lawfee.activity;

import android.content.Intent;
import android.view.View;

import com.welravia.android.lawfee.R;

public class LsfDef22Activity extends LsfDef2Activity implements View.OnClickListener {

	public void create() {
		super.setContentView(R.layout.ui_lsf_def2);
		
		initParm();
		bindComponents();
		initComponents();
		initData();
	}
	private void bindComponents() {
		bind();
    	buttonPrev.setOnClickListener(new ButtonPreClickListener());
    	buttonNext.setOnClickListener(new ButtonNextClickListener());
	}
	private void initComponents() {
	}
	private void initData() {
		init();
	}
	private void initParm() {
	}

	public boolean gotoMainMenuBlock() {
		return false;
	}
    
	public void setTitle(){
		super._title = "阶段律师费配置";
	}
    
	public void resume(){
    }
	
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    }
    
	public void onClick(View view) {
		Object tag = view.getTag();
	}

	class ButtonPreClickListener implements View.OnClickListener {
		public void onClick(View view) {
			hideKeyBoard();
			
	    	// With curJd 0, the list screen is reopened without extras. Otherwise the other stage
	    	// class is started with the current stage as _preJd and _action "0".
	    	if (curJd == 0) {
	    		Intent intent = new Intent();
	    		intent.setClass(LsfDef22Activity.this, LsfDef1Activity.class);
	    		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    		startActivity(intent);
	    		finish();
	    	} else {
	    		Intent intent = new Intent();
	    		intent.setClass(LsfDef22Activity.this, LsfDef21Activity.class);
	    		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    		intent.putExtra("_preJd", String.valueOf(curJd));
	    		intent.putExtra("_action", "0");
	    		intent.putExtra("_fileName", fileName);
	    		startActivity(intent);
	    		finish();		
	    	}
		}
	}
	
	class ButtonNextClickListener implements View.OnClickListener {
		public void onClick(View view) {
			hideKeyBoard();
			
			// Validation comes before setData, so a rejected input leaves the stored stage data
			// unchanged by this handler.
			boolean b = checkData();
			if (!b) {
				return;
			}
			setData();
			
	    	if (checkBoxLast.isChecked()) {
	    		// last stage: drop the stages after this one
	    		delAfterData();
	    		
	    		Intent intent = new Intent();
	    		intent.setClass(LsfDef22Activity.this, LsfDef3Activity.class);
	    		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    		intent.putExtra("_fileName", fileName);
	    		startActivity(intent);
	    		finish();		
	    	} else {
	    		// go on with the next stage
	    		Intent intent = new Intent();
	    		intent.setClass(LsfDef22Activity.this, LsfDef21Activity.class);  
	    		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    		intent.putExtra("_preJd", String.valueOf(curJd));
	    		intent.putExtra("_action", "1");
	    		// Carries this stage's upper bound forward, much as LsfDef1Activity passes "0" for
	    		// the first stage.
	    		intent.putExtra("_maxBde", editBde2.getText().toString());
	    		intent.putExtra("_fileName", fileName);
	    		startActivity(intent);
	    		finish();		
	    	}
		}
	}
}
