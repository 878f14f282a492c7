/*
 * Form body holding a Direction attribute and an ordered list of WmsItem children, appended by
 * addItem or replaced by setWmsItems.
 */
package cz.tortero.wmsclient.wms_form;

import java.util.ArrayList;
import java.util.List;

public class WmsBody {

    public void addItem(WmsItem item) {
        // The list is created lazily, so getWmsItems returns null until the first addItem or
        // setWmsItems call.
        if (wmsItems == null) {
            wmsItems = new ArrayList<>();
        }
        wmsItems.add(item);
    }
    /* Attributes */
    String Direction;

    /* Nodes */
    List<WmsItem> wmsItems;


    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public List<WmsItem> getWmsItems() {
        return wmsItems;
    }

    public void setWmsItems(List<WmsItem> wmsItems) {
        this.wmsItems = wmsItems;
    }
}
