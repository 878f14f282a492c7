/*
 * Shows and edits the connection settings of one server, chosen by ID from the fragment arguments,
 * on a preference screen backed by SharedPreferences. onCreatePreferences inflates the screen,
 * looks up the preferences by key and hides all but the URL, the active switch, the
 * Windows-authentication group and the test button. onCreate, which runs after it, then loads the
 * chosen server into those preferences and sets summaries, visibility and button layout. While
 * resumed, the fragment listens for preference changes, refreshes summaries and copies URL,
 * Windows-authentication, domain and active-state edits into currentConnectionServer. The test
 * button checks the URL and hands the test to TestConnection, first asking for a login when
 * Windows authentication is on.
 */
package cz.tortero.wmsclient.settings.heliosconnection;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import cz.tortero.wmsclient.R;
import cz.tortero.wmsclient.authorisation.AuthorisationViewModel;
import cz.tortero.wmsclient.enums.ButtonType;
import cz.tortero.wmsclient.settings.GenericCredentials;
import cz.tortero.wmsclient.settings.TestConnection;
import cz.tortero.wmsclient.shareable.ConnectionServer;
import cz.tortero.wmsclient.shareable.Singleton;

/**
 * Acts as its own SharedPreferences listener, so preference edits reach onSharedPreferenceChanged
 * only between onResume and onPause.
 */
public class SettingsConnectionFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";

    private PreferenceCategory common_category, version_manager_category, get_languages_category, get_profiles_category, logon_category,
            pool_conn_category, authorisation_category;
    private Preference preferenceBtnTest, progr;
    private ProgressBar progresbar;
    private ProgressDialog dialog;
    /**
     * Copied into the checked state of the admin switch by hideReferences, and reset to false when
     * that switch is turned off.
     */
    boolean isVisibilityForAdmin;
    EditTextPreference preferenceAddressVersionManager, preferenceAddressSuffixVersionManager, preferenceDefaultLogin,
            preferenceDefaultPassword, preferenceMyCodeGetLanguages, preferenceMyCodeGetProfiles, preferenceMyValueGetLanguages,
            preferenceMyValueGetProfiles, preferenceAddressSuffixGetLanguages, preferenceAddressSuffixGetProfiles,
            preferenceAddressSuffixAuthorisation, preferenceMethodNameAuthorisation, preferenceOptionAuthorisation,
            preferenceNamespaceVersionManager, preferenceMethodNameVersionManager, preferenceNamespaceGetLanguages,
            preferenceMethodNameGetLanguages, preferenceNamespaceGetProfiles, preferenceMethodNameGetProfiles,
            preferenceNamespaceAuthorisation, preferenceWinAuthentizationUsername, preferenceWinAuhtentizationPassword,
            preferenceWinAuthentizationDomain, preferenceWinAuthentizationWorkspace, preferenceLogoutName;
    private SwitchPreference preferenceIsWinAuthentization, preferenceIsActive;
    private SwitchPreference preferenceSettingsForAdmin;
    PreferenceCategory preferenceCategoryIsWinAuthentization;
    /**
     * The preference screen's SharedPreferences; setSummary reads values from it and it is passed
     * to TestConnection.
     */
    SharedPreferences sp;
    /**
     * One credentials object reused across tests; the login dialog overwrites its username,
     * password and domain each time OK is pressed.
     */
    private GenericCredentials loginCred;
    private ButtonType buttonTypeClick;
    /**
     * The server looked up by the ID argument, or null when no server has that ID; the change
     * listener writes edits back into it only when it is non-null.
     */
    public ConnectionServer currentConnectionServer;
    private AuthorisationViewModel authorisationViewModel;
    private SwitchPreference settingsForAdmin;
    private PreferenceCategory connection_manager_category;


    // constructor
    public SettingsConnectionFragment() {
    }
    /**
     * True only when a server is bound, that server uses Windows authentication and the switch is
     * shown; all three are needed before the domain field is made visible.
     */
    private boolean getIsWinAuth() {
        return currentConnectionServer != null && currentConnectionServer.isWinAuthentication() && preferenceIsWinAuthentization.isVisible();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PreferenceFragmentCompat.onCreate calls onCreatePreferences, so this call must come
        // first: it fills the preference fields that the lines below use.
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle; without ARG_ITEM_ID none of the setup below runs.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            currentConnectionServer = Singleton.SingletonConnectionManager.getServerByID(getArguments().getInt(ARG_ITEM_ID));
            if(currentConnectionServer != null) {
                // An empty stored URL is shown as the placeholder, which testServerDialog treats
                // as unfilled, the same as an empty string.
                preferenceAddressVersionManager.setText(currentConnectionServer.getURL().isEmpty() ? "http://<server>/Helios" : currentConnectionServer.getURL());
                preferenceIsWinAuthentization.setChecked(currentConnectionServer.isWinAuthentication());
                preferenceWinAuthentizationDomain.setText(currentConnectionServer.getDomain());
                preferenceIsActive.setChecked(currentConnectionServer.isActive());
            }
            // Runs even when no server matched the ID; summaries then come from whatever
            // SharedPreferences already holds. The listener is not yet registered, so the setText
            // calls above fire no change callback.
            setSummary();
            setDomainPreferenceVisibility();
            changeVisibilityForAdmin();
            changeButtonLayouts();
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        // Inflates the screen before any findPreference call; buttonTypeClick and the admin flag
        // start in their default state.
        setPreferencesFromResource(R.xml.preferences_connection, rootKey);
        buttonTypeClick = ButtonType.WITHOUT_BUTTON;
        isVisibilityForAdmin = false;

        initPreference();
        hideReferences();
    }


    private void initPreference()
    {
        loginCred = new GenericCredentials();

        // Every field below is looked up by its key in the inflated XML; a key missing from that
        // resource would leave its field null and break the visibility and summary code.
        sp = getPreferenceScreen().getSharedPreferences();
        progr = findPreference("progressPref");
        preferenceAddressVersionManager = findPreference("address_version_manager");
        preferenceAddressSuffixVersionManager = findPreference("address_suffix_version_manager");
        preferenceDefaultLogin = findPreference("default_login");
        preferenceDefaultPassword = findPreference("default_password");
        preferenceMyCodeGetLanguages = findPreference("my_code_get_languages");
        preferenceMyCodeGetProfiles = findPreference("my_code_get_profiles");
        preferenceMyValueGetLanguages = findPreference("my_value_get_languages");
        preferenceMyValueGetProfiles = findPreference("my_value_get_profiles");
        preferenceAddressSuffixGetLanguages = findPreference("address_suffix_get_languages");
        preferenceAddressSuffixGetProfiles = findPreference("address_suffix_get_profiles");
        preferenceAddressSuffixAuthorisation = findPreference("address_suffix_authorisation");
        preferenceMethodNameAuthorisation = findPreference("method_name_authorisation");
        preferenceOptionAuthorisation = findPreference("option_authorisation");
        preferenceNamespaceVersionManager = findPreference("namespace_version_manager");
        preferenceMethodNameVersionManager = findPreference("method_name_version_manager");
        preferenceNamespaceGetLanguages = findPreference("namespace_get_languages");
        preferenceMethodNameGetLanguages = findPreference("method_name_get_languages");
        preferenceNamespaceGetProfiles = findPreference("namespace_get_profiles");
        preferenceMethodNameGetProfiles = findPreference("method_name_get_profiles");
        preferenceNamespaceAuthorisation = findPreference("namespace_authorisation");
        preferenceIsWinAuthentization = findPreference("win_authentization_switch");
        preferenceCategoryIsWinAuthentization = findPreference("win_authentication_category");
        preferenceWinAuthentizationUsername = findPreference("win_authentization_username");
        preferenceWinAuhtentizationPassword = findPreference("win_authentization_password");
        preferenceWinAuthentizationDomain = findPreference("win_authentization_domain");
        preferenceWinAuthentizationWorkspace = findPreference("win_authentization_workspace");
        preferenceLogoutName = findPreference("logout_name");
        preferenceIsActive = findPreference("is_active");

        common_category = findPreference("common_category");
        preferenceBtnTest = findPreference("btnTest");

        logon_category = findPreference("logon_category");
        version_manager_category = findPreference("version_manager_category");
        get_languages_category = findPreference("get_languages_category");
        get_profiles_category = findPreference("get_profiles_category");
        authorisation_category = findPreference("authorisation_category");
        pool_conn_category = findPreference("cat_conn_to_pool");
        settingsForAdmin = findPreference("settings_for_admin");
        // Clicking the admin switch resets buttonTypeClick whenever the switch reads as checked;
        // returning true marks the click as handled.
        settingsForAdmin.setOnPreferenceClickListener(preference -> {
            if (settingsForAdmin.isChecked())
                buttonTypeClick = ButtonType.WITHOUT_BUTTON;
            return true;
        });
    }


    /**
     * Builds a fresh server and copies the current one into it only if one exists with a non-zero
     * ID; otherwise the copy gets ID 1 and buttonTypeClick is reset. For example, a current server
     * with ID 0 yields a blank server with ID 1.
     */
    private ConnectionServer copyCurrentConnectionServer() {
        ConnectionServer connectionServer = new ConnectionServer(0, "", "", false,  "", true);
        ConnectionServer currentServer = Singleton.SingletonConnectionManager.getCurrentConnectionServer(sp);
        if (currentServer != null && !(currentServer.getID() == 0))
            connectionServer.restoreServer(currentServer);
        else {
            connectionServer.setID(1);
            buttonTypeClick = ButtonType.WITHOUT_BUTTON;
        }
        return connectionServer;
    }

    private void hideReferences()
    {
        // Only the URL stays visible among the text fields; the domain field is hidden here and
        // shown again later by setDomainPreferenceVisibility when getIsWinAuth allows it.
        preferenceAddressVersionManager.setVisible(true);
        preferenceAddressSuffixVersionManager.setVisible(false);
        preferenceDefaultLogin.setVisible(false);
        preferenceDefaultPassword.setVisible(false);
        preferenceMyCodeGetLanguages.setVisible(false);
        preferenceMyCodeGetProfiles.setVisible(false);
        preferenceMyValueGetLanguages.setVisible(false);
        preferenceMyValueGetProfiles.setVisible(false);
        preferenceAddressSuffixGetLanguages.setVisible(false);
        preferenceAddressSuffixGetProfiles.setVisible(false);
        preferenceAddressSuffixAuthorisation.setVisible(false);
        preferenceMethodNameAuthorisation.setVisible(false);
        preferenceOptionAuthorisation.setVisible(false);
        preferenceNamespaceVersionManager.setVisible(false);
        preferenceMethodNameVersionManager.setVisible(false);
        preferenceNamespaceGetLanguages.setVisible(false);
        preferenceMethodNameGetLanguages.setVisible(false);
        preferenceNamespaceGetProfiles.setVisible(false);
        preferenceMethodNameGetProfiles.setVisible(false);
        preferenceNamespaceAuthorisation.setVisible(false);
        preferenceWinAuthentizationUsername.setVisible(false);
        preferenceWinAuhtentizationPassword.setVisible(false);
        preferenceWinAuthentizationDomain.setVisible(false);
        preferenceWinAuthentizationWorkspace.setVisible(false);
        preferenceLogoutName.setVisible(false);

        // Among the categories, only the common, version-manager and Windows-authentication groups
        // and the test button remain shown; logon, languages, profiles and authorisation are
        // hidden.
        common_category.setVisible(true);
        preferenceIsActive.setVisible(true);
        version_manager_category.setVisible(true);
        preferenceCategoryIsWinAuthentization.setVisible(true);
        preferenceIsWinAuthentization.setVisible(true);
        preferenceBtnTest.setVisible(true);
        logon_category.setVisible(false);
        get_languages_category.setVisible(false);
        get_profiles_category.setVisible(false);
        authorisation_category.setVisible(false);

        // The admin switch is hidden, but its checked state still follows isVisibilityForAdmin.
        settingsForAdmin.setVisible(false);
        settingsForAdmin.setChecked(isVisibilityForAdmin);
    }

    private void reloadManager()
    {
    }

    private void setSummary()
    {
        // Each summary shows the stored value, or an empty string when the key is absent; neither
        // password field gets a summary here.
        preferenceAddressVersionManager.setSummary(sp.getString("address_version_manager", ""));
        preferenceAddressSuffixVersionManager.setSummary(sp.getString("address_suffix_version_manager", ""));
        preferenceDefaultLogin.setSummary(sp.getString("default_login", ""));
        preferenceMyCodeGetLanguages.setSummary(sp.getString("my_code_get_languages", ""));
        preferenceMyCodeGetProfiles.setSummary(sp.getString("my_code_get_profiles", ""));
        preferenceMyValueGetLanguages.setSummary(sp.getString("my_value_get_languages", ""));
        preferenceMyValueGetProfiles.setSummary(sp.getString("my_value_get_profiles", ""));
        preferenceAddressSuffixGetLanguages.setSummary(sp.getString("address_suffix_get_languages", ""));
        preferenceAddressSuffixGetProfiles.setSummary(sp.getString("address_suffix_get_profiles", ""));
        preferenceAddressSuffixAuthorisation.setSummary(sp.getString("address_suffix_authorisation", ""));
        preferenceMethodNameAuthorisation.setSummary(sp.getString("method_name_authorisation", ""));
        preferenceOptionAuthorisation.setSummary(sp.getString("option_authorisation", ""));
        preferenceNamespaceVersionManager.setSummary(sp.getString("namespace_version_manager", ""));
        preferenceMethodNameVersionManager.setSummary(sp.getString("method_name_version_manager", ""));
        preferenceNamespaceGetLanguages.setSummary(sp.getString("namespace_get_languages", ""));
        preferenceMethodNameGetLanguages.setSummary(sp.getString("method_name_get_languages", ""));
        preferenceNamespaceGetProfiles.setSummary(sp.getString("namespace_get_profiles", ""));
        preferenceMethodNameGetProfiles.setSummary(sp.getString("method_name_get_profiles", ""));
        preferenceNamespaceAuthorisation.setSummary(sp.getString("namespace_authorisation", ""));
        preferenceWinAuthentizationUsername.setSummary(sp.getString("win_authentization_username", ""));
        preferenceWinAuthentizationDomain.setSummary(sp.getString("win_authentization_domain", ""));
        preferenceWinAuthentizationWorkspace.setSummary(sp.getString("win_authentization_workspace", ""));
        preferenceLogoutName.setSummary(sp.getString("logout_name", ""));

        // The progress row stays hidden until btnsEnable(false) shows it.
        progr.setKey("progressPref");
        progr.setVisible(false);

        preferenceBtnTest.setTitle(R.string.title_btn_test);
        preferenceBtnTest.setKey("btnTest");
        // Tapping the test button goes through testServerDialog, which checks the URL before any
        // test starts.
        preferenceBtnTest.setOnPreferenceClickListener(preference -> {
            testServerDialog();
            return true;
        });
    }
    
    protected void renameServerDialog()
    {
    }

    protected void saveServerDialog()
    {
    }
    
    protected void newServerDialog()
    {
    }

    protected void testServerDialog()
    {
        buttonTypeClick = ButtonType.WITHOUT_BUTTON;
        // Refuses to test while the URL is empty or still the placeholder set in onCreate, and
        // only shows a message; any other text goes to testServer.
        if (preferenceAddressVersionManager.getText().equals("") || preferenceAddressVersionManager.getText().equals("http://<server>/Helios"))
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setMessage(R.string.dialog_fill_all_information);
            alertDialog.setPositiveButton(R.string.answerOk, null);
            alertDialog.show();
        }
        else
            testServer();
    }


    public void changeVisibilityForAdmin() {
    }

    private void setDomainPreferenceVisibility() {
        // Called from onCreate and again whenever the Windows-authentication switch changes, so
        // the domain field follows the switch.
        preferenceWinAuthentizationDomain.setVisible(getIsWinAuth());
    }

    private void changeButtonLayouts()
    {
        changeButtonLayout(preferenceBtnTest);
    }

    private void changeButtonLayout(Preference btn)
    {
        // The layout resource is chosen from the current enabled state, so this must run again
        // after every setEnabled call, as btnsEnable does.
        if (btn.isEnabled())
        {
            btn.setLayoutResource(R.layout.btn_preference_enabled);
        }
        else
        {
            btn.setLayoutResource(R.layout.btn_preference_disabled);
        }
    }

    public void btnsEnable(Boolean isenable)
    {
        // Progress and the test button are kept opposite: btnsEnable(false) shows the progress row
        // and disables the button, while btnsEnable(true) does the reverse.
        progr.setVisible(!isenable);
        preferenceBtnTest.setEnabled(isenable);
        changeButtonLayouts();
    }

    public void testServer() {
        // The switch's checked state picks the path: when it is off, the test runs at once with
        // null credentials; when it is on, a login dialog runs the test only after OK is pressed.
        TestConnection testConnection = new TestConnection(this, sp);
        if (!preferenceIsWinAuthentization.isChecked()) {
            testConnection.runTest(null);
        } else {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_login);

            final EditText et_login = dialog.findViewById(R.id.etName);
            final EditText et_password = dialog.findViewById(R.id.etPassword);
            Button btnOK = dialog.findViewById(R.id.btnOK);
            // Click listener on this button will dismiss the custom dialog
            btnOK.setOnClickListener(v -> {
                loginCred.password = et_password.getText().toString();
                loginCred.username = et_login.getText().toString();
                // Username and password come from the dialog, but the domain comes from the domain
                // preference, so the domain entered in settings is sent with the typed login.
                loginCred.domain = preferenceWinAuthentizationDomain.getText();
                dialog.dismiss();
                // The dialog is dismissed before the test starts, so it does not stay on screen
                // while the test runs.
                testConnection.runTest(loginCred);
            });
            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            // Click listener on this button will dismiss the custom dialog and enable the others
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
                // Cancelling runs no test, and it re-enables the test button and hides the
                // progress row so the screen is usable again.
                btnsEnable(true);
            });
            et_login.requestFocus();
            dialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so changes are only handled while the fragment
        // is in the foreground and no callback outlives it.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    public  void showMessage(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // findPreference returns null for keys that are not on this screen; null then fails every
        // instanceof and identity check below, so only the button layout is refreshed.
        Preference pref = findPreference(key);
        // password fields never show their value as summary
        if(pref instanceof EditTextPreference && ((pref != preferenceDefaultPassword && pref != preferenceWinAuhtentizationPassword))) {
            EditTextPreference etp = (EditTextPreference) pref;
            // A summary is written by hand only when no summary provider is set, since a provider
            // would supply the summary instead.
            if (etp.getSummaryProvider() == null) {
                if (pref.getKey().equals("address_version_manager")) {
                    etp.setText(etp.getText().trim());
                    pref.setSummary(etp.getText().trim());
                }
                else
                    pref.setSummary(etp.getText());
            }
        }

        // Edits to the URL, the Windows-authentication switch and the domain are copied into
        // currentConnectionServer when one is bound.
        if (currentConnectionServer != null && (pref == preferenceAddressVersionManager || pref == preferenceIsWinAuthentization || pref == preferenceWinAuthentizationDomain)) {
            // The URL is trimmed again here, so the server always receives the trimmed text even
            // on the first callback.
            if (pref == preferenceAddressVersionManager)
                currentConnectionServer.setURL(preferenceAddressVersionManager.getText().trim());
            else if (pref == preferenceIsWinAuthentization)
                currentConnectionServer.setWinAuthentication(preferenceIsWinAuthentization.isChecked());
            else if (pref == preferenceWinAuthentizationDomain)
                currentConnectionServer.setDomain(preferenceWinAuthentizationDomain.getText());
        }

        // The Windows-authentication switch also refreshes the domain field's visibility here,
        // whether or not a server is bound; the active switch is copied only into a bound server.
        if (pref instanceof SwitchPreference && ((pref == preferenceIsWinAuthentization) || (pref == preferenceIsActive) || (pref == settingsForAdmin))) {
            if (pref == preferenceIsWinAuthentization){
                if (currentConnectionServer != null)
                    currentConnectionServer.setWinAuthentication( preferenceIsWinAuthentization.isChecked());
                setDomainPreferenceVisibility();
            }
            if (pref == preferenceIsActive && currentConnectionServer != null)
                currentConnectionServer.setActive(preferenceIsActive.isChecked());
            // Turning the admin switch off clears isVisibilityForAdmin; turning it on changes
            // nothing here.
            if (pref == settingsForAdmin && !settingsForAdmin.isChecked()){
                isVisibilityForAdmin = false;
                changeVisibilityForAdmin();
            }
        }
        // Runs for every key, including keys not found on this screen, so the test button layout
        // always follows its enabled state.
        changeButtonLayouts();
    }
}
