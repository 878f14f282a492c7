/*
 * Lists the readable files in the WMSLogs folder under the app's external files directory, newest
 * first, by filling in RecyclerBaseActivity's hooks for layout, loading, deleting and detail
 * screens. Deleting an item removes its file from disk. The selection count shows or hides an
 * email button. That button turns the selected files into FileProvider content URIs and opens a
 * chooser to send them to a fixed address.
 */
package cz.tortero.wmsclient.settings.LogFiles;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.elvishew.xlog.XLog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.tortero.wmsclient.R;
import cz.tortero.wmsclient.settings.share.IRecyclerItem;
import cz.tortero.wmsclient.settings.share.RecyclerBaseActivity;
import cz.tortero.wmsclient.shareable.DialogHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogItemListActivity extends RecyclerBaseActivity {
    /**
     * This authority is passed to FileProvider.getUriForFile and has to name a provider declared
     * for the app.
     */
    private static final String AUTHORITY = "cz.tortero.fileprovider";

    private FloatingActionButton fabEmail;

    @Override
    protected int getRecycleLayout() {
        return R.layout.log_activity_item_list;
    }

    @Override
    protected List<IRecyclerItem> loadItems() {
        List<IRecyclerItem> logs = loadLogFilesList();
        // reverseOrder over LogFileItem.compareTo puts the most recently modified file first.
        Collections.sort(logs, Collections.reverseOrder());
        return logs;
    }

    @Override
    protected void deleteItem(IRecyclerItem item) {
        try {
            // The cast throws ClassCastException for any other item type, and the catch logs that
            // error and shows it in a dialog.
            LogFileContent.LogFileItem logFile = (LogFileContent.LogFileItem) item;
            logFile.filePath.delete();
        } catch (Exception e) {
            XLog.e(e);
            DialogHelper.ShowMessageDialog(this, e);
        }
    }


    @Override
    protected void OnCheckedCountChanged(int SelectedCount){
        super.OnCheckedCountChanged(SelectedCount);
        // The button is shown for one or more selected items. At zero it is made INVISIBLE, which
        // keeps its space in the layout.
        if (SelectedCount > 0){
            this.fabEmail.setVisibility(View.VISIBLE);
        }
        else {
            this.fabEmail.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreateChild() {
        this.fabEmail = findViewById(R.id.fabEmail);

        // If the layout has no fabEmail view, no click listener is attached.
        if (this.fabEmail != null) {

            // sends the selected log files as e-mail attachments
            this.fabEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<IRecyclerItem> selected = getSelectedItems();
                    if (selected.size() == 0){
                        return;
                    }

                    Intent emailIntent;
                    // Two or more files need ACTION_SEND_MULTIPLE with an ArrayList of URIs under
                    // EXTRA_STREAM. A single file uses ACTION_SEND with one URI.
                    if (selected.size() > 1){
                        emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        ArrayList<Uri> attachmentsList = new ArrayList<Uri>();
                        for (IRecyclerItem myFile : selected) {
                            // A file that cannot be turned into a URI shows an error and is left
                            // out, so the other files are still attached.
                            try {
                                Uri fileUri = FileProvider.getUriForFile(activity, AUTHORITY, ((LogFileContent.LogFileItem)myFile).filePath);
                                attachmentsList.add(fileUri);
                            } catch (Exception e) {
                                DialogHelper.ShowMessageDialog(activity, e);
                            }
                        }
                        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentsList);
                     }
                    else {

                        emailIntent = new Intent(Intent.ACTION_SEND);
                        Uri fileUri = FileProvider.getUriForFile(activity, AUTHORITY, ((LogFileContent.LogFileItem)selected.get(0)).filePath);
                        emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    }

                    String[] recipients = {"support@mail.example"};
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);

                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Andriod WMS Logs");
                    emailIntent.setType("application/txt");

                    // createChooser lets the user pick which app handles the send rather than
                    // using a default.
                    startActivity(Intent.createChooser(emailIntent, "Choose an email client"));
                }
            });
         }
    }


    @Override
    protected Fragment getFragmentForItem() {
        return new LogItemDetailFragment();
    }

    @Override
    protected Class<?> getDetailActivityClass() {
        return LogItemDetailActivity.class;
    }

    private List<IRecyclerItem> loadLogFilesList() {
        // If this folder does not exist, the method returns an empty list and the map stays empty.
        File f = new File(getExternalFilesDir(null) + "/WMSLogs/");
        // Clearing first keeps the static map in step with the new list, so ids from an earlier
        // load do not stay behind.
        LogFileContent.ITEM_MAP.clear();
        List<IRecyclerItem> items = new ArrayList<IRecyclerItem>();
        if (f.exists()) {

            // accept every readable entry
            FilenameFilter filter = (dir, filename) -> {
                // Any readable entry is accepted, directories included, with no check for a .log
                // ending.
                File sel = new File(dir, filename);
                return sel.canRead();
            };

            // index is increased before each use, so ids start at 1. For example, three files get
            // 1, 2 and 3 in the order f.list returns them.
            Integer index = 0;
            String[] filenames = f.list(filter);

            for (String filename : filenames) {
                index++;
                LogFileContent.LogFileItem logFileItem = new LogFileContent.LogFileItem(index, new File(f.getPath() + "/" + filename));
                items.add(logFileItem);
                LogFileContent.ITEM_MAP.put(index, logFileItem);
            }
        }
        return items;
    }
}
