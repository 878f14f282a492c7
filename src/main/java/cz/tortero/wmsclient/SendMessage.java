/*
 * Builds a SOAP request that carries a session token and an XML payload, and keeps the text of the
 * primitive reply. The constructor stores the token only when it is non-empty, and stores the
 * payload only in that case. messageProperties adds both as request properties, or logs and
 * returns null when either is missing. processResult keeps the reply as a string for synthesize to
 * return. The transport is a shared singleton.
 */
package cz.tortero.wmsclient;

import android.os.Handler;

import com.elvishew.xlog.XLog;

import cz.tortero.wmsclient.shareable.HeliosMessage;
import cz.tortero.wmsclient.shareable.SingletonTransport;
import cz.tortero.wmsclient.shareable.SoapData;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.Transport;

public class SendMessage extends HeliosMessage {


    /**
     * Starts empty, so synthesize returns an empty string rather than null before any result has
     * been processed.
     */
    private String response = "";
    private String token;
    private String messageXML;
    HeliosClientModel heliosClientModel;


    public SendMessage(SoapData soapData, Handler handler, String message) {

        super(soapData, handler);
        if (soapData.getToken() != null && !soapData.getToken().isEmpty()) {
            this.token = soapData.getToken();
            // With an empty token the message is dropped too, so a later messageProperties call
            // logs the missing token and returns null.
            if (message != null && !message.isEmpty()) {
                this.messageXML = message;
            }
        } else XLog.tag("HeliosMessage").e("Token is empty");
    }

    @Override
    protected final Object synthesize() {
        return response;
    }


    @Override
    protected final void processResult(SoapPrimitive result) {
        response = result.toString();
    }

    @Override
    protected SoapObject messageProperties() {

        SoapObject soapProperties = new SoapObject(soapData.getNAMESPACE(), soapData.getMETHOD_NAME());
        if (token != null && !token.isEmpty()) {
            soapProperties.addProperty("sessionToken", token);

            if (messageXML != null && !messageXML.isEmpty()) {
                soapProperties.addProperty("inputXml", messageXML);
                return soapProperties;
            } else XLog.tag("HeliosMessage").e("messageXML is empty");
        } else XLog.tag("HeliosMessage").e("Token is empty");

        return null;
    }

    @Override
    protected Transport createTransport() {
        return SingletonTransport.getInstanceTransport();
    }
}
