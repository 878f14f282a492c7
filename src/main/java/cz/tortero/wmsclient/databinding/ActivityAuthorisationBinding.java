package cz.tortero.wmsclient.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_authorisation layout, written in the shape the data-binding compiler emits. It holds the
 * binding of the included app_bar_main layout and passes the viewmodel variable down to it.
 */
public abstract class ActivityAuthorisationBinding extends ViewDataBinding {

    public final AppBarMainBinding appBarMain;

    @Bindable
    protected cz.tortero.wmsclient.authorisation.AuthorisationViewModel mViewmodel;

    protected ActivityAuthorisationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarMainBinding appBarMain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarMain = appBarMain;
    }

    public abstract void setViewmodel(cz.tortero.wmsclient.authorisation.AuthorisationViewModel viewmodel);

    public cz.tortero.wmsclient.authorisation.AuthorisationViewModel getViewmodel() {
        return mViewmodel;
    }
}
