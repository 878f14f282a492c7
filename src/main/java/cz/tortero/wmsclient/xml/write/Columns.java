/*
 * Collects Column entries in insertion order, keeping duplicates, and inline writing puts each
 * Column element directly inside Columns with no wrapper.
 */
package cz.tortero.wmsclient.xml.write;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
class Columns {

    public Columns(){

    }

    @ElementList(entry="Column",inline = true)
    private List<Column> Column = new ArrayList<Column>();

    public void addColumn(String name, String dataType){
        Column.add(new Column(name, dataType));
    }
}
