package cz.tortero.wmsclient.shareable;

/**
 * Pairs each constant with a fixed integer, returned by getValue. The four values are distinct,
 * 100 to 103.
 */
public enum Hashcode {
    USERDATA(100),
    SOAPDATA(101),
    CREDENTIALS(102),
    LANGUAGE(103);

    private final int value;

    Hashcode(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
