/*
 * Runs the in-app update screen. A button starts a worker thread that asks the server which data
 * sets and which APK are newer. It then refreshes local fee, statistics and other tables, then
 * config entries, then law titles and texts, and last downloads and offers to install a new APK.
 * The worker writes progress numbers and status text into shared fields and posts DOWNLOAD1 to
 * DOWNLOAD4 messages, so mHandler copies them into four progress bar and label pairs. isRunning
 * blocks back navigation, the main-menu jump and a second start during the data phases; a restore
 * button copies the bundled database asset over the local one.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welravia.android.control.progress.CustomProgress;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.FileUtil;
import com.welravia.android.lawfee.busi.HttpUtil;
import com.welravia.android.lawfee.busi.HttpsUtil;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.RetStatusBean;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.busi.XmlUtil;
import com.welravia.android.lawfee.db.DbServerSearchBean;
import com.welravia.android.lawfee.db.DbServerSearchService;
import com.welravia.android.lawfee.db2.DbGspcbzBean;
import com.welravia.android.lawfee.db2.DbGspcbzService;
import com.welravia.android.lawfee.db2.DbGspccsBean;
import com.welravia.android.lawfee.db2.DbGspccsService;
import com.welravia.android.lawfee.db2.DbIniBean;
import com.welravia.android.lawfee.db2.DbIniService;
import com.welravia.android.lawfee.db2.DbLawsOtherService;
import com.welravia.android.lawfee.db2.DbNFlfgService;
import com.welravia.android.lawfee.db2.DbTjsjareaBean;
import com.welravia.android.lawfee.db2.DbTjsjareaService;
import com.welravia.android.lawfee.db2.DbTjsjcountryBean;
import com.welravia.android.lawfee.db2.DbTjsjcountryService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AboutUpdateActivity extends CommonActivity {

    private final static String TAG = AboutUpdateActivity.class.getSimpleName();
    private ProgressBar progressBar1;
    private ProgressBar progressBar2;
    private ProgressBar progressBar3;
    private ProgressBar progressBar4;
    private TextView textStatus1;
    private TextView textStatus2;
    private TextView textStatus3;
    private TextView textStatus4;
    private Button buttonUpdate;
    private Button buttonRestore;
    /**
     * apkSavePath and apkSaveName are filled in initData and together name the file that
     * downloadApk writes and manualInstallApk opens. apkUrl starts from a string resource, and the
     * worker replaces it with the server-supplied URL before downloading.
     */
    private String apkSavePath = "";
    private String apkSaveName = "";
    private String apkUrl = "";

    /**
     * Status text per phase, set on the worker thread and shown by mHandler: 1 is tables, 2 is
     * config, 3 is the APK, 4 is laws.
     */
    private String status1Alert = "";
    private String status2Alert = "";
    private String status3Alert = "";
    private String status4Alert = "";
    /**
     * Index meanings: 0 update succeeded, 1 no update data, 2 update failed and should be retried,
     * 3 download succeeded, 4 download failed with advice to update from the app market. The data
     * phases use 0 to 2; the APK phase uses 1, 3 and 4.
     */
    private String[] status = {"更新成功！", "无更新数据！", "更新失败，请再更新！", "下载成功！", "下载失败（请到应用市场更新，不影响序列号）"};

    /**
     * Message codes for mHandler, one per progress bar and label pair, in the same phase order as
     * the status fields.
     */
    private static final int DOWNLOAD1 = 1;
    private static final int DOWNLOAD2 = 2;
    private static final int DOWNLOAD3 = 3;
    private static final int DOWNLOAD4 = 4;

    private DbIniService dbIniService;
    private DbGspcbzService dbGspcbzService;
    private DbGspccsService dbGspccsService;
    private DbTjsjareaService dbTjsjareaService;
    private DbTjsjcountryService dbTjsjcountryService;
    private DbLawsOtherService dbLawsOtherService;
    private DbNFlfgService dbNFlfgService;
    private DbServerSearchService dbServerSearchService;

    /**
     * Percentages from 0 to 100, written by the worker thread and read in handleMessage when the
     * matching DOWNLOAD message arrives.
     */
    private int progress1;
    private int progress2;
    private int progress3;
    private int progress4;

    /**
     * Set by the worker only after the server version check succeeds, and cleared before the APK
     * phase. While it is true, the back key, gotoMainMenuBlock and the update button all refuse to
     * proceed.
     */
    private boolean isRunning = false;
    /**
     * Placeholder only. updateThread replaces it with the result of ApkVerUtil.checkAllVer. As
     * read below, [0] is "1" when the check reached the server, [1] is "1" when a new APK exists,
     * [2] is its URL, [4] flags config files, and [5]..[9] and [11] flag the individual tables.
     */
    String[] isUpdate = {"", "", "", "", "", "", "", "", "", ""};
    /**
     * Replaced by ApkVerUtil.checkNFlfgVer in the worker. "1" in [0] makes updateNFlfg fetch law
     * titles, and "1" in [1] makes it fetch law texts.
     */
    String[] isNFlfgUpdate = {"", ""};

    /**
     * Shown by the update button before the worker starts. It is dismissed by the worker at the
     * end, on a failed server check, or by the button itself when a run is already active.
     */
    Dialog customProgress;
    private Hashtable ht1;
    /**
     * Set by getIni to the table of DbIniBean entries to apply; updateIni walks it and treats null
     * as nothing to update.
     */
    private Hashtable ht2;

    private String _fromId;

    @Override
    public void setTitle() {
        this._title = "版本更新";
    }

    @Override
    public void create() {
        // The layout must be set before bindComponents looks up views; initData runs last because
        // it only reads resources and constants.
        super.setContentView(R.layout.ui_about_update);
        initParm();
        bindComponents();
        initComponents();
        initData();
    }

    private void initParm() {
        // getStringExtra gives null when the starting intent carries no such extra.
        _fromId = getIntent().getStringExtra("_fromId");
    }

    private void bindComponents() {
        progressBar1 = findViewById(R.id.progressBar1);
        progressBar2 = findViewById(R.id.progressBar2);
        progressBar3 = findViewById(R.id.progressBar3);
        progressBar4 = findViewById(R.id.progressBar4);
        textStatus1 = findViewById(R.id.textStatus1);
        textStatus2 = findViewById(R.id.textStatus2);
        textStatus3 = findViewById(R.id.textStatus3);
        textStatus4 = findViewById(R.id.textStatus4);
        buttonUpdate = findViewById(R.id.buttonUpdate);
        // Listeners are attached here, so both buttons work only after create has run.
        buttonUpdate.setOnClickListener(new ButtonUpdateClickListener());
        buttonRestore = findViewById(R.id.buttonRestore);
        buttonRestore.setOnClickListener(new ButtonRestoreClickListener());
    }

    private void initComponents() {
        // Every table service is fetched with the application context, not the activity.
        dbIniService = DbIniService.getInstance(getApplicationContext());
        dbGspcbzService = DbGspcbzService.getInstance(getApplicationContext());
        dbGspccsService = DbGspccsService.getInstance(getApplicationContext());
        dbTjsjareaService = DbTjsjareaService.getInstance(getApplicationContext());
        dbTjsjcountryService = DbTjsjcountryService.getInstance(getApplicationContext());
        dbNFlfgService = DbNFlfgService.getInstance(getApplicationContext());
        dbLawsOtherService = DbLawsOtherService.getInstance(getApplicationContext());
        dbServerSearchService = DbServerSearchService.getInstance(getApplicationContext());
    }

    private void initData() {
        // 取得文件保存路径
        apkSavePath = LawFeeConst2._lawData_download;
        apkSaveName = "LawFee.apk";

        // Default APK address; the worker overwrites it with isUpdate[2] whenever the server
        // reports a new APK.
        apkUrl = getResources().getString(R.string.download_url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void reset() {
        // Called on the UI thread just before a new worker starts, so bars and labels from an
        // earlier run do not remain on screen.
        progressBar1.setProgress(0);
        progressBar2.setProgress(0);
        progressBar3.setProgress(0);
        progressBar4.setProgress(0);

        status1Alert = "";
        status2Alert = "";
        status3Alert = "";
        status4Alert = "";

        textStatus1.setText("");
        textStatus2.setText("");
        textStatus3.setText("");
        textStatus4.setText("");
    }

    @Override
    public boolean gotoMainMenuBlock() {
        // Returns true, after a toast, only while isRunning is set. Otherwise it returns false.
        boolean rt = false;
        if (isRunning) {
            Toast.makeText(AboutUpdateActivity.this, "版本更新中，请稍后......", Toast.LENGTH_LONG).show();
            rt = true;
        }
        return rt;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key finishes the screen only when no update is running; the method returns
        // false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRunning) {
                Toast.makeText(AboutUpdateActivity.this, "版本更新中，请稍后......", Toast.LENGTH_LONG).show();
            } else {
                finish();
            }
        }
        return false;
    }

    /*
     * 更新gspcbz、gspccs、统计数据、其他表及服务端查询记录表数据
     *
     * @return 标识（-1：更新异常；0：无更新；1：更新成功）
     */
    public int updateGspcAndTjsj() {
        // Refreshes six data sets in a fixed order, each gated by its flag in isUpdate. The order
        // is gspcbz [5], gspccs [6], area statistics [7], country statistics [8], other laws [9]
        // and the server search records [11]. Bar 1 takes a fixed slice per set: 0–20, 20–40, then
        // jumps to 60, 80, 90 and 100. A skipped set jumps straight to its end value. A server
        // failure on any set except the other-laws set writes status[2] and returns -1 at once, so
        // the later sets are not touched.
        int rt = -1;
        // Becomes 1 as soon as any set gets a successful server answer, even if that answer holds
        // no rows. It decides between 1 and 0 as the final result.
        int updateFlag = 0;

        try {
            // 取得gspcbz表数据
            if ("1".equalsIgnoreCase(isUpdate[5])) {
                // Passing the newest local updtime makes the server return only rows changed after
                // it. Element [0] of the reply is the success flag and element [2] is the list of
                // beans.
                ArrayList gspcbzData = HttpsUtil.getGspcbzByUpdtime(AboutUpdateActivity.this, dbGspcbzService.getMaxUpdtime());
                if ("1".equalsIgnoreCase((String) gspcbzData.get(0))) {
                    ArrayList dbDataList = (ArrayList) gspcbzData.get(2);
                    updateFlag = 1;
                    for (int i = 0; i < dbDataList.size(); i++) {
                        DbGspcbzBean bean = (DbGspcbzBean) dbDataList.get(i);
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("_id", bean.getId());
                        initialValues.put("city", bean.getCity());
                        initialValues.put("pclx", String.valueOf(bean.getPclx()));
                        initialValues.put("scdj", String.valueOf(bean.getScdj()));
                        initialValues.put("xs", String.valueOf(bean.getXs()));
                        initialValues.put("ver", String.valueOf(bean.getVer()));
                        initialValues.put("updtime", bean.getUpdtime());

                        // Each row is written through replace, keyed by its own _id.
                        dbGspcbzService.replace(initialValues, "_id=?", new String[]{String.valueOf(bean.getId())});
                        // 更新进度
                        progress1 = (int) (((float) (i + 1) / (float) dbDataList.size()) * 20);
                        // Slice 0–20 grows per row. Row 10 of 50 gives (10/50)*20 = 4, and the
                        // last row gives 20.
                        mHandler.sendEmptyMessage(DOWNLOAD1);
                    }
                } else {
                    status1Alert = status[2];
                    return -1;
                }
            } else {
                progress1 = 20;
                mHandler.sendEmptyMessage(DOWNLOAD1);
            }

            // 取得gspccs表数据
            if ("1".equalsIgnoreCase(isUpdate[6])) {
                // Same incremental fetch for gspccs, filling the 20–40 slice.
                ArrayList gspccsData = HttpsUtil.getGspccsByUpdtime(AboutUpdateActivity.this, dbGspccsService.getMaxUpdtime());
                if ("1".equalsIgnoreCase((String) gspccsData.get(0))) {
                    ArrayList dbDataList = (ArrayList) gspccsData.get(2);
                    updateFlag = 1;
                    for (int i = 0; i < dbDataList.size(); i++) {
                        DbGspccsBean bean = (DbGspccsBean) dbDataList.get(i);
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("_id", bean.getId());
                        initialValues.put("city", bean.getCity());
                        initialValues.put("pclx", String.valueOf(bean.getPclx()));
                        initialValues.put("gzlx", String.valueOf(bean.getGzlx()));
                        initialValues.put("zyb", bean.getZyb());
                        initialValues.put("nlxz", bean.getNlxz());
                        initialValues.put("ver", String.valueOf(bean.getVer()));
                        initialValues.put("updtime", bean.getUpdtime());

                        dbGspccsService.replace(initialValues, "_id=?", new String[]{String.valueOf(bean.getId())});
                        // 更新进度
                        progress1 = (int) (((float) (i + 1) / (float) dbDataList.size()) * 20) + 20;
                        // The offset of 20 places this table after gspcbz. Row 3 of 4 gives
                        // (3/4)*20 + 20 = 35.
                        mHandler.sendEmptyMessage(DOWNLOAD1);
                    }
                } else {
                    status1Alert = status[2];
                    return -1;
                }
            } else {
                progress1 = 40;
                mHandler.sendEmptyMessage(DOWNLOAD1);
            }

            // 取得统计数据_地区表
            if ("1".equalsIgnoreCase(isUpdate[7])) {
                // The area table has no per-row progress; the bar moves to 60 only after the whole
                // list is written.
                ArrayList tjsjareaData = HttpsUtil.getTjsjAreaByUpdtime(AboutUpdateActivity.this, dbTjsjareaService.getMaxUpdtime());
                if ("1".equalsIgnoreCase((String) tjsjareaData.get(0))) {
                    ArrayList dbDataList = (ArrayList) tjsjareaData.get(2);
                    updateFlag = 1;
                    for (int i = 0; i < dbDataList.size(); i++) {
                        DbTjsjareaBean bean = (DbTjsjareaBean) dbDataList.get(i);
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("_id", bean.getId());
                        initialValues.put("year", bean.getYear());
                        initialValues.put("city", bean.getCity());
                        initialValues.put("czkzpsr", String.valueOf(bean.getCzkzpsr()));
                        initialValues.put("czxfzc", String.valueOf(bean.getCzxfzc()));
                        initialValues.put("nccsr", String.valueOf(bean.getNccsr()));
                        initialValues.put("ncshzc", String.valueOf(bean.getNcshzc()));
                        initialValues.put("nsr", String.valueOf(bean.getNsr()));
                        initialValues.put("ver", String.valueOf(bean.getVer()));
                        initialValues.put("updtime", bean.getUpdtime());

                        dbTjsjareaService.replace(initialValues, "_id=?", new String[]{String.valueOf(bean.getId())});
                    }
                    // 更新进度
                    progress1 = 60;
                    // Reached only when the server flag in element [0] was "1".
                    mHandler.sendEmptyMessage(DOWNLOAD1);
                } else {
                    status1Alert = status[2];
                    return -1;
                }
            } else {
                progress1 = 60;
                mHandler.sendEmptyMessage(DOWNLOAD1);
            }

            // 取得统计数据_国别表
            if ("1".equalsIgnoreCase(isUpdate[8])) {
                // Country statistics follow the same pattern as the area table, ending the bar at
                // 80.
                ArrayList tjsjcountryData = HttpsUtil.getTjsjCountryByUpdtime(AboutUpdateActivity.this, dbTjsjcountryService.getMaxUpdtime());
                if ("1".equalsIgnoreCase((String) tjsjcountryData.get(0))) {
                    ArrayList dbDataList = (ArrayList) tjsjcountryData.get(2);
                    updateFlag = 1;
                    for (int i = 0; i < dbDataList.size(); i++) {
                        DbTjsjcountryBean bean = (DbTjsjcountryBean) dbDataList.get(i);
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("_id", bean.getId());
                        initialValues.put("year", bean.getYear());
                        initialValues.put("rjsr", String.valueOf(bean.getRjsr()));
                        initialValues.put("pjsm", String.valueOf(bean.getPjsm()));
                        initialValues.put("ver", String.valueOf(bean.getVer()));
                        initialValues.put("updtime", bean.getUpdtime());

                        dbTjsjcountryService.replace(initialValues, "_id=?", new String[]{String.valueOf(bean.getId())});
                    }
                    // 更新进度
                    progress1 = 80;
                    mHandler.sendEmptyMessage(DOWNLOAD1);
                } else {
                    status1Alert = status[2];
                    return -1;
                }
            } else {
                progress1 = 80;
                mHandler.sendEmptyMessage(DOWNLOAD1);
            }

            // 取得其他表数据
            if ("1".equalsIgnoreCase(isUpdate[9])) {
                // The other-laws reply is an XML string, not a flagged list. Each sec element
                // holds id, lb1, lb2, desc, ext1, ver and updtime children. No success flag is
                // checked here, so a parse error or a missing child element is handled only by the
                // catch below, which returns -1.
                String lawsOtherResult = HttpsUtil.getLawsOther(AboutUpdateActivity.this, dbLawsOtherService.getLaswOtherUpdtime());

                Document doc = XmlUtil.str2Doc(lawsOtherResult);
                NodeList list = doc.getElementsByTagName("sec");

                for (int i = 0; i < list.getLength(); i++) {
                    Element sec = (Element) list.item(i);
                    Element elementId = (Element) sec.getElementsByTagName("id").item(0);
                    Element elementLb1 = (Element) sec.getElementsByTagName("lb1").item(0);
                    Element elementLb2 = (Element) sec.getElementsByTagName("lb2").item(0);
                    Element elementDesc = (Element) sec.getElementsByTagName("desc").item(0);
                    Element elementExt1 = (Element) sec.getElementsByTagName("ext1").item(0);
                    Element elementVer = (Element) sec.getElementsByTagName("ver").item(0);
                    Element elementUpdtime = (Element) sec.getElementsByTagName("updtime").item(0);

                    String id = elementId.getTextContent();
                    String lb1 = elementLb1.getTextContent();
                    String lb2 = elementLb2.getTextContent();
                    // Only desc is passed through StringUtil.unEscapeXml before storing; the other
                    // fields are stored as read.
                    String desc = StringUtil.unEscapeXml(elementDesc.getTextContent());
                    String ext1 = elementExt1.getTextContent();
                    String ver = elementVer.getTextContent();
                    String updtime = elementUpdtime.getTextContent();

                    ContentValues initialValues = new ContentValues();
                    initialValues.put("_id", id);
                    initialValues.put("lb1", lb1);
                    initialValues.put("lb2", lb2);
                    initialValues.put("desc", desc);
                    initialValues.put("ext1", ext1);
                    initialValues.put("ver", ver);
                    initialValues.put("updtime", updtime);

                    dbLawsOtherService.replace(initialValues, "_id=?", new String[]{id});
                }
                // 更新进度
                progress1 = 90;
                // This set counts as updated once the loop ends, even when the reply held no sec
                // elements.
                mHandler.sendEmptyMessage(DOWNLOAD1);
                updateFlag = 1;
            } else {
                progress1 = 90;
                mHandler.sendEmptyMessage(DOWNLOAD1);
            }

            // 更新服务端查询记录表
            if ("1".equalsIgnoreCase(isUpdate[11])) {
                // A retCode of 0 on a non-null bean means success. The table is then rebuilt
                // rather than merged: the where clause '1'=? with argument "1" matches every row,
                // so all rows are deleted first. After that, each record parsed from the JSON
                // array by fastjson is inserted. An empty or null parse leaves the table empty.
                RetStatusBean bean = HttpUtil.downloadData(AboutUpdateActivity.this, "66", "1", "1");
                if (bean != null && bean.getRetCode() == 0) {
                    dbServerSearchService.delete("'1'=?", new String[]{"1"});
                    List<DbServerSearchBean> dbServerSearchBeans = JSON.parseArray(bean.getRetJson(), DbServerSearchBean.class);
                    if (dbServerSearchBeans != null && dbServerSearchBeans.size() > 0) {
                        for (DbServerSearchBean dbServerSearchBean : dbServerSearchBeans) {
                            ContentValues values = new ContentValues();
                            values.put("record", dbServerSearchBean.getRecord());
                            values.put("times", dbServerSearchBean.getTimes());
                            values.put("rq", dbServerSearchBean.getRq());
                            dbServerSearchService.insert(values);

                        }
                    }

                    // 更新进度
                    progress1 = 100;
                    mHandler.sendEmptyMessage(DOWNLOAD1);
                    updateFlag = 1;
                } else {
                    status1Alert = status[2];
                    return -1;
                }
            } else {
                progress1 = 100;
                mHandler.sendEmptyMessage(DOWNLOAD1);
            }

            // 返回标识成功
            rt = 1;
            // 1 with status[0] when any set was refreshed, 0 with status[1] when every set was
            // skipped. Any exception falls to the catch, leaving rt at -1 with status[2].
            if (updateFlag == 1) {
                status1Alert = status[0];
            } else {
                status1Alert = status[1];
                rt = 0;
            }
        } catch (Exception ex) {
            status1Alert = status[2];
            ex.printStackTrace();
        }
        return rt;
    }

    /*
     * 取得更新配置文件信息（1：更新；0：不更新；-1：更新异常）
     *
     * @return 标识
     */
    public int getIni() {
        // Returns -1 when the server flag in element [0] is not "1", and 0 when the list in
        // element [2] is null or empty. Otherwise it returns 1 and keeps that list's element [1],
        // a Hashtable of config entries, in ht2 for updateIni.
        int rt = -1;
        ArrayList dbDataLst = HttpsUtil.getIniByUpdtime(AboutUpdateActivity.this, dbIniService.getMaxUpdtime());
        if ("1".equalsIgnoreCase((String) dbDataLst.get(0))) {
            ArrayList dbDataList = (ArrayList) dbDataLst.get(2);
            if (dbDataList != null && dbDataList.size() > 0) {
                ht2 = (Hashtable) dbDataList.get(1);// 更新配置文件
                rt = 1;
            } else {
                rt = 0;
            }
        }
        return rt;
    }

    /**
     * 更新配置文件表，以及下载更新配置文件
     *
     * @return 标识（-1：更新异常；0：无更新；1：更新成功）
     */
    private int updateIni() {
        // For each entry in ht2, a path not starting with http: or https: (case-insensitive) is
        // first fetched through HttpsUtil.updateIniData. The entry's row is then written to the
        // config table. A failed fetch returns -1 at once, leaving later entries unapplied.
        // Hashtable key order is unspecified, so entries are processed in no fixed order.
        int flag = -1;
        try {
            if (ht2 != null) {
                Iterator iter = ht2.keySet().iterator();
                // 循环遍历配置数据
                int i = 0;
                // Status and flag are set only after the loop completes; an exception inside it
                // leaves flag at -1 with status[2].
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    DbIniBean tmpBean = (DbIniBean) ht2.get(key);

                    // 下载更新配置文件
                    if (!tmpBean.getPath().toLowerCase().startsWith("http:") && !tmpBean.getPath().toLowerCase().startsWith("https:")) {
                        // Entries whose path is already a web address get only their table row
                        // updated here.
                        if (!HttpsUtil.updateIniData(AboutUpdateActivity.this, tmpBean)) {
                            status2Alert = status[2];
                            return -1;
                        }
                    }
                    // 更新本地环境
                    ContentValues initialValues = new ContentValues();
                    initialValues.put("_id", tmpBean.getId());
                    initialValues.put("csid", tmpBean.getCsid());
                    initialValues.put("ver", String.valueOf(tmpBean.getVer()));
                    initialValues.put("path", tmpBean.getPath());
                    initialValues.put("csbz", tmpBean.getCsbz());
                    initialValues.put("updtime", tmpBean.getUpdtime());

                    dbIniService.replace(initialValues, "_id=?", new String[]{String.valueOf(tmpBean.getId())});

                    // 更新进度
                    i++;
                    // i is incremented before this formula. After the first of four entries, i is
                    // 1 and the bar is set to (2/4)*100 = 50.
                    progress2 = (int) (((float) (i + 1) / (float) ht2.size()) * 100);
                    mHandler.sendEmptyMessage(DOWNLOAD2);
                }
                status2Alert = status[0];
                flag = 1;
            } else {
                status2Alert = status[1];
                flag = 0;
            }
        } catch (Exception ex) {
            status2Alert = status[2];
        }
        return flag;
    }

    /*
     * 更新法规标题及法规内容
     *
     * @return 标识（-1：更新异常；0：无更新；1：更新成功）
     */
    public int updateNFlfg() {
        // This local boolean hides the isUpdate field inside the method. It records whether either
        // law phase ran.
        boolean isUpdate = false;
        int rt = -1;
        try {
            // Titles take the 0–50 half of bar 4 and law texts the 50–100 half.
            if ("1".equalsIgnoreCase(isNFlfgUpdate[0])) {
                String maxVer = dbNFlfgService.getNFlfgTitleVer();
                // getNFlfgTitleVer returns two values joined by a comma, and they are sent as two
                // separate arguments. "a,b" sends "a" and "b". A value with no comma makes index
                // [1] throw, which the catch turns into -1 with status[2].
                String batchFlfgTitle = HttpsUtil.getBatchFlfgTitle(AboutUpdateActivity.this, maxVer.split(",")[0], maxVer.split(",")[1]);

                Document doc = XmlUtil.str2Doc(batchFlfgTitle);
                NodeList list = doc.getElementsByTagName("sec");

                for (int i = 0; i < list.getLength(); i++) {
                    Element sec = (Element) list.item(i);
                    Element elementFgid = (Element) sec.getElementsByTagName("fgid").item(0);
                    Element elementFgtitle = (Element) sec.getElementsByTagName("fgtitle").item(0);
                    Element elementFbbm = (Element) sec.getElementsByTagName("fbbm").item(0);
                    Element elementYxrq = (Element) sec.getElementsByTagName("yxrq").item(0);
                    Element elementYxbz = (Element) sec.getElementsByTagName("yxbz").item(0);
                    Element elementInstime = (Element) sec.getElementsByTagName("instime").item(0);
                    Element elementUpdtime = (Element) sec.getElementsByTagName("updtime").item(0);
                    Element elementSortval = (Element) sec.getElementsByTagName("sortval").item(0);

                    String fgid = elementFgid.getTextContent();
                    String fgtitle = elementFgtitle.getTextContent();
                    String fbbm = elementFbbm.getTextContent();
                    String yxrq = elementYxrq.getTextContent();
                    String yxbz = elementYxbz.getTextContent();
                    String instime = elementInstime.getTextContent();
                    String updtime = elementUpdtime.getTextContent();
                    String sortval = elementSortval.getTextContent();

                    ContentValues initialValues = new ContentValues();
                    initialValues.put("fgid", fgid);
                    initialValues.put("fgtitle", fgtitle);
                    initialValues.put("fbbm", fbbm);
                    initialValues.put("yxrq", yxrq);
                    initialValues.put("yxbz", yxbz);
                    initialValues.put("instime", instime);
                    initialValues.put("updtime", updtime);
                    initialValues.put("sortval", sortval);

                    // Titles are written through replaceFlfgTitle keyed by fgid. The progress set
                    // after each row is not posted inside the loop, so bar 4 moves only when a
                    // later DOWNLOAD4 message arrives. Item 50 of 200 gives (50/200)*50 = 12.
                    dbNFlfgService.replaceFlfgTitle(initialValues, "fgid=?", new String[]{fgid});

                    // 更新进度
                    progress4 = (int) (((float) (i + 1) / (float) list.getLength()) * (float) (50));
                }

                isUpdate = true;
            } else {
                progress4 = 50;
                mHandler.sendEmptyMessage(DOWNLOAD4);
            }
            if ("1".equalsIgnoreCase(isNFlfgUpdate[1])) {
                String maxVer = dbNFlfgService.getNFlfgVer();
                // Law texts are fetched with a single version value, unlike titles.
                String batchFlfg = HttpsUtil.getBatchFlfg(AboutUpdateActivity.this, maxVer);

                Document doc = XmlUtil.str2Doc(batchFlfg);
                NodeList list = doc.getElementsByTagName("sec");

                for (int i = 0; i < list.getLength(); i++) {
                    Element sec = (Element) list.item(i);
                    Element elementFgid = (Element) sec.getElementsByTagName("fgid").item(0);
                    Element elementFgnr = (Element) sec.getElementsByTagName("fgnr").item(0);
                    Element elementUpdtime = (Element) sec.getElementsByTagName("updtime").item(0);

                    String fgid = elementFgid.getTextContent();
                    // The law text is unescaped before storing, as desc is in the other-laws set.
                    String fgnr = StringUtil.unEscapeXml(elementFgnr.getTextContent());
                    String updtime = elementUpdtime.getTextContent();

                    ContentValues initialValues = new ContentValues();
                    initialValues.put("fgid", fgid);
                    initialValues.put("fgnr", fgnr);
                    initialValues.put("updtime", updtime);

                    // Texts go through replaceFlfg keyed by fgid. Progress adds 50 so this half
                    // follows the titles: item 1 of 2 gives (1/2)*50 + 50 = 75.
                    dbNFlfgService.replaceFlfg(initialValues, "fgid=?", new String[]{fgid});

                    // 更新进度
                    progress4 = (int) (((float) (i + 1) / (float) list.getLength()) * (float) (50)) + 50;
                }

                isUpdate = true;
            } else {
                progress4 = 100;
                mHandler.sendEmptyMessage(DOWNLOAD4);
            }
            // 1 with status[0] if either half ran, otherwise 0 with status[1].
            if (isUpdate) {
                status4Alert = status[0];
                rt = 1;
            } else {
                status4Alert = status[1];
                rt = 0;
            }
        } catch (Exception ex) {
            status4Alert = status[2];
            ex.printStackTrace();
        }
        return rt;
    }

    /**
     * 软件更新
     *
     * @return 标识
     */
    private int downloadApk() {
        // Works only when external storage is mounted; otherwise it returns -1 with status[4]. It
        // streams apkUrl in 1024-byte chunks into apkSavePath/apkSaveName, creating the folder
        // with mkdir. It posts DOWNLOAD3 after every read and stops when read returns zero or
        // less. A completed file is kept only if hasSameSignature accepts it; otherwise it is
        // deleted and -1 is returned.
        int flag = -1;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                File file = new File(apkSavePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                File apkFile = new File(apkSavePath, apkSaveName);

                // The returned Uri is not kept. The call still throws IllegalArgumentException
                // when the file lies outside the provider's configured paths, and the catch then
                // fails the download before any bytes are written.
                FileProvider.getUriForFile(getApplicationContext(), "com.welravia.android.lawfee.fileprovider", apkFile);

                FileOutputStream fos = new FileOutputStream(apkFile);
                int count = 0;
                byte[] buf = new byte[1024];
                while (true) {
                    int numread = is.read(buf);

                    count += numread;
                    // 更新进度
                    progress3 = (int) (((float) count / length) * 100);
                    // Percent of the reported content length: 512000 of 1024000 bytes gives 50.
                    mHandler.sendEmptyMessage(DOWNLOAD3);

                    if (numread <= 0) {
                        // 更新成功
                        progress3 = 100;
                        // flag becomes 1 only on this path, so an exception part way through the
                        // stream still returns -1.
                        flag = 1;
                        // 更新进度
                        status3Alert = status[3];
                        mHandler.sendEmptyMessage(DOWNLOAD3);
                        break;
                    }
                    fos.write(buf, 0, numread);
                }
                fos.close();
                is.close();
                // The signature check runs after both streams are closed, so the package manager
                // reads a complete file.
                if (flag == 1 && !hasSameSignature(apkFile)) {
                    apkFile.delete();
                    flag = -1;
                    status3Alert = status[4];
                }
            } else {
                status3Alert = status[4];
            }
        } catch (Exception ex) {
            status3Alert = status[4];
            ex.printStackTrace();
        }
        return flag;
    }

    private boolean hasSameSignature(File apkFile) {
        // Returns false when the archive cannot be parsed or names a different package. Otherwise
        // it needs a non-empty signature array equal, element by element and in order, to the
        // installed package's signatures. A lookup failure for the installed package also returns
        // false.
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 下载线程
    private class updateThread extends Thread {
        /**
         * Runs the whole update off the UI thread in phase order: version check, tables, config,
         * laws, then the APK.
         */
        public void run() {
            // 检测版本标识
            isUpdate = ApkVerUtil.checkAllVer(AboutUpdateActivity.this);
            // [0] not "1" means the server could not be reached. The dialog is dismissed and a
            // toast shown on the UI thread, and the thread returns before isRunning is ever set.
            if (!"1".equalsIgnoreCase(isUpdate[0])) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        customProgress.dismiss();
                        Toast.makeText(AboutUpdateActivity.this, "连接服务器失败，请确认本机互联网连接。", Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }
            isNFlfgUpdate = ApkVerUtil.checkNFlfgVer(AboutUpdateActivity.this);
            isRunning = true;
            // 更新gspcbz、gspccs、统计数据等表
            if (!"1".equalsIgnoreCase(isUpdate[5]) && !"1".equalsIgnoreCase(isUpdate[6]) && !"1".equalsIgnoreCase(isUpdate[7]) &&
                    !"1".equalsIgnoreCase(isUpdate[8]) && !"1".equalsIgnoreCase(isUpdate[9]) && !"1".equalsIgnoreCase(isUpdate[11])) {
                // With every table flag off, bar 1 is filled and labelled "no update data" without
                // calling the server.
                progress1 = 100;
                status1Alert = status[1];
                mHandler.sendEmptyMessage(DOWNLOAD1);
            } else {
                // The return value is not used here; updateGspcAndTjsj has already set
                // status1Alert and progress1.
                updateGspcAndTjsj();
                mHandler.sendEmptyMessage(DOWNLOAD1);
            }

            // 更新配置文件
            if ("1".equalsIgnoreCase(isUpdate[4])) {
                // 判断配置数据是否有更新
                int iniStatus = getIni();
                // A getIni result of 0 is shown as status[0], not as "no update data"; -1 is shown
                // as status[2].
                if (iniStatus == 1) {
                    // 更新配置文件
                    updateIni();
                    // updateIni sets its own status; this message only pushes the final values to
                    // the screen.
                    mHandler.sendEmptyMessage(DOWNLOAD2);
                } else if (iniStatus == 0) {
                    status2Alert = status[0];
                    mHandler.sendEmptyMessage(DOWNLOAD2);
                } else {
                    status2Alert = status[2];
                    mHandler.sendEmptyMessage(DOWNLOAD2);
                }
            } else {
                progress2 = 100;
                status2Alert = status[1];
                mHandler.sendEmptyMessage(DOWNLOAD2);
            }
            // 更新法规标题及法规内容
            if ("1".equalsIgnoreCase(isNFlfgUpdate[0]) || "1".equalsIgnoreCase(isNFlfgUpdate[1])) {
                // updateNFlfg runs if either half is flagged; the message after it shows the final
                // bar and label.
                updateNFlfg();
                mHandler.sendEmptyMessage(DOWNLOAD4);
            } else {
                progress4 = 100;
                status4Alert = status[1];
                mHandler.sendEmptyMessage(DOWNLOAD4);
            }
            // 更新结束
            isRunning = false;

            // 更新软件
            if ("1".equalsIgnoreCase(isUpdate[1])) {
                // The server URL replaces the resource default before downloadApk reads apkUrl.
                // isRunning is already false at this point, so the back key is honoured during the
                // APK download.
                apkUrl = isUpdate[2];
                if (downloadApk() == 1) {
                    status3Alert = status[3];
                    manualInstallApk();
                } else {
                    status3Alert = status[4];
                }
                mHandler.sendEmptyMessage(DOWNLOAD3);
            } else {
                progress3 = 100;
                status3Alert = status[1];
                mHandler.sendEmptyMessage(DOWNLOAD3);
            }

            // 关闭进度提示
            if (customProgress != null) {
                customProgress.dismiss();
            }
        }
    }

    /**
     * Created by a field initializer while the activity is constructed on the main thread. It is
     * therefore bound to that looper, and handleMessage can touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD1:
                    progressBar1.setProgress(progress1);
                    textStatus1.setText(status1Alert);
                    break;
                case DOWNLOAD2:
                    progressBar2.setProgress(progress2);
                    textStatus2.setText(status2Alert);
                    break;
                case DOWNLOAD3:
                    progressBar3.setProgress(progress3);
                    textStatus3.setText(status3Alert);
                    break;
                case DOWNLOAD4:
                    // Each DOWNLOAD4 message clears the global new-version flag, whatever status
                    // it shows.
                    progressBar4.setProgress(progress4);
                    textStatus4.setText(status4Alert);
                    /**
                     * 更新成功之后，告诉应用更新成功提示信息去掉
                     */
                    LawFeeConst2._hasNewVer = false;
                    break;
            }
        }
    };

    // A file URI handed to another app throws from Android 7.0 on, so there the package goes out
    // through the FileProvider, readable by the installer.
    private Uri installerUri(File apkFile) {
        // The authority string must match the one used in downloadApk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(getApplicationContext(), "com.welravia.android.lawfee.fileprovider", apkFile);
        }
        return Uri.fromFile(apkFile);
    }

    /**
     * Same install step as the method below, but it takes the file from the caller and does not
     * check that it exists.
     */
    private void manualInstallApk(final File ApkFile) {
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Intent in = new Intent();
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.setAction(Intent.ACTION_VIEW);
                Uri data = installerUri(ApkFile);
                // The read grant lets the installer open the content URI returned on Android 7.0
                // and later.
                in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                in.setDataAndType(data, "application/vnd.android.package-archive");
                startActivity(in);
            }
        });
    }

    private void manualInstallApk() {
        // Returns quietly when the downloaded file is missing.
        final File apkfile = new File(apkSavePath, apkSaveName);
        if (!apkfile.exists()) {
            return;
        }
        // Called from the worker thread, so the install intent is posted to the main looper before
        // startActivity runs.
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Intent in = new Intent();
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.setAction(Intent.ACTION_VIEW);
                Uri data = installerUri(apkfile);
                in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                in.setDataAndType(data, "application/vnd.android.package-archive");
                startActivity(in);
            }
        });
    }

    class ButtonUpdateClickListener implements Button.OnClickListener {
        /**
         * Without a network connection, only a notice dialog is shown and nothing starts.
         */
        public void onClick(View v) {
            // 隐藏键盘
            hideKeyBoard();
            // 判断网络是否打开
            boolean mNetworkInfo = ApkVerUtil.isNetworkConnected(AboutUpdateActivity.this);
            if (!mNetworkInfo) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AboutUpdateActivity.this);
                builder.setTitle("网络状态");
                builder.setMessage("无法检测到网络，请打开网络。");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                // 创建对话框
                builder.create().show();
                return;
            }

            // 进度条提示
            customProgress = CustomProgress.show(AboutUpdateActivity.this, "App更新中....", false, null);

            // isRunning is set inside the worker only after the version check. While a run is
            // active, the just-shown progress dialog is dismissed and a notice is shown instead.
            if (!isRunning) {
                reset();
                new updateThread().start();
            } else {
                if (customProgress != null) {
                    customProgress.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(AboutUpdateActivity.this);
                builder.setTitle("系统提示");
                builder.setMessage("更新线程已启动，不用重复按更新按钮。");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                // 创建对话框
                builder.create().show();
            }
        }
    }

    class ButtonRestoreClickListener implements Button.OnClickListener {
        public void onClick(View v) {
            // 隐藏键盘
            hideKeyBoard();

            // On confirm, the database asset named LawFeeConst2._db_name2 is copied over the local
            // database file of the same name, replacing downloaded data. The dialog is dismissed
            // only after the copy returns without an IOException.
            AlertDialog.Builder builder = new AlertDialog.Builder(AboutUpdateActivity.this);
            builder.setTitle("数据恢复");
            builder.setMessage("数据恢复会造成原来下载数据丢失，请慎重使用！");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        FileUtil.inputstreamtofile(getApplicationContext().getAssets().open(LawFeeConst2._db_name2),
                                getApplicationContext().getDatabasePath(LawFeeConst2._db_name2));
                        dialog.dismiss();
                    } catch (IOException e) {

                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            // 创建对话框
            builder.create().show();
        }
    }

    /**
     * Nothing is refreshed when the screen resumes.
     */
    @Override
    public void resume() {

    }
}
