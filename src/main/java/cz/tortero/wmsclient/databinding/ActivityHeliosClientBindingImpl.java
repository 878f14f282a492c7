/*
 * Binds the activity_helios_client layout, whose only bound content is the included
 * app_bar_helios_client binding. setModel stores the HeliosClientViewModel and marks bit 0x1;
 * invalidateAll replaces the flags with 0x2. When either bit is set, executeBindings hands the
 * model to the app bar binding, which passes it on to the content layout. Invalidation, pending
 * checks and the lifecycle owner are all forwarded to the child.
 */
package cz.tortero.wmsclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cz.tortero.wmsclient.R;

public class ActivityHeliosClientBindingImpl extends ActivityHeliosClientBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (index 0) includes app_bar_helios_client, whose binding takes index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"app_bar_helios_client"}, new int[] {1}, new int[] {R.layout.app_bar_helios_client});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityHeliosClientBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns two slots: the root FrameLayout at 0 and the app_bar_helios_client
        // binding at 1, as declared in sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityHeliosClientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarHeliosClientBinding) bindings[1]
            );
        // The child is registered as contained so its rebind requests are tied to this binding,
        // and the root view is tagged with this binding.
        setContainedBinding(this.appBarHeliosClient);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A full invalidation here guarantees the first executeBindings forwards the model, even a
        // null one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: the invalidate-all bit replaces any earlier bits, and
                // executeBindings treats it like a model change.
                mDirtyFlags = 0x2L;
        }
        appBarHeliosClient.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no own bits set, the answer comes from the child, so pending work in the included
        // layout is not hidden.
        return appBarHeliosClient.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 2: model
        if (2 == variableId) {
            setModel((cz.tortero.wmsclient.HeliosClientViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable cz.tortero.wmsclient.HeliosClientViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the lock that executeBindings takes, so a model set during a
            // rebind is picked up on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same lifecycle owner, so its LiveData expressions follow
        // this activity's lifecycle.
        appBarHeliosClient.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field ever asks for a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cz.tortero.wmsclient.HeliosClientViewModel model = mModel;

        // For example, setModel right after construction leaves flags at 0x3, and 0x3 & 0x3 is
        // non-zero, so the child gets the model. A pass with no bits set skips the call.
        if ((dirtyFlags & 0x3L) != 0) {
            this.appBarHeliosClient.setModel(model);
        }
        // Runs the child's pending bindings in the same pass, after it may have received a new
        // model.
        executeBindingsOn(appBarHeliosClient);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
