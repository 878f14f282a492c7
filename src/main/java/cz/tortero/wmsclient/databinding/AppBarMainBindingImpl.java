/*
 * Binds the app_bar_main layout: a CoordinatorLayout root holding a toolbar and the included
 * content_main binding. The AuthorisationViewModel set through setViewmodel is forwarded to
 * content_main when executeBindings finds bit 0x1 or 0x2 set. The toolbar is only looked up by id
 * so MainActivity can use it as the action bar. Invalidation, pending checks and the lifecycle
 * owner are all passed on to content_main.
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

public class AppBarMainBindingImpl extends AppBarMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (index 0) includes content_main, whose binding takes index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // content_main takes slot 1 and the toolbar, mapped by id below, takes slot 2, so three
        // slots in all with the root at 0.
        sIncludes.setIncludes(0, new String[] {"content_main"}, new int[] {1}, new int[] {R.layout.content_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public AppBarMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the three slots declared above: root CoordinatorLayout, content_main
        // binding and toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppBarMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ContentMainBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // content_main is registered as contained so its rebinds are tied to this binding, and the
        // root view is tagged with this binding.
        setContainedBinding(this.contentMain);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ending with a full invalidation makes the first executeBindings forward the view model,
        // even a null one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any earlier bits with invalidate-all, which
                // executeBindings handles like a view model change.
                mDirtyFlags = 0x2L;
        }
        contentMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The content binding is asked too, so its pending work is reported as pending here.
        return contentMain.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 5: viewmodel
        if (5 == variableId) {
            setViewmodel((cz.tortero.wmsclient.authorisation.AuthorisationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewmodel(@Nullable cz.tortero.wmsclient.authorisation.AuthorisationViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // The bit is set under the lock that executeBindings holds while reading and clearing,
            // so a view model set during a rebind is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // content_main gets the same owner, so LiveData bound in the login form follows the
        // activity's lifecycle.
        contentMain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed and this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cz.tortero.wmsclient.authorisation.AuthorisationViewModel viewmodel = mViewmodel;

        // For example, construction leaves 0x2 and setViewmodel adds 0x1, giving 0x3, which passes
        // the mask, so content_main receives the view model. A pass with flags 0 skips the call.
        if ((dirtyFlags & 0x3L) != 0) {
            this.contentMain.setViewmodel(viewmodel);
        }
        // content_main's own pending bindings run in this pass, after it may have received a new
        // view model.
        executeBindingsOn(contentMain);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
