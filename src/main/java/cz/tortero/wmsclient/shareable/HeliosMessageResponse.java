/*
 * Holds the outcome of one Helios request. ProcessResponse sorts the raw reply into one of three
 * kinds. An XML result is parsed into an audit-log dialog text, a form and a value. An
 * "Unauthorized"/"ERROR" text becomes a session timeout or an error message. Any other text is
 * decoded by request code. LogException records failures as error-dialog text. Both tokens are
 * cleared when the session has expired. On every path, processing ends by handing this object back
 * to the request's processMessageDone.
 */
package cz.tortero.wmsclient.shareable;

import com.elvishew.xlog.XLog;

import cz.tortero.wmsclient.SingletonCurrentUser;
import cz.tortero.wmsclient.authorisation.AuthorisationModel;
import cz.tortero.wmsclient.wms_form.WmsForm;
import cz.tortero.wmsclient.xml.read.XmlMessage;
import cz.tortero.wmsclient.xml.read.XmlParser;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public class HeliosMessageResponse {

    /**
     * Set true at the start of ProcessResponse and cleared only by explicit failure paths;
     * isSuccess also checks the exception and timeout flags.
     */
    private boolean ResponseSuccess;
    // Request, ke kteremu tato odpoved patri
    HeliosMessageRequest request;
    /**
     * Stays null unless the reply was a successful XML result.
     */
    private WmsForm wmsForm = null;
    private boolean isHeliosSessionTimeout;
    private boolean isSocketTimeoutException;
    private boolean isConnectException;
    private boolean isException;
    private Object value;
    private String messageToDisplay;
    private String messageToDisplayDetail;
    private String rawOutputMessage;
    private DialogHelper.DialogType messageType;
    /**
     * Separates the lines of dialog text built from audit entries and error details.
     */
    final String newLine= System.getProperty("line.separator");

    public DialogHelper.DialogType getMessageType() {
        return messageType;
    }

    public String getMessageToDisplay() {
        return messageToDisplay;
    }

    public String getMessageToDisplayDetail() {
        return messageToDisplayDetail;
    }


    public HeliosMessageResponse(HeliosMessageRequest request) {
        this.request = request;
    }

    /**
     * Formular z uspesne XML odpovedi
     *
     * @return formular, nebo null, pokud odpoved zadny formular neobsahovala
     */
    public WmsForm getWmsForm() {
        return this.wmsForm;
    }

    public String getRequestCode() {
        return this.request.getRequestCode();
    }

    /**
     * Surova odpoved
     *
     * @return neupravena odpoved z Heliosu
     */
    @Override
    @Deprecated
    public String toString() {
        return this.rawOutputMessage;
    }

    public boolean isHeliosSessionTimeout() {
        return isHeliosSessionTimeout;
    }

    public boolean isSocketTimeoutException() {
        return isSocketTimeoutException;
    }

    public boolean isConnectException() {
        return isConnectException;
    }

    /**
     * Vysledna zpracovana odpoved
     *
     * @return parsovany objekt reprezentujici odpoved (treba String, nebo List)
     */
    public Object getValue() {
        return this.value;
    }

    public boolean isSuccess() {
        // The success flag alone is not enough: an exception caught during processing sets
        // isException, which makes this false even though ResponseSuccess was already set true.
        return (this.ResponseSuccess && !isException && !isHeliosSessionTimeout);
    }


    /**
     * Logovani chyby vzniknute pri vykonavani requestu
     */
    public void LogException(Exception ex) {
        XLog.tag("HeliosMessageResponse").e(ex.getClass().getSimpleName(), ex);

        this.isException = true;
        // instanceof also matches subclasses of these exception types.
        this.isSocketTimeoutException = ex instanceof SocketTimeoutException;
        this.isConnectException = ex instanceof ConnectException;
        this.messageType = DialogHelper.DialogType.Error;
        this.messageToDisplay = ex.getMessage();

        // Falls back to the exception's class name so the dialog always has some text.
        if (this.messageToDisplay == null || this.messageToDisplay.isEmpty()) {
            this.messageToDisplay = ex.getClass().getSimpleName();
        }

        // The detail text has the request code on its first line, followed by one stack frame per
        // line.
        StringBuilder sb = new StringBuilder();

        sb.append("Request: " + this.getRequestCode());
        sb.append(newLine);

        for (int i = 0; i < ex.getStackTrace().length; i++)
            sb.append("\n" + ex.getStackTrace()[i]);

        this.messageToDisplayDetail = sb.toString();
    }

    /**
     * Zpracovat odpoved z Heliosu.
     * Chyby pri zpracovani se nevyhazuji ven, odpoved je vzdy vracena a pri chybe je jen isSuccess = false;
     * Odpoved se zpracuje dle typu requestu a vysledek se ulozi do this.value
     *
     * @param responseMessage odpoved z Heliosu
     */
    public void ProcessResponse(String responseMessage) {

        this.ResponseSuccess = true;

        try {

            this.rawOutputMessage = responseMessage;

            // XML odpoved s vysledkem
            if (responseMessage.contains("<RUNRESULT") || responseMessage.contains("<RESULT")) {

                XmlMessage ret = XmlParser.parse(responseMessage);

                this.ResponseSuccess = ret.isSuccess();
                StringBuilder sbDialogLog = null;

                // Auditlog items
                if (ret.getAuditlog() != null && ret.getAuditlog().getEntries() != null && ret.getAuditlog().getEntries().size() > 0) {
                    sbDialogLog = new StringBuilder();
                    for (XmlMessage.XmlEntry entry : ret.getAuditlog().getEntries()) {

                        String msg = entry.getText();
                        if (entry.getSeverity().equals("warning")) {
                            // The prefix "WMSINFO:" is 8 characters long, so substring(8) turns a
                            // warning "WMSINFO:abc" into "(I) abc".
                            if (msg.startsWith("WMSINFO:"))
                                sbDialogLog.append("(I) " + (msg.substring(8) + newLine));
                            else
                                sbDialogLog.append("(W) " + (msg + newLine));
                        } else if (entry.getSeverity().equals("error")) {
                            // A session error only sets the timeout flag and is never shown. On a
                            // failed response, errors whose level is not "application" are
                            // dropped.
                            if (msg.contains("Session is not defined")) {
                                this.isHeliosSessionTimeout = true;
                            } else if (!ResponseSuccess && !entry.getLevel().equals("application")) {
                                // Ostatni chyby neuspesne odpovedi se v hlaseni nezobrazuji
                            } else
                                sbDialogLog.append("(E) " + (msg + newLine));
                        }
                    }
                }

                // Pokud je WMS success
                if (ret instanceof XmlMessage.XmlMessageSucces) {
                    XmlMessage.XmlMessageSucces objSucces = (XmlMessage.XmlMessageSucces) ret;
                    this.wmsForm = objSucces.getWmsForm(); // Tady ziskas radu pripravenych hodnot v komponentach

                    if (sbDialogLog != null && sbDialogLog.length() > 0) {
                        // The dialog type follows the most severe prefix present: any (E) gives
                        // Error, otherwise any (W) gives Warning, otherwise Info.
                        if (sbDialogLog.indexOf("(E)") > -1)
                            this.messageType = DialogHelper.DialogType.Error;
                        else if (sbDialogLog.indexOf("(W)") > -1)
                            this.messageType = DialogHelper.DialogType.Warning;
                        else
                            this.messageType = DialogHelper.DialogType.Info;

                        this.messageToDisplay = sbDialogLog.toString();
                    }
                } else {
                    XmlMessage.XmlMessageFail fail = (XmlMessage.XmlMessageFail) ret;

                    // Without a detail, a failed result leaves messageToDisplay and messageType
                    // unset.
                    if (fail.getDetail() != null) {

                        String detailText = fail.getDetail().getText();

                        // Chyba "ServerToClientData is null" znamena vyprsenou session
                        if (detailText != null && detailText.contains("ServerToClientData is null")) {
                            XLog.w("ServerToClientData is null");
                            this.isHeliosSessionTimeout = true;
                            SingletonCurrentUser.setToken(null);
                            Singleton.SingletonTransport.setToken(null);
                            return;
                        }

                        this.messageType = DialogHelper.DialogType.Error;
                        this.messageToDisplay = fail.getDetail().getErrorMessage();
                        this.messageToDisplayDetail = detailText;

                        // Audit-log lines are appended after the error message, separated by a
                        // newline.
                        if (sbDialogLog != null)
                            this.messageToDisplay += (newLine + sbDialogLog.toString());
                    }
                }

                // The parsed XmlMessage is kept as the value for both the success and the fail
                // result.
                this.value = ret;
            } else if (responseMessage.contains("Unauthorized") || responseMessage.contains("ERROR")) {

                if (responseMessage.contains("Session is not defined")) // < ERROR:Session is not define
                {
                    SingletonCurrentUser.setToken(null);
                    Singleton.SingletonTransport.setToken(null);

                    // A LOGOUT whose session is already gone counts as a success, with the value
                    // "1". Any other request is marked as a session timeout.
                    this.ResponseSuccess = this.getRequestCode().equals("LOGOUT"); // treba pri logoutu, kdyz uz je session neplatna
                    this.isHeliosSessionTimeout = !this.ResponseSuccess;

                    if (this.ResponseSuccess)
                        this.value = "1"; // LOGOUT se bere jako uspesny
                    return;
                }

                // Nastal jiny error. Hlasime do  fail:
                this.ResponseSuccess = false;
                // Every "ERROR:" is removed, so "ERROR:Bad location" is shown as "Bad location".
                this.messageToDisplay = responseMessage.replace("ERROR:", "");
                this.messageType = DialogHelper.DialogType.Error;
            } else {
                // Ostatni odpovedi se zpracuji dle kodu requestu
                switch (this.request.getRequestCode()) {
                    case "GETPROFILES":
                        // Split with limit 0 drops trailing empty strings, so "A,B," gives [A, B].
                        // The list is fixed-size.
                        this.value = Arrays.asList(responseMessage.split(",", 0));
                        break;
                    case "GETLANGUAGES":
                        AuthorisationModel.XMLPullParser objMyXmlPullParser = new AuthorisationModel.XMLPullParser();

                        this.value = objMyXmlPullParser.readLanguages(responseMessage);
                        break;
                    default:
                        // Other request codes keep the raw text as the value.
                        this.value = responseMessage;
                }
            }
        } catch (Exception ex) {
            // Any exception thrown during processing is recorded here rather than rethrown, so
            // callers only see isSuccess() == false.
            this.LogException(ex);
        } finally {
            // Runs on every path, including the early returns and caught exceptions, so the
            // request always receives the final state.
            this.request.processMessageDone(this); // Dokonceni zpracovani v requestu
        }
    }
}
