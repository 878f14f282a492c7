/*
 * A list preference for choosing a server from SingletonConnectionManager's shared list.
 * setEntriesValues rebuilds the labels and values from that list and sets the title to the current
 * server's name. A click opens the list only when the saved current server matches the fragment's
 * edited one; otherwise the fragment shows the NO_SAVE dialog.
 */
package cz.tortero.wmsclient.shareable;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.ListPreference;

import cz.tortero.wmsclient.R;
import cz.tortero.wmsclient.settings.SettingsConnectionFragment;

import java.util.List;

public class ManagerListPreference extends ListPreference {

    SettingsConnectionFragment settingsConnectionFragment;
    SharedPreferences sharedPreferences;

    public ManagerListPreference(Context context, SharedPreferences sharedPreferences, SettingsConnectionFragment settingsConnectionFragment) {
        super(context);
        this.settingsConnectionFragment = settingsConnectionFragment;
        setLayoutResource(R.layout.list_preference);
        this.sharedPreferences = sharedPreferences;
        setEntriesValues();
    }

    /**
     * Builds parallel arrays of names and IDs. For example, servers with ID 3 "Main" and ID 7
     * "Test" give entries ["Main", "Test"] and values ["3", "7"]. A null or empty list gives two
     * empty arrays.
     */
    public void setEntriesValues(){

        String[] entries;
        String[] values;

        List<ConnectionServer> connectionServers = SingletonConnectionManager.connectionServers;
        if(connectionServers != null && connectionServers.size() > 0){
            entries = new String[connectionServers.size()];
            values = new String[connectionServers.size()];
            for(int i = 0; i < connectionServers.size(); i++){
                entries[i] = connectionServers.get(i).getName();
                values[i] = String.valueOf(connectionServers.get(i).getID());
            }
        } else {
            entries = new String[0];
            values = new String[0];
        }

        setEntries(entries);
        setEntryValues(values);

        // The current server is looked up with the shared preferences each time, and the title is
        // empty when none is found.
        if(SingletonConnectionManager.getCurrentConnectionServer(sharedPreferences) != null)
            setTitle(SingletonConnectionManager.getCurrentConnectionServer(sharedPreferences).getName());
        else
            setTitle("");
    }

    @Override
    public void onClick() {
        openList(true);
    }

    /**
     * When controlSave is false, the comparison is skipped and the list opens directly.
     */
    public void openList(boolean controlSave){
        if(controlSave){
            ConnectionServer currentConnectionServer = SingletonConnectionManager.getCurrentConnectionServer(sharedPreferences);
            // A missing saved server counts as a mismatch. The button type is recorded before the
            // dialog, so the fragment can tell which control raised it.
            if(currentConnectionServer == null || !currentConnectionServer.isSameData(settingsConnectionFragment.currentConnectionServer)) {
                settingsConnectionFragment.buttonTypeClick = ButtonType.MANAGER_LIST_PREFERENCE;
                settingsConnectionFragment.showDialog(DialogType.NO_SAVE);
                return;
            }

            super.onClick();

            ConnectionServer connectionServer = settingsConnectionFragment.currentConnectionServer;
            // indexOf uses ConnectionServer's equals, which that class does not override. The
            // index is therefore found only when the very same object is in the list.
            int index = SingletonConnectionManager.connectionServers.indexOf(SingletonConnectionManager.getCurrentConnectionServer(sharedPreferences));
            setValueIndex(index);

        } else {
            super.onClick();
            ConnectionServer connectionServer = settingsConnectionFragment.currentConnectionServer;
            int index = SingletonConnectionManager.connectionServers.indexOf(SingletonConnectionManager.getCurrentConnectionServer(sharedPreferences));
            setValueIndex(index);
        }
    }
}
