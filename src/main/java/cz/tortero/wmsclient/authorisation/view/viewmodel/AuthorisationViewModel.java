/*
 * Drives the sign-in screen: it loads connection settings from the default shared preferences,
 * then runs a chain of server calls through AuthorisationModel. Each call is started from the
 * Handler callback of the one before it. The order is version manager, which yields the
 * application-server address, then languages, then profiles, after which the sign-in button is
 * enabled. logOn later asks for an auth token and opens the next activity on success. Handlers,
 * callbacks and the model share this class's fields, such as addrAppServer, the suffixes and
 * credentials. So initAuthorisationViewModel must run first, and each suffix must be stored before
 * the request that reads it.
 */
package cz.tortero.wmsclient.authorisation.view.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import cz.tortero.wmsclient.DesignWindow;
import cz.tortero.wmsclient.R;
import cz.tortero.wmsclient.authorisation.view.AuthorisationActivity;
import cz.tortero.wmsclient.authorisation.view.model.AuthorisationModel;
import cz.tortero.wmsclient.authorisation.view.model.Language;
import cz.tortero.wmsclient.shareable.ConnectionServer;
import cz.tortero.wmsclient.shareable.CustomMessage;
import cz.tortero.wmsclient.shareable.SingletonConnectionManager;
import cz.tortero.wmsclient.shareable.SingletonCurrentActivity;
import cz.tortero.wmsclient.shareable.UserData;
import cz.tortero.wmsclient.shareable.credentials.BasicCredentials;
import cz.tortero.wmsclient.shareable.credentials.GenericCredentials;
import cz.tortero.wmsclient.shareable.credentials.NTLMCredentials;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AuthorisationViewModel extends ViewModel {

    private SharedPreferences sharedPref;
    private AuthorisationActivity authorisationActivity;

    private ConnectionServer currentConnectionServer;
    private boolean isTabBarHide;
    private boolean isScreenAutoRotation;

    private String defaultAddrServerVersionManager;
    private String defaultAddrSuffixVerionManager;

    private String addServer;
    private String addrAppServer;
    private String addrServerVersionManager;
    private String addrSuffixVersionManager;
    private String namespaceVersionManager;
    private String methodNameVersionManager;
    private Handler handlerVersionManager;

    private String options;
    private String addrSuffixGetLanguages;
    private String namespaceGetLanguages;
    private String methodNameGetLanguages;
    private Handler handlerLanguages;

    private String addrSuffixGetProfiles;
    private String namespaceGetProfiles;
    private String methodNameGetProfiles;
    private Handler handlerProfiles;

    private String addrSuffixAuthorisation;
    private String namespaceAuthorisation;
    private String methodNameAuthorisation;
    private Handler handlerAuthToken;

    private GenericCredentials credentials;

    /**
     * Created in initAuthorisationViewModel with this object as its settings source.
     */
    AuthorisationModel authorisationModel;

    /**
     * Holds the last reply of the auth-token call, whether that is a token or an error text.
     */
    private String token;

    /**
     * The four handlers are set up before the model and the first request, because the requests
     * carry them. Handlers built without a Looper bind to the calling thread's Looper, so this
     * must run on a thread that has one, such as the main thread.
     */
    public void initAuthorisationViewModel(AuthorisationActivity authorisationActivity) {
        setAuthorisationActivity(authorisationActivity);
        handlerVersionManager = new Handler(new HandlerCallBackVersionManager());
        handlerProfiles = new Handler(new HandlerCallBackProfiles());
        handlerLanguages = new Handler(new HandlerCallBackLanguages());
        handlerAuthToken = new Handler(new HandlerCallBackAuthToken());

        authorisationModel = new AuthorisationModel(this);

        defaultAddrServerVersionManager = authorisationActivity.getResources().getString(R.string.default_address_version_manager);
        defaultAddrSuffixVerionManager = authorisationActivity.getResources().getString(R.string.default_suffix_address_version_manager);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(authorisationActivity.getApplicationContext());

        // The version-manager URL comes from the current connection server. Its suffix falls back
        // to a string resource when the preference is absent, while namespaces and method names
        // default to empty strings.
        currentConnectionServer = SingletonConnectionManager.getCurrentConnectionServer(sharedPref);
        addrServerVersionManager = currentConnectionServer.getURL();
        addrSuffixVersionManager = sharedPref.getString("address_suffix_version_manager", defaultAddrSuffixVerionManager);

        namespaceVersionManager = sharedPref.getString("namespace_version_manager", "");
        methodNameVersionManager = sharedPref.getString("method_name_version_manager", "");
        namespaceGetLanguages = sharedPref.getString("namespace_get_languages", "");
        methodNameGetLanguages = sharedPref.getString("method_name_get_languages", "");
        namespaceGetProfiles = sharedPref.getString("namespace_get_profiles", "");
        methodNameGetProfiles = sharedPref.getString("method_name_get_profiles", "");
        namespaceAuthorisation = sharedPref.getString("namespace_authorisation", "");

        // Windows authentication uses NTLM credentials built from the stored user name, password
        // and workspace plus the server's domain; otherwise BasicCredentials are used.
        if(currentConnectionServer.isWinAuthentication() == true) {
            credentials = new NTLMCredentials(sharedPref.getString("win_authentization_username", ""), sharedPref.getString("win_authentization_password", ""), currentConnectionServer.getDomain(), sharedPref.getString("win_authentization_workspace", ""));
        } else {
            credentials = new BasicCredentials();
        }

        // The screen stays marked disconnected until the profiles reply arrives; the request below
        // starts the whole chain.
        authorisationActivity.isConnected = false;
        authorisationModel.getAddressAppServer(addrServerVersionManager, addrSuffixVersionManager);

        // These flags are read after the request starts. setItems reads isScreenAutoRotation only
        // when the Handler delivers the reply, and on the same Looper thread that happens after
        // this method returns.
        isScreenAutoRotation = sharedPref.getBoolean("screen_auto_rotation", false);
        isTabBarHide = sharedPref.getBoolean("screen_show_tab_bar", false);
    }


    public String getNamespaceVersionManager() {
        return namespaceVersionManager;
    }

    public String getMethodNameVersionManager() {
        return methodNameVersionManager;
    }

    public String getNamespaceGetLanguages() {
        return namespaceGetLanguages;
    }

    public String getMethodNameGetLanguages() {
        return methodNameGetLanguages;
    }

    public String getNamespaceGetProfiles() {
        return namespaceGetProfiles;
    }

    public String getMethodNameGetProfiles() {
        return methodNameGetProfiles;
    }

    public String getNamespaceAuthorisation() {
        return namespaceAuthorisation;
    }

    public String getMethodNameAuthorisation() {
        return methodNameAuthorisation;
    }

    public Handler getHandlerVersionManager() {
        return handlerVersionManager;
    }

    public Handler getHandlerProfiles() {
        return handlerProfiles;
    }

    public Handler getHandlerLanguages() {
        return handlerLanguages;
    }

    public Handler getHandlerAuthToken() {
        return handlerAuthToken;
    }

    public String getAddrAppServer() {
        return addrAppServer;
    }

    public String getAddrSuffixGetLanguages() {
        return addrSuffixGetLanguages;
    }

    public String getAddrSuffixGetProfiles() {
        return addrSuffixGetProfiles;
    }

    public String getAddrSuffixAuthorisation() {
        return addrSuffixAuthorisation;
    }

    public String getToken() {
        return token;
    }

    public GenericCredentials getCredentials() {
        return credentials;
    }

    public void setCredentials(GenericCredentials credentials) {
        this.credentials = credentials;
    }

    public void setAuthorisationActivity(AuthorisationActivity authorisationActivity) {
        this.authorisationActivity = authorisationActivity;
    }

    /**
     * Expects msg.obj to be a map whose "addr" entry is the application-server address. An entry
     * containing "http" becomes addrAppServer and continues the chain through setItems. Any other
     * text clears addrAppServer and is shown as an error, which ends the chain. A failed cast, or
     * a missing entry that makes contains throw, lands in the catch and shows the wrong-address
     * message.
     */
    class HandlerCallBackVersionManager implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                Map<String, String> mess = (Map<String, String>) msg.obj;
                addServer = mess.get("addr");
                if (addServer.contains("http")) {
                    CustomMessage.showSnackbar(SingletonCurrentActivity.getViewMessageReference(), authorisationActivity.getString(R.string.message_address_version_manager) + addServer);
                    addrAppServer = addServer;
                    setItems();
                } else {
                    addrAppServer = "";
                    CustomMessage.showSnackbar(SingletonCurrentActivity.getViewMessageReference(), authorisationActivity.getString(R.string.message_error) + mess.get("addr"));
                }
            } catch (Exception e) {
                CustomMessage.showSnackbar(SingletonCurrentActivity.getViewMessageReference(), authorisationActivity.getString(R.string.message_error_wrong_address));
            }
            return true;
        }
    }

    /**
     * Acts only while an activity is attached. It applies the rotation setting and fills the login
     * and password fields from preferences or resource defaults. It then stores the languages and
     * profiles suffixes before getLanguages, which needs the languages suffix for its endpoint.
     */
    private void setItems () {
        if(authorisationActivity != null) {
            DesignWindow.setAutoOrientationEnabled(authorisationActivity, isScreenAutoRotation);
            authorisationActivity.setEditLogin(sharedPref.getString("default_login", authorisationActivity.getResources().getString(R.string.value_default_login_name)));
            authorisationActivity.setEditPassword(sharedPref.getString("default_password", authorisationActivity.getResources().getString(R.string.value_default_password)));
            addrSuffixGetLanguages = sharedPref.getString("address_suffix_get_languages", authorisationActivity.getResources().getString(R.string.address_suffix_get_languages));
            addrSuffixGetProfiles = sharedPref.getString("address_suffix_get_profiles", authorisationActivity.getResources().getString(R.string.address_suffix_get_profiles));
            authorisationModel.getLanguages();
        }
    }

    /**
     * msg.obj is taken as a list of Language. A code is added only when it was absent from the
     * previous category list, so the adapter does not get it twice, and the new category list
     * holds just the added codes. For example, an old list [cs] and a reply [cs, en] leave the
     * list as [en] and add en to the adapter. The profiles request follows.
     */
    class HandlerCallBackLanguages implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            List<Language> message = (List<Language>) msg.obj;
            List<String> oldLanguageSpinnerCategories = new ArrayList<>(authorisationActivity.languageSpinnerCategories);
            authorisationActivity.languageSpinnerCategories = new ArrayList<>();
            for (Language lang : message) {
                if(oldLanguageSpinnerCategories.contains(lang.getCode()) == false) {
                    authorisationActivity.languageSpinnerCategories.add(lang.getCode());
                    authorisationActivity.languageSpinnerDataAdapter.add(lang.getCode());
                }
            }
            authorisationActivity.languageSpinnerDataAdapter.notifyDataSetChanged();
            authorisationModel.getProfiles();
            return true;
        }
    }

    /**
     * The reply text is split on commas, so "A,B" gives entries A and B, each appended to the
     * adapter. Arrays.asList returns a fixed-size list backed by the split array, and selecting
     * index 1 picks the second entry. Only here does the screen become connected, with the sign-in
     * button enabled.
     */
    class HandlerCallBackProfiles implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            String message = msg.obj.toString();
            authorisationActivity.profileSpinnerCategories = Arrays.asList(message.split(","));
            for (String item : authorisationActivity.profileSpinnerCategories) {
                authorisationActivity.profilesSpinnerDataAdapter.add(item);
            }
            authorisationActivity.profilesSpinnerDataAdapter.notifyDataSetChanged();
            authorisationActivity.profilesSpinner.setSelection(1);
            authorisationActivity.toggleProgress(false);
            authorisationActivity.isConnected = true;

            authorisationActivity.authBtn.setEnabled(true);
            CustomMessage.showSnackbar(SingletonCurrentActivity.getViewMessageReference(), authorisationActivity.getString(R.string.message_server_prepared));
            return true;
        }
    }

    /**
     * Saves the current text of editProfiles as the default login using commit, which writes
     * synchronously. The user data carries login, password, the selected profile and language, and
     * the authorisation option.
     */
    public void logOn() {

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("default_login", authorisationActivity.editProfiles.getText().toString());
        editor.commit();

        options = sharedPref.getString("option_authorisation", authorisationActivity.getResources().getString(R.string.option_authorisation));

        UserData userData = new UserData(authorisationActivity.editProfiles.getText().toString(), authorisationActivity.editPassword.getText().toString(), authorisationActivity.profilesSpinner.getSelectedItem().toString(), authorisationActivity.languagesSpinner.getSelectedItem().toString(), options);

        // The auth suffix and method name must be stored before authorisation, which reads both to
        // build its endpoint and request.
        addrSuffixAuthorisation = sharedPref.getString("address_suffix_authorisation", authorisationActivity.getResources().getString(R.string.address_suffix_authorisation));
        methodNameAuthorisation = sharedPref.getString("method_name_authorisation", authorisationActivity.getResources().getString(R.string.method_name_authorisation));
        authorisationModel.authorisation(userData);

    }

    /**
     * Every reply is stored in token. A reply such as "123" or "12,5" opens the next activity with
     * the token. "Error" fails the pattern, so it is shown after the error prefix and the sign-in
     * button is enabled again for another try.
     */
    class HandlerCallBackAuthToken implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            token = (String) msg.obj;
            // a numeric token (optionally with a decimal part) means success, anything else is an error text
            if (token.matches("\\d+(?:\\,\\d+)?")) {
                authorisationActivity.token = token;
                authorisationActivity.openEmptyActivity();
            } else {
                CustomMessage.showSnackbar(SingletonCurrentActivity.getViewMessageReference(),authorisationActivity.getString(R.string.message_error) + token);
                authorisationActivity.authBtn.setEnabled(true);
            }
            return true;
        }
    }

}
