/*
 * Edits, creates or deletes a single team lawyer record on the server. initParm reads the id,
 * nickname and phone extras sent by the list screen, and initData copies them into the inputs and
 * disables delete when the id is empty. Save checks that the trimmed name and phone are both
 * non-empty, then posts "/workGroup/insert" ("w02") for an empty id or "/workGroup/update" ("w03"
 * plus the id) otherwise; delete posts the id to "/workGroup/delByIds" ("w04"). On code 200 each
 * request shows a dialog whose OK button finishes the activity, and any other code shows the
 * server message.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.entity.WorkGroup;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 团队律师编辑Activity
 * 
 */

public class WorkGroupEditActivity extends CommonActivity {

	/**
	 * Record key from the caller; empty for a new entry, and it decides between insert and update.
	 */
	private String _id;
	private String _nickname;
	private String _telno;
	private EditText editNickName;
	private EditText editTelno;
	private Button buttonBc;
	private Button buttonDel;

	@Override
	public void setTitle() {
		_title = "团队律师维护";
	}

	@Override
	public void create() {
		super.setContentView(R.layout.ui_work_group_edit);
		// initParm and bindComponents must run before initData, which reads the extras and writes
		// to the views.
		initParm(); 
		bindComponents(); 
		initComponents(); 
		initData();
	}

	public void initComponents() {
	}

	private void initParm() {
		Intent intent = getIntent();
		// getStringExtra yields null for any extra the caller did not put.
		_id = intent.getStringExtra("_id");
		_nickname = intent.getStringExtra("_nickname");
		_telno = intent.getStringExtra("_telno");
	}

	private void bindComponents() {
		editNickName = (EditText)findViewById(R.id.editNickName); 
		editTelno = (EditText)findViewById(R.id.editTelno); 
		buttonBc = (Button) findViewById(R.id.buttonBc);
		buttonBc.setOnClickListener(new ButtonBcClickListener());
		buttonDel = (Button) findViewById(R.id.buttonDel);
		buttonDel.setOnClickListener(new ButtonDelClickListener());
	}
	class ButtonDelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard(); 

			HashMap<String, String> map = getLocalInfo("w04");
			// The delete request carries only the current record's id under the "id" key.
			map.put("id", _id);
			MapRequest request = new MapRequest("/workGroup/delByIds", map,
					new NetroidListener<JSONObject>(WorkGroupEditActivity.this) {
						@Override
						public void onSuccess(JSONObject response) {
							// Only the code and message of the parsed result are used; the list
							// payload is ignored.
							Result<List<WorkGroup>> result = com.alibaba.fastjson.JSONObject.parseObject(
									response.toString(),
									new TypeReference<Result<List<WorkGroup>>>() {
						});
							if (result.getCode() == 200) {
								new AlertDialog.Builder(WorkGroupEditActivity.this)
								.setTitle("系统提示")
								.setMessage("数据删除成功")
								.setIcon(R.drawable.ic_launcher_small)
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Closing the screen only after OK lets the user see the
										// confirmation first.
										finish();
									}
								})
								.create()
								.show();
							} else {
								simpleAlert("系统提示", result.getMessage());
							}
						}
					});

			if (WorkGroupEditActivity.this.authRequest(request))
				Netroid.add(request);
		}
	}

	class ButtonBcClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideKeyBoard();

			// Trimming makes a name of only spaces count as empty, so "  " shows the name prompt
			// and nothing is sent.
			String nickName = editNickName.getText().toString().trim();
			if (StringUtil.isEmpty(nickName)){
				Toast.makeText(WorkGroupEditActivity.this, "请输入团队律师姓名", Toast.LENGTH_LONG).show();
				return;
			}
			String telno = editTelno.getText().toString().trim();
			if (StringUtil.isEmpty(telno)){
				Toast.makeText(WorkGroupEditActivity.this, "请输入团队律师电话", Toast.LENGTH_LONG).show();
				return;
			}
			
			// For example, a screen opened from the add button has _id "" and takes the insert
			// branch; one opened from a row has the row's id and takes the update branch.
			if (StringUtil.isEmpty(_id)){
				HashMap<String, String> map = getLocalInfo("w02");
				map.put("nickname", nickName);
				map.put("telno", telno);
				MapRequest request = new MapRequest("/workGroup/insert", map,
						new NetroidListener<JSONObject>(WorkGroupEditActivity.this) {
							@Override
							public void onSuccess(JSONObject response) {
								Result<List<WorkGroup>> result = com.alibaba.fastjson.JSONObject.parseObject(
										response.toString(),
										new TypeReference<Result<List<WorkGroup>>>() {
							});
								if (result.getCode() == 200) {
									new AlertDialog.Builder(WorkGroupEditActivity.this)
									.setTitle("系统提示")
									.setMessage("数据保存成功")
									.setIcon(R.drawable.ic_launcher_small)
									.setPositiveButton("确定",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											finish();
										}
									})
									.create()
									.show();
								} else {
									simpleAlert("系统提示", result.getMessage());
								}
							}
						});
				if (WorkGroupEditActivity.this.authRequest(request))
					Netroid.add(request);
			}
			else{
				HashMap<String, String> map = getLocalInfo("w03");
				// Update sends the id along with both edited fields.
				map.put("id", _id);
				map.put("nickname", nickName);
				map.put("telno", telno);
				MapRequest request = new MapRequest("/workGroup/update", map,
						new NetroidListener<JSONObject>(WorkGroupEditActivity.this) {
							@Override
							public void onSuccess(JSONObject response) {
								Result<List<WorkGroup>> result = com.alibaba.fastjson.JSONObject.parseObject(
										response.toString(),
										new TypeReference<Result<List<WorkGroup>>>() {
							});
								if (result.getCode() == 200) {
									new AlertDialog.Builder(WorkGroupEditActivity.this)
									.setTitle("系统提示")
									.setMessage("数据保存成功")
									.setIcon(R.drawable.ic_launcher_small)
									.setPositiveButton("确定",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											finish();
										}
									})
									.create()
									.show();
								} else {
									simpleAlert("系统提示", result.getMessage());
								}
							}
						});

				if (WorkGroupEditActivity.this.authRequest(request))
					Netroid.add(request);

			}
		}
	}

	private void initData() {
		editNickName.setText(_nickname);
		editTelno.setText(_telno);
		// A new record has nothing on the server to delete yet, so the delete button is disabled.
		if(StringUtil.isEmpty(_id))
			buttonDel.setEnabled(false);
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}	}
