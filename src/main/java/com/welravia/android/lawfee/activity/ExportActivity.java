/*
 * Lets the user send exported text either through the Umeng share board or by mail. The two
 * checkboxes act as a pair with exactly one checked, and their listeners enable the mail field
 * only when mail is chosen. On confirm, a mail address is checked and saved, the text is read from
 * _tmp.dat in the export folder, and then either the share board opens or SendMail is called and
 * the screen closes.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.welravia.android.control.um.UMCustomShareListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.SendMail;
import com.welravia.android.lawfee.busi.StringUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * 描述：数据导出
 */
public class ExportActivity extends CommonActivity {

	private String _id;
	private String _typeId;
	/**
	 * Passed unchanged to SendMail as the mail subject, together with _typeId.
	 */
	private String _mailTitle;
	private CheckBox checkBoxJtb;
	private CheckBox checkBoxYj;
	private EditText editMail;
	private Button buttonQd;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_export);

		this.initParm();

		this.bindComponents();

		this.initComponents();

		this.initData();
	}

	private void initParm() {
		Intent intent = getIntent();
		_id = intent.getStringExtra("_id");
		_typeId = intent.getStringExtra("_typeId");
		_mailTitle = intent.getStringExtra("_mailTitle");
	}

	private void bindComponents() {
		editMail = (EditText) this.findViewById(R.id.editMail);

		checkBoxJtb = (CheckBox) this.findViewById(R.id.checkBoxJtb);
		checkBoxJtb.setOnCheckedChangeListener(new CheckBoxJtbOnCheckedChangeListener());

		checkBoxYj = (CheckBox) this.findViewById(R.id.checkBoxYj);
		checkBoxYj.setOnCheckedChangeListener(new CheckBoxYjOnCheckedChangeListener());

		buttonQd = (Button) this.findViewById(R.id.buttonQd);
		buttonQd.setOnClickListener(new ButtonQdClickListener());
	}

	private void initData() {
		// setChecked fires the listeners when the state changes, so these two calls already leave
		// the mail field disabled; the check below sets it again explicitly.
		checkBoxJtb.setChecked(true);
		checkBoxYj.setChecked(false);
		editMail.setText(IniUtils.getPropValue("mail"));
		if (!checkBoxYj.isChecked())
			editMail.setEnabled(false);
		else
			editMail.setEnabled(true);
	}

	@Override
	public void setTitle() {
		_title = "数据导出";
	}

	/**
	 * Reads the export file line by line and joins lines with "\r\n". On any failure it returns
	 * null.
	 */
	private String readData() {
		StringBuffer sBuffer = new StringBuffer();
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(LawFeeConst2._lawData_export + "/_tmp.dat");
			InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

			String readstring;
			while ((readstring = bufferedReader.readLine()) != null) {
				sBuffer.append(readstring);
				sBuffer.append("\r\n");
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (fileInputStream != null) {
				try {
					// Closing the file stream releases the file; the reader wrappers around it
					// hold no other resource.
					fileInputStream.close();
				} catch (Exception ignored) {
				}
			}
		}
		// An empty file gives an empty string, not null, so the caller goes on and exports
		// nothing. Every line, the last one included, ends with "\r\n".
		return sBuffer.toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class ButtonQdClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ExportActivity.this.hideKeyBoard();

			if (checkBoxYj.isChecked()) {
				String mail = editMail.getText().toString();
				// The address needs text before an "@": "a@b" passes, while "@b" (index 0) and
				// "ab" (index -1) are rejected.
				if (StringUtil.isEmpty(mail) || mail.indexOf("@") <= 0) {
					Toast.makeText(ExportActivity.this, "邮箱格式输入错误。", Toast.LENGTH_SHORT).show();
					return;
				}
				// Saved before the export so that initData fills it in next time.
				IniUtils.setPropValue("mail", mail);
			}

			final String text = readData();
			if (text == null) {
				Toast.makeText(ExportActivity.this, "导出数据读取失败。", Toast.LENGTH_SHORT).show();
				return;
			}

			if (checkBoxJtb.isChecked()) {
				new ShareAction(ExportActivity.this)
						.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
								SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
						.addButton("结果复制", "结果复制", "umeng_socialize_copy", "umeng_socialize_copy")
						.setShareboardclickCallback(new ShareBoardlistener() {
							@Override
							public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
								// The custom copy button is recognised by its display word, which
								// must match the text given to addButton. Every other target
								// shares the text through a new ShareAction with
								// UMCustomShareListener as its callback.
								if (snsPlatform.mShowWord.equals("结果复制")) {
									ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
									cmb.setText(text);
									Toast.makeText(ExportActivity.this, "信息已复制到剪贴板中！", Toast.LENGTH_SHORT).show();
								} else {
									UMCustomShareListener umShareListener = new UMCustomShareListener(ExportActivity.this);
									new ShareAction(ExportActivity.this).withText(text).setPlatform(share_media)
											.setCallback(umShareListener).share();
								}
							}
						}).open();
			}

			if (checkBoxYj.isChecked()) {
				SendMail.sendEmail(ExportActivity.this, _typeId, editMail.getText().toString(), _mailTitle, text);
				Toast.makeText(ExportActivity.this, "邮件信息已发出，请到邮箱中查收！", Toast.LENGTH_SHORT).show();
				// Only the mail path closes the screen; the share path leaves it open behind the
				// board.
				finish();
			}
		}
	}

	class CheckBoxYjOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			// Each listener sets the other box to the opposite state, and setChecked notifies only
			// on a real change, so the chain stops. For example, checking Yj unchecks Jtb, whose
			// listener then sets Yj to true; Yj is already true, so nothing more fires.
			if (checkBoxYj.isChecked()) {
				checkBoxJtb.setChecked(false);
				editMail.setEnabled(true);
			} else {
				checkBoxJtb.setChecked(true);
				editMail.setEnabled(false);
			}
		}
	}

	class CheckBoxJtbOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			if (checkBoxJtb.isChecked()) {
				checkBoxYj.setChecked(false);
				editMail.setEnabled(false);
			} else {
				checkBoxYj.setChecked(true);
				editMail.setEnabled(true);
			}
		}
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
