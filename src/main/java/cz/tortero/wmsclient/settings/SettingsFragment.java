/*
 * Shows the app's preferences from R.xml.preferences, showing each stored text value as its
 * preference's summary and showing or hiding a group of Windows authentication fields according to
 * a switch. When the screen is created, setSummary finds the preferences, keeps them in fields and
 * fills in their initial summaries and visibility. While the fragment is resumed, it listens for
 * changes in shared preferences and keeps summaries and visibility in step with new values. That
 * listener compares preferences by identity against the cached fields, so setSummary must run
 * before the listener is first registered; onCreatePreferences runs before onResume, which
 * guarantees this.
 */
package cz.tortero.wmsclient.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;

import cz.tortero.wmsclient.R;

import static cz.tortero.wmsclient.settings.SettingsActivity.*;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    EditTextPreference preferenceAddressVersionManager;
    EditTextPreference preferenceAddressSuffixVersionManager;
    EditTextPreference preferenceNamespaceVersionManager;
    EditTextPreference preferenceMethodNameVersionManager;
    SwitchPreference preferenceScreenAutoRotation;
    SwitchPreference preferenceScreenHideTabBar;
    EditTextPreference preferenceLogoutName;
    EditTextPreference preferenceDefaultLogin;
    /**
     * Given no summary; kept so that onSharedPreferenceChanged can recognise it by identity and
     * never put the password text in the summary.
     */
    EditTextPreference preferenceDefaultPassword;
    EditTextPreference preferenceAddressSuffixGetLanguages;
    EditTextPreference preferenceNamespaceGetLanguages;
    EditTextPreference preferenceMethodNameGetLanguages;
    EditTextPreference preferenceMyCodeGetLanguages;
    EditTextPreference preferenceMyValueGetLanguages;
    EditTextPreference preferenceAddressSuffixGetProfiles;
    EditTextPreference preferenceNamespaceGetProfiles;
    EditTextPreference preferenceMethodNameGetProfiles;
    EditTextPreference preferenceMyCodeGetProfiles;
    EditTextPreference preferenceMyValueGetProfiles;
    EditTextPreference preferenceAddressSuffixAuthorisation;
    EditTextPreference preferenceMethodNameAuthorisation;
    EditTextPreference preferenceOptionAuthorisation;
    EditTextPreference preferenceNamespaceAuthorisation;
    /**
     * Shared preferences behind the preference screen, from which the initial summaries are read.
     */
    SharedPreferences sp;

    SwitchPreference preferenceIsWinAuthentization;
    /**
     * Last known value of the Windows authentication switch; it sets the visibility of the
     * category and of the username, password, domain and workspace fields together.
     */
    boolean isWinAuth;
    PreferenceCategory preferenceCategoryIsWinAuthentization;
    EditTextPreference preferenceWinAuthentizationUsername;
    EditTextPreference preferenceWinAuhtentizationPassword;
    EditTextPreference preferenceWinAuthentizationDomain;
    EditTextPreference preferenceWinAuthentizationWorkspace;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The preference hierarchy must be inflated first, because findPreference returns nothing
        // until it exists.
        setPreferencesFromResource(R.xml.preferences, rootKey);
        setSummary();
    }

    private void setSummary() {
        sp = getPreferenceScreen().getSharedPreferences();

        preferenceAddressVersionManager = (EditTextPreference) findPreference(KEY_ADDRESS_VERSION_MANAGER);
        // A missing value falls back to an empty string, so an unset field shows an empty summary
        // rather than failing.
        preferenceAddressVersionManager.setSummary(sp.getString(KEY_ADDRESS_VERSION_MANAGER, ""));

        preferenceAddressSuffixVersionManager = (EditTextPreference) findPreference(KEY_SUFFIX_VERSION_MANAGER);
        preferenceAddressSuffixVersionManager.setSummary(sp.getString(KEY_SUFFIX_VERSION_MANAGER, ""));

        preferenceDefaultLogin = (EditTextPreference) findPreference(KEY_LOGIN);
        preferenceDefaultLogin.setSummary(sp.getString(KEY_LOGIN, ""));

        // Found so that its reference is available later, but given no summary, so the stored
        // password is never displayed.
        preferenceDefaultPassword = (EditTextPreference) findPreference(KEY_PASSWORD);

        // These four keys are written as literals here because they have no constant in
        // SettingsActivity.
        preferenceMyCodeGetLanguages = (EditTextPreference) findPreference("my_code_get_languages");
        preferenceMyCodeGetLanguages.setSummary(sp.getString("my_code_get_languages", ""));
        preferenceMyCodeGetProfiles = (EditTextPreference) findPreference("my_code_get_profiles");
        preferenceMyCodeGetProfiles.setSummary(sp.getString("my_code_get_profiles", ""));
        preferenceMyValueGetLanguages = (EditTextPreference) findPreference("my_value_get_languages");
        preferenceMyValueGetLanguages.setSummary(sp.getString("my_value_get_languages", ""));
        preferenceMyValueGetProfiles = (EditTextPreference) findPreference("my_value_get_profiles");
        preferenceMyValueGetProfiles.setSummary(sp.getString("my_value_get_profiles", ""));

        preferenceAddressSuffixGetLanguages = (EditTextPreference) findPreference(ADDRESS_SUFFIX_GET_LANGUAGES);
        preferenceAddressSuffixGetLanguages.setSummary(sp.getString(ADDRESS_SUFFIX_GET_LANGUAGES, ""));
        preferenceAddressSuffixGetProfiles = (EditTextPreference) findPreference(ADDRESS_SUFFIX_GET_PROFILES);
        preferenceAddressSuffixGetProfiles.setSummary(sp.getString(ADDRESS_SUFFIX_GET_PROFILES, ""));

        preferenceAddressSuffixAuthorisation = (EditTextPreference) findPreference(ADDRESS_SUFFIX_AUTHORISATION);
        preferenceAddressSuffixAuthorisation.setSummary(sp.getString(ADDRESS_SUFFIX_AUTHORISATION, ""));
        preferenceMethodNameAuthorisation = (EditTextPreference) findPreference(METHOD_NAME_AUTHORISATION);
        preferenceMethodNameAuthorisation.setSummary(sp.getString(METHOD_NAME_AUTHORISATION, ""));
        preferenceOptionAuthorisation = (EditTextPreference) findPreference(OPTION_AUTHORISATION);
        preferenceOptionAuthorisation.setSummary(sp.getString(OPTION_AUTHORISATION, ""));

        preferenceNamespaceVersionManager = (EditTextPreference) findPreference(NAMESPACE_VERSION_MANAGER);
        preferenceNamespaceVersionManager.setSummary(sp.getString(NAMESPACE_VERSION_MANAGER, ""));

        preferenceMethodNameVersionManager = (EditTextPreference) findPreference(METHOD_NAME_VERSION_MANAGER);
        preferenceMethodNameVersionManager.setSummary(sp.getString(METHOD_NAME_VERSION_MANAGER, ""));

        preferenceNamespaceGetLanguages = (EditTextPreference) findPreference(NAMESPACE_GET_LANGUAGES);
        preferenceNamespaceGetLanguages.setSummary(sp.getString(NAMESPACE_GET_LANGUAGES, ""));

        preferenceMethodNameGetLanguages = (EditTextPreference) findPreference(METHOD_NAME_GET_LANGUAGES);
        preferenceMethodNameGetLanguages.setSummary(sp.getString(METHOD_NAME_GET_LANGUAGES, ""));

        preferenceNamespaceGetProfiles = (EditTextPreference) findPreference(NAMESPACE_GET_PROFILES);
        preferenceNamespaceGetProfiles.setSummary(sp.getString(NAMESPACE_GET_PROFILES, ""));

        preferenceMethodNameGetProfiles = (EditTextPreference) findPreference(METHOD_NAME_GET_PROFILES);
        preferenceMethodNameGetProfiles.setSummary(sp.getString(METHOD_NAME_GET_PROFILES, ""));

        preferenceNamespaceAuthorisation = (EditTextPreference) findPreference(NAMESPACE_AUTHORISATION);
        preferenceNamespaceAuthorisation.setSummary(sp.getString(NAMESPACE_AUTHORISATION, ""));

        preferenceIsWinAuthentization = (SwitchPreference) findPreference(IS_WIN_AUTHENTICATION);
        // Read from the default SharedPreferences, not from sp; false is the fallback, so if the
        // switch has never been saved, the group starts hidden.
        isWinAuth = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(IS_WIN_AUTHENTICATION, false);
        preferenceCategoryIsWinAuthentization = (PreferenceCategory) findPreference("category_win_authentization");
        // The category and each of its fields are hidden or shown separately, and
        // onSharedPreferenceChanged repeats this same set of five calls.
        preferenceCategoryIsWinAuthentization.setVisible(isWinAuth);
        preferenceWinAuthentizationUsername = (EditTextPreference) findPreference(WIN_AUTHENTICATION_USERNAME);
        preferenceWinAuthentizationUsername.setSummary(sp.getString(WIN_AUTHENTICATION_USERNAME, ""));
        preferenceWinAuthentizationUsername.setVisible(isWinAuth);
        preferenceWinAuhtentizationPassword = (EditTextPreference) findPreference(WIN_AUTHENTICATION_PASSWORD);
        // The password field's visibility changes with the others, but it gets no summary, the
        // same as the default password.
        preferenceWinAuhtentizationPassword.setVisible(isWinAuth);
        preferenceWinAuthentizationDomain = (EditTextPreference) findPreference(WIN_AUTHENTICATION_DOMAIN);
        preferenceWinAuthentizationDomain.setSummary(sp.getString(WIN_AUTHENTICATION_DOMAIN, ""));
        preferenceWinAuthentizationDomain.setVisible(isWinAuth);
        preferenceWinAuthentizationWorkspace = (EditTextPreference) findPreference(WIN_AUTHENTICATION_WORKSPACE);
        preferenceWinAuthentizationWorkspace.setSummary(sp.getString(WIN_AUTHENTICATION_WORKSPACE, ""));
        preferenceWinAuthentizationWorkspace.setVisible(isWinAuth);

        preferenceScreenAutoRotation = (SwitchPreference) findPreference(SCREEN_AUTO_ROTATION);
        // Disabled so the user cannot toggle it; its stored state is still displayed.
        preferenceScreenAutoRotation.setEnabled(false);
        preferenceScreenHideTabBar = (SwitchPreference) findPreference(SCREEN_SHOW_TAB_BAR);

        preferenceLogoutName = (EditTextPreference) findPreference(LOGOUT_NAME);
        preferenceLogoutName.setSummary(sp.getString(LOGOUT_NAME, ""));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while the fragment is resumed and removed in onPause, so
        // changes update the displayed summaries only while the screen is shown.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key may belong to a value that has no preference on this screen; then pref is null,
        // both instanceof checks fail and nothing changes.
        Preference pref = findPreference(key);
        if (pref instanceof EditTextPreference) {
            // Password values are never shown as summaries
            if (pref != preferenceDefaultPassword && pref != preferenceWinAuhtentizationPassword) {
                EditTextPreference etp = (EditTextPreference) pref;
                // getText returns the value just saved, so the summary follows each edit; for
                // example, after a domain is entered, it shows at once under that field.
                pref.setSummary(etp.getText());
            }
        }
        if (pref instanceof SwitchPreference)
            if (pref == preferenceIsWinAuthentization) {
                // The new state is read from the store passed to the callback. Turning the switch
                // on shows all five items; turning it off hides them, which changes only
                // visibility and leaves their stored values in place.
                isWinAuth = sharedPreferences.getBoolean(IS_WIN_AUTHENTICATION, false);
                preferenceWinAuthentizationUsername.setVisible(isWinAuth);
                preferenceWinAuhtentizationPassword.setVisible(isWinAuth);
                preferenceWinAuthentizationDomain.setVisible(isWinAuth);
                preferenceWinAuthentizationWorkspace.setVisible(isWinAuth);
                preferenceCategoryIsWinAuthentization.setVisible(isWinAuth);
            }
    }
}
