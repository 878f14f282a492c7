/*
 * Carries a SOAP endpoint URL, namespace, method name and credentials; SingletonTransport.setValue
 * reads the URL and credentials from it to rebuild the shared transport.
 */
package cz.tortero.wmsclient.shareable;

import cz.tortero.wmsclient.settings.GenericCredentials;

public class SoapData {

    private String URL;
    private String NAMESPACE;
    private String METHOD_NAME;
    private GenericCredentials credentials;

    public SoapData(String URL, String NAMESPACE, String METHOD_NAME, GenericCredentials credentials ) {
        this.URL = URL;
        this.NAMESPACE = NAMESPACE;
        this.METHOD_NAME = METHOD_NAME;
        this.credentials = credentials;
    }

    /**
     * Empty strings and a fresh GenericCredentials keep every field non-null, which equals relies
     * on when it calls equals on each field.
     */
    public SoapData() {
        this.URL = "";
        this.NAMESPACE = "";
        this.METHOD_NAME = "";
        this.credentials = new GenericCredentials();
    }

    public GenericCredentials getCredentials() {
        return credentials;
    }
    public void setCredentials(GenericCredentials credentials) {
        this.credentials = credentials;
    }

    public String  getURL() {
        return URL;
    }

    public String  getNAMESPACE() {
        return NAMESPACE;
    }

    public String  getMETHOD_NAME() {
        return METHOD_NAME;
    }

    public void setURL(String  URL) {
        this.URL = URL;
    }

    public void setNAMESPACE(String  NAMESPACE) {
        this.NAMESPACE = NAMESPACE;
    }

    public void setMETHOD_NAME(String  METHOD_NAME) {
        this.METHOD_NAME = METHOD_NAME;
    }

    /**
     * Two objects are equal when all four fields are equal; credentials are compared with
     * GenericCredentials' own equals.
     */
    @Override
    public boolean equals(final Object obj) {
        final SoapData soapDataObj = (SoapData) obj;

        return this.URL.equals(soapDataObj.URL) &&
            this.NAMESPACE.equals(soapDataObj.NAMESPACE) &&
            this.METHOD_NAME.equals(soapDataObj.METHOD_NAME) &&
            this.credentials.equals(soapDataObj.credentials);
    }

    /**
     * Ignores the fields and returns one fixed value for every SoapData, which keeps it consistent
     * with equals.
     */
    @Override
    public int hashCode() {
        return Hashcode.SOAPDATA.getValue();
    }
}
