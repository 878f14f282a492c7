/*
 * Holds one shared ksoap2 Transport, built lazily from the URL and credentials last passed to
 * setValue, plus a separate token string. setValue discards the existing transport, so the next
 * getInstanceTransport builds a fresh one: NTLM when the credentials are NTLMCredentials, plain
 * HTTP otherwise. setValue must come first, or the transport is built with a null URL.
 */
package cz.tortero.wmsclient.shareable;

import cz.tortero.wmsclient.settings.GenericCredentials;
import cz.tortero.wmsclient.settings.GenericCredentials.NTLMCredentials;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.NtlmTransport;
import org.ksoap2.transport.Transport;

public class SingletonTransport {
	private static String httpURL;
	private static GenericCredentials credentials;
	private static String token;

	private static Transport transport;

	/**
	 * Dropping the transport forces a rebuild with the new URL and credentials on next use.
	 */
	public static void setValue(SoapData soapData) {
		transport = null;

		httpURL = soapData.getURL();

		credentials = soapData.getCredentials();
	}

	/**
	 * The token is independent of setValue and survives a change of server.
	 */
	public static void setToken(String tok) {
		token = tok;
	}
	public static String getToken() {
		return token;
	}

	public static GenericCredentials getCredentials() {
		return credentials;
	}

	private static void createTransport() {
	    if (credentials instanceof NTLMCredentials) {
            transport = new NtlmTransport(httpURL);
            ((NtlmTransport)transport).setCredentials(
                    credentials.username,
                    credentials.password,
                    credentials.domain,
                    credentials.workspace);
        } else {
            transport = new HttpTransportSE(httpURL);
        }

		// With debug on, ksoap2 keeps the request and response text in requestDump and
		// responseDump.
		transport.debug = true;
	}

	/**
	 * After a setValue, the first call builds the transport; later calls return that same
	 * instance.
	 */
	public static Transport getInstanceTransport() {
		if(transport == null)
			createTransport();

		return transport;
	}
}
