/*
 * Runs one request on a background worker and reports it through the given handler. It sends the
 * request object before the call and the response object after it, each as a separate Message.
 * Both messages set only obj, so the receiver must tell them apart by the object's type.
 */
package cz.tortero.wmsclient.Communication;

import android.os.Handler;
import android.os.Message;

import cz.tortero.wmsclient.HeliosClientActivity;

public class HeliosMessage extends AsyncExecutor<String, HeliosMessageResponse> {

	private HeliosMessageRequest request;
	private boolean changeToOrFromWeb=false;
	private boolean isWeb= false;
	private HeliosClientActivity heliosClientActivity;
	private Handler handlerMessage;

	public HeliosMessage(HeliosMessageRequest request,  Handler handlerMessage) {
		this.handlerMessage = handlerMessage;
		this.request = request;
	}

	@Override
	protected void onPreExecute() {
		Message msg = Message.obtain();
		msg.obj = request;
		handlerMessage.sendMessage(msg);
	}

	@Override
	protected void onPostExecute(HeliosMessageResponse s) {
		Message msg = Message.obtain();
		msg.obj = s;
		handlerMessage.sendMessage(msg);
	}

 	@Override
	protected HeliosMessageResponse doInBackground(String... params) {
			// The varargs strings from execute go straight to the synchronous server call together
			// with the stored request.
			return  HeliosMessageRequest.RunOnServerSync(request, params);
	}

}
