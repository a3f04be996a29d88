/*
 * Shows a web page built from a base URL next to a button. The button saves a bundled QR image to
 * the device's DCIM/Camera folder, adds it to the media store, asks the media scanner to index it,
 * and then launches another app by package name. ButterKnife.bind in bindComponents fills webView
 * and buttonBind, so it must run before initComponents registers the click listener.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welravia.android.control.WebView.MyWebViewClient;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.LawFeeConst2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BindWxActivity extends CommonActivity {
    // View
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.buttonBind)
    Button buttonBind;

    @Override
    public void create() {
        super.setContentView(R.layout.ui_bind_wx);

        initParm();

        bindComponents();

        initComponents();

        initData();
    }

    private void bindComponents() {
        ButterKnife.bind(this);

        // The page URL is the configured base URL plus a fixed path.
        String url = LawFeeConst2._frontUrl + "/comm/bind_wx.html";
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned off, so the page is shown without running any scripts.
        webSettings.setJavaScriptEnabled(false);
        webView.setWebViewClient(new MyWebViewClient(url));
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            webView.loadUrl("file:///" + url);
        }
        else {
            webView.loadUrl(url);
        }
    }

    private void initComponents() {
        // 绑定
        buttonBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyBoard();

                try {
                    // The image is decoded from the app's drawable resources, not read from the
                    // web page.
                    Bitmap btMap = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                            R.drawable.qrcode_for_gh);
                    saveBmp2Gallery(btMap, "qrcode_for_gh");
                    Toast.makeText(BindWxActivity.this, "二维码已保存相册", Toast.LENGTH_SHORT).show();

                    // getLaunchIntentForPackage returns null when the package is not installed.
                    // The putExtra call then throws, and the catch below shows the message asking
                    // the user to check the install. Any exception from saving the image lands in
                    // the same catch.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                    startActivity(intent);
                }
                catch (Exception e) {
                    Toast.makeText(BindWxActivity.this, "无法打开微信，请检查是否安装微信", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void setTitle() {
        _title = "绑定微信";
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean gotoMainMenuBlock() {
        return false;
    }

    public void saveBmp2Gallery(Bitmap bmp, String picName) {
        String fileName = null;
        File file = null;
        FileOutputStream fos = null;
        // The target folder is DCIM/Camera under the external storage root. The file name is
        // picName plus .jpg.
        String galleryPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        try {
            file = new File(galleryPath, picName + ".jpg");
            fileName = file.toString();
            fos = new FileOutputStream(fileName);
            // The bitmap is written as JPEG at quality 90 into the open stream. The finally block
            // closes that stream whether or not compress succeeds.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        }
        catch (Exception e) {
            e.getStackTrace();
        }
        finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 把文件插入到系统图库
        Context context = getApplicationContext();
        // insertImage adds a copy of the bitmap through the content resolver and uses fileName as
        // its title. This step runs even when the file write above failed.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, fileName, null);
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    private void initParm() {

    }

    private void initData() {

    }
}
