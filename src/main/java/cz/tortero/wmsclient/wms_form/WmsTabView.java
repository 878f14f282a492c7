/*
 * Tab container: an ordered tabs list and a selectedIndex string that is never parsed or checked
 * against the list size.
 */
package cz.tortero.wmsclient.wms_form;

import java.util.ArrayList;
import java.util.List;

public class WmsTabView extends WmsItem {

    /* Attributes */
    String selectedIndex;

    /* Nodes */
    List<WmsItem> tabs = new ArrayList<>();

    public String getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(String selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public List<WmsItem> getTabs() {
        return tabs;
    }

    /**
     * Appends in call order; getTabs returns this same list, not a copy.
     */
    public void addTab(WmsTab tab){
        tabs.add(tab);
    }
}
