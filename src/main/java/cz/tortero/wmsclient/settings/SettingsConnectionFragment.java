/*
 * Shows and edits the connection settings of one server at a time inside an Android preference
 * screen. Edits go into currentConnectionServer, a working copy taken from
 * SingletonConnectionManager, and reach the stored server list only when saveServer runs after a
 * confirmation dialog. onCreatePreferences wires the preference objects, sets a baseline
 * visibility, takes the working copy and calls reloadManager, which repaints the screen from that
 * copy; onSharedPreferenceChanged then feeds later edits back into the copy and re-evaluates the
 * buttons. Every user action goes through showDialog, whose dialogs can open one another, and
 * buttonTypeClick records which action started a save so saveServer or the no-save branch can
 * finish that action. Advanced fields stay hidden unless the admin switch is unlocked with the
 * stored admin password.
 */
package cz.tortero.wmsclient.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v14.preference.SwitchPreference;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cz.tortero.wmsclient.R;
import cz.tortero.wmsclient.shareable.ButtonType;
import cz.tortero.wmsclient.shareable.ConnectionServer;
import cz.tortero.wmsclient.shareable.DialogType;
import cz.tortero.wmsclient.shareable.ManagerListPreference;
import cz.tortero.wmsclient.shareable.SingletonConnectionManager;

public class SettingsConnectionFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Text fields of the inflated preferences_connection screen, bound by key in initPreference.
     * Most are shown only in admin mode; the address field is the one always visible, and the four
     * Windows-authentication fields also depend on the Windows switch.
     */
    EditTextPreference preferenceAddressVersionManager, preferenceAddressSuffixVersionManager, preferenceDefaultLogin, preferenceDefaultPassword,
            preferenceMyCodeGetLanguages, preferenceMyCodeGetProfiles, preferenceMyValueGetLanguages, preferenceMyValueGetProfiles,
            preferenceAddressSuffixGetLanguages, preferenceAddressSuffixGetProfiles, preferenceAddressSuffixAuthorisation, preferenceMethodNameAuthorisation,
            preferenceOptionAuthorisation, preferenceNamespaceVersionManager, preferenceMethodNameVersionManager, preferenceNamespaceGetLanguages,
            preferenceMethodNameGetLanguages, preferenceNamespaceGetProfiles, preferenceMethodNameGetProfiles, preferenceNamespaceAuthorisation, preferenceLogoutName,
            preferenceWinAuthentizationUsername, preferenceWinAuhtentizationPassword, preferenceWinAuthentizationDomain, preferenceWinAuthentizationWorkspace;
    /**
     * Groups whose visibility is toggled as a whole; logon, languages, profiles and authorisation
     * groups follow the admin flag, the others stay visible.
     */
    PreferenceCategory connection_manager_category, preferenceCategoryIsWinAuthentization, logon_category, common_category, version_manager_category,
            get_languages_category, get_profiles_category, authorisation_category;
    /**
     * Server picker built in code rather than taken from the layout; setSummary inserts it into
     * connection_manager_category and its value is a server ID as text.
     */
    ManagerListPreference managerPref;
    /**
     * Action rows used as buttons: each gets a click listener in setSummary, and
     * changeButtonLayouts swaps their layout between an enabled and a disabled look.
     */
    Preference preferenceBtnErase, preferenceBtnSave, preferenceBtnNewServer, preferenceBtnTest;
    SwitchPreference preferenceIsWinAuthentization, preferenceIsActive;
    /**
     * Working copy of the selected server. It can be null after the last server is erased, and it
     * can differ from the stored current server until saveServer copies it over; that difference
     * is what enables the save button.
     */
    public ConnectionServer currentConnectionServer;
    /**
     * Shared preferences of this screen; all reads, writes through SingletonConnectionManager and
     * the change listener use this one instance.
     */
    SharedPreferences sp;
    /**
     * isWinAuth is the last result of changeVisibilityWinAuthentication; isVisibilityForAdmin
     * becomes true only after a correct admin password and drives changeVisibilityForAdmin.
     */
    boolean isWinAuth, isVisibilityForAdmin;
    /**
     * Host activity, set from outside through the setter; it is dereferenced only in the
     * HOME_BUTTON branches of saveServer and of the no-save dialog, so it must be set before those
     * run.
     */
    SettingsConnectionActivity settingsConnectionActivity;
    /**
     * Admin-mode switch. Turning it on asks for the password through its click listener, turning
     * it off is handled in onSharedPreferenceChanged.
     */
    SwitchPreference settingsForAdmin;

    /**
     * Action that led to the current save question: after a save, or after declining one,
     * NEW_SERVER_BUTTON opens the name dialog, MANAGER_LIST_PREFERENCE reopens the server list and
     * HOME_BUTTON leaves the screen. Each dialog entry point resets it to WITHOUT_BUTTON unless it
     * wants such a follow-up.
     */
    public ButtonType buttonTypeClick;
    /**
     * Captured once in initPreference and used as the context of every AlertDialog built in
     * showDialog.
     */
    FragmentActivity fragmentActivity;

    public void setSettingsConnectionActivity(SettingsConnectionActivity settingsConnectionActivity) {
        this.settingsConnectionActivity = settingsConnectionActivity;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML must be inflated first, because initPreference looks every preference up by key
        // and the later steps dereference those fields without null checks.
        setPreferencesFromResource(R.xml.preferences_connection, rootKey);
        // A fresh screen starts with no pending follow-up action and with admin fields hidden.
        buttonTypeClick = ButtonType.WITHOUT_BUTTON;
        isVisibilityForAdmin = false;
        initPreference();
        setSummary();
        hideReferences();

        // Taken after the fields are bound because it reads sp and may open the name dialog; when
        // no server exists yet, the dialog appears over the screen being built.
        currentConnectionServer = copyCurrentConnectionServer();
        // reloadManager repaints from the copy and then applies the Windows and admin visibility
        // on top of the baseline from hideReferences.
        reloadManager();
    }

    private void initPreference() {
        // Read from the preference screen so that getString calls return the same values the
        // preference widgets persist.
        sp = getPreferenceScreen().getSharedPreferences();
        fragmentActivity = getActivity();
        preferenceAddressVersionManager = (EditTextPreference) findPreference("address_version_manager");
        preferenceAddressSuffixVersionManager = (EditTextPreference) findPreference("address_suffix_version_manager");
        preferenceDefaultLogin = (EditTextPreference) findPreference("default_login");
        preferenceDefaultPassword = (EditTextPreference) findPreference("default_password");
        preferenceMyCodeGetLanguages = (EditTextPreference) findPreference("my_code_get_languages");
        preferenceMyCodeGetProfiles = (EditTextPreference) findPreference("my_code_get_profiles");
        preferenceMyValueGetLanguages = (EditTextPreference) findPreference("my_value_get_languages");
        preferenceMyValueGetProfiles = (EditTextPreference) findPreference("my_value_get_profiles");
        preferenceAddressSuffixGetLanguages = (EditTextPreference) findPreference("address_suffix_get_languages");
        preferenceAddressSuffixGetProfiles = (EditTextPreference) findPreference("address_suffix_get_profiles");
        preferenceAddressSuffixAuthorisation = (EditTextPreference) findPreference("address_suffix_authorisation");
        preferenceMethodNameAuthorisation = (EditTextPreference) findPreference("method_name_authorisation");
        preferenceOptionAuthorisation = (EditTextPreference) findPreference("option_authorisation");
        preferenceNamespaceVersionManager = (EditTextPreference) findPreference("namespace_version_manager");
        preferenceMethodNameVersionManager = (EditTextPreference) findPreference("method_name_version_manager");
        preferenceNamespaceGetLanguages = (EditTextPreference) findPreference("namespace_get_languages");
        preferenceMethodNameGetLanguages = (EditTextPreference) findPreference("method_name_get_languages");
        preferenceNamespaceGetProfiles = (EditTextPreference) findPreference("namespace_get_profiles");
        preferenceMethodNameGetProfiles = (EditTextPreference) findPreference("method_name_get_profiles");
        preferenceNamespaceAuthorisation = (EditTextPreference) findPreference("namespace_authorisation");
        preferenceIsWinAuthentization = (SwitchPreference) findPreference("win_authentization_switch");
        preferenceCategoryIsWinAuthentization = (PreferenceCategory) findPreference("win_authentication_category");
        preferenceWinAuthentizationUsername = (EditTextPreference) findPreference("win_authentization_username");
        preferenceWinAuhtentizationPassword = (EditTextPreference) findPreference("win_authentization_password");
        preferenceWinAuthentizationDomain = (EditTextPreference) findPreference("win_authentization_domain");
        preferenceWinAuthentizationWorkspace = (EditTextPreference) findPreference("win_authentization_workspace");
        preferenceLogoutName = (EditTextPreference) findPreference("logout_name");
        connection_manager_category = (PreferenceCategory) findPreference("connection_manager");
        preferenceIsActive = (SwitchPreference) findPreference("is_active");
        common_category = (PreferenceCategory) findPreference("common_category");
        // Receives this fragment so the list preference can call back into it; it is not part of
        // the XML and so is not found by findPreference.
        managerPref = new ManagerListPreference(getContext(), sp, this);
        preferenceBtnErase = findPreference("btnErase");
        preferenceBtnNewServer = findPreference("btnNew");
        preferenceBtnTest = findPreference("btnTest");
        preferenceBtnSave = findPreference("btnSave");
        logon_category = (PreferenceCategory)findPreference("logon_category");
        version_manager_category = (PreferenceCategory)findPreference("version_manager_category");
        get_languages_category = (PreferenceCategory)findPreference("get_languages_category");
        get_profiles_category = (PreferenceCategory)findPreference("get_profiles_category");
        authorisation_category = (PreferenceCategory)findPreference("authorisation_category");
        settingsForAdmin = (SwitchPreference)findPreference("setttings_for_admin");
        // Runs after the switch has already toggled, so isChecked() true means the user has just
        // turned it on; the password dialog then decides whether it stays on.
        settingsForAdmin.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (settingsForAdmin.isChecked()) {
                    buttonTypeClick = ButtonType.WITHOUT_BUTTON;
                    showDialog(DialogType.PASS_ADMIN);
                }
                return true;
            }
        });
    }

    private ConnectionServer copyCurrentConnectionServer() {
        // Default working copy: ID 0, empty name, URL and domain, Windows authentication off,
        // active on; it is filled from the stored current server when there is one.
        ConnectionServer connectionServer = new ConnectionServer(0, "", "", false, "", true);
        ConnectionServer currentServer = SingletonConnectionManager.getCurrentConnectionServer(sp);
        // An ID of 0 counts the same as no stored server, so both lead to a new unnamed server.
        if (currentServer != null && currentServer.getID() != 0)
            connectionServer.restoreServer(currentServer);
        else {
            // The new copy gets ID 1 and the user is asked for a name. For example with an empty
            // server list the copy has ID 1 and the name dialog opens straight away.
            connectionServer.setID(1);
            buttonTypeClick = ButtonType.WITHOUT_BUTTON;
            showDialog(DialogType.NEW_NAME_SERVER);
        }
        return connectionServer;
    }

    private void hideReferences() {
        // Baseline visibility for every create: the address field, the server picker, the Windows
        // switch, the active switch and the four action rows are shown, every advanced field and
        // group is hidden.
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

        common_category.setVisible(true);
        preferenceIsActive.setVisible(true);
        version_manager_category.setVisible(true);

        connection_manager_category.setVisible(true);
        managerPref.setVisible(true);
        preferenceCategoryIsWinAuthentization.setVisible(true);
        preferenceIsWinAuthentization.setVisible(true);
        preferenceBtnTest.setVisible(true);
        preferenceBtnErase.setVisible(true);
        preferenceBtnNewServer.setVisible(true);
        preferenceBtnSave.setVisible(true);

        logon_category.setVisible(false);
        get_languages_category.setVisible(false);
        get_profiles_category.setVisible(false);
        authorisation_category.setVisible(false);

        settingsForAdmin.setVisible(true);
        // isVisibilityForAdmin is false on create, so the admin switch always starts unchecked and
        // the password is asked again after the fragment is rebuilt.
        settingsForAdmin.setChecked(isVisibilityForAdmin);
    }

    private void reloadManager() {
        // Rebuilds the picker entries first so a server that was just added or removed is
        // reflected before the title is compared.
        managerPref.setEntriesValues();
        if (currentConnectionServer != null) {
            // The title is updated only when the name differs; the picker shows the selected
            // server's name as its title.
            if (!currentConnectionServer.getName().equals(managerPref.getTitle()))
                managerPref.setTitle(currentConnectionServer.getName());
            // setText and setChecked also persist the values into sp, so when the listener is
            // registered these calls come back through onSharedPreferenceChanged.
            preferenceAddressVersionManager.setText(currentConnectionServer.getURL());
            preferenceIsWinAuthentization.setChecked(currentConnectionServer.isWinAuthentication());
            preferenceIsActive.setChecked(currentConnectionServer.isActive());
        }
        else {
            // With no working copy, for example after erasing the last server, the user is asked
            // to name a new one.
            buttonTypeClick = ButtonType.WITHOUT_BUTTON;
            showDialog(DialogType.NEW_NAME_SERVER);
            preferenceBtnErase.setEnabled(false);
        }

        // changeVisibilityForAdmin runs after changeVisibilityWinAuthentication and sets the same
        // four Windows fields, so after a reload their visibility ends up following the admin flag
        // alone.
        setSummary();
        changeVisibilityWinAuthentication(sp);
        changeVisibilityForAdmin(sp);
        changeButtonLayouts();
    }

    /**
     * Summaries mirror the stored text under the same keys as the preferences; the two password
     * fields are left without a summary. It runs on create and on every reload, and also wires the
     * four action rows.
     */
    private void setSummary() {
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

        // Repeated on every reload together with the addPreference call below, so the picker is
        // re-added to its category each time this method runs.
        managerPref.setDialogTitle("Manažer připojení");
        managerPref.setPersistent(true);
        managerPref.setKey("managerPref");
        connection_manager_category.addPreference(managerPref);

        preferenceBtnErase.setTitle("Vymazat");
        preferenceBtnErase.setSummary("Vymaže nastavení serveru");
        // Each row's key is replaced here after initPreference found it by its XML key, so any
        // later lookup of the new and save rows has to use the keys set in this method.
        preferenceBtnErase.setKey("btnErase");
        preferenceBtnErase.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                eraseServerDialog();
                return true;
            }
        });

        preferenceBtnNewServer.setTitle("Nové nastavení");
        preferenceBtnNewServer.setSummary("Vytvoří nové nastavení");
        preferenceBtnNewServer.setKey("btnNewServer");
        preferenceBtnNewServer.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                newServerDialog();
                return true;
            }
        });

        preferenceBtnTest.setTitle("Test");
        preferenceBtnTest.setSummary("Otestuje nastavení serveru");
        preferenceBtnTest.setKey("btnTest");
        preferenceBtnTest.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                testServerDialog();
                return true;
            }
        });

        preferenceBtnSave.setTitle("Uložit");
        preferenceBtnSave.setSummary("Uloží aktuální nastavení serveru");
        preferenceBtnSave.setKey("btnSave+");
        preferenceBtnSave.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                saveServerDialog();
                return true;
            }
        });
    }

    /**
     * Entry point of the save row: asks before saving, with no follow-up action after the save.
     */
    protected void saveServerDialog() {
        buttonTypeClick = ButtonType.WITHOUT_BUTTON;
        showDialog(DialogType.SAVE_SERVER);
    }

    protected void newServerDialog() {
        // Compares the working copy with the stored current server. If nothing changed it just
        // confirms creating a new server; otherwise it offers to save first, with
        // NEW_SERVER_BUTTON so saveServer opens the name dialog afterwards.
        ConnectionServer currentServer = SingletonConnectionManager.getCurrentConnectionServer(sp);
        if (currentServer != null && currentConnectionServer.isSameData(currentServer)) {
            buttonTypeClick = ButtonType.WITHOUT_BUTTON;
            showDialog(DialogType.NEW_SERVER);
        }
        else {
            buttonTypeClick = ButtonType.NEW_SERVER_BUTTON;
            showDialog(DialogType.SAVE_SERVER);
        }
    }

    /**
     * Entry point of the test row: the test itself runs only after the user confirms.
     */
    protected void testServerDialog() {
        buttonTypeClick = ButtonType.WITHOUT_BUTTON;
        showDialog(DialogType.TEST_SERVER);
    }

    /**
     * Entry point of the erase row: removal happens only in the positive branch of the
     * ERASE_SERVER dialog.
     */
    protected void eraseServerDialog() {
        buttonTypeClick = ButtonType.WITHOUT_BUTTON;
        showDialog(DialogType.ERASE_SERVER);
    }

    /**
     * Writes the working copy into the stored list: a server the manager reports as new is added,
     * otherwise the stored current server takes over the copy's data. The copy then becomes the
     * current server, so the save button turns disabled until the next edit.
     */
    public void saveServer() {
        if (SingletonConnectionManager.isNewServer(currentConnectionServer))
            SingletonConnectionManager.addConnectionServer(sp, currentConnectionServer);
        else SingletonConnectionManager.getCurrentConnectionServer(sp).changeDataByServer(currentConnectionServer);
        SingletonConnectionManager.setCurrentConnectionServer(currentConnectionServer, sp);
        managerPref.setEntriesValues();
        // After a save the list holds at least this server, so erasing becomes possible.
        preferenceBtnErase.setEnabled(true);
        changeButtonLayouts();

        // Finishes the action that asked for the save; only one of these branches applies because
        // buttonTypeClick holds one value.
        if (buttonTypeClick == ButtonType.MANAGER_LIST_PREFERENCE)
            managerPref.openList(false);
        if (buttonTypeClick == ButtonType.HOME_BUTTON) {
            settingsConnectionActivity.controlCorrectData(false);
        }
        if (buttonTypeClick == ButtonType.NEW_SERVER_BUTTON) {
            // Reset before opening the name dialog so that the later save of the new server does
            // not chain into yet another name dialog.
            buttonTypeClick = ButtonType.WITHOUT_BUTTON;
            showDialog(DialogType.NEW_NAME_SERVER);
        }
    }

    /**
     * Applies isVisibilityForAdmin to every advanced field and group in one pass, so showing and
     * hiding stay symmetric; the address field, picker and switches are left alone.
     */
    public void changeVisibilityForAdmin(SharedPreferences sharedPreferences) {
        preferenceAddressSuffixVersionManager.setVisible(isVisibilityForAdmin);
        preferenceDefaultLogin.setVisible(isVisibilityForAdmin);
        preferenceDefaultPassword.setVisible(isVisibilityForAdmin);
        preferenceMyCodeGetLanguages.setVisible(isVisibilityForAdmin);
        preferenceMyCodeGetProfiles.setVisible(isVisibilityForAdmin);
        preferenceMyValueGetLanguages.setVisible(isVisibilityForAdmin);
        preferenceMyValueGetProfiles.setVisible(isVisibilityForAdmin);
        preferenceAddressSuffixGetLanguages.setVisible(isVisibilityForAdmin);
        preferenceAddressSuffixGetProfiles.setVisible(isVisibilityForAdmin);
        preferenceAddressSuffixAuthorisation.setVisible(isVisibilityForAdmin);
        preferenceMethodNameAuthorisation.setVisible(isVisibilityForAdmin);
        preferenceOptionAuthorisation.setVisible(isVisibilityForAdmin);
        preferenceNamespaceVersionManager.setVisible(isVisibilityForAdmin);
        preferenceMethodNameVersionManager.setVisible(isVisibilityForAdmin);
        preferenceNamespaceGetLanguages.setVisible(isVisibilityForAdmin);
        preferenceMethodNameGetLanguages.setVisible(isVisibilityForAdmin);
        preferenceNamespaceGetProfiles.setVisible(isVisibilityForAdmin);
        preferenceMethodNameGetProfiles.setVisible(isVisibilityForAdmin);
        preferenceNamespaceAuthorisation.setVisible(isVisibilityForAdmin);
        preferenceWinAuthentizationUsername.setVisible(isVisibilityForAdmin);
        preferenceWinAuhtentizationPassword.setVisible(isVisibilityForAdmin);
        preferenceWinAuthentizationDomain.setVisible(isVisibilityForAdmin);
        preferenceWinAuthentizationWorkspace.setVisible(isVisibilityForAdmin);
        preferenceLogoutName.setVisible(isVisibilityForAdmin);
        logon_category.setVisible(isVisibilityForAdmin);
        get_languages_category.setVisible(isVisibilityForAdmin);
        get_profiles_category.setVisible(isVisibilityForAdmin);
        authorisation_category.setVisible(isVisibilityForAdmin);
    }

    public void changeVisibilityWinAuthentication(SharedPreferences sharedPreferences) {
        // With no working copy the Windows fields count as shown; otherwise both the server flag
        // and a visible Windows switch are needed. For example a server with Windows
        // authentication on and the switch visible gives true, with the flag off gives false.
        if (currentConnectionServer == null)
            isWinAuth = true;
        else isWinAuth = currentConnectionServer.isWinAuthentication() && preferenceIsWinAuthentization.isVisible();
        preferenceWinAuthentizationUsername.setVisible(isWinAuth);
        preferenceWinAuhtentizationPassword.setVisible(isWinAuth);
        preferenceWinAuthentizationDomain.setVisible(isWinAuth);
        preferenceWinAuthentizationWorkspace.setVisible(isWinAuth);
    }

    public void changeButtonLayouts() {
        // The save row is enabled only when the working copy differs from the stored current
        // server, or when there is no stored current server at all.
        ConnectionServer currentServer = SingletonConnectionManager.getCurrentConnectionServer(sp);
        if (currentServer != null)
            preferenceBtnSave.setEnabled(!SingletonConnectionManager.getCurrentConnectionServer(sp).isSameData(currentConnectionServer));
        else preferenceBtnSave.setEnabled(true);
        // Erase is enabled whenever the manager's list holds at least one server; this is
        // evaluated on every call, so it decides the final state of the erase row after
        // reloadManager.
        preferenceBtnErase.setEnabled(!(SingletonConnectionManager.connectionServers == null || SingletonConnectionManager.connectionServers.size() == 0));
        // The layout is reassigned after the enabled flags are set, because changeButtonLayout
        // reads isEnabled to pick the enabled or disabled look.
        changeButtonLayout(preferenceBtnErase);
        changeButtonLayout(preferenceBtnNewServer);
        changeButtonLayout(preferenceBtnSave);
        changeButtonLayout(preferenceBtnTest);
    }

    /**
     * Chooses the row layout from the current enabled state; it must be called again whenever
     * setEnabled changes a row.
     */
    private void changeButtonLayout(Preference btnPref) {
        if (btnPref.isEnabled())
            btnPref.setLayoutResource(R.layout.btn_preference_enabled);
        else btnPref.setLayoutResource(R.layout.btn_preference_disabled);
    }

    public void testServer() {
        // A new tester per run, given this fragment and the shared preferences; its two calls are
        // made in this order.
        TestConnection testConnection = new TestConnection(this, sp);
        testConnection.getDataToTest();
        testConnection.runTestGetAddressManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The change listener is active only while the fragment is resumed, so preference writes
        // made during onCreatePreferences do not reach onSharedPreferenceChanged.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume; removing either side would leave edits
        // unhandled or keep the listener after the fragment is paused.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    public void showMessage(String message) {
        // Long toast on the host activity, used for the wrong admin password.
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    public void showDialog(DialogType dialogType) {
        // Every dialog type is built on one builder and shown at the end of the method; positive
        // handlers may call showDialog again, which produces chains such as new name, wrong name,
        // new name.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragmentActivity);
        switch (dialogType) {
            case SAVE_SERVER: {
                // Confirming calls saveServer, which then runs the follow-up stored in
                // buttonTypeClick; declining only closes the dialog, so no follow-up runs.
                alertDialog.setMessage(R.string.message_question_save_server);
                alertDialog.setPositiveButton(R.string.answerYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveServer();
                    }
                });
                alertDialog.setNegativeButton(R.string.answerNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            break;

            case ERASE_SERVER: {
                alertDialog.setMessage(R.string.message_question_erase_server);
                alertDialog.setPositiveButton(R.string.answerYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the server by the working copy's ID, then takes whatever the
                        // manager reports as current; that may be null, and reloadManager then
                        // asks for a new name.
                        SingletonConnectionManager.removeConnectionServer(sp, currentConnectionServer.getID());
                        currentConnectionServer = SingletonConnectionManager.getCurrentConnectionServer(sp);
                        reloadManager();
                    }
                });
                alertDialog.setNegativeButton(R.string.answerNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            break;
            case TEST_SERVER: {
                alertDialog.setMessage(R.string.message_question_test_server);
                alertDialog.setPositiveButton(R.string.answerYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        testServer();
                    }
                });
                alertDialog.setNegativeButton(R.string.answerNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            break;
            case NEW_SERVER: {
                alertDialog.setMessage(R.string.message_question_new_server);
                alertDialog.setPositiveButton(R.string.answerYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Checks again whether the working copy still matches the stored server
                        // before creating a new one: unchanged goes straight to naming, changed
                        // asks whether to save with the new-server follow-up.
                        if (currentConnectionServer != null && SingletonConnectionManager.getCurrentConnectionServer(sp).isSameData(currentConnectionServer)) {
                            buttonTypeClick = ButtonType.WITHOUT_BUTTON;
                            showDialog(DialogType.NEW_NAME_SERVER);
                        }
                        else {
                            buttonTypeClick = ButtonType.NEW_SERVER_BUTTON;
                            showDialog(DialogType.NO_SAVE);
                        }
                    }
                });
                alertDialog.setNegativeButton(R.string.answerNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

            }
            break;
            case NO_SAVE: {
                // Positive saves and then runs the follow-up; negative skips the save but still
                // runs the same follow-up, except that for HOME_BUTTON the activity is simply
                // finished.
                alertDialog.setMessage(R.string.message_not_save_server);
                alertDialog.setPositiveButton(R.string.answerYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveServer();
                    }
                });
                alertDialog.setNegativeButton(R.string.answerNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (buttonTypeClick == ButtonType.MANAGER_LIST_PREFERENCE)
                            managerPref.openList(false);
                        if (buttonTypeClick == ButtonType.HOME_BUTTON) {
                            settingsConnectionActivity.finish();
                        }
                        if (buttonTypeClick == ButtonType.NEW_SERVER_BUTTON) {
                            buttonTypeClick = ButtonType.WITHOUT_BUTTON;
                            showDialog(DialogType.NEW_NAME_SERVER);
                        }
                    }
                });
            }
            break;
            case NEW_NAME_SERVER: {
                alertDialog.setMessage(R.string.message_new_name_server);
                final EditText edittext = new EditText(getActivity());
                // Prefilled with the last name entered, and with select-all on focus so typing
                // replaces it.
                edittext.setText(SingletonConnectionManager.getLastNameServer());
                edittext.setSelectAllOnFocus(true);
                alertDialog.setView(edittext);
                edittext.requestFocus();

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Shows the soft keyboard while the name dialog is open.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                alertDialog.setPositiveButton(R.string.answerOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entered name is remembered even when it is rejected, so the next
                        // name dialog shows it again.
                        String newName = edittext.getText().toString();
                        SingletonConnectionManager.setLastNameServer(newName, sp);
                        // A unique name makes a fresh working copy with a new ID, empty URL,
                        // Windows off and active on; it is not stored until saveServer. A name
                        // already in use opens the wrong-name dialog, which leads back here.
                        if (SingletonConnectionManager.isUniqueNameServer(newName)) {
                            currentConnectionServer = new ConnectionServer(SingletonConnectionManager.getNewID(), newName, "", false, "", true);
                            reloadManager();
                        }
                        else {
                            buttonTypeClick = ButtonType.WITHOUT_BUTTON;
                            showDialog(DialogType.WRONG_NAME_SERVER);
                        }
                        //After using the keyboard hide it
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED | InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                });
            }
            break;
            case WRONG_NAME_SERVER: {
                alertDialog.setMessage(R.string.message_wrong_name_server);
                alertDialog.setPositiveButton(R.string.answerOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Acknowledging the error opens the name dialog again, so the loop ends
                        // only with a unique name or by dismissing the dialog.
                        buttonTypeClick = ButtonType.WITHOUT_BUTTON;
                        showDialog(DialogType.NEW_NAME_SERVER);
                    }
                });
            }
            break;
            // The switch is unchecked while the password is asked. It ends up checked only when
            // the entered text equals the "admin_password" setting; while that is unset nothing
            // matches. A wrong entry or Cancel leaves admin fields hidden.
            case PASS_ADMIN: {
                // The switch is turned back off before the password is checked, so it stays on
                // only after the positive branch accepts the password.
                settingsForAdmin.setChecked(false);
                alertDialog.setMessage(R.string.message_pass_for_admin);
                final EditText edittext = new EditText(getActivity());
                edittext.setSelectAllOnFocus(true);
                // Masks the typed admin password.
                edittext.setTransformationMethod(new PasswordTransformationMethod());
                alertDialog.setView(edittext);
                edittext.requestFocus();

                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                alertDialog.setPositiveButton(R.string.answerOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Compared against the stored admin_password value; a match turns on admin
                        // mode and shows the advanced fields at once.
                        if (edittext.getText().toString().equals(sp.getString("admin_password", null))) {
                            isVisibilityForAdmin = true;
                            settingsForAdmin.setChecked(true);
                            changeVisibilityForAdmin(sp);
                            dialog.dismiss();
                        }
                        else {
                            isVisibilityForAdmin = false;
                            settingsForAdmin.setChecked(false);
                            showMessage("Wrong password");
                        }

                        //After using the keyboard hide it
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED | InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                });
                alertDialog.setNegativeButton(R.string.answerCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isVisibilityForAdmin = false;
                        settingsForAdmin.setChecked(false);
                        dialog.dismiss();

                        //After using the keyboard hide it
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED | InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                });
            }
            break;
            case EMPTY_SERVER: {
                // Informational dialog with a single button that only closes it.
                alertDialog.setMessage(R.string.message_empty_server);
                alertDialog.setPositiveButton(R.string.answerYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            break;
            default:
                // Fallback for any other dialog type: a generic message whose two buttons both
                // only close the dialog.
                alertDialog.setMessage(R.string.messageEmpty);
                alertDialog.setPositiveButton("Ano", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
        alertDialog.show();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Looks up the preference by key; keys without a preference on this screen give null,
        // which fails every instanceof and identity check below.
        Preference pref = findPreference(key);
        if (pref instanceof EditTextPreference) {
            // passwords are never shown as a summary
            if (pref != preferenceDefaultPassword && pref != preferenceWinAuhtentizationPassword) {
                EditTextPreference etp = (EditTextPreference) pref;
                pref.setSummary(etp.getText());
            }
        }

        //main server settings
        if (currentConnectionServer != null && (pref == preferenceAddressVersionManager || pref == preferenceIsWinAuthentization || pref == managerPref || pref == preferenceWinAuthentizationDomain)) {
            // Only the URL, the Windows-authentication flag and the domain are written into the
            // working copy, when there is one. Other edited fields stay in SharedPreferences only.
            if (pref == preferenceAddressVersionManager)
                currentConnectionServer.setURL(preferenceAddressVersionManager.getText());
            // The Windows flag is copied here and again in the switch block further down, which
            // also refreshes the Windows field visibility.
            if (pref == preferenceIsWinAuthentization)
                currentConnectionServer.setWinAuthentication(preferenceIsWinAuthentization.isChecked());
            if (pref == preferenceWinAuthentizationDomain)
                currentConnectionServer.setDomain(preferenceWinAuthentizationDomain.getText());
        }

        // A picker selection switches servers: the title shows the chosen entry and its value is
        // parsed as a server ID.
        if (pref instanceof ManagerListPreference) {
            ManagerListPreference listPreference = (ManagerListPreference)pref;
            pref.setTitle(listPreference.getEntry());

            // Only positive IDs select a server. For example value 3 makes server 3 current, takes
            // a fresh copy and reloads the screen; value 0 only changes the title.
            int ID = Integer.parseInt(listPreference.getValue());
            if (ID > 0) {
                SingletonConnectionManager.setCurrentConnectionServer(SingletonConnectionManager.getServerByID(ID), sp);
                currentConnectionServer = copyCurrentConnectionServer();
                reloadManager();
            }
        }

        if (pref instanceof SwitchPreference) {
            if (pref == preferenceIsWinAuthentization) {
                if (currentConnectionServer != null)
                    currentConnectionServer.setWinAuthentication(preferenceIsWinAuthentization.isChecked());
                changeVisibilityWinAuthentication(sp);
            }

            // The active flag is written into the working copy only, so it counts as an unsaved
            // change until saveServer.
            if (pref == preferenceIsActive && currentConnectionServer != null) {
                currentConnectionServer.setActive(preferenceIsActive.isChecked());
            }

            if (pref == settingsForAdmin) {
                // Only turning admin mode off is handled here; turning it on goes through the
                // click listener and the password dialog.
                if (!settingsForAdmin.isChecked()) {
                    isVisibilityForAdmin = false;
                    changeVisibilityForAdmin(sp);
                }
            }
        }
        // Runs after every change so the save row reflects whether the working copy now differs
        // from the stored server.
        changeButtonLayouts();
    }
}
