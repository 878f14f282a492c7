/*
 * DataStore keeps a named table: a map from column name to datatype and a list of rows, each a
 * string-to-string map.
 */
package cz.tortero.wmsclient.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmlMultiple {
    public static class DataStore{

        public String name;
        Map<String,String> columns = new HashMap<>();
        List<Map<String, String>> DataRows = new ArrayList<>();


        public DataStore() {
        }

        /**
         * The parameters come datatype first but the map is keyed by name, so adding the same name
         * again replaces its datatype.
         */
        public void addColumns(String datatype, String name) {
            this.columns.put(name,datatype);
        }

        public void addDataRows(Map<String, String> datarow) {
            DataRows.add(datarow);
        }

        public String getName() {
            return name;
        }

        public Map<String, String> getColumns() {
            return columns;
        }

        public List<Map<String, String>> getDataRows() {
            return DataRows;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
