/*
 * Button item of a form, carrying a label text and an enabled flag on top of the WmsItem
 * identifiers.
 */
package cz.tortero.wmsclient.wms_form;

public class WmsButton extends WmsItem {

    /* Attributes */
    private String Label;
    /**
     * Stays true until setEnabled is called with another value.
     */
    private Boolean isEnabled = true;

    public WmsButton() {
        super();
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setEnabled(Boolean enabled) {
        isEnabled = enabled;
    }
}
