/*
 * Keeps a login screen's views in step with an AuthorisationViewModel in both directions. Values
 * flow from the view model into two text fields, three spinners, several labels, the logon button
 * and a progress bar. Edits to the text fields and spinner selections flow back through inverse
 * listeners. Changes are tracked in one long bit mask, mDirtyFlags, which is only touched under a
 * lock on this. Observers that executeBindings registers report into onFieldChange, which sets
 * bits, and executeBindings later snapshots the mask, clears it and re-reads and reapplies only
 * what the set bits cover.
 */
package cz.tortero.wmsclient.databinding;

import android.view.View;

import cz.tortero.wmsclient.R;

/**
 * Implements the click Listener so that mCallback1, built with this and source id 1, routes logon
 * button clicks back into _internalCallbackOnClick.
 */
public class ContentMainBindingImpl extends ContentMainBinding implements cz.tortero.wmsclient.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout pulls in no included layouts, so mapBindings has nothing to
     * expand.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array that the private constructor reads, for views
     * that need a field but carry no bound expression.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 12 are taken by the views with bound expressions, so these id-only views
        // start at slot 13; for example R.id.btnSetupConnection lands in slot 17, which the
        // constructor casts to Button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 13);
        sViewsWithIds.put(R.id.twNoConn, 14);
        sViewsWithIds.put(R.id.tableLayout2, 15);
        sViewsWithIds.put(R.id.labelManager, 16);
        sViewsWithIds.put(R.id.btnSetupConnection, 17);
        sViewsWithIds.put(R.id.tvVerze, 18);
    }
    /**
     * Created once in the constructor but attached to logonButton only during a full rebind, when
     * bit 0x10000000 is set.
     */
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editLoginandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires on every text change in editLogin and copies the view's current text into
        // viewmodel.editLoginModel, which closes the view-to-model half of the two-way text
        // binding.
        @Override
        public void onChange() {
            // Inverse of viewmodel.editLoginModel.text
            //         is viewmodel.editLoginModel.setText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editLogin);
            // localize variables for thread safety
            // viewmodel.editLoginModel != null
            boolean viewmodelEditLoginModelJavaLangObjectNull = false;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.editLoginModel
            cz.tortero.wmsclient.authorisation.ModelViewItem viewmodelEditLoginModel = null;
            // viewmodel
            cz.tortero.wmsclient.authorisation.AuthorisationViewModel viewmodel = mViewmodel;



            // The view model may not be set yet, for example before setViewmodel runs; the typed
            // text then stays only in the view and nothing is written back.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                // The field is read fresh on each event rather than cached, so if the view model
                // swaps its editLoginModel, the next keystroke goes to the new object.
                viewmodelEditLoginModel = viewmodel.editLoginModel;

                viewmodelEditLoginModelJavaLangObjectNull = (viewmodelEditLoginModel) != (null);
                if (viewmodelEditLoginModelJavaLangObjectNull) {




                    // This write-back ends the listener's work; whether a rebind follows depends
                    // on ModelViewItem raising a change that the slot 5 observer hears.
                    viewmodelEditLoginModel.setText(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the login listener, but its target is editPasswordModel, which
     * executeBindings observes in slot 9.
     */
    private androidx.databinding.InverseBindingListener editPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies editPassword's current text into viewmodel.editPasswordModel and silently does
        // nothing when either link in the chain is null.
        @Override
        public void onChange() {
            // Inverse of viewmodel.editPasswordModel.text
            //         is viewmodel.editPasswordModel.setText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editPassword);
            // localize variables for thread safety
            // viewmodel.editPasswordModel
            cz.tortero.wmsclient.authorisation.ModelViewItem viewmodelEditPasswordModel = null;
            // viewmodel
            cz.tortero.wmsclient.authorisation.AuthorisationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.editPasswordModel != null
            boolean viewmodelEditPasswordModelJavaLangObjectNull = false;



            // Both null checks must pass before the password text can reach the model.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelEditPasswordModel = viewmodel.editPasswordModel;

                viewmodelEditPasswordModelJavaLangObjectNull = (viewmodelEditPasswordModel) != (null);
                if (viewmodelEditPasswordModelJavaLangObjectNull) {




                    viewmodelEditPasswordModel.setText(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Feeds the selected index of spinnerLanguages back into spinnerLanguageModel.spinnerPosition,
     * the ObservableInt observed in slot 8.
     */
    private androidx.databinding.InverseBindingListener spinnerLanguagesandroidSelectedItemPositionAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The value comes from getSelectedItemPosition, so it can be AdapterView.INVALID_POSITION
        // (-1) when nothing is selected, and it is stored unchanged.
        @Override
        public void onChange() {
            // Inverse of viewmodel.spinnerLanguageModel.spinnerPosition.get()
            //         is viewmodel.spinnerLanguageModel.spinnerPosition.set((int) spinnerLanguages.getSelectedItemPosition())
            int callbackArg_0 = spinnerLanguages.getSelectedItemPosition();
            // localize variables for thread safety
            // viewmodel.spinnerLanguageModel.spinnerPosition
            androidx.databinding.ObservableInt viewmodelSpinnerLanguageModelSpinnerPosition = null;
            // viewmodel.spinnerLanguageModel != null
            boolean viewmodelSpinnerLanguageModelJavaLangObjectNull = false;
            // viewmodel.spinnerLanguageModel
            cz.tortero.wmsclient.authorisation.SpinnerViewModel viewmodelSpinnerLanguageModel = null;
            // viewmodel.spinnerLanguageModel.spinnerPosition != null
            boolean viewmodelSpinnerLanguageModelSpinnerPositionJavaLangObjectNull = false;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            cz.tortero.wmsclient.authorisation.AuthorisationViewModel viewmodel = mViewmodel;



            // There are three links to check (viewmodel, spinnerLanguageModel, spinnerPosition),
            // and the chain stops at the first null.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelSpinnerLanguageModel = viewmodel.spinnerLanguageModel;

                viewmodelSpinnerLanguageModelJavaLangObjectNull = (viewmodelSpinnerLanguageModel) != (null);
                if (viewmodelSpinnerLanguageModelJavaLangObjectNull) {


                    viewmodelSpinnerLanguageModelSpinnerPosition = viewmodelSpinnerLanguageModel.spinnerPosition;

                    viewmodelSpinnerLanguageModelSpinnerPositionJavaLangObjectNull = (viewmodelSpinnerLanguageModelSpinnerPosition) != (null);
                    if (viewmodelSpinnerLanguageModelSpinnerPositionJavaLangObjectNull) {




                        // If the stored int changes, the slot 8 observer sets bit 0x100, and the
                        // next pass pushes the same position back into the spinner.
                        viewmodelSpinnerLanguageModelSpinnerPosition.set(((int) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Although the view is named spinnerManager, its selection goes into
     * spinnerConnectionModel.spinnerPosition, which is observed in slot 10.
     */
    private androidx.databinding.InverseBindingListener spinnerManagerandroidSelectedItemPositionAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same null-guarded three-step write-back as the language spinner, with the index taken
        // from spinnerManager.
        @Override
        public void onChange() {
            // Inverse of viewmodel.spinnerConnectionModel.spinnerPosition.get()
            //         is viewmodel.spinnerConnectionModel.spinnerPosition.set((int) spinnerManager.getSelectedItemPosition())
            int callbackArg_0 = spinnerManager.getSelectedItemPosition();
            // localize variables for thread safety
            // viewmodel.spinnerConnectionModel.spinnerPosition != null
            boolean viewmodelSpinnerConnectionModelSpinnerPositionJavaLangObjectNull = false;
            // viewmodel.spinnerConnectionModel
            cz.tortero.wmsclient.authorisation.SpinnerViewModel viewmodelSpinnerConnectionModel = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.spinnerConnectionModel != null
            boolean viewmodelSpinnerConnectionModelJavaLangObjectNull = false;
            // viewmodel.spinnerConnectionModel.spinnerPosition
            androidx.databinding.ObservableInt viewmodelSpinnerConnectionModelSpinnerPosition = null;
            // viewmodel
            cz.tortero.wmsclient.authorisation.AuthorisationViewModel viewmodel = mViewmodel;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelSpinnerConnectionModel = viewmodel.spinnerConnectionModel;

                viewmodelSpinnerConnectionModelJavaLangObjectNull = (viewmodelSpinnerConnectionModel) != (null);
                if (viewmodelSpinnerConnectionModelJavaLangObjectNull) {


                    viewmodelSpinnerConnectionModelSpinnerPosition = viewmodelSpinnerConnectionModel.spinnerPosition;

                    viewmodelSpinnerConnectionModelSpinnerPositionJavaLangObjectNull = (viewmodelSpinnerConnectionModelSpinnerPosition) != (null);
                    if (viewmodelSpinnerConnectionModelSpinnerPositionJavaLangObjectNull) {




                        // Setting this ObservableInt can raise bit 0x400 through
                        // onChangeViewmodelSpinnerConnectionModelSpinnerPosition.
                        viewmodelSpinnerConnectionModelSpinnerPosition.set(((int) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Writes the selection of spinnerProfiles into spinnerProfilesModel.spinnerPosition, the
     * ObservableInt that executeBindings registers in slot 3.
     */
    private androidx.databinding.InverseBindingListener spinnerProfilesandroidSelectedItemPositionAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The index is read from the view first, then the chain of references is walked; a null
        // anywhere drops the value.
        @Override
        public void onChange() {
            // Inverse of viewmodel.spinnerProfilesModel.spinnerPosition.get()
            //         is viewmodel.spinnerProfilesModel.spinnerPosition.set((int) spinnerProfiles.getSelectedItemPosition())
            int callbackArg_0 = spinnerProfiles.getSelectedItemPosition();
            // localize variables for thread safety
            // viewmodel.spinnerProfilesModel != null
            boolean viewmodelSpinnerProfilesModelJavaLangObjectNull = false;
            // viewmodel.spinnerProfilesModel
            cz.tortero.wmsclient.authorisation.SpinnerViewModel viewmodelSpinnerProfilesModel = null;
            // viewmodel.spinnerProfilesModel.spinnerPosition
            androidx.databinding.ObservableInt viewmodelSpinnerProfilesModelSpinnerPosition = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.spinnerProfilesModel.spinnerPosition != null
            boolean viewmodelSpinnerProfilesModelSpinnerPositionJavaLangObjectNull = false;
            // viewmodel
            cz.tortero.wmsclient.authorisation.AuthorisationViewModel viewmodel = mViewmodel;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelSpinnerProfilesModel = viewmodel.spinnerProfilesModel;

                viewmodelSpinnerProfilesModelJavaLangObjectNull = (viewmodelSpinnerProfilesModel) != (null);
                if (viewmodelSpinnerProfilesModelJavaLangObjectNull) {


                    viewmodelSpinnerProfilesModelSpinnerPosition = viewmodelSpinnerProfilesModel.spinnerPosition;

                    viewmodelSpinnerProfilesModelSpinnerPositionJavaLangObjectNull = (viewmodelSpinnerProfilesModelSpinnerPosition) != (null);
                    if (viewmodelSpinnerProfilesModelSpinnerPositionJavaLangObjectNull) {




                        // A change here arrives back in onFieldChange as local field 3 and sets
                        // bit 0x8.
                        viewmodelSpinnerProfilesModelSpinnerPosition.set(((int) (callbackArg_0)));
                    }
                }
            }
        }
    };

    // Field values
    private long mDirtyFlags = -1L;
    // Constructor of view-binding
    public ContentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree of root and fills a 19-slot array: tagged views go to
        // their tag indices and the sViewsWithIds entries go to slots 13 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled bindings array and hands typed views to the parent in its field order,
     * then finishes setup.
     */
    private ContentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the count of local observable slots, 0 through 10, that onFieldChange and
        // updateRegistration use. Each cast must match the view type at that slot, for example
        // slot 0 is the ScrollView root and slot 12 the ProgressBar.
        super(bindingComponent, root, 11
            , (android.widget.Button) bindings[17]
            , (android.widget.ScrollView) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[11]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.TableLayout) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            );
        // mapBindings finds bound views by their tags, so once the views are captured in fields
        // their tags are reset to null.
        this.constraitLayout.setTag(null);
        this.editLogin.setTag(null);
        this.editPassword.setTag(null);
        this.labelLanguages.setTag(null);
        this.labelLogin.setTag(null);
        this.labelPassword.setTag(null);
        this.labelProfile.setTag(null);
        this.labelServer.setTag(null);
        this.logonButton.setTag(null);
        this.progressBar.setTag(null);
        this.spinnerLanguages.setTag(null);
        this.spinnerManager.setTag(null);
        this.spinnerProfiles.setTag(null);
        // Stores this binding on the root view so it can later be found again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new cz.tortero.wmsclient.generated.callback.OnClickListener(this, 1);
        // Schedules the first executeBindings with the full-rebind bit set; that pass is the only
        // one that attaches the text watchers, spinner listeners and click listener.
        invalidateAll();
    }

    /**
     * Forces every binding to be reapplied on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because every mask tested in
                // executeBindings includes 0x10000000, so this single bit makes all reads and all
                // view updates run.
                mDirtyFlags = 0x10000000L;
        }
        // Asks the base class to run executeBindings soon instead of applying the values here.
        requestRebind();
    }

    /**
     * Reports whether a rebind is still owed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the -1 the field starts with before the constructor
            // calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter called with a variable id; only id 5 is known to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 is the id under which the viewmodel variable is identified; the same id is passed to
        // notifyPropertyChanged in setViewmodel.
        if (5 == variableId) {
            setViewmodel((cz.tortero.wmsclient.authorisation.AuthorisationViewModel) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id, so the
            // value is ignored.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the bound view model and schedules a rebind of everything that depends on it.
     */
    @Override
    public void setViewmodel(cz.tortero.wmsclient.authorisation.AuthorisationViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x800 is part of every read and update mask in executeBindings except the
            // listener block, so a new view model makes every sub-model be re-read and every
            // observer be re-registered against the new objects.
            mDirtyFlags |= 0x800L;
        }
        // Tells observers of this binding that its viewmodel variable changed.
        notifyPropertyChanged(5);
        // Schedules the pass that applies the new model to the views.
        super.requestRebind();
    }

    /**
     * Entry point for change events from the observers registered in executeBindings; a true
     * return makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each slot watches one object
        // listed in the flag mapping. fieldId is the property that changed on that object, with 0
        // meaning the whole object.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelAuthBtnModel((cz.tortero.wmsclient.authorisation.ModelViewItem) object, fieldId);
            case 1 :
                return onChangeViewmodelTwServerModel((cz.tortero.wmsclient.authorisation.ModelViewItem) object, fieldId);
            case 2 :
                return onChangeViewmodelSpinnerConnectionModel((cz.tortero.wmsclient.authorisation.SpinnerViewModel) object, fieldId);
            case 3 :
                return onChangeViewmodelSpinnerProfilesModelSpinnerPosition((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewmodelSpinnerLanguageModel((cz.tortero.wmsclient.authorisation.SpinnerViewModel) object, fieldId);
            case 5 :
                return onChangeViewmodelEditLoginModel((cz.tortero.wmsclient.authorisation.ModelViewItem) object, fieldId);
            case 6 :
                return onChangeViewmodelSpinnerProfilesModel((cz.tortero.wmsclient.authorisation.SpinnerViewModel) object, fieldId);
            case 7 :
                return onChangeViewmodelProgress((cz.tortero.wmsclient.authorisation.ModelViewItem) object, fieldId);
            case 8 :
                return onChangeViewmodelSpinnerLanguageModelSpinnerPosition((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewmodelEditPasswordModel((cz.tortero.wmsclient.authorisation.ModelViewItem) object, fieldId);
            case 10 :
                return onChangeViewmodelSpinnerConnectionModelSpinnerPosition((androidx.databinding.ObservableInt) object, fieldId);
        }
        // An unknown slot marks nothing dirty and asks for no rebind.
        return false;
    }
    /**
     * Slot 0 handles authBtnModel: a whole-object change sets 0x1, and property id 1, which the
     * flag mapping ties to enabled, sets 0x1000.
     */
    private boolean onChangeViewmodelAuthBtnModel(cz.tortero.wmsclient.authorisation.ModelViewItem ViewmodelAuthBtnModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 handles twServerModel: 0 sets 0x2, property 4 (text) sets 0x2000, and property 6
     * (visibility) sets 0x4000, so a text change alone does not re-read visibility.
     */
    private boolean onChangeViewmodelTwServerModel(cz.tortero.wmsclient.authorisation.ModelViewItem ViewmodelTwServerModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 handles the connection spinner model: 0 sets 0x4 and property 3 (spinnerItems) sets
     * 0x8000; its position is watched separately in slot 10.
     */
    private boolean onChangeViewmodelSpinnerConnectionModel(cz.tortero.wmsclient.authorisation.SpinnerViewModel ViewmodelSpinnerConnectionModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is an ObservableInt, whose only change is to its value, so only fieldId 0 counts.
     */
    private boolean onChangeViewmodelSpinnerProfilesModelSpinnerPosition(androidx.databinding.ObservableInt ViewmodelSpinnerProfilesModelSpinnerPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 handles the language spinner model: 0 sets 0x10, property 6 (visibility) sets
     * 0x10000, and property 3 (spinnerItems) sets 0x20000.
     */
    private boolean onChangeViewmodelSpinnerLanguageModel(cz.tortero.wmsclient.authorisation.SpinnerViewModel ViewmodelSpinnerLanguageModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 handles editLoginModel: 0 sets 0x20, and properties 6, 4 and 1 set the visibility,
     * text and enabled bits 0x40000, 0x80000 and 0x100000.
     */
    private boolean onChangeViewmodelEditLoginModel(cz.tortero.wmsclient.authorisation.ModelViewItem ViewmodelEditLoginModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 handles the profiles spinner model: 0 sets 0x40, property 6 sets visibility bit
     * 0x200000, and property 3 sets items bit 0x400000.
     */
    private boolean onChangeViewmodelSpinnerProfilesModel(cz.tortero.wmsclient.authorisation.SpinnerViewModel ViewmodelSpinnerProfilesModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 handles progress: 0 sets 0x80, property 6 sets visibility bit 0x800000, and property
     * 1 sets enabled bit 0x1000000.
     */
    private boolean onChangeViewmodelProgress(cz.tortero.wmsclient.authorisation.ModelViewItem ViewmodelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is the language spinner's position ObservableInt and maps to bit 0x100.
     */
    private boolean onChangeViewmodelSpinnerLanguageModelSpinnerPosition(androidx.databinding.ObservableInt ViewmodelSpinnerLanguageModelSpinnerPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 handles editPasswordModel: 0 sets 0x200, property 6 sets 0x2000000 (visibility),
     * property 4 sets 0x4000000 (text), and property 1 sets 0x8000000 (enabled).
     */
    private boolean onChangeViewmodelEditPasswordModel(cz.tortero.wmsclient.authorisation.ModelViewItem ViewmodelEditPasswordModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 is the connection spinner's position ObservableInt and maps to bit 0x400.
     */
    private boolean onChangeViewmodelSpinnerConnectionModelSpinnerPosition(androidx.databinding.ObservableInt ViewmodelSpinnerConnectionModelSpinnerPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first it reads view-model values into locals, choosing them by dirty
     * bit, then it pushes those locals into the views, again by dirty bit.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is snapshotted and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewmodel.authBtnModel
        cz.tortero.wmsclient.authorisation.ModelViewItem viewmodelAuthBtnModel = null;
        // viewmodel.authBtnModel.enabled
        boolean viewmodelAuthBtnModelEnabled = false;
        // viewmodel.twServerModel
        cz.tortero.wmsclient.authorisation.ModelViewItem viewmodelTwServerModel = null;
        // viewmodel.twServerModel.visibility
        int viewmodelTwServerModelVisibility = 0;
        // viewmodel.twServerModel.text
        java.lang.String viewmodelTwServerModelText = null;
        // viewmodel.spinnerConnectionModel
        cz.tortero.wmsclient.authorisation.SpinnerViewModel viewmodelSpinnerConnectionModel = null;
        // viewmodel.spinnerConnectionModel.spinnerItems
        java.util.List<java.lang.Object> viewmodelSpinnerConnectionModelSpinnerItems = null;
        // viewmodel.spinnerConnectionModel.spinnerPosition
        androidx.databinding.ObservableInt viewmodelSpinnerConnectionModelSpinnerPosition = null;
        // viewmodel.spinnerConnectionModel.spinnerPosition.get()
        int viewmodelSpinnerConnectionModelSpinnerPositionGet = 0;
        // viewmodel.spinnerLanguageModel
        cz.tortero.wmsclient.authorisation.SpinnerViewModel viewmodelSpinnerLanguageModel = null;
        // viewmodel.spinnerLanguageModel.visibility
        int viewmodelSpinnerLanguageModelVisibility = 0;
        // viewmodel.spinnerLanguageModel.spinnerItems
        java.util.List<java.lang.Object> viewmodelSpinnerLanguageModelSpinnerItems = null;
        // viewmodel.spinnerLanguageModel.spinnerPosition
        androidx.databinding.ObservableInt viewmodelSpinnerLanguageModelSpinnerPosition = null;
        // viewmodel.spinnerLanguageModel.spinnerPosition.get()
        int viewmodelSpinnerLanguageModelSpinnerPositionGet = 0;
        // viewmodel.editLoginModel
        cz.tortero.wmsclient.authorisation.ModelViewItem viewmodelEditLoginModel = null;
        // viewmodel.editLoginModel.text
        java.lang.String viewmodelEditLoginModelText = null;
        // viewmodel.editLoginModel.enabled
        boolean viewmodelEditLoginModelEnabled = false;
        // viewmodel.editLoginModel.visibility
        int viewmodelEditLoginModelVisibility = 0;
        // viewmodel.spinnerProfilesModel
        cz.tortero.wmsclient.authorisation.SpinnerViewModel viewmodelSpinnerProfilesModel = null;
        // viewmodel.spinnerProfilesModel.spinnerPosition
        androidx.databinding.ObservableInt viewmodelSpinnerProfilesModelSpinnerPosition = null;
        // viewmodel.spinnerProfilesModel.spinnerPosition.get()
        int viewmodelSpinnerProfilesModelSpinnerPositionGet = 0;
        // viewmodel.spinnerProfilesModel.spinnerItems
        java.util.List<java.lang.Object> viewmodelSpinnerProfilesModelSpinnerItems = null;
        // viewmodel.spinnerProfilesModel.visibility
        int viewmodelSpinnerProfilesModelVisibility = 0;
        // viewmodel.progress
        cz.tortero.wmsclient.authorisation.ModelViewItem viewmodelProgress = null;
        // viewmodel.progress.visibility
        int viewmodelProgressVisibility = 0;
        // viewmodel.progress.enabled
        boolean viewmodelProgressEnabled = false;
        // viewmodel.editPasswordModel
        cz.tortero.wmsclient.authorisation.ModelViewItem viewmodelEditPasswordModel = null;
        // viewmodel.editPasswordModel.visibility
        int viewmodelEditPasswordModelVisibility = 0;
        // viewmodel.editPasswordModel.enabled
        boolean viewmodelEditPasswordModelEnabled = false;
        // viewmodel.editPasswordModel.text
        java.lang.String viewmodelEditPasswordModelText = null;
        // viewmodel
        cz.tortero.wmsclient.authorisation.AuthorisationViewModel viewmodel = mViewmodel;

        // 0x1fffffff covers bits 0 to 28, so any dirty bit leads into the read phase.
        if ((dirtyFlags & 0x1fffffffL) != 0) {


            // Mask bits: 0x1 authBtnModel object, 0x800 viewmodel, 0x1000 enabled, 0x10000000 full
            // rebind.
            if ((dirtyFlags & 0x10001801L) != 0) {

                // When viewmodel is null, the sub-model stays null and each value below keeps its
                // default (false, 0 or null), and that default is what reaches the views.
                if (viewmodel != null) {
                    // read viewmodel.authBtnModel
                    viewmodelAuthBtnModel = viewmodel.authBtnModel;
                }
                // Re-registers slot 0 on whichever object is current, before its value is read, so
                // that later changes to it reach onFieldChange; passing null drops the observer.
                updateRegistration(0, viewmodelAuthBtnModel);

                if (viewmodelAuthBtnModel != null) {
                    // read viewmodel.authBtnModel.enabled
                    viewmodelAuthBtnModelEnabled = viewmodelAuthBtnModel.getEnabled();
                }
            }
            // Example: with only 0x2000 (text) set, this block runs, the visibility test
            // 0x10004802 & 0x2000 is 0 and is skipped, and the text test 0x10002802 matches, so
            // only the text is read.
            if ((dirtyFlags & 0x10006802L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.twServerModel
                    viewmodelTwServerModel = viewmodel.twServerModel;
                }
                updateRegistration(1, viewmodelTwServerModel);

                if ((dirtyFlags & 0x10004802L) != 0 && viewmodelTwServerModel != null) {
                    // read viewmodel.twServerModel.visibility
                    viewmodelTwServerModelVisibility = viewmodelTwServerModel.getVisibility();
                }
                if ((dirtyFlags & 0x10002802L) != 0 && viewmodelTwServerModel != null) {
                    // read viewmodel.twServerModel.text
                    viewmodelTwServerModelText = viewmodelTwServerModel.getText();
                }
            }
            // The outer mask also includes 0x400, so a position change re-enters this block even
            // though the items are not re-read.
            if ((dirtyFlags & 0x10008c04L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.spinnerConnectionModel
                    viewmodelSpinnerConnectionModel = viewmodel.spinnerConnectionModel;
                }
                updateRegistration(2, viewmodelSpinnerConnectionModel);

                // Items are read only for bits 0x4, 0x800, 0x8000 or 0x10000000.
                if ((dirtyFlags & 0x10008804L) != 0 && viewmodelSpinnerConnectionModel != null) {
                    // read viewmodel.spinnerConnectionModel.spinnerItems
                    viewmodelSpinnerConnectionModelSpinnerItems = viewmodelSpinnerConnectionModel.getSpinnerItems();
                }
                // 0xc04 covers the model object, the viewmodel and the position ObservableInt in
                // slot 10.
                if ((dirtyFlags & 0x10000c04L) != 0) {

                    if (viewmodelSpinnerConnectionModel != null) {
                        // read viewmodel.spinnerConnectionModel.spinnerPosition
                        viewmodelSpinnerConnectionModelSpinnerPosition = viewmodelSpinnerConnectionModel.spinnerPosition;
                    }
                    // Slot 10 must follow the current ObservableInt, or a replaced position object
                    // would go unobserved.
                    updateRegistration(10, viewmodelSpinnerConnectionModelSpinnerPosition);

                    // If the position object is null the local stays 0, so the spinner is set to
                    // index 0.
                    if (viewmodelSpinnerConnectionModelSpinnerPosition != null) {
                        // read viewmodel.spinnerConnectionModel.spinnerPosition.get()
                        viewmodelSpinnerConnectionModelSpinnerPositionGet = viewmodelSpinnerConnectionModelSpinnerPosition.get();
                    }
                }
            }
            // Gathers the language spinner's visibility, items and position, each gated by its own
            // bit: 0x10000, 0x20000 and 0x100.
            if ((dirtyFlags & 0x10030910L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.spinnerLanguageModel
                    viewmodelSpinnerLanguageModel = viewmodel.spinnerLanguageModel;
                }
                updateRegistration(4, viewmodelSpinnerLanguageModel);

                if ((dirtyFlags & 0x10010810L) != 0 && viewmodelSpinnerLanguageModel != null) {
                    // read viewmodel.spinnerLanguageModel.visibility
                    viewmodelSpinnerLanguageModelVisibility = viewmodelSpinnerLanguageModel.getVisibility();
                }
                if ((dirtyFlags & 0x10020810L) != 0 && viewmodelSpinnerLanguageModel != null) {
                    // read viewmodel.spinnerLanguageModel.spinnerItems
                    viewmodelSpinnerLanguageModelSpinnerItems = viewmodelSpinnerLanguageModel.getSpinnerItems();
                }
                // 0x910 covers the model object, its position ObservableInt in slot 8 and the
                // viewmodel.
                if ((dirtyFlags & 0x10000910L) != 0) {

                    if (viewmodelSpinnerLanguageModel != null) {
                        // read viewmodel.spinnerLanguageModel.spinnerPosition
                        viewmodelSpinnerLanguageModelSpinnerPosition = viewmodelSpinnerLanguageModel.spinnerPosition;
                    }
                    updateRegistration(8, viewmodelSpinnerLanguageModelSpinnerPosition);

                    if (viewmodelSpinnerLanguageModelSpinnerPosition != null) {
                        // read viewmodel.spinnerLanguageModel.spinnerPosition.get()
                        viewmodelSpinnerLanguageModelSpinnerPositionGet = viewmodelSpinnerLanguageModelSpinnerPosition.get();
                    }
                }
            }
            // Covers editLoginModel together with its visibility, text and enabled bits 0x40000,
            // 0x80000 and 0x100000.
            if ((dirtyFlags & 0x101c0820L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.editLoginModel
                    viewmodelEditLoginModel = viewmodel.editLoginModel;
                }
                updateRegistration(5, viewmodelEditLoginModel);

                if ((dirtyFlags & 0x10080820L) != 0 && viewmodelEditLoginModel != null) {
                    // read viewmodel.editLoginModel.text
                    viewmodelEditLoginModelText = viewmodelEditLoginModel.getText();
                }
                if ((dirtyFlags & 0x10100820L) != 0 && viewmodelEditLoginModel != null) {
                    // read viewmodel.editLoginModel.enabled
                    viewmodelEditLoginModelEnabled = viewmodelEditLoginModel.getEnabled();
                }
                if ((dirtyFlags & 0x10040820L) != 0 && viewmodelEditLoginModel != null) {
                    // read viewmodel.editLoginModel.visibility
                    viewmodelEditLoginModelVisibility = viewmodelEditLoginModel.getVisibility();
                }
            }
            // The profiles model is observed in slot 6, while its position ObservableInt uses slot
            // 3 and bit 0x8.
            if ((dirtyFlags & 0x10600848L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.spinnerProfilesModel
                    viewmodelSpinnerProfilesModel = viewmodel.spinnerProfilesModel;
                }
                updateRegistration(6, viewmodelSpinnerProfilesModel);

                // 0x848 covers bits 0x8 (position), 0x40 (model) and 0x800 (viewmodel).
                if ((dirtyFlags & 0x10000848L) != 0) {

                    if (viewmodelSpinnerProfilesModel != null) {
                        // read viewmodel.spinnerProfilesModel.spinnerPosition
                        viewmodelSpinnerProfilesModelSpinnerPosition = viewmodelSpinnerProfilesModel.spinnerPosition;
                    }
                    updateRegistration(3, viewmodelSpinnerProfilesModelSpinnerPosition);

                    if (viewmodelSpinnerProfilesModelSpinnerPosition != null) {
                        // read viewmodel.spinnerProfilesModel.spinnerPosition.get()
                        viewmodelSpinnerProfilesModelSpinnerPositionGet = viewmodelSpinnerProfilesModelSpinnerPosition.get();
                    }
                }
                if ((dirtyFlags & 0x10400840L) != 0 && viewmodelSpinnerProfilesModel != null) {
                    // read viewmodel.spinnerProfilesModel.spinnerItems
                    viewmodelSpinnerProfilesModelSpinnerItems = viewmodelSpinnerProfilesModel.getSpinnerItems();
                }
                if ((dirtyFlags & 0x10200840L) != 0 && viewmodelSpinnerProfilesModel != null) {
                    // read viewmodel.spinnerProfilesModel.visibility
                    viewmodelSpinnerProfilesModelVisibility = viewmodelSpinnerProfilesModel.getVisibility();
                }
            }
            // The progress model's enabled value is read here and later drives setIndeterminate,
            // not setEnabled.
            if ((dirtyFlags & 0x11800880L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.progress
                    viewmodelProgress = viewmodel.progress;
                }
                updateRegistration(7, viewmodelProgress);

                if ((dirtyFlags & 0x10800880L) != 0 && viewmodelProgress != null) {
                    // read viewmodel.progress.visibility
                    viewmodelProgressVisibility = viewmodelProgress.getVisibility();
                }
                if ((dirtyFlags & 0x11000880L) != 0 && viewmodelProgress != null) {
                    // read viewmodel.progress.enabled
                    viewmodelProgressEnabled = viewmodelProgress.getEnabled();
                }
            }
            // 0x1e000a00 covers editPasswordModel at 0x200, the viewmodel and its three property
            // bits from 0x2000000 to 0x8000000.
            if ((dirtyFlags & 0x1e000a00L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.editPasswordModel
                    viewmodelEditPasswordModel = viewmodel.editPasswordModel;
                }
                updateRegistration(9, viewmodelEditPasswordModel);

                if ((dirtyFlags & 0x12000a00L) != 0 && viewmodelEditPasswordModel != null) {
                    // read viewmodel.editPasswordModel.visibility
                    viewmodelEditPasswordModelVisibility = viewmodelEditPasswordModel.getVisibility();
                }
                if ((dirtyFlags & 0x18000a00L) != 0 && viewmodelEditPasswordModel != null) {
                    // read viewmodel.editPasswordModel.enabled
                    viewmodelEditPasswordModelEnabled = viewmodelEditPasswordModel.getEnabled();
                }
                if ((dirtyFlags & 0x14000a00L) != 0 && viewmodelEditPasswordModel != null) {
                    // read viewmodel.editPasswordModel.text
                    viewmodelEditPasswordModelText = viewmodelEditPasswordModel.getText();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10080820L) != 0) {

            // This adapter's setText leaves the view alone when the text is unchanged, which keeps
            // the write-back listener from looping on its own update.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editLogin, viewmodelEditLoginModelText);
        }
        if ((dirtyFlags & 0x10040820L) != 0) {

            // The label follows the field, so both are shown or hidden together; a missing model
            // gives 0, which is View.VISIBLE.
            this.editLogin.setVisibility(viewmodelEditLoginModelVisibility);
            this.labelLogin.setVisibility(viewmodelEditLoginModelVisibility);
        }
        if ((dirtyFlags & 0x10100820L) != 0) {

            this.editLogin.setEnabled(viewmodelEditLoginModelEnabled);
        }
        // This block runs only on a full rebind because its mask is bit 28 alone; it wires the
        // inverse listeners that make the bindings two-way.
        if ((dirtyFlags & 0x10000000L) != 0) {

            // Only the last argument is non-null, so every text change calls
            // editLoginandroidTextAttrChanged and writes back to the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editLogin
                    , (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , editLoginandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPassword
                    , (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , editPasswordandroidTextAttrChanged);
            // mCallback1 forwards to _internalCallbackOnClick with source id 1.
            this.logonButton.setOnClickListener(mCallback1);
            // Each selection change on the three spinners calls the matching inverse listener,
            // which stores the new index into the view model.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerLanguages
                    , (androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null
                    , (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null
                    , spinnerLanguagesandroidSelectedItemPositionAttrChanged);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerManager
                    , (androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null
                    , (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null
                    , spinnerManagerandroidSelectedItemPositionAttrChanged);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerProfiles
                    , (androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null
                    , (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null
                    , spinnerProfilesandroidSelectedItemPositionAttrChanged);
        }
        // Mirrors the editLogin steps: the text, then visibility for the field and its label, then
        // enabled.
        if ((dirtyFlags & 0x14000a00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editPassword, viewmodelEditPasswordModelText);
        }
        if ((dirtyFlags & 0x12000a00L) != 0) {

            this.editPassword.setVisibility(viewmodelEditPasswordModelVisibility);
            this.labelPassword.setVisibility(viewmodelEditPasswordModelVisibility);
        }
        if ((dirtyFlags & 0x18000a00L) != 0) {

            this.editPassword.setEnabled(viewmodelEditPasswordModelEnabled);
        }
        // Visibility of the language label and spinner is driven by a single value.
        if ((dirtyFlags & 0x10010810L) != 0) {

            this.labelLanguages.setVisibility(viewmodelSpinnerLanguageModelVisibility);
            this.spinnerLanguages.setVisibility(viewmodelSpinnerLanguageModelVisibility);
        }
        if ((dirtyFlags & 0x10200840L) != 0) {

            this.labelProfile.setVisibility(viewmodelSpinnerProfilesModelVisibility);
            this.spinnerProfiles.setVisibility(viewmodelSpinnerProfilesModelVisibility);
        }
        // labelServer takes both its text and its visibility from twServerModel, each under its
        // own bit.
        if ((dirtyFlags & 0x10002802L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelServer, viewmodelTwServerModelText);
        }
        if ((dirtyFlags & 0x10004802L) != 0) {

            this.labelServer.setVisibility(viewmodelTwServerModelVisibility);
        }
        // With no authBtnModel the button is disabled, since the default is false.
        if ((dirtyFlags & 0x10001801L) != 0) {

            this.logonButton.setEnabled(viewmodelAuthBtnModelEnabled);
        }
        if ((dirtyFlags & 0x10800880L) != 0) {

            this.progressBar.setVisibility(viewmodelProgressVisibility);
        }
        // The progress model's enabled value switches the bar between indeterminate and
        // determinate mode.
        if ((dirtyFlags & 0x11000880L) != 0) {

            this.progressBar.setIndeterminate(viewmodelProgressEnabled);
        }
        if ((dirtyFlags & 0x10020810L) != 0) {

            // The language spinner is filled through the view model's static setAdapter, while the
            // other two spinners use AbsSpinnerBindingAdapter.setEntries.
            cz.tortero.wmsclient.authorisation.AuthorisationViewModel.setAdapter(this.spinnerLanguages, viewmodelSpinnerLanguageModelSpinnerItems);
        }
        if ((dirtyFlags & 0x10000910L) != 0) {

            // Runs after the adapter is set in the same pass, so the index refers to the new
            // items.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerLanguages, viewmodelSpinnerLanguageModelSpinnerPositionGet);
        }
        if ((dirtyFlags & 0x10008804L) != 0) {

            // For spinnerManager the entries are set before the selection is applied.
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinnerManager, viewmodelSpinnerConnectionModelSpinnerItems);
        }
        if ((dirtyFlags & 0x10000c04L) != 0) {

            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerManager, viewmodelSpinnerConnectionModelSpinnerPositionGet);
        }
        if ((dirtyFlags & 0x10000848L) != 0) {

            // For spinnerProfiles the selection is applied ahead of setEntries in this pass, the
            // reverse of spinnerManager's order.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerProfiles, viewmodelSpinnerProfilesModelSpinnerPositionGet);
        }
        if ((dirtyFlags & 0x10400840L) != 0) {

            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinnerProfiles, viewmodelSpinnerProfilesModelSpinnerItems);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        cz.tortero.wmsclient.authorisation.AuthorisationViewModel viewmodel = mViewmodel;



        // sourceId is not checked because mCallback1 is the only callback; a click while no view
        // model is set does nothing.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {

            // The logon action is handed to the view model, which this binding only forwards to.
            viewmodel.logOn();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel.authBtnModel
        flag 1 (0x2L): viewmodel.twServerModel
        flag 2 (0x4L): viewmodel.spinnerConnectionModel
        flag 3 (0x8L): viewmodel.spinnerProfilesModel.spinnerPosition
        flag 4 (0x10L): viewmodel.spinnerLanguageModel
        flag 5 (0x20L): viewmodel.editLoginModel
        flag 6 (0x40L): viewmodel.spinnerProfilesModel
        flag 7 (0x80L): viewmodel.progress
        flag 8 (0x100L): viewmodel.spinnerLanguageModel.spinnerPosition
        flag 9 (0x200L): viewmodel.editPasswordModel
        flag 10 (0x400L): viewmodel.spinnerConnectionModel.spinnerPosition
        flag 11 (0x800L): viewmodel
        flag 12 (0x1000L): viewmodel.authBtnModel.enabled
        flag 13 (0x2000L): viewmodel.twServerModel.text
        flag 14 (0x4000L): viewmodel.twServerModel.visibility
        flag 15 (0x8000L): viewmodel.spinnerConnectionModel.spinnerItems
        flag 16 (0x10000L): viewmodel.spinnerLanguageModel.visibility
        flag 17 (0x20000L): viewmodel.spinnerLanguageModel.spinnerItems
        flag 18 (0x40000L): viewmodel.editLoginModel.visibility
        flag 19 (0x80000L): viewmodel.editLoginModel.text
        flag 20 (0x100000L): viewmodel.editLoginModel.enabled
        flag 21 (0x200000L): viewmodel.spinnerProfilesModel.visibility
        flag 22 (0x400000L): viewmodel.spinnerProfilesModel.spinnerItems
        flag 23 (0x800000L): viewmodel.progress.visibility
        flag 24 (0x1000000L): viewmodel.progress.enabled
        flag 25 (0x2000000L): viewmodel.editPasswordModel.visibility
        flag 26 (0x4000000L): viewmodel.editPasswordModel.text
        flag 27 (0x8000000L): viewmodel.editPasswordModel.enabled
        flag 28 (0x10000000L): null
    */
}
