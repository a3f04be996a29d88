/*
 * Edits four settings persisted through IniUtils under the keys nflfg_person, nflfg_font,
 * nflfg_bfyd and nflfg_bfys. initData loads them into two spinners and two seek bars and falls
 * back to defaults when a key is empty. The confirm button writes all four back and shows a toast.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.StringUtil;

public class NFlfgSetActivity extends CommonActivity {

	private Button buttonQd;
	
	private CustomerSpinner spinnerPerson;
	private CustomerSpinner spinnerFont;
	private SeekBar seekBarBfyd;
	private SeekBar seekBarBfys;
	
	/**
	 * Saved as a position in this array, so reordering or removing entries changes which entry an
	 * already saved index selects.
	 */
	private String[] arrPerson = {"小燕(普通话)", "小宇(普通话)","小研(普通话)","小琪(普通话)","小峰(普通话)","小梅(粤语)","小莉(台湾普通话)","小蓉(四川话)","小芸(东北话)","小坤(河南话)","小强(湖南话)","小莹(陕西话)","小新(普通话)","楠楠(普通话)","老孙(普通话)"};
	private int idxPerson;
	/**
	 * Same index rule as arrPerson; valid saved positions are 0 to 3.
	 */
	private String[] arrFont = {"特大", "大", "中", "小"};
	private int idxFont;
	
	@Override
	public void create() {
		super.setContentView(R.layout.ui_nflfg_set);
		initParm();
		bindComponents();
		initComponents();
		initData();
	}

	private void bindComponents() {
		spinnerPerson = (CustomerSpinner) findViewById(R.id.spinnerPerson);
		spinnerPerson.setList(arrPerson);
		android.widget.ArrayAdapter<String> mAdapter_person = new android.widget.ArrayAdapter<String>(this, R.layout.spinner_text, arrPerson);
		spinnerPerson.setAdapter(mAdapter_person);
		
		spinnerFont = (CustomerSpinner) findViewById(R.id.spinnerFont);
		spinnerFont.setList(arrFont);
		android.widget.ArrayAdapter<String> mAdapter_font = new android.widget.ArrayAdapter<String>(this, R.layout.spinner_text, arrFont);
		spinnerFont.setAdapter(mAdapter_font);
		
		seekBarBfyd = (SeekBar) findViewById(R.id.seekBarBfyd);
		seekBarBfys = (SeekBar) findViewById(R.id.seekBarBfys);
		
		buttonQd = (Button)findViewById(R.id.buttonQd);
		buttonQd.setOnClickListener(new ButtonQdClickListener());
	}
	
	/**
	 * A stored value must be a decimal integer, since Integer.valueOf throws on anything else; an
	 * empty value picks the default instead.
	 */
	private void initData() {
		String sperson = IniUtils.getPropValue("nflfg_person");
		if (StringUtil.isEmpty(sperson)) {
			idxPerson = 0;
		} else {
			idxPerson = Integer.valueOf(sperson);
		}
		spinnerPerson.setPosition(idxPerson);
				
		String sfont = IniUtils.getPropValue("nflfg_font");
		if (StringUtil.isEmpty(sfont)) {
			// Default font is position 2, the third of the four sizes.
			idxFont = 2;
		} else {
			idxFont = Integer.valueOf(sfont);
		}
		spinnerFont.setPosition(idxFont);
		

		String sbfyd = IniUtils.getPropValue("nflfg_bfyd");
		// Both seek bars start at 50 when nothing has been stored.
		int ibfyd = StringUtil.isEmpty(sbfyd)? 50:Integer.valueOf(sbfyd);
		seekBarBfyd.setProgress(ibfyd);
		
		
		
		String sbfys = IniUtils.getPropValue("nflfg_bfys");
		int ibfys = StringUtil.isEmpty(sbfys)? 50:Integer.valueOf(sbfys);
		seekBarBfys.setProgress(ibfys);
		
		
	}

	@Override
	public void setTitle() {
		_title = "法律法规参数设定";
	}

	// 初始化控件
	public void initComponents() {
		 
	}
	
	// 初始化页面参数
	private void initParm() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	public void resume() {

	}
	
	class ButtonQdClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			hideKeyBoard();
			
			// Every setting is stored as its decimal string, the form initData parses back.
			idxPerson = spinnerPerson.getPosition();
			IniUtils.setPropValue("nflfg_person", Integer.valueOf(idxPerson).toString());
			
			idxFont = spinnerFont.getPosition();
			IniUtils.setPropValue("nflfg_font", Integer.valueOf(idxFont).toString());
			
			IniUtils.setPropValue("nflfg_bfyd", Integer.valueOf(seekBarBfyd.getProgress()).toString());
			IniUtils.setPropValue("nflfg_bfys", Integer.valueOf(seekBarBfys.getProgress()).toString());
			
			Toast.makeText(NFlfgSetActivity.this, "设置成功!", Toast.LENGTH_SHORT).show();
		}
	}
	
}
