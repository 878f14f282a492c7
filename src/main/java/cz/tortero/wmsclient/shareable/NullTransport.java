/*
 * A Transport whose calls send nothing and return null, and whose getServiceConnection returns
 * null. A call through it leaves the envelope without any response.
 */
package cz.tortero.wmsclient.shareable;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.Transport;
import org.xmlpull.v1.XmlPullParserException;

public class NullTransport extends Transport {

    @Override
    public ServiceConnection getServiceConnection() throws IOException {
        return null;
    }

    @Override
    public List call(String soapAction, SoapEnvelope envelope, List headers,File outputFile) throws IOException, XmlPullParserException {
        return null;
    }


    @Override
    public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException {
        // Both call overloads return null without touching the envelope or the headers.
        return null;
    }
}
