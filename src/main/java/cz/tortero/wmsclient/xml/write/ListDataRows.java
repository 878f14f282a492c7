/*
 * Writes name-value pairs as a DataRows element holding one DataRow per pair, each with name and
 * value child elements. For example, addRow("Qty", "5") adds a DataRow with name Qty and value 5.
 */
package cz.tortero.wmsclient.xml.write;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

class ListDataRows {

    @Element(name = "DataRows")
    Rows rows;

    public ListDataRows(Rows rows) {
        this.rows = rows;
    }

    public static class Rows {
        @ElementList(entry = "DataRow", inline = true)
        List<Row> rows = new ArrayList<Row>();

        public void addRow(Row r) {
            rows.add(r);
        }
        /**
         * Same as adding a new Row built from the two strings, keeping insertion order.
         */
        public void addRow(String name, String value) {
            rows.add(new Row(name, value));
        }
    }

    public static class Row {
        @Element
        String name;
        @Element
        String value;

        public Row(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
