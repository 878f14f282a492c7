/*
 * Binds the app_bar_helios_client layout: a CoordinatorLayout root holding a toolbar and the
 * included content_helios_client binding. The model set through setModel is forwarded to the
 * content binding when executeBindings finds bit 0x1 or 0x2 set. The toolbar is only looked up by
 * id for the activity; no expression is bound to it. Invalidation, pending checks and the
 * lifecycle owner are passed on to the content binding.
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

public class AppBarHeliosClientBindingImpl extends AppBarHeliosClientBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (index 0) includes content_helios_client, whose binding takes index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The content binding takes slot 1; the toolbar, mapped by id below, takes slot 2, making
        // three slots with the root at 0.
        sIncludes.setIncludes(0, new String[] {"content_helios_client"}, new int[] {1}, new int[] {R.layout.content_helios_client});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public AppBarHeliosClientBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the three slots declared above: root CoordinatorLayout, content
        // binding and toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppBarHeliosClientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ContentHeliosClientBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // The content binding is registered as contained so its rebinds are tied to this binding,
        // and the root view is tagged with this binding.
        setContainedBinding(this.contentHeliosClient);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A full invalidation at the end of construction means the first pass forwards the model
        // even while it is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops earlier bits and leaves only invalidate-all, which still makes
                // executeBindings forward the model.
                mDirtyFlags = 0x2L;
        }
        contentHeliosClient.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Falls through to the content binding, so its pending work also counts as pending here.
        return contentHeliosClient.hasPendingBindings();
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
            // Setting the bit under the lock shared with executeBindings keeps a model set
            // mid-rebind for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The content layout gets the same owner, so LiveData bound there is observed with the
        // same lifecycle.
        contentHeliosClient.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields (local field count 0), so this never asks for a rebind.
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

        // For example, flags 0x2 from construction plus 0x1 from setModel give 0x3, which passes
        // the mask, so the content binding receives the model. Flags 0 skip the call.
        if ((dirtyFlags & 0x3L) != 0) {
            this.contentHeliosClient.setModel(model);
        }
        // The content binding's own pending bindings are executed in this same pass.
        executeBindingsOn(contentHeliosClient);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
