/*
 * Runs a subclass's doInBackground on a worker thread, then posts its result to onPostExecute on
 * the main looper; onPreExecute is also posted there. Subclasses override doInBackground and
 * optionally both hooks, then call execute.
 */
package cz.tortero.wmsclient.shareable;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncExecutor<Params, Result> {

    /**
     * Static, so every instance of every subclass shares one worker thread and background work
     * runs one task at a time, in submission order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Handler handler = new Handler(Looper.getMainLooper());

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public void execute(Params... params) {
        handler.post(() -> onPreExecute());

        executor.execute(() -> {
            Result result = doInBackground(params);
            handler.post(() -> onPostExecute(result));
        });
    }
}
