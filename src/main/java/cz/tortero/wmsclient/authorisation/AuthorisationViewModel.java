/*
 * Drives the login screen: it holds observable state for the login, password, server text, logon
 * button and three spinners (connection, profile, language), and runs authorisation against the
 * chosen server. Picking a connection loads its settings. Unless that URL is already loaded, it
 * then either waits for Windows credentials or fetches the server pool. The pool answer starts a
 * languages request, whose answer starts a profiles request, and AuthorizationCallBack handles
 * every step through one Handler. logOn then either finishes the Windows step or sends the token
 * request, and a successful token is published once through userConnectionLiveData.
 * currentConnectionServer, isWinAuthorisedLogin and connectedHeliosURL are the state these steps
 * read and reset.
 */
package cz.tortero.wmsclient.authorisation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.elvishew.xlog.XLog;

import cz.tortero.wmsclient.Communication.HeliosMessage;
import cz.tortero.wmsclient.Communication.HeliosMessageRequest;
import cz.tortero.wmsclient.Communication.HeliosMessageResponse;
import cz.tortero.wmsclient.Communication.SoapData;
import cz.tortero.wmsclient.R;
import cz.tortero.wmsclient.SingletonCurrentUser;
import cz.tortero.wmsclient.settings.GenericCredentials;
import cz.tortero.wmsclient.settings.ServerConnect;
import cz.tortero.wmsclient.shareable.BaseViewModel;
import cz.tortero.wmsclient.shareable.ConnectionServer;
import cz.tortero.wmsclient.shareable.ConnectionStrings;
import cz.tortero.wmsclient.shareable.Singleton;
import cz.tortero.wmsclient.shareable.UserData;

import java.util.ArrayList;
import java.util.List;

public class AuthorisationViewModel extends BaseViewModel
{
    /**
     * Spinner adapter whose items are language codes; each row shows a localized language name and
     * a flag chosen from the code. Rows always inflate R.layout.textandicon, so the resource given
     * to the constructor is only handed to ArrayAdapter.
     */
    public static class LanguageAdapter extends ArrayAdapter<Object> {

        Context context;
        int layoutResource;
        List<Object> objects;
        LayoutInflater inflator;

        /**
         * Replaces the inflater obtained in the constructor; getView uses whichever inflater was
         * set last.
         */
        public void setInflator(LayoutInflater inflator) {
            this.inflator = inflator;
        }

        public LanguageAdapter(@NonNull Context context, int resource, @NonNull List<Object> objects) {
            super(context, resource, objects);
            this.context = context;
            this.layoutResource = resource;
            this.objects = objects;
            inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Dropdown rows reuse getView, so the open list shows the same name-and-flag row as
            // the closed spinner, whatever dropdown resource was set.
            return getView(position, convertView, parent);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
        {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView == null) {
                convertView = inflator.inflate(R.layout.textandicon, null);
                holder = new ViewHolder();
                holder.txtTitle = convertView.findViewById(R.id.title);
                holder.flag = convertView.findViewById(R.id.flag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Items are turned into codes with toString, so any object whose text is exactly EN or
            // SK maps to that language.
            holder.txtTitle.setText(getLanguageNameByCode(objects.get(position).toString()));
            holder.flag.setImageResource(getResourceFlagByCode(objects.get(position).toString()));

            return convertView;
        }

        public static class ViewHolder {
            TextView txtTitle;
            ImageView flag;
        }

        /**
         * Czech is the fallback: any code other than exactly EN or SK, including a lowercase en,
         * yields the Czech name, because equals is case-sensitive.
         */
        protected String getLanguageNameByCode(String code)
        {
            String languageName = context.getResources().getString(R.string.czech);
            if(code.equals("EN"))
                languageName = context.getResources().getString(R.string.english);
            if(code.equals("SK"))
                languageName = context.getResources().getString(R.string.slovensky);

            return languageName;
        }

        /**
         * Same mapping as getLanguageNameByCode; an unknown code gets the Czech flag.
         */
        protected int getResourceFlagByCode(String code)
        {
            int resourceId = R.drawable.flag_czech;
            if(code.equals("EN"))
                resourceId = R.drawable.flag_usa;
            if(code.equals("SK"))
                resourceId = R.drawable.flag_slovakia;

            return resourceId;
        }
    }

    /**
     * Fills a spinner while keeping its selection. The first call creates a LanguageAdapter, and
     * later calls replace the existing adapter's contents in place, so the spinner must then
     * already hold an ArrayAdapter. The selected object is captured before the data changes and
     * found again by getPosition, which matches by equals, so SK stays selected if the new list
     * still contains SK.
     */
    public static void setAdapter(Spinner spinner, List<Object> items)
    {
        //uložím položku, která je aktuálně vybraná
        Object selItem = spinner.getSelectedItem();
        //Zjistím, zda-li spinner již byl nastaven
        if(spinner.getAdapter() == null)
        {
            //Pokud spinner ještě zákadní adapter nemá, vytvořím ho a nastavím
            ArrayAdapter<Object> adapter = new LanguageAdapter(spinner.getContext(), android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
        else {
            //Pokud už spinner adapter má, aktualizuji data v adapteru
            ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) spinner.getAdapter();
            adapter.clear();
            adapter.addAll(items);
        }
        //Pokud je vybraná položka spinneru, nastavím tuto položku zpět jako vybranou
        if(selItem != null) {
            //Získám opět adapter
            ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) spinner.getAdapter();
            //v adapteru se vyhledá position, kde je vybraná položka
            int position = adapter.getPosition(selItem);
            //K tomuto itemu se nastaví selection
            spinner.setSelection(position);
        }
    }

    /**
     * Wires the three spinner models; each listener runs whenever that spinner's selected position
     * changes.
     */
    public AuthorisationViewModel()
    {
        spinnerLanguageModel = new SpinnerViewModel();
        spinnerLanguageModel.setListener(new SpinnerViewModelListener() {
            @Override
            public void OnSelectedItemChanged(SpinnerViewModel sender, Object value)
            {
                //When language changed, check and save this value to config file
                if(value != null) {
                    // The code is published on every selection but saved only when it differs from
                    // the stored one, so re-selecting the saved language after the list loads
                    // causes no preferences write. The field is used directly, so
                    // getCurrentLanguageCodeLiveData must have been called first.
                    String selectedLanguage = value.toString();
                    currentLanguageCodeLiveData.setValue(selectedLanguage);
                    if (!selectedLanguage.equals(currentConnectionServer.getSelectedLanguage())) {
                        currentConnectionServer.setSelectedLanguage(value.toString());
                        Singleton.SingletonConnectionManager.saveToSharedPreferences(sharedPref);
                    }

                }
                // Also runs when the selection resolves to null. setAuthorizationGUI reads
                // currentConnectionServer, so a connection must already have been chosen.
                setAuthorizationGUI();
            }
        });

        spinnerProfilesModel = new SpinnerViewModel();
        spinnerProfilesModel.setListener(new SpinnerViewModelListener() {
            @Override
            public void OnSelectedItemChanged(SpinnerViewModel sender, Object value)
            {
                //When profile changed, check and save this value to config file
                if(value != null) {
                    String selectedProfile = value.toString();
                    if(!selectedProfile.equals(currentConnectionServer.getSelectedProfile())) {
                        currentConnectionServer.setSelectedProfile(selectedProfile);
                        Singleton.SingletonConnectionManager.saveToSharedPreferences(sharedPref);
                    }
                }
                setAuthorizationGUI();
            }
        });

        spinnerConnectionModel = new SpinnerViewModel();
        spinnerConnectionModel.setListener(new SpinnerViewModelListener() {
            @Override
            public void OnSelectedItemChanged(SpinnerViewModel sender, Object value)
            {
                //If selected profile changed
                if(value != null) {
                    //Get connection info from configuration
                    ConnectionServer con = Singleton.SingletonConnectionManager.getServerByName(value.toString());
                    // Fills the login field with the login stored for that server before
                    // authorisation starts.
                    editLoginModel.setText(con.getLogin());
                    //set connection server to singleton manager
                    Singleton.SingletonConnectionManager.setCurrentConnectionServer(con,sharedPref);
                    //save connection servers to shared preferences - just change in current connection server

                    Singleton.SingletonConnectionManager.saveToSharedPreferences(sharedPref);
                    //This is common Windows / Helios UII connection. Setup connection parameters, change GIU, and start authorization process
                    authorizeSelectedHeliosConnection();
                }
            }
        });
    }

    /**
     * Re-selecting the current name would leave the spinner position unchanged, and ObservableInt
     * reports only real changes, so no listener would run; that is why the matching case calls
     * authorisation directly. A name missing from the spinner list changes nothing.
     */
    public void setHeliosConnection(String heliosConnectionName) {
        //Set selected item in Helios connection spinner.
        //If heliosConnectionName is same as current connection name, then run authorize helios connection. Else set selected item in spinner
        if(spinnerConnectionModel.getSelectedItem() == null || !spinnerConnectionModel.getSelectedItem().toString().equals(heliosConnectionName)) {
            spinnerConnectionModel.setSelectedItem(heliosConnectionName);
        }
        else{
            authorizeSelectedHeliosConnection();
        }
    }

    /**
     * Observable widget state; each setter notifies bound observers.
     */
    public ModelViewItem editLoginModel = new ModelViewItem();
    public ModelViewItem editPasswordModel = new ModelViewItem();
    public ModelViewItem twServerModel = new ModelViewItem();
    public ModelViewItem authBtnModel = new ModelViewItem();
    public SpinnerViewModel spinnerLanguageModel;
    public SpinnerViewModel spinnerProfilesModel;
    public SpinnerViewModel spinnerConnectionModel;
    /**
     * Snapshot of the logon data, emitted once through userConnectionLiveData after a successful
     * token.
     */
    public class UserConnection {
        public String login;
        public String password;
        public String domain;
        public boolean IsWinAut;
    }

    private MutableLiveData<UserConnection> userConnectionLiveData;
    /**
     * Created lazily; authentizationTokenReceived uses the field directly, so this getter must be
     * called before a logon succeeds.
     */
    public MutableLiveData<UserConnection> getUserConnectionLiveData() {
        if (userConnectionLiveData == null) {
            userConnectionLiveData = new MutableLiveData<UserConnection>();
        }
        return userConnectionLiveData;
    }

    private MutableLiveData<String> currentLanguageCodeLiveData;
    public MutableLiveData<String> getCurrentLanguageCodeLiveData() {
        if (currentLanguageCodeLiveData == null) {
            currentLanguageCodeLiveData = new MutableLiveData<String>();
        }
        return currentLanguageCodeLiveData;
    }

    /**
     * addrServerVersionManager is the chosen connection's URL. connectedHeliosURL is set from it
     * only after profiles load and is cleared after a successful token, so a non-null value means
     * pool data for that URL is loaded.
     */
    private String addrServerVersionManager;
    private String connectedHeliosURL;
    private String addrSuffixGetLanguages;
    private String addrSuffixGetProfiles;
    private String addrSuffixAuthorisation;
    private String namespaceGetLanguages;
    private String methodNameGetLanguages;
    private String namespaceGetProfiles;
    private String methodNameGetProfiles;
    private String namespaceAuthorisation;
    private String methodNameAuthorisation;
    private String login;
    private String password;
    private String profile;
    private String language;
    private String domain;
    private String options;
    /**
     * Becomes true once a Windows connection has received its profiles; it is reset whenever
     * another URL is chosen.
     */
    public boolean isWinAuthorisedLogin;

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

    public String getAddrSuffixGetLanguages() {
        return addrSuffixGetLanguages;
    }

    public String getAddrSuffixGetProfiles() {
        return addrSuffixGetProfiles;
    }

    public String getAddrSuffixAuthorisation() {
        return addrSuffixAuthorisation;
    }

    public String getPassword() {
        return password;
    }

    public String getDomain() { return domain; }

    public String getLanguage() {
        return language;
    }

    public String getLogin() {
            return login;
        }

    public String getProfile() {
            return profile;
        }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDomain(String domain) { this.domain = domain; }

    public GenericCredentials getCredentials() {
        return credentials;
    }

    public void setCredentials(GenericCredentials credentials) {
        this.credentials = credentials;
    }

    /**
     * Reads currentConnectionServer, so a connection must have been authorised first.
     */
    public boolean isWinAuthentisation() {
        return currentConnectionServer.isWinAuthentication();
    }

    private boolean isTabBarHide;
    private boolean isScreenAutoRotation;

    /**
     * A Handler built without a Looper uses the constructing thread's looper, so every
     * AuthorizationCallBack method runs on that thread.
     */
    private Handler handlerAuthorization = new Handler(new AuthorisationViewModel.AuthorizationCallBack());

    /**
     * Loads the SOAP addressing. Authorisation falls back to /servicegate.asmx and LogOn, and the
     * rest fall back to empty strings. Call this before any request, because each SoapData is
     * built from these fields and the listeners save through sharedPref.
     */
    @Override
    public void setSharedPref(SharedPreferences preferences) {
        super.setSharedPref(preferences);
        addrSuffixAuthorisation = sharedPref.getString(ConnectionStrings.ADDRESS_SUFFIX_AUTHORISATION, "/servicegate.asmx");
        methodNameAuthorisation = sharedPref.getString(ConnectionStrings.METHOD_NAME_AUTHORISATION, "LogOn");
        options = sharedPref.getString(ConnectionStrings.OPTION_AUTHORISATION, "");
        namespaceGetLanguages = sharedPref.getString(ConnectionStrings.NAMESPACE_GET_LANGUAGES, "");
        methodNameGetLanguages = sharedPref.getString(ConnectionStrings.METHOD_NAME_GET_LANGUAGES, "");
        namespaceGetProfiles = sharedPref.getString(ConnectionStrings.NAMESPACE_GET_PROFILES, "");
        methodNameGetProfiles = sharedPref.getString(ConnectionStrings.METHOD_NAME_GET_PROFILES, "");
        namespaceAuthorisation = sharedPref.getString(ConnectionStrings.NAMESPACE_AUTHORISATION, "");
    }

    private ConnectionServer currentConnectionServer;
    private GenericCredentials credentials;
    /**
     * Connected means a URL's pool has loaded and both spinners resolve to an item. Example: the
     * stored language is missing from the new list and no position was ever set, so the position
     * stays -1, the item is null and this returns false.
     */
    public boolean isConnected()
    {
        if(connectedHeliosURL == null) return false;
        if(spinnerProfilesModel.getSelectedItem() == null) return false;
        if(spinnerLanguageModel.getSelectedItem() == null) return false;
        return true;
    }

    /**
     * Does nothing while a message dialog holds a value or no connection is selected. Windows
     * connections stop after building NTLM credentials from the stored username and workspace, and
     * wait for logOn; other connections fetch the pool at once. Exceptions go to
     * showMessageDialog.
     */
    private void authorizeSelectedHeliosConnection() {
        try {
            //Check, if Helios connection is selected
            if(spinnerConnectionModel.getSelectedItem() != null && getCurrentMessageDialog().getValue() == null) {
                String selectedHeliosProfile = spinnerConnectionModel.getSelectedItem().toString();
                //Get current connection from settings
                currentConnectionServer = Singleton.SingletonConnectionManager.getServerByName(selectedHeliosProfile);
                if(currentConnectionServer != null) {
                    //If connection exists, change connection paramaters settings and change GUI
                    addrServerVersionManager = currentConnectionServer.getURL();
                    twServerModel.setText(addrServerVersionManager);
                    //Check if current Helios URL is different as newly selected url
                    if(!isConnected() || !(connectedHeliosURL.equals(currentConnectionServer.getURL()))) {
                        // Windows authorisation and the typed password belong to the previous URL,
                        // so both are dropped.
                        isWinAuthorisedLogin = false;
                        editPasswordModel.setText("");
                        //change gui
                        setAuthorizationGUI();
                        //Check, if this connection is windows authentication connection
                        if (currentConnectionServer.isWinAuthentication()) {
                            //WIndowsConnection - get user name saved to shared preferences
                            credentials = new GenericCredentials.NTLMCredentials(sharedPref.getString("win_authentization_username", ""),
                                    "", currentConnectionServer.getDomain(),
                                    sharedPref.getString("win_authentization_workspace", ""));
                        } else {
                            //Common helios UII connection
                            credentials = new GenericCredentials.BasicCredentials();

                            // Starts the pool → languages → profiles chain handled in
                            // AuthorizationCallBack.
                            GetHeliosPoolInfo();
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
            showMessageDialog(ex);
        }
    }

    /**
     * The branch decides visibility. Its enabled settings are all overwritten by the two
     * calculations at the end, so those alone decide what is enabled.
     */
    private void setAuthorizationGUI()
    {
        //Pokud je cílové ukončovací zařízení Windows a byla provedena autentizace, změní se viditelnost některých prvků

        if(currentConnectionServer.isWinAuthentication())
        {
            // In the Windows branch, the login and password fields keep their current visibility;
            // only the spinners are toggled.
            if(!isWinAuthorisedLogin) {
                //Pokud autorizace ještě nebyla provedena, změním viditelnost k tomu potřebných prvků
                spinnerProfilesModel.setVisibility(View.GONE);
                spinnerLanguageModel.setVisibility(View.GONE);
                editLoginModel.setEnabled(true);
                editPasswordModel.setEnabled(true);
                authBtnModel.setEnabled(true);
            }
            else
            {
                //Pokud se připojuji na Windows device, kde je nastaveno pouzivani windows autentizace a proběhla autentizace,
                //pak zobrazím ke zvoleni ve spinneru seznam módů provozu a seznam profilů, zobrazím také tlacitko logon
                spinnerProfilesModel.setVisibility(View.VISIBLE);
                spinnerLanguageModel.setVisibility(View.VISIBLE);
                authBtnModel.setEnabled(true);
                editPasswordModel.setEnabled(false);
                editLoginModel.setEnabled(false);
            }

        }
        else
        {
            //Pokud se připojuji k zařízení, kde nemám připnutou položku s windows autentizací, nebo nepoužívám windows autentizaci,
            //pak všechny položky jsou zobrazeny
            editLoginModel.setEnabled(true);
            editPasswordModel.setEnabled(true);
            editLoginModel.setVisibility(View.VISIBLE);
            editPasswordModel.setVisibility(View.VISIBLE);
            spinnerProfilesModel.setVisibility(View.VISIBLE);
            spinnerLanguageModel.setVisibility(View.VISIBLE);
        }

        // Inputs are locked only after a Windows connection is authorised: Windows and authorised
        // gives false, while Windows not yet authorised or any non-Windows connection gives true.
        boolean loginAndPasswordInputEnabled = !(currentConnectionServer.isWinAuthentication() && isWinAuthorisedLogin);
        editLoginModel.setEnabled(loginAndPasswordInputEnabled);
        editPasswordModel.setEnabled(loginAndPasswordInputEnabled);

        // The button needs both a profile and a language, except on the first Windows step, where
        // it sends credentials. Example: Windows, not authorised, empty spinners gives false ||
        // (true && true), so enabled. Non-Windows with a profile but no language gives disabled.
        authBtnModel.setEnabled((spinnerProfilesModel.getSelectedItem() != null &&
                spinnerLanguageModel.getSelectedItem() != null) ||
                (currentConnectionServer.isWinAuthentication() &&
                        !isWinAuthorisedLogin));
    }

    /**
     * Swaps in empty lists so getSelectedItem returns null until the new lists arrive. The
     * positions are not reset and setSpinnerItems does not move them, so no selection listener
     * fires here.
     */
    public void GetHeliosPoolInfo() {
        try {
            spinnerProfilesModel.setSpinnerItems(new ArrayList<Object>());
            spinnerLanguageModel.setSpinnerItems(new ArrayList<Object>());

            // the redirect call authenticates with the current user's credentials
            SingletonCurrentUser.setCredentials(credentials);
            // Results come back through handlerAuthorization to AuthorizationCallBack.
            getActiveHeliosPool(handlerAuthorization);
        }
        catch (Exception ex)
        {
            showMessageDialog(ex);
        }
    }

    /**
     * Handles both logon steps. The button is disabled first and comes back only through
     * setAuthorizationGUI or a failed token. A Windows connection not yet authorised turns the
     * typed login and password into NTLM credentials and fetches the pool. Otherwise, if
     * connected, the token request is sent. If neither case applies, the button stays disabled.
     */
    public void logOn() {
        try
        {
            authBtnModel.setEnabled(false);
            login = editLoginModel.getText();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("default_login", login);
            // commit writes synchronously, so the default login is stored before any request
            // starts.
            editor.commit();
            // This local variable shadows the password field, which logOn leaves unchanged.
            String password = editPasswordModel.getText();
            // Kept in the field so the later UserConnection carries the domain.
            domain = currentConnectionServer.getDomain();
            //Pokud je cílové ukončovací zařízení Windows a zároveň se provádí autorizace uživatele a ještě nebyla provedena,
            //pak se uloží login a heslo, získá se ze singletonu název AS a načte se pool, který bude zobrazen ve spinneru
            if(currentConnectionServer.isWinAuthentication() && !isWinAuthorisedLogin)
            {
                credentials = new GenericCredentials.NTLMCredentials(login, password,
                        sharedPref.getString("win_authentization_domain", ""),
                        sharedPref.getString("win_authentization_workspace", ""));
                GetHeliosPoolInfo();
            }
            //Pokud je připojení na Helios, provádí se přihlášení uživatele. Kontroluji, zda je, či není použita windows autentizace
            else if (isConnected()) {
                UserData userData;
                //Vytvořím nový objekt soap dat, který bude jako parametr v žádosti o logon
                //Rozhoduji na základě toho, jestli používám windows autentizaci, zda posílám login a heslo
                if (currentConnectionServer.isWinAuthentication() && isWinAuthorisedLogin) {
                    // After Windows authorisation, login and password are sent as null and the
                    // credentials object travels in SoapData instead.
                    userData = new UserData(null, null, spinnerProfilesModel.getSelectedItem().toString(), spinnerLanguageModel.getSelectedItem().toString(), options);
                } else {
                    userData = new UserData(login, password, spinnerProfilesModel.getSelectedItem().toString(), spinnerLanguageModel.getSelectedItem().toString(), options);
                }
                //Vytvořím objekt Soap dat s hlavními daty v obálce soap message -> url addressa, namespace, název metody
                //I zde opět kontroluji, jestli používám windows autentizaci - podle toho vytvářím soap data s autentizací windows
                SoapData soapData;
                // Both branches build the same SoapData, because the getters return these same
                // fields. The condition reads the singleton's current server, not
                // currentConnectionServer.
                if(!Singleton.SingletonConnectionManager.getCurrentConnectionServer(Singleton.SingletonConnectionManager.getSharedPreferences()).isWinAuthentication()) {
                    soapData = new SoapData(getAddrAppServer() + getAddrSuffixAuthorisation(), getNamespaceAuthorisation(), getMethodNameAuthorisation(), getCredentials());
                }
                else
                {
                    soapData = new SoapData(getAddrAppServer() + addrSuffixAuthorisation, namespaceAuthorisation, methodNameAuthorisation, credentials);
                }
                //Zavolám třídu, která pošle soap request a do obálky vloží data a do BODY zprávy vloží soap data  a objekt udajů uživatele
                HeliosMessage message = new HeliosMessage(new ServerConnect.GetAuthTokenRequest(soapData, userData), handlerAuthorization);
                message.execute();

                // The login is saved to the server entry as soon as the request is issued, not in
                // the token callback.
                currentConnectionServer.setLogin(login);
                Singleton.SingletonConnectionManager.saveToSharedPreferences(sharedPref);
            }
        }
        catch(Exception ex)
        {
            showMessageDialog(ex);
        }
    }

    /**
     * Receives results posted to handlerAuthorization and moves the chain on: pool address, then
     * GETLANGUAGES, then GETPROFILES, plus the logon token result.
     */
    private final class AuthorizationCallBack extends ConnectionCallBack
    {
        @Override
        public void addrAppServerReceived(@Nullable String addr)
        {
            twServerModel.setText(addr);
            // Both suffixes are read from preferences on each pool answer and default to
            // /data.asmx.
            addrSuffixGetLanguages = sharedPref.getString("address_suffix_get_languages", "/data.asmx");
            addrSuffixGetProfiles = sharedPref.getString("address_suffix_get_profiles","/data.asmx");
            SoapData soapData = new SoapData(getAddrAppServer() + addrSuffixGetLanguages, getNamespaceGetLanguages(), getMethodNameGetLanguages(), getCredentials());
            HeliosMessage message = new HeliosMessage(new HeliosMessageRequest("GETLANGUAGES", soapData), handlerAuthorization);
            message.execute();
        }

        @Override
        public void otherMessageResponseReceived(HeliosMessageResponse msg)
        {
            // Responses are told apart by the request code string given when each
            // HeliosMessageRequest was created.
            if(msg.getRequestCode().equals("GETLANGUAGES")) {
                // An unchecked cast. The list is reduced to language codes, which LanguageAdapter
                // maps to names and flags.
                List<AuthorisationModel.Language> listLang = (List<AuthorisationModel.Language>) msg.getValue();
                List<Object> langAsStr = new ArrayList<>();
                for (AuthorisationModel.Language lang :
                        listLang) {
                    langAsStr.add(lang.getCode());
                }

                XLog.tag("Authorization").d("Languages: %s", langAsStr.toString());

                spinnerLanguageModel.setSpinnerItems(langAsStr);
                // Restores the saved language if it is in the list. If the position moves, the
                // language listener fires, and because the code matches the saved one it writes
                // nothing.
                spinnerLanguageModel.setSelectedItem(currentConnectionServer.getSelectedLanguage());
                //app_server
                SoapData soapData = new SoapData(getAddrAppServer() + getAddrSuffixGetProfiles(), getNamespaceGetProfiles(), getMethodNameGetProfiles(), getCredentials());
                // Profiles are requested only after languages arrive, so both lists exist before
                // isConnected can become true.
                HeliosMessage message = new HeliosMessage(new HeliosMessageRequest("GETPROFILES",soapData),handlerAuthorization);
                message.execute();
            }
            else if (msg.getRequestCode().equals("GETPROFILES"))
            {
                XLog.tag("Authorization").d("DB profiles: %s", msg.getValue());
                spinnerProfilesModel.setSpinnerItems((List<Object>) msg.getValue());
                //vyberu profil podle naposledy uloženého profilu z nastaveni
                spinnerProfilesModel.setSelectedItem(currentConnectionServer.getSelectedProfile());
                // Marks the URL as loaded, which stops authorizeSelectedHeliosConnection from
                // reloading this same URL.
                connectedHeliosURL = addrServerVersionManager;

                // For Windows connections, loading the pool with NTLM credentials counts as
                // authorisation: it shows the spinners and locks the credential fields.
                if(currentConnectionServer.isWinAuthentication())
                    isWinAuthorisedLogin = true;

                setAuthorizationGUI();
            }

        }

        @Override
        public void handleHeliosResponseFail(HeliosMessageResponse response)
        {
            // On a failed request, the screen state is recomputed, which re-enables the button
            // where the rules allow.
            setAuthorizationGUI();
        }

        @Override
        protected void authentizationTokenReceived(boolean successful) {
            if(successful) {
                // Login and password are taken from the fields, so the password field is cleared
                // only after this snapshot.
                UserConnection connectionData = new UserConnection();
                connectionData.login = editLoginModel.getText();
                connectionData.password = editPasswordModel.getText();
                connectionData.domain = domain;
                connectionData.IsWinAut = currentConnectionServer.isWinAuthentication();
                //Nastavím hodnotu live data - login uživatele do souvisejících view modelů
                userConnectionLiveData.setValue(connectionData);
                //Dám zpět null, aby nezůstala uložena hodnota v live data
                userConnectionLiveData.setValue(null);
                editPasswordModel.setText("");
                XLog.tag("Login user").i("login:%s, server:%s, profile:%s, domain:%s",
                        editLoginModel.getText(),
                        connectedHeliosURL,
                        spinnerProfilesModel.getSelectedItem(),
                        domain);
                // Clearing the URL makes isConnected false, so the next connection selection
                // reloads the pool even for the same server.
                connectedHeliosURL = null;
            }
            else
            {
                // Re-enables the button disabled at the start of logOn so the user can retry.
                authBtnModel.setEnabled(true);
            }
        }
    }
}
