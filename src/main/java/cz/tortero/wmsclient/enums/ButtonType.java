package cz.tortero.wmsclient.enums;

/**
 * Selects the behaviour of a configurable button, as noted per constant.
 */
public enum ButtonType {
    WITHOUT_BUTTON, //skryje button
    MANAGER_LIST_PREFERENCE, //po kliknutí na button vyvolá preferenční dialog skladů
    HOME_BUTTON, //vratí uživatele na hlavní formulář
    NEW_SERVER_BUTTON // nastavní button na creatable pro jméno serveru
}
