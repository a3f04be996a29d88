/*
 * Registers a new user account from a form with a phone number, an email and a password. create
 * sets the layout and binds the fields, then attaches a click handler that validates the input,
 * encodes it and sends it through HttpUserUtil.register. The reply is read as a comma-separated
 * code and message. On code 0 the phone number and password are saved in shared preferences, and
 * the login status, date and due date are set before a confirmation dialog closes the screen. On
 * any other code, or an empty reply, the login status is set to -1 and an alert is shown.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.AESCipher;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.EncryptUtil2;
import com.welravia.android.lawfee.busi.HttpUserUtil;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;
import com.welravia.android.lawfee.busi.StringUtil;

import evdedor.net.common.edittext.SuperEditText;

/**
 * 用户注册<br/>
 */
public class AboutRegisterActivity extends CommonActivity {

	@Bind(R.id.seTelno)
	SuperEditText seTelno;
	@Bind(R.id.seEmail)
	SuperEditText seEmail;
	@Bind(R.id.sePassword)
	SuperEditText sePassword;
	@Bind(R.id.buttonRegister)
	Button buttonRegister;

	@Override
	public void create() {
		// The layout must be set before bindComponents, because binding looks the views up in it,
		// and binding must come before initComponents, which uses buttonRegister.
		super.setContentView(R.layout.ui_about_register);
		initParm();
		bindComponents();
		initComponents();
		initData();
	}

	/**
	 * 绑定标识列表
	 */
	private void bindComponents() {
		ButterKnife.bind(this);
	}

	/**
	 * 初始化组件
	 */
	private void initComponents() {
		//设置监听器
		buttonRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in the order network, phone, email, password, and the first failure
				// shows a short toast and ends the click.
				hideKeyBoard();
				if (!ApkVerUtil.isNetworkConnected(AboutRegisterActivity.this)) {
					Toast.makeText(AboutRegisterActivity.this, "没有网络，请打开网络。", Toast.LENGTH_SHORT).show();
					return;
				}
				String telno = seTelno.getText().toString();
				if (!StringUtil.isPhone(telno)) {
					Toast.makeText(AboutRegisterActivity.this, "请输入正确手机号码。", Toast.LENGTH_SHORT).show();
					return;
				}
				
				String email = seEmail.getText().toString();
				if (!StringUtil.isEmail3(email)) {
					Toast.makeText(AboutRegisterActivity.this, "请输入正确邮箱。", Toast.LENGTH_SHORT).show();
					return;
				}
				
				String pwd = sePassword.getText().toString();
				// A password needs at least six characters: "abc12" is rejected and "abc123"
				// passes.
				if (StringUtil.isEmpty(pwd) || (pwd.length()<6) ) {
					Toast.makeText(AboutRegisterActivity.this, "请输入6位以上的密码。", Toast.LENGTH_SHORT).show();
					return;
				}	
				
				// Phone and email are sent Base64-encoded from their platform-default-charset
				// bytes, while the password goes through AESCipher instead.
				String pstrTelno = new String(EncryptUtil2.base64Encode(telno.getBytes()));
				String pstrEmail = new String(EncryptUtil2.base64Encode(email.getBytes()));
				String pstrPwd = AESCipher.aesEncryptString(pwd);				
				
				String result = HttpUserUtil.register(AboutRegisterActivity.this, pstrTelno, pstrEmail, pstrPwd);
				if (!StringUtil.isEmpty(result)) {
					// For a reply "0,done", fields is ["0", "done"], so the code is "0" and the
					// registration counts as successful.
					String[] fields = result.split(",");
					String rst_code = fields[0];//第一个字段是返回码，0表示成功。
					String rst_msg = fields[1];//第二个字段是说明。
					// On success the values saved to preferences are read again from the input
					// fields, so they are the plain texts, not the encoded forms sent to the
					// server.
					if ( rst_code.equalsIgnoreCase("0") ){
						
						//将用户名和密码保存到当前设备。
						SharedPreferencesUtil.setParam(getApplicationContext(),   "net.evdedor.lshbs.user",     seTelno.getText().toString() );
						SharedPreferencesUtil.setParam(getApplicationContext(),   "net.evdedor.lshbs.pwd",       sePassword.getText().toString() );
						
						DeviceUtil.setLoginStatus(getApplicationContext(), "1");//成功激活用户。
						DeviceUtil.setLoginDate(getApplicationContext(), DateUtil.getCurrDate("yyyy.MM.dd"));//记录使用日期。	
						DeviceUtil.setBuyDue(getApplicationContext(), "1900.01.01");//设置使用期限。						                                                            
						showMsg();//提示信息。
					}else{						
						DeviceUtil.setLoginStatus(getApplicationContext(), "-1");//登录状态置为失败。
						simpleAlert("系统提示", rst_msg + "。");
					}
				}else{
					// An empty reply is treated as a failed connection rather than a refusal from
					// the server.
					DeviceUtil.setLoginStatus(getApplicationContext(), "-1");//登录状态置为失败。
					simpleAlert("系统提示", "连接服务器失败，请确认本机互联网连接。");
				}
			}
		});
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
	}
	
	/**
	 * 初始化参数
	 */
	private void initParm(){
	}	
	
	/*
	 * 设置标题，将标题名称写到变量_title
	 * @see com.welravia.android.lawfee.activity.CommonActivity#setTitle()
	 */
	@Override
	public void setTitle(){
		_title = "用户注册";
	}	
	
	/*
	 * 是否需要菜单。
	 * @see com.welravia.android.lawfee.activity.CommonActivity#gotoMainMenuBlock()
	 */
	@Override
	public boolean gotoMainMenuBlock(){
		return false;
	}
	
	@Override
	public void resume(){
	}
	
    //弹出提示信息。
    private void showMsg(){
		//发出提示信息。
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("系统提示");
	    builder.setMessage("注册成功并自动登录。" );
	    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	
	        	dialog.dismiss();
	        	// finish runs only after the user taps the button, so the screen stays open until
	        	// the success message is acknowledged.
	        	finish();
	            
	        }
	    });
	    builder.create().show();
    }
    
}
