/*
 * Label item of a form: a text plus a bold flag.
 */
package cz.tortero.wmsclient.wms_form;

public class WmsLabel extends WmsItem {

    /* Attributes */
    private String Label;
    /**
     * Bold is false until setBold changes it.
     */
    private Boolean bold = false;


    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public Boolean getBold() {
        return bold;
    }

    public void setBold(Boolean bold) {
        this.bold = bold;
    }
}
