package cz.tortero.wmsclient.authorisation;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the login screen that the server sends: the languages offered by GETLANGUAGES.
 */
public class AuthorisationModel {

    public static class Language extends cz.tortero.wmsclient.authorisation.view.model.Language {
        public Language(String code, String name) {
            super(code, name);
        }
    }

    /**
     * Reads the GETLANGUAGES answer, e.g.
     * &lt;LANGUAGES&gt;&lt;LANGUAGE CODE="CZ" NAME="Čeština"/&gt;&lt;/LANGUAGES&gt;, in document order.
     * Text that is not such XML throws an unchecked exception.
     */
    public static class XMLPullParser {
        public List<Language> readLanguages(String xml) {
            List<Language> languages = new ArrayList<>();
            try {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(new StringReader(xml));
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase("LANGUAGE")) {
                        languages.add(new Language(parser.getAttributeValue(null, "CODE"), parser.getAttributeValue(null, "NAME")));
                    }
                }
            } catch (Exception e) {
                throw new IllegalArgumentException("Languages are not readable: " + e.getMessage(), e);
            }
            return languages;
        }
    }
}
