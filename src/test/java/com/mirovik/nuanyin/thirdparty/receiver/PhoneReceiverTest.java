/*
 * Simulates phone-state and outgoing-call broadcasts and checks which service the manifest's
 * receivers start. callState sets the TelephonyManager state through its shadow, clears earlier
 * started services, broadcasts and idles the main looper so receivers run, then returns the next
 * started service or null. listen collects the Map events posted on RxBus during a test, and
 * stopListening releases that subscription afterwards. The ringing test goes on to run the started
 * EMVoiceService and checks that it stops itself and posts a "stop_phone" event.
 */
package com.mirovik.nuanyin.thirdparty.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.core.utils.RxBus;
import com.mirovik.nuanyin.thirdparty.service.EMVoiceService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/** W13: a phone call, ringing or dialled, stops the app's voice service and tells the call screen. */
@RunWith(AppTestRunner.class)
public class PhoneReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null in tests that never call listen.
     */
    private Subscription bus;

    /** The maps posted on RxBus from now on, until the test ends. */
    private List<Map> listen() {
        List<Map> posted = new ArrayList<>();
        // The subscription is kept in bus so stopListening can release it once the test ends.
        bus = RxBus.getInstance().toObservable(Map.class).subscribe(posted::add);
        return posted;
    }

    @After
    public void stopListening() {
        if (bus != null) bus.unsubscribe();
    }

    /**
     * The phone's call state changes, and the system says so to the manifest's receivers: the service
     * they start, or null.
     */
    public static Intent callState(int state, String extraState) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow's state and the broadcast's extra are set to the same state, so a receiver
        // reading either sees the same call.
        shadowOf(phone).setCallState(state, "13900000000");
        // Clearing first makes the returned service the one this broadcast started, not one left
        // over from earlier.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extraState)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13900000000"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void w13_ringingCallStopsTheVoiceService() throws Exception {
        List<Map> posted = listen();

        Intent started = callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(EMVoiceService.class.getName(), started.getComponent().getClassName());
        // create followed by startCommand runs the service as the system would after startService,
        // so its reaction to the intent can be checked.
        EMVoiceService service = Robolectric.buildService(EMVoiceService.class, started).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // posted.get(0) throws IndexOutOfBoundsException if the service posted nothing.
        assertEquals("stop_phone", posted.get(0).get("type"));
    }

    @Test
    public void anIdlePhoneLeavesTheServiceAndADialledCallStopsIt() throws Exception {
        // An idle phone starts no service, so callState returns null.
        assertNull(callState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE));

        // An outgoing call comes as its own broadcast rather than a phone-state change, so
        // callState is not reused and the started queue is cleared here.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "10086"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(EMVoiceService.class.getName(), started.getComponent().getClassName());
        // The started intent carries a boolean "stop_phone" extra set to true.
        assertTrue(started.getBooleanExtra("stop_phone", false));
    }
}
