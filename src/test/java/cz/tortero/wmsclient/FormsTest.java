/*
 * Drives the forms screen end to end under Robolectric: a helper logs on and waits for the menu,
 * then each test taps buttons, types into fields, sends scanner broadcasts or key events and
 * checks the titles, texts and views of the form the server answers with. The helper next takes
 * the view at index 1 of the form layout before an action and waits until a different view sits
 * there. Any step that redraws the form must therefore go through next. Steps that keep the form,
 * such as a FAIL dialog or the clear icon, wait on the dialog or assert at once. FormManager's
 * static lists filterViews and formViewValues are read again after each redraw, since the previous
 * form's views are replaced. The last test parses RUNRESULT XML directly through
 * RunFunctionResponse, with no activity.
 */
package cz.tortero.wmsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;


import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import cz.tortero.wmsclient.Communication.RunFunctionResponse;
import cz.tortero.wmsclient.Communication.RunfunctionRequest;
import cz.tortero.wmsclient.shareable.DialogHelper;
import cz.tortero.wmsclient.shareable.Singleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /**
     * Collects every view of the given type in the tree under root, depth first, with the root
     * before its children. A view that is not a ViewGroup ends the recursion. For a layout holding
     * a TextView and a Button, asking for TextView returns both, since Button extends TextView.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /**
     * Returns the first TextView under the form layout whose whole text equals text exactly,
     * Buttons included, or null when none does. The tests click buttons and check shown values
     * through it, and a null result is how they assert that a row is absent.
     */
    static TextView withText(HeliosClientActivity activity, String text) {
        for (TextView view : views(activity.getLinearLayout(), TextView.class)) {
            if (view.getText().toString().equals(text)) return view;
        }
        return null;
    }

    /** Runs the action and waits until the server's answer has replaced the form. */
    static void next(HeliosClientActivity activity, Runnable action) {
        // The view is taken before the action runs so that a fast answer cannot be missed.
        // getChildAt returns null when the layout has fewer than two children, and the wait then
        // ends on the first view placed there. The comparison is by identity, so a redraw that
        // reused the same view object would not satisfy the wait.
        View before = activity.getLinearLayout().getChildAt(1);
        action.run();
        StandIn.waitFor("the next form", () -> activity.getLinearLayout().getChildAt(1) != before);
    }

    /**
     * Logs on and waits until a Stock button shows, which marks the first form as the menu; stock
     * and most tests start here.
     */
    static HeliosClientActivity menu() throws Exception {
        HeliosClientActivity activity = StandIn.logOnToForms();
        StandIn.waitFor("the menu", () -> withText(activity, "Stock") != null);
        return activity;
    }

    static HeliosClientActivity stock() throws Exception {
        HeliosClientActivity activity = menu();
        // Clicking Stock goes through next because the answer replaces the menu form.
        next(activity, () -> withText(activity, "Stock").performClick());
        return activity;
    }

    /**
     * Imitates a hardware scanner by broadcasting the code as the data string with a CODE128 label
     * type. What the scan does depends on the focused view, as the browse test shows.
     */
    static void scan(HeliosClientActivity activity, String code) {
        activity.sendBroadcast(new Intent("com.dwexample.ACTION").putExtra("com.symbol.datawedge.data_string", code)
                .putExtra("com.symbol.datawedge.label_type", "LABEL-TYPE-CODE128"));
    }

    /**
     * Sets the text and fires the Done editor action, as the soft keyboard's Done key would. The
     * tests wrap it in next because the answer redraws the form.
     */
    static void done(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The forms job: the first form (CID 0) is drawn, a button is sent, its answer is drawn. */
    @Test
    public void firstFormThenButtonThenNextForm() throws Exception {
        HeliosClientActivity activity = menu();
        assertEquals("Menu", activity.getTitle().toString());
        // The menu shows the logged-on user's line before any button is pressed.
        assertNotNull(withText(activity, "Logged on: novak"));

        next(activity, () -> withText(activity, "Stock").performClick());
        assertEquals("Stock", activity.getTitle().toString());
        assertNotNull(withText(activity, "A100"));
        // F600 is absent from the first page of the ascending list; it only shows once the browse
        // test reverses the sort.
        assertNull(withText(activity, "F600"));
    }

    /** Browse: filter, operator shown for the sent filter, sort, pages, selection and its buttons. */
    @Test
    public void browseFiltersSortsPagesAndSelects() throws Exception {
        HeliosClientActivity activity = stock();
        // a scan with no field focused is code_scanned, which the server turns into an Equal filter
        next(activity, () -> scan(activity, "D400"));
        // filterViews holds the column spinner at index 0 and the operator spinner at index 1; the
        // server's answer set the operator to Equal.
        assertEquals("=", ((Spinner) FormManager.filterViews.get(1)).getSelectedItem());
        assertNotNull(withText(activity, "D400"));
        assertNull(withText(activity, "D401"));

        // Typing lowercase b200 into the filter field and pressing Done still shows B200 and drops
        // B201.
        next(activity, () -> done(activity.findViewById(1331), "b200"));
        assertNotNull(withText(activity, "B200"));
        assertNull(withText(activity, "B201"));

        // a scan into the focused filter field filters its browse by its column and operator,
        // also after another item had the focus
        next(activity, () -> {
            // Buttons take no focus in touch mode unless made focusable in it. Without this,
            // requestFocus would do nothing and the focus change before the scan would not be
            // exercised.
            View back = withText(activity, "Back");
            back.setFocusableInTouchMode(true);
            back.requestFocus();
            activity.findViewById(1331).requestFocus();
            scan(activity, "C301");
        });
        assertNotNull(withText(activity, "C301"));
        assertNull(withText(activity, "B200"));
        // the column list leaves out the hidden Quantity, and Location is sent as column 4
        next(activity, () -> {
            ((Spinner) FormManager.filterViews.get(0)).setSelection(2);
            done(activity.findViewById(1331), "L-02-01");
        });
        // Index 2 of the column list is Location, the column sent as 4; filtering by location
        // keeps B200 and drops B201.
        assertEquals("Location", ((Spinner) FormManager.filterViews.get(0)).getSelectedItem());
        assertNotNull(withText(activity, "B200"));
        assertNull(withText(activity, "B201"));
        // Clearing the filter with an empty text restores the unfiltered list before the sort
        // below.
        next(activity, () -> done(activity.findViewById(1331), ""));

        // Tapping the Code header with its ascending marker reverses the sort; the header then
        // reads >Code and F600 reaches the first page.
        next(activity, () -> withText(activity, "<Code").performClick());
        assertNotNull(withText(activity, ">Code"));
        assertNotNull(withText(activity, "F600"));

        // Paging forward from the descending first page reaches B201, and paging back returns to
        // F600.
        next(activity, () -> withText(activity, "->").performClick());
        assertNotNull(withText(activity, "B201"));
        next(activity, () -> withText(activity, "<-").performClick());
        assertNotNull(withText(activity, "F600"));

        // OK opens Receipt with F600 in the form's first value field.
        next(activity, () -> withText(activity, "OK").performClick());
        assertEquals("Receipt", activity.getTitle().toString());
        assertEquals("F600", ((EditText) FormManager.formViewValues.get(0)).getText().toString());
    }

    /** New, Detail (rich boxes), Delete (FAIL), Cancel and the receipt's inputs and Save. */
    @Test
    public void browseButtonsReceiptAndDetail() throws Exception {
        HeliosClientActivity activity = stock();
        // Delete is clicked directly, not through next, because the FAIL answer leaves the form in
        // place and only raises a dialog.
        withText(activity, "Delete").performClick();
        // A100 is in stock: the server answers FAIL and its reason shows; the form stays
        StandIn.waitFor("the FAIL dialog", () -> activity.getViewModel().getCurrentMessageDialog().getValue() != null);
        // Answering Ok through the view model closes the dialog. The message checked below joins
        // the FAIL reason with the audit entry and its (E) prefix.
        activity.getViewModel().setDialogClickedButton(DialogHelper.ImageButtonType.Ok);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.HeliosDialogMessage);
        assertTrue(message.getText().toString().startsWith("The item A100 is in stock and cannot be deleted."));
        assertTrue(message.getText().toString().contains("(E) The item A100"));

        next(activity, () -> withText(activity, "Detail").performClick());
        assertEquals("Item A100", activity.getTitle().toString());
        // Index 1 of formViewValues is the location field of the Detail form; Done on it sends the
        // value and redraws.
        EditText location = (EditText) FormManager.formViewValues.get(1);
        next(activity, () -> done(location, "L-09-09"));
        assertNotNull(withText(activity, "L-09-09"));
        assertEquals(" In stock: 120", " " + withText(activity, "In stock: 120").getText());
        // The field is read again because the redraw replaced the earlier view. Drawables are
        // compared by ConstantState because getDrawable returns a new instance on each call.
        EditText wrong = (EditText) FormManager.formViewValues.get(1);
        assertEquals(activity.getDrawable(R.drawable.edit_text_border_focused_invalid).getConstantState(), wrong.getBackground().getConstantState());
        // An ACTION_UP at the field's right edge counts as a tap there. In the redrawn form, the
        // field at index 1 is no longer focusable.
        next(activity, () -> wrong.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, wrong.getWidth() - 1, 1, 0)));
        EditText pinned = (EditText) FormManager.formViewValues.get(1);
        assertFalse(pinned.isFocusable());
        // Back from Detail returns to the Stock browse.
        next(activity, activity::onBackPressed);
        assertEquals("Stock", activity.getTitle().toString());

        next(activity, () -> withText(activity, "New").performClick());
        assertEquals("Receipt", activity.getTitle().toString());
        // After Done on the code e500, the redrawn Receipt form shows the item's name.
        next(activity, () -> done((EditText) FormManager.formViewValues.get(0), "e500"));
        assertNotNull(withText(activity, "Cable tie"));
        // the code's clear icon, tapped while the quantity has the focus, leaves the quantity
        ((EditText) FormManager.formViewValues.get(1)).setText("5");
        EditText code = (EditText) FormManager.formViewValues.get(0);
        // The quantity is set without Done, so it sends nothing. The ACTION_DOWN at the code
        // field's right edge clears only the code, with no redraw, so it is not wrapped in next.
        code.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, code.getWidth() - 1, 1, 0));
        assertEquals("", code.getText().toString());
        next(activity, () -> scan(activity, "C300"));
        assertNotNull(withText(activity, "Hinge small"));
        // The quantity typed earlier survives both the clear and the scan that redraws the form.
        assertEquals("5", ((EditText) FormManager.formViewValues.get(1)).getText().toString());
        next(activity, () -> withText(activity, "Save").performClick());
        assertEquals("Menu", activity.getTitle().toString());
        // Save returns to Menu, and the latest dialog carries the server's info entry with its (I)
        // prefix.
        assertEquals("(I) Received 5 of C300\n", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.HeliosDialogMessage)).getText().toString());
    }

    /** Menu: tabs, hotkeys, the camera scan, and Log off (CID 0) ending the session. */
    @Test
    public void menuTabsHotkeysCameraScanAndLogOff() throws Exception {
        HeliosClientActivity activity = menu();
        // the scan action shows once the device has the hw_scanner setting
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("hw_scanner", 1).commit();
        next(activity, () -> withText(activity, "Info").performClick());
        // The preference is committed synchronously before Info is drawn, so the scan item's
        // visibility reflects it.
        assertTrue(activity.menuEmpty.findItem(R.id.action_scan).isVisible());
        // The Info form holds exactly one WebView and one zoomable image view.
        assertEquals(1, views(activity.getLinearLayout(), WebView.class).size());
        assertEquals(1, views(activity.getLinearLayout(), SubsamplingScaleImageView.class).size());
        next(activity, () -> withText(activity, "Menu").performClick());

        // Hotkeys reach the form through onKeyDown; F2 and Ctrl+3 each lead to a form whose text
        // names the key.
        next(activity, () -> activity.onKeyDown(KeyEvent.KEYCODE_F2, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2)));
        assertNotNull(withText(activity, "Hotkey F2"));
        // The longer KeyEvent constructor is used so that META_CTRL_ON can be set in the meta
        // state.
        next(activity, () -> activity.onKeyDown(KeyEvent.KEYCODE_3, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3, 0, KeyEvent.META_CTRL_ON)));
        assertNotNull(withText(activity, "Hotkey CTRL+3"));

        PackageInfo zxing = new PackageInfo();
        zxing.packageName = "com.google.zxing.client.android";
        // A package is installed under the scanner app's name, and the scan action then starts the
        // SCAN intent for a result.
        shadowOf(activity.getPackageManager()).installPackage(zxing);
        activity.onOptionsItemSelected(activity.menuEmpty.findItem(R.id.action_scan));
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // Delivering the scanner's result, D401 as a CODE_128 code, opens Receipt for that item.
        next(activity, () -> shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "D401").putExtra("SCAN_RESULT_FORMAT", "CODE_128")));
        assertEquals("Receipt", activity.getTitle().toString());
        assertNotNull(withText(activity, "Angle bracket"));

        next(activity, activity::onBackPressed);
        // Log off is clicked directly because it finishes the activity instead of drawing a form;
        // the token is cleared afterwards.
        withText(activity, "Log off").performClick();
        StandIn.waitFor("the logout", activity::isFinishing);
        assertNull(SingletonCurrentUser.getToken());
    }

    /** A session the server no longer knows shows as lost, and OK leaves the forms. */
    @Test
    public void lostSessionShowsAndLeaves() throws Exception {
        HeliosClientActivity activity = menu();
        // The transport gets a token the server does not know, so the next request is answered as
        // a lost session.
        Singleton.SingletonTransport.setToken("1");
        withText(activity, "Stock").performClick();
        StandIn.waitFor("the dialog", () -> activity.getViewModel().getCurrentMessageDialog().getValue() != null);
        assertEquals(activity.getString(R.string.session_lost), activity.getViewModel().getCurrentMessageDialog().getValue().Message);
        // Ok on the lost-session dialog finishes the activity.
        activity.getViewModel().setDialogClickedButton(DialogHelper.ImageButtonType.Ok);
        StandIn.waitFor("the activity to finish", activity::isFinishing);
    }

    /** RUNRESULT rules: the audit log sets the dialog type; FAIL shows its detail; a null ServerToClientData is a lost session. */
    @Test
    public void runResultRules() {
        // logging as the app's start sets it up, which the parser writes to
        cz.tortero.wmsclient.shareable.XLogHelper.initXLog(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null), "1", "30");
        // Declares CID as int and form as string, then gives their values; the form value is
        // escaped XML that is parsed into the WmsForm.
        String form = "<Column Name=\"CID\" DataType=\"int\"/><Column Name=\"form\" DataType=\"string\"/><CID>4</CID><form>&lt;WmsForm Title=\"T\"/&gt;</form>";
        // A warning entry whose text begins with WMSINFO: sets the type to Info and is shown with
        // an (I) prefix, the marker removed. The same severity without the marker stays Warning
        // below.
        RunFunctionResponse info = response("<RUNRESULT STATE=\"SUCCESS\">" + form + audit("warning", "WMSINFO:Done") + "</RUNRESULT>");
        assertTrue(info.isSuccess());
        assertEquals(4, info.getItemByName("CID").getValueInt());
        assertEquals("T", info.getWmsForm().getTitle());
        assertEquals(DialogHelper.DialogType.Info, info.getMessageType());
        assertEquals("(I) Done\n", info.getMessageToDisplay());

        RunFunctionResponse warning = response("<RUNRESULT STATE=\"SUCCESS\">" + form + audit("warning", "Low stock") + "</RUNRESULT>");
        assertEquals(DialogHelper.DialogType.Warning, warning.getMessageType());

        // The FAIL text is the errorMessage and then each audit line, each ended by a newline.
        // DETAIL's TEXT becomes the separate detail, and no form is read.
        RunFunctionResponse fail = response("<RUNRESULT STATE=\"FAIL\"><DETAIL LEVEL=\"application\" errorMessage=\"No\" WHEN=\"\"><TEXT>why</TEXT></DETAIL>"
                + audit("error", "Bad") + "</RUNRESULT>");
        assertFalse(fail.isSuccess());
        assertEquals("No\n(E) Bad\n", fail.getMessageToDisplay());
        assertEquals("why", fail.getMessageToDisplayDetail());
        assertNull(fail.getWmsForm());

        // pretty-printed form XML in the form column alone: the html is read, the picture keeps its data
        String pretty = "<WmsForm Title=\"P\">\n <Panel Dock=\"Fill\" Name=\"Vertical\">\n  <NestedHtml Content=\"x\"/>\n"
                + "  <Picture ID=\"logo\">iVBORw0K</Picture>\n </Panel>\n</WmsForm>";
        // Only angle brackets are escaped, which is enough because the pretty form holds no
        // ampersand.
        RunFunctionResponse formOnly = response("<RUNRESULT STATE=\"SUCCESS\"><Column Name=\"form\" DataType=\"string\"/><form>"
                + pretty.replace("<", "&lt;").replace(">", "&gt;") + "</form></RUNRESULT>");
        List<cz.tortero.wmsclient.wms_form.WmsItem> items = formOnly.getWmsForm().getMiddle().getBody().getWmsItems();
        // Whitespace between elements adds no item, so the html is at index 0 and the picture at
        // 1, with its text kept as the image code.
        assertEquals("iVBORw0K", ((cz.tortero.wmsclient.wms_form.WmsPicture) items.get(1)).getImgCode());

        // A token is set first so the lost-session answer can be seen clearing it; such an answer
        // gives no message to display.
        SingletonCurrentUser.setToken("5");
        RunFunctionResponse lost = response("<RUNRESULT STATE=\"FAIL\"><DETAIL LEVEL=\"\" errorMessage=\"\" WHEN=\"\"><TEXT>ServerToClientData is null. Session is not defined on server.</TEXT></DETAIL></RUNRESULT>");
        assertTrue(lost.isHeliosSessionTimeout());
        assertNull(lost.getMessageToDisplay());
        assertNull(SingletonCurrentUser.getToken());
    }

    /**
     * Wraps a single entry of the given severity and text in an auditlog element, with fixed ids
     * and empty state and time.
     */
    private static String audit(String severity, String text) {
        return "<auditlog id=\"1\" state=\"\"><entry id=\"1\" when=\"\" severity=\"" + severity + "\" level=\"application\"><text>" + text + "</text></entry></auditlog>";
    }

    /**
     * Builds a response for a request with an empty argument list and feeds it the raw XML;
     * ProcessResponse fills the state that the getters read.
     */
    private static RunFunctionResponse response(String xml) {
        RunFunctionResponse response = new RunFunctionResponse(new RunfunctionRequest(new ArrayList<>()));
        response.ProcessResponse(xml);
        return response;
    }
}
