/*
 * Holds an audit log read from XML: an id, a state and a list of entries.
 */
package cz.tortero.wmsclient.xml.read;

import java.util.ArrayList;
import java.util.List;

public class XmlAuditlog {

        String id;

        List<XmlEntry> entries;

        /**
         * The list is created on first use, so getEntries returns null until addEntry or
         * setEntries is called.
         */
        public void addEntry(XmlEntry Entry) {
            if (entries == null) {
                entries = new ArrayList<>();
            }
            entries.add(Entry);
        }

        String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<XmlEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<XmlEntry> entries) {
        this.entries = entries;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
