/*
 * Requests the list of available languages. HeliosMessage sends GETLANGUAGES as myCode with an
 * empty myValue, and this class parses the returned text into a list of Language. That list is
 * posted to the handler given to the constructor.
 */
package cz.tortero.wmsclient.serverconnect.model;

import android.os.Handler;

import cz.tortero.wmsclient.authorisation.AuthorisationModel.Language;
import cz.tortero.wmsclient.authorisation.AuthorisationModel.XMLPullParser;
import cz.tortero.wmsclient.shareable.HeliosMessage;
import cz.tortero.wmsclient.shareable.SoapData;

import java.util.List;

import org.ksoap2.serialization.SoapPrimitive;

public class GetLanguages extends HeliosMessage {

    private List<Language> languages;

    public GetLanguages(SoapData soapData, Handler handler) {
        super(soapData, handler);
    }

    @Override
    public final String getCode(){
        return "GETLANGUAGES";
    }

    @Override
    public final String getValue(){
        return "";
    }

    @Override
    protected final void processResult(SoapPrimitive result){

        XMLPullParser objMyXmlPullParser = new XMLPullParser();
        // This runs inside doInBackground, so parsing stays off the main thread. synthesize later
        // hands this same list to onPostExecute, unless the call failed and its exception is sent
        // instead.
        languages = objMyXmlPullParser.readLanguages(result.toString());
    }

    @Override
    protected final Object synthesize(){
        return languages;
    }
}
