/*
 * Shows the rating layout and reports star count and trimmed text when submit is tapped. The
 * listener receives the dialog itself, so closing it is left to the listener.
 */
package com.mirovik.nuanyin.thirdparty.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.mirovik.nuanyin.thirdparty.R;

/**
 * 评价对话框：星级（1–5）与评价内容，提交时交给监听。
 */
public class EvaluateDialog extends AlertDialog {

    public interface OnEvaluateListener {
        void onEvaluate(EvaluateDialog dialog, String evaluate, int rating);
    }

    /**
     * Read at click time, so it may be set before or after showing.
     */
    private OnEvaluateListener listener;

    public EvaluateDialog(Context context) {
        super(context);
    }

    public void setOnEvaluateListener(OnEvaluateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mine_evaluate);
        final RatingBar ratingBar = (RatingBar) findViewById(R.id.rbEvaluate);
        final EditText evaluateText = (EditText) findViewById(R.id.etEvaluate);
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is ignored silently, and the dialog stays open.
                String evaluate = evaluateText.getText().toString().trim();
                if (listener != null && !TextUtils.isEmpty(evaluate)) {
                    // Half stars are truncated: 3.5 becomes 3.
                    listener.onEvaluate(EvaluateDialog.this, evaluate, (int) ratingBar.getRating());
                }
            }
        });
        // 弹出时允许输入法
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
}
