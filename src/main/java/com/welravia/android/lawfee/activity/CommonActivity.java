/*
 * Abstract base screen that the app's activities extend. It supplies a common header, sharing,
 * runtime permissions, login checks and helper dialogs. onCreate registers the activity with
 * ScreenManager and then calls the subclass hooks create() and setTitle(). Only if the layout set
 * by those hooks contains ui_com_head does it wire the title, the back button and a pop menu whose
 * three items map by position to openCac, openYm and exit. requestPermission and
 * onRequestPermissionsResult are paired through the request codes 0, 1 and 2. authRequest and
 * isLogin share one login test: a token stored in shared preferences plus a login status of "1"
 * from DeviceUtil. Both share overloads rebuild the shared mShareAction and mShareListener fields
 * on every call.
 */
package com.welravia.android.lawfee.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.mobile.netroid.Request;
import com.welravia.android.control.popmenu.PopMenu;
import com.welravia.android.control.screenmanage.ScreenManager;
import com.welravia.android.control.um.UMCustomShareListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.LawFeeUtil2;
import com.welravia.android.lawfee.busi.PlatformUtil;
import com.welravia.android.lawfee.busi.SendMail;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;
import com.welravia.android.lawfee.busi.SimCardInfo2;
import com.welravia.android.lawfee.busi.StringUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class CommonActivity extends Activity
{
    //标题文字
    protected String                   _title             = "";
    /**
     * Created only in setTitleImage, so it stays null on screens whose layout has no ui_com_head
     * header; the header listeners that use it are attached only in that case.
     */
    protected PopMenu                  popMenu;
    /**
     * Both share fields are overwritten by every openYm call; the board callbacks read
     * mShareListener when a platform is tapped, not when the board is built.
     */
    private ShareAction                mShareAction;
    private UMShareListener            mShareListener;
    /**
     * Passed to QMUI create() by the share and license dialogs; showCaseMove passes
     * R.style.QMUI_Dialog directly instead of this field.
     */
    protected int                      mCurrentDialogStyle = R.style.QMUI_Dialog;        //设置对话框样式

    /**
     * 设置页面头标题
     * 
     * @param view
     * @param title
     */
    public void setTitle(View view, String title)
    {
        // Looks up the title inside the given view rather than the activity's own layout; the view
        // must contain textComHeadTitle or the setText call fails with a NullPointerException.
        TextView textTitle = (TextView) view.findViewById(R.id.textComHeadTitle);
        textTitle.setText(title);
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);

        // create() must run first because it is where a subclass sets its layout; setTitle() and
        // the ui_com_head lookup just below only find views once that layout exists.
        create();
        this.setTitle();

        // 控制菜单及退出等按钮
        if (this.findViewById(R.id.ui_com_head) != null)
        {
            // Screens whose layout lacks the header get no title wiring, no button listeners and
            // no popMenu.
            setTitleImage();
        }
        // On releases above Gingerbread, the calling thread's StrictMode policy is replaced with
        // one that permits every operation, so disk or network work done on the UI thread is not
        // flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    protected void setTitleImage()
    {
        View headView = findViewById(R.id.ui_com_head);
        TextView textTitle = (TextView) headView.findViewById(R.id.textComHeadTitle);
        // _title is read once here, after setTitle() has already run, so a subclass must assign it
        // in create() or setTitle() for it to appear.
        textTitle.setText(_title);

        //菜单按钮绑定事件
        ImageButton imgGotoMainMenu = (ImageButton) headView.findViewById(R.id.imgGotoMainMenu);
        imgGotoMainMenu.setOnClickListener(new ButtonImgPopMenuClickListener());

        //返回按钮绑定事件
        ImageButton imgBack = (ImageButton) headView.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new ButtonImgBackClickListener());

        //添加弹出菜单的内容
        popMenu = new PopMenu(this);
        // Item order matters: PopMenuItemClickListener dispatches on position, so 0 opens the
        // calculator, 1 shares and 2 goes home.
        popMenu.addItems(new String[] { "打开计算器", "和朋友分享", "系统退出" });

        //定义弹出菜单按钮的监听 
        popMenu.setOnItemClickListener(new PopMenuItemClickListener());
    }

    /**
     * Subclass setup hook, called from onCreate after super.onCreate and ScreenManager
     * registration and before setTitle(); the header check that follows it only succeeds if this
     * hook has set the layout.
     */
    abstract void create();

    @Override
    public void onResume()
    {
        super.onResume();
        // The subclass hook runs on every return to the foreground, after the framework's own
        // onResume work.
        resume();
    }

    abstract void resume();

    //当“返回”按钮按下时执行的代码块，返回true时不关闭当前页面
    abstract boolean gotoMainMenuBlock();

    /**
     * Scans every installed package for "calcul" in the lowercased package name (not the label)
     * and launches only the first match in the order getInstalledPackages returns them; for
     * example, both com.android.calculator2 and a package named calculus would match, and
     * whichever is listed first is started.
     */
    public void openCac()
    {
        ArrayList<HashMap<String, Object>> infos = new ArrayList<HashMap<String, Object>>();

        PackageManager mPackageManager = getPackageManager();
        List<PackageInfo> paklst = mPackageManager.getInstalledPackages(0);
        for (PackageInfo pi : paklst)
        {
            if (pi.packageName.toString().toLowerCase().contains("calcul"))
            {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("appName", pi.applicationInfo.loadLabel(mPackageManager));
                map.put("packageName", pi.packageName);
                infos.add(map);
            }
        }
        // 存在1个以上的时候启动第一个
        if (infos.size() >= 1)
        {
            String pckName = (String) infos.get(0).get("packageName");
            Intent intent = mPackageManager.getLaunchIntentForPackage(pckName);
            // A matching package without a launcher activity gives a null intent; then nothing
            // starts and, because a match was found, no toast is shown either.
            if (intent != null)
            {
                startActivity(intent);
            }
        }
        else
        {
            Toast.makeText(this, "系统没有找到计算器。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finishes nothing: it only starts the home screen in a new task, leaving this app's activity
     * stack in the background.
     */
    public void exit()
    {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * 第三方分享
     */
    public void openYm()
    {
        // Generic share with four platforms. Whichever platform is tapped receives the same fixed
        // web link, title, description and app-icon thumbnail, whatever screen is open.
        mShareListener = new UMCustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ).setShareboardclickCallback(new ShareBoardlistener()
            {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media)
                {
                    UMWeb web = new UMWeb("http://www.app.example");
                    web.setTitle("律师好帮手");
                    web.setDescription("律师好帮手App集成了法律法规查询、工伤赔偿计算、人身损害赔偿计算、律师费、诉讼费、利息理算、案件管理等职业律师常用功能，绝对是您工作的好帮手，快来试试吧。");
                    web.setThumb(new UMImage(CommonActivity.this, R.drawable.icon));
                    new ShareAction(CommonActivity.this).withMedia(web).setPlatform(share_media)
                        .setCallback(mShareListener).share();
                }
            });
        mShareAction.open();
    }

    /**
     * Screen-specific share: the text is title and description joined by CRLF, and typeId is used
     * only by the mail branch. A custom mail button sits beside three platforms, and the click
     * callback checks for it before checking the platform type.
     */
    public void openYm(final String title, final String description, final String typeId)
    {
        mShareListener = new UMCustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SMS)
            .addButton("邮件", "邮件", "umeng_socialize_copy", "umeng_socialize_copy")
            .setShareboardclickCallback(new ShareBoardlistener()
            {
                @Override
                public void onclick(SnsPlatform snsPlatform, final SHARE_MEDIA share_media)
                {
                    // The custom button is recognised only by its display word, so it must stay
                    // identical to the label passed to addButton; otherwise mail taps fall through
                    // to the generic text share.
                    if (snsPlatform.mShowWord.equals("邮件"))
                    {
                        // The last recipient saved under the IniUtils key "mail" is offered as the
                        // default text and is overwritten after each accepted entry.
                        String emai = IniUtils.getPropValue("mail");
                        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(CommonActivity.this);
                        builder.setTitle("邮箱地址") // 设置Title
                            .setPlaceholder("在此输入您的收件箱地址").setInputType(InputType.TYPE_CLASS_TEXT)
                            .setDefaultText(emai).addAction("取消", new QMUIDialogAction.ActionListener()
                            {
                                @Override
                                public void onClick(QMUIDialog dialog, int index)
                                {
                                    dialog.dismiss();
                                }
                            }).addAction("确定", new QMUIDialogAction.ActionListener()
                            {
                                @Override
                                public void onClick(QMUIDialog dialog, int index)
                                {
                                    String emailTo = builder.getEditText().getText().toString();
                                    // Validation only requires non-empty text containing "@": "a@"
                                    // passes, while "abc" fails, which shows a toast and closes
                                    // the dialog without saving or sending.
                                    if (StringUtil.isEmpty(emailTo) || !emailTo.contains("@"))
                                    {
                                        Toast.makeText(CommonActivity.this, "输入的邮箱地址不合法", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        return;
                                    }
                                    // The address is stored before the send call, so it persists
                                    // even if sending throws.
                                    IniUtils.setPropValue("mail", emailTo);
                                    SendMail.sendEmail(CommonActivity.this,typeId,emailTo,title,title + "\r\n" + description);
                                    CommonActivity.this.hideKeyBoard();
                                    dialog.dismiss();
                                    Toast.makeText(CommonActivity.this, "邮件已发出", Toast.LENGTH_SHORT).show();
                                }
                            }).create(mCurrentDialogStyle).show();
                    }
                    else if (share_media == SHARE_MEDIA.QQ)
                    {
                        // QQ is served by a direct intent through shareQQ rather than by the
                        // library's text share used for the other platforms.
                        shareQQ(CommonActivity.this, title + "\r\n" + description);
                    }
                    else
                    {
                        new ShareAction(CommonActivity.this).withText(title + "\r\n" + description)
                            .setPlatform(share_media).setCallback(mShareListener).share();
                    }

                }
            });
        mShareAction.open();
    }

    public void shareQQ(Context thiz, String content)
    {
        // When the QQ client check passes, the plain-text intent goes to an explicit hard-coded
        // component; otherwise only a long toast is shown and nothing is sent.
        if (PlatformUtil.isQQClientAvailable(thiz))
        {
            Intent textIntent = new Intent(Intent.ACTION_SEND);
            textIntent.setType("text/plain");
            textIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            textIntent.putExtra(Intent.EXTRA_TEXT, content);
            textIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            textIntent.setComponent(new ComponentName("com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity"));
            thiz.startActivity(textIntent);
        }
        else
        {
            Toast.makeText(thiz, "您需要安装QQ客户端", Toast.LENGTH_LONG).show();
        }
    }

    public void hideKeyBoard()
    {
        // No focused view means there is no window token to use, so nothing is hidden.
        if (CommonActivity.this.getCurrentFocus() != null)
        {
            InputMethodManager manager = ((InputMethodManager) CommonActivity.this
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(CommonActivity.this.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setFocus(View obj)
    {
        if (obj == null) return;
        // Both focus flags are set so that requestFocus succeeds even in touch mode; a null view
        // is ignored.
        obj.setFocusable(true);
        obj.setFocusableInTouchMode(true);
        obj.requestFocus();
        obj.requestFocusFromTouch();
        return;
    }

    /**
     * 重启应用
     */
    public void restartApplication()
    {
        // Relaunches the app's launcher activity with CLEAR_TOP; this screen is finished just
        // before the new start.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    /**
     * 设置“返回”按钮的显示
     * 
     * @param visible
     */
    public void setBackVisible(int visible)
    {
        // visible takes the View visibility constants; the layout must include ui_com_head with
        // imgBack, otherwise the lookup returns null and the call fails.
        View headView = findViewById(R.id.ui_com_head);
        ImageButton imgBack = (ImageButton) headView.findViewById(R.id.imgBack);
        imgBack.setVisibility(visible);
    }

    /**
     * 设置“菜单”按钮的显示
     * 
     * @param visible
     */
    public void setToolVisible(int visible)
    {
        View headView = findViewById(R.id.ui_com_head);
        ImageButton imgMainMenu = (ImageButton) headView.findViewById(R.id.imgGotoMainMenu);
        imgMainMenu.setVisibility(visible);
    }

    //登录时，判断是否登录，以及是否到期
    protected void showBuyLicense()
    {
        // A status equal to "1" (ignoring case) is treated as logged in but past the service term
        // and leads to the purchase screen; any other value leads to the login screen.
        String loginstatus = DeviceUtil.getLoginStatus(getApplicationContext());
        if (loginstatus.equalsIgnoreCase("1"))
        {
            //提示购买续期服务项目
            new QMUIDialog.MessageDialogBuilder(CommonActivity.this).setTitle("提示")
                .setMessage("用户服务期限已经到期，请购买延长服务项目。")
                .addAction("取消", new QMUIDialogAction.ActionListener()
                {
                    @Override
                    public void onClick(QMUIDialog dialog, int index)
                    {
                        dialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener()
                {
                    @Override
                    public void onClick(QMUIDialog dialog, int index)
                    {
                        Intent intent = new Intent();
                        intent.setClass(CommonActivity.this, AboutPurchaseServiceActivity.class);
                        // REORDER_TO_FRONT brings an existing instance of the target activity
                        // forward instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).create(mCurrentDialogStyle).show();
        }
        else
        {
            new QMUIDialog.MessageDialogBuilder(CommonActivity.this).setTitle("提示").setMessage("请注册用户并登录。")
                .addAction("取消", new QMUIDialogAction.ActionListener()
                {
                    @Override
                    public void onClick(QMUIDialog dialog, int index)
                    {
                        dialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener()
                {
                    @Override
                    public void onClick(QMUIDialog dialog, int index)
                    {
                        Intent intent = new Intent();
                        intent.setClass(CommonActivity.this, AboutLoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).create(mCurrentDialogStyle).show();
        }
    }

    /**
     * 进行权限的请求，并且做权限审核。
     * 
     * @param type 授权请求类型
     */
    public void requestPermission(int type)
    {
        // The type code picks a group of permissions: 0 is phone state plus storage (storage only
        // from Android Q on), 1 is SMS, call and contacts, and 2 is camera. Any other type, or a
        // device below Android M, leaves the array empty, so nothing is requested.
        String permissions[] = new String[]{};
        List<String> mPermissionList = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (type == 0)
            {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                {
                    permissions = new String[] { Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE };
                }
                else
                {
                    permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
                }
            }

            if (type == 1)
            {
                permissions = new String[] { Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS,
                        Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS };
            }

            if (type == 2)
            {
                permissions = new String[] { Manifest.permission.CAMERA };
            }
        }

        mPermissionList.clear();

        for (int i = 0; i < permissions.length; i++)
        {
            // Only permissions not yet granted are collected, so a group that is already fully
            // granted is skipped.
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED)
            {
                mPermissionList.add(permissions[i]);
            }
        }
        if (!mPermissionList.isEmpty())
        {
            // The type is reused as the request code so the result handler can tell the groups
            // apart; when no request is made, onRequestPermissionsResult is not called for this
            // type.
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), type);
        }
    }

    /**
     * 处理权限申请的结果，并继续进行初始化。
     *
     * @param requestCode 请求代码
     * @param permissions 请求的权限
     * @param grantResults 请求的授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case 0:
            {
                new LawFeeConst2();
                // For code 0, LawFeeUtil2 is initialised whether or not the permissions were
                // granted; the alert below only adds a warning.
                LawFeeUtil2 lawFeeUti = new LawFeeUtil2(CommonActivity.this);
                lawFeeUti.init();
                boolean deny = false;
                // One denial marks the whole group as denied; an empty grantResults, as delivered
                // when the request is cancelled, leaves deny false and shows nothing.
                for (int result : grantResults)
                {
                    if (result != PackageManager.PERMISSION_GRANTED)
                    {
                        deny = true;
                    }
                }

                if (deny)
                {
                    simpleAlert("提示", "APP需要‘获取手机信息’和‘读写存储权限’，否则无法正常使用。请到手机的设置中，设置App所需的权限。");
                }

                break;
            }

            case 1:
            {
                // Code 1 only warns with a short toast; no initialisation depends on these
                // permissions here.
                boolean deny = false;
                for (int result : grantResults)
                {
                    if (result != PackageManager.PERMISSION_GRANTED)
                    {
                        deny = true;
                    }
                }
                if (deny)
                {
                    Toast.makeText(CommonActivity.this,
                            "App未获得相关权限，部分功能无法正常使用。请到手机的设置中，设置App所需的权限。",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 2:
            {
                // Code 2 covers the camera; a denial produces a toast telling the user that
                // scanning will not work.
                boolean deny = false;
                for (int result : grantResults)
                {
                    if (result != PackageManager.PERMISSION_GRANTED)
                    {
                        deny = true;
                    }
                }
                if (deny)
                {
                    Toast.makeText(CommonActivity.this,
                            "App未获得相机权限，将无法扫描。请在手机设置中打开权限。",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 简单的对话框
     *
     * @param title 对话框的标题
     * @param message 对话框的信息
     */
    public void simpleAlert(String title, String message)
    {
        // Uses the platform AlertDialog with a single confirm button that only dismisses it; the
        // permission handler shows its warning this way.
        AlertDialog.Builder b = new AlertDialog.Builder(CommonActivity.this);
        b.setTitle(title);
        b.setMessage(message);
        b.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        b.create().show();
    }

    /**
     * 用于网络请求时，验证并填写头信息,并需要用户登录时，才需要弹出登录窗体
     * 
     * @param request
     * @return
     */
    public boolean authRequest(Request<?> request, boolean isProcessOn)
    {
        //强制刷新，不使用缓存
        request.setForceUpdate(true);
        /*
         * 以下从本地获取对象
         */
        String token = (String) SharedPreferencesUtil.getParam(this.getApplicationContext(),
            "net.evdedor.lshbs.token", ""); //认证标识
        String status = DeviceUtil.getLoginStatus(this.getApplicationContext());
        // With isProcessOn false the login test is skipped entirely and the header is added even
        // if the token is empty; with it true, the token must be non-empty and the status exactly
        // "1".
        if (isProcessOn)
        {
            if (!"1".equals(status) || StringUtil.isEmpty(token))
            {
                new AlertDialog.Builder(this).setTitle("请确认").setMessage("该功能需要用户登录联网使用，请先登录。")
                    .setIcon(R.drawable.ic_launcher_small)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent intent = new Intent();
                            intent.setClass(CommonActivity.this, AboutLoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    }).create().show();
                // Returning false tells the caller not to send; no appToken header has been added
                // to the request at this point.
                return false;
            }
        }

        /*
         * 填写头参数
         */
        request.addHeader("appToken", token);
        return true;
    }

    /**
     * The default is to prompt for login when the check fails.
     */
    public boolean authRequest(Request<?> request)
    {
        return authRequest(request, true);
    }

    /**
     * 检查当前是否已经登录了。
     *
     * @param isProcessOn
     * @return
     */
    public boolean isLogin(boolean isProcessOn)
    {
        // Applies the same login test as authRequest but touches no request; with isProcessOn
        // false a failed check returns false silently, without a dialog.
        String token = (String) SharedPreferencesUtil.getParam(this.getApplicationContext(),
            "net.evdedor.lshbs.token", ""); //认证标识
        String status = DeviceUtil.getLoginStatus(this.getApplicationContext());

        if ("1".equals(status) && !StringUtil.isEmpty(token))
        {
            return true;
        }
        else
        {
            if (isProcessOn)
            {
                new AlertDialog.Builder(this).setTitle("登录确认").setMessage("该功能需要用户登录联网使用，请先登录。")
                    .setIcon(R.drawable.ic_launcher_small)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent intent = new Intent();
                            intent.setClass(CommonActivity.this, AboutLoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    }).create().show();
            }
        }

        return false;
    }

    /**
     * 获取本地的一些信息，
     * 
     * @param type
     * @return
     */
    public HashMap<String, String> getLocalInfo(String type)
    {
        // The phone number comes from the stored user preference and, if that is empty, from the
        // IniUtils key "telno"; if both are empty, an empty string is sent.
        HashMap<String, String> params = new HashMap<String, String>();

        String telno = (String) SharedPreferencesUtil.getParam(this.getApplicationContext(),
            "net.evdedor.lshbs.user", "");
        if (StringUtil.isEmpty(telno))
        {
            telno = IniUtils.getPropValue("telno");
        }
        params.put("_telno", StringUtil.isEmpty(telno) ? "" : telno); //手机号

        SimCardInfo2 cardInfo = SimCardInfo2.getInstance(getApplicationContext());
        cardInfo.setCTelephoneInfo();

        String imei = cardInfo.getMeid();
        params.put("_type", type);
        // An empty device identifier is replaced with a fixed fallback string, so _imei is never
        // empty in the result.
        params.put("_imei", StringUtil.isEmpty(imei) ? "000000000000000" : imei);
        params.put("_platform", "1");//1-android
        String verName = getResources().getString(R.string.app_version);
        params.put("_ver", verName); //版本号码

        return params;
    }

    /**
     * 设置页面头标题
     */
    abstract void setTitle();

    // ------------概览菜单相关的按钮定好监听-----------------------------------------------------------
    class ButtonImgPopMenuClickListener implements android.view.View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // popMenu is always non-null here, because this listener is only attached in
            // setTitleImage, which creates the menu.
            popMenu.showAsDropDown(v);
        }
    }

    class ButtonImgBackClickListener implements android.view.View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The subclass hook runs before finishing, so it can do its own navigation and return
            // true to keep this screen open.
            if (!gotoMainMenuBlock())
                CommonActivity.this.finish();
        }
    }

    // 对弹出菜单选择事件进行处理
    class PopMenuItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
        {
            // The position checks are independent and cover 0 to 2; any other position runs no
            // action, and the menu is dismissed after whichever action was started.
            if (position == 0)
            {
                openCac();
            }
            if (position == 1)
            {
                openYm();
            }
            if (position == 2)
            {
                exit();
            }
            popMenu.dismiss();
        }
    }
    
    /**
     * 显示案件转化提示框
     */
    public void showCaseMove()
    {
        // A stored flag of "1" means the user ticked "不再显示" earlier; any other value, including a
        // missing key, shows the notice.
        String caseMove = (String) SharedPreferencesUtil.getParam(getApplicationContext(),
            "net.evdedor.lshbs.caseMove", "");
        if (!"1".equalsIgnoreCase(caseMove))
        {
            final QMUIDialog.CheckBoxMessageDialogBuilder builder = new QMUIDialog.CheckBoxMessageDialogBuilder(CommonActivity.this);
            builder.setTitle("尊敬的用户:\r\n     案件管理、人损赔偿、工伤赔偿功能已经升级成网络版本，原来单机版功能数据在主菜单下的‘单机版功能’菜单中。") //设置标题
                .setMessage("不再显示") //设置提示文字
                .setChecked(false) //设置是否被选中
                .setCanceledOnTouchOutside(false)    //点击外部不可dismiss
                .addAction("我已了解，关闭", new QMUIDialogAction.ActionListener()
                {
                    @Override
                    public void onClick(QMUIDialog dialog, int index)
                    {
                        // The flag is written only when the box is ticked at close, so closing
                        // without ticking it shows the dialog again on the next call; outside
                        // touches cannot close it.
                        if (builder.isChecked())
                        {
                            SharedPreferencesUtil.setParam(CommonActivity.this.getApplicationContext(),
                                "net.evdedor.lshbs.caseMove", "1");
                        }
                        dialog.dismiss();
                    }
                }).create(R.style.QMUI_Dialog).show();
        }
    }
}
