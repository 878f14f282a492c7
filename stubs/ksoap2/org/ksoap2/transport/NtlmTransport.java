// Stand-in for the ksoap2 client library (not served by any registry): only the members the app calls.
package org.ksoap2.transport;

import java.io.IOException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;

/** HTTP transport that answers an NTLM challenge through the JDK's own HTTP authentication. */
public class NtlmTransport extends Transport {
    private String user;
    private String password;
    private String domain;

    public NtlmTransport(String url) {
        super(url, 20000);
    }

    public NtlmTransport(String url, int timeout) {
        super(url, timeout);
    }

    public void setCredentials(String user, String password, String domain, String workstation) {
        this.user = user;
        this.password = password;
        this.domain = domain;
    }

    @Override
    public ServiceConnection getServiceConnection() throws IOException {
        String name = domain == null || domain.isEmpty() ? user : domain + "\\" + user;
        char[] secret = password == null ? new char[0] : password.toCharArray();
        return () -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setAuthenticator(new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(name == null ? "" : name, secret);
                }
            });
            return connection;
        };
    }
}
