/*
 * Form item holding a single image code string, stored and returned as given.
 */
package cz.tortero.wmsclient.wms_form;

public class WmsPicture extends WmsItem {

    /* Nodes */
    String imgCode;

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }
}
