/*
 * Form item grouping a list of WmsEditText fields with a label position and a proportional
 * setting; the list starts empty, so getList returns null only after setList is given null.
 */
package cz.tortero.wmsclient.wms_form;

import java.util.ArrayList;
import java.util.List;

public class WmsInputs extends WmsItem {

    /* Attributes */
    private String labelPosition;
    /**
     * -1 is the value kept until setProportional is called.
     */
    private int proportional = -1;

    /* Nodes */
    private List<WmsEditText> list = new ArrayList<>();

    public WmsInputs() {
        super();
    }


    public String getLabelPosition() {
        return labelPosition;
    }

    public void setLabelPosition(String labelPosition) {
        this.labelPosition = labelPosition;
    }

    public int getProportional() {
        return proportional;
    }

    public void setProportional(int proportional) {
        this.proportional = proportional;
    }

    public List<WmsEditText> getList() {
        return list;
    }

    public void setList(List<WmsEditText> list) {
        this.list = list;
    }
}
