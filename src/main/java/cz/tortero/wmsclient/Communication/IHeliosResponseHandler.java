package cz.tortero.wmsclient.Communication;

/**
 * callback for invoking methods on specific instance, which can handle HeliosMessageResponse messages
 */
public interface IHeliosResponseHandler {

	/**
	 * Implementations receive the processed response; check isSuccess before reading getValue.
	 */
	void handleHeliosResponseSuccess(HeliosMessageResponse response);

}
