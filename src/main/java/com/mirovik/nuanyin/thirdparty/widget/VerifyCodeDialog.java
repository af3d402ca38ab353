/*
 * Shows the captcha layout and forwards user actions to a Listener. setCode and setCodeUrl store
 * their values in fields, and onCreate replays them, so they work before or after the views exist.
 * Confirming sends the trimmed input through onResult. The change button calls onDone with no
 * data, and a new image appears only when setCodeUrl is called again.
 */
package com.mirovik.nuanyin.thirdparty.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mirovik.nuanyin.core.utils.ImageLoader;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.listener.Listener;

/**
 * 图形验证码对话框：显示服务器给的验证码图片，输入后 onResult 交回验证码，"换一张" 走 onDone。
 */
public class VerifyCodeDialog extends AlertDialog {

    private final Listener listener;
    private EditText codeText;
    private ImageView codeImage;
    /**
     * Starts empty, so onCreate fills the input with an empty string unless setCode ran earlier.
     */
    private String code = "";
    private String codeUrl;

    public VerifyCodeDialog(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mine_verify_code);
        codeText = (EditText) findViewById(R.id.etCode);
        codeImage = (ImageView) findViewById(R.id.ivCode);
        findViewById(R.id.tvChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDone();
            }
        });
        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = codeText.getText().toString().trim();
                // Blank input does nothing, and the dialog is not dismissed by either button.
                if (!TextUtils.isEmpty(input)) {
                    listener.onResult(input);
                }
            }
        });
        // Clearing this flag lets the soft keyboard appear for the text field.
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // This replays any values set before the views existed.
        setCode(code);
        setCodeUrl(codeUrl);
    }

    /**
     * May be called before the dialog is first shown; the value is applied once its views exist.
     */
    public void setCode(String code) {
        this.code = code;
        if (codeText != null) {
            codeText.setText(code);
        }
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
        // An empty URL leaves the current image unchanged, but the URL is still stored.
        if (codeImage != null && !TextUtils.isEmpty(codeUrl)) {
            ImageLoader.INSTANCE.load(getContext(), codeUrl, codeImage);
        }
    }
}
