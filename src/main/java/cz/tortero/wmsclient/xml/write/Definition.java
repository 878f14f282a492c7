/*
 * Wraps a Columns object so it is written as a Columns element inside Definition.
 */
package cz.tortero.wmsclient.xml.write;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
class Definition {

    public Definition(Columns columns){
        Columns = columns;
    }

    public Definition(){

    }

    @Element
    Columns Columns;

}
