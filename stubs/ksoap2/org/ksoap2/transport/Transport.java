// Stand-in for the ksoap2 client library (not served by any registry): only the members the app calls.
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Sends an envelope as an HTTP POST and parses the answer into it. */
public abstract class Transport {
    public boolean debug;
    public String requestDump;
    public String responseDump;
    protected String url;
    protected int timeout = 20000;

    public Transport() {
    }

    public Transport(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public abstract ServiceConnection getServiceConnection() throws IOException;

    public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException {
        return call(soapAction, envelope, headers, null);
    }

    /** Posts the envelope; an answer other than 200, or 500 with a fault, throws. Returns no headers. */
    public List call(String soapAction, SoapEnvelope envelope, List headers, File outputFile) throws IOException, XmlPullParserException {
        // outputFile is ignored in this stub, unlike ksoap2, where that file receives the streamed
        // response instead of it being parsed.
        byte[] request = envelope.toXml().getBytes(StandardCharsets.UTF_8);
        if (debug) requestDump = new String(request, StandardCharsets.UTF_8);
        HttpURLConnection connection = getServiceConnection().open();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("SOAPAction", soapAction);
            if (headers != null) {
                for (Object header : headers) {
                    connection.setRequestProperty(((HeaderProperty) header).getKey(), ((HeaderProperty) header).getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String answer = in == null ? "" : read(in);
            if (debug) responseDump = answer;
            if (status != 200 && !(status == 500 && answer.contains("Fault"))) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            envelope.parse(answer);
            // Returns null in this stub, unlike ksoap2's HttpTransportSE, which returns the
            // response headers it read.
            return null;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = input.read(chunk)) > 0) buffer.write(chunk, 0, n);
            return buffer.toString(StandardCharsets.UTF_8.name());
        }
    }
}
