/*
 * Named, typed value whose dataType decides whether valueInt or valueString is meant, with the
 * unused slot filled by a placeholder. The typed accessors compare dataType with "int" or "string"
 * and, on a mismatch, only log an error through XLog before reading or writing the field anyway.
 */
package cz.tortero.wmsclient.xml;

import com.elvishew.xlog.XLog;

public class XmlItem {
    String name;
    String dataType;    // Type/Datatype
    int valueInt;       // Value
    String valueString; // Value

    public XmlItem(String name, String dataType, int valueInt) {
        this.name = name;
        this.dataType = dataType;
        this.valueInt = valueInt;
        this.valueString = "";
    }

    public XmlItem(String name, String dataType, String valueString) {
        this.name = name;
        this.dataType = dataType;
        this.valueString = valueString;
        this.valueInt = -1;
    }

    /**
     * Neither value is given here: valueInt becomes -1 and valueString stays null, unlike the
     * other constructors, which use an empty string.
     */
    public XmlItem(String name, String dataType) {
        this.name = name;
        this.dataType = dataType;
        this.valueInt = -1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getValueInt() {
        // dataType must be non-null here, otherwise equals throws a NullPointerException.
        if (!dataType.equals("int"))
            XLog.e("Wrong dataType");
        return valueInt;
    }

    public void setValueInt(int valueInt) {
        if (!dataType.equals("int"))
            XLog.e("Wrong dataType");

        this.valueInt = valueInt;
    }

    public String getValueString() {
        if (!dataType.equals("string"))
            XLog.e("Wrong dataType");

        return valueString;
    }

    public void setValueString(String valueString) {
        if (!dataType.equals("string"))
            XLog.e("Wrong dataType");

        this.valueString = valueString;
    }
}
