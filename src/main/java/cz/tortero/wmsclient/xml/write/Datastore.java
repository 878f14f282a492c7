/*
 * Describes one table: a TableName attribute, then a Definition with its columns and then its
 * rows, in the order @Order fixes. Each DataRows entry is written inline as a DataRows element.
 */
package cz.tortero.wmsclient.xml.write;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root
@Order(elements = {"Definition", "DataRows"})
class Datastore {
    @Attribute
    String TableName;
    @ElementList(entry = "DataRows", inline = true, required = false)
    List<DataRows> DataRows;


    @Element
    Definition Definition;

    // Single-table form: the table is always named InputParams and holds exactly one row.
    public Datastore(Columns columns, DataRows dataRows) {
        DataRows = new ArrayList<DataRows>();
        TableName = "InputParams";

        this.Definition = new Definition(columns);
        DataRows.add(dataRows);
    }

    // The row list is used directly, so rows added to it later still appear; with required=false,
    // a null list is left out of the output.
    public Datastore(Columns columns, List<DataRows> dataRows, String name) {
        TableName = name;

        this.Definition = new Definition(columns);
        this.DataRows = dataRows;
    }
}
