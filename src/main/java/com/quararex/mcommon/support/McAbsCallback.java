/*
 * Base for request callbacks that keeps weak references, which do not keep their targets alive, to
 * the requesting activity or fragment and an optional loading layout. Each constructor except the
 * no-argument one records these targets and tries to show the loading view at once. Subclasses
 * then call canCallback to learn whether the screen is still usable, endLoading to hide the view,
 * and showLoadingWithException to turn a result code into an error view. The no-argument form
 * keeps no references and sets the always-callback flag instead.
 */
package com.quararex.mcommon.support;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.quararex.mcommon.network.NetworkChecker;
import com.quararex.mcommon.network.ResultCode;
import com.quararex.mcommon.util.L;
import com.quararex.mcommon.xwidget.LoadingLayout;

import java.lang.ref.WeakReference;

/**
 * 请求回调基类，内置了界面处理的相关逻辑。
 */
public abstract class McAbsCallback {
    /**
     * Only the no-argument constructor sets this, and isAlwaysCallback exposes it.
     */
    private boolean alwaysCallback = false;
    private WeakReference<FragmentActivity> mActivityRef;
    private WeakReference<LoadingLayout> mLoadingLayoutRef;
    private WeakReference<Fragment> mFragmentRef;

    public McAbsCallback() {
        alwaysCallback = true;
    }

    public McAbsCallback(FragmentActivity activity) {
        init(activity, null);
    }

    public McAbsCallback(FragmentActivity activity, LoadingLayout loadingLayout) {
        init(activity, loadingLayout);
    }

    public McAbsCallback(Fragment fragment) {
        init(fragment, null);
    }

    public McAbsCallback(Fragment fragment, LoadingLayout loadingLayout) {
        init(fragment, loadingLayout);
    }

    private void init(Fragment fragment, LoadingLayout loadingLayout) {
        // A null fragment fails at once, while a null activity in the other init only logs a
        // warning.
        if (fragment == null) {
            throw new RuntimeException("fragment should not be null when init ReqCallback");
        }
        mFragmentRef = new WeakReference<>(fragment);
        // The activity is read from the fragment during construction, so it is null if the
        // fragment is not yet attached.
        init(fragment.getActivity(), loadingLayout);
    }

    private void init(FragmentActivity activity, LoadingLayout loadingLayout) {
        if (activity == null) {
            L.w("JcAbsCallback", "activity should not be null when init ReqCallback");
        }
        mActivityRef = new WeakReference<>(activity);
        mLoadingLayoutRef = new WeakReference<>(loadingLayout);
        // This runs inside the constructor, so a subclass override of needShowLoading runs before
        // that subclass's own fields are initialized.
        startLoading();
    }

    protected boolean isAlwaysCallback() {
        return alwaysCallback;
    }

    /**
     * The fragment check takes priority when a fragment was given. With neither reference set, as
     * after the no-argument constructor, the result is false.
     */
    protected boolean canCallback() {
        boolean ret = false;
        if (mFragmentRef != null) {
            ret = exists(mFragmentRef) && mFragmentRef.get().getActivity() != null && !Safeguard.ignorable(mFragmentRef.get());
        } else if (mActivityRef != null) {
            // A cleared reference passes a single null element to ignorable, which reports it as
            // ignorable, so the result is false.
            ret = !Safeguard.ignorable(mActivityRef.get()) ? true : false;
        }
        return ret;
    }

    protected boolean needShowLoading() {
        return true;
    }

    private <T> boolean exists(WeakReference<T> ref) {
        return ref != null && ref.get() != null;
    }

    protected void startLoading() {
        // Nothing happens when no layout was given or it has been collected.
        if (needShowLoading() && exists(mLoadingLayoutRef)) {
            mLoadingLayoutRef.get().showLoadingView();
        }
    }

    protected void endLoading() {
        if (needShowLoading() && exists(mLoadingLayoutRef)) {
            mLoadingLayoutRef.get().hideLoadingView();
        }
    }

    protected void showLoadingWithException(ResultCode resultCode) {
        if (exists(mLoadingLayoutRef)) {
            LoadingLayout loadingLayout = mLoadingLayoutRef.get();
            switch (resultCode) {
                case NoNetwork:
                    loadingLayout.showView(LoadingLayout.ViewType.NoNetwork);
                    break;
                case RequestTimeout:
                    loadingLayout.showView(LoadingLayout.ViewType.Timeout);
                    break;
                case NetworkException:
                    // A generic network failure is shown as no network when the device is offline.
                    if (NetworkChecker.isOffline(loadingLayout.getContext())) {
                        loadingLayout.showView(LoadingLayout.ViewType.NoNetwork);
                    } else {
                        loadingLayout.showView(LoadingLayout.ViewType.NetworkException);
                    }
                    break;
                case ServerException:
                    loadingLayout.showView(LoadingLayout.ViewType.ServerException);
                    break;
                case DefaultException:
                    loadingLayout.showView(LoadingLayout.ViewType.DefaultException);
                    break;
                default:
                    //do nothing
                    break;
            }
        }
    }
}
