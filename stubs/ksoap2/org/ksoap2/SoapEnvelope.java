// Stand-in for the ksoap2 client library (not served by any registry): only the members the app calls.
package org.ksoap2;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;

/** A SOAP 1.1 envelope: writes the outgoing body and reads the answer into bodyIn. */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public final int version;
    /** The parsed body of the answer: a SoapObject named after the response element. */
    public Object bodyIn;
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The request as a SOAP 1.1 document; children of the body element are unprefixed. */
    public String toXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:v=\"").append(ENV).append("\">");
        sb.append("<v:Header /><v:Body>");
        SoapObject body = (SoapObject) bodyOut;
        sb.append('<').append(body.getName()).append(" xmlns=\"").append(escape(body.getNamespace())).append("\">");
        for (int i = 0; i < body.getPropertyCount(); i++) {
            String name = body.getPropertyName(i);
            Object value = body.getProperty(i);
            if (value == null) {
                sb.append('<').append(name).append(" i:null=\"true\" />");
            } else {
                sb.append('<').append(name).append('>').append(escape(value.toString())).append("</").append(name).append('>');
            }
        }
        sb.append("</").append(body.getName()).append("></v:Body></v:Envelope>");
        return sb.toString();
    }

    /** Reads an answer; a SOAP Fault becomes an IOException carrying the fault string. */
    public void parse(String xml) throws IOException {
        try {
            XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
            p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            p.setInput(new StringReader(xml));
            while (!(p.next() == XmlPullParser.START_TAG && "Body".equals(p.getName()) && ENV.equals(p.getNamespace()))) {
                if (p.getEventType() == XmlPullParser.END_DOCUMENT) throw new IOException("No SOAP body in the answer");
            }
            p.nextTag();
            if ("Fault".equals(p.getName())) {
                String fault = "SOAP Fault";
                while (!(p.next() == XmlPullParser.END_TAG && "Fault".equals(p.getName()))) {
                    if (p.getEventType() == XmlPullParser.START_TAG && "faultstring".equals(p.getName())) fault = p.nextText();
                }
                throw new IOException(fault);
            }
            bodyIn = readObject(p, p.getNamespace(), p.getName());
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    /** Reads the children of the current element into a SoapObject of that name. */
    private static SoapObject readObject(XmlPullParser p, String namespace, String name) throws IOException, org.xmlpull.v1.XmlPullParserException {
        SoapObject object = new SoapObject(namespace, name);
        while (p.nextTag() == XmlPullParser.START_TAG) {
            object.addProperty(p.getName(), readValue(p));
        }
        return object;
    }

    /**
     * Reads the current element: null when marked nil, a SoapPrimitive for text, a SoapObject
     * "anyType" for an empty element or one with children.
     */
    private static Object readValue(XmlPullParser p) throws IOException, org.xmlpull.v1.XmlPullParserException {
        String namespace = p.getNamespace();
        String name = p.getName();
        boolean isNull = "true".equals(p.getAttributeValue(XSI, "nil")) || "true".equals(p.getAttributeValue(XSI, "null"));
        StringBuilder text = new StringBuilder();
        SoapObject nested = new SoapObject(namespace, "anyType");
        for (int event = p.next(); event != XmlPullParser.END_TAG; event = p.next()) {
            if (event == XmlPullParser.START_TAG) {
                nested.addProperty(p.getName(), readValue(p));
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT || event == XmlPullParser.ENTITY_REF) {
                text.append(p.getText());
            }
        }
        if (isNull) return null;
        return nested.getPropertyCount() > 0 || text.length() == 0 ? nested : new SoapPrimitive(namespace, name, text.toString());
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
