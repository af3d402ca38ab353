/*
 * Base screen that hosts a CommonWebView from activity_base_webview, with a title bar and a footer
 * container. convertViewDataBinding stores the binding. Every helper dereferences that binding, so
 * the hook must have run before setEventBeforeInit or any helper. setEventBeforeInit configures
 * the WebView settings, injects the subclass's JS bridge and wires the title-bar back button. Back
 * presses from the hardware key and from the title bar both go through goBack, which walks the web
 * history before closing. Subclasses supply createJsInterface and drive the page with loadUrl and
 * callJavascript.
 */
package com.mirovik.nuanyin.thirdparty.webview.base;

import android.annotation.SuppressLint;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.core.utils.AppGlobals;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.databinding.ActivityBaseWebviewBinding;
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity;
import com.mirovik.nuanyin.thirdparty.webview.widget.CommonWebView;

import org.jetbrains.annotations.Nullable;

public abstract class BaseWebViewActivity extends BaseAppCompatActivity {
    //view 绑定
    private ActivityBaseWebviewBinding binding;

    @Override
    protected void convertViewDataBinding(ViewDataBinding dataBinding) {
        // The cast holds only because getLayoutID returns activity_base_webview, whose generated
        // binding is ActivityBaseWebviewBinding.
        binding = (ActivityBaseWebviewBinding) dataBinding;
    }

    @Override
    protected int getLayoutID(){
        return R.layout.activity_base_webview;
    }

    @Override
    @Nullable
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void setEventBeforeInit() {
        // initWebSettings calls createJsInterface, so a subclass must be able to build its bridge
        // object at this stage of setup.
        initWebSettings();
        initTitleBarListener();

    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected void viewWillAppear() {
    }

    @Override
    protected void viewWillDisappear(){
    }

    @Override
    public void releaseResources() {

    }

    @Override
    protected int getSoftInputMode() {
        // Keeps the keyboard hidden when the screen opens, and resizes the window when the
        // keyboard shows so web inputs stay above it.
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is always consumed here: goBack either steps back in the web history or
        // finishes, so the default back handling never runs for this key.
        if (KeyEvent.KEYCODE_BACK == keyCode){
            goBack();
            result = true;
        }else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /*=========================================== 提供子类使用的 api ===========================================*/

    /**
     * 创建view绑定的js api
     * */
    protected abstract Object createJsInterface();

    /**
     * 获取页面中使用的 CommonWebView
     * */
    protected CommonWebView getWebView() {
        return binding.webView;
    }

    protected LFTitleBar getTitleBar2(){
        return binding.titleBar;
    }

    protected LinearLayout getContainerLayout(){
        return binding.footLayout;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebSettings(){
        //缓存目录路径
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        // The app's private cache directory is used below as both the AppCache path and the
        // database path. createJsInterface is called twice, once for the object and once for its
        // JS name, so it should return instances of one class.
        WebSettings webSettings = binding.webView.getSettings();
        //设置能够解析Javascript
        webSettings.setJavaScriptEnabled(true);
        //缩放
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //支持H5的Viewport 标签
        webSettings.setUseWideViewPort(true);
        //使页面自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //不保存表单数据
        webSettings.setSaveFormData(false);

        //允许访问文件
        webSettings.setAllowFileAccess(true);

        webSettings.setSavePassword(false);

        //设置WebView渲染级别
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //设置Webview字体大小
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        // LOAD_DEFAULT follows normal HTTP cache headers, using a cached copy only while it is
        // valid.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setAppCachePath(cacheDirPath);  //设置  Application Caches 缓存目录 (path = application context 的一个私有目录)
        webSettings.setAppCacheEnabled(true); //true为打开 Application caches ， false为关闭

        webSettings.setDatabasePath(cacheDirPath); //设置 database 缓存路径
        webSettings.setDatabaseEnabled(true);  //false为关闭 开启 database storage API功能

        webSettings.setDomStorageEnabled(true);  //false为关闭 开启 DOM storage API 功能
        //注入js接口, 以其类名作为js中的对象名
        binding.webView.addJavascriptInterface(createJsInterface(), createJsInterface().getClass().getSimpleName());
        binding.webView.setVerticalScrollBarEnabled(false);
        //调试模式下打开 Web inspector
        if (AppGlobals.instance.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //该接口需 4.4 及以上
            // Web contents debugging applies to every WebView in the process and is switched on
            // only in debug builds.
            WebView.setWebContentsDebuggingEnabled(true);
        }

    }

    private void initTitleBarListener(){
        // The title-bar back icon uses the same goBack as the hardware key, so both behave the
        // same.
        binding.titleBar.setIvBackClickListener(new LFTitleBar.IvBackClickListener() {
            @Override
            public void onClick2(View view) {
                goBack();
            }
        });
    }

    /**
     * 加载指定 URL 地址
     * */
    protected void loadUrl(String url) {
        // A null URL, for example when the launch extras carry none, is ignored and nothing loads.
        if(url != null) {
            binding.webView.loadUrl(url);
        }
    }

    /**
     * 调用当前页面的js 函数
     * @param method 函数名
     * @param args 参数, 均作为字符串传入
     * */
    protected void callJavascript(String method, String... args) {
        // Builds a quoted argument list. Example: method "show" with args ("a'b", null) gives
        // javascript:show('a\'b','null'), since a null arg becomes the text null inside quotes. No
        // args gives javascript:show().
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg != null) {
                // 转义反斜杠和单引号, 避免参数破坏脚本
                arg = arg.replace("\\", "\\\\").replace("'", "\\'");
            }
            builder.append("'").append(arg).append("'");
            if (i != args.length - 1) {
                builder.append(",");
            }
        }
        String url = "javascript:" + method + builder.append(")").toString();
        // evaluateJavascript exists from KitKat, which is what "greater than JELLY_BEAN_MR2"
        // selects. Older devices run the same javascript: URL through loadUrl, which returns no
        // value.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            binding.webView.evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // The script result is passed to onStringResult, which does nothing with it.
                    onStringResult(value);
                }
                public void onStringResult(String result) {
                    //需要时在此处理js返回结果
                }
            });
        } else {
            binding.webView.loadUrl(url);
        }
    }

    /**
     * 重写 back键，优先回退页面，再退出当前页面
     * */
    protected void goBack() {
        // With no web history left, the activity closes; otherwise only one page is popped.
        if (!binding.webView.canGoBack()){
            finish();
        }else {
            binding.webView.goBack();
        }
    }

}
