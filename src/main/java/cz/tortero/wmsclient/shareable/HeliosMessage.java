package cz.tortero.wmsclient.shareable;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.Transport;

/**
 * Base for SOAP calls. doInBackground makes the call off the main thread, and onPostExecute hands
 * synthesize() to the handler on the main thread. Subclasses override the code, value, properties,
 * processResult and synthesize.
 */
public class HeliosMessage extends AsyncTask<String, Void, String> {
    /**
     * Request Response
     */
    private String request = "";
    /**
     * Response
     */
    private String response = "";
    /**
     * Failure of the call, null when it succeeded
     */
    private Exception error;

    /**
     * Handler for synchronization with main thread
     */
    private Handler handlerMessage;

    /**
     * Soap Data
     */
    protected SoapData soapData;

    /**
     * HeliosMessage message
     */
    public HeliosMessage(SoapData soapData, Handler handlerMessage){
        this.handlerMessage = handlerMessage;
        this.soapData = soapData;
    }

    private String code;

    private String value;

    public String getCode(){
        return code;
    }

    public String getValue(){
        return value;
    }


    @Override
    protected void onPostExecute(String s) {
        // s is the response text, or "" if the call failed.
        request = s;
        Message message = Message.obtain();
        // processResult has already run in doInBackground, and AsyncTask makes its results visible
        // here. The base class sends null. A failed call sends its exception instead.
        message.obj = error != null ? error : synthesize();
        handlerMessage.sendMessage(message);
    }

    protected Transport createTransport(){
        // The shared transport is given this message's soap data before it is returned.
        SingletonTransport.setValue(soapData);
        return SingletonTransport.getInstanceTransport();
    }

    protected SoapObject messageProperties(){
        SoapObject request = new SoapObject(soapData.getNAMESPACE(), soapData.getMETHOD_NAME());
        // Default body of myCode and myValue. Subclasses returning "" send an empty value.
        request.addProperty("myCode", getCode());
        request.addProperty("myValue", getValue());
        return request;
    }

    @Override
    protected String doInBackground(String... params) {

        SoapObject message = messageProperties();

        KsoapForHeliosAuth envelope = new KsoapForHeliosAuth(SoapEnvelope.VER11);
        Log.i("TAG", "Envelope: " + envelope.toString());

        // ksoap2 options: no xsi type attributes, .NET-style element namespaces, and no id/root
        // attributes.
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setAddAdornments(false);

        envelope.setOutputSoapObject(message);

        Transport transport = createTransport();
        List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
        headers.add(new HeaderProperty("Content-Type", "text/xml; charset=utf-8"));

        try {
            // The SOAP action is the namespace and method name joined with no separator. For
            // example, "ns/" + "GetProfiles" gives "ns/GetProfiles".
            transport.call(soapData.getNAMESPACE() + soapData.getMETHOD_NAME(), envelope, headers);
            request = transport.requestDump;
            // An empty answer stands for the first parameter, when the caller passed one. Any other
            // complex response throws ClassCastException, and processResult is skipped.
            Object answer = envelope.getResponse();
            SoapPrimitive result = answer instanceof SoapObject && params.length > 0
                    ? new SoapPrimitive(soapData.getNAMESPACE(), soapData.getMETHOD_NAME(), params[0]) : (SoapPrimitive) answer;
            response = result.toString();
            processResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }

        return response;
    }

    /**
     * Method for Object synthesize
     * @return Object for sync with main thread
     */
    protected Object synthesize(){
        return null;
    }

    protected void processResult(SoapPrimitive result){
    }
}
