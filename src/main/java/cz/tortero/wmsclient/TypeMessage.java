/*
 * Enumerates three message types: FIRSTCONNECT, CLICKITEM and EMPTY.
 */
package cz.tortero.wmsclient;

public enum TypeMessage {

    FIRSTCONNECT,CLICKITEM,EMPTY

}
