/*
 * An empty class marked with the Simple XML Root annotation.
 */
package cz.tortero.wmsclient.xml.write;

import org.simpleframework.xml.Root;

@Root
class DataRow {

    public DataRow(){

    }
}
