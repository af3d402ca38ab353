/*
 * Opens a ShareDialog with a title on a bare activity and taps platforms by their labels. The
 * first share is checked through the toast the dialog shows and through the dialog closing. Then a
 * listener set on the ShareUtils singleton captures the platform name and result map of a second
 * share. That share must go to Weibo and carry the title set before showing.
 */
package com.mirovik.nuanyin.thirdparty.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.utils.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

/** W6: the platform chosen in the share sheet receives the share. */
@RunWith(AppTestRunner.class)
public class ShareDialogTest {

    @Test
    public void w6_chosenPlatformReceivesTheShare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setShareTitle("陪你唱歌");
        dialog.show();
        AppTestRunner.tap(dialog.getWindow().getDecorView(), "QQ");
        // The toast uses a custom view, so its text is read from the tvContent view rather than as
        // the toast's plain text.
        TextView content = ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent);
        assertEquals("分享成功", content.getText().toString());
        // A platform tap closes the sheet, so it is shown again for the second share.
        assertFalse(dialog.isShowing());

        // which platform got it, and what: heard in place of the sheet's own listener
        Map<String, Object> received = new HashMap<>();
        // Set after the first share, so only the Weibo share reaches it; onError and onCancel stay
        // empty, so a failed share leaves the map empty and the assertions below fail.
        ShareUtils.getInstance().setListener(new ShareUtils.ShareListener() {
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            public void onCancel(Platform platform, int i) {
            }

            public void onComplete(Platform platform, int i, HashMap<String, Object> result) {
                received.putAll(result);
                received.put("platform", platform.getName());
            }
        });
        dialog.show();
        AppTestRunner.tap(dialog.getWindow().getDecorView(), "微博");
        assertEquals(SinaWeibo.NAME, received.get("platform"));
        // The shared title is expected under the "title" key of the result map.
        assertEquals("陪你唱歌", received.get("title"));
    }
}
