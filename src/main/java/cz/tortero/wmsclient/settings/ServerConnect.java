/*
 * Builds the SOAP request for the GETTOKEN call. The request subclass passes that code and its
 * SoapData to HeliosMessageRequest. getRequestProperties then fills a SoapObject from the UserData
 * given to the constructor.
 */
package cz.tortero.wmsclient.settings;

import cz.tortero.wmsclient.Communication.HeliosMessageRequest;
import cz.tortero.wmsclient.Communication.SoapData;
import cz.tortero.wmsclient.shareable.UserData;

import org.ksoap2.serialization.SoapObject;

public class ServerConnect {

    public static class GetAuthTokenRequest extends HeliosMessageRequest {

        public GetAuthTokenRequest(SoapData ws, UserData userData) {
            super("GETTOKEN", ws);
            this.userData = userData;
        }

        private UserData userData;
        private String request = "";
        private String response = "";

        @Override
        public SoapObject getRequestProperties() {
            // The namespace and method name come from the inherited soapData. Five properties
            // follow in a fixed order: profile, username, password, language and options.
            SoapObject request = new SoapObject(soapData.getNAMESPACE(), soapData.getMETHOD_NAME());
            request.addProperty("profile", userData.getProfile());
            request.addProperty("username", userData.getUserName());
            request.addProperty("password", userData.getPassword());
            request.addProperty("language", userData.getLanguage());
            request.addProperty("options", userData.getOptions());
            return request;
        }
    }


}
