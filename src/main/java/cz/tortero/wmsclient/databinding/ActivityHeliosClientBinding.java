package cz.tortero.wmsclient.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_helios_client layout, written in the shape the data-binding compiler emits. It holds the
 * binding of the included app_bar_helios_client layout and passes the model variable down to it.
 */
public abstract class ActivityHeliosClientBinding extends ViewDataBinding {

    public final AppBarHeliosClientBinding appBarHeliosClient;

    @Bindable
    protected cz.tortero.wmsclient.HeliosClientViewModel mModel;

    protected ActivityHeliosClientBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarHeliosClientBinding appBarHeliosClient) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarHeliosClient = appBarHeliosClient;
    }

    public abstract void setModel(cz.tortero.wmsclient.HeliosClientViewModel model);

    public cz.tortero.wmsclient.HeliosClientViewModel getModel() {
        return mModel;
    }
}
