// Stand-in for the ksoap2 client library (not served by any registry): only the members the app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/** The envelope the app fills: the request object goes out, the first value of the answer comes back. */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Kept for the callers; requests are always written without type attributes, .NET style. */
    public boolean implicitTypes;
    public boolean dotNet;
    private boolean addAdornments = true;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the answer body, or null when it has none. */
    public Object getResponse() {
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }
}
