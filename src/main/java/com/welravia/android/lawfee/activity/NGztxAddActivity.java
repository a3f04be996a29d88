/*
 * Edits one work reminder kept on a server; the screen starts blank for a new reminder, or is
 * filled from /wake/getById when an "_id" extra is passed. create reads the id, binds views and
 * listeners, disables delete when there is no id, and then loads data, so the fields are bound
 * before any listener or query touches them. Save may first check a server count limit, then
 * validates the form and sends an insert or an update depending on whether _id is set. Delete asks
 * for confirmation, calls /wake/delByIds and resets the form, so _id decides the mode throughout.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.date.DateBinder2;
import com.welravia.android.control.date.TimeBinder;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.entity.CaseLog;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.entity.Wake;
import com.welravia.android.lawfee.util.BeanUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class NGztxAddActivity extends CommonActivity {

	@Bind(R.id.editWakeTitle)
	EditText editWakeTitle;
	@Bind(R.id.editWakeDesc)
	EditText editWakeDesc;
	@Bind(R.id.editTxrq)
	EditText editTxrq;
	@Bind(R.id.editTxsj)
	EditText editTxsj;
	@Bind(R.id.editRemark)
	EditText editRemark;

	@Bind(R.id.btnSave)
	Button btnSave;
	@Bind(R.id.btnDel)
	Button btnDel;
	@Bind(R.id.btnClose)
	Button btnClose;

	/**
	 * Server id of the reminder on screen; when StringUtil.isEmpty reports it empty the next save
	 * inserts, otherwise it updates this record.
	 */
	private String _id;
	private Wake wake = null;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_ngztx_add);

		initParm();

		bindComponents();
		initComponents();
		initData();
	}

	private void initParm() {
		// Reads the reminder id from the launching intent; it decides whether an existing record
		// is loaded and whether delete starts enabled.
		_id = getIntent().getStringExtra("_id");
	}

	private void bindComponents() {
		// Binding must come first: the listener calls below dereference the @Bind fields, which
		// stay null until this call fills them.
		ButterKnife.bind(this);

		btnSave.setOnClickListener(new ButtonSaveClickListener());
		btnDel.setOnClickListener(new ButtonDelClickListener());
		btnClose.setOnClickListener(new ButtonCloseClickListener());

		// TYPE_NULL keeps the soft keyboard from typing into the date and time fields; each gets a
		// binder object attached to it, and neither binder is kept in a field.
		editTxrq.setInputType(InputType.TYPE_NULL);
		new DateBinder2(this, editTxrq);

		editTxsj.setInputType(InputType.TYPE_NULL);
		new TimeBinder(this, editTxsj);
	}

	private void initComponents() {
		// A reminder without an id cannot be deleted yet; delete is enabled once a save returns an
		// id.
		if (StringUtil.isEmpty(_id)) {
			btnDel.setEnabled(false);
		}

	}

	private void initData() {
		if (!StringUtil.isEmpty(_id)) {
			query(_id);
		}
	}

	@Override
	public void setTitle() {
		this._title = "工作提醒编辑";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	// 初始化
	public void reset() {
		// Clearing _id puts the screen back into insert mode. Delete is disabled to match, and
		// save is re-enabled in case query had disabled it.
		_id = "";
		editWakeTitle.setText("");
		editWakeDesc.setText("");
		editRemark.setText("");

		editTxrq.setText("");
		editTxsj.setText("");
		btnDel.setEnabled(false);
		btnSave.setEnabled(true);
	}

	// 保存提醒
	public void saveWake() {
		String wakeTitle = editWakeTitle.getText().toString();
		String wakeDesc = editWakeDesc.getText().toString();
		String Txrq = editTxrq.getText().toString();
		String Txsj = editTxsj.getText().toString();
		String Remark = editRemark.getText().toString();

		// Fields are checked in the order title, description, date, time, and only the first empty
		// one is reported; remark may be empty.
		if (StringUtil.isEmpty(wakeTitle)) {
			Toast.makeText(NGztxAddActivity.this, "请输入提醒标题",
					Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(wakeDesc)) {
			Toast.makeText(NGztxAddActivity.this, "请输入提醒内容",
					Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(Txrq)) {
			Toast.makeText(NGztxAddActivity.this, "请输入提醒日期",
					Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(Txsj)) {
			Toast.makeText(NGztxAddActivity.this, "请输入提醒时间",
					Toast.LENGTH_SHORT).show();
		} else {
			ContentValues cv = new ContentValues();
			cv.put("wakeTitle", wakeTitle);
			cv.put("wakeDesc", wakeDesc);
			// Every save from this screen sends the same fixed values: type "0", an empty first
			// time, empty case and send fields, and isEnd "0". query reads type "0" back as the
			// date-plus-time form.
			cv.put("wakeType", "0");
			cv.put("wakeTime1", "");
			// Date and time are joined by a single space, which is the layout query splits again
			// at index 10 and 11.
			cv.put("wakeTime2", Txrq + " " + Txsj);
			cv.put("caseId", "");
			cv.put("caseExt", "");
			cv.put("sendStatus", "0");
			cv.put("sendTime", "");
			cv.put("isEnd", "0");
			cv.put("remark", Remark);

			// The same form fields go to /wake/insert when there is no id, and to /wake/update
			// with "id" added otherwise; getLocalInfo gets a different code for each call.
			if (StringUtil.isEmpty(_id)) {
				// 新增
				HashMap<String, String> parms = getLocalInfo("t03");

				MapRequest request = new MapRequest("/wake/insert",
						BeanUtils.cv2Map(cv, parms),
						new NetroidListener<JSONObject>((CommonActivity) this) {
							@Override
							public void onSuccess(JSONObject jsonObject) {
								Result<Wake> result = com.alibaba.fastjson.JSONObject
										.parseObject(
												jsonObject.toString(),
												new TypeReference<Result<Wake>>() {
												});

								if (result.getCode() == 200) {
									// Keeping the returned id turns later saves on this screen
									// into updates and enables delete.
									_id = result.getResult().getId();

									btnDel.setEnabled(true);

									simpleAlert("系统提示", "信息已成功保存。");
								} else {
									simpleAlert("系统错误",
											result.getMessage());
								}
							}
						});
				// The request is queued only when authRequest returns true; otherwise nothing is
				// sent.
				if (authRequest(request)) {
					Netroid.add(request);
				}

			} else {
				// 更新
				HashMap<String, String> parms = getLocalInfo("t04");
				cv.put("id", _id);

				MapRequest request = new MapRequest("/wake/update",
						BeanUtils.cv2Map(cv, parms),
						new NetroidListener<JSONObject>((CommonActivity) this) {
							@Override
							public void onSuccess(JSONObject jsonObject) {
								Result<Wake> result = com.alibaba.fastjson.JSONObject
										.parseObject(
												jsonObject.toString(),
												new TypeReference<Result<Wake>>() {
												});

								if (result.getCode() == 200) {
									_id = result.getResult().getId();

									btnDel.setEnabled(true);

									simpleAlert("系统提示", "信息已成功保存。");
								} else {
									simpleAlert("系统错误",
											result.getMessage());
								}
							}
						});
				if (authRequest(request)) {
					Netroid.add(request);
				}
			}
		}
	}

	// 查询
	public void query(String id) {
		// Save is re-enabled before loading, so that only a record whose isEnd is 1 ends up with
		// it disabled.
		btnSave.setEnabled(true);

		HashMap<String, String> parms = getLocalInfo("t02");
		parms.put("id", id);
		MapRequest request = new MapRequest("/wake/getById", parms,
				new NetroidListener<JSONObject>((CommonActivity) this) {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						Result<Wake> result = com.alibaba.fastjson.JSONObject
								.parseObject(
										jsonObject.toString(),
										new TypeReference<Result<Wake>>() {
										});

						if (result.getCode() == 200) {
							wake = result.getResult();

							editWakeTitle.setText(wake.getWakeTitle());
							editWakeDesc.setText(wake.getWakeDesc());
							editRemark.setText(wake.getRemark());

							// 判断不同提醒类型赋值
							if ("0".equals(wake.getWakeType())) {
								if (!StringUtil.isEmpty(wake.getWakeTime2())) {
									editTxrq.setText(wake.getWakeTime2()
											.substring(0, 10));
									editTxsj.setText(wake.getWakeTime2()
											.substring(11));
								}

							} else {
								editTxsj.setText(wake.getWakeTime2());
							}

							// When isEnd is 1 the reminder can still be viewed and deleted, but
							// not saved.
							if (wake.getIsEnd() == 1) {
								btnSave.setEnabled(false);
							}
						} else {
							simpleAlert("系统提示", result.getMessage());
						}
					}
				});
		if (authRequest(request)) {
			Netroid.add(request);
		}
	}

	// 关闭
	class ButtonCloseClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			hideKeyBoard();

			NGztxAddActivity.this.finish();
		}
	}

	// 保存
	class ButtonSaveClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			hideKeyBoard();

			// When the system status is negative, saving is gated by /wake/getCount. saveWake runs
			// only if LawFeeConst2._max_id is strictly greater than the returned count; a count
			// equal to the limit already opens the license prompt. Any other status saves
			// directly.
			if (DeviceUtil
					.getSystemStatus(NGztxAddActivity.this.getApplicationContext()) < 0) {

				HashMap<String, String> parms = getLocalInfo("t06");
				MapRequest request = new MapRequest(
						"/wake/getCount",
						parms,
						new NetroidListener<JSONObject>(
								(CommonActivity) NGztxAddActivity.this) {
							@Override
							public void onSuccess(JSONObject jsonObject) {
								Result<Integer> result = com.alibaba.fastjson.JSONObject
										.parseObject(
												jsonObject.toString(),
												new TypeReference<Result<Integer>>() {
												});

								if (result.getCode() == 200) {
									int curCnt = result.getResult();
									if (LawFeeConst2._max_id > curCnt) {
										saveWake();
									} else {
										showBuyLicense();
									}

								} else {
									simpleAlert("系统错误",
											result.getMessage());
								}
							}
						});
				if (authRequest(request)) {
					Netroid.add(request);
				}
			} else {
				saveWake();
			}
		}
	}

	// 删除
	class ButtonDelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			hideKeyBoard();

			// Nothing is sent until the user confirms; the negative button has no listener and
			// only dismisses the dialog.
			AlertDialog.Builder b = new AlertDialog.Builder(NGztxAddActivity.this)
					.setTitle("系统提示")
					.setMessage("请确认是否要删除该提醒？")
					.setIcon(R.drawable.ic_launcher_small)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									HashMap<String, String> parms = getLocalInfo("t05");
									// The current _id goes out as the ids parameter, so only the
									// reminder on screen is deleted.
									parms.put("ids", _id);

									MapRequest request = new MapRequest(
											"/wake/delByIds",
											parms,
											new NetroidListener<JSONObject>(
													(CommonActivity) NGztxAddActivity.this) {
												@Override
												public void onSuccess(
														JSONObject jsonObject) {
													// The response is parsed as Result<CaseLog>, but
													// only its code and message are used.
													Result<CaseLog> result = com.alibaba.fastjson.JSONObject
															.parseObject(
																	jsonObject
																			.toString(),
																	new TypeReference<Result<CaseLog>>() {
																	});

													if (result.getCode() == 200) {
														simpleAlert("系统提示",
																"删除成功");

														// Resetting after a successful delete stops _id from
														// pointing at the removed record.
														reset();
													} else {
														simpleAlert(
																"系统错误",
																result.getMessage());
													}

												}
											});

									if (authRequest(request)) {
										Netroid.add(request);
									}
								}
							}).setNegativeButton("取消", null);
			b.create().show();
		}
	}

}
