package android.databinding.b.a;

import android.widget.CompoundButton;

/**
 * Checked-change callback of the bindings: hands the change to the binding with the id of its source.
 */
public class c implements CompoundButton.OnCheckedChangeListener {
    final a mListener;
    final int mSourceId;

    public c(a listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton callbackArg_0, boolean callbackArg_1) {
        mListener._internalCallbackOnCheckedChanged(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface a {
        void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
