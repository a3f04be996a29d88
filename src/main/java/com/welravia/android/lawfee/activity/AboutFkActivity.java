/*
 * Feedback screen. A click checks the network and requires at least ten characters of trimmed
 * feedback, then may mail it with the contact text in the subject. It thanks the user and disables
 * the submit button for 60 seconds. A background thread counts down once per second, decrementing
 * the shared curTimes field and posting message 0 so the handler shows the remaining seconds on
 * the button. After the loop it posts message 1, which re-enables the button and restores its
 * label. onDestroy interrupts that thread and clears pending handler messages.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.SendMail;
import com.welravia.android.lawfee.busi.StringUtil;

// 意见反馈
public class AboutFkActivity extends CommonActivity {

    // View
    private EditText editFknr;
    private EditText editLxfs;
    private Button buttonFk;

    /**
     * Created without a Looper argument, this handler binds to the thread that builds the
     * activity, so the button changes below run on that thread. Message what 0 refreshes the
     * countdown label and what 1 ends the countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                buttonFk.setText("提交(" + curTimes + ")");
            }

            if (msg.what == 1) {
                buttonFk.setEnabled(true);
                buttonFk.setText("提交");
            }
        }
    };

    /**
     * Seconds left in the countdown. It is set to 60 on the click, decremented by the counting
     * thread and read by the handler.
     */
    private int curTimes;

    /**
     * Holds the most recent countdown thread so onDestroy can interrupt it.
     */
    private Thread countThread;

    @Override
    public void create() {
        // 创建界面
        super.setContentView(R.layout.ui_about_fk);
        initParm();

        bindComponents();

        initComponents();

        initData();
    }

    @Override
    protected void onDestroy() {
        if (countThread != null) {
            // Interrupting makes the thread's sleep throw InterruptedException. The run method
            // then returns without posting message 1.
            countThread.interrupt();
        }
        // A null token removes every pending callback and message for this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /*     Bind Components */
    private void bindComponents() {
        editLxfs = (EditText) findViewById(R.id.editLxfs);
        editFknr = (EditText) findViewById(R.id.editFknr);

        buttonFk = (Button) findViewById(R.id.buttonFk);
        buttonFk.setOnClickListener(new ButtonFkClickListener());
    }

    private void initComponents() {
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
        _title = "信息反馈";
    }

    /* Business Methods ********************************************************************************************************* */
    class ButtonFkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            hideKeyBoard();

            if (!ApkVerUtil.isNetworkConnected(AboutFkActivity.this)) {// 没有网络
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(AboutFkActivity.this);
                alertBuilder.setTitle("网络状态");
                alertBuilder.setMessage("无法检测到网络，请打开网络。");
                alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                alertBuilder.create().show();
                return;
            }

            String fknr = editFknr.getText().toString().trim();
            String lxfs = editLxfs.getText().toString();
            // The text is trimmed first, so spaces around "short" leave five characters and the
            // input is rejected. The contact field is neither trimmed nor checked.
            if (StringUtil.isEmpty(fknr) || fknr.length() < 10) {
                Toast.makeText(AboutFkActivity.this, "请提交有效的反馈信息，谢谢！", Toast.LENGTH_SHORT).show();
                return;
            } else {

                // 发送邮件
                int nTest = IniUtils.getFkTimes();
                if (nTest < 3) {
                    SendMail.sendEmail(AboutFkActivity.this, "0", "feedback@mail.example", "信息反馈  联系人:" + lxfs, fknr);
                }

                // Tips
                Toast.makeText(AboutFkActivity.this, "感谢你的反馈！", Toast.LENGTH_SHORT).show();

                // 失效按钮60秒
                buttonFk.setEnabled(false);

                // 倒计时
                curTimes = 60;
                countThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Sixty one-second sleeps. After the first, curTimes drops from 60 to 59
                        // and the label reads 提交(59). After the last, it reaches 0 and message 1
                        // restores the plain label.
                        for (int i = 60; i > 0; i--) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                return;
                            }

                            curTimes--;
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }

                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                });
                countThread.start();
            }
        }
    }
}
