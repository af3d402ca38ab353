package android.databinding.b.a;

import android.databinding.generated.callback.OnClickListener;

/**
 * The bindings' click callback (generated.callback.OnClickListener) under its short name.
 */
public class d extends OnClickListener {

    public d(a listener, int sourceId) {
        super(listener, sourceId);
    }

    public interface a extends OnClickListener.Listener {
    }
}
