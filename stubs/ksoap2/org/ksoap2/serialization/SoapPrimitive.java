// Stand-in for the ksoap2 client library (not served by any registry): only the members the app calls.
package org.ksoap2.serialization;

/** A text value of a SOAP answer; toString gives the text. */
public class SoapPrimitive {
    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public String getNamespace() { return namespace; }

    @Override
    public String toString() {
        return value;
    }
}
