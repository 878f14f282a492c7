/*
 * Keeps a static map of log-file entries keyed by an integer id. It also defines the entry type,
 * which wraps a file and orders entries by the file's last-modified time.
 */
package cz.tortero.wmsclient.settings.LogFiles;

import cz.tortero.wmsclient.settings.share.IRecyclerItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LogFileContent {


    /**
     * LogItemListActivity clears and refills this shared map on every load, with ids counting up
     * from 1.
     */
    public static final Map<Integer, LogFileItem> ITEM_MAP = new HashMap<Integer, LogFileItem>();

    public static class LogFileItem implements Comparable<LogFileItem>, IRecyclerItem {
        public final int id;
        public final File filePath;

        public LogFileItem(int id, File filePath) {
            this.id = id;
            this.filePath = filePath;
        }

        public String logFileName() {
            return this.filePath.getName();
        }

        @Override
        public int compareTo(LogFileItem logFileLastAccessDate) {

            // Compares by File.lastModified, so the oldest file sorts first and files with equal
            // times compare as 0. Reversing this order gives newest first.
            if (this.filePath.lastModified() == logFileLastAccessDate.filePath.lastModified()) {
                return 0;
            } else if (this.filePath.lastModified() > logFileLastAccessDate.filePath.lastModified()) {
                return 1;
            } else {
                return -1;
            }
        }

        @Override
        public int getID() {
            return this.id;
        }

        @Override
        public String getName() {
            // Every ".log" in the name is removed, not only a trailing one, so "app.log" becomes
            // "app".
            return this.logFileName().replace(".log", "");
        }

    }
}
