package cz.tortero.wmsclient.enums;

/**
 * Scanner symbology kinds with their display strings.
 */
public enum ScannerDataType {
    CODABAR, EAN13, EAN128, CODE128, CODE39, PDF417, QRCODE, DATAMATRIX, Nic;


    /**
     * Some display strings add a space, such as "EAN 13" for EAN13; Nic and any unlisted constant
     * return "", and a null argument throws NullPointerException from the switch.
     */
    public static String getStringValue(ScannerDataType type) {
        switch (type) {
            case CODABAR:
                return "CODABAR";
            case EAN13:
                return "EAN 13";
            case EAN128:
                return "EAN 128";
            case CODE128:
                return "CODE 128";
            case CODE39:
                return "CODE 39";
            case QRCODE:
                return "QRCODE";
            case PDF417:
                return "PDF417";
            case DATAMATRIX:
                return "DATAMATRIX";
            default:
                return "";
        }
    }
}
