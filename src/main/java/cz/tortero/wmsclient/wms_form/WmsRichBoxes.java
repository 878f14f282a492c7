/*
 * Form item holding an ordered list of WmsRichBox entries, built one at a time through add.
 */
package cz.tortero.wmsclient.wms_form;

import java.util.ArrayList;
import java.util.List;

public class WmsRichBoxes extends WmsItem {

    /* Nodes */
    private List<WmsRichBox> list = new ArrayList<>();

    public WmsRichBoxes() {
        super();
    }

    public List<WmsRichBox> getList() {
        return list;
    }

    /**
     * Appends in call order; duplicates are kept.
     */
    public void add(WmsRichBox rb){
        list.add(rb);
    }
}
