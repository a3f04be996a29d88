/*
 * Edits the log entries of one case, identified by the _ajid extra. initData fetches the case
 * record and its entries over Netroid; the entries fill a timeline list, and tapping one loads it
 * into the form through selectItem. The _id field links the form to the server calls: empty means
 * save inserts a new entry, set means save updates and delete removes that entry. After any
 * successful insert, update or delete, initData reloads everything and reset clears the form.
 * Export writes the entries to a file before opening ExportActivity, and buttonFsdx sends the log
 * text by SMS to the phone number taken from the case record.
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

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.date.DateBinder2;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.SmsUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.entity.CaseLog;
import com.welravia.android.lawfee.entity.CaseMain;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.util.BeanUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NAjrzActivity extends CommonActivity {

	private ListView lvResult;
	private TimeLineAdapter timeLineAdapter;
	private EditText editRq;
	private EditText editAjlog;
	private EditText editAjxz;
	private Button buttonFsdx;
	private Button buttonBc;
	private Button buttonDel;
	private Button buttonReset;
	private Button buttonQk;
	private Button buttonExport;
	private CheckBox checkBoxTx;
	private CheckBox checkBoxYb;
	private CheckBox checkBoxDb;
	private TextView textSelect;
	/**
	 * Case id from the launching intent; when empty, initComponents leaves every edit control
	 * disabled and initData loads nothing.
	 */
	private String _ajid;
	private String _fromId;
	/**
	 * Id of the entry shown in the form. selectItem sets it and reset nulls it. Save uses insert
	 * when it is empty and update when it is set.
	 */
	private String _id;
	/**
	 * Id of an entry to select as soon as the entry list arrives.
	 */
	private String _rzid;
	/**
	 * Filled only by the getByAjid response and null until then; the adapter, selectItem,
	 * resultVisible and writeData all read this field directly.
	 */
	private List<CaseLog> list;
	private CaseMain dbCaseBean = null;
	/**
	 * Phone number from the case record; buttonFsdx sends only when it has exactly 11 characters.
	 */
	private String wtrdh;
	private String wtrxm;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_najrz);
		// initParm must run first because initComponents and initData both branch on _ajid, and
		// bindComponents must set the fields before initComponents touches them.
		this.initParm();
		this.bindComponents();
		this.initComponents();
		this.initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setTitle() {
		this._title = "办案记录/待办计划";
	}

	@Override
	public void resume() {

	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	private void initParm() {
		Intent intent = this.getIntent();
		_ajid = intent.getStringExtra("_ajid");
		_fromId = intent.getStringExtra("_fromId");
		_rzid = intent.getStringExtra("_rzid");
	}

	private void bindComponents() {
		this.lvResult = (ListView) this.findViewById(R.id.lvResult);
		this.lvResult.setOnItemClickListener(new OnResultItemClickListener());
		this.editRq = (EditText) this.findViewById(R.id.editRq);
		// TYPE_NULL stops the soft keyboard from typing into the date field, so the date is set
		// through DateBinder2 or by code.
		this.editRq.setInputType(InputType.TYPE_NULL);
		new DateBinder2(this, editRq);
		this.editAjxz = (EditText) this.findViewById(R.id.editAjxz);
		this.editAjlog = (EditText) this.findViewById(R.id.editAjlog);
		this.textSelect = (TextView) this.findViewById(R.id.textSelect);
		this.textSelect.setOnClickListener(new TextSelectClickListener());
		this.buttonFsdx = (Button) this.findViewById(R.id.buttonFsdx);
		this.buttonFsdx.setOnClickListener(new ButtonFsdxClickListener());
		this.buttonBc = (Button) this.findViewById(R.id.buttonBc);
		this.buttonBc.setOnClickListener(new ButtonAddClickListener());
		this.buttonDel = (Button) this.findViewById(R.id.buttonDel);
		this.buttonDel.setOnClickListener(new ButtonDelClickListener());
		this.buttonReset = (Button) this.findViewById(R.id.buttonReset);
		this.buttonReset.setOnClickListener(new ButtonResetClickListener());
		this.buttonQk = (Button) this.findViewById(R.id.buttonQk);
		this.buttonQk.setOnClickListener(new ButtonQkClickListener());
		this.buttonExport = (Button) this.findViewById(R.id.buttonExport);
		this.buttonExport.setOnClickListener(new ButtonExportClickListener());
		this.checkBoxTx = (CheckBox) this.findViewById(R.id.checkBoxTx);
		this.checkBoxYb = (CheckBox) this.findViewById(R.id.checkBoxYb);
		this.checkBoxYb.setOnCheckedChangeListener(new CheckBoxYbOnCheckedChangeListener());
		this.checkBoxDb = (CheckBox) this.findViewById(R.id.checkBoxDb);
		this.checkBoxDb.setOnCheckedChangeListener(new CheckBoxDbOnCheckedChangeListener());
	}

	public void initComponents() {
		// Every control is disabled first and re-enabled only when a case id is present. buttonDel
		// stays disabled here; only selectItem enables it.
		this.buttonFsdx.setEnabled(false);
		this.buttonBc.setEnabled(false);
		this.buttonDel.setEnabled(false);
		this.buttonReset.setEnabled(false);
		this.buttonQk.setEnabled(false);
		this.buttonExport.setEnabled(false);
		this.editRq.setEnabled(false);
		this.editAjlog.setEnabled(false);
		this.checkBoxTx.setEnabled(false);
		this.checkBoxYb.setEnabled(false);
		this.checkBoxDb.setEnabled(false);

		if (!StringUtil.isEmpty(this._ajid)) {
			this.buttonFsdx.setEnabled(true);
			this.buttonBc.setEnabled(true);
			this.buttonReset.setEnabled(true);
			this.buttonQk.setEnabled(true);
			this.buttonExport.setEnabled(true);
			this.editRq.setEnabled(true);
			this.editAjlog.setEnabled(true);
			this.checkBoxTx.setEnabled(true);
			this.checkBoxYb.setEnabled(true);
			this.checkBoxDb.setEnabled(true);
			// Checking checkBoxDb fires its listener, which clears checkBoxYb and enables
			// checkBoxTx, so a new entry starts in that state.
			this.checkBoxDb.setChecked(true);
		}
	}

	@SuppressWarnings("rawtypes")
	private void initData() {
		if (!StringUtil.isEmpty(this._ajid)) {
			// ////////////////////caseMain///////
			HashMap<String, String> paramsC02 = this.getLocalInfo("c02");
			paramsC02.put("id", this._ajid);
			// The two requests below are not ordered against each other. This callback writes
			// today's date into editRq only while no entry is selected, so a date written by
			// selectItem is kept whichever response arrives last.
			MapRequest requestC02 = new MapRequest("/caseMain/getById", paramsC02, new NetroidListener<JSONObject>(this) {
				@Override
				public void onSuccess(JSONObject response) {
					Result b = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), new TypeReference<Result<CaseMain>>() {
					});
					if (b.getCode() == 200) {
						dbCaseBean = (CaseMain) b.getResult();
						wtrdh = dbCaseBean.getWtrdh();
						wtrxm = dbCaseBean.getWtrxm();
						editAjxz.setText(wtrxm);
						if (StringUtil.isEmpty(_id)) {
							editRq.setText(DateUtil.getCurrDate("yyyy-MM-dd"));
						}
					} else {
						simpleAlert("系统错误", b.getMessage());
					}
				}
			});
			// A request is queued only when authRequest returns true; otherwise nothing is sent
			// and the form keeps its current values.
			if (this.authRequest(requestC02)) {
				Netroid.add(requestC02);
			}

			HashMap<String, String> paramsC30 = this.getLocalInfo("c30");
			paramsC30.put("ajid", this._ajid);
			MapRequest request = new MapRequest("/caseLog/getByAjid", paramsC30, new NetroidListener<JSONObject>(this) {
				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(JSONObject response) {
					Result<List<CaseLog>> b = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), new TypeReference<Result<List<CaseLog>>>() {
					});
					if (b.getCode() == 200) {
						list = b.getResult();
						timeLineAdapter = new TimeLineAdapter(list);
						lvResult.setAdapter(timeLineAdapter);
						resultVisible();
						if (!StringUtil.isEmpty(_rzid)) {
							// The loop does not break, so if several entries share _rzid, the last
							// match ends up selected.
							for (int i = 0; i < list.size(); i++) {
								if (list.get(i).getId().equals(_rzid)) {
									selectItem(i);
								}
							}
						}
					} else {
						simpleAlert("系统错误", b.getMessage());
					}
				}
			});
			if (this.authRequest(request)) {
				Netroid.add(request);
			}
		}
		// Runs right after the requests are queued, not after they finish, so focus moves before
		// any data arrives.
		this.setFocus(this.editAjlog);
	}

	public void resultVisible() {
		// Sizes the ListView so that every row shows at full height: 100 dp converted by
		// DisplayUtil.dip2px, times the entry count. For example, 3 entries with a conversion of
		// 200 px give 600 px.
		this.lvResult.getLayoutParams().height = DisplayUtil.dip2px(this.getApplicationContext(), 100.0F) * list.size();
		RelativeLayout frameAjrzlist = (RelativeLayout) this.findViewById(R.id.frameAjrzlist);
		// An empty list hides the whole frame rather than showing a zero-height list.
		if (list.size() == 0) {
			frameAjrzlist.setVisibility(View.GONE);
		} else {
			frameAjrzlist.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Position i must be valid for list. The setChecked calls below fire the checkbox listeners,
	 * so the Yb/Db pair and checkBoxTx change in step with them.
	 */
	public void selectItem(int i) {
		CaseLog bean = list.get(i);
		if (!StringUtil.isEmpty(bean.getRq())) {
			this.editRq.setText(bean.getRq());
		} else {
			this.editRq.setText("");
		}
		this.editAjlog.setText(bean.getAjlog());
		this._id = bean.getId();

		// Only "1" checks checkBoxYb; any other value checks checkBoxDb. Save writes checkBoxYb
		// back as "1" or "0".
		if (bean.getJrzt().equals("1")) {
			this.checkBoxYb.setChecked(true);
			this.checkBoxDb.setChecked(false);
		} else {
			this.checkBoxYb.setChecked(false);
			this.checkBoxDb.setChecked(true);
		}

		if (bean.getTx().equals("1")) {
			this.checkBoxTx.setChecked(true);
		} else {
			this.checkBoxTx.setChecked(false);
		}
		// Deletion becomes possible only once an entry is loaded, since the delete handler needs
		// _id.
		this.buttonDel.setEnabled(true);
	}

	// Writes all log entries to a temporary file for export
	private void writeData() {
		try {
			// The file sits at a fixed name in the LawFeeConst2 export folder, so each export
			// overwrites the previous one.
			File fExport = new File(LawFeeConst2._lawData_export + "/_tmp.dat");
			if (fExport.exists()) {
				fExport.delete();
			}
			String strSave = "";
			// Each entry adds its date line then its log line, joined by CRLF. Two entries give
			// "rq1\r\najlog1\r\nrq2\r\najlog2". An empty list writes an empty file.
			for (int i = 0; i < list.size(); i++) {
				CaseLog bean = list.get(i);
				if (StringUtil.isEmpty(strSave)) {
					strSave = bean.getRq() + "\r\n" + bean.getAjlog();
				} else {
					strSave = strSave + "\r\n" + bean.getRq();
					strSave = strSave + "\r\n" + bean.getAjlog();
				}
			}
			FileOutputStream fos = new FileOutputStream(new File(LawFeeConst2._lawData_export + "/_tmp.dat"));
			try {
				// getBytes() with no argument encodes with the platform default charset.
				fos.write(strSave.getBytes());
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the form to new-entry mode. Clearing _id makes the next save an insert, and checking
	 * checkBoxDb triggers its listener, which re-enables checkBoxTx.
	 */
	public void reset() {
		this.buttonDel.setEnabled(false);
		this.editRq.setText("");
		this.editAjlog.setText("");
		this.checkBoxDb.setEnabled(true);
		this.checkBoxYb.setEnabled(true);
		this.checkBoxTx.setEnabled(true);
		this.checkBoxDb.setChecked(true);
		this.checkBoxYb.setChecked(false);
		this.checkBoxTx.setChecked(false);
		this._id = null;
	}

	/**
	 * Ignores the list passed to its constructor. Every method reads NAjrzActivity.list, so the
	 * adapter always reflects that field.
	 */
	class TimeLineAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;

		public TimeLineAdapter(List<CaseLog> datas) {
			this.layoutInflater = LayoutInflater.from(NAjrzActivity.this);
		}

		@Override
		public int getCount() {
			return NAjrzActivity.this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return NAjrzActivity.this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are recycled through the tag, so each field set below must be set on every
			// branch, or a reused row would keep the previous row's values.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = this.layoutInflater.inflate(R.layout.ui_najrz_item, null);
				holder.textYear = (TextView) convertView.findViewById(R.id.textYear);
				holder.textMonth = (TextView) convertView.findViewById(R.id.textMonth);
				holder.textDay = (TextView) convertView.findViewById(R.id.textDay);
				holder.textLog = (TextView) convertView.findViewById(R.id.editAjlog);
				// Records each row's original text colors once, when the row is inflated, so a
				// recycled row that was painted red can be restored for entries that are not "0".
				holder.colors = new ColorStateList[] { holder.textYear.getTextColors(), holder.textMonth.getTextColors(), holder.textDay.getTextColors(), holder.textLog.getTextColors() };
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Assumes a yyyy-MM-dd value: characters 0–3 go to the year, 5–6 to the month, and
			// everything from 8 on to the day. A non-empty date shorter than 8 characters would
			// throw.
			if (!StringUtil.isEmpty(NAjrzActivity.this.list.get(position).getRq())) {
				holder.textYear.setText(NAjrzActivity.this.list.get(position).getRq().substring(0, 4));
				holder.textMonth.setText(NAjrzActivity.this.list.get(position).getRq().substring(5, 7));
				holder.textDay.setText(NAjrzActivity.this.list.get(position).getRq().substring(8));
			} else {
				holder.textYear.setText("");
				holder.textMonth.setText("");
				holder.textDay.setText("");
			}
			holder.textLog.setText(NAjrzActivity.this.list.get(position).getAjlog());
			// Entries whose jrzt is "0", the value save writes when checkBoxYb is unchecked, are
			// shown in red.
			if (NAjrzActivity.this.list.get(position).getJrzt().equals("0")) {
				holder.textYear.setTextColor(Color.RED);
				holder.textMonth.setTextColor(Color.RED);
				holder.textDay.setTextColor(Color.RED);
				holder.textLog.setTextColor(Color.RED);
			} else {
				holder.textYear.setTextColor(holder.colors[0]);
				holder.textMonth.setTextColor(holder.colors[1]);
				holder.textDay.setTextColor(holder.colors[2]);
				holder.textLog.setTextColor(holder.colors[3]);
			}
			return convertView;
		}
	}

	static class ViewHolder {
		TextView textYear;
		TextView textMonth;
		TextView textDay;
		TextView textLog;
		ColorStateList[] colors;
	}

	/**
	 * checkBoxDb and checkBoxYb act as a pair: checking one unchecks the other. Unchecking either
	 * does nothing, so both can end up unchecked, and save then sends jrzt "0".
	 */
	class CheckBoxDbOnCheckedChangeListener implements CheckBox.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (NAjrzActivity.this.checkBoxDb.isChecked()) {
				NAjrzActivity.this.checkBoxYb.setChecked(false);
				NAjrzActivity.this.checkBoxTx.setEnabled(true);
			}
		}
	}

	class CheckBoxYbOnCheckedChangeListener implements CheckBox.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (NAjrzActivity.this.checkBoxYb.isChecked()) {
				NAjrzActivity.this.checkBoxDb.setChecked(false);
				// checkBoxTx is disabled and cleared while checkBoxYb is checked, so save sends tx
				// "0" in that state.
				NAjrzActivity.this.checkBoxTx.setEnabled(false);
				NAjrzActivity.this.checkBoxTx.setChecked(false);
			}
		}
	}

	class ButtonExportClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NAjrzActivity.this.hideKeyBoard();
			// The file must be written before ExportActivity starts, since it is the file being
			// exported. The mail title is built from editAjxz, which holds the name from the case
			// record.
			NAjrzActivity.this.writeData();
			Intent intent = new Intent();
			intent.setClass(NAjrzActivity.this, ExportActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_typeId", "11");
			intent.putExtra("_mailTitle", NAjrzActivity.this.editAjxz.getText().toString() + "一案办案记录");
			NAjrzActivity.this.startActivity(intent);
		}
	}

	class ButtonQkClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NAjrzActivity.this.hideKeyBoard();
			// Clears only the date. Save then refuses to proceed until a date is entered again.
			NAjrzActivity.this.editRq.setText("");
		}
	}

	class ButtonResetClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NAjrzActivity.this.hideKeyBoard();
			NAjrzActivity.this.reset();
		}
	}

	class ButtonDelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NAjrzActivity.this.hideKeyBoard();
			// Only the empty check uses this copy. The confirm handler reads _id again when the
			// button is pressed.
			String delid = NAjrzActivity.this._id;
			if (StringUtil.isEmpty(delid)) {
				return;
			}
			new AlertDialog.Builder(NAjrzActivity.this).setTitle("系统").setMessage("请确认是否要删除？").setIcon(R.drawable.ic_launcher_small)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							HashMap<String, String> paramsC33 = NAjrzActivity.this.getLocalInfo("c33");
							paramsC33.put("id", NAjrzActivity.this._id);
							MapRequest request33 = new MapRequest("/caseLog/delByIds", paramsC33, new NetroidListener<JSONObject>(NAjrzActivity.this) {
								@SuppressWarnings("rawtypes")
								@Override
								public void onSuccess(JSONObject response) {
									// The delete reply is parsed with the CaseMain type, but only
									// its code and message are read.
									Result b = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), new TypeReference<Result<CaseMain>>() {
									});
									if (b.getCode() == 200) {
										simpleAlert("系统提示", "案件日志已删除。");
										// initData only queues the reloads, so reset clears _id
										// before their replies arrive. The caseMain reply then
										// writes today's date into the empty form.
										NAjrzActivity.this.initData();
										NAjrzActivity.this.reset();
									} else {
										simpleAlert("系统错误", b.getMessage());
									}
								}
							});
							if (NAjrzActivity.this.authRequest(request33)) {
								Netroid.add(request33);
							}
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create().show();
		}
	}

	class ButtonAddClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NAjrzActivity.this.hideKeyBoard();
			String rq = NAjrzActivity.this.editRq.getText().toString();
			String ajlog = NAjrzActivity.this.editAjlog.getText().toString();
			// Both the date and the log text are required; either one missing shows a toast and
			// sends nothing.
			if (StringUtil.isEmpty(rq)) {
				Toast.makeText(NAjrzActivity.this, "请输入办理日期", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtil.isEmpty(ajlog)) {
				Toast.makeText(NAjrzActivity.this, "请输入日志内容", Toast.LENGTH_SHORT).show();
				return;
			}

			ContentValues cv = new ContentValues();
			cv.put("rq", rq);
			cv.put("ajlog", ajlog);
			cv.put("ajid", NAjrzActivity.this._ajid);
			// Checkbox states are sent as the strings "1" and "0", the same values that selectItem
			// and the adapter compare against.
			cv.put("jrzt", NAjrzActivity.this.checkBoxYb.isChecked() ? "1" : "0");
			cv.put("tx", NAjrzActivity.this.checkBoxTx.isChecked() ? "1" : "0");
			if (StringUtil.isEmpty(NAjrzActivity.this._id)) {
				HashMap<String, String> paramsC31 = NAjrzActivity.this.getLocalInfo("c31");
				MapRequest request31 = new MapRequest("/caseLog/insert", BeanUtils.cv2Map(cv, paramsC31), new NetroidListener<JSONObject>(NAjrzActivity.this) {
					@SuppressWarnings("rawtypes")
					@Override
					public void onSuccess(JSONObject response) {
						Result b = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), new TypeReference<Result<CaseLog>>() {
						});
						if (b.getCode() == 200) {
							simpleAlert("系统提示", "案件日志已保存。");
							NAjrzActivity.this.initData();
							NAjrzActivity.this.reset();
						} else {
							simpleAlert("系统错误", b.getMessage());
						}
					}
				});
				if (NAjrzActivity.this.authRequest(request31)) {
					Netroid.add(request31);
				}
			} else {
				// An update carries the id of the selected entry, while an insert sends no id. The
				// two calls also take their local info under different keys, c31 and c32.
				cv.put("id", NAjrzActivity.this._id);
				HashMap<String, String> paramsC32 = NAjrzActivity.this.getLocalInfo("c32");
				MapRequest request32 = new MapRequest("/caseLog/update", BeanUtils.cv2Map(cv, paramsC32), new NetroidListener<JSONObject>(NAjrzActivity.this) {
					@SuppressWarnings("rawtypes")
					@Override
					public void onSuccess(JSONObject response) {
						Result b = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), new TypeReference<Result<CaseLog>>() {
						});
						if (b.getCode() == 200) {
							simpleAlert("系统提示", "案件日志已保存。");
							NAjrzActivity.this.initData();
							NAjrzActivity.this.reset();
						} else {
							simpleAlert("系统错误", b.getMessage());
						}
					}
				});
				if (NAjrzActivity.this.authRequest(request32)) {
					Netroid.add(request32);
				}
			}
		}
	}

	class ButtonFsdxClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NAjrzActivity.this.hideKeyBoard();
			// wtrdh is set only by the caseMain reply. Until that reply arrives, or when the
			// number is not exactly 11 characters long, only the toast below is shown.
			if (!StringUtil.isEmpty(NAjrzActivity.this.wtrdh) && NAjrzActivity.this.wtrdh.length() == 11) {
				final String desc = NAjrzActivity.this.editAjlog.getText().toString();
				if (StringUtil.isEmpty(desc)) {
					Toast.makeText(NAjrzActivity.this, "请输入案件日志。", Toast.LENGTH_SHORT).show();
					return;
				}

				// The text is read when the button is pressed and kept in desc, so edits made
				// while the dialog is open are not sent.
				new AlertDialog.Builder(NAjrzActivity.this).setTitle("请确认是否发送").setMessage("委托人电话：" + NAjrzActivity.this.wtrdh + ".发送内容:" + desc).setIcon(R.drawable.ic_launcher_small)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SmsUtil.sendSms(NAjrzActivity.this.getContentResolver(), NAjrzActivity.this.wtrdh, desc);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
			} else {
				// 提示
				Toast.makeText(NAjrzActivity.this, "委托人联系电话维护不完整，请在案件信息中维护完整。", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class TextSelectClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NAjrzActivity.this.hideKeyBoard();
			Intent intent = new Intent();
			intent.setClass(NAjrzActivity.this, NAjcxActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_fromId", "NAjrzActivity");
			NAjrzActivity.this.startActivity(intent);
			// This activity finishes after starting NAjcxActivity, so it does not stay underneath
			// in the back stack.
			NAjrzActivity.this.finish();
		}
	}

	class OnResultItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// ListView positions match list indices because the adapter's getItem reads list at
			// the same position.
			NAjrzActivity.this.selectItem(position);
		}
	}
}
