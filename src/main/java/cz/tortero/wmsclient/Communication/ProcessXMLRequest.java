package cz.tortero.wmsclient.Communication;

import com.elvishew.xlog.XLog;

import cz.tortero.wmsclient.SingletonCurrentUser;
import cz.tortero.wmsclient.shareable.Singleton;

import org.ksoap2.serialization.SoapObject;

/**
 * abstract for implementations responsible for creating inputXML string based on the specific requestCode type
 */
public abstract class ProcessXMLRequest extends HeliosMessageRequest{

    /**
     * @param requestcode indicates the type of server call - result of the call invocation is different based on this param
     * @param soapData common parameters to specific local and public URL connections
     */
    public ProcessXMLRequest(String requestcode, SoapData soapData) {
        super(requestcode, soapData);
        // Overwrites the method name on the SoapData passed in, so every request of this kind
        // calls ProcessXml whatever the caller set.
        this.soapData.setMETHOD_NAME("ProcessXml");
    }

    @Override
    public SoapObject getRequestProperties() {
        SoapObject request = new SoapObject(soapData.getNAMESPACE(), soapData.getMETHOD_NAME());
        // The token comes from the transport singleton rather than soapData, which is the holder
        // ProcessResponse clears when the session is lost.
        request.addProperty("sessionToken", Singleton.SingletonTransport.getToken());

        String inputXML = getXMLStringToProcess();
        // Null or empty XML leaves the inputXml property out entirely.
        if (inputXML != null && !inputXML.isEmpty()) {
            request.addProperty("inputXml", inputXML);
            XLog.tag("ProcessXml").xml((String)request.getProperty("inputXml"));
        }

        return request;
    }

    @Override
    public void processMessageBefore() {
            // Refreshed from the current user on every call; URL becomes the app server address
            // plus "/servicegate.asmx".
            soapData.setCredentials(SingletonCurrentUser.getCredentials());
            soapData.setNAMESPACE(SingletonCurrentUser.getNamespaceAuthorisation());
            soapData.setToken(SingletonCurrentUser.getToken());
            soapData.setURL(SingletonCurrentUser.getAddrAppServer() + "/servicegate.asmx");
    }

    /**
     * override to have all the properties correctly filled before SoapObject envelope is created and transferred to server
     * @return string, which contains the XML
     */
    protected abstract String getXMLStringToProcess();

}
