/*
 * Shows the connection servers held by the shared connection manager singleton and lets the user
 * add, rename, copy and delete them. Items are copied from the manager's list into the recycler
 * base class. The add, rename and copy actions all go through one name dialog, which writes
 * changes back through the manager. The manager receives the default shared preferences, which are
 * fetched in onCreateChild. The whole list is saved again when the activity is destroyed.
 */
package cz.tortero.wmsclient.settings.heliosconnection;

import android.content.SharedPreferences;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.tortero.wmsclient.R;
import cz.tortero.wmsclient.settings.share.IRecyclerItem;
import cz.tortero.wmsclient.settings.share.RecyclerBaseActivity;
import cz.tortero.wmsclient.shareable.ConnectionServer;
import cz.tortero.wmsclient.shareable.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class HeliosConnectionListActivity extends RecyclerBaseActivity
{
    private List<ConnectionServer> ConnectionServers;
    private FloatingActionButton fabAddNew;
    /**
     * Set in onCreateChild and passed to the manager on every add, remove and save in this class.
     */
    private SharedPreferences  sharedPreferences;

    @Override
    protected void onResume()
    {
        super.onResume();
        // With an empty list, the new-server dialog opens on every resume, including after a
        // cancel, until at least one server exists.
        if(Singleton.SingletonConnectionManager.connectionServers.size()==0)
        {
            this.addRenameConnection(null,false);
        }
    }

    @Override
    protected int getRecycleLayout() {
        return R.layout.heliosconnection_activity_item_list;
    }

    @Override
    protected List<IRecyclerItem> loadItems()
    {
        List<IRecyclerItem> dataStore=new ArrayList<>();
        // The returned list is new, but it holds the same server objects as the manager.
        for (ConnectionServer o:Singleton.SingletonConnectionManager.connectionServers) {
            dataStore.add(o);
        }
        return dataStore;
    }

    @Override
    protected void deleteItem(IRecyclerItem iRecyclerItem)
    {
        // Removal goes through the manager by the item's ID, with the preferences handle, so the
        // stored list is updated too.
        Singleton.SingletonConnectionManager.removeConnectionServer(sharedPreferences, iRecyclerItem.getID());
    }

    @Override
    protected void onDestroy() {
        //save to sharedpreferences
       Singleton.SingletonConnectionManager.saveToSharedPreferences(sharedPreferences);
        super.onDestroy();
    }

    /**
     * A null connectionItem creates a new server, and makeCopy is then ignored because the null
     * check comes first. Otherwise makeCopy chooses between adding a copy under a new ID and
     * renaming the item in place.
     */
    private  void addRenameConnection(IRecyclerItem connectionItem, boolean makeCopy)
    {
        // Build an AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Set a title for alert dialog
        builder.setTitle(getString(R.string.message_new_name_server));

        // Initializing an EditText
        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // The reference lets the button lambda read and replace the server, since a plain local
        // captured by a lambda must stay effectively final. The cast requires a non-null item to
        // be a ConnectionServer.
        AtomicReference<ConnectionServer> connection = new AtomicReference<>((ConnectionServer)connectionItem);
        editText.setText(connection.get()!=null?connection.get().getName():"");

        // Set the EditText view to Alert Dialog
        builder.setView(editText);
        editText.setSelectAllOnFocus(true);

        // Set a positive button for alert dialog
        builder.setPositiveButton(R.string.answerOk ,(dialog, which) -> {

                // get the text.
                String newName = editText.getText().toString();
                // A name the manager does not accept as unique is dropped without a message, and
                // no server is added or renamed.
                if(Singleton.SingletonConnectionManager.isUniqueNameServer(newName))
                {

                    if(connection.get()==null) {
                        // A new server gets a fresh ID from the manager and the typed name, with
                        // the other constructor values as written here. It is stored, added to the
                        // list and then opened in its detail view.
                        connection.set(new ConnectionServer(Singleton.SingletonConnectionManager.getNewID(),
                                newName,
                                "",
                                false,
                                "",
                                true));
                        Singleton.SingletonConnectionManager.addConnectionServer(sharedPreferences, connection.get());

                        AddRecycleItemToView(connection.get());
                        ShowDetail(connection.get());
                    }
                    else
                    {
                        if(makeCopy) {
                            ConnectionServer copy=connection.get().getCopy();
                            copy.setName(newName);
                            // The copy gets its own ID before it is stored, so it does not share
                            // the original's ID. Unlike a new server, it is not opened in the
                            // detail view.
                            copy.setID(Singleton.SingletonConnectionManager.getNewID());
                            Singleton.SingletonConnectionManager.addConnectionServer(sharedPreferences, copy);
                            AddRecycleItemToView(copy);
                        }
                        else
                        {
                            // The new name is saved at once, not only by the save in onDestroy.
                            connection.get().setName(newName);
                            Singleton.SingletonConnectionManager.saveToSharedPreferences(sharedPreferences);
                            // Reloads the list so the renamed entry shows its new name.
                            RefreshList();
                        }
                    }
                    dialog.dismiss();
                }
        });

        // Set a negative button for alert dialog
        builder
                .setNegativeButton(R.string.answerCancel, (dialog, which) -> dialog.dismiss());

        // show the alert dialog
        builder.show();
    }

    @Override
    protected void onItemLongClick(IRecyclerItem item, View view)
    {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.connection_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem)
            {
                if(menuItem.getItemId()==R.id.rename_connection)
                {
                    addRenameConnection(item, false);
                    return true;
                }
                if(menuItem.getItemId()==R.id.copy_connection)
                {
                    addRenameConnection(item, true);
                    return true;
                }
                // Returning false for any other menu item leaves that click unhandled.
                return false;
            }
        });

        popup.show(); //showing popup menu
    }

    @Override
    protected void onCreateChild() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        fabAddNew =findViewById(R.id.fabAddConnection);
        // If the layout has no such button, no listener is set, and new servers come only from the
        // empty-list prompt or from copies.
        if(fabAddNew!=null)
            fabAddNew.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    addRenameConnection(null,false);
                }
            });
    }

    @Override
    protected Fragment getFragmentForItem() {
        // The base class uses this fragment and the detail activity class below to show a chosen
        // item.
        return new SettingsConnectionFragment();
    }

    @Override
    protected Class<?> getDetailActivityClass() {
        return HeliosConnectionItemDetailActivity.class;
    }
}
