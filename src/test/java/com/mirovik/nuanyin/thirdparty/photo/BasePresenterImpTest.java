/*
 * Tests the presenter network path by opening the blacklist screen and taking its presenter by
 * reflection. The tests call enqueue with a Recorder that logs each callback in order and passes
 * most of them on to the presenter. A transformer bound to the screen's lifecycle marks when the
 * stream terminates. Four outcomes are covered, each by the event list it leaves: a normal answer
 * that reaches the screen, a refusal with a non-zero return_code, a refused connection, and no
 * network at all.
 */
package com.mirovik.nuanyin.thirdparty.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.core.network.callback.NetworkCallback;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.mine.presenter.MineBlackListPresenter;
import com.mirovik.nuanyin.mine.ui.activity.MineBlackListActivity;
import com.mirovik.nuanyin.thirdparty.http.api.ApiService;
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient;
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest;
import com.trello.rxlifecycle.ActivityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * The network layer: a presenter's call through enqueue reaches the backend and its answer comes back
 * to the presenter's callbacks; a refusal (non-zero return_code) and an unreachable server take their paths.
 */
@RunWith(AppTestRunner.class)
public class BasePresenterImpTest {

    /**
     * Passed to enqueue as the event tag.
     */
    private static final String TAG = "key_query_black_list";

    @Test
    public void enqueue_answerReachesThePresenterAndItsScreen() throws Exception {
        AppTestRunner.login("13800000001");
        // Blocks user 1002 on the server first, so the list the screen loads has a name to show.
        RetrofitClient.getInstance().create(ApiService.class)
                .addBlacklist(PersonRequest.blockedUserParams("1002")).toBlocking().first();

        MineBlackListActivity screen = open();
        AppTestRunner.waitFor(() -> AppTestRunner.find(screen.getWindow().getDecorView(), "阿杰") != null);
    }

    @Test
    public void enqueue_nonZeroReturnCodeReachesNeitherCallNorCompleted() throws Exception {
        // not logged in: the server refuses with return_code 1001
        MineBlackListActivity screen = open();
        MineBlackListPresenter presenter = presenter(screen);
        Recorder recorder = new Recorder(presenter);
        presenter.enqueue(recorder.watch(screen), presenter.getMService().queryBlacklist(), recorder, TAG, "");
        AppTestRunner.waitFor(() -> recorder.ended);

        // A refusal goes to onData with its code, between start and end; neither the track nor the
        // log callback runs.
        assertEquals("[start, data 1001, end]", recorder.events.toString());
    }

    @Test
    public void enqueue_unreachableServerTakesTheErrorPath() throws Exception {
        int port;
        // Binding port 0 picks a free port; closing it at once leaves a port that refuses
        // connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        RetrofitClient client = RetrofitClient.getInstance();
        String base = client.getBaseUrl();
        MineBlackListActivity screen;
        // The base URL is swapped only while the screen opens. The presenter's service keeps the
        // bad address, and restoring it in finally keeps later tests on the real server.
        client.setBaseUrl("http://127.0.0.1:" + port + "/");
        try {
            screen = open();
        } finally {
            client.setBaseUrl(base);
        }
        MineBlackListPresenter presenter = presenter(screen);
        Recorder recorder = new Recorder(presenter);
        presenter.enqueue(recorder.watch(screen), presenter.getMService().queryBlacklist(), recorder, TAG, "");
        AppTestRunner.waitFor(() -> recorder.ended);

        // On a failed connection the end callback comes before the failure.
        assertEquals("[start, end, failure]", recorder.events.toString());
    }

    @Test
    public void enqueue_offlineReportsTheNetworkErrorAtOnce() throws Exception {
        MineBlackListActivity screen = open();
        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        MineBlackListPresenter presenter = presenter(screen);
        Recorder recorder = new Recorder(presenter);
        presenter.enqueue(recorder.watch(screen), presenter.getMService().queryBlacklist(), recorder, TAG, "");
        // One idle of the main looper is enough: the offline path reports at once, with no end
        // event and no request.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[start, network error]", recorder.events.toString());
    }

    /** The blacklist screen, opened by its route as the settings screen does. */
    private static MineBlackListActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/mine/ui/activity/MineBlackListActivity").navigation();
        return Robolectric.buildActivity(MineBlackListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static MineBlackListPresenter presenter(MineBlackListActivity screen) throws Exception {
        // The screen keeps its presenter in a private field, so reflection reads it.
        Field field = MineBlackListActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        return (MineBlackListPresenter) field.get(screen);
    }

    /** Records what reaches the callbacks and hands each on to the presenter. */
    private static final class Recorder implements NetworkCallback<String> {
        /**
         * Callbacks can come from other threads, hence the synchronized list and the volatile flag
         * that waitFor reads.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        final NetworkCallback<String> presenter;
        volatile boolean ended;

        Recorder(NetworkCallback<String> presenter) {
            this.presenter = presenter;
        }

        /** The screen's lifecycle binding, noting when the answer's stream has ended. */
        Observable.Transformer<String, String> watch(MineBlackListActivity screen) {
            Observable.Transformer<String, String> bind = screen.bindUntilEvent(ActivityEvent.DESTROY);
            // doOnTerminate runs on completion or error, so ended turns true on each path that
            // ends the stream.
            return o -> bind.call(o).doOnTerminate(() -> ended = true);
        }

        @Override
        public void onEventStart(String eventTag, String operate) {
            events.add("start");
            presenter.onEventStart(eventTag, operate);
        }

        @Override
        public void onEventEnd(String eventTag, String operate) {
            events.add("end");
            presenter.onEventEnd(eventTag, operate);
        }

        @Override
        public void onEventTrack(String t, String eventTag, String operateTag) {
            events.add("call");
            presenter.onEventTrack(t, eventTag, operateTag);
        }

        @Override
        public void onEventLog(String eventTag, String operateTag) {
            events.add("completed");
            presenter.onEventLog(eventTag, operateTag);
        }

        @Override
        public void onData(String t, String eventTag, String operateTag) {
            // Records only the answer's return_code, parsed from the JSON; this callback is not
            // passed on to the presenter.
            events.add("data " + JsonUtils2.JsonParser.getInt(JsonUtils2.JsonParser.parse(t), "return_code"));
        }

        @Override
        public void onResponse(String t, String eventTag, String operateTag) {
            events.add("response");
            presenter.onResponse(t, eventTag, operateTag);
        }

        @Override
        public void onFailure(Throwable e, String eventTag, String operateTag) {
            events.add("failure");
            presenter.onFailure(e, eventTag, operateTag);
        }

        @Override
        public void showNetworkError(String eventTag, String operateTag) {
            events.add("network error");
            presenter.showNetworkError(eventTag, operateTag);
        }
    }
}
