package cz.tortero.wmsclient.shareable;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * The SOAP envelope of every call to the server.
 */
public class KsoapForHeliosAuth extends SoapSerializationEnvelope {
    public KsoapForHeliosAuth(int version) {
        super(version);
    }
}
