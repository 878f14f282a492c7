/*
 * Barcode symbologies, each holding a label type and a value string. Several symbologies appear
 * twice: the base constant's value has the "LABEL-TYPE-" form and the _2 constant holds a shorter
 * spelling, while both share one label type. A search by value can therefore match either spelling
 * and map it to one label type, and a search by label type can return more than one constant. Many
 * constants have an empty value and are told apart only by label type.
 */
package cz.tortero.wmsclient.enums;

public enum BarCodeTypes {
    NONAME("NONAME","NONAME"),
    /**
     * Example pair: BCT_CODE_39 and BCT_CODE_39_2 both have label type BCT_CODE_39, with values
     * LABEL-TYPE-CODE39 and CODE_39.
     */
    BCT_CODE_39("BCT_CODE_39","LABEL-TYPE-CODE39"),
    BCT_CODE_39_2("BCT_CODE_39", "CODE_39"),
    BCT_CODABAR("BCT_CODABAR","LABEL-TYPE-CODABAR"),
    BCT_CODABAR_2("BCT_CODABAR", "CODABAR"),
    BCT_CODE_128("BCT_CODE_128","LABEL-TYPE-CODE128"),
    BCT_CODE_128_2("BCT_CODE_128", "CODE_128"),
    BCT_DISCRETE_2OF5("BCT_DISCRETE_2OF5","LABEL-TYPE_DISCRETE-2OF5"),
    BCT_DISCRETE_2OF5_2("BCT_DISCRETE_2OF5", "DISCRETE-2OF5"),
    BCT_IATA_2OF5("BCT_IATA_2OF5","LABEL-TYPE-I2OF5"),
    BCT_IATA_2OF5_2("BCT_IATA_2OF5", "I2OF5"),
    BCT_INTERLEAVED_2OF5("BCT_INTERLEAVED_2OF5",""),
    BCT_CODE_93("BCT_CODE_93",""),
    BCT_UPC_A("BCT_UPC_A", "LABEL-TYPE-UPCA"),
    BCT_UPC_A_2("BCT_UPC_A", "UPC_A"),
    BCT_UPC_A_2SUPPS("BCT_UPC_A_2SUPPS", ""),
    BCT_UPC_A_5SUPPS("BCT_UPC_A_5SUPPS", ""),
    BCT_UPC_E0("BCT_UPC_E0", ""),
    BCT_UPC_E0_2SUPPS("BCT_UPC_E0_2SUPPS", ""),
    BCT_UPC_E0_5SUPPS("BCT_UPC_E0_5SUPPS", ""),
    BCT_EAN_8("BCT_EAN_8","LABEL-TYPE-EAN8"),
    BCT_EAN_8_2("BCT_EAN_8", "EAN_8"),
    BCT_EAN_8_2SUPPS("BCT_EAN_8_2SUPPS",""),
    BCT_EAN_8_5SUPPS("BCT_EAN_8_5SUPPS",""),
    BCT_EAN_13("BCT_EAN_13","LABEL-TYPE-EAN13"),
    BCT_EAN_13_2("BCT_EAN_13","EAN_13"),
    BCT_EAN_13_2SUPPS("BCT_EAN_13_2SUPPS",""),
    BCT_EAN_13_5SUPPS("BCT_EAN_13_5SUPPS",""),
    BCT_MSI_PLESSEY("BCT_MSI_PLESSEY",""),
    BCT_EAN_128("BCT_EAN_128","LABEL-TYPE-EAN128"),
    BCT_EAN_128_2("BCT_EAN_128", "EAN_128"),
    BCT_UPC_E1("BCT_UPC_E1",""),
    BCT_UPC_E1_2SUPPS("BCT_UPC_E1_2SUPPS",""),
    BCT_UPC_E1_5SUPPS("BCT_UPC_E1_5SUPPS",""),
    BCT_TRIOPTIC_CODE_39("BCT_TRIOPTIC_CODE_39",""),
    BCT_BOOKLAND_EAN("BCT_BOOKLAND_EAN",""),
    BCT_COUPON_CODE("BCT_COUPON_CODE",""),
    BCT_PDF417("BCT_PDF417","LABEL-TYPE-PDF417"),
    BCT_PDF417_2("BCT_PDF417","PDF417"),
    BCT_STANDARD_2OF5("BCT_STANDARD_2OF5",""),
    BCT_MSI("BCT_MSI",""),
    BCT_CODE_32("BCT_CODE_32",""),
    BCT_DELTA_CODE("BCT_DELTA_CODE",""),
    BCT_LABEL_CODE("BCT_LABEL_CODE",""),
    BCT_PLESSEY_CODE("BCT_PLESSEY_CODE",""),
    BCT_CODE_11_TELPEN("BCT_CODE_11_TELPEN",""),
    BCT_TOSHIBA_CODE("BCT_TOSHIBA_CODE",""),
    BCT_QRCODE("BCT_QRCODE","LABEL-TYPE-QRCODE"),
    BCT_QRCODE_2("BCT_QRCODE","QR_CODE"),
    BCT_DATAMATRIX("BCT_DATAMATRIX","LABEL-TYPE-DATAMATRIX"),
    BCT_DATAMATRIX_2("BCT_DATAMATRIX","DATA_MATRIX"),
    BCT_SEMACODE("BCT_SEMACODE",""),
    BCT_AZTEK("BCT_AZTEK",""),
    BCT_MAXICODE("BCT_MAXICODE","");

    /**
     * Both fields are package-private and mutable; since each enum constant is a single instance,
     * a change is seen by all code that uses that constant.
     */
    String value;
    String labelType;

    /**
     * The parameter order matters: the first string, type, is stored in labelType and the second,
     * val, in value, so in the constant list the label type comes first.
     */
    BarCodeTypes(String type, String val) {
        value = val;
        labelType=type;
    }

    public String getLabelType() {
        return labelType;
    }

    /**
     * Changing the label type here changes it for the whole process, and any later lookup by label
     * type will see the new string.
     */
    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
