package com.mirovik.nuanyin.thirdparty.webview.keys;

/**
 * h5中部分的key常量
 */

public class KeyConstants {
    //web页面的url 的key
    public static final String webUrlKey = "key_web_url";

    //页面标题
    public static final String pageTitleKey = "key_page_title";

    // 是否关闭当前页
    public static final String closePageKey = "key_close_page";

    // 右侧按钮是否可见
    public static final String rightButtonVisibleKey = "key_right_button_visible";
}
