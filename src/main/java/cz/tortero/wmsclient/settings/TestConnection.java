package cz.tortero.wmsclient.settings;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cz.tortero.wmsclient.R;
import cz.tortero.wmsclient.serverconnect.model.GetProfiles;
import cz.tortero.wmsclient.serverconnect.model.GetVersionManager;
import cz.tortero.wmsclient.settings.GenericCredentials.BasicCredentials;
import cz.tortero.wmsclient.settings.GenericCredentials.NTLMCredentials;
import cz.tortero.wmsclient.settings.heliosconnection.SettingsConnectionFragment;
import cz.tortero.wmsclient.shareable.ConnectionServer;
import cz.tortero.wmsclient.shareable.ConnectionStrings;
import cz.tortero.wmsclient.shareable.SoapData;

import java.util.Map;

/**
 * Runs a two-step connection test from the settings screen. First it asks the version manager for
 * the app server address, then it requests profiles from that server. The getters expose these
 * values to the two requests.
 */
public class TestConnection {
    public String getAddrSuffixGetProfiles() {
        return addrSuffixGetProfiles;
    }
    public String getNamespaceGetProfiles() {
        return namespaceGetProfiles;
    }
    public String getMethodNameGetProfiles() {
        return methodNameGetProfiles;
    }
    public Handler getHandlerGetProfiles() {
        return handlerGetProfiles;
    }
    public String getAddrAppServer() {
        return addrAppServer;
    }
    public Handler getHandlerVersionManager() {
        return handlerVersionManager;
    }
    public String getNamespaceVersionManager() {
        return namespaceVersionManager;
    }
    public String getMethodNameVersionManager() {
        return methodNameVersionManager;
    }
    public GenericCredentials getCredentials() {
        return credentials;
    }
    /**
     * ConnectionView View of MVC pattern
     */
    SettingsConnectionFragment settingsConnectionFragment;
    /**
     * Shared Preferences
     */
    SharedPreferences sharedPreferences;

    /**
     * Handler for process Messages
     */
    Handler handlerMessage;

    /**
     * Handler for process Get Profiles Messages
     */
    Handler handlerGetProfiles;

    /**
     * Handler for process Version Manager Messages
     */
    Handler handlerVersionManager;

    /**
     * Address of Current Selected Server
     */
    String addrServer;

    /**
     * Address of Connected App Server
     */
    String addrAppServer;

    /**
     * Namespace for GetProfile Message
     */
    String namespaceGetProfiles;

    /**
     * Method Name for GetProfile Message
     */
    String methodNameGetProfiles;

    /**
     * Address Sufix for GetProfile Message
     */
    String addrSuffixGetProfiles;

    /**
     * Namespace for Version Manager Message
     */
    String namespaceVersionManager;

    /**
     * Method Name for Version Manager Message
     */
    String methodNameVersionManager;

    /**
     * Address Sufix for Version Manager
     */
    String addrSuffixVersionManager;

    /**
     * Address Version Manager Server
     */
    String defaultAddrServerVersionManager;

    /**
     * Default Address Sufix for Version Manager
     */
    String defaultAddrSuffixVerionManager;

    /**
     * Credentials for Authentication
     */
    GenericCredentials credentials;

    /**
     * Actual Selected Connection Server
     */
    ConnectionServer currentConnectionServer;

    /**
     * Invoke Test Conneciton
     */
    public TestConnection(SettingsConnectionFragment settingsConnectionFragment, SharedPreferences sharedPreferences){
        this.settingsConnectionFragment = settingsConnectionFragment;
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Runs both steps for the fragment's server, with the NTLM credentials typed in the login
     * dialog, or with those of the settings when there are none. The buttons stay disabled until
     * the test ends.
     */
    public void runTest(GenericCredentials loginCredentials) {
        settingsConnectionFragment.btnsEnable(false);
        getDataToTest();
        if (loginCredentials != null) {
            credentials = new NTLMCredentials(loginCredentials.username, loginCredentials.password, loginCredentials.domain, loginCredentials.workspace);
        }
        runTestGetAddressManager();
    }

    /**
     * Method for getting datas to test from existing sources
     */
    public void getDataToTest(){
        // Returning here leaves every field unset, so the test steps below have nothing to use.
        // This method must succeed before runTestGetAddressManager.
        if(settingsConnectionFragment == null) {
            Log.e("error", "Error: settingsConnectionFragment is null");
            return;
        }


        currentConnectionServer = settingsConnectionFragment.currentConnectionServer;
        // The fragment's current server must be non-null. Its URL is the address first queried,
        // and the version manager callback replaces it with the returned app server address.
        addrServer = currentConnectionServer.getURL();

        namespaceVersionManager = sharedPreferences.getString("namespace_version_manager", "");
        methodNameVersionManager = sharedPreferences.getString("method_name_version_manager", "");
        defaultAddrServerVersionManager = settingsConnectionFragment.getResources().getString(R.string.default_address_version_manager);
        defaultAddrSuffixVerionManager = settingsConnectionFragment.getResources().getString(R.string.default_suffix_address_version_manager);
        // The suffix falls back to the resource default only when the preference has never been
        // stored.
        addrSuffixVersionManager = sharedPreferences.getString("address_suffix_version_manager", defaultAddrSuffixVerionManager);

        // The switch defaults to true, so NTLM is used unless the user turned it off. Both
        // branches read the same four keys.
        if(sharedPreferences.getBoolean("win_authentization_switch", true)) {
            credentials = new NTLMCredentials(
                    sharedPreferences.getString("win_authentization_username", ""),
                    sharedPreferences.getString("win_authentization_password", ""),
                    sharedPreferences.getString("win_authentization_domain", ""),
                    sharedPreferences.getString("win_authentization_workspace", "")
            );
        }else{
            credentials = new BasicCredentials(
                    sharedPreferences.getString("win_authentization_username", ""),
                    sharedPreferences.getString("win_authentization_password", ""),
                    sharedPreferences.getString("win_authentization_domain", ""),
                    sharedPreferences.getString("win_authentization_workspace", "")
            );
        }
    }

    /**
     * Method for getting response from Version Manager Server
     */
    public void runTestGetAddressManager(){
        // A Handler built this way binds to the calling thread's Looper, so call this from a
        // thread that has one, such as the UI thread. The handler is set before the request starts
        // so its getter returns it.
        handlerVersionManager = new Handler(new HandlerCallBackVersionManager());
        SoapData soapDataGetVersion = new SoapData(addrServer + addrSuffixVersionManager, getNamespaceVersionManager(), getMethodNameVersionManager(), getCredentials());
        new GetVersionManager(soapDataGetVersion, getHandlerVersionManager()).execute(addrServer);
    }

    /**
     * Method for getting profiles from App Server
     */
    public void runTestGetProfiles(){
        // Profile settings are reread on each run, so edits take effect without calling
        // getDataToTest again.
        namespaceGetProfiles = sharedPreferences.getString("namespace_get_profiles", "");
        methodNameGetProfiles = sharedPreferences.getString("method_name_get_profiles", "");
        addrSuffixGetProfiles = sharedPreferences.getString("address_suffix_get_profiles", "");
        handlerGetProfiles = new Handler(new HandlerCallBackProfiles());
        SoapData soapDataGetProfiles = new SoapData(getAddrAppServer() + getAddrSuffixGetProfiles(), getNamespaceGetProfiles(), getMethodNameGetProfiles(), getCredentials());
        new GetProfiles(soapDataGetProfiles, getHandlerGetProfiles()).execute();
    }

    /**
     * Shows the profiles response
     */
    class HandlerCallBackProfiles implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.obj holds the profiles response, or the exception of a failed call.
            String message = msg.obj.toString();
            settingsConnectionFragment.showMessage(message);
            settingsConnectionFragment.btnsEnable(true);
            return true;
        }
    }

    /**
     * Get Address App Server from Address Manager Server
     */
    class HandlerCallBackVersionManager implements Handler.Callback{
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // A null obj, a wrong type or a missing key all end in the catch below with a
                // generic error.
                Map<String, String> mess = (Map) msg.obj;
                addrServer = mess.get("addr");

                // Same "http" test as GetVersionManager. addrAppServer is set only on success and
                // cleared on failure.
                if (addrServer.contains("http")) {
                    settingsConnectionFragment.showMessage("Address server: " + addrServer);
                    addrAppServer = addrServer.replace(ConnectionStrings.SUFFIX_DATA_ASMX, "");
                    // The second step is chained only when an address was found.
                    runTestGetProfiles();
                } else {
                    addrAppServer = "";
                    settingsConnectionFragment.showMessage("Error: " + mess.get("addr"));
                    settingsConnectionFragment.btnsEnable(true);
                }
            }
            catch (Exception e){
                settingsConnectionFragment.showMessage("Error Wrong address");
                settingsConnectionFragment.btnsEnable(true);
            }
            // Always true, so the message counts as handled, even on error.
            return true;
        }
    }
}
