package cz.tortero.wmsclient.shareable;

import org.ksoap2.serialization.SoapObject;

/**
 * Heliosova zprava (pozadavek)
 */
public class HeliosMessageRequest {

    /**
     * Kod akce
     */
    private String requestCode;
    /**
     * Data pro odeslani do Heliosu
     */
    protected SoapData soapData;

    /**
     * soapData supplies the namespace and method name in getRequestProperties, so it must be
     * non-null before that call.
     */
    public HeliosMessageRequest(String requestcode, SoapData soapData) {
        this.requestCode = requestcode;
        this.soapData = soapData;
    }

    public final String getRequestCode() {
        return this.requestCode;
    }

    public final SoapData getSoapData() {
        return this.soapData;
    }

    // Vytvoreni SoapObjectu pro konkretni request (do ktereho potom budou nastavovany jeho parametry)
    public SoapObject getRequestProperties() {

        //need to set SOAP request
        SoapObject request = new SoapObject(this.soapData.getNAMESPACE(), this.soapData.getMETHOD_NAME());
        // The base request sends only its code, with an empty myValue. Overrides can add their own
        // parameters to the returned object.
        request.addProperty("myCode", this.getRequestCode());
        request.addProperty("myValue", "");

        return request;
    }

    // Provedeni akce pri zahajeni komunikace
    public void processMessageBefore() {

    }

    // Provedeni akce po dokonceni komunikace
    public void processMessageDone(HeliosMessageResponse message) {

    }
}
