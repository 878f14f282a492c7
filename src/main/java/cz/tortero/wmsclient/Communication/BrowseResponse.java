/*
 * Parses a server reply to a browse request. Replies without a BROWSERESULT tag go to the
 * superclass handler unchanged. Otherwise a pull parser walks the events: the BROWSERESULT tag
 * gives success state, start, stop and database number, and the browse tag gives the total row
 * count. That count stays -1 when no browse tag appears. XML or I/O errors are printed and keep
 * whatever was parsed up to that point.
 */
package cz.tortero.wmsclient.Communication;

import com.elvishew.xlog.XLog;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BrowseResponse extends HeliosMessageResponse {

	private int totalRowCount = -1;
	public int getTotalRowCount() { return  totalRowCount; }

	public BrowseResponse(HeliosMessageRequest request) {
		super(request);
	}

	@Override
	public void ProcessResponse(String heliosResponse) {
			try {

				if ( !heliosResponse.contains("<BROWSERESULT") ) {
					super.ProcessResponse(heliosResponse);
					return;
				}

				setParserFromXML(heliosResponse);

				int eventType = getParser().getEventType();


				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.TEXT:
							XLog.tag("TEXT").v("TEXT");
							break;
						case XmlPullParser.START_TAG:
							String name = parser.getName();
							if(name.equalsIgnoreCase("BROWSERESULT")) {
								this.Success = parser.getAttributeValue(null, "STATE").equalsIgnoreCase("SUCCESS");
								this.start = getAttributeFromParser("START");
								this.stop = getAttributeFromParser("STOP");
								this.databaseNumber = getAttributeFromParser("DATABASENUMBER");
							} else if(name.equalsIgnoreCase("browse")) {
								// Tag names match case-insensitively here, while attribute names
								// are passed exactly as written.
								totalRowCount = Integer.valueOf(getAttributeFromParser("totalRowCount"));
							}
							break;
						case XmlPullParser.END_TAG:
							XLog.tag("END_TAG").v("END_TAG");
							break;
					}
					eventType = parser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
}
