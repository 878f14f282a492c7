// Stand-in for the ksoap2 client library (not served by any registry): only the members the app calls.
package org.ksoap2.transport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HTTP transport. */
public class HttpTransportSE extends Transport {

    public HttpTransportSE(String url) {
        super(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        super(url, timeout);
    }

    @Override
    public ServiceConnection getServiceConnection() throws IOException {
        return () -> (HttpURLConnection) new URL(url).openConnection();
    }
}
