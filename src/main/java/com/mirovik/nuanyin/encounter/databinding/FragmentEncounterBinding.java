/*
 * Wraps the inflated encounter fragment layout. It holds typed references to the layout's views
 * and sends a tap on the background image view to the presenter. The constructor resolves views
 * into an 11-slot array. It then calls invalidateAll, which marks everything dirty and asks for a
 * rebind, and executeBindings later attaches clickListener, whose taps come back into
 * _internalCallbackOnClick. The shared state is pendingFlags: setPresenter sets bit 0x1 and
 * invalidateAll sets 0x2, and the flags are read and cleared under the instance lock.
 */
package com.mirovik.nuanyin.encounter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirovik.nuanyin.R;
import com.mirovik.nuanyin.encounter.presenter.EncounterPresenter;
import com.mirovik.nuanyin.thirdparty.widget.panorama.PanoramaImageView;
import com.mirovik.nuanyin.thirdparty.widget.tagcloud.TagCloudView;

/**
 * Implements the click listener callback so that the listener built in the constructor can hand
 * each tap back to this binding along with its source id.
 */
public class FragmentEncounterBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Included layouts
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout view ids to slots of the array that mapBindings returns. Slots 0 and 1 are not
     * listed here; they are the root frame and the background view, the two views whose tags the
     * constructor clears.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();;

    static {
        // ivBackground comes from the app-wide R while the other ids come from the encounter
        // module's R. The view in its slot, 2, is cast to PanoramaImageView in the constructor.
        viewIdMap.put(R.id.ivBackground, 2);
        viewIdMap.put(com.mirovik.nuanyin.encounter.R.id.llRoot, 3);
        viewIdMap.put(com.mirovik.nuanyin.encounter.R.id.llStatus, 4);
        viewIdMap.put(com.mirovik.nuanyin.encounter.R.id.tvOffline, 5);
        viewIdMap.put(com.mirovik.nuanyin.encounter.R.id.tvOnline, 6);
        viewIdMap.put(com.mirovik.nuanyin.encounter.R.id.ivEarth, 7);
        viewIdMap.put(com.mirovik.nuanyin.encounter.R.id.tagCloudView, 8);
        viewIdMap.put(com.mirovik.nuanyin.encounter.R.id.ivHuoJan, 9);
        viewIdMap.put(com.mirovik.nuanyin.encounter.R.id.tvPrompt, 10);
    }

    // views
    public final PanoramaImageView panoramaView;
    public final ImageView earthView;
    public final ImageView huoJanView;
    public final ImageView backgroundView;
    public final LinearLayout rootLayout;
    public final LinearLayout statusLayout;
    private final FrameLayout rootFrame;
    public final TagCloudView cloudView;
    public final TextView offlineText;
    public final TextView onlineText;
    public final TextView promptText;
    // variables
    private EncounterPresenter presenter;
    // listeners
    private final View.OnClickListener clickListener;

    public FragmentEncounterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size of 11 is one more than the highest slot used (10), so every index read
        // below is in range.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewIdMap);
        this.panoramaView = (PanoramaImageView) bindings[2];
        this.earthView = (ImageView) bindings[7];
        this.huoJanView = (ImageView) bindings[9];
        this.backgroundView = (ImageView) bindings[1];
        this.backgroundView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[3];
        this.statusLayout = (LinearLayout) bindings[4];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.cloudView = (TagCloudView) bindings[8];
        this.offlineText = (TextView) bindings[5];
        this.onlineText = (TextView) bindings[6];
        this.promptText = (TextView) bindings[10];
        // Stores this binding on the root view so the view can later be mapped back to it.
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs last so backgroundView is assigned before the bind pass it requests reads it. It
        // also replaces pendingFlags' initial -1 with 2, because instance field initializers run
        // right after super(...), before this body.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; executeBindings tests only
                // 0x2, so nothing is lost.
                this.pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 start value.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // 13 is the only variable id this binding accepts; any other id returns false and
            // leaves the state unchanged.
            case 13 :
                setPresenter((EncounterPresenter) variable);
                return true;
        }
        return false;
    }

    public void setPresenter(EncounterPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Sets only 0x1, which executeBindings never tests, so a new presenter does not
            // reattach the listener. The click callback reads this.presenter at the moment of each
            // tap, so the new value still takes effect.
            pendingFlags |= 0x1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public EncounterPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setPresenter that arrives after this point
            // marks the flags again for the next pass instead of being wiped.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // variable values
        EncounterPresenter presenter = this.presenter;
        // True after construction or invalidateAll. For example, flags 2 give 2 & 0x2 = 2 and the
        // listener is attached, while flags 1 from setPresenter alone give 0 and the step is
        // skipped.
        if ((dirtyFlags & 0x2) != 0) {
            this.backgroundView.setOnClickListener(clickListener );
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        EncounterPresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;


        // The presenter was read once into a local, so a tap that arrives while no presenter is
        // set is ignored.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.onSoundWaveClick();
        }
    }
    // dirty flag
    private long pendingFlags = -1;
    public static FragmentEncounterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the inflated view is added to root. The cast expects this layout to
     * map to this binding class.
     */
    public static FragmentEncounterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentEncounterBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_encounter, root, attachToRoot, bindingComponent);
    }
    public static FragmentEncounterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEncounterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, which checks the root
        // tag.
        return bind(inflater.inflate(R.layout.fragment_encounter, null, false), bindingComponent);
    }
    public static FragmentEncounterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEncounterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException that names the tag found when the view is not this layout's
        // root, for example an untagged view or the root of another layout.
        if (!"layout/fragment_encounter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEncounterBinding(bindingComponent, view);
    }
}
