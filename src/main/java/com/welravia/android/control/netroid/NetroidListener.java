/*
 * Serves as the network listener for requests made from a CommonActivity. It shows a progress
 * dialog before the request runs and dismisses it when the request finishes. On success it shows
 * the server's message as a toast. On error it tells apart four cases: no network, not logged in,
 * expired login, and any other server failure. In the two login cases it offers to open the login
 * screen.
 */
package com.welravia.android.control.netroid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.welravia.android.control.progress.CustomProgress;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.activity.AboutLoginActivity;
import com.welravia.android.lawfee.activity.CommonActivity;
import com.welravia.android.lawfee.busi.ApkVerUtil;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;
import com.welravia.android.lawfee.entity.Result;

public class NetroidListener<T> extends Listener<T> {
	private CommonActivity activity;
	/**
	 * Set in onPreExecute and released in onFinish. It stays null when isShowProgress is false, so
	 * onFinish then has nothing to dismiss.
	 */
	private Dialog customProgress;
	private boolean isShowProgress = true; // 是否显示请求动画
	private String progressText = "网络请求中...."; // 请求动画显示内容

	public NetroidListener(CommonActivity activity) {
		this.activity = activity;
	}

	public NetroidListener(CommonActivity activity, String progressText) {
		this.activity = activity;
		this.progressText = progressText;
	}

	public NetroidListener(CommonActivity activity, boolean isShowProgress) {
		this.activity = activity;
		this.isShowProgress = isShowProgress;
	}

	@Override
	public void onPreExecute() {
		if (isShowProgress) {
			customProgress = CustomProgress.show(activity, progressText, false,
					null);
		}
	}

	@Override
	public void onFinish() {
		if (customProgress != null) {
			customProgress.dismiss();
			// Cleared so that a second onFinish call does not dismiss the same dialog again.
			customProgress = null;
		}
	}

	@Override
	public void onSuccess(T response) {
		// Whatever T is, the response's text form is parsed as a generic Result, and only its
		// message is shown. The result data is not read here.
		Result<Object> jsonC = JSONObject.parseObject(response.toString(),
				new TypeReference<Result<Object>>() {
				});
		Toast.makeText(activity, jsonC.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(NetroidError error) {
		// Checked first, so when there is no network the login checks below are skipped entirely.
		if (!ApkVerUtil.isNetworkConnected(activity)) {
			activity.simpleAlert("提示", "网络连接错误，请确认手机是否能上网。");
		} else {
			String loginDate = DeviceUtil.getLoginDate(activity
					.getApplicationContext()); // 登录终端上运行日期
			String logState = DeviceUtil.getLoginStatus(activity
					.getApplicationContext());
			// Any login status other than "1" counts as not logged in. The return below keeps the
			// date check from opening a second dialog.
			if (!"1".equalsIgnoreCase(logState)) {
				AlertDialog.Builder ad = new AlertDialog.Builder(activity);
				ad.setTitle("请确认").setMessage("该功能需要用户登录联网使用，请先登录。")
						.setIcon(R.drawable.ic_launcher_small)
						.setPositiveButton("确定",
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent();
										intent.setClass(activity,
												AboutLoginActivity.class);
										// REORDER_TO_FRONT brings an existing login activity to
										// the front instead of stacking a new copy on top.
										intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										activity.startActivity(intent);
									}
								})
						.setNegativeButton("取消",
								new android.content.DialogInterface.OnClickListener() {

									// Cancel only closes the dialog. Nothing here retries the
									// request.
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
				return;
			}
			// The expired-login dialog is chosen only when the stored login date string equals
			// today's date formatted as yyyy.MM.dd. Any other stored date falls through to the
			// generic failure alert.
			if (loginDate.equalsIgnoreCase(DateUtil.getCurrDate("yyyy.MM.dd"))) {
				AlertDialog.Builder ad = new AlertDialog.Builder(activity);
				ad.setTitle("请确认").setMessage("登录信息过期，请重新登录。")
						.setIcon(R.drawable.ic_launcher_small)
						.setPositiveButton("确定",
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 清空登录信息
										DeviceUtil
												.setLoginStatus(
														activity.getApplicationContext(),
														"-1");

										DeviceUtil
												.setBuyDue(
														activity.getApplicationContext(),
														"1900.01.01");

										// The stored token is emptied as well, after the status
										// and due-date reset, before the login screen is opened.
										SharedPreferencesUtil.setParam(
												activity.getApplicationContext(),
												"net.evdedor.lshbs.token", "");
										Intent intent = new Intent();
										intent.setClass(activity,
												AboutLoginActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										activity.startActivity(intent);
									}
								})
						.setNegativeButton("取消",
								new android.content.DialogInterface.OnClickListener() {

									// Dismissing the dialog leaves the cleared-nothing state:
									// login status, due date and token are reset only on confirm.
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
			} else {
				// Reached when the user is logged in but the stored login date is not today, and
				// covers every remaining server failure.
				activity.simpleAlert("提示", "连接服务器失败，请确认本机互联网连接。");
			}
		}
	}
}
