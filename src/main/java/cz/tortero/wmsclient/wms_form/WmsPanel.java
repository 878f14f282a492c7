package cz.tortero.wmsclient.wms_form;

/**
 * A docked part of the form holding one body of items.
 */
public class WmsPanel {

    /* Attributes */
    private String direction;

    /* Nodes */
    private WmsBody body;

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public WmsBody getBody() {
        return body;
    }

    public void setBody(WmsBody body) {
        this.body = body;
    }
}
