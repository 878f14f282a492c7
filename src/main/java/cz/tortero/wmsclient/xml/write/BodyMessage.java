/*
 * Builds the XML body of a request from XmlItem values with Simple XML's Persister and
 * AnnotationStrategy, so the @Convert converters on row maps are applied. For one table, addItem
 * collects items and sendMessage turns them into column definitions plus one row, wraps them in a
 * Run and serializes it. For several tables, each addDataStore call turns a list of item rows into
 * one XmlDatastore, and sendMessageMultipleDatastores serializes all of them at once. Both send
 * methods write into the one StringWriter made in initData and return its whole text.
 */
package cz.tortero.wmsclient.xml.write;

import android.util.Log;

import cz.tortero.wmsclient.xml.XmlItem;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class BodyMessage {
    /**
     * Items gathered by addItem for sendMessage; nothing clears this list, so items stay across
     * calls.
     */
    List<XmlItem> xmlItemList = new ArrayList<XmlItem>();
    /**
     * Gets one new list per addDataStore call, and addItemMultipleDatastores appends to the newest
     * one.
     */
    List<List<XmlItem>> fullXmlItemList = new ArrayList<>();

    ArrayList<String> fullXmlItemListNames = new ArrayList<>();

    /**
     * Grows by one entry per addDataStore call and is serialized as a whole by
     * sendMessageMultipleDatastores.
     */
    List<XmlDatastore> datastores = new ArrayList<XmlDatastore>();

    List<DataRows> listDataRows = new ArrayList<>();


    Run run;
    Columns columns;
    DataRows dataRows;
    Serializer ser;
    Writer writer;

    public BodyMessage() {
        initData();
    }

    /**
     * The constructor calls this to create the serializer, the output writer and the columns and
     * row that sendMessage fills; calling it again starts a new, empty output.
     */
    public void initData(){
        ser = new Persister(new AnnotationStrategy());;
        writer = new StringWriter();

        columns = new Columns();
        dataRows = new DataRows();
    }

    public String sendMessage() {
        try {
            // An item named Qty of type int with value 5 adds a Column Qty/int and the row entry
            // Qty=5, while any other type stores getValueString as it is. Columns keep a repeated
            // name twice, but the row map keeps only its last value.
            for (XmlItem xmlItem : xmlItemList) {
                columns.addColumn(xmlItem.getName(), xmlItem.getDataType());
                if (xmlItem.getDataType().equals("int")) {
                    String value = Integer.toString(xmlItem.getValueInt());
                    dataRows.addItem(xmlItem.getName(), value);
                } else {
                    dataRows.addItem(xmlItem.getName(), xmlItem.getValueString());
                }
            }
            run = new Run(columns, dataRows);
            ser.write(run, writer);
        } catch (Throwable e) {
            // On any failure the stack trace is printed and the text written so far, possibly
            // empty, is returned.
            e.printStackTrace();
            Log.d(e.getMessage(), "e");
        }
        // The writer is not reset, so a second send call returns the earlier output followed by
        // the new one.
        String wrRes = writer.toString();
        return wrRes;
    }

    public String sendMessageMultipleDatastores() {
        try {
            run = new Run(datastores);
            ser.write(run, writer);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d(e.getMessage(), "e");
        }
        String wrRes = writer.toString();
        return wrRes;
    }

    public void addItem(XmlItem xmlItem) {
        xmlItemList.add(xmlItem);
    }

    public void addDataStore(String name, List<List<XmlItem>> list) {
        // A new list per call keeps each datastore's rows apart, since XmlDatastore stores the
        // list itself.
        listDataRows = new ArrayList<>();
        fullXmlItemList.add(new ArrayList<>());
        // This replaces the row that sendMessage fills, dropping any entries it already held.
        dataRows = new DataRows();


        for (List<XmlItem> xmlItemList2 : list) {
            // empty rows are left out of the datastore and keep the columns of the rows before
            if (xmlItemList2.isEmpty())
                continue;
            DataRows dr = new DataRows();
            // Columns are rebuilt for each row, so the datastore keeps the columns of the last
            // non-empty row. An empty list keeps the columns left by the previous call or by
            // initData.
            columns = new Columns();
            for (XmlItem xmlItem : xmlItemList2) {
                columns.addColumn(xmlItem.getName(), xmlItem.getDataType());
                if (xmlItem.getDataType().equals("int")) {
                    String value = Integer.toString(xmlItem.getValueInt());
                    dr.addItem(xmlItem.getName(), value);
                } else {
                    dr.addItem(xmlItem.getName(), xmlItem.getValueString());
                }
            }

            // empty rows are left out of the datastore
            if(dr.getMap().size() > 0){
                listDataRows.add(dr);
            }
        }

        // The name becomes the TableName of the Datastore that Datastores builds from this entry.
        XmlDatastore xmlDatastore = new XmlDatastore(listDataRows, columns, name);
        datastores.add(xmlDatastore);
    }

    public void addItemMultipleDatastores(XmlItem xmlItem) {
        // Needs a prior addDataStore call; while fullXmlItemList is empty, index -1 throws
        // IndexOutOfBoundsException.
        fullXmlItemList.get(fullXmlItemList.size() - 1).add(xmlItem);
    }

    private boolean fillItem() {
        return true;
    }

    /**
     * Holds one table's rows, columns and name until Datastores turns each entry into a Datastore;
     * the constructor keeps the given list and columns without copying them.
     */
    static class XmlDatastore {
        public List<DataRows> dataRows;
        public Columns columns;
        String name;


        public XmlDatastore(List<DataRows> dr, Columns col, String n) {
            dataRows = dr;
            columns = col;
            name = n;
        }

        public List<DataRows> getDataRows() {
            return dataRows;
        }

        public void setDataRows(List<DataRows> dataRows) {
            this.dataRows = dataRows;
        }

        public Columns getColumns() {
            return columns;
        }

        public void setColumns(Columns columns) {
            this.columns = columns;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
