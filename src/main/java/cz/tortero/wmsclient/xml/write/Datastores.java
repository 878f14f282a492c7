/*
 * Wraps a list of Datastore tables, written inline as Datastore elements, and builds them either
 * from one row or from BodyMessage's XmlDatastore entries.
 */
package cz.tortero.wmsclient.xml.write;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
class Datastores {
    @ElementList(entry = "Datastore", inline = true)
    List<Datastore> Datastore;

    public Datastores(Columns columns, DataRows dataRows){
        Datastore = new ArrayList<cz.tortero.wmsclient.xml.write.Datastore>();
        Datastore.add(new cz.tortero.wmsclient.xml.write.Datastore(columns, dataRows));
    }

    public Datastores(List<BodyMessage.XmlDatastore> dataStoreList){
        Datastore = new ArrayList<cz.tortero.wmsclient.xml.write.Datastore>();

        // One Datastore per entry, in list order, sharing each entry's columns and row list rather
        // than copying them.
        for(BodyMessage.XmlDatastore xmlDatastore : dataStoreList){
            Datastore.add(new cz.tortero.wmsclient.xml.write.Datastore(xmlDatastore.getColumns(), xmlDatastore.getDataRows(), xmlDatastore.getName()));
        }

    }
}
