/*
 * Builds SOAP request descriptors for the version-manager, languages, profiles and auth-token
 * calls, and starts the matching request task for each. Each request joins a base address and a
 * suffix into the endpoint. It adds a namespace, a method name and credentials, and passes a
 * Handler that receives the task's result. The constructor fixes where these settings come from:
 * an AuthorisationViewModel or a TestConnection, recorded in isTest. Only the version-manager and
 * profiles calls honour the TestConnection source; the languages and auth-token calls read the
 * view model alone, so they need the first constructor.
 */
package cz.tortero.wmsclient.authorisation.view.model;

import cz.tortero.wmsclient.authorisation.view.viewmodel.AuthorisationViewModel;
import cz.tortero.wmsclient.logon.model.GetAuthToken;
import cz.tortero.wmsclient.serverconnect.model.GetLanguages;
import cz.tortero.wmsclient.serverconnect.model.GetProfiles;
import cz.tortero.wmsclient.serverconnect.model.GetVersionManager;
import cz.tortero.wmsclient.settings.TestConnection;
import cz.tortero.wmsclient.shareable.NullTransport;
import cz.tortero.wmsclient.shareable.SoapData;
import cz.tortero.wmsclient.shareable.UserData;
import cz.tortero.wmsclient.shareable.credentials.GenericCredentials;

import java.util.EventListener;

import org.ksoap2.transport.Transport;

public class AuthorisationModel implements EventListener {

    private GenericCredentials credentials;
    Transport transport;

    private AuthorisationViewModel authorisationViewModel;
    /**
     * True when built from a TestConnection; it chooses which object supplies addresses, names,
     * credentials and handlers.
     */
    boolean isTest;
    private TestConnection testConnection;

    public AuthorisationModel(AuthorisationViewModel authorisationViewModel) {
        this.authorisationViewModel = authorisationViewModel;
        isTest = false;
    }

    public AuthorisationModel(TestConnection testConnection) {
        this.testConnection = testConnection;
        isTest = true;
    }

    /**
     * Reads the credentials from the view model, not from the credentials field, so it needs the
     * view-model constructor.
     */
    public GenericCredentials getCredentials() {
        return authorisationViewModel.getCredentials();
    }

    /**
     * The endpoint is the given address followed by the suffix, so "A" plus "B" gives "AB"; the
     * bare address is also passed to the task's execute. The result comes back through the handler
     * of the chosen source.
     */
    public void getAddressAppServer(String adress, String addrSuffixVersionManager) {
        if(isTest == true) {
            SoapData soapDataGetVersion = new SoapData(adress + addrSuffixVersionManager, testConnection.getNamespaceVersionManager(), testConnection.getMethodNameVersionManager(), testConnection.getCredentials());
            new GetVersionManager(soapDataGetVersion, testConnection.getHandlerVersionManager()).execute(adress);
        } else {
            SoapData soapDataGetVersion = new SoapData(adress + addrSuffixVersionManager, authorisationViewModel.getNamespaceVersionManager(), authorisationViewModel.getMethodNameVersionManager(), authorisationViewModel.getCredentials());
            new GetVersionManager(soapDataGetVersion, authorisationViewModel.getHandlerVersionManager()).execute(adress);
        }
    }

    /**
     * The base address is the one the version-manager reply stored in the view model, so this call
     * belongs after that reply has been handled.
     */
    public void getLanguages() {
        SoapData soapDataGetLanguages =  new SoapData(authorisationViewModel.getAddrAppServer() + authorisationViewModel.getAddrSuffixGetLanguages(), authorisationViewModel.getNamespaceGetLanguages(), authorisationViewModel.getMethodNameGetLanguages(), authorisationViewModel.getCredentials());
        transport = createTransport();
        new GetLanguages(soapDataGetLanguages, authorisationViewModel.getHandlerLanguages()).execute();
    }

    public void getProfiles() {
        if(isTest == true) {
            SoapData soapDataGetProfiles = new SoapData(testConnection.getAddrAppServer() + testConnection.getAddrSuffixGetProfiles(), testConnection.getNamespaceGetProfiles(), testConnection.getMethodNameGetProfiles(), testConnection.getCredentials());
            new GetProfiles(soapDataGetProfiles, testConnection.getHandlerGetProfiles()).execute();
        } else {
            SoapData soapDataGetProfiles = new SoapData(authorisationViewModel.getAddrAppServer() + authorisationViewModel.getAddrSuffixGetProfiles(), authorisationViewModel.getNamespaceGetProfiles(), authorisationViewModel.getMethodNameGetProfiles(), authorisationViewModel.getCredentials());
            new GetProfiles(soapDataGetProfiles, authorisationViewModel.getHandlerProfiles()).execute();
        }
    }

    /**
     * Suffix and method name come from the view model, which sets them in logOn just before
     * calling this; userData travels with the task rather than in the SoapData.
     */
    public void authorisation(UserData userData) {
        SoapData soapDataGetAuthToken = new SoapData(authorisationViewModel.getAddrAppServer() + authorisationViewModel.getAddrSuffixAuthorisation(), authorisationViewModel.getNamespaceAuthorisation(), authorisationViewModel.getMethodNameAuthorisation(), authorisationViewModel.getCredentials());
        new GetAuthToken(soapDataGetAuthToken, authorisationViewModel.getHandlerAuthToken(), userData).execute();
    }

    private Transport createTransport()  {
        return new NullTransport();
    }

}
