/*
 * Holds one server form as the root of its tree: plain attributes plus up to four WmsPanel nodes
 * for the top filter, the tab control, the middle and the bottom. Each panel is null until set.
 * Nothing here links the panels to one another, so each is read and written on its own.
 */
package cz.tortero.wmsclient.wms_form;

/**
 * One form sent by the server: its attributes and the panels docked Top, Fill (middle) and Bottom,
 * plus the panel of its tab control.
 */
public class WmsForm {

    /* Attributes */
    private String title;
    /**
     * Defaults to an empty string rather than null, so it can be compared without a null check
     * unless setFocusedObject(null) is called.
     */
    private String focusedObject = "";
    /**
     * Boxed and true by default; setting it to null makes any later unboxing throw
     * NullPointerException.
     */
    private Boolean triggerCodeScanned = true;
    /**
     * Must stay a colour that Color.parseColor takes.
     */
    private String bgColor = "#f0f0f0";

    /* Nodes */
    private WmsPanel topFilter;
    /**
     * The four panel fields are null until their setters are called.
     */
    private WmsPanel tabPanel;
    private WmsPanel middle;
    private WmsPanel bottom;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFocusedObject() {
        return focusedObject;
    }

    public void setFocusedObject(String focusedObject) {
        this.focusedObject = focusedObject;
    }

    public Boolean getTriggerCodeScanned() {
        return triggerCodeScanned;
    }

    public void setTriggerCodeScanned(Boolean triggerCodeScanned) {
        this.triggerCodeScanned = triggerCodeScanned;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public WmsPanel getTopFilter() {
        return topFilter;
    }

    public void setTopFilter(WmsPanel topFilter) {
        this.topFilter = topFilter;
    }

    public WmsPanel getTabPanel() {
        return tabPanel;
    }

    public void setTabPanel(WmsPanel tabPanel) {
        this.tabPanel = tabPanel;
    }

    public WmsPanel getMiddle() {
        return middle;
    }

    public void setMiddle(WmsPanel middle) {
        this.middle = middle;
    }

    public WmsPanel getBottom() {
        return bottom;
    }

    public void setBottom(WmsPanel bottom) {
        this.bottom = bottom;
    }
}
