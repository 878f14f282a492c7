package cz.tortero.wmsclient.wms_form;

/**
 * One tab of a tab control, shown with its name.
 */
public class WmsTab extends WmsItem {

    /* Attributes */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
