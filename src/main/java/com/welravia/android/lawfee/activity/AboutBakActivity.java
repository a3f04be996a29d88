/*
 * Backs up the five local tables (cases, case log, Rssh, Gspc, reminders) to a server under an
 * email and password, and restores them from it. Each button checks the input and the network,
 * saves the credentials to the ini file, then runs upload() or download() on a new thread behind a
 * progress dialog. The returned code goes to handler, which shows a toast. The jsonDb* fields and
 * ostype carry data between steps, so all five downloads finish before dataImport empties each
 * table and re-inserts the parsed rows.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welravia.android.control.progress.CustomProgress;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.HttpUtil;
import com.welravia.android.lawfee.busi.HttpsUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.RetStatusBean;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db.DbCaseBean;
import com.welravia.android.lawfee.db.DbCaseLogBean;
import com.welravia.android.lawfee.db.DbCaseLogService;
import com.welravia.android.lawfee.db.DbCaseService;
import com.welravia.android.lawfee.db.DbGspcBean;
import com.welravia.android.lawfee.db.DbGspcService;
import com.welravia.android.lawfee.db.DbRsshBean;
import com.welravia.android.lawfee.db.DbRsshService;
import com.welravia.android.lawfee.db.DbWakeBean;
import com.welravia.android.lawfee.db.DbWakeService;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import evdedor.net.common.edittext.SuperEditText;
import evdedor.net.common.textview.SuperTextView;

import java.util.List;

public class AboutBakActivity extends CommonActivity {

    /**
     * ButterKnife.bind in bindComponents fills these four views; they are null until then, so any
     * code that reads them must run after binding.
     */
    @Bind(R.id.seEmail)
    SuperEditText seEmail;
    @Bind(R.id.sePassword)
    SuperEditText sePassword;
    @Bind(R.id.stUpload)
    SuperTextView stUpload;
    @Bind(R.id.stDownload)
    SuperTextView stDownload;

    /**
     * Shown before each worker thread starts, and dismissed from that thread when it finishes or
     * throws.
     */
    Dialog customProgress;
    /**
     * Shared by both workers; each run assigns a fresh Message before sending it to handler.
     */
    Message msg;

    // 定义要存储的数据
    String jsonDbCase;
    /**
     * Each of these fields, with jsonDbCase, holds one table as a JSON array. dataExport fills
     * them before an upload, and download fills them from the server before dataImport reads them.
     */
    String jsonDbCaseLog;
    String jsonDbRssh;
    String jsonDbGspc;
    String jsonDbWake;
    /**
     * Set by download when it returns -2. handler shows it in place of the generic failure text
     * unless it is empty. download resets it to "" first so a message from an earlier attempt is
     * not shown again.
     */
    String failReason;
    // 下载数据来源的操作系统类型
    int ostype;

    @Override
    //创建页面
    public void create() {
        // The layout must be set before bindComponents so ButterKnife can find the four views, and
        // initComponents must come after binding because it writes into those views.
        super.setContentView(R.layout.ui_about_bak);
        initParm();
        bindComponents();
        initComponents();
        initData();
    }

    private void initParm() {

    }

    private void bindComponents() {
        // Must run before the listeners below are attached, since stDownload and stUpload are null
        // until bound.
        ButterKnife.bind(this);
        // 获取本地数据库服务
        dbCaseService = DbCaseService.getInstance(this.getApplicationContext());
        dbCaseLogService = DbCaseLogService.getInstance(this.getApplicationContext());
        dbRsshService = DbRsshService.getInstance(this.getApplicationContext());
        dbGspcService = DbGspcService.getInstance(this.getApplicationContext());
        dbWakeService = DbWakeService.getInstance(this
                .getApplicationContext());


        // 数据下载
        stDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // checkInput shows its own toast, so a failed check simply returns.
                if (!checkInput()) {
                    return;
                }

                // Without a connection the handler stops before any dialog, credential save or
                // thread; the alert only offers a dismiss button.
                if (!ApkVerUtil.isNetworkConnected(AboutBakActivity.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AboutBakActivity.this);
                    builder.setTitle("网络状态");
                    builder.setMessage("无法检测到网络，请打开网络。");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    return;
                }

                hideKeyBoard();

                // Only download asks for confirmation, because dataImport empties every local
                // table before inserting the downloaded rows; cancelling leaves everything
                // untouched.
                final QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(AboutBakActivity.this);
                messageDialogBuilder
                        .setTitle("提示")
                        .setMessage("数据导入会清空本机的数据，请确认是否要下载？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // Credentials are saved and the thread is started only after the
                                // user confirms.
                                dialog.dismiss();

                                // 提交
                                customProgress = CustomProgress.show(
                                        AboutBakActivity.this, "数据下载中....", false,
                                        null);

                                // 保存到配置文件
                                IniUtils.setPropValue("mail", seEmail.getText().toString().trim());
                                // Both values are stored trimmed and before the thread starts, so
                                // initComponents pre-fills them next time even if the download
                                // fails.
                                IniUtils.setPropValue("pwd", sePassword.getText().toString().trim());

                                // 开启线程进行下载操作
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            // download returns 2 or -2, and that code is passed to
                                            // handler as msg.what so the toast is shown on the
                                            // main thread.
                                            int ret_cd = download();
                                            msg = new Message();
                                            customProgress.dismiss();
                                            msg.what = ret_cd;
                                            handler.sendMessage(msg);
                                        } catch (Exception e) {
                                            // Any exception from download or dataImport lands
                                            // here. The toast is posted through runOnUiThread
                                            // instead of handler, so failReason is not shown on
                                            // this path.
                                            if (customProgress != null) {
                                                customProgress.dismiss();
                                            }
                                            // Toast只能在主线程中显示
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(AboutBakActivity.this, "程序发生错误", Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            });
                                        }
                                    }
                                }.start();
                            }
                        })
                        .create(mCurrentDialogStyle).show();
            }
        });

        // 数据上传
        stUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!checkInput()) {
                    return;
                }

                // Same connectivity gate as download. Upload has no confirmation step because it
                // does not change local data.
                if (!ApkVerUtil.isNetworkConnected(AboutBakActivity.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AboutBakActivity.this);
                    builder.setTitle("网络状态");
                    builder.setMessage("无法检测到网络，请打开网络。");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    return;
                }

                hideKeyBoard();

                // 提交
                customProgress = CustomProgress.show(
                        AboutBakActivity.this, "数据备份中....", false,
                        null);

                // 保存到配置文件
                IniUtils.setPropValue("mail", seEmail.getText().toString().trim());
                IniUtils.setPropValue("pwd", sePassword.getText().toString().trim());

                // 开启线程进行备份操作
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // upload returns 1 or -1, and an exception below is also mapped to -1,
                            // so handler shows the same backup-failure toast in both failure
                            // cases.
                            int ret_cd = upload();
                            msg = new Message();
                            customProgress.dismiss();
                            msg.what = ret_cd;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            if (customProgress != null) {
                                customProgress.dismiss();
                            }
                            handler.sendEmptyMessage(-1);
                        }
                    }
                }.start();

            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {

    }

    /**
     * 从配置文件中读取邮箱和密码
     */
    private void initComponents() {
        // Pre-fills the fields with the credentials saved by the last upload or download attempt.
        String mail = IniUtils.getPropValue("mail");
        String pwd = IniUtils.getPropValue("pwd");

        seEmail.setText(mail);
        sePassword.setText(pwd);
    }

    /**
     * 返回
     */
    @Override
    public boolean gotoMainMenuBlock() {
        return false;
    }

    @Override
    public void resume() {
    }

    @Override
    public void setTitle() {
        this._title = "数据备份和恢复";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * handler信息处理
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // handler is created while the activity is constructed, so it is tied to the main
            // thread's looper and its toasts run there. Codes -1 and 1 come from upload, 2 and -2
            // come from download, and any other value shows nothing.
            switch (msg.what) {
                // 数据备份失败
                case -1: {
                    Toast.makeText(AboutBakActivity.this, "数据备份失败，请联系客服", Toast.LENGTH_SHORT).show();
                    break;
                }
                // 数据备份成功
                case 1: {
                    Toast.makeText(AboutBakActivity.this, "数据备份成功，请及时在新手机上下载数据", Toast.LENGTH_SHORT).show();
                    break;
                }
                // 数据下载成功
                case 2: {
                    Toast.makeText(AboutBakActivity.this, "数据下载成功", Toast.LENGTH_SHORT).show();
                    break;
                }
                // 数据下载失败
                case -2: {
                    // failReason is either the server's retMsg or the import message. A null
                    // response leaves it empty, which falls back to the generic text.
                    if (!StringUtil.isEmpty(failReason)) {
                        Toast.makeText(AboutBakActivity.this, failReason, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AboutBakActivity.this, "数据下载失败，请联系客服", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * 校验输入
     */
    private boolean checkInput() {
        // The email only needs to be non-empty and contain "@", so "a@b" passes. The password
        // needs at least 6 characters, counted on the untrimmed text, while upload and download
        // use the trimmed value.
        String email = seEmail.getText().toString();
        if (StringUtil.isEmpty(email) || !email.contains("@")) {

            Toast.makeText(AboutBakActivity.this, "输入的邮箱地址不合法", Toast.LENGTH_SHORT).show();
            return false;
        }

        String pwd = sePassword.getText().toString();
        if (StringUtil.isEmpty(pwd) || pwd.length() < 6) {

            Toast.makeText(AboutBakActivity.this, "请输入6位以上的密码。", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    //******************数据本地数据库操作开始**************************************************************
    DbCaseService dbCaseService;
    /**
     * These services, together with dbCaseService, are fetched in bindComponents and stay null
     * before it runs; the worker threads use them through dataExport and dataImport.
     */
    DbCaseLogService dbCaseLogService;
    DbRsshService dbRsshService;
    DbGspcService dbGspcService;
    DbWakeService dbWakeService;

    /**
     * 数据备份
     */
    public int upload() {

        String email = seEmail.getText().toString().trim();
        String pwd = sePassword.getText().toString().trim();

        // 用户信息更新
        RetStatusBean retStatus =  HttpUtil.updateUser(AboutBakActivity.this, email, pwd);
        // The user record is updated first; a null response or code -1 returns -1 before anything
        // is exported or sent. Only -1 counts as failure here, so other negative codes continue.
        if(retStatus != null && retStatus.getRetCode() != -1 ){
            // 数据更新
            RetStatusBean retStatus1;

            // 从本地数据库中获取数据
            dataExport();

            // 案件
            retStatus1= HttpUtil.uploadData(AboutBakActivity.this, "52", email, jsonDbCase);
            // Tables are posted in a fixed order, each with its own numeric code. The first null
            // or -1 response returns -1; tables already posted stay uploaded and the rest are not
            // sent.
            if(retStatus1 == null || retStatus1.getRetCode() == -1 ){
                return -1;
            }
            // 案件进度情况
            retStatus1= HttpUtil.uploadData(AboutBakActivity.this, "53", email, jsonDbCaseLog);
            if(retStatus1 == null || retStatus1.getRetCode() == -1 ){
                return -1;

            }
            // Rssh数据
            retStatus1= HttpUtil.uploadData(AboutBakActivity.this, "54", email, jsonDbRssh);
            if(retStatus1 == null || retStatus1.getRetCode() == -1 ){
                return -1;
            }
            // Gspc数据
            retStatus1= HttpUtil.uploadData(AboutBakActivity.this, "55", email, jsonDbGspc);
            if(retStatus1 == null || retStatus1.getRetCode() == -1 ){
                return -1;
            }
            // 提醒信息
            retStatus1= HttpUtil.uploadData(AboutBakActivity.this, "56", email, jsonDbWake);
            if(retStatus1 == null || retStatus1.getRetCode() == -1 ){
                return -1;
            }

        }else{
            return -1;
        }

        // 获取当前时间
        String date = DateUtil.getCurrDate("yyyy.MM.dd HH:mm:ss");
        // Sent only after all five uploads succeed. Its result is not checked, so the method
        // returns 1 even if the mail fails. The body includes the backup time and the trimmed
        // password, which download needs later.
        HttpsUtil.sendMail(AboutBakActivity.this, "90", email, "数据备份成功通知",
                "律师好帮手用户：\r\n    感谢使用律师好帮手软件，您在" + date + "备份软件的数据时，密码设置为："+ pwd+"。\r\n" +
                        "在数据下载时，需要用到该密码。为了保护个人数据，请妥善保存密码。\r\n\r\n\r\ntips：该备份数据请及时下载，我们会定期清除这些数据，谢谢！");

        return 1;
    }

    /**
     * 数据下载
     */
    public int download() {
        failReason = "";
        String email = seEmail.getText().toString().trim();
        String pwd = sePassword.getText().toString().trim();

        // 数据更新
        RetStatusBean retStatus1;

        // 案件
        retStatus1= HttpUtil.downloadData(AboutBakActivity.this, "61", email, pwd);
        // Unlike upload, any negative code counts as failure here. The server's retMsg becomes
        // failReason; for a null response it stays empty and handler falls back to the generic
        // text.
        if(retStatus1 == null || retStatus1.getRetCode() < 0 ){
            failReason = retStatus1 == null ? "" : retStatus1.getRetMsg();
            return -2;
        }
        // Kept in the shared field, not a local, because dataImport reads it only after all five
        // calls succeed.
        jsonDbCase = retStatus1.getRetJson();
        // 案件进度情况
        retStatus1= HttpUtil.downloadData(AboutBakActivity.this, "62", email, pwd);
        if(retStatus1 == null || retStatus1.getRetCode() < 0 ){
            failReason = retStatus1 == null ? "" : retStatus1.getRetMsg();
            return -2;
        }
        jsonDbCaseLog = retStatus1.getRetJson();
        // Rssh数据
        retStatus1= HttpUtil.downloadData(AboutBakActivity.this, "63", email, pwd);
        if(retStatus1 == null || retStatus1.getRetCode() < 0 ){
            failReason = retStatus1 == null ? "" : retStatus1.getRetMsg();
            return -2;
        }
        jsonDbRssh = retStatus1.getRetJson();
        // ostype is read here and then overwritten by the Gspc response below, so osCompatibility
        // uses only the last value. For example, 2 here and 1 from the Gspc call leaves both
        // tables unadjusted.
        ostype = retStatus1.getOstype();
        // Gspc数据
        retStatus1= HttpUtil.downloadData(AboutBakActivity.this, "64", email, pwd);
        if(retStatus1 == null || retStatus1.getRetCode() < 0 ){
            failReason = retStatus1 == null ? "" : retStatus1.getRetMsg();
            return -2;
        }
        jsonDbGspc = retStatus1.getRetJson();
        ostype = retStatus1.getOstype();
        // 提醒信息
        retStatus1= HttpUtil.downloadData(AboutBakActivity.this, "65", email, pwd);
        if(retStatus1 == null || retStatus1.getRetCode() < 0 ){
            failReason = retStatus1 == null ? "" : retStatus1.getRetMsg();
            return -2;
        }
        jsonDbWake = retStatus1.getRetJson();
        // 将获取的数据存储到本地数据库中
        if (!dataImport()) {

            failReason = "数据下载成功，导入失败！";
            return -2;
        }
        // 2 is the code handler maps to the download-success toast.
        return 2;

    }

    /**
     * 从本地的数据表中读取数据并转换为JSON
     */
    public boolean dataExport() {

        // Each table is read in full and serialized as a JSON array of its beans into the jsonDb*
        // fields that upload posts; the method returns true in every case.
        List<DbCaseBean> dbCaseLst = dbCaseService.queryAll();
        List<DbCaseLogBean> dbCaseLogLst = dbCaseLogService.queryAll();
        List<DbRsshBean> dbRsshLst = dbRsshService.queryAll();
        List<DbGspcBean> dbGspcLst = dbGspcService.queryAll();
        List<DbWakeBean> dbWakeLst = dbWakeService.queryAll();

        // 将List<DbCaseBean>转换为JSON文件
        jsonDbCase = JSONObject.toJSONString(dbCaseLst);
        // 将List<DbCaseLogBean>转换为JSON文件
        jsonDbCaseLog = JSONObject.toJSONString(dbCaseLogLst);
        // 将List<DbRsshBean>转换为JSON文件
        jsonDbRssh = JSONObject.toJSONString(dbRsshLst);
        // 将List<DbGspcBean>转换为JSON文件
        jsonDbGspc = JSONObject.toJSONString(dbGspcLst);
        // 将List<DbWakeBean>转换为JSON文件
        jsonDbWake = JSONObject.toJSONString(dbWakeLst);

        return true;
    }

    /**
     * 将数据放到本地数据表中
     */
    public boolean dataImport() {

        // 将JSON文件转换为List<DbCaseBean>
        List<DbCaseBean> dbCaseLst = JSON.parseArray(jsonDbCase, DbCaseBean.class);
        // 将JSON文件转换为List<DbCaseLogBean>
        List<DbCaseLogBean> dbCaseLogLst = JSON.parseArray(jsonDbCaseLog, DbCaseLogBean.class);
        // 将JSON文件转换为List<DbRsshBean>
        List<DbRsshBean> dbRsshLst = JSON.parseArray(jsonDbRssh, DbRsshBean.class);
        // 将JSON文件转换为List<DbGspcBean>
        List<DbGspcBean> dbGspcLst = JSON.parseArray(jsonDbGspc, DbGspcBean.class);
        // 将JSON文件转换为List<DbWakeBean>
        List<DbWakeBean> dbWakeLst = JSON.parseArray(jsonDbWake, DbWakeBean.class);


        // 将List中的数据库数据存入本地数据库
        dbCaseService.delete("'1'=?", new String[]{"1"});
        // All five strings are parsed before any table is touched, so a parse exception leaves
        // local data as it was. The preceding delete uses '1'=? with argument "1", which holds for
        // every row, so each table is emptied before its downloaded rows go in. A null or empty
        // list leaves the table empty.
        if (dbCaseLst != null && dbCaseLst.size() > 0) {
            for (DbCaseBean item : dbCaseLst) {
                saveDbCase(item);
            }
        }

        dbCaseLogService.delete("'1'=?", new String[]{"1"});
        if (dbCaseLogLst != null && dbCaseLogLst.size() > 0) {
            for (DbCaseLogBean item : dbCaseLogLst) {
                saveDbCaseLog(item);
            }
        }

        dbRsshService.delete("'1'=?", new String[]{"1"});
        if (dbRsshLst != null && dbRsshLst.size() > 0) {
            for (DbRsshBean item : dbRsshLst) {
                saveRssh(item);
            }
        }

        dbGspcService.delete("'1'=?", new String[]{"1"});
        if (dbGspcLst != null && dbGspcLst.size() > 0) {
            for (DbGspcBean item : dbGspcLst) {
                saveGspc(item);
            }
        }

        dbWakeService.delete("'1'=?", new String[]{"1"});
        if (dbWakeLst != null && dbWakeLst.size() > 0) {
            for (DbWakeBean item : dbWakeLst) {
                saveWake(item);
            }
        }

        return true;
    }

    /**
     * 将案件数据插入本地数据库
     */
    public boolean saveDbCase(DbCaseBean data) {
        // Copies each bean getter into the column of the same name and inserts one row. delflag is
        // always written as "0" instead of the bean's value, unlike the Rssh, Gspc and reminder
        // rows, which copy getDelflag.
        ContentValues args = new ContentValues();
        args.put("ajid", data.getAjid());
        args.put("delflag", "0");
        args.put("ajlx", data.getAjlx());
        args.put("wtrxm", data.getWtrxm());
        args.put("wtrq", data.getWtrq());
        args.put("wtrdh", data.getWtrdh());
        args.put("wtrlxfs", data.getWtrlxfs());
        args.put("dfdsr", data.getDfdsr());
        args.put("dflxfs", data.getDflxfs());
        args.put("dflsxm", data.getDflsxm());
        args.put("dflslxfs", data.getDflslxfs());
        args.put("lsf", data.getLsf());
        args.put("hhls", data.getHhls());
        args.put("ajjsr", data.getAjjsr());
        args.put("lsah", data.getLsah());
        args.put("larq", data.getLarq());
        args.put("ay", data.getAy());
        args.put("fyah", data.getFyah());
        args.put("ssf", data.getSsf());
        args.put("bqf", data.getBqf());
        args.put("fym", data.getFym());
        args.put("ktrq", data.getKtrq());
        args.put("ktrqtx", data.getKtrqtx());
        args.put("ktsj", data.getKtsj());
        args.put("fg", data.getFg());
        args.put("fglxfs", data.getFglxfs());
        args.put("sjy", data.getSjy());
        args.put("sjylxfs", data.getSjylxfs());
        args.put("pjjy", data.getPjjy());
        args.put("bz", data.getBz());
        args.put("xyr", data.getXyr());
        args.put("sxzm", data.getSxzm());
        args.put("jlrq", data.getJlrq());
        args.put("dbrq", data.getDbrq());
        args.put("jbmj", data.getJbmj());
        args.put("jbmjlxfs", data.getJbmjlxfs());
        args.put("yjjcyrq", data.getYjjcyrq());
        args.put("jbjcg", data.getJbjcg());
        args.put("jcglxfs", data.getJcglxfs());
        args.put("gwdw", data.getGwdw());
        args.put("gwdwlxr", data.getGwdwlxr());
        args.put("gwdwlxrdh", data.getGwdwlxrdh());
        args.put("gwdwlxrlxfs", data.getGwdwlxrlxfs());
        args.put("gwksrq", data.getGwksrq());
        args.put("gwjsrq", data.getGwjsrq());
        args.put("gwf", data.getGwf());

        args.put("dsrxm", data.getDsrxm());
        args.put("dsrlxfs", data.getDsrlxfs());
        args.put("sqbqrq", data.getSqbqrq());
        args.put("sqbqqx", data.getSqbqqx());
        args.put("sqbqtx", data.getSqbqtx());
        args.put("szbqrq", data.getSzbqrq());
        args.put("szbqqx", data.getSzbqqx());
        args.put("szbqtx", data.getSzbqtx());
        args.put("jzrq", data.getJzrq());
        args.put("jzqx", data.getJzqx());
        args.put("jztx", data.getJztx());
        args.put("ajzt", data.getAjzt());

        // The insert result is not checked, so the method returns true for every row.
        dbCaseService.insert(args);
        return true;
    }

    /**
     * 将案件进度数据插入本地数据库
     */
    public boolean saveDbCaseLog(DbCaseLogBean data) {
        ContentValues args = new ContentValues();
        // ajid is copied unchanged, as in saveDbCase and saveWake, so rows restored together keep
        // matching ajid values.
        args.put("ajid", data.getAjid());
        args.put("rq", data.getRq());
        args.put("jrzt", data.getJrzt());
        args.put("tx", data.getTx());
        args.put("ajlog", data.getAjlog());

        dbCaseLogService.insert(args);
        return true;
    }

    /**
     * 将Rssh数据插入本地数据库
     */
    public boolean saveRssh(DbRsshBean data) {
        // 操作系统适配
        data = osCompatibility(data);

        // osCompatibility adjusts the bean before its values are copied, so the adjusted province,
        // city and sjnf are what get inserted; each column takes the getter of the same name.
        ContentValues args = new ContentValues();
        args.put("xm", data.getXm());
        args.put("hjlx", data.getHjlx());
        args.put("ylfyze", data.getYlfyze());
        args.put("szygz", data.getSzygz());
        args.put("szngz", data.getSzngz());
        args.put("wgzts", data.getWgzts());
        args.put("hgrgz", data.getHgrgz());
        args.put("hgrgz2", data.getHgrgz2());
        args.put("mthsf", data.getMthsf());
        args.put("mtyyf", data.getMtyyf());
        args.put("jtf", data.getJtf());
        args.put("zsf", data.getZsf());
        args.put("scdj", data.getScdj());
        args.put("szln", data.getSzln());
        args.put("czkzpsr", data.getCzkzpsr());
        args.put("czxfzc", data.getCzxfzc());
        args.put("nccsr", data.getNccsr());
        args.put("ncshzc", data.getNcshzc());
        args.put("mjjspc", data.getMjjspc());
        args.put("bfyrnl1", data.getBfyrnl1());
        args.put("bfyrrs1", data.getBfyrrs1());
        args.put("bfyrnl2", data.getBfyrnl2());
        args.put("bfyrrs2", data.getBfyrrs2());
        args.put("bfyrnl3", data.getBfyrnl3());
        args.put("bfyrrs3", data.getBfyrrs3());
        args.put("bfyrnl4", data.getBfyrnl4());
        args.put("bfyrrs4", data.getBfyrrs4());
        args.put("bfyrnl5", data.getBfyrnl5());
        args.put("bfyrrs5", data.getBfyrrs5());
        args.put("cjfzyjf", data.getCjfzyjf());
        args.put("ccssf", data.getCcssf());
        args.put("qtfy", data.getQtfy());
        args.put("hxzlf", data.getHxzlf());
        args.put("zrf", data.getZrf());
        args.put("kff", data.getKff());
        args.put("szf", data.getSzf());
        args.put("ze", data.getZe());
        args.put("scxs", data.getScxs());
        args.put("scdjxz", data.getScdjxz());
        args.put("gzxz", data.getGzxz());
        args.put("province", data.getProvince());
        args.put("city", data.getCity());
        args.put("sjnf", data.getSjnf());
        args.put("delflag", data.getDelflag());

        dbRsshService.insert(args);
        return true;
    }

    /**
     * 将Gspc数据插入本地数据库
     */
    public boolean saveGspc(DbGspcBean data) {
        // 操作系统适配
        data = osCompatibility(data);
        // Same pattern as saveRssh: osCompatibility adjusts province, city and sjnf before the
        // columns are filled.
        ContentValues args = new ContentValues();
        args.put("shr", data.getShr());
        args.put("shrq", data.getShrq());
        args.put("province", data.getProvince());
        args.put("city", data.getCity());
        args.put("xb", data.getXb());
        args.put("ngzbz", data.getNgzbz());
        args.put("shrgz", data.getShrgz());
        args.put("csrq", data.getCsrq());
        args.put("tglxts", data.getTglxts());
        args.put("hldj", data.getHldj());
        args.put("scdj", data.getScdj());
        args.put("zyb", data.getZyb());
        args.put("ylf", data.getYlf());
        args.put("hsbzf", data.getHsbzf());
        args.put("jtf", data.getJtf());
        args.put("ssf", data.getSsf());
        args.put("kfzlf", data.getKfzlf());
        args.put("hlf", data.getHlf());
        args.put("fzqjf", data.getFzqjf());
        args.put("sjnf", data.getSjnf());
        args.put("kzpsr", data.getKzpsr());
        args.put("pjsm", data.getPjsm());
        args.put("ddpjgz", data.getDdpjgz());
        args.put("jdf", data.getJdf());
        args.put("ze", data.getZe());
        args.put("delflag", data.getDelflag());

        dbGspcService.insert(args);
        return true;
    }

    /**
     * 将提醒数据插入本地数据库
     */
    public boolean saveWake(DbWakeBean data) {
        // No osCompatibility step here; only Rssh and Gspc rows are adjusted for the source
        // ostype.
        ContentValues args = new ContentValues();
        args.put("sjmc", data.getSjmc());
        args.put("sjbz", data.getSjbz());
        args.put("txrq", data.getTxrq());
        args.put("txsj", data.getTxsj());
        args.put("lstx", data.getLstx());
        args.put("lstxzt", data.getLstxzt());
        args.put("dxtx", data.getDxtx());
        args.put("dxtxzt", data.getDxtxzt());
        args.put("yjtx", data.getYjtx());
        args.put("yjtxzt", data.getYjtxzt());
        args.put("delflag", data.getDelflag());
        args.put("lstxcs", data.getLstxcs());
        args.put("txlb", data.getTxlb());
        args.put("ajid", data.getAjid());

        dbWakeService.insert(args);
        return true;
    }

    //***************数据本地数据库操作结束*******************************************************************

    //***************操作系统适配Begin************************************************

    /**
     * RSSH操作系统适配
     */
    public DbRsshBean osCompatibility(DbRsshBean data) {
        // When ostype from the last download response equals 2, province, city and sjnf are each
        // raised by one on the bean itself, so province 0 becomes 1. Any other value leaves the
        // bean unchanged. The same bean is returned in both cases.
        if (ostype == 2) {
            data.setProvince(data.getProvince() + 1);
            data.setCity(data.getCity() + 1);
            data.setSjnf(data.getSjnf() + 1);
        }

        return data;
    }

    /**
     * Gspc操作系统适配
     */
    public DbGspcBean osCompatibility(DbGspcBean data) {
        // Same rule as the Rssh overload, applied to the Gspc bean's province, city and sjnf.
        if (ostype == 2) {
            data.setProvince(data.getProvince() + 1);
            data.setCity(data.getCity() + 1);
            data.setSjnf(data.getSjnf() + 1);
        }

        return data;
    }
    //***************操作系统适配End************************************************

    public boolean dataDownload() {
        return true;
    }

    public boolean dataUpload() {
        return true;
    }
}
