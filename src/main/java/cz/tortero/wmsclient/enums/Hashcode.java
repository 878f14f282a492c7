/*
 * Four keys, each fixed to an integer code from 100 to 103.
 */
package cz.tortero.wmsclient.enums;

public enum Hashcode {
    USERDATA(100),
    SOAPDATA(101),
    CREDENTIALS(102),
    LANGUAGE(103);

    private final int value;
    private Hashcode(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
