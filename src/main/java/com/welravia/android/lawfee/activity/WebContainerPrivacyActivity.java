/*
 * Shows the privacy statement and saves the user's choice in the readme preference through
 * SharedPreferencesUtil. isReaded counts any non-empty stored value as agreement. Agree stores
 * "1", then restarts the app on the first agreement or just closes this page otherwise. Disagree
 * clears the value and finishes every activity in the task. Until the user agrees,
 * gotoMainMenuBlock returns true and onBackPressed ignores Back.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;
import com.welravia.android.lawfee.busi.StringUtil;

/**
 * 隐私说明<br/>
 * 首次打开app时由主菜单显示；同意后记下 net.evdedor.lshbs.readme 并重新进入主菜单
 */
public class WebContainerPrivacyActivity extends CommonActivity {

    private Button buttonAgree;
    private Button buttonDisagree;

    @Override
    public void create() {
        super.setContentView(R.layout.ui_webcontainer_privacy);

        buttonAgree = (Button) findViewById(R.id.buttonAgree);
        buttonDisagree = (Button) findViewById(R.id.buttonDisagree);

        buttonAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before the value is written, because afterwards isReaded would always be
                // true and the first agreement could not be told apart.
                boolean firstRun = !isReaded();
                SharedPreferencesUtil.setParam(getApplicationContext(), "net.evdedor.lshbs.readme", "1");
                if (firstRun) {
                    // 主菜单的启动线程已结束，重新启动app进入主菜单
                    restartApplication();
                } else {
                    finish();
                }
            }
        });

        buttonDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不同意则退出app，下次打开时再显示隐私说明
                SharedPreferencesUtil.setParam(getApplicationContext(), "net.evdedor.lshbs.readme", "");
                finishAffinity();
            }
        });
    }

    private boolean isReaded() {
        String readme = (String) SharedPreferencesUtil.getParam(getApplicationContext(), "net.evdedor.lshbs.readme", "");
        return !StringUtil.isEmpty(readme);
    }

    @Override
    public void setTitle() {
        _title = "隐私说明";
    }

    @Override
    public void resume() {
    }

    /**
     * 尚未同意时不能返回（主菜单还停在启动画面）
     */
    @Override
    public boolean gotoMainMenuBlock() {
        return !isReaded();
    }

    @Override
    public void onBackPressed() {
        if (!gotoMainMenuBlock()) {
            super.onBackPressed();
        }
    }
}
