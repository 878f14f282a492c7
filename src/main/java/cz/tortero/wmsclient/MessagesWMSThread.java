/*
 * Polls the server on its own thread for the user's new entries. run builds one browse request and
 * asks for the total row count. Only rows whose column uzivatel equals the user id and whose
 * column stav equals "N" are counted. Until the thread is interrupted, it sends the request
 * synchronously and posts the given task to the main thread whenever the count is above zero. It
 * then waits the configured interval.
 */
package cz.tortero.wmsclient;

import android.os.Handler;
import android.os.Looper;

import cz.tortero.wmsclient.Communication.BrowseRequest;
import cz.tortero.wmsclient.Communication.BrowseResponse;
import cz.tortero.wmsclient.Communication.HeliosMessageRequest;

public class MessagesWMSThread extends Thread {

    private Runnable task;
    private int userId;
    private int check_interval;
    private int template;

    public MessagesWMSThread(Runnable onNewMessageTask, int userID, int template, int check_interval) {
        this.task = onNewMessageTask;
        this.userId = userID;
        // Interval is given in seconds and kept in milliseconds, for example 30 becomes 30000.
        this.check_interval = check_interval * 1000;
        this.template = template;
    }

    @Override
    public void run() {

        // Built once before the loop, so every poll sends the same XML.
        BrowseRequest browseRequest = new BrowseRequest(22264, BrowseRequest.BrowseLookUp.idDefined,
                new BrowseRequest.BrowseID(BrowseRequest.BrowseType.template, template));

        browseRequest.includeColumnInfo = false;
        browseRequest.includeTotalRowCount = true;
        browseRequest.getRowFilter().getRowFilterItems().add(
                new BrowseRequest.RowFilterItem("uzivatel", new BrowseRequest.CompareFilterCondition(BrowseRequest.CompareOperator.Equal, userId)));
        browseRequest.getRowFilter().getRowFilterItems().add(
                new BrowseRequest.RowFilterItem("stav", new BrowseRequest.CompareFilterCondition(BrowseRequest.CompareOperator.Equal, "N")));

        while (!interrupted()) {

            BrowseResponse response;

            try {
                response = (BrowseResponse) HeliosMessageRequest.RunOnServerSync(browseRequest);
                // A reply without a browse tag keeps the count at -1, so only a positive count
                // runs the task.
                if (response.getTotalRowCount() > 0) {
                    // Posting through the main looper runs the task on the UI thread, not on this
                    // polling thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(task);
                }

                Thread.sleep(check_interval);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
                // sleep clears the interrupt flag; restore it so the loop ends
                Thread.currentThread().interrupt();
            }
        }
    }
}
