/*
 * Requests the server's profiles by sending GETPROFILES with an empty value. The response text is
 * passed to the handler unchanged, as a String.
 */
package cz.tortero.wmsclient.serverconnect.model;

import android.os.Handler;

import cz.tortero.wmsclient.shareable.HeliosMessage;
import cz.tortero.wmsclient.shareable.SoapData;

import org.ksoap2.serialization.SoapPrimitive;

public class GetProfiles extends HeliosMessage {

    private String profiles;

    public GetProfiles(SoapData soapData, Handler handler) {
        super(soapData, handler);
    }

    @Override
    public final String getCode(){
        return "GETPROFILES";
    }

    @Override
    public final String getValue(){
        return "";
    }

    @Override
    protected final void processResult(SoapPrimitive result){
        // The text is kept raw, with no parsing, so the handler receives exactly what the server
        // answered.
        profiles = result.toString();
    }

    @Override
    protected final Object synthesize(){
        return profiles;
    }
}
