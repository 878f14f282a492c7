package cz.tortero.wmsclient.Communication;

import com.elvishew.xlog.XLog;

import cz.tortero.wmsclient.xml.XmlMultiple;

import java.util.List;
import java.util.Map;

import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * response for this request always contains string, which will contain XML and will have to be processed to some form using a parser - base RunFunctionResponse of the response does it
 */
public class RunfunctionRequest extends ProcessXMLRequest {

    /**
     * Counts how many times the XML has been built; starts at 0.
     */
    private Integer attempt; //if needed, the same request can be made multiple times
	private List<XmlMultiple.DataStore> dataStores; //data to be sent to the server
	

	public RunfunctionRequest(List<XmlMultiple.DataStore> datastores)
	{
		super("FORM", new SoapData());

		dataStores = datastores;
		attempt = 0;
	}

    public Integer getAttempt() {
        return attempt;
    }

    /**
     * returns string with XML constructed according to schema the request should be understood by server
     * @return xml string
     */
	@Override
	protected String getXMLStringToProcess()
	{
        Element run = new Element("RUN");
		run.setAttribute("FUNCTIONID", "23161"); //core function, constant

        Element userdata = new Element("USERDATA");
		Element Datastores = new Element("Datastores");

		// For the InputParams datastore, an int column "attempts" is added and the first row gets
		// the current count, so the first build sends 0 and the next 1. That datastore needs at
		// least one row, or get(0) throws.
		for (XmlMultiple.DataStore ds : dataStores) {
            if (ds.getName().equals("InputParams"))
            {
                ds.getColumns().put("attempts", "int");
                ds.getDataRows().get(0).put("attempts", attempt.toString());
                attempt++;
            }

			Element Datastore = new Element("Datastore");
			Datastore.setAttribute("TableName", ds.getName());

			Element Definition = new Element("Definition");
			Element Columns = new Element("Columns");

			// Column order in the XML follows the iteration order of the columns map.
			for (Map.Entry e : ds.getColumns().entrySet()) {
				Element Column = new Element("Column");
				Column.setAttribute("Name", e.getKey().toString());
				Column.setAttribute("DataType", e.getValue().toString());
				Columns.addContent(Column);
			}

			Definition.addContent(Columns);
			Datastore.addContent(Definition);

			Element DataRows = new Element("DataRows");
			for (Map<String, String> row : ds.getDataRows()) {
				Element DataRow = new Element("DataRow");

				for (Map.Entry e : row.entrySet()) {
					// Row keys become element names and must be valid XML names, or JDOM throws
					// when the element is created.
					Element value = new Element(e.getKey().toString());
					// Null values become empty elements, so every key in the row still appears.
					if (e.getValue() != null)
						value.setText(e.getValue().toString());
					else
						value.setText("");
					DataRow.addContent(value);
				}
				DataRows.addContent(DataRow);
			}

			Datastore.addContent(DataRows);
			Datastores.addContent(Datastore);
		}

		userdata.addContent(Datastores);
		run.addContent(userdata);

        // Pretty format adds indentation and line breaks to the XML sent.
        XMLOutputter outter = new XMLOutputter(Format.getPrettyFormat());
        String xml = outter.outputString(run);

		XLog.tag("RunRequest").xml(xml);
		return xml;
	}
}
