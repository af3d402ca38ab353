package android.databinding.b.a;

import com.ralrivan.lib.LFTitleBar;

/**
 * Title bar right-image (first) callback of the bindings: hands the click to the binding with the
 * id of its source.
 */
public class a implements LFTitleBar.IvRightOneClickListener {
    final a_2 mListener;
    final int mSourceId;

    public a(a_2 listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick4(android.view.View callbackArg_0) {
        mListener._internalCallbackIvRightOneClick(mSourceId, callbackArg_0);
    }

    public interface a_2 {
        void _internalCallbackIvRightOneClick(int sourceId, android.view.View callbackArg_0);
    }
}
