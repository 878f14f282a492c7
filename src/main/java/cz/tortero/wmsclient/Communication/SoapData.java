/*
 * Carries the settings one SOAP call needs: endpoint URL, namespace, method name, session token
 * and credentials. RunOnServerSync builds the action from namespace plus method name and passes
 * the whole object to the transport. ProcessXMLRequest overwrites method name, namespace, URL,
 * token and credentials before the call, so instances are mutable and change during a request.
 */
package cz.tortero.wmsclient.Communication;

import cz.tortero.wmsclient.enums.Hashcode;
import cz.tortero.wmsclient.settings.GenericCredentials;

/**
 * attributes which vary for https connection and local connection
 */
public class SoapData {
	private String URL;
	private String NAMESPACE;
	private String METHOD_NAME;
	private String token;
	private GenericCredentials credentials;

	public SoapData(String URL, String NAMESPACE, String METHOD_NAME, GenericCredentials credentials) {
		this.URL = URL;
		this.NAMESPACE = NAMESPACE;
		this.METHOD_NAME = METHOD_NAME;
		this.credentials = credentials;
	}

	/**
	 * Empty strings let equals compare these fields without null checks; token stays null until
	 * setToken is called.
	 */
	public SoapData()
	{
		URL = "";
		NAMESPACE="";
		METHOD_NAME = "";
		credentials = new GenericCredentials();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SoapData))
			return false;
		SoapData soapData = (SoapData) obj;
		// Token is left out, so two instances that differ only in session token are equal.
		return this.URL.equals(soapData.URL) && this.NAMESPACE.equals(soapData.NAMESPACE) && this.METHOD_NAME.equals(soapData.METHOD_NAME) && this.credentials.equals(soapData.credentials);
	}

	@Override
	public int hashCode() {
		// Returns one constant for every instance, which keeps hashCode consistent with equals
		// whatever the fields hold.
		return Hashcode.SOAPDATA.getValue();
	}

	public GenericCredentials getCredentials() {
		return credentials;
	}

	public void setCredentials(GenericCredentials genericCredentials) {
		this.credentials = genericCredentials;
	}

	public String getURL() {
		return URL;
	}

	public String getNAMESPACE() {
		return NAMESPACE;
	}

	public String getMETHOD_NAME() {
		return METHOD_NAME;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public void setNAMESPACE(String NAMESPACE) {
		this.NAMESPACE = NAMESPACE;
	}

	public void setMETHOD_NAME(String METHOD_NAME) {
		this.METHOD_NAME = METHOD_NAME;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setCredentials() {}
}
