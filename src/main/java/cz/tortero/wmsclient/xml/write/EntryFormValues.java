/*
 * Holds named form values in a map written under a DataRow element, with each entry as a child
 * element named by its key. Its converter follows the same steps as the one in DataRows, but
 * reading always gives an empty map.
 */
package cz.tortero.wmsclient.xml.write;

import android.util.Log;

import java.util.HashMap;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.convert.Convert;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

class EntryFormValues {
    @Element(name = "DataRow")
    @Convert(ExampleConverter.class)
    private HashMap<String, Object> map;

    public EntryFormValues() {
        map = new HashMap<>();
    }

    /**
     * A repeated name replaces the earlier value, so only the last one is written.
     */
    public void addItem (String name, Object obj){
        map.put(name, obj);
    }

    public static class ExampleConverter implements Converter<HashMap<String, Object>> {

        /**
         * Input content is ignored, so values never round-trip through reading.
         */
        public HashMap<String, Object> read(InputNode node) {
            return new HashMap<>();
        }

        // each map entry is written as a child element named by its key
        public void write(OutputNode node, HashMap<String, Object> value) {
            value.forEach((k,v) -> {try {
                // A null value throws inside setValue's argument after the child is created, and
                // the catch logs it under the DataRowsWrite tag.
                node.getChild(k).setValue(v.toString());
            }
            catch (Exception ex) {
                Log.d("DataRowsWrite", ex.getMessage());
            }});

        }
    }
}
