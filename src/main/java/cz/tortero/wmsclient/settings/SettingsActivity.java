/*
 * Hosts the settings screen by placing a SettingsFragment over the whole activity content area,
 * and defines the string keys that the fragment, through a static import, uses both to find
 * preference widgets and to read stored values. The activity itself keeps no state; all reading
 * and writing of values happens in the fragment.
 */
package cz.tortero.wmsclient.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Each constant is a preference key: the fragment passes the same string to findPreference and
     * to SharedPreferences.getString or getBoolean, so the key has to match the key in the
     * preferences XML.
     */
    public static final String SCREEN_AUTO_ROTATION = "screen_auto_rotation";
    public static final String SCREEN_SHOW_TAB_BAR = "screen_show_tab_bar";
    public static final String KEY_ADDRESS_VERSION_MANAGER = "address_version_manager";
    public static final String KEY_SUFFIX_VERSION_MANAGER = "address_suffix_version_manager";
    public static final String KEY_LOGIN = "default_login";
    public static final String KEY_PASSWORD = "default_password";
    public static final String ADDRESS_SUFFIX_GET_LANGUAGES = "address_suffix_get_languages";
    public static final String ADDRESS_SUFFIX_GET_PROFILES = "address_suffix_get_profiles";
    public static final String ADDRESS_SUFFIX_AUTHORISATION = "address_suffix_authorisation";
    public static final String METHOD_NAME_AUTHORISATION = "method_name_authorisation";
    public static final String OPTION_AUTHORISATION = "option_authorisation";
    public static final String NAMESPACE_VERSION_MANAGER = "namespace_version_manager";
    public static final String LOGOUT_NAME = "logout_name";
    public static final String METHOD_NAME_VERSION_MANAGER = "method_name_version_manager";
    public static final String NAMESPACE_GET_LANGUAGES = "namespace_get_languages";
    public static final String METHOD_NAME_GET_LANGUAGES = "method_name_get_languages";
    public static final String NAMESPACE_GET_PROFILES = "namespace_get_profiles";
    public static final String METHOD_NAME_GET_PROFILES = "method_name_get_profiles";
    public static final String NAMESPACE_AUTHORISATION = "namespace_authorisation";
    /**
     * Key of a boolean switch; its stored value decides whether the fragment shows or hides the
     * Windows authentication category and its four fields.
     */
    public static final String IS_WIN_AUTHENTICATION = "win_authentization_switch";
    public static final String WIN_AUTHENTICATION_USERNAME = "win_authentization_username";
    public static final String WIN_AUTHENTICATION_PASSWORD = "win_authentization_password";
    public static final String WIN_AUTHENTICATION_DOMAIN = "win_authentization_domain";
    public static final String WIN_AUTHENTICATION_WORKSPACE = "win_authentization_workspace";

    /**
     * Overridden without calling super, so pressing Back does nothing and does not finish this
     * activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using replace rather than add swaps out any fragment already in the container, such as
        // one the fragment manager restored after a configuration change, so the screen never
        // holds two copies.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();

        // Shows the up arrow in the action bar and makes the home button respond to taps.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
}
