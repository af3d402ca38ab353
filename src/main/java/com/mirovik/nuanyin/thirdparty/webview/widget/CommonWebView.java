/*
 * Extends WebViewEx with a thin horizontal progress bar that stays at the visible top while
 * loading, and routes HTML file-input requests to a system image picker. The constructor builds
 * the progress bar, then a ChromeClient whose ChooserLauncher is a ChooserHandler; when the page
 * asks for a file, the handler stores the callback and starts a picker on the hosting activity.
 * That activity must forward onActivityResult to handleActivityResult, which delivers the picked
 * Uri, or null or an empty array on cancel, to the stored callback and clears it. getContext() is
 * cast to Activity, so the view must sit in an Activity.
 */
package com.mirovik.nuanyin.thirdparty.webview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.webview.cache.AppCacheChromeClient;
import com.mirovik.nuanyin.thirdparty.webview.cache.OfflineWebViewClient;

public class CommonWebView extends WebViewEx {

    private ProgressBar progressBar;
    private ChooserHandler fileChooser;

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressBar(context);
        CommonWebView.ChromeClient chromeClient = new CommonWebView.ChromeClient();
        fileChooser = new CommonWebView.ChooserHandler();
        chromeClient.setLauncher(fileChooser);
        setWebChromeClient(chromeClient);
        setWebViewClient(new CommonWebViewClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moving the bar by the scroll offsets keeps it pinned to the visible top-left as the
        // content scrolls.
        AbsoluteLayout.LayoutParams lp = (android.widget.AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }


    private class CommonWebViewClient extends OfflineWebViewClient {
    }

    private class ChromeClient extends AppCacheChromeClient {

        private ChooserLauncher launcher;

        void setLauncher(ChooserLauncher launcher) {
            this.launcher = launcher;
        }

        /**
         * Accept type is ignored; every single-Uri path ends in launcher.openFileChooser, which
         * always requests images.
         */
        public void openFileChooserWithType(ValueCallback<Uri> filePathCallback, String acceptType) {
            if (launcher != null) {
                launcher.openFileChooser(filePathCallback);
            }
        }

        public void openDefaultChooser(ValueCallback<Uri> filePathCallback) {
            this.openFileChooserWithType(filePathCallback, "");
        }

        public void openChooserWithCapture(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            this.openFileChooserWithType(filePathCallback, acceptType);
        }

        /**
         * Returning true tells the WebView the callback will be answered, here later from
         * handleActivityResult.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if(launcher != null){
                launcher.openChooser(filePathCallback);
            }
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and reappears for any lower value, so a fresh navigation shows
            // it again.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    private void initProgressBar(Context context) {
        // Horizontal style, full width and 8 px tall, added as a child of the web view so it
        // overlays the page.
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                8);
        progressBar.setLayoutParams(layoutParams);
        Drawable drawable = context.getResources().getDrawable(R.drawable.shape_webview_progress_bg);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);
    }

    interface ChooserLauncher{
        void openFileChooser(ValueCallback<Uri> filePathCallback);
        void openChooser(ValueCallback<Uri[]> filePathCallback);
    }

    private class ChooserHandler implements ChooserLauncher {

        /**
         * These codes tell handleActivityResult which stored callback to complete; the hosting
         * activity must not use them for other requests.
         */
        static final int REQUEST_FILE = 1;
        static final int REQUEST_CHOOSER = 2;
        ValueCallback<Uri> uriCallback;
        ValueCallback<Uri[]> uriArrayCallback;

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            this.startFileChooser(filePathCallback);
        }

        @Override
        public void openChooser(ValueCallback<Uri[]> filePathCallback) {
            startChooserIntent(filePathCallback);
        }

        private void startFileChooser(ValueCallback<Uri> filePathCallback){
            // Only one single-Uri callback is kept; a second request before a result replaces the
            // first.
            uriCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE);
        }

        private void startChooserIntent(ValueCallback<Uri[]> filePathCallback){
            uriArrayCallback = filePathCallback;
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");
            // Wraps the image GET_CONTENT intent in a chooser so the user picks which app supplies
            // the file.
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            ((Activity) getContext()).startActivityForResult(chooserIntent, REQUEST_CHOOSER);
        }

    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data){
        // A cancelled pick gives a result code other than RESULT_OK, so the single callback
        // receives null and the array callback an empty array.
        if(requestCode == ChooserHandler.REQUEST_FILE){
            if(fileChooser.uriCallback != null){
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                fileChooser.uriCallback.onReceiveValue(result);
                // Clearing the reference means a later result with the same code cannot answer an
                // already-completed callback.
                fileChooser.uriCallback = null;
            }
        }else if(requestCode == ChooserHandler.REQUEST_CHOOSER){
            if(fileChooser.uriArrayCallback != null){
                // Only the one Uri from data.getData() is read, so the array holds at most one
                // entry.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                if(result != null){
                    fileChooser.uriArrayCallback.onReceiveValue(new Uri[]{result});
                } else {
                    fileChooser.uriArrayCallback.onReceiveValue(new Uri[0]);
                }
                fileChooser.uriArrayCallback = null;
            }
        }
    }

}
