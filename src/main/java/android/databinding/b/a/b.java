package android.databinding.b.a;

import com.ralrivan.lib.LFTitleBar;

/**
 * Title bar right-image (second) callback of the bindings: hands the click to the binding with the
 * id of its source.
 */
public class b implements LFTitleBar.IvRightTwoClickListener {
    final a mListener;
    final int mSourceId;

    public b(a listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick5(android.view.View callbackArg_0) {
        mListener._internalCallbackIvRightTwoClick(mSourceId, callbackArg_0);
    }

    public interface a {
        void _internalCallbackIvRightTwoClick(int sourceId, android.view.View callbackArg_0);
    }
}
