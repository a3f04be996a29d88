/*
 * Runs the phone-and-password login screen and opens the register and password-recovery screens.
 * create sets the layout, binds the fields, attaches listeners and then fills in the phone number
 * saved by an earlier successful login. The login button checks the input, encrypts the password,
 * adds the device id and posts the parameters to "/login/appLogin". On success the response
 * handler stores the user, login status, buy-due value and token in shared preferences, then shows
 * a dialog that closes the screen. On failure it resets those values and shows an alert.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.duowan.mobile.netroid.NetroidError;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.AESCipher;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;
import com.welravia.android.lawfee.busi.SimCardInfo2;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.entity.ResultLogin;

import evdedor.net.common.edittext.SuperEditText;

import java.util.HashMap;

import org.json.JSONObject;

public class AboutLoginActivity extends CommonActivity {
	@Bind(R.id.seTelno)
	SuperEditText seTelno;
	@Bind(R.id.sePassword)
	SuperEditText sePassword;
	@Bind(R.id.buttonLogin)
	Button buttonLogin;
	@Bind(R.id.textRegister)
	TextView textRegister;
	@Bind(R.id.textGetPasswd)
	TextView textGetPasswd;

	@Override
	public void create() {
		// Order matters: the layout must exist before binding, and binding must run before
		// initComponents and initData, which use the bound fields.
		super.setContentView(R.layout.ui_about_login);

		initParm();
		bindComponents();
		initComponents();
		initData();
	}

	private void bindComponents() {
		ButterKnife.bind(this);
	}

	private void initComponents() {
		buttonLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard();
				// The checks run in order (network, phone, password); the first that fails shows a
				// toast and returns, so no request is sent.
				if (!ApkVerUtil.isNetworkConnected(AboutLoginActivity.this)) {
					Toast.makeText(AboutLoginActivity.this, "没有网络，请打开网络。", Toast.LENGTH_SHORT).show();
					return;
				}
				String telno = seTelno.getText().toString();
				if (! StringUtil.isPhone(telno)) {
					Toast.makeText(AboutLoginActivity.this, "请输入正确手机号码。", Toast.LENGTH_SHORT).show();
					return;
				}

				String password = sePassword.getText().toString();
				// Length is counted in characters: "12345" is rejected and "123456" passes.
				if (StringUtil.isEmpty(password) || password.length() < 6) {
					Toast.makeText(AboutLoginActivity.this, "请输入6位以上的密码。", Toast.LENGTH_SHORT).show();
					return;
				}
				//密码加密
				password = AESCipher.aesEncryptString(password);
				// setCTelephoneInfo is called before getMeid is read. If meid is empty, a fixed
				// fifteen-character string is sent instead, so the imei parameter is never empty.
				SimCardInfo2 simCardInfo2 = SimCardInfo2.getInstance(getApplicationContext());
				simCardInfo2.setCTelephoneInfo();
				String meid = simCardInfo2.getMeid();

				//设置参数
				HashMap<String, String> data = getLocalInfo("u01");
				data.put("telno", telno);
				data.put("pwd", password);
				data.put("imei", StringUtil.isEmpty(meid) ? "000000000000000" : meid);

				//URL, Map, Listener
				MapRequest mapRequest = new MapRequest("/login/appLogin", data, new NetroidListener<JSONObject>(AboutLoginActivity.this){
					@Override
					public void onSuccess(JSONObject response) {
						// Parses the response again with fastjson into a typed Result so the code
						// and the nested login fields can be read.
						Result<ResultLogin> result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), new TypeReference<Result<ResultLogin>>() {});
						// Only code 200 counts as success; any other code takes the reset branch
						// and shows the server's message.
						if (result.getCode() == 200) {
							// Reads the fields at response time, so the saved password is the
							// field text, not the encrypted value that was sent.
							SharedPreferencesUtil.setParam(getApplicationContext(),"net.evdedor.lshbs.user",seTelno.getText().toString());
							SharedPreferencesUtil.setParam(getApplicationContext(),"net.evdedor.lshbs.pwd",sePassword.getText().toString());
							DeviceUtil.setLoginStatus(getApplicationContext(), "1");
							DeviceUtil.setLoginDate(getApplicationContext(), DateUtil.getCurrDate("yyyy.MM.dd"));
							DeviceUtil.setBuyDue(getApplicationContext(), result.getResult().getBuyDue());
							SharedPreferencesUtil.setParam(getApplicationContext(), "net.evdedor.lshbs.token", result.getResult().getToken());
							// The dialog's button finishes the activity, so the screen stays open
							// until the user confirms.
							showMsg();
						}else{
							// Same reset as in onError, so a rejected login and a network failure
							// leave the same stored state.
							DeviceUtil.setLoginStatus(getApplicationContext(), "-1");
							DeviceUtil.setBuyDue(getApplicationContext(), "1900.01.01");
							SharedPreferencesUtil.setParam(getApplicationContext(), "net.evdedor.lshbs.token", "");
							simpleAlert("系统提示", result.getMessage());
						}
					}

					@Override
					public void onError(NetroidError error) {
						DeviceUtil.setLoginStatus(getApplicationContext(), "-1");
						DeviceUtil.setBuyDue(getApplicationContext(), "1900.01.01");
						SharedPreferencesUtil.setParam(getApplicationContext(), "net.evdedor.lshbs.token", "");
						simpleAlert("系统提示", "连接服务器失败，请确认本机互联网连接。");
					}
				});
				// authRequest receives the request before Netroid.add queues it for sending.
				authRequest(mapRequest, false);
				Netroid.add(mapRequest);
			}
		});

		/** 用户注册 **/
		textRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard();
				Intent intent = new Intent();
				intent.setClass(AboutLoginActivity.this, AboutRegisterActivity.class);
				// REORDER_TO_FRONT brings an existing instance of the target activity forward
				// instead of stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});

		textGetPasswd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard();
				Intent intent = new Intent();
				intent.setClass(AboutLoginActivity.this, AboutGetPasswdActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		// Defaults to an empty string, so the field starts blank when nothing has been saved.
		String alreadyTelno = (String) SharedPreferencesUtil.getParam(getApplicationContext(), "net.evdedor.lshbs.user", "");
		seTelno.setText(alreadyTelno);
	}

	@Override
	public void resume() {
	}

	@Override
	public void setTitle() {
		this._title = "用户登录";
	}
	
	@Override
    public boolean gotoMainMenuBlock() {
        return false;
    }

	private void showMsg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("系统");
		builder.setMessage("登录成功。");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Dismisses the dialog, then finishes this activity, returning to the previous
				// screen.
				finish();
			}
		});
		builder.create().show();
	}

	private void initParm() {}
}
