package cz.tortero.wmsclient.Communication;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Generická třída pro běh úlohy na pozadí s obsluhou výsledku v hlavním vlákně
 * @param <Params> Typ parametrů předaných do metody <code>doInBackground</code>
 * @param <Result> Návratový typ metody <code>doInBackground</code>
 */
public abstract class AsyncExecutor<Params, Result> {

    /**
     * Worker threads shared by all instances: made when none is free and ended after a minute
     * idle, so no thread stays behind for each request.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private Handler handler = new Handler(Looper.getMainLooper());

    protected void onPreExecute() {}

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result s) {}

    public void execute(Params... params) {
        // onPreExecute is posted rather than called, so doInBackground may start before it runs.
        handler.post(() -> onPreExecute());
        executor.execute(() -> {
            Result s = doInBackground(params);
            // onPostExecute runs only after doInBackground returns normally. If doInBackground
            // throws, onPostExecute is never posted.
            handler.post(() -> onPostExecute(s));
        });
    }
}
