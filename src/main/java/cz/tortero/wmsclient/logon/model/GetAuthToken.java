package cz.tortero.wmsclient.logon.model;

import android.os.Handler;

import cz.tortero.wmsclient.shareable.HeliosMessage;
import cz.tortero.wmsclient.shareable.SoapData;
import cz.tortero.wmsclient.shareable.UserData;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Auth token request. It sends the user's login data and passes the token text the server returns
 * to the handler.
 */
public class GetAuthToken extends HeliosMessage {
    /**
     * GetAuthToken request
     */
    private String request = "";
    /**
     * GetAuthoToken response
     */
    private String response = "";
    /**
     * User Data for Authentication
     */
    private UserData userData;

    /**
     * GetAuthoToken Construction
     *
     * @param soapData   SoapData for Authentication
     * @param handler    Handler for result getting
     * @param userData   User Data for Authentication
     */
    public GetAuthToken(SoapData soapData, Handler handler, UserData userData){
        super(soapData, handler);
        this.userData = userData;
    }

    /**
     * Method for fill Message Properties for Authentication
     *
     * @return   SoapObject with Message Properties
     */
    @Override
    protected SoapObject messageProperties() {
        // These property names and values are the server's login parameters. They come from the
        // UserData given to the constructor.
        SoapObject request = new SoapObject(soapData.getNAMESPACE(), soapData.getMETHOD_NAME());
        request.addProperty("profile", userData.getProfile());
        request.addProperty("username", userData.getUserName());
        request.addProperty("password", userData.getPassword());
        request.addProperty("language", userData.getLanguage());
        request.addProperty("options", userData.getOptions());
        return request;
    }

    /**
     * Method for getting and save response string
     *
     * @param result   Soap Primitive result
     */
    @Override
    protected final void processResult(SoapPrimitive result) {
        response = result.toString();
    }

    /**
     *
     * @return  Object with response (AuthToken)
     */
    @Override
    protected final Object synthesize() {
        // Stays "" when the call failed, because processResult only runs after a successful call.
        return response;
    }
}
