/*
 * MelteTec subclass that supplies this app's header and footer layouts and tells the base class
 * how tall their refresh and load areas are.
 */
package com.mirovik.nuanyin.thirdparty.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meltetec.lib.MelteTec;
import com.mirovik.nuanyin.thirdparty.R;

public class SdoRefreshLayout extends MelteTec {

    private View headerRefreshView;

    public SdoRefreshLayout(Context context) {
        this(context, null);
    }

    public SdoRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SdoRefreshLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getHeaderVew() {
        // attachToRoot is false so the base class decides where the header is added; passing this
        // as root still gives the view layout params generated by this layout.
        return layoutInflater.inflate(R.layout.component_refresh_header, this, false);
    }

    @Override
    protected View getFooterView() {
        return layoutInflater.inflate(R.layout.component_load_footer, this, false);
    }

    @Override
    protected float getHeaderRefreshViewHeight() {
        // Reads the inherited headerView, so the header must already be inflated; if
        // component_refresh_header lacks this id, a RuntimeException is thrown.
        headerRefreshView = headerView.findViewById(R.id.header_refresh_view);
        if (headerRefreshView == null) {
            throw new RuntimeException("mHeaderRefreshView’s id is not equal header_refresh_view");
        }
        // Returns the declared height, so the layout must give a fixed size; match_parent or
        // wrap_content would come back as -1 or -2.
        return headerRefreshView.getLayoutParams().height;
    }

    @Override
    protected float getFooterLoadViewHeight() {
        // Stores the lookup in the inherited loadingView field as well as measuring it.
        loadingView = footerView.findViewById(R.id.footer_load_view);
        if (loadingView == null) {
            throw new RuntimeException("mFooterLoadView’s id is not equal footer_load_view");
        }
        return loadingView.getLayoutParams().height;
    }
}
