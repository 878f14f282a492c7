package cz.tortero.wmsclient.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the app_bar_helios_client layout, written in the shape the data-binding compiler emits. It holds the
 * binding of the included content_helios_client layout and passes the model variable down to it.
 */
public abstract class AppBarHeliosClientBinding extends ViewDataBinding {

    public final ContentHeliosClientBinding contentHeliosClient;
    public final androidx.appcompat.widget.Toolbar toolbar;

    @Bindable
    protected cz.tortero.wmsclient.HeliosClientViewModel mModel;

    protected AppBarHeliosClientBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ContentHeliosClientBinding contentHeliosClient, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentHeliosClient = contentHeliosClient;
        this.toolbar = toolbar;
    }

    public abstract void setModel(cz.tortero.wmsclient.HeliosClientViewModel model);

    public cz.tortero.wmsclient.HeliosClientViewModel getModel() {
        return mModel;
    }
}
