/*
 * Holds the attributes of one rich box as get/set pairs. By default an input is present, the box
 * is valid, not read-only and not confirmed, and all strings are null.
 */
package cz.tortero.wmsclient.wms_form;

/**
 * One rich box: a label, an input (unless InputText is False) and a note. Pinned is null when the
 * server sends no pin.
 */
public class WmsRichBox extends WmsItem {

    /* Attributes */
    private boolean inputText = true;
    private String note;
    /**
     * Stored as given; nothing here checks that it is a colour.
     */
    private String noteColor;
    private String placeholder;
    private String label;
    private String text;
    /**
     * Starts true, so a box is invalid only after setValid(false).
     */
    private boolean valid = true;
    /**
     * readOnly and inputText are separate flags, and either can be set without the other.
     */
    private boolean readOnly;
    /**
     * Boxed to keep three states, true, false and null. isPinned returns the Boolean itself, so
     * using it directly as a condition throws NullPointerException while it is null.
     */
    private Boolean pinned;
    private boolean confirmed;

    public boolean isInputText() {
        return inputText;
    }

    public void setInputText(boolean inputText) {
        this.inputText = inputText;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNoteColor() {
        return noteColor;
    }

    public void setNoteColor(String noteColor) {
        this.noteColor = noteColor;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public Boolean isPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
