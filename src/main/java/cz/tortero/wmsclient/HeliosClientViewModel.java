/*
 * Runs the server calls of the form screen. sendFormData wraps form data stores in a
 * RunfunctionRequest and logoutHeliosSession sends LogOff, both through HeliosMessage with one
 * main-thread handler. FormCallBack on that handler passes RunFunctionResponse answers to the
 * FormManager given in setFormManager. On the LOGOUT answer it clears the session token and asks
 * the activity to finish. setFormManager must be called before the first answer arrives.
 */
package cz.tortero.wmsclient;

import android.os.Handler;
import android.os.Looper;

import cz.tortero.wmsclient.Communication.HeliosMessage;
import cz.tortero.wmsclient.Communication.HeliosMessageRequest;
import cz.tortero.wmsclient.Communication.HeliosMessageResponse;
import cz.tortero.wmsclient.Communication.RunFunctionResponse;
import cz.tortero.wmsclient.Communication.RunfunctionRequest;
import cz.tortero.wmsclient.Communication.SoapData;
import cz.tortero.wmsclient.shareable.BaseViewModel;
import cz.tortero.wmsclient.shareable.ConnectionStrings;
import cz.tortero.wmsclient.shareable.DialogHelper;
import cz.tortero.wmsclient.shareable.Singleton;
import cz.tortero.wmsclient.xml.XmlMultiple;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Sends the form events to the server and hands each answer to the FormManager, which draws the
 * next form. Logging off and a lost session finish the activity.
 */
public class HeliosClientViewModel extends BaseViewModel {

    private FormManager formManager;
    private String sessionLostMessage;
    /**
     * The handler is built on the main looper, so FormCallBack runs on the UI thread and the
     * FormManager can change views directly.
     */
    private final Handler handlerForm = new Handler(Looper.getMainLooper(), new FormCallBack());

    public void setFormManager(FormManager formManager, String sessionLostMessage) {
        this.formManager = formManager;
        this.sessionLostMessage = sessionLostMessage;
    }

    public void sendFormData(List<XmlMultiple.DataStore> dataStores) {
        // Each call starts a new HeliosMessage; answers come back through handlerForm.
        new HeliosMessage(new RunfunctionRequest(dataStores), handlerForm).execute();
    }

    /**
     * LogOff with the session token; the answer finishes the activity.
     */
    public void logoutHeliosSession() {
        // The LogOff address is the app server address joined with the service gate suffix, and it
        // uses the namespace and credentials stored at logon.
        SoapData soapData = new SoapData(SingletonCurrentUser.getAddrAppServer() + ConnectionStrings.SUFFIX_SERVICEGATE_ASMX,
                SingletonCurrentUser.getNamespaceAuthorisation(), "LogOff", SingletonCurrentUser.getCredentials());
        // The anonymous request replaces the request body with a single sessionToken property
        // taken from the transport singleton. Its request code, LOGOUT, is what FormCallBack
        // matches.
        HeliosMessageRequest request = new HeliosMessageRequest("LOGOUT", soapData) {
            @Override
            public SoapObject getRequestProperties() {
                SoapObject request = new SoapObject(soapData.getNAMESPACE(), soapData.getMETHOD_NAME());
                request.addProperty("sessionToken", Singleton.SingletonTransport.getToken());
                return request;
            }
        };
        new HeliosMessage(request, handlerForm).execute();
    }

    private class FormCallBack extends HeliosMessageCallBack {
        @Override
        public void handleHeliosResponseSuccess(HeliosMessageResponse msg) {
            // RunFunctionResponse is tested before the request code, so any answer to sendFormData
            // draws a form. Other answers count as logout only when their code is LOGOUT and are
            // otherwise ignored.
            if (msg instanceof RunFunctionResponse) {
                formManager.createFormFromXml((RunFunctionResponse) msg);
            } else if (msg.getRequestCode().equals("LOGOUT")) {
                // Clears the token held for the user and the one used by transport, then asks the
                // activity to finish.
                SingletonCurrentUser.setToken(null);
                Singleton.SingletonTransport.setToken(null);
                setActivityActions(actionFinishActivity);
            }
        }

        @Override
        public void handleHeliosResponseFail(HeliosMessageResponse msg) {
            // Only a session timeout gets a message; other failures show nothing here.
            if (msg.isHeliosSessionTimeout()) {
                showMessageDialog(sessionLostMessage, null, DialogHelper.DialogType.Error);
            }
        }

        @Override
        public void MessageCompleted(HeliosMessageResponse msg) {
            // A timed-out session also finishes the activity, on the same condition that raises
            // the lost-session dialog.
            if (msg.isHeliosSessionTimeout()) {
                setActivityActions(actionFinishActivity);
            }
        }
    }
}
