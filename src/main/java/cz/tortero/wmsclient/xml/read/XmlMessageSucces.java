/*
 * Represents a successful message. It copies start, stop and the database number from a parsed
 * XmlMessage, and adds a WmsForm and accessors for the item list.
 */
package cz.tortero.wmsclient.xml.read;

import cz.tortero.wmsclient.wms_form.WmsForm;
import cz.tortero.wmsclient.xml.XmlItem;

import java.util.ArrayList;
import java.util.List;

public class XmlMessageSucces extends XmlMessage{

    WmsForm wmsForm;

    /**
     * The items start as a new empty list rather than the source message's items, and wmsForm
     * stays null until it is set.
     */
    public XmlMessageSucces(XmlMessage xmlMessage) {

        this.start = xmlMessage.start;
        this.stop = xmlMessage.stop;
        this.databaseNumber = xmlMessage.databaseNumber;
        this.xmlItems = new ArrayList<>();
    }

    public List<XmlItem> getXmlItems() {
        return xmlItems;
    }

    public void setXmlItems(List<XmlItem> xmlItems) {
        this.xmlItems = xmlItems;
    }

    public WmsForm getWmsForm() {
        return wmsForm;
    }

    public void setWmsForm(WmsForm wmsForm) {
        this.wmsForm = wmsForm;
    }
}
