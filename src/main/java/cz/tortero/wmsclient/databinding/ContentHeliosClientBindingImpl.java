/*
 * Keeps the ProgressBar in step with the model's progress item by tracking changes as bits in
 * mDirtyFlags. setModel, invalidateAll and change callbacks from the observed ModelViewItem each
 * set bits under the instance lock and request a rebind. executeBindings later copies and clears
 * the mask, reads model.progress again, registers it as observed field 0, and writes visibility or
 * the indeterminate state only when their bits are set. The field starts with every bit set, and
 * the constructor's invalidateAll replaces that with the single invalidate-all bit.
 */
package cz.tortero.wmsclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.tortero.wmsclient.HeliosClientViewModel;
import cz.tortero.wmsclient.R;
import cz.tortero.wmsclient.authorisation.ModelViewItem;

public class ContentHeliosClientBindingImpl extends ContentHeliosClientBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings fills a three-slot array: slot 0 is the root, slot 1 the progress bar, and
        // slot 2 the empty layout, which is found through this id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayoutEmpty, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ContentHeliosClientBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContentHeliosClientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the single observable, model.progress, which
        // executeBindings registers as field 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[2]
            , (ProgressBar) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The tags that mapBindings used to find the bound views are cleared once the views are
        // held in fields.
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // The first rebind therefore refreshes both properties, because bit 0x10 is part of both
        // masks that executeBindings checks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are replaced by 0x10; that bit
                // lies in both 0x17 and 0x1b, so everything is refreshed anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true whenever any bit is set, including the all-ones starting value before
            // the first binding pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2: model
        if (2 == variableId) {
            setModel((HeliosClientViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable HeliosClientViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 lies in both 0x17 and 0x1b, so a new model refreshes both visibility and the
            // indeterminate state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the progress item, is observed; changes to any other field are
        // reported as not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeModelProgress((ModelViewItem) object, fieldId);
        }
        return false;
    }
    // fieldId 0: all properties, 6: visibility, 1: enabled
    private boolean onChangeModelProgress(ModelViewItem ModelProgress, int fieldId) {
        // Each property id sets its own bit: 0x1 for all properties reaches both masks, 0x4
        // reaches only the visibility mask 0x17, and 0x8 reaches only the indeterminate mask 0x1b.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Any other property of the progress item is ignored and does not schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the clear happen under one lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no model or no progress item, these defaults apply: 0 is View.VISIBLE, and false
        // turns indeterminate mode off.
        int modelProgressVisibility = 0;
        HeliosClientViewModel model = mModel;
        ModelViewItem modelProgress = null;
        boolean modelProgressEnabled = false;

        // 0x1f covers all five bits, so any change at all causes model.progress to be read again.
        if ((dirtyFlags & 0x1fL) != 0) {

                if (model != null) {
                    // read model.progress
                    modelProgress = model.progress;
                }
                // Swaps the object observed as field 0, so a replaced progress item is listened to
                // from now on; a null item leaves nothing observed.
                updateRegistration(0, modelProgress);


                // For example, fieldId 6 sets 0x4: 0x4 & 0x17 is nonzero but 0x4 & 0x1b is 0, so
                // only visibility is read and applied.
                if ((dirtyFlags & 0x17L) != 0) {
                    if (modelProgress != null) {
                        // read model.progress.visibility
                        modelProgressVisibility = modelProgress.getVisibility();
                    }
                }
                if ((dirtyFlags & 0x1bL) != 0) {
                    if (modelProgress != null) {
                        // read model.progress.enabled
                        modelProgressEnabled = modelProgress.getEnabled();
                    }
                }
        }
        if ((dirtyFlags & 0x17L) != 0) {

            this.progressBar.setVisibility(modelProgressVisibility);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // The item's enabled flag drives indeterminate mode, not whether the bar is enabled.
            this.progressBar.setIndeterminate(modelProgressEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.progress
        flag 1 (0x2L): model
        flag 2 (0x4L): model.progress.visibility
        flag 3 (0x8L): model.progress.enabled
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
