/*
 * Drives a first login with a phone number the backend does not know, then works with the
 * RegisterDialog that the login leaves on screen. The first test fills in name, gender and avatar
 * through the dialog's views and answers the camera request through the host activity's shadow. It
 * then submits, reads the profile back from the server through the app's Retrofit API, and checks
 * the current user and the start of MainActivity. The second test closes the dialog instead, and
 * checks that no user stays logged in and no screen is started. Both tests rely on firstLogin
 * leaving a showing RegisterDialog as the latest dialog.
 */
package com.mirovik.nuanyin.thirdparty.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.http.api.ApiService;
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient;
import com.mirovik.nuanyin.thirdparty.response.MineResponse;
import com.mirovik.nuanyin.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** L3: a first login goes on to the profile dialog, whose profile the server then holds. */
@RunWith(AppTestRunner.class)
public class RegisterDialogTest {

    /**
     * The phone number used by every first login here; firstLogin asserts a RegisterDialog
     * appears, so the backend must treat this number as unregistered.
     */
    private static final String NEW_PHONE = "13900000009";

    @Test
    public void l3_firstLoginRegistersTheProfileOnTheServer() throws Exception {
        Dialog dialog = firstLogin();
        ((TextView) dialog.findViewById(R.id.etName)).setText("新朋友");
        dialog.findViewById(R.id.cbGirl).performClick();
        // The birthday is read from the dialog rather than set, so the later assertion compares
        // the server's value with whatever date the dialog shows by default.
        String birthday = ((TextView) dialog.findViewById(R.id.tvDate)).getText().toString();

        // the avatar from the camera, uploaded; a camera that answers without a picture changes nothing
        dialog.findViewById(R.id.ivHeadPortrait).performClick();
        // The dialog's context may be a wrapper, so it is unwrapped to reach the activity whose
        // shadow records the camera request.
        Activity host = activity(dialog.getContext());
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        // A RESULT_OK with an empty intent carries no "data" bitmap, and the next assertion
        // requires the dialog to stay open after it.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ivHeadPortrait).performClick();
        // A second tap issues a new request, and its action must be the image-capture one.
        camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The bitmap is delivered under the "data" extra, the key under which an image-capture
        // result carries its thumbnail.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // mHeadPortrait is private, so reflection reads it; the wait ends once the field differs
        // from the empty string, which the test takes as the upload being done.
        Field avatar = RegisterDialog.class.getDeclaredField("mHeadPortrait");
        avatar.setAccessible(true);
        AppTestRunner.waitFor(() -> !"".equals(avatar.get(dialog)));

        // Submitting closes the dialog asynchronously, so the test waits for it to hide before
        // querying the server.
        dialog.findViewById(R.id.tvNext).performClick();
        AppTestRunner.waitFor(() -> !dialog.isShowing());
        // The details are fetched with a blocking call, so the assertions run against the profile
        // the server stored, not against local state.
        MinePersonInfo info = new MineResponse().getPersonInfo(
                RetrofitClient.getInstance().create(ApiService.class).getPersonDetails().toBlocking().first());
        assertEquals("新朋友", info.nick_name);
        // The server must hold gender 0 after the cbGirl tap.
        assertEquals(0, info.gender);
        assertEquals(birthday, info.birthday);
        // The avatar URL the dialog ended up with must be the picture URL the server returns.
        assertEquals(avatar.get(dialog), info.pic_url);
        assertEquals("新朋友", UserRepositoryImpl.getInstance().getCurrentUser().getNickName());
        // The start of MainActivity is looked up on the application's shadow.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void l3_closingTheDialogDropsTheNewUser() throws Exception {
        Dialog dialog = firstLogin();
        // ivClose is tapped without anything filled in.
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
        // Closing must also log the new user out again.
        assertFalse(UserRepositoryImpl.getInstance().isLoggedIn());
        // null here means no activity was started after the close.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A login with a phone the server doesn't know: the profile dialog follows. */
    private static Dialog firstLogin() throws Exception {
        AppTestRunner.login(NEW_PHONE);
        // The dialog is taken as Robolectric's most recently created dialog, so no other dialog
        // may appear between the login and this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RegisterDialog && dialog.isShowing());
        return dialog;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity turns up; a chain
     * that ends in a context that is neither throws ClassCastException.
     */
    private static Activity activity(Context context) {
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }
}
