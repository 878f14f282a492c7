/*
 * Drives the login screen. onCreate prepares preferences, logging and the connection manager
 * before the base class runs, then binds the AuthorisationViewModel and observes its user and
 * language LiveData. onResume refills the connection spinner and picks the connection to authorise
 * against. When the view model publishes a non-null user, its login data and the view model's
 * authorisation endpoints are copied into SingletonCurrentUser, which HeliosClientViewModel later
 * reads for the server address, namespace and credentials. The menu opens the log list and the log
 * settings.
 */
package cz.tortero.wmsclient;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import cz.tortero.wmsclient.authorisation.AuthorisationViewModel;
import cz.tortero.wmsclient.databinding.ActivityAuthorisationBinding;
import cz.tortero.wmsclient.databinding.ContentMainBinding;
import cz.tortero.wmsclient.settings.LogFiles.LogItemListActivity;
import cz.tortero.wmsclient.settings.SettingsLogsActivity;
import cz.tortero.wmsclient.settings.heliosconnection.HeliosConnectionListActivity;
import cz.tortero.wmsclient.shareable.BaseViewModel;
import cz.tortero.wmsclient.shareable.ConnectionServer;
import cz.tortero.wmsclient.shareable.HeliosCommunicationBaseActivity;
import cz.tortero.wmsclient.shareable.OpenSettingsListenner;
import cz.tortero.wmsclient.shareable.Singleton;
import cz.tortero.wmsclient.shareable.XLogHelper;

import java.util.List;

/**
 * The login screen: the active connections in the spinner, login, password, profile and language,
 * and Logon. A logged-on user opens HeliosClientActivity.
 */
public class MainActivity extends HeliosCommunicationBaseActivity {

    private AuthorisationViewModel viewModel;
    private ContentMainBinding content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Settings and logging come first: the view model reads the endpoints when the base class
        // hands it the preferences, and every class logs through XLog.
        PreferenceManager.setDefaultValues(this, R.xml.preferences_connection, false);
        // This is read after setDefaultValues, so keys defined in preferences_connection already
        // hold a value; with readAgain false those defaults are written only once, and later edits
        // are kept.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The log level and the log age in days are stored as strings, with "1" and "30" used when
        // a key is missing.
        XLogHelper.initXLog(getExternalFilesDir(null), sharedPreferences.getString("list_logs", "1"), sharedPreferences.getString("deleteLogsAfterDays", "30"));
        Singleton.SingletonConnectionManager.createSingletonConnectionManager(sharedPreferences);
        super.onCreate(savedInstanceState);

        // The view model is passed down through app_bar_main to content_main, and the toolbar,
        // progress bar and other controls are reached through the same chain.
        ActivityAuthorisationBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_authorisation);
        binding.setViewmodel(viewModel);
        binding.setLifecycleOwner(this);
        setSupportActionBar(binding.appBarMain.toolbar);
        content = binding.appBarMain.contentMain;
        progressBar = content.progressBar;
        content.btnSetupConnection.setOnClickListener(new OpenSettingsListenner(this));
        try {
            // Shows the installed versionName. A NameNotFoundException is shown in a dialog, and
            // the version text then stays as laid out.
            content.tvVerze.setText(getString(R.string.version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            ShowMessageDialog(e);
        }

        // A null user is ignored. A non-null one fills SingletonCurrentUser before
        // HeliosClientActivity starts, so the next screen finds the login, credentials, profile
        // and authorisation endpoints already set. The profile is the spinner's selected item
        // turned into text.
        viewModel.getUserConnectionLiveData().observe(this, user -> {
            if (user != null) {
                SingletonCurrentUser.setLogin(user.login);
                SingletonCurrentUser.setPassword(user.password);
                SingletonCurrentUser.setDomain(user.domain);
                SingletonCurrentUser.setWinAuthentisation(user.IsWinAut);
                SingletonCurrentUser.setCredentials(viewModel.getCredentials());
                SingletonCurrentUser.setProfile(String.valueOf(viewModel.spinnerProfilesModel.getSelectedItem()));
                SingletonCurrentUser.setNamespaceAuthorisation(viewModel.getNamespaceAuthorisation());
                SingletonCurrentUser.setAddrSufficAuthorisation(viewModel.getAddrSuffixAuthorisation());
                SingletonCurrentUser.setMethodNameAuthorisaton(viewModel.getMethodNameAuthorisation());
                startActivity(new Intent(this, HeliosClientActivity.class));
            }
        });
        // Each language change is copied into SingletonCurrentUser at once, so the value in place
        // at logon is the last one chosen.
        viewModel.getCurrentLanguageCodeLiveData().observe(this, SingletonCurrentUser::setLanguage);
        registerActivityBaseObservers();
    }

    @Override
    protected BaseViewModel InitViewModel() {
        viewModel = new ViewModelProvider(this).get(AuthorisationViewModel.class);
        return viewModel;
    }

    /**
     * Shows the active connections again (they may have changed in the settings) and starts
     * authorisation for the current one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<Object> names = Singleton.SingletonConnectionManager.getListNamesVisibleServers();
        viewModel.spinnerConnectionModel.setSpinnerItems(names);
        // The no-connection notice is visible only when the list of visible servers is empty.
        content.twNoConn.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        ConnectionServer current = Singleton.SingletonConnectionManager.getCurrentConnectionServer(PreferenceManager.getDefaultSharedPreferences(this));
        // The stored current connection is kept if it is still listed; otherwise the first listed
        // one is chosen. For example, names A and B with current C selects A. With an empty list,
        // no connection is set.
        if (current != null && names.contains(current.getName())) {
            viewModel.setHeliosConnection(current.getName());
        } else if (!names.isEmpty()) {
            viewModel.setHeliosConnection(names.get(0).toString());
        }
    }

    public void openSettingsConnectionActivity() {
        startActivity(new Intent(this, HeliosConnectionListActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; anything else goes to the default handling.
        if (item.getItemId() == R.id.action_logs) {
            startActivity(new Intent(this, LogItemListActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_log_settings) {
            startActivity(new Intent(this, SettingsLogsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
