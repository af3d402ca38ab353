package com.mirovik.nuanyin.thirdparty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.widget.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** L1: the login screen's avatar grid, and its button and text that open the phone login. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    @Test
    public void l1_gridShowsAndATapOpensTheLoginDialog() throws Exception {
        ARouter.getInstance().build("/thirdparty/ui/activity/LoginActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = login.findViewById(R.id.recycler);
        assertEquals(18, grid.getAdapter().getItemCount());
        assertTrue(grid.getChildCount() > 0);
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.ivHead)).getDrawable());

        for (String text : new String[] {"手机号登录", "验证码登录"}) {
            AppTestRunner.tap(login.getWindow().getDecorView(), text);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(text, dialog instanceof LoginDialog && dialog.isShowing());
            dialog.dismiss();
        }
    }
}
