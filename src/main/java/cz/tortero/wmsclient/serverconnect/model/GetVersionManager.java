/*
 * Asks the version manager for a redirect address using the code GETREDIRECTINFO. The outcome is
 * delivered to the handler as a map with the single key addr. processResult fills the map on the
 * background thread, and synthesize passes that map on.
 */
package cz.tortero.wmsclient.serverconnect.model;

import android.os.Handler;

import cz.tortero.wmsclient.shareable.HeliosMessage;
import cz.tortero.wmsclient.shareable.SoapData;

import java.util.HashMap;

import org.ksoap2.serialization.SoapPrimitive;

public final class GetVersionManager extends HeliosMessage {
    /**
     * Hashmap for Version Manager
     */
    HashMap<String, String> info;

    public GetVersionManager(SoapData soapData, Handler handlerVersionM){
        super(soapData, handlerVersionM);
    }

    @Override
    public final String getCode(){
        return "GETREDIRECTINFO";
    }

    @Override
    public final String getValue(){
        return "";
    }

    @Override
    protected final void processResult(SoapPrimitive result){
        // A fresh map on each result, so a reused instance never keeps an old address.
        info = new HashMap<>();
        String temp = result.toString();
        if(temp.contains("http")) {
            info.put("addr", temp);
        }else {
            info.put("addr", "No http in response from Version Manager.");
        }
    }

    @Override
    protected final Object synthesize(){
        return info;
    }
}
