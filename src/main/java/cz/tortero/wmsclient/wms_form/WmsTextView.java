/*
 * Text item of a form that adds only a label string to the WmsItem identifiers.
 */
package cz.tortero.wmsclient.wms_form;

public class WmsTextView extends WmsItem {

    /* Attributes */
    private String Label;

    public WmsTextView() {
        super();
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }
}
