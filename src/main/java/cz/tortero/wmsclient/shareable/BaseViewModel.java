/*
 * Base ViewModel that drives its activity through LiveData. It publishes string commands on
 * activityAction and dialogs to show on currentMessageDialog, and holds a progress indicator
 * state. Server traffic arrives through HeliosMessageCallBack on a Handler. A request shows
 * progress; a response runs the success or fail hook, hides progress, may publish a dialog, and
 * then runs MessageCompleted at once or only after the user presses Ok. ConnectionCallBack adds
 * handling for the redirect-address and token responses sent by getActiveHeliosPool. The LiveData
 * getters must be called before the methods that set values, and setSharedPref before the
 * connection methods.
 */
package cz.tortero.wmsclient.shareable;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvishew.xlog.XLog;

import cz.tortero.wmsclient.Communication.HeliosMessage;
import cz.tortero.wmsclient.Communication.HeliosMessageRequest;
import cz.tortero.wmsclient.Communication.HeliosMessageResponse;
import cz.tortero.wmsclient.Communication.IHeliosResponseHandler;
import cz.tortero.wmsclient.Communication.SoapData;
import cz.tortero.wmsclient.SingletonCurrentUser;
import cz.tortero.wmsclient.authorisation.ModelViewItem;

import java.util.ArrayList;
import java.util.List;

public class BaseViewModel extends ViewModel {
    private String addrAppServer;
    /**
     * Created lazily by getActivityAction; setActivityActions needs it to exist.
     */
    private MutableLiveData<String> activityAction;
    public static final String actionNone = "none";
    public static final String actionFinishActivity = "finish";
    public static final String actionEnableControls = "enableControls";
    public static final String actionDisableControls = "disableControls";
    public static final String actionSendNewWmsMessageEvent = "wmsMessage";
    public static final String actionScannerOn = "scannerOn";
    public static final String actionScannerOff = "scannerOff";


    /**
     * Supplies the current connection server and version-manager settings; set through
     * setSharedPref.
     */
    protected SharedPreferences sharedPref;

    private MutableLiveData<MessageDialogContainer> currentMessageDialog;

    /**
     * Bound to the main looper, so the posted completion runs on the UI thread after the current
     * click handling returns.
     */
    private Handler handler;

    /**
     * Pending MessageCompleted for a response whose dialog is still open; run on Ok, dropped on
     * any other button.
     */
    private Runnable runnableMessageCompleted;

    /**
     * Progress starts hidden and disabled; the Handler callback shows it on a request and hides it
     * on a response.
     */
    public ModelViewItem progress = new ModelViewItem();
    {
        progress.setVisibility(View.INVISIBLE);
        progress.setEnabled(false);
        handler = new Handler(Looper.getMainLooper());
    }

    public String getAddrAppServer(){
        return addrAppServer;
    }


    /**
     * setValue notifies active observers synchronously, so each action reaches them in order; the
     * final reset to none lets the same action be sent again later as a fresh change.
     */
    protected void setActivityActions(String... actions){
        for (String action: actions) {
            activityAction.setValue(action);
        }
        activityAction.setValue(actionNone);
    }

    public void setSharedPref(SharedPreferences sharedPreferences){
        sharedPref = sharedPreferences;
    }

    public MutableLiveData<String> getActivityAction(){
        if( activityAction== null)
            activityAction = new MutableLiveData<>();

        return activityAction;
    }

    /**
     * Payload for one dialog: text, detail, type and the buttons that close it.
     */
    public class MessageDialogContainer{
        public String Message;
        public String Detail;
        public DialogHelper.DialogType Type;
        List<DialogHelper.ImageButtonType> dismissButtons = new ArrayList<>();
    }

    public MutableLiveData<MessageDialogContainer> getCurrentMessageDialog(){
        if (currentMessageDialog == null)
            currentMessageDialog = new MutableLiveData<>();

        return currentMessageDialog;
    }

    /**
     * The dialog is cleared first, so isDialogDisplayed is false by the time a posted completion
     * runs.
     */
    public void setDialogClickedButton(DialogHelper.ImageButtonType btnType){
        currentMessageDialog.setValue(null);

        if (runnableMessageCompleted!=null) {
            if (btnType==DialogHelper.ImageButtonType.Ok)
                handler.post(runnableMessageCompleted);
            else
                runnableMessageCompleted = null; // reset completion runnable.
        }

        XLog.tag("MessageDialog").d("Clicked button %s", btnType.name());
    }

    /**
     * The detail text lists the exception's stack frames, each on its own line.
     */
    protected void showMessageDialog(Exception e){
        StringBuilder msg = new StringBuilder();
        for(int i=0; i<e.getStackTrace().length; i++)
        {
            msg.append("\n" + e.getStackTrace()[i]);
        }

        showMessageDialog(e.getMessage(), msg.toString(), DialogHelper.DialogType.Error);
    }

    /**
     * Dialogs raised this way are logged first and always get only an Ok button.
     */
    protected void showMessageDialog(String message, String detail, DialogHelper.DialogType type){
        MessageDialogContainer container = new MessageDialogContainer();
        container.Message = message;
        container.Detail = detail;
        container.Type = type;
        container.dismissButtons.add(DialogHelper.ImageButtonType.Ok);

        XLogHelper.logDialogMessage(message, detail, type);
        currentMessageDialog.setValue(container);
    }

    /**
     * Override to give response dialogs other buttons; the default is Ok only.
     */
    protected List<DialogHelper.ImageButtonType> getDialogButtons(HeliosMessageResponse message){
        List<DialogHelper.ImageButtonType> list = new ArrayList<DialogHelper.ImageButtonType>();
        list.add(DialogHelper.ImageButtonType.Ok);
        return list;
    }

    protected final boolean isDialogDisplayed() {return currentMessageDialog.getValue()!=null; }

    /**
     * Returns true when no dialog is showing after this call, so a dialog still open from earlier
     * also makes it return false.
     */
    protected boolean finalizeHeliosResponseShowDialog(HeliosMessageResponse message)
    {
        if (message.getMessageToDisplay()!= null)
        {
            MessageDialogContainer container = new MessageDialogContainer();
            container.Message = message.getMessageToDisplay();
            container.Detail = message.getMessageToDisplayDetail();
            container.Type = message.getMessageType();
            container.dismissButtons.addAll(getDialogButtons(message));

            XLogHelper.logDialogMessage(container.Message, container.Detail, container.Type);
            currentMessageDialog.setValue(container);
        }

        return !isDialogDisplayed();
    }

    // region Helios communication.
    protected class HeliosMessageCallBack implements Handler.Callback, IHeliosResponseHandler
    {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.obj instanceof HeliosMessageResponse) {
                final HeliosMessageResponse message = (HeliosMessageResponse) msg.obj;
                try {
                    if (message.isSuccess())
                        handleHeliosResponseSuccess(message);
                    else
                        handleHeliosResponseFail(message);
                }
                catch (Exception e)
                {
                    // Hook exceptions are logged through the response, and the finally block still
                    // hides progress and completes the message.
                    message.LogException(e);
                }
                finally {
                    progress.setVisibility(View.INVISIBLE);
                    progress.setEnabled(false);
                    // Without a dialog the message completes now; with one, completion waits until
                    // Ok is pressed in setDialogClickedButton.
                    if (finalizeHeliosResponseShowDialog(message)) {
                        MessageCompleted(message);
                    } else if (isDialogDisplayed()) {
                        // Overwrites any earlier pending completion and clears itself after
                        // running, so it runs at most once.
                        runnableMessageCompleted = () -> {
                            MessageCompleted(message);
                            runnableMessageCompleted = null;
                        };
                    }
                }
                return true;
            }
            else if (msg.obj instanceof HeliosMessageRequest)
            {
                // A request object shows and enables progress before the subclass hook sees it.
                progress.setVisibility(View.VISIBLE);
                progress.setEnabled(true);

                OnMessageSendBefore((HeliosMessageRequest)msg.obj);
                return true;
            }

            // Objects of any other type are left unhandled for the Handler.
            return false;
        }

        public void handleHeliosResponseSuccess(HeliosMessageResponse msg) {

        }

        public void OnMessageSendBefore(HeliosMessageRequest msg) {

        }

        public void handleHeliosResponseFail(HeliosMessageResponse msg) {

        }

        public void MessageCompleted(HeliosMessageResponse msg) {

        }
    }

    protected abstract class ConnectionCallBack extends HeliosMessageCallBack{

        public abstract void addrAppServerReceived(String addrAppServer);
        public abstract void otherMessageResponseReceived(HeliosMessageResponse msg);

        protected void authentizationTokenReceived(boolean isValid){
        }

        public void handleHeliosResponseSuccess(HeliosMessageResponse msg) {
            // A null redirect value falls back to the current connection server's URL.
            if (msg.getRequestCode().equals(ConnectionStrings.GETREDIRECTINFO)){
                if (msg.getValue() == null){
                    addrAppServer = Singleton.SingletonConnectionManager.getCurrentConnectionServer(sharedPref).getURL();
                }
                else {
                    addrAppServer = msg.getValue().toString();
                }

                // Only values containing "http" are accepted; the data suffix is removed, so an
                // address ending in it keeps just the service root, which is stored and passed to
                // the hook.
                if (addrAppServer.contains("http")) {
                    addrAppServer = addrAppServer.replace(ConnectionStrings.SUFFIX_DATA_ASMX, "");
                    SingletonCurrentUser.setAddrAppServer(addrAppServer);

                    addrAppServerReceived(addrAppServer);
                    XLog.tag("ConnectionCallBack").d("Active pool: %s", addrAppServer);
                }
            }
            else if (msg.getRequestCode().equals(ConnectionStrings.GET_TOKEN)){
                String token = (String)msg.getValue();
                // Accepts digits with an optional comma and digits: "123" and "123,45" pass, "12a"
                // does not; only a passing token is stored.
                boolean isValid = token.matches("\\d+(?:\\,\\d+)?");
                if (isValid) {
                    SingletonCurrentUser.setToken(token);
                    Singleton.SingletonTransport.setToken(SingletonCurrentUser.getToken());
                }

                // The hook runs for both valid and invalid tokens.
                authentizationTokenReceived(isValid);
            }
            else {
                // Responses with any other request code go to the subclass.
                otherMessageResponseReceived(msg);
            }
        }
    }

    /**
     * Sends a GETREDIRECTINFO SOAP request to the current server plus the version-manager suffix
     * (the data suffix by default); namespace and method default to empty strings, and the
     * response is delivered to onCompleted.
     */
    protected void getActiveHeliosPool(Handler onCompleted){
        ConnectionServer server = Singleton.SingletonConnectionManager.getCurrentConnectionServer(sharedPref);
        String sufixVersionManager = sharedPref.getString(ConnectionStrings.KEY_SUFFIX_VERSION_MANAGER, ConnectionStrings.SUFFIX_DATA_ASMX);// "/data.asmx"
        String rootVersionManager = sharedPref.getString(ConnectionStrings.NAMESPACE_VERSION_MANAGER, "");
        String methodVersionManager = sharedPref.getString(ConnectionStrings.METHOD_NAME_VERSION_MANAGER, "");
        SoapData getActiveHeliosPool = new SoapData(server.getURL() + sufixVersionManager,
                rootVersionManager,
                methodVersionManager,
                SingletonCurrentUser.getCredentials());

        new HeliosMessage(new HeliosMessageRequest(ConnectionStrings.GETREDIRECTINFO, getActiveHeliosPool), onCompleted).execute(server.getURL() + sufixVersionManager);
    }


}
