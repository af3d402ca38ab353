package com.quararex.mcommon.xwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers its content with a spinner while loading, or with a message telling why a request failed.
 */
public class LoadingLayout extends FrameLayout {

    public enum ViewType {
        NoNetwork("网络未连接，请检查网络设置"),
        Timeout("请求超时，请稍后重试"),
        NetworkException("网络异常，请稍后重试"),
        ServerException("服务器异常，请稍后重试"),
        DefaultException("加载失败，请稍后重试");

        private final String message;

        ViewType(String message) {
            this.message = message;
        }
    }

    private final ProgressBar loadingView;
    private final TextView messageView;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(GONE);
        messageView.setVisibility(GONE);
    }

    public void showLoadingView() {
        messageView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        loadingView.bringToFront();
    }

    public void hideLoadingView() {
        loadingView.setVisibility(GONE);
    }

    public void showView(ViewType type) {
        loadingView.setVisibility(GONE);
        messageView.setText(type.message);
        messageView.setVisibility(VISIBLE);
        messageView.bringToFront();
    }
}
