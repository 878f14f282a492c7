/*
 * An AsyncTask that makes one SOAP 1.1 call described by a SoapData and hands the reply text back
 * on the UI thread. The constructors store a code and an optional value, and each one records
 * itself in the static lastMessage. doInBackground builds the request, picks its properties by
 * method name, calls the service and returns the reply text or the exception message.
 * onPostExecute keeps that string and posts a Message, whose obj is what synthesize() returns, to
 * handlerMessage when one is set.
 */
package cz.tortero.wmsclient.shareable;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elvishew.xlog.XLog;

import cz.tortero.wmsclient.Communication.SoapData;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.Transport;

public final class ShorterHeliosMessage extends AsyncTask<String, Void, String> {

	    private String request = "";
	    private String response = "";
        private String code;
        private String value;
        protected SoapData soapData;
	    private Handler handlerMessage;
	    /**
	     * Static and overwritten by every constructor, so it always refers to the most recently
	     * created instance.
	     */
	    private static ShorterHeliosMessage lastMessage;
	    
	    public ShorterHeliosMessage(SoapData soapData, String myCode) {
	        super();
        	this.soapData = soapData;
        	this.code = myCode;
        	lastMessage = this;
	    }
	    
        /**
         * Unlike the two-argument constructor, this one sets value; with the other, value stays
         * null and goes out as a null myValue or sessionToken.
         */
        public ShorterHeliosMessage(SoapData soapData, String myCode, String myValue) {
        	super();
            this.soapData = soapData;
            this.code = myCode;
            this.value =myValue;
            lastMessage = this;
        }
	    
        public String getCode(){
        	return code;
        }
        
        public String getValue(){
        	return value;
        }
		
		@Override
		protected void onPostExecute(String s) {
			// Holds whatever doInBackground returned: the reply text, the URL-derived fallback or
			// an exception message.
			this.request = s;
			// Message.obtain reuses a message from the global pool instead of allocating one.
			Message m = Message.obtain();
			m.obj = synthesize();	    		
			// Without a handler the result is dropped silently.
			if(m != null && this.handlerMessage != null)
				this.handlerMessage.sendMessage(m);
		}	    
	     
	    /*
	     * 
	     * Builds the object passed to the handler; this class returns null.
	     */
	    @SuppressWarnings("unused")
		protected Object synthesize() {
			return null;
		}

	 
	    /*
	     * Builds the request object carrying the code and value properties.
	     */
	    protected SoapObject messageProperties() {    	
	    	
	  	  SoapObject request = new SoapObject(soapData.getNAMESPACE(), soapData.getMETHOD_NAME());
	  	  	  
	  	  request.addProperty("myCode", getCode());
	  	  request.addProperty("myValue", getValue());    	  	   
		  return request;    	
	    }   
	    
		@Override
		protected String doInBackground(String... params) {		
			SoapObject request = new SoapObject(soapData.getNAMESPACE(), soapData.getMETHOD_NAME());
		     
		    // A .NET-style envelope with implicit types and no adornments, so no xsi type
		    // attributes or prefixes are written.
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.implicitTypes = true;
	        envelope.dotNet = true;
	        envelope.setAddAdornments(false);
	        envelope.setOutputSoapObject(request);
	 
	        Transport androidHttpTransport;
	        
	        String s = request.getName();
	        // KeepAlive and LogOff send the value as sessionToken. Every other method sends myCode
	        // and myValue. Both branches use an HttpTransportSE on the same URL with its default
	        // timeout.
	        switch (s){
	        	case "KeepAlive":
	        	case "LogOff":
			 	  	request.addProperty("sessionToken", value);
			  	    androidHttpTransport = new HttpTransportSE(soapData.getURL());
			  	    break;
			  	   
	        	default:
 	              request.addProperty("myCode", code);
			  	  request.addProperty("myValue", value);
    			  androidHttpTransport = new HttpTransportSE(soapData.getURL());
    			  break;
	        }	    		    	 
	        
	        List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();		 
	 	    headerList.add(new HeaderProperty("Content-Type", "text/xml; charset=utf-8"));
		    
		    try {
		    	// The SOAPAction is the namespace and method name joined with nothing between
		    	// them.
		    	androidHttpTransport.call(soapData.getNAMESPACE() + soapData.getMETHOD_NAME(), envelope, headerList);
		    	Object response = envelope.getResponse();
		    	if (response.toString().contains("anyType"))
		    		response = soapData.getURL().replace("/data.asmx", "");
		    	Log.d("ShorterHeliosMessageRes", response.toString());
  			  	return response.toString();
		    }	    		    	
	        catch (Exception e) {
	        	XLog.tag("ShorterHeliosMessage").e(e.getMessage());
	        	return e.getMessage();
			}   
			       
		}
}
