package cz.tortero.wmsclient.Communication;

import com.elvishew.xlog.XLog;

import cz.tortero.wmsclient.shareable.KsoapForHeliosAuth;
import cz.tortero.wmsclient.shareable.Singleton;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.Transport;

/**
 * responsible for creating, calling (on server) and performing actions with HeliosMessageResponse ----  the remote call construct for specific type of server call
 */
public class HeliosMessageRequest {
    private String requestCode; //requestCode = used in switch statement to get the response
    protected SoapData soapData;

    public HeliosMessageRequest(String requestcode, SoapData soapData) {
        this.requestCode = requestcode;
        this.soapData = soapData;
    }

    public final String getRequestCode() {
        return requestCode;
    }

    public final SoapData getSoapData() {
        return soapData;
    }

    /**
     * override to have the correct data in the SoapObject for specific type of server call
     * @return SoapObject of this request
     */
    public SoapObject getRequestProperties() {
            SoapObject request = new SoapObject(soapData.getNAMESPACE(), soapData.getMETHOD_NAME());
            request.addProperty("myCode", getRequestCode());
            request.addProperty("myValue", "");

            return request;
    }

    /**
     * override to modify behaviour of instance before processing server call
     */
    public void processMessageBefore() {    }
    /**
     * override to modify behaviour of instance after the response has been processed
     */
    public void processMessageDone(HeliosMessageResponse response) {   }


    /**
     * static method responsible for correct composition of HeliosMessageRequest to correct type of HeliosMessageResponse which has the server call results processing logic
     * needs to be called asynchronously as server call is only performed synchronously
     * @param request defines the request to make, for this class common properties to deliver to server (specified in SoapData)
     * @param strings optional; the first value is processed as the response when the server returns an empty GetInfo result
     * @return HeliosMessageResponse inheritance is based on the request type
     */
    public static HeliosMessageResponse RunOnServerSync(HeliosMessageRequest request, String... strings)
    {
        // The response subclass is chosen from the request's runtime type before anything else, so
        // an exception in any later step is still recorded on a response of the matching type.
        HeliosMessageResponse response;

        if (request instanceof BrowseRequest)
        {
            response = new BrowseResponse(request);
        } else if (request instanceof RunfunctionRequest) {
            response = new RunFunctionResponse(request);
        } else {
            response = new HeliosMessageResponse(request);
        }

        try {
            // Runs before getRequestProperties and createTransport so that overrides can fill the
            // SoapData namespace, token and URL those steps read.
            request.processMessageBefore();

            SoapObject property = request.getRequestProperties();

            XLog.tag("HeliosMessage-Request").v(property);

            KsoapForHeliosAuth envelope = new KsoapForHeliosAuth(SoapEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.dotNet = true;
            envelope.setAddAdornments(false);
            envelope.setOutputSoapObject(property);

            List<HeaderProperty> headers = new ArrayList<>();
            headers.add(new HeaderProperty("Content-Type", "text/xml; charset=utf-8"));
            Transport androidHttpTransport = Singleton.SingletonTransport.createTransport(request.getSoapData());

            // The SOAP action is the namespace and method name joined with no separator, so the
            // namespace must already end with whatever separator the server expects.
            androidHttpTransport.call(request.getSoapData().getNAMESPACE() + request.getSoapData().getMETHOD_NAME(), envelope, headers);

            //special case: empty GetInfo result - process the value passed by the caller instead
            String responseString = envelope.bodyIn.toString();
            // Exact match on the text of bodyIn; any other wording goes to the else branch. If the
            // caller passes no strings or a null first value, ProcessResponse is never called, so
            // Success stays false and processMessageDone does not run.
            if (responseString.equals("GetInfoResponse{GetInfoResult=anyType{}; }")) {
                XLog.tag("HeliosMessage-Response").v(responseString);
                if (strings.length > 0)
                    if (strings[0] != null)
                        response.ProcessResponse(strings[0]);

            } else {
                SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
                XLog.tag("HeliosMessage-Response").v(sp);
                response.ProcessResponse(sp.toString());
            }
        }
        catch (Exception e)
        {
            // During LogOff any exception is treated as a completed logout by processing "1"
            // instead of logging the error.
            if (request.getSoapData().getMETHOD_NAME().equals("LogOff"))
                response.ProcessResponse("1");
            else
                response.LogException(e);
        }
        // Never null; failures are reported through the flags and messages on the response.
        return response;

    }
}
