package cz.tortero.wmsclient.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the app_bar_main layout, written in the shape the data-binding compiler emits. It holds the
 * binding of the included content_main layout and passes the viewmodel variable down to it.
 */
public abstract class AppBarMainBinding extends ViewDataBinding {

    public final ContentMainBinding contentMain;
    public final androidx.appcompat.widget.Toolbar toolbar;

    @Bindable
    protected cz.tortero.wmsclient.authorisation.AuthorisationViewModel mViewmodel;

    protected AppBarMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ContentMainBinding contentMain, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentMain = contentMain;
        this.toolbar = toolbar;
    }

    public abstract void setViewmodel(cz.tortero.wmsclient.authorisation.AuthorisationViewModel viewmodel);

    public cz.tortero.wmsclient.authorisation.AuthorisationViewModel getViewmodel() {
        return mViewmodel;
    }
}
