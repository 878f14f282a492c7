/*
 * Exercises the app's log files in the WMSLogs folder of the external files directory. A shown
 * message is written there. LogItemListActivity lists, opens, deletes and shares the files.
 * SettingsLogsActivity sets the level and the credential switch, and old files go. DialogHelper's
 * message dialog offers detail, mail and Ok. Each test starts MainActivity, reaches the other
 * screens through its options menu and builds the started activity from the captured intent. The
 * tests wait on a file's content instead of reading it at once.
 */
package cz.tortero.wmsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;

import cz.tortero.wmsclient.settings.LogFiles.LogItemDetailActivity;
import cz.tortero.wmsclient.settings.LogFiles.LogItemListActivity;
import cz.tortero.wmsclient.settings.SettingsLogsActivity;
import cz.tortero.wmsclient.shareable.DialogHelper;
import cz.tortero.wmsclient.shareable.XLogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    /**
     * Returns the file's UTF-8 text, or an empty string when it is missing or cannot be read, so a
     * check built on it is false instead of throwing.
     */
    private static String text(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * listFiles returns null while the folder does not exist, and that becomes an empty array.
     */
    private static File[] logs(MainActivity activity) {
        File[] files = new File(activity.getExternalFilesDir(null), "WMSLogs").listFiles();
        return files == null ? new File[0] : files;
    }

    /** The text of the folder's one log file, from a single listing; "" while it holds none or several. */
    private static String onlyLog(MainActivity activity) {
        // One listing serves both the count and the read, so a file appearing between two listings
        // cannot make them disagree.
        File[] files = logs(activity);
        return files.length == 1 ? text(files[0]) : "";
    }

    /**
     * Selects the menu item as if it were tapped and checks that the started intent targets the
     * expected activity. It then builds that activity from the intent, so any extras it carries
     * reach it.
     */
    private static <T extends android.app.Activity> T open(MainActivity main, int menuItem, Class<T> type) {
        main.onOptionsItemSelected(new RoboMenuItem(menuItem));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A shown message is logged to WMSLogs; the log list shows the file, opens it and deletes it. */
    @Test
    public void messageIsLoggedListedOpenedAndDeleted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Showing a Warning message writes its text to a log file in the folder.
        main.ShowMessageDialog("Pallet 42 is blocked", "in zone B", DialogHelper.DialogType.Warning);
        StandIn.waitFor("the log line", () -> onlyLog(main).contains("Pallet 42 is blocked"));
        assertTrue(logs(main)[0].getName().endsWith(".log"));

        LogItemListActivity list = open(main, R.id.action_logs, LogItemListActivity.class);
        RecyclerView items = list.findViewById(R.id.item_list);
        assertEquals(1, items.getAdapter().getItemCount());
        TextView name = items.getChildAt(0).findViewById(R.id.id_text);
        // The row shows the file name without its .log ending.
        assertEquals(logs(main)[0].getName().replace(".log", ""), name.getText().toString());

        // Tapping the row starts the detail activity, built here from the captured intent; one of
        // its TextViews holds the logged message.
        items.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        LogItemDetailActivity shown = Robolectric.buildActivity(LogItemDetailActivity.class, detail).setup().get();
        assertTrue(FormsTest.views(shown.getWindow().getDecorView(), TextView.class).stream()
                .anyMatch(v -> v.getText().toString().contains("Pallet 42 is blocked")));

        ((CheckBox) items.getChildAt(0).findViewById(R.id.logFileCheckbox)).setChecked(true);
        // The checked file is deleted only after the confirmation's positive button; idling lets
        // the list update run.
        list.findViewById(R.id.fabDelete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, items.getAdapter().getItemCount());
        assertEquals(0, logs(main).length);
    }

    /** The level chosen in the log settings applies when they are left; old files are deleted; the credentials switch. */
    @Test
    public void settingsSetLevelAndOldFilesGo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File folder = new File(main.getExternalFilesDir(null), "WMSLogs");
        folder.mkdirs();
        File old = new File(folder, "2020-01-01.log");
        Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        // 40L keeps the product in long: 40 days is 3,456,000,000 ms, beyond int's maximum of
        // 2,147,483,647.
        old.setLastModified(System.currentTimeMillis() - 40L * 24 * 60 * 60 * 1000);

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_log_settings));
        ActivityController<SettingsLogsActivity> settings = Robolectric.buildActivity(SettingsLogsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().getFragments().get(0);
        ((ListPreference) fragment.findPreference("list_logs")).setValue("4");
        // credential logging: on after the confirmation, off again with the switch
        androidx.preference.Preference credentials = fragment.findPreference("log_credentials");
        // The first click opens a confirmation, and the switch turns on only after its positive
        // button. The second click turns it off without any dialog being answered.
        credentials.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(SettingsLogsActivity.enableCredentials);
        credentials.performClick();
        assertFalse(SettingsLogsActivity.enableCredentials);
        // Destroying the settings activity is what applies the chosen level; the debug and warning
        // lines below are written afterwards.
        settings.pause().stop().destroy();

        XLog.d("a debug line");
        XLog.w("a warning line");
        StandIn.waitFor("the warning", () -> onlyLog(main).contains("a warning line"));
        // The debug line is left out at the chosen level, and the backdated file has been removed.
        assertFalse(text(logs(main)[0]).contains("a debug line"));
        assertFalse(old.exists());
    }

    /** Share sends every selected file through the FileProvider. */
    @Test
    public void shareSendsSelectedFiles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File folder = new File(main.getExternalFilesDir(null), "WMSLogs");
        folder.mkdirs();
        // Two log files are written directly, without going through the logger.
        Files.write(new File(folder, "2026-12-01.log").toPath(), "a".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "2026-12-02.log").toPath(), "b".getBytes(StandardCharsets.UTF_8));
        LogItemListActivity list = open(main, R.id.action_logs, LogItemListActivity.class);

        // Check all selects both files before the mail button builds the share.
        list.findViewById(R.id.fabCheckAll).performClick();
        list.findViewById(R.id.fabEmail).performClick();
        // The started intent is a chooser. The send intent is its EXTRA_INTENT, holding one stream
        // URI per selected file, with the authority of the app's FileProvider.
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        assertEquals("cz.tortero.fileprovider", files.get(0).getAuthority());
    }

    /** Message dialogs: title and colour by type, the detail toggle, e-mail to support, Ok dismisses. */
    @Test
    public void messageDialogShowsTypeDetailMailAndDismisses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An Error dialog gets the title Error, and the title's parent layout gets the error
        // colour.
        AlertDialog dialog = DialogHelper.ShowMessageDialog(main, "Printer offline", "queue 3", DialogHelper.DialogType.Error);
        assertEquals("Error", ((TextView) dialog.findViewById(R.id.HeliosDialogTitle)).getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.dialog_message_error),
                ((ColorDrawable) ((LinearLayout) dialog.findViewById(R.id.HeliosDialogTitle).getParent()).getBackground()).getColor());

        LinearLayout buttons = dialog.findViewById(R.id.HeliosDialogButtons);
        // By index, the three buttons are mail, detail toggle and Ok.
        assertEquals(3, buttons.getChildCount());
        // After the detail toggle, the message text starts with the message and ends with the
        // detail.
        buttons.getChildAt(1).performClick();
        TextView message = dialog.findViewById(R.id.HeliosDialogMessage);
        assertTrue(message.getText().toString().startsWith("Printer offline"));
        assertTrue(message.getText().toString().endsWith("queue 3"));

        // Mail starts a chooser whose inner intent is addressed to support and carries the detail
        // in its text.
        buttons.getChildAt(0).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("wms.support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("queue 3"));

        ((ImageButton) buttons.getChildAt(2)).performClick();
        // Ok dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
