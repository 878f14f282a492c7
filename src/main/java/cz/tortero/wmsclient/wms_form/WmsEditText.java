package cz.tortero.wmsclient.wms_form;

/**
 * One input field of an Inputs group. The value is what the field holds and is sent back.
 */
public class WmsEditText extends WmsItem {

    /* Attributes */
    private String label;
    /**
     * A boxed Boolean, unlike the other flags, so it can be set to null; getIsEnabled then returns
     * null, and unboxing that throws NullPointerException.
     */
    private Boolean isEnabled = true;
    private String value;
    private String placeholder;
    /**
     * multiline and lines are separate settings, and setting one does not change the other.
     */
    private boolean multiline;
    /**
     * Starts at 1. setLines takes any int without a check, including 0 or negative values.
     */
    private int lines = 1;
    private boolean clearButton;
    private boolean triggerInputChanged;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public boolean getMultiline() {
        return multiline;
    }

    public void setMultiline(boolean multiline) {
        this.multiline = multiline;
    }

    public int getLines() {
        return lines;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public boolean getClearButton() {
        return clearButton;
    }

    public void setClearButton(boolean clearButton) {
        this.clearButton = clearButton;
    }

    public boolean getTriggerInputChanged() {
        return triggerInputChanged;
    }

    public void setTriggerInputChanged(boolean triggerInputChanged) {
        this.triggerInputChanged = triggerInputChanged;
    }
}
