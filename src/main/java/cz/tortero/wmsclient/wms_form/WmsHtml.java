/*
 * Form item whose only content is an HTML string, stored and returned unchanged.
 */
package cz.tortero.wmsclient.wms_form;

public class WmsHtml extends WmsItem {

    /* Nodes */
    String htmlString;

    public String getHtmlString() {
        return htmlString;
    }

    public void setHtmlString(String htmlString) {
        this.htmlString = htmlString;
    }
}
