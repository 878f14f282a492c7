/*
 * Single-method callback that is handed a processed HeliosMessageResponse.
 */
package cz.tortero.wmsclient.shareable;

public interface IHeliosResponseHandler {
    void handleHeliosResponseSuccess(HeliosMessageResponse response);
}
