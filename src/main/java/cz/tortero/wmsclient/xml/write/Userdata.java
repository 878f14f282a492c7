/*
 * Forms the USERDATA root with one Datastores child, built either as a single InputParams table
 * from one row or as one table per XmlDatastore entry.
 */
package cz.tortero.wmsclient.xml.write;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="USERDATA")
class Userdata {
    @Element
    Datastores Datastores;

    public Userdata(Columns columns, DataRows dataRows){
        Datastores = new Datastores(columns, dataRows);
    }

    public Userdata(List<BodyMessage.XmlDatastore> dataStoreList){
        Datastores = new Datastores(dataStoreList);
    }
}
