package cz.tortero.wmsclient.wms_form;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of buttons laid out Horizontal or Vertical, optionally docked Bottom.
 */
public class WmsButtons extends WmsItem {

    /* Attributes */
    private String orientation;
    private String dock;

    /* Nodes */
    private List<WmsButton> list = new ArrayList<>();

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getDock() {
        return dock;
    }

    public void setDock(String dock) {
        this.dock = dock;
    }

    public List<WmsButton> getList() {
        return list;
    }
}
