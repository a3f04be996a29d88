/*
 * Uploads locally stored records from four tables (cases, case logs, and the tables behind
 * DbGspcService and DbRsshService) to a server, then reports a result for each table. A button
 * click runs uploadStart, which resets the four status counters and checks the network and login.
 * dataExport then reads each table's rows through queryUpload and serializes them to JSON. The
 * upload moves through a fixed chain, uploadCase to uploadCaseLog to uploadGspc to uploadRssh to
 * uploadFinish. Each step starts from the previous request's success callback, or is skipped
 * straight on when its list is empty. uploadFinish turns the four counters into one summary alert.
 */
package com.welravia.android.lawfee.activity;

import android.content.ContentValues;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.WebView.MyWebViewClient;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.db.DbCaseLogService;
import com.welravia.android.lawfee.db.DbCaseService;
import com.welravia.android.lawfee.db.DbGspcBean;
import com.welravia.android.lawfee.db.DbGspcService;
import com.welravia.android.lawfee.db.DbRsshBean;
import com.welravia.android.lawfee.db.DbRsshService;
import com.welravia.android.lawfee.entity.CaseLog;
import com.welravia.android.lawfee.entity.CaseMain;
import com.welravia.android.lawfee.entity.Gspc;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.entity.Rssh2;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 单机版数据转网络版：上传本地数据<br/>
 */
public class AboutUploadActivity extends CommonActivity {

	// 显示上传说明的控件。
	@Bind(R.id.webView)
	WebView webView;
	@Bind(R.id.buttonUpload)
	Button buttonUpload;

	/**
	 * Database services obtained once in bindComponents; the upload callbacks use them to mark
	 * rows as uploaded.
	 */
	DbCaseService dbCaseService;
	DbCaseLogService dbCaseLogService;
	DbRsshService dbRsshService;
	DbGspcService dbGspcService;

	/**
	 * Filled by dataExport; each upload step reads its list's size to decide whether to skip and
	 * to record how many rows were sent.
	 */
	List<CaseMain> listDbCaseBean = null;
	List<CaseLog> listDbCaseLogBean = null;
	List<Rssh2> listDbRsshBean = null;
	List<Gspc> listDbGspcBean = null;

	int ostype;
	/**
	 * JSON forms of the four lists, each sent as its step's jsonStr parameter.
	 */
	String jsonDbCase;
	String jsonDbCaseLog;
	String jsonDbRssh;
	String jsonDbGspc;
	
	/**
	 * Each counter is -1 after a failed upload, 0 when there was nothing to send, and otherwise
	 * the number of rows sent.
	 */
	int statusCase = 0;
	int statusCaseLog = 0;
	int statusGspc = 0;
	int statusRssh = 0;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_about_upload);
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
		
		dbCaseService    = DbCaseService.getInstance(getApplicationContext());
		dbCaseLogService = DbCaseLogService.getInstance(getApplicationContext());
		dbRsshService    = DbRsshService.getInstance(getApplicationContext());
		dbGspcService    = DbGspcService.getInstance(getApplicationContext());

		buttonUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadStart();
			}
		});

		// 加载上传说明文档
		String frontUrl = LawFeeConst2._frontUrl + "/comm/upload_readme.html";
		WebSettings webs = webView.getSettings();
		webs.setJavaScriptEnabled(false);// 禁用JavaScript
		webView.setWebViewClient(new MyWebViewClient(frontUrl));
		if (frontUrl.startsWith("http://") || frontUrl.startsWith("https://")) {
			webView.loadUrl(frontUrl);
		} else {
			webView.loadUrl("file:///" + frontUrl);
		}
	
	}

	/**
	 * 初始化组件
	 */
	private void initComponents() {

	}

	/**
	 * 初始化数据
	 */
	private void initData() {

	}

	/**
	 * 初始化参数
	 */
	private void initParm() {

	}

	/*
	 * 设置标题，将标题名称写到变量_title
	 * 
	 * @see com.welravia.android.lawfee.activity.CommonActivity#setTitle()
	 */
	@Override
	public void setTitle() {
		_title = "单机版数据转网络版";
	}

	/*
	 * 是否需要菜单。
	 * 
	 * @see com.welravia.android.lawfee.activity.CommonActivity#gotoMainMenuBlock()
	 */
	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	public void resume() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 开始上传：检查网络和登录，导出数据后依次上传。
	 */
	public void uploadStart() {
		
		// The counters are reset here because a step skipped for having no rows never writes its
		// counter, so a value from an earlier run would otherwise show up in the summary.
		statusCase = 0;//-1:error;0:nodata;
		statusCaseLog = 0;//-1:error;0:nodata;
		statusGspc = 0;//-1:error;0:nodata;
		statusRssh = 0;//-1:error;0:nodata;
		
		//检查网络连接处在打开状态。
		if ( !ApkVerUtil.isNetworkConnected(AboutUploadActivity.this) ){
			simpleAlert("网络状态", "无法检测到网络，请打开网络。");
			return;
		}
		// A false result from isLogin(true) ends the run with no further message from this method.
		if ( !isLogin(true) ){
			return;
		}
		
		// dataExport returns true once the four queries and serializations finish, so the chain
		// starts with uploadCase.
		if (dataExport())// exportData的结果是否成功？
			uploadCase();
		else {
			simpleAlert("提示", "数据准备失败");
			return;
		}
	}

	/**
	 * 上传案件。
	 */
	public void uploadCase() {
		// An empty list skips the request and goes straight to the next step, leaving statusCase
		// at 0.
		if (listDbCaseBean.size() == 0) {
			uploadCaseLog();
			return;
		}
		
		// Parameters start from getLocalInfo with this step's tag (b01 here, through b04 for the
		// last table), plus the JSON and its length. len is the string's character count, so a
		// 1200-character JSON gives "1200".
		HashMap<String, String> urlParams = getLocalInfo("b01");
		urlParams.put("jsonStr", jsonDbCase);
		urlParams.put("len", Integer.valueOf(jsonDbCase.length()).toString());

		MapRequest request = new MapRequest("/bak/uploadCase", urlParams,
				new NetroidListener<JSONObject>(AboutUploadActivity.this,"正在上传案件数据...") {
					@Override
					public void onSuccess(JSONObject response) {
						Result result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
								new TypeReference<Result<Object>>() {});
						Integer code = result.getCode();
						// Only a result code of 200 counts as success. Both branches call the next
						// step, so a failure in one table does not stop the later tables from
						// uploading.
						if (code==200) {
							ContentValues value = new ContentValues();
							value.put("upload", "1");
							// The selection '1'=? with argument "1" is true for every row, so
							// every row in the table gets upload set to 1.
							dbCaseService.update(value, "'1'=?", new String[] { "1" });
							statusCase = listDbCaseBean.size();
							uploadCaseLog();
						} else {
							statusCase = -1;//上传失败。
							uploadCaseLog();
						}
						return;
					}
				});
		// The request is queued only when authRequest returns true; otherwise no callback fires
		// and the chain stops at this step without a summary.
		if ( authRequest(request) ){
			Netroid.add(request);
		}
	}

	// 上传案件日志。
	public void uploadCaseLog() {
		
		// Same pattern as uploadCase, using the case-log list, tag b02 and /bak/uploadCaseLog,
		// then continuing to uploadGspc.
		if (listDbCaseLogBean.size() == 0) {
			uploadGspc();
			return;
		}
		
		HashMap<String, String> urlParams = getLocalInfo("b02");
		urlParams.put("jsonStr", jsonDbCaseLog);
		urlParams.put("len", Integer.valueOf(jsonDbCaseLog.length()).toString());

		MapRequest request = new MapRequest("/bak/uploadCaseLog", urlParams,
				new NetroidListener<JSONObject>(AboutUploadActivity.this,"正在上传案件数据...") {
					@Override
					public void onSuccess(JSONObject response) {
						Result result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
								new TypeReference<Result<Object>>() {});
						Integer code = result.getCode();
						if ( code==200) {
							ContentValues value = new ContentValues();
							value.put("upload", "1");
							dbCaseLogService.update(value, "'1'=?", new String[] { "1" });
							statusCaseLog = listDbCaseLogBean.size();
							uploadGspc();
						} else {
							statusCaseLog = -1;//上传失败。
							uploadGspc();
						}
						return;
					}
				});
		if ( authRequest(request) ){
			Netroid.add(request);
		}		
	}

	public void uploadGspc() {
		// Third step: tag b03; it marks the table behind dbGspcService on success and continues to
		// uploadRssh whatever the result.
		if (listDbGspcBean.size() == 0) {
			uploadRssh();
			return;
		}
		
		HashMap<String, String> urlParams = getLocalInfo("b03");
		urlParams.put("jsonStr", jsonDbGspc);
		urlParams.put("len", Integer.valueOf(jsonDbGspc.length()).toString());

		MapRequest request = new MapRequest("/bak/uploadGspc", urlParams,
				new NetroidListener<JSONObject>(AboutUploadActivity.this,"正在上传工伤数据...") {
					@Override
					public void onSuccess(JSONObject response) {
						Result result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
								new TypeReference<Result<Object>>() {});
						Integer code = result.getCode();
						
						if ( code==200 ) {
							ContentValues value = new ContentValues();
							value.put("upload", "1");
							dbGspcService.update(value, "'1'=?",
									new String[] { "1" });
							statusGspc = listDbGspcBean.size();
							uploadRssh();
							

						} else {
							statusGspc = -1;//上传失败。
							uploadRssh();
						}
						return;
					}
				});
		if ( authRequest(request) ){
			Netroid.add(request);
		}		
	}
	
	public void uploadRssh() {
		// Last upload step: on an empty list, or after the reply arrives, control passes to
		// uploadFinish for the summary.
		if (listDbRsshBean.size() == 0) {
			uploadFinish();
			return;
		}
		
		HashMap<String, String> urlParams = getLocalInfo("b04");
		urlParams.put("jsonStr", jsonDbRssh);
		urlParams.put("len", Integer.valueOf(jsonDbRssh.length()).toString());

		MapRequest request = new MapRequest("/bak/uploadRssh", urlParams,
				new NetroidListener<JSONObject>(AboutUploadActivity.this,"正在上传人损数据...") {
					@Override
					public void onSuccess(JSONObject response) {
						Result result = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
								new TypeReference<Result<Object>>() {});
						Integer code = result.getCode();						
						if ( code==200 ) {
							ContentValues value = new ContentValues();
							value.put("upload", "1");
							dbRsshService.update(value, "'1'=?",
									new String[] { "1" });
							statusRssh = listDbRsshBean.size();
							uploadFinish();
						} else {
							statusRssh = -1;
							uploadFinish();
						}
						return;
					}
				});
		if ( authRequest(request) ){
			Netroid.add(request);
		}		
	}	

	/**
	 * Builds one line per table in a fixed order, separated by \r\n. Each counter maps as -1 to a
	 * failure text, 0 to a no-data text, and any other value to a sent count, so with statusCase 3
	 * the first line reads 案件数据:成功上传3条数据.
	 */
	public void uploadFinish() {
			String dataGroup = "";
			String statusCaseA = "";
			switch(statusCase){
				case -1:
					statusCaseA = "上传失败";
					break;
				case 0:
					statusCaseA = "没有数据";
					break;
				default:
					statusCaseA = "成功上传" + statusCase + "条数据"; 
			}
			dataGroup = "案件数据:" + statusCaseA;
			
			String statusCaseLogA = "";
			switch(statusCaseLog){
				case -1:
					statusCaseLogA = "上传失败";
					break;
				case 0:
					statusCaseLogA = "没有数据";
					break;
				default:
					statusCaseLogA = "成功上传" + statusCaseLog + "条数据";
			}
			dataGroup = dataGroup + "\r\n" + "案件日志数据:" + statusCaseLogA;
			
			String statusGspcA = "";
			switch(statusGspc){
				case -1:
					statusGspcA = "上传失败";
					break;
				case 0:
					statusGspcA = "没有数据";
					break;
				default:
					statusGspcA = "成功上传" + statusGspc + "条数据";
			}
			dataGroup = dataGroup + "\r\n" + "工伤数据:" + statusGspcA;
			
			String statusRsshA = "";
			switch(statusRssh){
				case -1:
					statusRsshA = "上传失败";
					break;
				case 0:
					statusRsshA = "没有数据";
					break;
				default:
					statusRsshA = "成功上传" + statusRssh + "条数据";
			}			
			dataGroup = dataGroup + "\r\n" + "人损数据:" + statusRsshA;
			
			simpleAlert("上传数据结果", dataGroup);
	}
	
	/*
	 * 重要步骤:数据导出。
	 */
	public boolean dataExport() {
		
		// The lists are kept in fields so the later asynchronous callbacks can still read their
		// sizes.
		listDbCaseBean = dbCaseService.queryUpload();
		listDbCaseLogBean = dbCaseLogService.queryUpload();
		listDbRsshBean = dbRsshService.queryUpload();
		listDbGspcBean = dbGspcService.queryUpload();

		// fastjson serializes each list to a JSON array string, which becomes that table's jsonStr
		// parameter.
		jsonDbCase = com.alibaba.fastjson.JSONObject.toJSONString(listDbCaseBean);
		jsonDbCaseLog = com.alibaba.fastjson.JSONObject.toJSONString(listDbCaseLogBean);
		jsonDbRssh = com.alibaba.fastjson.JSONObject.toJSONString(listDbRsshBean);
		jsonDbGspc = com.alibaba.fastjson.JSONObject.toJSONString(listDbGspcBean);
		return true;
	}

	/*
	 * 操作系统版本兼容问题。
	 */
	public DbRsshBean osCompatibility(DbRsshBean d) {
		// When ostype equals 2, province, city and sjnf are each raised by one, so province 5
		// becomes 6. For any other ostype the bean comes back unchanged. The bean passed in is
		// changed in place and also returned.
		if (ostype == 2) {
			int i;
			i = d.getProvince();
			i = i + 1;
			d.setProvince(i);
			i = d.getCity();
			i = i + 1;
			d.setCity(i);
			i = d.getSjnf();
			i = i + 1;
			d.setSjnf(i);
		}
		return d;
	}

	/*
	 * 操作系统版本兼容问题。
	 */
	public DbGspcBean osCompatibility(DbGspcBean d) {
		// Applies the same adjustment as the DbRsshBean overload to a DbGspcBean.
		if (ostype == 2) {
			int i;
			i = d.getProvince();
			i = i + 1;
			d.setProvince(i);
			i = d.getCity();
			i = i + 1;
			d.setCity(i);
			i = d.getSjnf();
			i = i + 1;
			d.setSjnf(i);
		}
		return d;
	}
}
