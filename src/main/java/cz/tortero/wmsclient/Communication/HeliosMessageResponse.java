package cz.tortero.wmsclient.Communication;

import com.elvishew.xlog.XLog;

import cz.tortero.wmsclient.SingletonCurrentUser;
import cz.tortero.wmsclient.authorisation.AuthorisationModel;
import cz.tortero.wmsclient.shareable.DialogHelper;
import cz.tortero.wmsclient.shareable.Singleton;

import java.io.StringReader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * response base object  -  inheritances process specific types of responses, request codes in switch statement select the processing, implementations store them as value
 */
public class HeliosMessageResponse {


    final String newLine = System.getProperty("line.separator");
    HeliosMessageRequest request; //request with the same request code, possibility to read values from user defined properties of request while processing response

    private boolean isException; // exception occurred
    private boolean isSocketTimeoutException; //socketTimeout occurred
    private boolean isConnectException; //ConnectException occurred



    protected DialogHelper.DialogType messageType;
    protected String messageToDisplay;
    protected String messageToDisplayDetail;

    private String rawOutputMessage;

    protected boolean isHeliosSessionTimeout;
    protected String start;
    protected String stop;

    protected XmlPullParser parser;

    private Object value; //result from server
    protected boolean Success;
    protected String databaseNumber;

	public DialogHelper.DialogType getMessageType() {
		return messageType;
	}

	public String getMessageToDisplay() {
		return messageToDisplay;
	}

	public String getMessageToDisplayDetail() {
		return messageToDisplayDetail;
	}

	public String getRequestCode(){return request.getRequestCode();}

    @Deprecated
	@Override
	public String toString() {
		return rawOutputMessage;
	}
	
	public boolean isHeliosSessionTimeout() {
		return isHeliosSessionTimeout;
	}

    public boolean isSocketTimeoutException() {
        return isSocketTimeoutException;
    }

    public boolean isConnectException() {
        return isConnectException;
    }

    public Object getValue() {
        return value;
    }

    public boolean isSuccess() {
        // Success is set to true at the very start of ProcessResponse, so on its own it does not
        // show a good result and must be combined with the exception and session flags.
        return Success && !isException && !isHeliosSessionTimeout;
    }

    public HeliosMessageResponse(HeliosMessageRequest request)
    {
        this.request = request;
    }

    /**
     * log exception to this response object, might be called at any time during processing
     * @param e exception thrown
     */
    public void LogException(Exception e)
    {
        // Does not reset Success; isSuccess turns false through isException even when this runs
        // partway through ProcessResponse.
        XLog.tag("HeliosMessageResponse").e(e.getClass().getSimpleName(), e);
        isException = true;
        isSocketTimeoutException = e instanceof SocketTimeoutException;
        isConnectException = e instanceof ConnectException;

        messageType = DialogHelper.DialogType.Error;
        messageToDisplay = e.getMessage();
        // Falls back to the exception class name so the dialog text is never null or empty.
        if (messageToDisplay == null || messageToDisplay.isEmpty())
            messageToDisplay = e.getClass().getSimpleName();

        StringBuilder stack = new StringBuilder();
        // Detail text is the request code followed by one stack frame per line.
        stack.append("Request: " + getRequestCode());
        stack.append(newLine);

        for (int i = 0; i < e.getStackTrace().length; i++) {
            stack.append("\n" + e.getStackTrace()[i]);
        }
        messageToDisplayDetail = stack.toString();
    }

    public void ProcessResponse(String response)
    {
        Success = true;
        try {
            rawOutputMessage = response;

            // Substring match, so a payload containing either word anywhere is handled as an
            // error.
            if (response.contains("Unauthorized") || response.contains("ERROR"))
            {
                if (response.contains("Session is not defined"))
                {
                    // Both token holders are cleared together; the session-loss branch must leave
                    // no stale token in either.
                    SingletonCurrentUser.setToken(null); //current data variables have to be null, otherwise automatical login to server occurs (because of null check), which returns different token
                    Singleton.SingletonTransport.setToken(null);

                    // A lost session during LOGOUT counts as success with value "1"; for any other
                    // request code it is flagged as a session timeout.
                    Success = getRequestCode().equals("LOGOUT");
                    isHeliosSessionTimeout = !Success;

                    if (Success)
                        value = "1";
                }
                else
                {
                    Success = false;
                    // Every occurrence of "ERROR:" is removed; "Unauthorized" messages are shown
                    // as received.
                    messageToDisplay = response.replace("ERROR:","");
                    messageType = DialogHelper.DialogType.Error;
                }
            }
            else {
            switch (request.getRequestCode()) {
                case "GETLANGUAGES":
                    AuthorisationModel.XMLPullParser objMyXmlPullParser = new AuthorisationModel.XMLPullParser();
                    value = objMyXmlPullParser.readLanguages(response);
                    break;
                case "GETPROFILES":
                    // "A,B" gives ["A", "B"]; an empty response gives a list holding one empty
                    // string. Arrays.asList returns a fixed-size list.
                    value = Arrays.asList(response.split(","));
                    break;
                default:
                    value = response;
            }
        }
        }
        catch (Exception e) {
            LogException(e);
        }
		finally
        {
            // Runs once per ProcessResponse call, even after an exception, and sees the final
            // state of this response.
            request.processMessageDone(this);
        }
    }

    /**
     * establish parser for responses in XML format
     * @param xmlResponse string which contains XML
     * @throws XmlPullParserException
     */
	protected void setParserFromXML(String xmlResponse) throws XmlPullParserException {
		XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
		// Each call replaces the parser, discarding any position reached in earlier XML.
		parser = xmlFactoryObject.newPullParser();
		parser.setInput(new StringReader(xmlResponse));
	}

    protected XmlPullParser getParser() {
        return parser;
    }

    /**
     * returns value of the specified attribute in current scope of parser, NOT on complete Parser scope
     * @param attributeToGet attribute name to be returned
     * @return attribute value
     */
	protected String getAttributeFromParser(String attributeToGet)
	{
		return getAttributeFromParser(attributeToGet, parser);
	}
	
	protected static String getAttributeFromParser(String attributeToGet, XmlPullParser parser)
	{
		// Returns an empty string, never null, when there is no parser or the attribute is absent.
		String result = "";
		if (parser==null)
			return result;
		
		if (parser.getAttributeValue(null, attributeToGet) != null)
			result = parser.getAttributeValue(null, attributeToGet);
		
		return result;
	}

}
