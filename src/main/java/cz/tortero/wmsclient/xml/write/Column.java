/*
 * Holds one column's name and data type, written as the Name and DataType attributes of its
 * element.
 */
package cz.tortero.wmsclient.xml.write;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
class Column {
    @Attribute
    String Name;
    @Attribute
    String DataType;

    public Column(String name, String dataType){
        Name = name;
        DataType = dataType;
    }
    public Column(){}
}
