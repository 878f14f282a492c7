// Stand-in for the ksoap2 client library (not served by any registry): only the members the app calls.
package org.ksoap2.transport;

import java.io.IOException;
import java.net.HttpURLConnection;

/** One HTTP connection for one SOAP call. */
public interface ServiceConnection {
    HttpURLConnection open() throws IOException;
}
