package com.welravia.android.lawfee.activity;

/**
 * 打开常用网站（主菜单“常用网站链接”）<br/>
 * 参数：_fgid 网站记录号（tb_laws），与自定义网站同样显示
 */
public class WebContainerLink2Activity extends WebContainerLinkActivity {
}
