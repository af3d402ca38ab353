/*
 * Receives a deep-link Intent, hands it to DeepLinkRouter, and closes itself without showing
 * anything. When the main activity is already on the ActivityStack, the link is routed at once,
 * but only for a logged-in user; for a logged-out user it is dropped. When the main activity is
 * not running, the Intent is parked in DeepLinkRouter's static pending slot and the splash screen
 * is started, so a later handlePendingIntent call can route it.
 */
package com.mirovik.nuanyin.thirdparty.plugins.deeplink;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

import com.mirovik.nuanyin.core.manager.ActivityStack;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity;
import com.mirovik.nuanyin.thirdparty.utils.AppProcessUtils;

import org.jetbrains.annotations.Nullable;

/**
 * 处理 banbianyu://link/ 开头的 deeplink；主界面未运行时先保存 Intent，再启动应用
 */
public class DeepLinkHelpActivity  extends BaseAppCompatActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_deeplink_help;
    }

    @Nullable
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initialize() {

    }

    /**
     * All routing happens here, and finish runs in the finally block. The activity therefore
     * closes in every case: when the link was routed, parked or dropped, and when the main
     * activity class could not be found by name.
     */
    @Override
    protected void setEventBeforeInit() {
        try {
            Class mainActivityClass = Class.forName("com.mirovik.nuanyin.ui.activity.MainActivity");
            if (ActivityStack.getInstance().isActivityRunning(mainActivityClass)) {
                if (UserRepositoryImpl.getInstance().isLoggedIn()) {
                    DeepLinkRouter.handleIntent(this, getIntent());
                }
            } else {
                DeepLinkRouter.setPendingIntent(getIntent());
                AppProcessUtils.getInstance().startSplashActivity(this);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected void viewWillAppear() {

    }

    @Override
    protected void viewWillDisappear() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void convertViewDataBinding(ViewDataBinding binding) {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }
}
