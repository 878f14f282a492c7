/*
 * Abstract data-binding base for the content_main layout, exposing its 19 id'd views as public
 * final fields: two buttons, two text inputs, three spinners, eight text views, an image, a scroll
 * view, a table layout and a progress bar. It also holds the bindable AuthorisationViewModel,
 * whose setter a subclass implements to push model state into these views. Every static factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.content_main, using
 * DataBindingUtil's default component unless the caller supplies one. A caller inflates or binds
 * first, then sets the view model.
 */
package cz.tortero.wmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import cz.tortero.wmsclient.R;
import cz.tortero.wmsclient.authorisation.AuthorisationViewModel;

public abstract class ContentMainBinding extends ViewDataBinding {

    public final Button btnSetupConnection;
    public final ScrollView constraitLayout;
    public final TextInputEditText editLogin;
    public final TextInputEditText editPassword;
    public final ImageView imageView2;
    public final TextView labelLanguages;
    public final TextView labelLogin;
    public final TextView labelManager;
    public final TextView labelPassword;
    public final TextView labelProfile;
    public final TextView labelServer;
    public final Button logonButton;
    public final ProgressBar progressBar;
    public final Spinner spinnerLanguages;
    public final Spinner spinnerManager;
    public final Spinner spinnerProfiles;
    public final TableLayout tableLayout2;
    public final TextView tvVerze;
    public final TextView twNoConn;

    /**
     * Null until setViewmodel runs; getViewmodel returns this field as stored.
     */
    @Bindable
    protected AuthorisationViewModel mViewmodel;

    /**
     * The subclass passes each view in this fixed parameter order after mapping the layout;
     * _localFieldCount is the number of observable objects it tracks.
     */
    protected ContentMainBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSetupConnection,
            ScrollView constraitLayout, TextInputEditText editLogin, TextInputEditText editPassword,
            ImageView imageView2, TextView labelLanguages, TextView labelLogin, TextView labelManager,
            TextView labelPassword, TextView labelProfile, TextView labelServer, Button logonButton,
            ProgressBar progressBar, Spinner spinnerLanguages, Spinner spinnerManager, Spinner spinnerProfiles,
            TableLayout tableLayout2, TextView tvVerze, TextView twNoConn) {
        // The superclass has to receive the root and component before the view fields are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSetupConnection = btnSetupConnection;
        this.constraitLayout = constraitLayout;
        this.editLogin = editLogin;
        this.editPassword = editPassword;
        this.imageView2 = imageView2;
        this.labelLanguages = labelLanguages;
        this.labelLogin = labelLogin;
        this.labelManager = labelManager;
        this.labelPassword = labelPassword;
        this.labelProfile = labelProfile;
        this.labelServer = labelServer;
        this.logonButton = logonButton;
        this.progressBar = progressBar;
        this.spinnerLanguages = spinnerLanguages;
        this.spinnerManager = spinnerManager;
        this.spinnerProfiles = spinnerProfiles;
        this.tableLayout2 = tableLayout2;
        this.tvVerze = tvVerze;
        this.twNoConn = twNoConn;
    }

    public abstract void setViewmodel(AuthorisationViewModel viewmodel);

    public AuthorisationViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * The root and attachToRoot arguments follow LayoutInflater rules; with attachToRoot false,
     * root only supplies layout parameters.
     */
    public static ContentMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // The layout id is fixed here, so each overload always produces a content_main hierarchy
        // whatever the caller's arguments.
        return ViewDataBinding.<ContentMainBinding>inflateInternal(inflater, R.layout.content_main, root, attachToRoot,
                component);
    }

    /**
     * Inflates with no parent and does not attach, so the caller must add the returned root view
     * to a window or container.
     */
    public static ContentMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentMainBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ContentMainBinding>inflateInternal(inflater, R.layout.content_main, null, false,
                component);
    }

    /**
     * For a view already inflated from content_main: it wraps the existing hierarchy rather than
     * creating a new one.
     */
    public static ContentMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentMainBinding bind(View view, Object component) {
        // The generic bind result is cast to this type, so the view passed in must come from
        // content_main.
        return (ContentMainBinding) bind(component, view, R.layout.content_main);
    }
}
