/*
 * Password-recovery screen. initData fills the phone field with the user saved in shared
 * preferences. The button sends the Base64-encoded number to the server after the network and
 * phone-format checks pass. A reply of "0,x" reports that the password was mailed to x. Any other
 * status, or an empty reply, sets the login status to "-1" and shows the server message or a
 * connection-failure alert.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.EncryptUtil2;
import com.welravia.android.lawfee.busi.HttpUserUtil;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;
import com.welravia.android.lawfee.busi.StringUtil;

import evdedor.net.common.edittext.SuperEditText;

// 找回密码
public class AboutGetPasswdActivity extends CommonActivity{

    @Bind(R.id.seTelno)
    SuperEditText seTelno;

    @Bind(R.id.buttonGet)
    Button buttonGet;

	@Override
	public void create() {
        // 创建界面
		super.setContentView(R.layout.ui_about_getpasswd);

		initParm();

        bindComponents();

        initComponents();

		// initData runs after binding because it writes into seTelno, which is still null before
		// ButterKnife.bind.
		initData();
	}

    /* Private Methods ***************************************************************************************************************** */

    /* Bind components*/
    private void bindComponents() {
        ButterKnife.bind(this);
    }

    /* Initialization */
	private void initComponents() {

        // 取回密码
        buttonGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                if (!ApkVerUtil.isNetworkConnected(AboutGetPasswdActivity.this)) {//没有网络
                    Toast.makeText(AboutGetPasswdActivity.this, "没有网络，请打开网络。", Toast.LENGTH_SHORT).show();
                    return;
                }

                String telno = seTelno.getText().toString();
                // StringUtil.isPhone decides whether the number is valid; on failure a toast is
                // shown and no request is made.
                if(!StringUtil.isPhone(telno)) {
                    Toast.makeText(AboutGetPasswdActivity.this, "请输入正确手机号码。", Toast.LENGTH_SHORT).show();
                    return;
                }

                String sbtxm = new String(EncryptUtil2.base64Encode(telno.getBytes()));
                String sRet = HttpUserUtil.getPwd(AboutGetPasswdActivity.this, sbtxm);
                if (!StringUtil.isEmpty(sRet)) {
                    // The reply is parsed as "status,message". On success, the message part is the
                    // mail address shown in the alert.
                    String sData[] = sRet.split(",");
                    String sSucc = sData[0];
                    String sMess = sData[1];
                    if (sSucc.equalsIgnoreCase("0")) {
                        simpleAlert("系统提示", "系统已将密码发送到您的邮箱：" + sMess + ",请前往邮箱查看。");
                    } else {
                        // A failed lookup resets the stored login status to "-1" through
                        // DeviceUtil before the alert is shown.
                        DeviceUtil.setLoginStatus(getApplicationContext(), "-1");
                        simpleAlert("系统提示", sMess + "。");
                    }
                }else{
                    DeviceUtil.setLoginStatus(getApplicationContext(), "-1");
                    simpleAlert("系统提示", "连接服务器失败，请确认本机互联网连接。");
                }
            }
        });
    }


    /* Load Data */
	private void initData() {

        // get user
        String telno = (String)SharedPreferencesUtil.getParam(getApplicationContext(), "net.evdedor.lshbs.user", "");
        seTelno.setText(telno);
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
		_title = "找回密码";
	}
}
