package cz.tortero.wmsclient.wms_form;

/**
 * Base class for all items placed in Body of message (e.g. text, buttons, tabs, html)
 */
public class WmsItem {

    /* Attributes */
    private String XmlID;
    /**
     * Defaults to 0 until set, and is separate from the string XmlID.
     */
    private int id;

    public String getXmlID() {
        return XmlID;
    }

    public void setXmlID(String xmlID) {
        XmlID = xmlID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
