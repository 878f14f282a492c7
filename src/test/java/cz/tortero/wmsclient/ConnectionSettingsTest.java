/*
 * Drives the connection settings screens under Robolectric, from MainActivity's setup button to
 * the server list, its detail screens and a restarted MainActivity. Each test starts activities,
 * clicks views and answers dialogs, then checks Singleton.SingletonConnectionManager and the
 * default shared preferences. Helpers open the list, type a name into the dialog, show one detail
 * screen at a time and lay the list out so that its rows exist. The main looper is idled after
 * each confirmed dialog, so the work posted to it finishes before the asserts.
 */
package cz.tortero.wmsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.tortero.wmsclient.settings.heliosconnection.HeliosConnectionItemDetailActivity;
import cz.tortero.wmsclient.settings.heliosconnection.HeliosConnectionListActivity;
import cz.tortero.wmsclient.settings.heliosconnection.SettingsConnectionFragment;
import cz.tortero.wmsclient.shareable.Singleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionSettingsTest {

    /**
     * Clicking btnSetupConnection only records the intent. Building an activity from the next
     * started intent and calling setup runs it through create, start and resume.
     */
    private static ActivityController<HeliosConnectionListActivity> openList(MainActivity main) {
        main.findViewById(R.id.btnSetupConnection).performClick();
        return Robolectric.buildActivity(HeliosConnectionListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Types a name into the open name dialog and confirms it. */
    private static void name(String text) {
        // Assumes the latest dialog is the name dialog and that its first EditText is the name
        // field.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) FormsTest.views(dialog.getWindow().getDecorView(), EditText.class).get(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted to the main looper before the caller checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The detail activity last opened by detail(), kept so that the next call can destroy it.
     */
    private ActivityController<HeliosConnectionItemDetailActivity> shown;

    /** Opens the detail screen of an intent, leaving the one shown before. */
    private SettingsConnectionFragment detail(Intent intent) {
        // Destroys the earlier screen first, so only one SettingsConnectionFragment is alive at a
        // time.
        if (shown != null) shown.pause().stop().destroy();
        shown = Robolectric.buildActivity(HeliosConnectionItemDetailActivity.class, intent).setup();
        // The activity adds exactly one fragment in onCreate, so index 0 is that fragment.
        return (SettingsConnectionFragment) shown.get().getSupportFragmentManager().getFragments().get(0);
    }

    private static RecyclerView items(HeliosConnectionListActivity list) {
        RecyclerView view = list.findViewById(R.id.item_list);
        // Without a measure and layout pass the RecyclerView has no child views; the 480 by 800
        // layout binds only the rows that fit.
        view.measure(0, 0);
        view.layout(0, 0, 480, 800);
        return view;
    }

    /** The job: add a server from the login screen's button, set its URL, reopen the app, delete it. */
    @Test
    public void addEditReopenDelete() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<HeliosConnectionListActivity> list = openList(main);
        // The name dialog is already showing when the list opens here, with no click on
        // fabAddConnection.
        name("Warehouse");
        // Naming the server starts the detail activity, and its intent is taken from the list.
        SettingsConnectionFragment fragment = detail(shadowOf(list.get()).getNextStartedActivity());
        ((EditTextPreference) fragment.findPreference("address_version_manager")).setText(" http://127.0.0.1:9/Helios ");
        // Destroying the list ends the edit. The URL was typed with spaces around it, and the
        // check below expects them gone.
        list.pause().stop().destroy();

        // the app starts again from what it saved
        Singleton.SingletonConnectionManager.connectionServers = null;
        // With the cached list set to null, the new MainActivity has to rebuild the servers from
        // the saved preferences, which shows that they were saved.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner spinner = again.findViewById(R.id.spinnerManager);
        assertEquals("Warehouse", spinner.getSelectedItem());
        assertEquals("http://127.0.0.1:9/Helios", Singleton.SingletonConnectionManager.getServerByName("Warehouse").getURL());

        HeliosConnectionListActivity reopened = openList(again).get();
        RecyclerView items = items(reopened);
        ((android.widget.CheckBox) items.getChildAt(0).findViewById(R.id.logFileCheckbox)).setChecked(true);
        // fabDelete asks for confirmation, and its positive button removes the checked server.
        reopened.findViewById(R.id.fabDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Singleton.SingletonConnectionManager.connectionServers.size());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // After the delete, the saved value is also the empty list "[]", not only the list in
        // memory.
        assertEquals("[]", preferences.getString("connectionServers", ""));
    }

    /** Names must be new and not empty; rename and copy come from the long-press menu; deleting the current server moves on. */
    @Test
    public void namesRenameCopyAndCurrentAfterDelete() throws Exception {
        // Both servers are added before MainActivity starts, so they are present when it loads.
        StandIn.addConnection("A", "Helios", false);
        StandIn.addConnection("B", "Helios", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HeliosConnectionListActivity list = openList(main).get();
        assertEquals(2, list.itemsCount());

        // An empty name is refused, and so is the existing name "A"; both leave the count at 2.
        list.findViewById(R.id.fabAddConnection).performClick();
        name("");
        list.findViewById(R.id.fabAddConnection).performClick();
        name("A");
        assertEquals(2, list.itemsCount());

        RecyclerView items = items(list);
        // A long press on row 1, which is B, opens the popup, and its listener is called directly
        // with the Copy item.
        items.getChildAt(1).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.copy_connection));
        name("C");
        assertEquals(3, list.itemsCount());
        // A copy keeps the URL but gets a new ID.
        assertEquals(Singleton.SingletonConnectionManager.getServerByName("B").getURL(), Singleton.SingletonConnectionManager.getServerByName("C").getURL());
        assertNotEquals(Singleton.SingletonConnectionManager.getServerByName("B").getID(), Singleton.SingletonConnectionManager.getServerByName("C").getID());

        // Row 0 is A, renamed to A2 through the Rename item.
        items.getChildAt(0).performLongClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.rename_connection));
        name("A2");
        assertEquals("A2", ((TextView) items(list).getChildAt(0).findViewById(R.id.id_text)).getText().toString());

        ((android.widget.CheckBox) items(list).getChildAt(0).findViewById(R.id.logFileCheckbox)).setChecked(true);
        list.findViewById(R.id.fabDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.finish();
        // main.onResume is called directly so that MainActivity reacts to the deletion before the
        // check; with A2 gone, B is expected.
        main.onResume();
        assertEquals("B", Singleton.SingletonConnectionManager.getCurrentConnectionServer(
                PreferenceManager.getDefaultSharedPreferences(main)).getName());
    }

    /** Scrolling keeps each row's selection; the current server stays current when a restart renumbers; an unknown id edits nothing. */
    @Test
    public void selectionCurrentServerAndUnknownId() throws Exception {
        StandIn.addConnection("A", "Helios", false);
        StandIn.addConnection("B", "Helios", false);
        SharedPreferences preferences = StandIn.addConnection("C", "Helios", false);
        // Thirty more servers, S0 to S29, make the list longer than the laid-out height, so
        // scrolling rebinds row views.
        for (int i = 0; i < 30; i++) {
            Singleton.SingletonConnectionManager.addNewConnectionServer(preferences, Singleton.SingletonConnectionManager.getNewID(), "S" + i, "", false, "", false);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Spinner) main.findViewById(R.id.spinnerManager)).setSelection(2);
        // Selecting position 2, which is C, makes it current once the main looper runs the
        // selection callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("C", Singleton.SingletonConnectionManager.getCurrentConnectionServer(preferences).getName());

        HeliosConnectionListActivity list = openList(main).get();
        RecyclerView items = items(list);
        ((android.widget.CheckBox) items.getChildAt(0).findViewById(R.id.logFileCheckbox)).setChecked(true);
        // Scrolling far down and back rebinds the row views, and A's checkbox must still be
        // checked afterwards for the delete to remove it.
        items.scrollBy(0, 5000);
        items.scrollBy(0, -5000);
        list.findViewById(R.id.fabDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, Singleton.SingletonConnectionManager.getServerByName("A"));
        // 3 + 30 = 33 servers, minus A, leaves 32.
        assertEquals(32, Singleton.SingletonConnectionManager.connectionServers.size());
        list.finish();

        // Reloads from the preferences. C must still be current even though its position dropped
        // from 2 to 1 when A was removed.
        Singleton.SingletonConnectionManager.connectionServers = null;
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("C", ((Spinner) again.findViewById(R.id.spinnerManager)).getSelectedItem());

        // No server has id 99, so editing the URL there must leave C's URL as it was.
        SettingsConnectionFragment unknown = detail(new Intent(again, HeliosConnectionItemDetailActivity.class).putExtra("item_id", 99));
        ((EditTextPreference) unknown.findPreference("address_version_manager")).setText("http://127.0.0.1:9/Other");
        assertEquals(StandIn.url() + "Helios", Singleton.SingletonConnectionManager.getServerByName("C").getURL());
        shown = null;
    }

    /** Test: address and profiles from a good URL, an error from a bad one, a request for the URL when empty, NTLM with the login dialog. */
    @Test
    public void testButtonAgainstTheStandIn() throws Exception {
        StandIn.addConnection("Good", "HeliosRedirect", false);
        StandIn.addConnection("Same", "Helios", false);
        StandIn.addConnection("Bad", "Nothing", false);
        // Empty is added with no URL through addNewConnectionServer, using the preferences
        // returned by the last addConnection call.
        Singleton.SingletonConnectionManager.addNewConnectionServer(StandIn.addConnection("Win", "HeliosWin", true),
                Singleton.SingletonConnectionManager.getNewID(), "Empty", "", false, "", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HeliosConnectionListActivity list = openList(main).get();
        RecyclerView items = items(list);

        // The rows follow the order of adding: 0 Good, 1 Same, 2 Bad, 3 Win, 4 Empty.
        items.getChildAt(0).performClick();
        SettingsConnectionFragment good = detail(shadowOf(list).getNextStartedActivity());
        good.findPreference("btnTest").performClick();
        // The check finishes asynchronously, so the test waits for the profiles toast instead of
        // asserting at once.
        StandIn.waitFor("the profiles", () -> "P1,P2".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(good.findPreference("btnTest").isEnabled());

        // a second step that fails shows its error and gives the button back
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(main);
        // commit() writes synchronously, so the next click reads the broken suffix. The suffix is
        // put back afterwards so the later steps use /data.asmx again.
        preferences.edit().putString("address_suffix_get_profiles", "/nothing.asmx").commit();
        good.findPreference("btnTest").performClick();
        StandIn.waitFor("the error", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Unknown method GetInfo"));
        assertTrue(good.findPreference("btnTest").isEnabled());
        preferences.edit().putString("address_suffix_get_profiles", "/data.asmx").commit();

        // an empty redirect answer means the same server
        items.getChildAt(1).performClick();
        SettingsConnectionFragment same = detail(shadowOf(list).getNextStartedActivity());
        // Resetting the toasts lets showedToast below see only this run's messages.
        ShadowToast.reset();
        same.findPreference("btnTest").performClick();
        StandIn.waitFor("the profiles", () -> "P1,P2".equals(ShadowToast.getTextOfLatestToast()));
        // The reported address is the connection's own URL.
        assertTrue(ShadowToast.showedToast("Address server: " + StandIn.url() + "Helios"));

        items.getChildAt(2).performClick();
        SettingsConnectionFragment bad = detail(shadowOf(list).getNextStartedActivity());
        ShadowToast.reset();
        bad.findPreference("btnTest").performClick();
        // A failing first step shows exactly this text.
        StandIn.waitFor("the error", () -> "Error Wrong address".equals(ShadowToast.getTextOfLatestToast()));

        items.getChildAt(4).performClick();
        SettingsConnectionFragment empty = detail(shadowOf(list).getNextStartedActivity());
        // With no URL, the check does not run, and a dialog asks for all the information to be
        // filled in.
        empty.findPreference("btnTest").performClick();
        assertEquals(main.getString(R.string.dialog_fill_all_information),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        items.getChildAt(3).performClick();
        SettingsConnectionFragment win = detail(shadowOf(list).getNextStartedActivity());
        // For Win, the test opens a login dialog first, and its OK button starts the request with
        // the typed name and password.
        win.findPreference("btnTest").performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.etName)).setText("svoboda");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret");
        ShadowToast.reset();
        login.findViewById(R.id.btnOK).performClick();
        StandIn.waitFor("the profiles over NTLM", () -> "P1,P2".equals(ShadowToast.getTextOfLatestToast()));
        shown = null;
    }
}
