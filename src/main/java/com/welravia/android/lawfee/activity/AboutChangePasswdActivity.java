/*
 * Password-change screen. A button click checks the network and requires both entered passwords to
 * have at least six characters. It then sends the saved user value (Base64-encoded) and both
 * AES-encrypted passwords to the server. The reply is read as a comma-separated status and
 * message. Status 0 stores the new password in shared preferences and reports success, any other
 * status shows the server message, and an empty reply reports a connection failure.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.AESCipher;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.EncryptUtil2;
import com.welravia.android.lawfee.busi.HttpUserUtil;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;
import com.welravia.android.lawfee.busi.StringUtil;

import evdedor.net.common.edittext.SuperEditText;

public class AboutChangePasswdActivity extends CommonActivity{

    @Bind(R.id.seOldPasswd)
    SuperEditText seOldPasswd;

    @Bind(R.id.seNewPasswd)
    SuperEditText seNewPasswd;

    @Bind(R.id.buttonChangePasswd)
    Button buttonChangePasswd;

	@Override
	public void create() {

        // 创建界面
		super.setContentView(R.layout.ui_about_changepasswd);

		initParm();

		// Binding has to follow setContentView and come before initComponents, because the click
		// listener is set on the bound button field.
		bindComponents();

		initComponents();

		initData();
	}
	
	/* Private Methods ******************************************************************************************************************* */

	/*   Bind components */
	private void bindComponents() {

	    ButterKnife.bind(this);
    }
	
	
    /* Initialization */
	private void initComponents() {
		// 修改密码

		buttonChangePasswd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard();
				if (!ApkVerUtil.isNetworkConnected(AboutChangePasswdActivity.this)) {// 没有网络
					Toast.makeText(AboutChangePasswdActivity.this, "没有网络，请打开网络。", Toast.LENGTH_SHORT).show();
					return;
				}
				String oldpwd = seOldPasswd.getText().toString();
				// Input shorter than six characters, such as "abc12", stops here with a toast and
				// nothing is sent.
				if (StringUtil.isEmpty(oldpwd) || oldpwd.length() < 6) {
					Toast.makeText(AboutChangePasswdActivity.this, "请输入6位以上的旧密码。", Toast.LENGTH_SHORT).show();
					return;
				}
                String newpwd = seNewPasswd.getText().toString();
                if (StringUtil.isEmpty(newpwd) || newpwd.length() < 6) {
                    Toast.makeText(AboutChangePasswdActivity.this, "请输入6位以上的新密码。", Toast.LENGTH_SHORT).show();
                    return;
                }

				// An empty string is the default when no user has been saved. The value is
				// Base64-encoded before it is sent.
				String telno = (String) SharedPreferencesUtil.getParam(getApplicationContext(), "net.evdedor.lshbs.user", "");
				String sbtxm = new String(EncryptUtil2.base64Encode(telno.getBytes()));

                // 进行aes加密
                String eoldpwd = AESCipher.aesEncryptString(oldpwd);
                String enewpwd = AESCipher.aesEncryptString(newpwd);

				// The reply is expected as "status,message". Splitting "0,ok" gives "0" at index 0
				// and "ok" at index 1.
				String sRet = HttpUserUtil.changePwd(AboutChangePasswdActivity.this, sbtxm, eoldpwd, enewpwd);
				if (!StringUtil.isEmpty(sRet)) {
					String sData[] = sRet.split(",");
					String sSucc = sData[0];
					String sMess = sData[1];
					if (sSucc.equalsIgnoreCase("0")) {
						// 更新密码
						SharedPreferencesUtil.setParam(getApplicationContext(), "net.evdedor.lshbs.pwd", seNewPasswd.getText().toString());
						simpleAlert("系统提示", "密码修改成功。");
					} else {
						simpleAlert("系统提示", sMess + "。");
					}
				}else{
					simpleAlert("系统提示", "连接服务器失败，请确认本机互联网连接。");	
				}
			}
		});

	}

	private void initData() {
	}
	
	
	private void initParm() {

	}

	@Override
	public void resume() {

	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	public void setTitle() {
		// Sets the inherited _title field to this screen's caption.
		_title = "密码修改";
	}
}
