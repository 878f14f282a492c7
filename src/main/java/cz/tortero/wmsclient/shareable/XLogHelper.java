package cz.tortero.wmsclient.shareable;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.io.File;

/**
 * Sets up the app's logging: logcat plus one "*.log" file a day in WMSLogs, with the level and
 * retention chosen on the log settings screen.
 */
public class XLogHelper {

    public static final String LOG_FOLDER = "WMSLogs";

    /**
     * listLogs is a list_logs value: "0" none, "1" all, "2" debug, "3" info, "4" warnings and
     * "5" errors only. Files last written more than deleteAfterDays days ago are deleted.
     */
    public static void initXLog(File dir, String listLogs, String deleteAfterDays) {
        int level;
        switch (listLogs) {
            case "0": level = LogLevel.NONE; break;
            case "2": level = LogLevel.DEBUG; break;
            case "3": level = LogLevel.INFO; break;
            case "4": level = LogLevel.WARN; break;
            case "5": level = LogLevel.ERROR; break;
            default: level = LogLevel.ALL;
        }
        long maxAge = Long.parseLong(deleteAfterDays) * 24L * 60 * 60 * 1000;
        FilePrinter filePrinter = new FilePrinter.Builder(new File(dir, LOG_FOLDER).getPath())
                .fileNameGenerator(new DateFileNameGenerator() {
                    @Override
                    public String generateFileName(int logLevel, long timestamp) {
                        return super.generateFileName(logLevel, timestamp) + ".log";
                    }
                })
                .cleanStrategy(new FileLastModifiedCleanStrategy(maxAge))
                .build();
        XLog.init(new LogConfiguration.Builder().logLevel(level).tag("WMS").build(), new AndroidPrinter(), filePrinter);
    }

    /**
     * Logs a message that a dialog shows, at the level of its type, with its detail.
     */
    public static void logDialogMessage(String message, String detail, DialogHelper.DialogType type) {
        String text = message + (detail == null ? "" : System.lineSeparator() + detail);
        switch (type) {
            case Error: XLog.tag("MessageDialog").e(text); break;
            case Warning: XLog.tag("MessageDialog").w(text); break;
            default: XLog.tag("MessageDialog").i(text);
        }
    }
}
