/*
 * Abstract data-binding base for the content_helios_client layout: it keeps direct references to
 * the empty-state LinearLayout, the ProgressBar and the bindable HeliosClientViewModel, and leaves
 * setModel and the rebinding logic to ContentHeliosClientBindingImpl. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.content_helios_client, using
 * DataBindingUtil's default component unless the caller passes one. A caller inflates or binds
 * first, then calls setModel so the progress bar follows the model.
 */
package cz.tortero.wmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.tortero.wmsclient.HeliosClientViewModel;
import cz.tortero.wmsclient.R;

public abstract class ContentHeliosClientBinding extends ViewDataBinding {

    public final LinearLayout constraintLayoutEmpty;


    public final ProgressBar progressBar;

    /**
     * Written only by the subclass's setModel, so getModel returns null until a model has been
     * set.
     */
    @Bindable
    protected HeliosClientViewModel mModel;

    /**
     * The subclass passes the views it mapped from the layout; _localFieldCount is how many
     * observable objects it tracks.
     */
    protected ContentHeliosClientBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout constraintLayoutEmpty, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayoutEmpty = constraintLayoutEmpty;
        this.progressBar = progressBar;
    }

    public abstract void setModel(HeliosClientViewModel model);

    public HeliosClientViewModel getModel() {
        return mModel;
    }

    /**
     * The root and attachToRoot arguments follow LayoutInflater rules: with attachToRoot false,
     * root only supplies layout parameters.
     */
    public static ContentHeliosClientBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentHeliosClientBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        return ViewDataBinding.<ContentHeliosClientBinding>inflateInternal(inflater, R.layout.content_helios_client,
                root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and does not attach, so the caller must add the returned root view
     * to a hierarchy.
     */
    public static ContentHeliosClientBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentHeliosClientBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ContentHeliosClientBinding>inflateInternal(inflater, R.layout.content_helios_client,
                null, false, component);
    }

    /**
     * Use this for a view that was already inflated from content_helios_client; it is wrapped
     * rather than inflated again.
     */
    public static ContentHeliosClientBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentHeliosClientBinding bind(View view, Object component) {
        return (ContentHeliosClientBinding) bind(component, view, R.layout.content_helios_client);
    }
}
