package cz.tortero.wmsclient.shareable;

/**
 * Tells which control was clicked. ManagerListPreference records MANAGER_LIST_PREFERENCE before
 * showing a dialog.
 */
public enum ButtonType {

    WITHOUT_BUTTON,
    MANAGER_LIST_PREFERENCE,
    HOME_BUTTON,
    NEW_SERVER_BUTTON
}
