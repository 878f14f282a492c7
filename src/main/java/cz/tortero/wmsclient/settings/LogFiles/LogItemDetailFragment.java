/*
 * Builds a scrollable, selectable text view of one log file. The id in the arguments picks the
 * item from LogFileContent.ITEM_MAP, the item's name becomes the activity title, and the file is
 * read line by line into the view.
 */
package cz.tortero.wmsclient.settings.LogFiles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Shows the text of the log file that LogFileContent.ITEM_MAP holds under ARG_ITEM_ID.
 */
public class LogItemDetailFragment extends Fragment {

    public static final String ARG_ITEM_ID = "item_id";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must have been set. An unknown id gives null, which leaves the view empty
        // and the title unchanged.
        LogFileContent.LogFileItem item = LogFileContent.ITEM_MAP.get(getArguments().getInt(ARG_ITEM_ID));
        TextView text = new TextView(getContext());
        text.setPadding(16, 16, 16, 16);
        text.setTextIsSelectable(true);
        if (item != null) {
            getActivity().setTitle(item.getName());
            StringBuilder content = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new FileReader(item.filePath))) {
                // readLine drops line endings, so each line gets '\n' back, and a non-empty file
                // always ends with a newline here.
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    content.append(line).append('\n');
                }
                text.setText(content);
            } catch (IOException e) {
                // A read failure shows the exception text in place of the content.
                text.setText(e.toString());
            }
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(text);
        return scroll;
    }
}
