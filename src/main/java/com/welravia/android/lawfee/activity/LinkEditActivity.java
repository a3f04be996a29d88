/*
 * Edits, creates or deletes one saved web link in DbLawsService, using the id, title and URL that
 * LinkActivity passes as intent extras. initParm reads the extras before initData fills the
 * fields, and an empty id marks a new link by disabling delete. Saving inserts a fresh link type 4
 * row and then deletes the row with the old id, so an edit replaces the record instead of updating
 * it. Both buttons close the screen afterwards.
 */
package com.welravia.android.lawfee.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db2.DbLawsBean;
import com.welravia.android.lawfee.db2.DbLawsService;

public class LinkEditActivity extends CommonActivity {

	private DbLawsService dbLawsService;

	private Button buttonBc;
	private EditText editTitle;
	private EditText editUrl;
	private Button buttonDel;
	
	private String _linkId;
	private String _linkTitle;
	private String _linkUrl;
	

	@Override
	public void create() {

		super.setContentView(R.layout.ui_link_edit);
		
		initParm();
		bindComponents();
		initComponents();
		initData();
	}

	
	private void initParm() {

		Intent in = getIntent();
		// Both call sites in LinkActivity pass all three extras, with empty strings for a new
		// link.
		_linkId = in.getStringExtra("_linkId");
		_linkTitle = in.getStringExtra("_linkTitle");
		_linkUrl = in.getStringExtra("_linkUrl");

	}
	

	private void bindComponents() {

		editTitle = (EditText) findViewById(R.id.editTitle);
		editUrl = (EditText) findViewById(R.id.editUrl);
		
		buttonBc = (Button) findViewById(R.id.buttonBc);
		buttonBc.setOnClickListener(new ButtonBcClickListener());
		
		buttonDel = (Button) findViewById(R.id.buttonDel);
		buttonDel.setOnClickListener(new ButtonDelClickListener());

	}

	private void initData() {
		
		dbLawsService = DbLawsService.getInstance(getApplicationContext());
		
		editTitle.setText(_linkTitle);
		editUrl.setText(_linkUrl);
		
		// 如果链接Id为空，则删除按钮置不用
		if(StringUtil.isEmpty(_linkId)){
			buttonDel.setEnabled(false);
		}
	}


	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	class ButtonDelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			hideKeyBoard();
			// Removes the record whose fgid equals the id passed in; the button is disabled when
			// that id is empty.
			dbLawsService.delete("fgid=?", new String[]{_linkId});
			
			finish();
			
		}
	}
	
	class ButtonBcClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			hideKeyBoard();
			
			// 标题不能为空
			String title = editTitle.getText().toString().trim();
			if(StringUtil.isEmpty(title)){
				Toast.makeText(LinkEditActivity.this, "请输入网站名称", Toast.LENGTH_LONG).show();
				return;
			}
			
			// URL不能为空
			String url = editUrl.getText().toString().trim();
			if(StringUtil.isEmpty(url)){
				Toast.makeText(LinkEditActivity.this, "请输入合法网址", Toast.LENGTH_LONG).show();
				return;
			}
			
			// 获取最大记录号
			DbLawsBean bean = dbLawsService.queryMaxFgid();

			// 插入
			ContentValues contentValues = new ContentValues();
			// The new id and sort order are both max + 1, so a max fgid of "57" gives 58 for each.
			contentValues.put("fgid", Integer.parseInt(bean.getFgid()) + 1);
			contentValues.put("level", String.valueOf(2));
			contentValues.put("title", title);
			contentValues.put("fbbm", url);
			contentValues.put("ver", String.valueOf(1));
			contentValues.put("linkType", String.valueOf(4));
			contentValues.put("sortid", Integer.parseInt(bean.getFgid()) + 1);
			contentValues.put("isValid", String.valueOf(1));

			// An edit is an insert of a new row followed by deletion of the old id, so an edited
			// link gets a new fgid.
			dbLawsService.insert(contentValues);

			// 删除旧记录
			dbLawsService.delete("fgid=?", new String[]{_linkId});
			
			finish();
			
		}
	}


	@Override
	public void setTitle() {
		this._title = "编辑链接";

	}


	public void initComponents() {
		
	}
	

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}


	@Override
	public void resume() {
		
	}

}
