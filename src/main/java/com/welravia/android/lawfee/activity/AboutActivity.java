/*
 * Shows the user-centre screen: activation status and due date, login state, device identifiers
 * and versions, with buttons whose action depends on whether the user is logged in. create sets
 * the layout, binds the views, attaches the click listeners and then fills the views through
 * initData. resume calls initData again so that stored state changed elsewhere appears on return.
 * initData is the only place that relabels button1 and button2, and their click handlers read that
 * label back to choose an action, so the text set there and the text compared must match. Logout
 * and account deletion both reset the same stored values through DeviceUtil and
 * SharedPreferencesUtil.
 */
package com.welravia.android.lawfee.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.AESCipher;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.EncryptUtil2;
import com.welravia.android.lawfee.busi.HttpUserUtil;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;
import com.welravia.android.lawfee.busi.SimCardInfo2;
import com.welravia.android.lawfee.busi.StringUtil;

import evdedor.net.common.textview.SuperTextView;

public class AboutActivity extends CommonActivity {
	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}
	
	@Override
	public void create() {
		// The layout must come first, because binding looks views up in it. Listeners need the
		// bound fields, and initData needs both.
		super.setContentView(R.layout.ui_about);
		requestPermission(0);
		
		initParm();
		bindComponents();
		initComponents();
		initData();
	}
	
	@Override
	public void setTitle() {
		_title = "用户中心";
	}
	
	@Override
	public void resume() {
		// Redraws every label each time the screen comes back, so changes to the stored login
		// state or due date show up.
		initData();
	}
	
	//region View相关

	@Bind(R.id.stStatus)
	SuperTextView stStatus;
	@Bind(R.id.stUser)
	SuperTextView stUser;
	@Bind(R.id.stDeviceId)
	SuperTextView stDeviceId;
	@Bind(R.id.stDue)
	SuperTextView stDue;
	@Bind(R.id.stVer)
	SuperTextView stVer;
	@Bind(R.id.stPrivacy)
	SuperTextView stPrivacy;
	@Bind(R.id.stAndroidVer)
	SuperTextView stAndroidVer;
	/**
	 * The text of button1 and button2 is set in initData and read back by their click handlers.
	 */
	@Bind(R.id.button1)
	Button button1;
	@Bind(R.id.button2)
	Button button2;
	@Bind(R.id.buttonOldRegister)
	Button buttonOldRegister;
	@Bind(R.id.buttonDelUer)
	Button buttonDelUer;

	private void bindComponents(){
		// Fills every @Bind field through the view binder for this class; any later use of the
		// fields depends on this having run.
		ButterKnife.bind(this);
	}

	private void initComponents() {
		button1.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard();

				// When logged out, initData labels this button 注册 and it opens registration; when
				// logged in, the label is 修改密码 and the click opens the password-change screen.
				if("注册".equalsIgnoreCase(button1.getText().toString())){
					Intent intent = new Intent();
					intent.setClass(AboutActivity.this, AboutRegisterActivity.class);
					// This flag brings an existing instance of the target activity to the front
					// instead of stacking a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(AboutActivity.this, AboutChangePasswdActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}
			}
		});
		button2.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				hideKeyBoard();
				
				if("登录".equalsIgnoreCase(button2.getText().toString())){
					Intent intent = new Intent();
					intent.setClass(AboutActivity.this, AboutLoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}else{
					// Logout is purely local: the status becomes -1, the due date is set to a
					// fixed past value, and the password and token are emptied, while the saved
					// user name is kept. initData then redraws the screen as logged out.
					DeviceUtil.setLoginStatus(getApplicationContext(), "-1");
					DeviceUtil.setBuyDue(getApplicationContext(), "1900.01.01");
					SharedPreferencesUtil.setParam(getApplicationContext(), "net.evdedor.lshbs.pwd", "");
					SharedPreferencesUtil.setParam(getApplicationContext(), "net.evdedor.lshbs.token", "");
					initData();
				}
			}
		});
		buttonOldRegister.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				hideKeyBoard();

				Intent intent = new Intent();
				intent.setClass(AboutActivity.this, AboutBuyActivity2.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});
		buttonDelUer.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				hideKeyBoard();

				String user =  (String) SharedPreferencesUtil.getParam(
						getApplicationContext(), "net.evdedor.lshbs.user", "");
				String password = (String) SharedPreferencesUtil.getParam(
						getApplicationContext(), "net.evdedor.lshbs.pwd", "");
				// The user name is Base64-encoded and the password AES-encrypted before sending;
				// getBytes uses the platform's default charset.
				String encodeUser = new String(EncryptUtil2.base64Encode(user.getBytes()));
				String encodePassword = AESCipher.aesEncryptString(password);
				// An empty reply is treated as a connection failure. Otherwise the reply is
				// expected to be code and message separated by one comma.
				String s = HttpUserUtil.delUser(AboutActivity.this, encodeUser, encodePassword);
				if(!StringUtil.isEmpty(s)){
					// For example, 0,ok succeeds, 1,xyz shows xyz, and 0,a,b splits into three
					// parts and is reported as a server error.
					String arr[] = s.split(",");
					if(arr.length!=2){
						Toast.makeText(AboutActivity.this, "服务器返回错误。", Toast.LENGTH_SHORT).show();
						return;
					}
					String code = arr[0];
					String msg = arr[1];
					// Code 0 triggers the same local reset as logout; any other code shows the
					// server's message.
					if(code.equalsIgnoreCase("0")){
						Toast.makeText(AboutActivity.this, "用户注销成功。", Toast.LENGTH_SHORT).show();
						
						DeviceUtil.setLoginStatus(getApplicationContext(), "-1");
						DeviceUtil.setBuyDue(getApplicationContext(), "1900.01.01");
						SharedPreferencesUtil.setParam(getApplicationContext(), "net.evdedor.lshbs.pwd", "");
						SharedPreferencesUtil.setParam(getApplicationContext(), "net.evdedor.lshbs.token", "");
						initData();
					}else{
						Toast.makeText(AboutActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(AboutActivity.this, "连接服务器失败，请确认本机互联网连接。", Toast.LENGTH_SHORT).show();
				}
			}
		});
		stPrivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard();

				Intent intent = new Intent();
				intent.setClass(AboutActivity.this, WebContainerPrivacyActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});
		stUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//没登录状态可以点击，且提示登录
				if(!DeviceUtil.getLoginStatus(getApplicationContext()).equalsIgnoreCase("1")){

					Intent intent = new Intent();
					intent.setClass(AboutActivity.this, AboutLoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		//设备状态及到期
		String dateDue = DeviceUtil.getBuyDue(getApplicationContext());
		// The mapping is -1 not activated, 0 trial, 1 device activation (the due field shows
		// long-term instead of the stored date) and 2 user activation. Any other value leaves both
		// fields with their previous text.
		switch(DeviceUtil.getSystemStatus(getApplicationContext())){
			case -1:
				stStatus.setRightBottomString("未激活");
				stDue.setRightBottomString(dateDue);
				break;
			case 0:
				stStatus.setRightBottomString("试用期");
				stDue.setRightBottomString(dateDue);
				break;
			case 1:
				stStatus.setRightBottomString("设备激活");
				stDue.setRightBottomString("本设备长期");
				break;
			case 2:
				stStatus.setRightBottomString("用户激活");
				stDue.setRightBottomString(dateDue);
				break;
			default:
				break;
		}

		//用户及登录状态
		String user =  (String) SharedPreferencesUtil.getParam(
				getApplicationContext(), "net.evdedor.lshbs.user", "");
		// Only the string 1, compared ignoring case, counts as logged in; logout and deletion
		// store -1.
		if(DeviceUtil.getLoginStatus(getApplicationContext()).equalsIgnoreCase("1")){
			stUser.setRightBottomString(user);
			button1.setText("修改密码");
			button2.setText("退出");
			
			// The delete button is shown only while logged in, because deletion sends the stored
			// credentials.
			buttonDelUer.setVisibility(View.VISIBLE);
		}
		else{
			stUser.setRightBottomString("未登录");
			button1.setText("注册");
			button2.setText("登录");
			
			buttonDelUer.setVisibility(View.GONE);
		}
		
		//设备信息
		SimCardInfo2 simCardInfo = SimCardInfo2.getInstance(this);
		// Called on the shared instance before its MEID and SIM1 IMEI getters are read.
		simCardInfo.setCTelephoneInfo();
		stDeviceId.setRightTopString(simCardInfo.getMeid());
		stDeviceId.setRightBottomString(simCardInfo.getImeiSIM1());
	
		//版本信息
		stVer.setRightBottomString(getApplicationContext().getResources().getString(R.string.app_version));
		// Shows the release name string of the device's Android version.
		stAndroidVer.setRightBottomString(Build.VERSION.RELEASE);
	}
	
	//endregion
	
	//region 工具方法
	private void initParm() {
	}
	//endregion
}
