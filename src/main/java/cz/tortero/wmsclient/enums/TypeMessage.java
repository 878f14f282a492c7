/*
 * Four message kinds; no constant carries any data.
 */
package cz.tortero.wmsclient.enums;

public enum TypeMessage {
    FIRSTCONNECT,CLICKITEM,LOGOUT,EMPTY
}
