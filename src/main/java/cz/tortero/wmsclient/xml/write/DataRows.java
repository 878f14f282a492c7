/*
 * Holds one row as a name-to-value map, written under a DataRow element by a custom converter that
 * AnnotationStrategy applies because of @Convert. As a HashMap, it writes child elements in no
 * fixed order, and a repeated name keeps only its last value.
 */
package cz.tortero.wmsclient.xml.write;

import android.util.Log;

import java.util.HashMap;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

@Root(strict = false)
class DataRows {
    @Element(name = "DataRow")
    @Convert(ExampleConverter.class)
    private HashMap<String, Object> map;

    public DataRows() {
        map = new HashMap<>();
    }

    /**
     * The given map is stored as it is, so later addItem calls also change the caller's map.
     */
    public DataRows(HashMap<String, Object> map) {
        this.map = map;
    }

    public void addItem(String nameItem, Object valueItem) {
        map.put(nameItem, valueItem);
    }

    public HashMap<String, Object> getMap (){
        return map;
    }

    public static class ExampleConverter implements Converter<HashMap<String, Object>> {

        /**
         * Reading a DataRow back always gives an empty map, whatever the element holds.
         */
        public HashMap<String, Object> read(InputNode node) {
            return new HashMap<>();
        }

        // each map entry is written as a child element named by its key
        public void write(OutputNode node, HashMap<String, Object> value) {
            value.forEach((k,v) -> {try {
                // getChild runs before toString, so a null value leaves an empty child element and
                // the NullPointerException goes to the catch below.
                node.getChild(k).setValue(v.toString());
            }
            catch (Exception ex) {
                Log.d("DataRowsWrite", ex.getMessage());
            }});

        }
    }
}
