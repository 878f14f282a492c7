package cz.tortero.wmsclient.shareable;

/**
 * Names the dialogs the settings screens can show. ManagerListPreference asks for NO_SAVE.
 */
public enum DialogType {
    DISCONNECT,
    CLOSE_CLIENT,
    ERASE_SERVER,
    SAVE_SERVER,
    NEW_SERVER,
    TEST_SERVER,
    NEW_NAME_SERVER,
    EMPTY_SERVER,
    NO_SAVE,
    WRONG_NAME_SERVER,
    NO_ACTIVE,
    PASS_ADMIN
}
