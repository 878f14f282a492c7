/*
 * Drives MainActivity's login screen under Robolectric against a connection added through StandIn.
 * The AuthorisationViewModel first connects and loads languages and profiles; Logon then sends the
 * credentials. A successful logon starts HeliosClientActivity and stores the session token in both
 * SingletonCurrentUser and the transport singleton. The tests wait on the view model's isConnected
 * before touching the spinners, and on its message dialog for errors. The last test feeds
 * session-lost text straight to HeliosMessageResponse to check how the request kind decides the
 * outcome.
 */
package cz.tortero.wmsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cz.tortero.wmsclient.Communication.HeliosMessageRequest;
import cz.tortero.wmsclient.Communication.HeliosMessageResponse;
import cz.tortero.wmsclient.Communication.SoapData;
import cz.tortero.wmsclient.authorisation.AuthorisationViewModel;
import cz.tortero.wmsclient.shareable.Singleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The login job: a connection is chosen, languages and profiles come, Logon opens the forms. */
    @Test
    public void logsOnAndOpensForms() throws Exception {
        // The connection's path is HeliosRedirect, yet the app server address ends in Helios, so
        // that address comes from the server's answer rather than from the connection.
        StandIn.addConnection("Stand-in", "HeliosRedirect", false);
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AuthorisationViewModel viewModel = new ViewModelProvider(activity).get(AuthorisationViewModel.class);
        StandIn.waitFor("languages and profiles", viewModel::isConnected);
        assertEquals(StandIn.url() + "Helios", SingletonCurrentUser.getAddrAppServer());

        Spinner languages = activity.findViewById(R.id.spinnerLanguages);
        Spinner profiles = activity.findViewById(R.id.spinnerProfiles);
        // Three languages and two profiles arrive, with P1 preselected; the test then picks the
        // second of each.
        assertEquals(3, languages.getCount());
        assertEquals(2, profiles.getCount());
        assertEquals("P1", profiles.getSelectedItem());
        profiles.setSelection(1);
        languages.setSelection(1);
        // Idling the main looper lets the spinners' selection callbacks run before Logon reads
        // them.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((TextView) activity.findViewById(R.id.editLogin)).setText("novak");
        ((TextView) activity.findViewById(R.id.editPassword)).setText("heslo1");
        activity.findViewById(R.id.logonButton).performClick();
        StandIn.waitFor("HeliosClientActivity", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HeliosClientActivity.class.getName(), started.getComponent().getClassName());
        // The token is all digits and is the same in both singletons; the login is also saved on
        // the named connection.
        assertTrue(SingletonCurrentUser.getToken().matches("\\d+"));
        assertEquals(SingletonCurrentUser.getToken(), Singleton.SingletonTransport.getToken());
        assertEquals("novak", SingletonCurrentUser.getLogin());
        assertEquals("novak", Singleton.SingletonConnectionManager.getServerByName("Stand-in").getLogin());

        // back on the login screen after the session, the connection is ready and Logon usable
        controller.pause().resume();
        StandIn.waitFor("languages and profiles again", viewModel::isConnected);
        assertTrue(activity.findViewById(R.id.logonButton).isEnabled());
        assertEquals("novak", ((TextView) activity.findViewById(R.id.editLogin)).getText().toString());
        assertEquals("P2", profiles.getSelectedItem());
        assertEquals("EN", languages.getSelectedItem());
    }

    /**
     * Adds the named connection with the given path and authentication mode, then creates and
     * starts the login activity; the caller waits for the connection.
     */
    private static MainActivity connect(String path, boolean winAuthentication) throws Exception {
        StandIn.addConnection("Stand-in", path, winAuthentication);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Fills in login and password and presses Logon; the caller waits for the outcome.
     */
    private static void logOn(MainActivity activity, String login, String password) {
        ((TextView) activity.findViewById(R.id.editLogin)).setText(login);
        ((TextView) activity.findViewById(R.id.editPassword)).setText(password);
        activity.findViewById(R.id.logonButton).performClick();
    }

    /** An empty GetInfoResult means the app server is the connection's own server. */
    @Test
    public void emptyRedirectAnswerKeepsTheServer() throws Exception {
        MainActivity activity = connect("Helios", false);
        StandIn.waitFor("languages and profiles", new ViewModelProvider(activity).get(AuthorisationViewModel.class)::isConnected);
        // With the path Helios itself, the empty answer leaves the address at url plus Helios.
        assertEquals(StandIn.url() + "Helios", SingletonCurrentUser.getAddrAppServer());
    }

    /** A wrong password shows the server's error and leaves Logon usable. */
    @Test
    public void wrongPasswordShowsServerError() throws Exception {
        MainActivity activity = connect("Helios", false);
        AuthorisationViewModel viewModel = new ViewModelProvider(activity).get(AuthorisationViewModel.class);
        StandIn.waitFor("languages and profiles", viewModel::isConnected);

        logOn(activity, "novak", "wrong");
        StandIn.waitFor("the error dialog", () -> viewModel.getCurrentMessageDialog().getValue() != null);

        // The server's text arrives with a leading space and is kept unchanged, both in the view
        // model and in the dialog.
        assertEquals(" Wrong user name or password.", viewModel.getCurrentMessageDialog().getValue().Message);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(" Wrong user name or password.", ((TextView) dialog.findViewById(R.id.HeliosDialogMessage)).getText().toString());
        assertTrue(activity.findViewById(R.id.logonButton).isEnabled());
        // No activity is started after the failure.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Ok, the button the view model asks for, closes the dialog
        ((android.widget.LinearLayout) dialog.findViewById(R.id.HeliosDialogButtons)).getChildAt(1).performClick();
        // The button at index 1 is Ok. After idling, the view model's dialog value is cleared and
        // the dialog is hidden.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(viewModel.getCurrentMessageDialog().getValue());
        assertFalse(dialog.isShowing());
    }

    /** Windows authentication: the first press loads languages and profiles over NTLM, the second logs on. */
    @Test
    public void windowsAuthenticationLogsOnWithTwoPresses() throws Exception {
        MainActivity activity = connect("HeliosWin", true);
        AuthorisationViewModel viewModel = new ViewModelProvider(activity).get(AuthorisationViewModel.class);
        Spinner profiles = activity.findViewById(R.id.spinnerProfiles);
        // With Windows authentication, the profile spinner stays hidden until the first press has
        // loaded the profiles.
        assertEquals(android.view.View.GONE, profiles.getVisibility());

        logOn(activity, "svoboda", "any");
        StandIn.waitFor("languages and profiles over NTLM", viewModel::isConnected);
        assertTrue(viewModel.isWinAuthorisedLogin);
        assertEquals(android.view.View.VISIBLE, profiles.getVisibility());

        // The second press performs the logon itself and starts the forms activity.
        activity.findViewById(R.id.logonButton).performClick();
        StandIn.waitFor("HeliosClientActivity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(SingletonCurrentUser.getToken().matches("\\d+"));
        assertTrue(SingletonCurrentUser.isWinAuthentisation());
    }

    /** "Session is not defined" clears both tokens; it is a lost session, except during LOGOUT. */
    @Test
    public void sessionLostTextClearsTheToken() {
        // The same text is given to a FORM request and to a LOGOUT request.
        String text = "ERROR: Session is not defined on server.";
        SingletonCurrentUser.setToken("123");
        Singleton.SingletonTransport.setToken("123");
        HeliosMessageResponse response = new HeliosMessageResponse(new HeliosMessageRequest("FORM", new SoapData()));
        // For FORM it counts as a lost session: the answer is not a success, and both tokens set
        // above are cleared.
        response.ProcessResponse(text);
        assertTrue(response.isHeliosSessionTimeout());
        assertFalse(response.isSuccess());
        assertNull(SingletonCurrentUser.getToken());
        assertNull(Singleton.SingletonTransport.getToken());

        HeliosMessageResponse logout = new HeliosMessageResponse(new HeliosMessageRequest("LOGOUT", new SoapData()));
        // For LOGOUT the session being gone is not an error, so the answer is a success with the
        // value 1.
        logout.ProcessResponse(text);
        assertTrue(logout.isSuccess());
        assertEquals("1", logout.getValue());
    }
}
