/*
 * Builds an Android form at run time from a server reply and turns what the user does on it back
 * into server requests. createFormFromXml reads the CID from the reply. Zero ends the session; a
 * positive value stores the reply and calls createFormControls, which clears the activity's base
 * layout and has makeLayout and addWmsItem turn each WmsItem of the top filter, tab panel, middle
 * and bottom bodies into views. Listeners attached there call small senders that each fill an
 * InputParams DataStore with the CID, an event type and an object id. All but the scan and hotkey
 * senders go through sendFormActionWithValues, which appends a FormValues store while CID is
 * positive and hands the list to the activity's view model. Much of the state is static: the item
 * and view lists are recreated on each build, while lastFocused, selectedTab and the tab scroll
 * offsets carry over from one form to the next.
 */
package cz.tortero.wmsclient;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import cz.tortero.wmsclient.Communication.RunFunctionResponse;
import cz.tortero.wmsclient.Communication.SoapData;
import cz.tortero.wmsclient.enums.FilterOperator;
import cz.tortero.wmsclient.shareable.CustomTabLayout;
import cz.tortero.wmsclient.shareable.DialogHelper;
import cz.tortero.wmsclient.wms_form.WmsBody;
import cz.tortero.wmsclient.wms_form.WmsBrowse;
import cz.tortero.wmsclient.wms_form.WmsButton;
import cz.tortero.wmsclient.wms_form.WmsButtons;
import cz.tortero.wmsclient.wms_form.WmsEditText;
import cz.tortero.wmsclient.wms_form.WmsHtml;
import cz.tortero.wmsclient.wms_form.WmsInputs;
import cz.tortero.wmsclient.wms_form.WmsItem;
import cz.tortero.wmsclient.wms_form.WmsLabel;
import cz.tortero.wmsclient.wms_form.WmsPicture;
import cz.tortero.wmsclient.wms_form.WmsRichBox;
import cz.tortero.wmsclient.wms_form.WmsRichBoxes;
import cz.tortero.wmsclient.wms_form.WmsTab;
import cz.tortero.wmsclient.wms_form.WmsTabView;
import cz.tortero.wmsclient.xml.XmlMultiple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormManager {

    /**
     * Conversation id from the last reply. Zero means no form is open, and
     * sendFormActionWithValues adds form values only while it is positive.
     */
    public int getCID(){
        return this.CID;
    }
    /**
     * The last reply whose CID was positive. A reply with CID zero leaves the previous one in
     * place, so this can still return a form that is already closed.
     */
    public RunFunctionResponse getXmlMessage(){
        return this.currentSuccesXmlMessage;
    }
    private int CID=0;
    private final int ET_FILTER_ID = 1331;
    /**
     * Input model items (WmsEditText and WmsRichBox) in the order their views were built.
     * getFormValues serialises them, and the focus listeners and the text watcher write typed text
     * into them.
     */
    public List<WmsItem> formValues;
    /**
     * EditTexts of the inputs and rich boxes, appended together with their items in formValues.
     * getDatastoreFormValues reads text from these and maps each back to its item by view id. The
     * list is static, so the text watcher sees the list of the latest build.
     */
    public static List<EditText> formViewValues;
    private RunFunctionResponse currentSuccesXmlMessage;
    public SoapData soapDataHeliosMessage;
    private LinearLayout baseLayout;

    /**
     * Copied from the form on each build. It decides whether the scan menu action shows when the
     * hw_scanner preference is non-zero.
     */
    public Boolean triggerCodeScanned= true;

    /**
     * XML id of the item the server should treat as focused. It starts as the form's value and is
     * updated by focus listeners. Scans and hotkeys send it as focused_object_id, and the build
     * matches it against item ids to pick focusedView.
     */
    public static String focusedObject;
    public static int lastClickedID;
    /**
     * XML id of the last input or rich box to gain focus, or of the last browse built. Input, rich
     * box, row and form events send it as focused_object_id. Nothing here resets it, so it carries
     * over to the next form and can steer focus there.
     */
    private static String lastFocused = "";
    /**
     * Id of the input whose input_changed was last sent by Enter or by the keyboard's Done action.
     * The focus-loss listener checks it before sending, and clears it in one branch.
     */
    private static String lastSentInputChanged = "";
    /**
     * Index of the selected tab, parsed from the last tab view built; -1 until one is built.
     */
    public static int selectedTab = -1;
    public static int lastTabClicked;
    /**
     * Browse id and key (the hidden first cell) of the row last picked by a tap or by focus. The
     * OK, custom and delete buttons send the key value. Both fields are static and are written
     * only by browses that allow selecting.
     */
    private static String currentRowSelectedXmlId = "";
    private static String currentRowSelectedValue ="";
    /**
     * Row positions that oznacRadek paints as selected. Each add here comes right after a clear,
     * so the list holds at most one entry.
     */
    private List<Integer> selectedRows;
    /**
     * 0-based position of the selected row. oznacRadek leaves that row's colours as they are when
     * it is missing from selectedRows.
     */
    public static int currentRowSelected;

    /**
     * Text size in sp for every view built here. The measured sizes below follow from it.
     */
    public static int fontSize = 16; //default
    /**
     * Height and width of one measured '0' at fontSize, refreshed at the start of each build.
     * Margins and paddings are fractions of the height; for example, a height of 48 px gives 48/16
     * = 3 px between buttons.
     */
    public static double measuredFontHeight = 0;
    public static double measuredFontWidth = 0;
    public static int fontColor = Color.BLACK;

    /**
     * Parallel lists of the items shown and their views. getItemById searches displayedItems by
     * view id, and createFormControls focuses entry 0 of the views when the form names no focused
     * object.
     */
    public static List<WmsItem> displayedItems;
    public static List<View> displayedItemsView;

    /**
     * The view to focus after a build, later the view that currently has focus. The scan handler
     * compares it to the filter field to choose between a filter event and code_scanned.
     */
    public static View focusedView = null;
    private NestedScrollView scrollView;
    public final int FADING_EDGE_HORIZONTAL = 30;
    public final int FADING_EDGE_VERTICAL = 50;
    /**
     * Scroll offset of the tab strip, saved by its onScroll callback and reapplied after the next
     * build, so the strip keeps its position from one form to the next.
     */
    static int tabScrollX = 0;
    static int tabScrollY = 0;

    private static String bodyColor = "#f0f0f0";
    public static int activeTabBackColor = Color.WHITE;
    public static int activeTabTextColor = Color.BLACK;

    /**
     * Column spinner, operator spinner and filter field of the last browse built with a row
     * filter. It is set back to null at the start of each createFormFromXml, so it stays null when
     * the current form has no filter.
     */
    public static List<View> filterViews = null;
    /**
     * Server column index for each column spinner position, shared with sendScanDataToForm.
     */
    private List<Integer> filterColumnIndexes;
    /**
     * Position in the operator spinner. It is reapplied whenever a column is picked, so swapping
     * the operator adapter keeps a position.
     */
    private int selectedOperator;
    public Spinner spinOperator = null;
    /**
     * Set by addWmsItem when a browse is built. createFormControls then puts the middle body
     * straight into linMid instead of the NestedScrollView, because the browse brings its own
     * scroll views.
     */
    private boolean hasBrowse = false;
    /**
     * Set when any button group docks at the bottom. It decides linMid's gravity.
     */
    private boolean btnsBottom = false;
    /**
     * Navigation button row of the last browse built in this form, or null when there is none.
     */
    private LinearLayout layoutBrowseButtons;
    private boolean requestedFocusProgramically = false;

    /**
     * Host activity. It supplies the base layout, the progress bar, the menu, the view model and
     * the formClosedDone flag.
     */
    private HeliosClientActivity heliosClientActivity;

    /**
     * Colours for browse cells. whiteTransparent backs the striped data rows; white and black are
     * the text and stripe colours that oznacRadek uses.
     */
    private int whiteTransparent = Color.parseColor("#CCFFFFFF");
    private int white = Color.parseColor("#FFFFFF");
    private int blackTransparent = Color.parseColor("#CC000000");
    private int black = Color.parseColor("#000000");

    /**
     * Column names and types shared by the InputParams and FormValues DataStores that the senders
     * build.
     */
    private final String name_cid = "CID";
    private final String datatype_integer = "int";
    private final String datatype_string = "string";
    private final String name_login= "login";
    private final String name_domain = "domain";
    private final String name_event_type = "event_type";
    private final String name_event_object_id = "event_object_id";
    private final String name_button_click = "button_clicked";

    /**
     * Binds to the activity's base layout and starts with empty lists. The static lists are
     * replaced too, so a new manager drops what an earlier one built.
     */
    public FormManager(HeliosClientActivity activity) {
        heliosClientActivity = activity;
        baseLayout = heliosClientActivity.getLinearLayout();
        displayedItems = new ArrayList<>();
        displayedItemsView = new ArrayList<>();
        selectedRows = new ArrayList<>();
        formValues = new ArrayList<>();
        formViewValues = new ArrayList<>();
        filterViews = null;
        spinOperator = null;
    }

    /**
     * Entry point for each server reply. It first clears the per-form selection and focus state,
     * then branches on CID: zero flags the form as closed and logs the session out, and a positive
     * value stores the reply and builds its controls when it carries a form. A negative CID
     * changes nothing beyond that cleared state and CID itself.
     */
    public void createFormFromXml(RunFunctionResponse xml) {
        selectedRows = new ArrayList<>();
        focusedView = null;
        filterViews = null;
        CID = xml.getItemByName(name_cid).getValueInt();
        // On CID zero the reply is not stored, so getXmlMessage still returns the previous form
        // after logout.
        if (CID == 0) {
            heliosClientActivity.formClosedDone = true;
            heliosClientActivity.getViewModel().logoutHeliosSession();
            return;
        } else if (CID > 0) {
            currentSuccesXmlMessage = xml;
            if (currentSuccesXmlMessage.getWmsForm() != null) {
                createFormControls();
            }
        }
    }

    /**
     * Rebuilds the whole screen from currentSuccesXmlMessage. It measures the font, clears the
     * base layout down to the progress bar, resets the item and view lists and builds the four
     * bodies with makeLayout. It then stacks them: top filter and tab panel at their natural
     * height, linMid holding the middle body, then the bottom body. Focus is restored last, once
     * every view exists.
     */
    private void createFormControls() {
        // measure the size of one character in the current font
        {
            TextView tw = new TextView(heliosClientActivity);
            tw.setText("0");
            tw.setTextSize(fontSize);
            // measure(0,0) passes UNSPECIFIED specs, so the result is the natural size of the text
            // plus the TextView's default padding.
            tw.measure(0,0);
            measuredFontHeight = tw.getMeasuredHeight();
            measuredFontWidth = tw.getMeasuredWidth();
        }

        baseLayout = heliosClientActivity.getLinearLayout();

        // The old form's views go. The progress bar is added back first so it stays at the top of
        // the new form.
        baseLayout.removeAllViews();
        baseLayout.addView(heliosClientActivity.progressBar);

        // Fresh lists are needed because entries from the last form would point at views just
        // removed, and getItemById or the form value senders would still match them.
        displayedItems = new ArrayList<>();
        displayedItemsView = new ArrayList<>();

        formValues = new ArrayList<>();
        formViewValues = new ArrayList<>();

        // A missing or empty title clears the previous one instead of leaving it on screen.
        if (currentSuccesXmlMessage.getWmsForm().getTitle() != null && !currentSuccesXmlMessage.getWmsForm().getTitle().isEmpty()) {
            heliosClientActivity.setTitle(currentSuccesXmlMessage.getWmsForm().getTitle());
        } else {
            heliosClientActivity.setTitle("");
        }

        scrollView = new NestedScrollView(heliosClientActivity);

        // Set before the bodies are built because the button, input and rich box branches match
        // item ids against it to pick focusedView. An empty value triggers the fallback to the
        // first displayed item at the end.
        focusedObject = currentSuccesXmlMessage.getWmsForm().getFocusedObject();
        triggerCodeScanned = currentSuccesXmlMessage.getWmsForm().getTriggerCodeScanned();

        SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(heliosClientActivity);
        // A zero hw_scanner preference, which is also the default, hides the scan action. Any
        // other value shows it only when the form sets triggerCodeScanned. When the menu does not
        // exist yet, the action is left untouched.
        int hwScanner = myPreference.getInt("hw_scanner", 0);
        if (hwScanner != 0) {
            if (heliosClientActivity.menuEmpty != null) {
                heliosClientActivity.menuEmpty.findItem(R.id.action_scan).setVisible(triggerCodeScanned);
            }
        } else {
            if (heliosClientActivity.menuEmpty != null) {
                heliosClientActivity.menuEmpty.findItem(R.id.action_scan).setVisible(false);
            }
        }

        LinearLayout linearTopFilter = null;
        LinearLayout linearTabPanel = null;
        LinearLayout linearLayoutMiddle = null;
        LinearLayout linearLayoutBottom = null;
        // addWmsItem sets layoutBrowseButtons, hasBrowse and btnsBottom while the bodies are built
        // below, so they are cleared first; otherwise the last form's values would leak in.
        layoutBrowseButtons = null;

        hasBrowse = false;
        btnsBottom = false;
        // An exception while building a body shows a dialog and skips the bodies after it. Bodies
        // built before the failure are still added below, and the skipped ones stay null.
        try {
            // A body is built only when both its section and its item list exist; otherwise its
            // layout stays null and is left out.
            if (currentSuccesXmlMessage.getWmsForm().getTopFilter() != null && currentSuccesXmlMessage.getWmsForm().getTopFilter().getBody().getWmsItems() != null) {
                linearTopFilter = makeLayout(currentSuccesXmlMessage.getWmsForm().getTopFilter().getBody());
            }
            if (currentSuccesXmlMessage.getWmsForm().getTabPanel() != null && currentSuccesXmlMessage.getWmsForm().getTabPanel().getBody().getWmsItems() != null) {
                linearTabPanel = makeLayout(currentSuccesXmlMessage.getWmsForm().getTabPanel().getBody());
            }
            if (currentSuccesXmlMessage.getWmsForm().getMiddle() != null && currentSuccesXmlMessage.getWmsForm().getMiddle().getBody().getWmsItems() != null) {
                linearLayoutMiddle = makeLayout(currentSuccesXmlMessage.getWmsForm().getMiddle().getBody());
            }
            if (currentSuccesXmlMessage.getWmsForm().getBottom() != null && currentSuccesXmlMessage.getWmsForm().getBottom().getBody().getWmsItems() != null) {
                linearLayoutBottom = makeLayout(currentSuccesXmlMessage.getWmsForm().getBottom().getBody());
            }
        } catch (Exception ex) {
            DialogHelper.ShowMessageDialog(heliosClientActivity, ex);
        }

        baseLayout.setBackgroundColor(Color.parseColor(currentSuccesXmlMessage.getWmsForm().getBgColor()));

        final LinearLayout linMid = new LinearLayout(heliosClientActivity);

        // Padding of an eighth of the font height on each side; a height of 48 px gives 6 px.
        linMid.setPadding((int)measuredFontHeight/8,(int)measuredFontHeight/8,(int)measuredFontHeight/8,(int)measuredFontHeight/8);

        // lp1 fills the space left over with weight 1, so linMid takes what the top filter and tab
        // panel leave. lpMid wraps its content at weight 0 for those two.
        final LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        lp1.setMargins(0, 10, 0, 0);

        final LinearLayout.LayoutParams lpMid = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
        lpMid.setMargins(0, 10, 0, 0);

        linMid.setLayoutParams(lp1);

        FrameLayout.LayoutParams slp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT,Gravity.TOP);
        // The NestedScrollView gets the vertical fading edge length; the middle layout sets the
        // horizontal one below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            scrollView.setVerticalFadingEdgeEnabled(true);
            scrollView.setHorizontalFadingEdgeEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                scrollView.setVerticalFadingEdgeEnabled(true);
                scrollView.setFadingEdgeLength(FADING_EDGE_VERTICAL);
            }
        }

        // Without a browse, the middle body scrolls inside scrollView with fillViewport, so short
        // content still stretches to the viewport height. With a browse, it goes straight into
        // linMid at weight 1 and relies on the browse's own vertical and horizontal scroll views.
        if (!hasBrowse) {
            if(linearLayoutMiddle!=null){
                linearLayoutMiddle.setHorizontalFadingEdgeEnabled(true);
                linearLayoutMiddle.setFadingEdgeLength(FADING_EDGE_HORIZONTAL);
                linearLayoutMiddle.setGravity(Gravity.TOP);
                scrollView.setFillViewport(true);
                scrollView.addView(linearLayoutMiddle,lp1);
            }else{
                // An empty layout keeps scrollView with a child when the form has no middle body.
                scrollView.addView(new LinearLayout(heliosClientActivity));
            }
            linMid.setOrientation(LinearLayout.VERTICAL);
            linMid.addView(scrollView, slp);
        } else {
            if (linearLayoutMiddle != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    linearLayoutMiddle.setHorizontalFadingEdgeEnabled(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        linearLayoutMiddle.setFadingEdgeLength(FADING_EDGE_HORIZONTAL);
                    }
                }
                linMid.addView(linearLayoutMiddle, lp1);
            }else{
                linMid.addView(new LinearLayout(heliosClientActivity));
            }
            linMid.setOrientation(LinearLayout.VERTICAL);
        }
        // Top filter and tab panel are added with lpMid before linMid, after the progress bar, so
        // they keep their natural height above the middle area.
        if (linearTopFilter != null) {
            baseLayout.addView(linearTopFilter, lpMid);
        }
        if (linearTabPanel != null) {
            baseLayout.addView(linearTabPanel, lpMid);
        }

        if (layoutBrowseButtons != null) {
            linMid.setGravity(Gravity.BOTTOM);
        } else {
            linMid.setGravity(Gravity.TOP);
        }

        // btnsBottom is set when any button group docks at the bottom. It pushes linMid's content
        // to the bottom and decides the final gravity.
        if (btnsBottom) {
            linMid.setGravity(Gravity.BOTTOM);
        } else{
            linMid.setGravity(Gravity.TOP);
        }
        // linMid comes after the progress bar, top filter and tab panel; the bottom body, when
        // present, follows it.
        baseLayout.addView(linMid);
        if(linearLayoutBottom!=null) {
            baseLayout.addView(linearLayoutBottom);
        }

        // focusedView was picked while building, from matches on focusedObject or lastFocused. A
        // button is made focusable in touch mode only for the requestFocus call, because in touch
        // mode a button without that flag takes no focus. Clearing the flag again keeps the next
        // tap a click rather than a focus change.
        if (focusedView != null) {
            if (focusedView instanceof Button) {
                focusedView.setFocusableInTouchMode(true);
                focusedView.requestFocus();
                focusedView.setFocusableInTouchMode(false);
            } else {
                focusedView.requestFocus();
            }
        }

        baseLayout.setEnabled(true);

        // When the form names no focused object, the first displayed item takes that role and its
        // view asks for focus. With no displayed items nothing happens.
        if (focusedObject.equals("") && !displayedItems.isEmpty()) {
            focusedObject = displayedItems.get(0).getXmlID();
            displayedItemsView.get(0).requestFocus();
        }
        heliosClientActivity.getLinearLayout().setVisibility(View.VISIBLE);
    }

    /**
     * Builds one vertical LinearLayout for a body by passing each item to addWmsItem in list
     * order. An empty item list gives an empty layout.
     */
    @SuppressLint("ResourceType")
    private LinearLayout makeLayout(WmsBody wmsBody) {
        LinearLayout linearLayout = new LinearLayout(heliosClientActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if (currentSuccesXmlMessage.getWmsForm() != null) {
            if (wmsBody.getWmsItems().size() > 0) {
                for (WmsItem wmsItem :
                        wmsBody.getWmsItems()) {
                    addWmsItem(wmsItem, linearLayout);
                }
            }
        }
        return linearLayout;
    }

    /**
     * Turns one WmsItem into views appended to linearLayout, choosing the branch by runtime type:
     * button group, input group, label, tab view, browse, HTML, picture or rich box group. Any
     * other type adds nothing. Buttons, inputs, labels and the browse register their item and view
     * in displayedItems and displayedItemsView. Buttons and inputs can also become focusedView,
     * and later matches overwrite earlier ones.
     */
    @SuppressLint("RtlHardcoded")
    private void addWmsItem(WmsItem wmsItem, LinearLayout linearLayout) {
        boolean firstButton;
        boolean lastButton;
        int buttonCounter;
        WmsTab tab;
        if (wmsItem instanceof WmsButtons) {
            final LinearLayout llb = new LinearLayout(heliosClientActivity);
            // An orientation other than Horizontal or Vertical leaves the LinearLayout default,
            // which is horizontal.
            if (((WmsButtons) wmsItem).getOrientation().equals("Horizontal")) {
                llb.setOrientation(LinearLayout.HORIZONTAL);
            } else if (((WmsButtons) wmsItem).getOrientation().equals("Vertical")) {
                llb.setOrientation(LinearLayout.VERTICAL);
            }
            // A bottom dock sets btnsBottom, which createFormControls turns into bottom gravity
            // for the whole of linMid, not just this group.
            if (((WmsButtons) wmsItem).getDock().equals("Bottom")) {
                btnsBottom = true;
            }
            llb.setBaselineAligned(false);
            final LinearLayout.LayoutParams lpbl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // paramsb is one shared object whose margins change for each button. Every addView
            // gets a copy of it, so earlier buttons keep the margins set for them.
            final LinearLayout.LayoutParams paramsb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            final List<Button> tmpButtonMap = new ArrayList<>();
            buttonCounter = 0;
                for (WmsButton button :
                        ((WmsButtons) wmsItem).getList()) {
                    @SuppressLint("ResourceType")
                    final Button tb = new Button(new ContextThemeWrapper(heliosClientActivity, R.style.MyButtonStyle), null,0);

                    // In horizontal rows, each button gets a gap of a sixteenth of the font height
                    // on top and between neighbours; the outer edges get none, except a lone
                    // button, which gets the gap all round. With a 48 px height the first button
                    // gets 0,3,3,0, middle ones 3,3,3,0 and the last 3,3,0,0.
                    if (((WmsButtons) wmsItem).getOrientation().equals("Horizontal")) {
                        firstButton = buttonCounter == 0;
                        lastButton = buttonCounter == ((WmsButtons) wmsItem).getList().size() - 1;
                        if (firstButton && firstButton == lastButton) {
                            paramsb.setMargins((int) measuredFontHeight / 16, (int)measuredFontHeight / 16, (int)measuredFontHeight / 16, (int)measuredFontHeight / 16);
                        } else if (firstButton) {
                            paramsb.setMargins(0, (int)measuredFontHeight / 16, (int)measuredFontHeight / 16, 0);
                        } else if (lastButton) {
                            paramsb.setMargins((int)measuredFontHeight / 16, (int)measuredFontHeight / 16, 0, 0);
                        } else {
                            paramsb.setMargins((int)measuredFontHeight / 16, (int)measuredFontHeight / 16, (int)measuredFontHeight / 16, 0);
                        }
                        tmpButtonMap.add(tb);
                    } else {
                        // Vertical groups use an eighth of the font height on the sides and a
                        // sixteenth above and below; 48 px gives 6 and 3.
                        paramsb.setMargins((int)measuredFontHeight / 8, (int)measuredFontHeight / 16, (int)measuredFontHeight / 8, (int)measuredFontHeight / 16);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        tb.setDefaultFocusHighlightEnabled(false);
                    }

                    // Gaining focus makes this button both focusedObject and focusedView and swaps
                    // in the focused background; losing focus restores the normal one.
                    tb.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            focusedObject = button.getXmlID();
                            focusedView = tb;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                tb.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_focused));
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                tb.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
                            }
                        }
                    });

                    tb.setText(button.getLabel());
                    tb.setTextSize(fontSize);
                    // The generated id goes onto the model item as well. buttonClick finds the
                    // item again through getItemById, which compares these ids.
                    tb.setId(View.generateViewId());
                    button.setId(tb.getId());
                    tb.setOnClickListener(view -> {
                        buttonClick(tb);
                    });
                    tb.setTypeface(null, Typeface.BOLD);
                    llb.addView(tb, new LinearLayout.LayoutParams(paramsb));

                    displayedItems.add(button);
                    displayedItemsView.add(tb);
                    // Drops the style's minimum height and the font padding so the button height
                    // follows the text.
                    tb.setMinHeight(0);
                    tb.setIncludeFontPadding(false);

                    // A disabled button is also made neither clickable nor focusable, so key
                    // navigation skips it, and it gets the greyed background.
                    if (!button.getIsEnabled()) {
                        tb.setEnabled(false);
                        tb.setClickable(false);
                        tb.setTextColor(Color.parseColor("#AAAAAA"));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            tb.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_disabled));
                        }
                        tb.setFocusable(false);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            tb.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
                        }
                    }
                    // The button named by focusedObject becomes focusedView. A later item matching
                    // focusedObject or lastFocused replaces it, so the last match built wins.
                    if (button.getXmlID().equals(focusedObject)) {
                        focusedView = tb;
                    }
                    buttonCounter++;
                }
            if (((WmsButtons) wmsItem).getDock().equals("Bottom")) {
                llb.setGravity(Gravity.BOTTOM);
            }
            linearLayout.addView(llb,lpbl);
        } else if (wmsItem instanceof WmsInputs) {
            final LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
            // linInputs collects the table rows of Left-labelled fields and is added once after
            // the loop, so every Left field of a group shares one TableLayout.
            final TableLayout linInputs = new TableLayout(heliosClientActivity);
            final LinearLayout.LayoutParams lpet = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Side margins of a fourteenth and vertical margins of a sixteenth of the font height;
            // with 48 px, integer division gives 3 px for both.
            lpet.setMargins((int)measuredFontHeight / 14, (int)measuredFontHeight / 16, (int)measuredFontHeight / 14, (int)measuredFontHeight / 16);

            for (WmsEditText et : ((WmsInputs) wmsItem).getList()) {
                // Item and view are appended in the same step, which keeps formValues and
                // formViewValues in the same order.
                formValues.add(et);

                final LinearLayout linearEditText = new LinearLayout(heliosClientActivity);
                final EditText editText = new EditText(heliosClientActivity);
                editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                formViewValues.add(editText);

                editText.setText(et.getLabel());
                editText.setTextSize(fontSize);

                editText.clearFocus();

                // Single-line fields send input_changed on the keyboard's Done action when the
                // item asks for it. Returning false leaves the action unconsumed, so the
                // keyboard's default Done handling still runs.
                if (!et.getMultiline()) {
                    editText.setSingleLine();
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

                    editText.setOnEditorActionListener((v, actionId, event) -> {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (!et.getTriggerInputChanged()) {
                                return false;
                            } else {
                                if (et.getTriggerInputChanged()) {
                                    inputChanged(et.getXmlID());
                                    lastSentInputChanged = et.getXmlID();
                                }
                                return false;
                            }
                        }
                        return false;
                    });
                } else {
                    // Multiline fields take their line count from the item and start their text at
                    // the top. They have no Enter action and get no key listener below, so Enter
                    // adds a new line and sends nothing.
                    editText.setLines(et.getLines());
                    editText.setGravity(Gravity.TOP);
                    editText.setSingleLine(false);
                    editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                }

                try {

                    // The clear icon is the right compound drawable, index 2 of
                    // getCompoundDrawables, and is set only from Lollipop on.
                    if (et.getClearButton()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross_et, 0);
                        }

                        // A one-element array lets the lambdas change the flag. A first tap on the
                        // icon empties the text and arms the flag for 500 ms. A second tap within
                        // that time sends input_changed for the now empty field and disarms it
                        // early.
                        final boolean[] isDoubleCliked = new boolean[]{false};
                        Handler handler = new Handler();
                        Runnable resetDoubleClick = () -> isDoubleCliked[0] = false; // after 500ms isDoubleClick will be false

                        editText.setOnTouchListener((v, event) -> {
                            final int DRAWABLE_RIGHT = 2; // drawableRight

                            // The hit test is in view coordinates because getX is relative to the
                            // EditText. A touch counts as on the icon when it lies within the
                            // drawable's width of the right edge; with a width of 400 and a 48 px
                            // icon, x from 352 counts.
                            final double width = editText.getMeasuredWidth();
                            final double DRAWABLE_WIDTH = editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width();

                            if (event.getX() >= (width - DRAWABLE_WIDTH)) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    if (isDoubleCliked[0]) {
                                        inputChanged(et.getXmlID());
                                        isDoubleCliked[0] = false;
                                        handler.removeCallbacks(resetDoubleClick);
                                    } else {
                                        isDoubleCliked[0] = true;
                                        editText.setText("");
                                        handler.postDelayed(resetDoubleClick, 500);
                                    }
                                }
                                // Touches on the icon are consumed, so they neither move the
                                // cursor nor focus the field. Other touches fall through to the
                                // normal handling.
                                return true;
                            }
                            return false;
                        });
                    }
                } catch (Exception e) {
                    String err= "";
                    for (int i = 0; i < e.getStackTrace().length; i++) {
                        err += e.getStackTrace()[i] + "\n";
                    }
                    DialogHelper.ShowMessageDialog(heliosClientActivity, "Couldn't show clear button.", err, DialogHelper.DialogType.Warning);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    editText.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border));
                }
                editText.setPadding(10, 10, 10, 10);
                // The same fresh id on item and EditText is the link that getDatastoreFormValues
                // and the text watcher use to match one to the other.
                et.setId(View.generateViewId());
                editText.setId(et.getId());

                // The field named by focusedObject becomes focusedView and is drawn with the
                // focused border straight away.
                if(et.getXmlID().equals(focusedObject)){
                    focusedView = editText;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        editText.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border_focused));
                    }
                }

                final TextView textView = new TextView(heliosClientActivity);
                textView.setText(et.getLabel());
                textView.setTextSize(fontSize);

                textView.setSingleLine(false);

                // A disabled field cannot take focus or clicks, and both it and its label turn
                // grey.
                if (!et.getIsEnabled()) {
                    editText.setFocusable(false);
                    editText.setEnabled(false);
                    editText.setClickable(false);
                    editText.setTextColor(Color.GRAY);
                    textView.setTextColor(Color.GRAY);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        editText.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border_disabled));
                    }
                } else {
                    editText.setTextColor(Color.BLACK);
                    textView.setTextColor(Color.BLACK);
                }

                // The label position decides the layout. Any value other than Up, Left or None
                // adds neither label nor field to the screen, though the field is still registered
                // in the lists.
                switch (((WmsInputs) wmsItem).getLabelPosition()) {
                    case "Up":
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        linearEditText.setOrientation(LinearLayout.VERTICAL);
                        linearEditText.addView(textView, lpet);

                        final LinearLayout lmin = new LinearLayout(heliosClientActivity);
                        lmin.setOrientation(LinearLayout.HORIZONTAL);

                        // Up: the label sits centred above a row of spacer, field, spacer.
                        // getProportional gives the field's share in percent, and -1 means 100.
                        // With 60, the field weighs 0.6 and each spacer (1 - 0.6) / 2 = 0.2.
                        double wProc = ((WmsInputs) wmsItem).getProportional();
                        if (wProc == -1) {
                            wProc = 100;
                        }
                        wProc = wProc / 100;

                        final double wOstat = (1.0 - wProc) / 2;

                        final RelativeLayout mezera1 = new RelativeLayout(heliosClientActivity);
                        final LinearLayout.LayoutParams lpMezera = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, (float)wOstat);

                        lmin.addView(mezera1, lpMezera);

                        final LinearLayout.LayoutParams lpPravaCast = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float)wProc);
                        editText.setMaxWidth(editText.getWidth());
                        lmin.addView(editText, lpPravaCast);

                        final RelativeLayout mezera2 = new RelativeLayout(heliosClientActivity);
                        // The second spacer reuses lpMezera, so both spacers get the same weight
                        // and the field stays centred.
                        lmin.addView(mezera2, lpMezera);

                        linearEditText.addView(lmin, lpet);
                        linearLayout.addView(linearEditText, lpet);
                        break;
                    // Left: label and field share one table row by weight. The field takes the
                    // proportional share, -1 means 50 percent, and the right-aligned label gets
                    // the rest; with 70, the field weighs 0.7 and the label 0.3.
                    case "Left":
                        TableRow tableRowEt = new TableRow(heliosClientActivity);

                        double wpr = ((WmsInputs) wmsItem).getProportional();
                        if(wpr == -1){
                            wpr = 50;
                        }
                        wpr = wpr / 100;
                        double wor = 1.0 - wpr;
                        textView.setGravity(Gravity.RIGHT);
                        final TableRow.LayoutParams lpl1 = new TableRow.LayoutParams(0,TableRow.LayoutParams.WRAP_CONTENT,(float)wor);
                        lpl1.setMargins(0,0,5,15);
                        tableRowEt.setPadding(0,10,0,0);
                        textView.setLayoutParams(lpl1);
                        final TableRow.LayoutParams lpl2 = new TableRow.LayoutParams(0,TableRow.LayoutParams.WRAP_CONTENT,(float)wpr);
                        editText.setLayoutParams(lpl2);
                        tableRowEt.addView(textView);
                        tableRowEt.addView(editText);

                        final TableLayout.LayoutParams tlp = new TableLayout.LayoutParams(0,TableLayout.LayoutParams.WRAP_CONTENT,-2.0f);
                        // Rows are spaced by a fourteenth of the font height.
                        tlp.topMargin = ((int)measuredFontHeight / 14);
                        linInputs.addView(tableRowEt, tlp);
                        break;
                    // None: the field alone, at full width, with no label.
                    case "None":
                        linearEditText.addView(editText, lpet);
                        linearLayout.addView(linearEditText, lpet);
                        break;
                }

                // Checked after the focusedObject match, so for this field lastFocused wins. Focus
                // goes back to the same field when the server sends the form again.
                if(et.getXmlID().equals(lastFocused)){
                    focusedView = editText;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        editText.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border_focused));
                    }
                }

                // The placeholder is wrapped in <i> and parsed as HTML, so it shows in italics;
                // markup inside the placeholder is parsed too.
                editText.setHint(Html.fromHtml("<i>" + et.getPlaceholder() + "</i>"));
                // The value replaces the label text set earlier. It is set before the watcher is
                // attached, so loading it does not write back into the model.
                editText.setText(et.getValue());
                editText.addTextChangedListener(inputTextWatcher);

                // Text right after loading. Losing focus with this same text sends nothing.
                final String initValue = editText.getText().toString();

                if (!et.getMultiline()) {
                    // A hardware Enter, on release, sends input_changed when the item asks for it.
                    // Returning false leaves the key to the EditText's own handling.
                    editText.setOnKeyListener((v, keyCode, event) -> {
                        if (!et.getTriggerInputChanged()) {
                            return false;
                        } else {
                            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                                if (et.getTriggerInputChanged()) {
                                    inputChanged(et.getXmlID());
                                    lastSentInputChanged = et.getXmlID();
                                }
                            }
                        }
                        return false;
                    });
                }

                // Runs on both gain and loss of focus. It first copies the field's text into the
                // formValues item with this id, so the model holds the typed text before any event
                // is sent.
                editText.setOnFocusChangeListener((v, hasFocus) -> {
                    int count = 0;
                    for (WmsItem wi : formValues) {
                        if (wi.getXmlID().equals(et.getXmlID())) {
                            ((WmsEditText) formValues.get(count)).setValue(editText.getText().toString());
                        }
                        count++;
                    }

                    // On loss, the border goes back to normal. Text unchanged from initValue ends
                    // the listener here, so just moving through a field sends nothing.
                    if (!hasFocus) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            editText.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border));
                        }

                        if(editText.getText().toString().equals(initValue)){
                            return;
                        }

                        // A changed field whose item asks for it sends input_changed only while
                        // the activity's formClosedDone is set; otherwise lastSentInputChanged is
                        // cleared and nothing is sent.
                        if (et.getTriggerInputChanged() && lastSentInputChanged != et.getXmlID()) {
                            if(heliosClientActivity.formClosedDone){
                                inputChanged(et.getXmlID());
                            }else{
                                lastSentInputChanged = "";
                            }
                        }
                    } else {
                        // On gain, the field becomes focusedView, focusedObject and lastFocused,
                        // so the next build can focus it again.
                        focusedView = editText;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            editText.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border_focused));
                        }
                        focusedObject = et.getXmlID();
                        lastFocused = et.getXmlID();
                    }
                });

                et.setId(editText.getId());

                displayedItems.add(et);
                displayedItemsView.add(editText);
            }

            // The shared table of Left rows is added once, after all its rows exist.
            if (((WmsInputs) wmsItem).getLabelPosition().equals("Left")) {
                linearLayout.addView(linInputs,lpet);
            }
        } else if (wmsItem instanceof WmsLabel) {
            // A centred black label, bold when the item says so. It gets a generated id shared
            // with its item so getItemById can resolve it.
            final TextView tw = new TextView(heliosClientActivity);
            tw.setText(((WmsLabel) wmsItem).getLabel());
            if (((WmsLabel) wmsItem).getBold()) {
                tw.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }
            linearLayout.addView(tw);
            tw.setTextSize(fontSize);
            tw.setTextColor(Color.BLACK);
            tw.setGravity(Gravity.CENTER_HORIZONTAL);
            tw.setId(View.generateViewId());
            wmsItem.setId(tw.getId());

            displayedItems.add(wmsItem);
            displayedItemsView.add(tw);
        } else if (wmsItem instanceof WmsTabView) {
            // Integer.parseInt throws on a non-numeric index, and the catch in createFormControls
            // turns that into a dialog. The tab at this index is created selected.
            selectedTab = Integer.parseInt(((WmsTabView) wmsItem).getSelectedIndex());
            buttonCounter = 0;
            CustomTabLayout tabLayout = new CustomTabLayout(heliosClientActivity);
            tabLayout.setTestProfile(heliosClientActivity.isTestProfile);
            for (WmsItem item :
                    ((WmsTabView) wmsItem).getTabs()) {
                tab = (WmsTab) item;
                // Tabs are numbered by their position in this loop.
                tabLayout.addTab(tab.getName(),buttonCounter, buttonCounter == selectedTab);
                buttonCounter++;
            }
            for (Button btn :
                    tabLayout.getButtonList()) {
                btn.setTextSize(fontSize);
            }

            // A tab change sends tab_changed with the tab number as the object id. Scrolling only
            // records the offset for the next build.
            tabLayout.setTabTabClickedListener(new CustomTabLayout.TabLayoutListener() {
                @Override
                public void onTabChanged(Integer selectedTab) {
                    sentTabSelectedFunction(selectedTab);
                }
                @Override
                public void onScroll(int scrollX, int scrollY) {
                    tabScrollX = scrollX;
                    tabScrollY = scrollY;
                }
            });

            linearLayout.addView(tabLayout);
            tabLayout.setSmoothScrollingEnabled(false);

            // Posted so it runs after layout, when the strip has a width to scroll. Smooth
            // scrolling is turned off first so the saved offset comes back in one jump.
            tabLayout.post(() -> tabLayout.scrollBy(tabScrollX, tabScrollY));
        } else if (wmsItem instanceof WmsBrowse) {
            // Builds a grid: an optional filter bar, a header row of captions in tl, and the data
            // rows in a vertical ScrollView that becomes tl's second child, all inside a
            // HorizontalScrollView, followed by a row of navigation buttons. Column widths are
            // made equal at the end from the widest measured cell of each column.
            final ArrayList<Integer> rightAlignedID = new ArrayList<>();

            final TableLayout tblMetaData = new TableLayout(heliosClientActivity);
            final TableLayout tl = new TableLayout(heliosClientActivity);
            final LinearLayout.LayoutParams lpTL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tl.setLayoutParams(lpTL);

            final TableRow riadky = new TableRow(heliosClientActivity);
            riadky.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            // The black table background shows through the 2 px gaps the cell margins leave.
            tl.setBackgroundColor(Color.BLACK);

            final TableRow.LayoutParams trlp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

            // row filter: column, operator and value
            if (((WmsBrowse) wmsItem).getRowFilter()) {
                LinearLayout zap = new LinearLayout(heliosClientActivity);
                zap.setOrientation(LinearLayout.HORIZONTAL);
                final Spinner spZapros = new Spinner(heliosClientActivity);
                List<String> sloupce = new ArrayList<>();
                // The server column index of each spinner position.
                final List<Integer> sloupceIndexy = new ArrayList<>();

                // slozka counts every column, skipped ones included, so sloupceIndexy records the
                // server index. Column 0 and invisible columns are left out. With columns key, A,
                // hidden B and C, the spinner shows A and C and sloupceIndexy holds 1 and 3.
                int slozka = 0;
                int sloupec;
                String sloupecTyp = "";

                // A missing filter column becomes 0, which is never listed, so sloupecTyp stays
                // empty and the non-string operator list is used.
                if (((WmsBrowse) wmsItem).getFilterColumn() == null || ((WmsBrowse) wmsItem).getFilterColumn().equals("")) {
                    sloupec = 0;
                } else {
                    sloupec = Integer.parseInt(((WmsBrowse) wmsItem).getFilterColumn());
                }

                String idsloupec;
                for (WmsBrowse.Column column : ((WmsBrowse) wmsItem).getColumns()) {
                    if (slozka == 0) {
                        slozka++;
                        continue;
                    }

                    if (column.getInvisible()) {
                        slozka++;
                        continue;
                    }
                    idsloupec = column.getCaption();

                    sloupce.add(idsloupec);
                    sloupceIndexy.add(slozka);
                    if (slozka == sloupec) {
                        sloupecTyp = column.getDataType();
                    }
                    slozka++;
                }

                // The closed spinner shows its item on one line with an ellipsis at fontSize; the
                // dropdown rows are not restyled here.
                ArrayAdapter<String> sloupeckyAdapter = new ArrayAdapter<String>(heliosClientActivity, R.layout.my_selected_item, sloupce) {
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        TextView tv = (TextView) v;

                        tv.setSingleLine();
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setTextSize(fontSize);

                        final LinearLayout.LayoutParams lpSloupce = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        tv.setLayoutParams(lpSloupce);

                        return v;
                    }
                };

                spZapros.setAdapter(sloupeckyAdapter);
                if (sloupec >= 0) {
                    // The server's filter column is turned into its spinner position; a column
                    // that is not listed gives -1.
                    spZapros.setSelection(sloupceIndexy.indexOf(sloupec));
                }

                // Kept in a local for the lambdas and also stored in the field.
                final Spinner spinOperator = new Spinner(heliosClientActivity);
                this.spinOperator = spinOperator;

                // Two operator lists: every FilterOperator for string columns, and the same list
                // without the four text-matching operators for the others. The adapters below wrap
                // these lists, so entries added later still show up in them.
                final List<String> operatoryString = new ArrayList<>();
                final List<String> operatoryNonString = new ArrayList<>();

                ArrayAdapter<String> operatorySringAdapter = new ArrayAdapter<String>(heliosClientActivity, R.layout.my_selected_item, operatoryString) {
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        TextView tv = (TextView) v;
                        tv.setSingleLine();
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setTextSize(fontSize);
                        return v;
                    }
                };
                ArrayAdapter<String> operatoryNonSringAdapter = new ArrayAdapter<String>(heliosClientActivity, R.layout.my_selected_item, operatoryNonString) {
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        TextView tv = (TextView) v;
                        tv.setSingleLine();
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setTextSize(fontSize);
                        return v;
                    }
                };

                // Picking a column looks up its data type by caption, and the first column with
                // that caption wins. The matching operator adapter is swapped in and
                // selectedOperator is applied as a position in whichever list is now shown.
                AdapterView.OnItemSelectedListener slist = new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        String sl = spZapros.getItemAtPosition(position).toString();
                        String slTyp = "";
                        for (WmsBrowse.Column sloup :
                                ((WmsBrowse) wmsItem).getColumns()) {
                            if (sloup.getCaption().equals(sl)) {
                                slTyp = sloup.getDataType();
                                break;
                            }
                        }
                        if (slTyp.equals("System.String")) {
                            spinOperator.setAdapter(operatorySringAdapter);
                        } else {
                            spinOperator.setAdapter(operatoryNonSringAdapter);
                        }
                        spinOperator.setSelection(selectedOperator);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                };

                spZapros.setOnItemSelectedListener(slist);

                int count = 0;
                // -1 means no server operator matched yet. The two loops below overwrite it only
                // for the list matching the filter column's type.
                selectedOperator = -1;

                // The same counter serves both loops. This one yields positions in the full list,
                // which a string column shows, and the next one positions in the shortened list,
                // which the other columns show.
                for (FilterOperator filterOperator : FilterOperator.values()) {
                    operatoryString.add(filterOperator.getValue());
                    if (sloupecTyp.equals("System.String") && filterOperator.getName().equals(((WmsBrowse) wmsItem).getFilterOperator())) {
                        selectedOperator = count;
                    }
                    count++;
                }

                count = 0;
                for (FilterOperator filterOperator : FilterOperator.values()) {
                    if (filterOperator.getName().equals("StartsWith")) {
                        continue;
                    }
                    if (filterOperator.getName().equals("Contains")) {
                        continue;
                    }
                    if (filterOperator.getName().equals("DoesNotStartWith")) {
                        continue;
                    }
                    if (filterOperator.getName().equals("DoesNotContain")) {
                        continue;
                    }

                    operatoryNonString.add(filterOperator.getValue());
                    if (!sloupecTyp.equals("System.String") && filterOperator.getName().equals(((WmsBrowse) wmsItem).getFilterOperator())) {
                        selectedOperator = count;
                    }
                    count++;
                }

                // The initial adapter follows the type of the server's filter column.
                if (sloupecTyp.equals("System.String")) {
                    spinOperator.setAdapter(operatorySringAdapter);
                } else {
                    spinOperator.setAdapter(operatoryNonSringAdapter);
                }

                // When no operator matched, position 1 of the string list or position 4 of the
                // other list is chosen and kept as selectedOperator.
                if (selectedOperator >= 0) {
                    spinOperator.setSelection(selectedOperator);
                    System.out.println("imhere");
                } else {
                    if (sloupecTyp.equals("System.String")) {
                        spinOperator.setSelection(1);
                        selectedOperator = 1;
                    } else {
                        spinOperator.setSelection(4);
                        selectedOperator = 4;
                    }
                }

                final EditText etFind = new EditText(heliosClientActivity);
                etFind.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                // The field opens with the server's last filter value, when there is one.
                if (((WmsBrowse) wmsItem).getFilterValue() != null) {
                    etFind.setText(((WmsBrowse) wmsItem).getFilterValue());
                }
                etFind.setTextSize(fontSize);

                etFind.setSingleLine();

                etFind.setImeOptions(EditorInfo.IME_ACTION_DONE);

                // The filter field has a fixed id; sendScanDataToForm recognises it as the third
                // of filterViews.
                etFind.setId(ET_FILTER_ID);

                // Done on the keyboard filters with the text, the server column, the operator name
                // and this browse's id, and consumes the action.
                TextView.OnEditorActionListener browseFilteredListener = (v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // The column spinner leaves out column 0 and the invisible columns, so
                        // sloupceIndexy turns a spinner position back into a server column index.
                        browseFiltered(etFind.getText().toString(),sloupceIndexy.get(spZapros.getSelectedItemPosition()),
                                getOperatorName(spinOperator),wmsItem.getXmlID());
                        return true;
                    }
                    return false;
                };

                // Apply the listener
                etFind.setOnEditorActionListener(browseFilteredListener);

                // A hardware Enter on key down filters the same way. The key is not consumed.
                etFind.setOnKeyListener((v, keyCode, event) -> {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        browseFiltered(etFind.getText().toString(), sloupceIndexy.get(spZapros.getSelectedItemPosition()),
                                getOperatorName(spinOperator), wmsItem.getXmlID());
                    }
                    return false;
                });

                // Any focus change on the filter field, gain or loss, sets focusedView to it and
                // focusedObject to its browse.
                etFind.setOnFocusChangeListener((view, hasFocus) -> {
                    focusedView = etFind;
                    focusedObject = wmsItem.getXmlID();
                });

                try {
                    // Unlike the input fields, this icon is set without an API check and reacts on
                    // ACTION_UP. The hit test compares raw screen X with getRight minus the icon
                    // width; for example, right 1080 and icon 60 accept raw X from 1020.
                    etFind.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross_et, 0);

                    final boolean[] isDoubleCliked = new boolean[]{false};
                    final Handler handler = new Handler();
                    final Runnable resetDoubleClick = () -> isDoubleCliked[0] = false; // after 500ms isDoubleClick will be false
                    etFind.setOnTouchListener((v, event) -> {
                        final int DRAWABLE_RIGHT = 2; // drawableRight

                        if (event.getRawX() >= (etFind.getRight() - etFind.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (isDoubleCliked[0]) {
                                    // A second tap within 500 ms sends browse_filtered with the
                                    // text the first tap emptied, so the filter value sent is
                                    // empty.
                                    browseFiltered(etFind.getText().toString(),sloupceIndexy.get(spZapros.getSelectedItemPosition()),
                                            getOperatorName(spinOperator),wmsItem.getXmlID());
                                    isDoubleCliked[0] = false;
                                    handler.removeCallbacks(resetDoubleClick);
                                } else {
                                    isDoubleCliked[0] = true;
                                    etFind.setText("");
                                    handler.postDelayed(resetDoubleClick, 500);
                                }
                            }
                            return true;
                        }
                        return false;
                    });
                } catch (Exception e) {
                    String err= "";
                    for (int i = 0; i < e.getStackTrace().length; i++) {
                        err += e.getStackTrace()[i] + "\n";
                    }
                    DialogHelper.ShowMessageDialog(heliosClientActivity, "Couldn't show clear button.", err, DialogHelper.DialogType.Warning);
                }

                // sendScanDataToForm reads this list by position: 0 is the column spinner, 1
                // the operator spinner and 2 the filter field.
                filterColumnIndexes = sloupceIndexy;
                filterViews = new ArrayList<>();
                filterViews.add(spZapros);
                filterViews.add(spinOperator);
                filterViews.add(etFind);

                // The filter bar controls are twice the font height tall and split the width
                // equally at weight 1; a 48 px height gives 96 px.
                int btnHeight = (int) (measuredFontHeight * 2);
                LinearLayout.LayoutParams indexLayout = new LinearLayout.LayoutParams(0, btnHeight, 1.0f);

                LinearLayout.LayoutParams indexLayoutFilter = new LinearLayout.LayoutParams(btnHeight - 6, btnHeight - 6, 0);
                indexLayoutFilter.setMargins(3,3,3,3);
                zap.addView(spZapros, indexLayout);
                zap.addView(spinOperator,indexLayout);
                zap.addView(etFind,indexLayout);

                linearLayout.addView(zap);
            }

            // Server indexes of invisible columns. Data rows skip the same positions so cells line
            // up with the header.
            List<Integer> invisibleColumns = new ArrayList<>();
            int sloupcove = ((WmsBrowse) wmsItem).getColumns().size();
            int cisloSloupce = 0;
            int cisloRadky;

            // Widest measured width per server column, over the header and every cell. It is
            // applied to all TextViews of the column at the end, because the data rows are
            // separate TableRows that do not align on their own.
            double[] maxSirka = new double[sloupcove];

            ArrayList<TextView>[] TvCisloSloupce = new ArrayList[sloupcove];

            for (int i = 0; i < TvCisloSloupce.length; i++) {
                TvCisloSloupce[i] = new ArrayList<>();
            }

            // Header loop. cisloSloupce counts server columns, invisible ones included.
            for (WmsBrowse.Column column :
                    ((WmsBrowse) wmsItem).getColumns()) {
                final TextView tv = new TextView(heliosClientActivity);
                tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                tv.setBackgroundColor(Color.parseColor("#CCCCCCCC"));
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(fontSize);
                tv.setText("0");
                tv.measure(0,0);
                // An invisible column gets no header view. cisloSloupce still moves on, so
                // numbering keeps matching the server.
                if (column.getInvisible()) {
                    invisibleColumns.add(cisloSloupce);
                    cisloSloupce++;
                    continue;
                }

                // Side padding is 30 percent of a measured '0' width, padding included; 30 px
                // gives 9 px.
                double sirkaPadding = (tv.getMeasuredWidth())* 0.3;

                tv.setPadding((int)sirkaPadding, 3, (int)sirkaPadding, 3);
                String caption = column.getCaption();
                // Sort direction is shown as a prefix on the caption: < for ASC, > for DESC.
                if (column.getSorting().equals("ASC")) {
                    caption = "<" + caption;
                }else if (column.getSorting().equals("DESC")) {
                    caption = ">" + caption;
                }

                tv.setText(caption);

                // Int32 and Decimal columns align to the end. rightAlignedID carries the choice
                // over to the data cells.
                if (column.getDataType().equals("System.Int32") || column.getDataType().equals("System.Decimal")) {
                    rightAlignedID.add(cisloSloupce);
                    tv.setGravity(Gravity.END);
                } else {
                    tv.setGravity(Gravity.START);
                }

                int finalCisloSloupce = cisloSloupce;
                // A header tap sends column_sorted with the server column index. It does nothing
                // unless the browse enables sorting.
                tv.setOnClickListener(v -> {
                    if(((WmsBrowse) wmsItem).getEnableSorting()) {
                        columnSorted(finalCisloSloupce, wmsItem.getXmlID());
                    }
                });

                tv.measure(0,0);
                TvCisloSloupce[cisloSloupce].add(tv);


                if (maxSirka[cisloSloupce] < tv.getMeasuredWidth()) {
                    maxSirka[cisloSloupce] = tv.getMeasuredWidth();
                }
                final TableRow.LayoutParams lptv = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                // Column 1 also gets a 2 px left margin. The other columns get margins only on the
                // right, top and bottom, so neighbouring cells share one gap.
                if (cisloSloupce == 1) {
                    lptv.setMargins(2, 2, 2, 2);
                } else {
                    lptv.setMargins(0, 2, 2, 2);
                }

                tv.setLayoutParams(lptv);

                // the first column holds the row key and stays hidden
                if (cisloSloupce == 0) {
                    tv.setVisibility(View.GONE);
                }

                cisloSloupce++;

                riadky.addView(tv);
            }

            tl.addView(riadky);

            // Reporting a solid white colour tells the view system this scroller's background is
            // opaque white, which it can use when drawing the fading edges.
            final ScrollView scrollViewBrowse = new ScrollView(heliosClientActivity) {
                @Override
                public int getSolidColor() {
                    return white;
                }
            };

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                scrollViewBrowse.setVerticalFadingEdgeEnabled(true);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    scrollViewBrowse.setFadingEdgeLength(FADING_EDGE_VERTICAL);
                }
            }

            final LinearLayout browse = new LinearLayout(heliosClientActivity);
            // Row numbers start at 1 here. riadCislo below is the 0-based position that oznacRadek
            // and selectedRows use.
            cisloRadky = 1;

            for (WmsBrowse.WmsDataRow dataRow :
                    ((WmsBrowse) wmsItem).getRows()) {
                cisloSloupce = 0;
                final TableRow trrow = new TableRow(heliosClientActivity);
                trrow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                // A cell at a position in invisibleColumns gets no view, but cisloSloupce still
                // moves on, so cell positions match header positions.
                boolean next = false;
                for (String cell :
                        dataRow.getCells()) {
                    for (int cn :
                            invisibleColumns) {
                        if (cn == cisloSloupce) {
                            next=true;
                        }
                    }
                    if(next){
                        next = false;
                        cisloSloupce++;
                        continue;
                    }
                    final TextView tv = new TextView(heliosClientActivity);
                    tv.setText("0");
                    tv.measure(0,0);
                    final int sirkaTv = tv.getMeasuredWidth() ;
                    // Data cells use 40 percent of a '0' width as side padding, a little more than
                    // the header's 30.
                    final double sirkaPadding = sirkaTv * 0.4 ;

                    tv.setPadding((int)sirkaPadding, 3, (int)sirkaPadding, 3);
                    tv.setFocusableInTouchMode(true);
                    tv.setText(cell);

////////////////////////////////////CELL CLICKED//////////////////////////////////////
                    if (cisloRadky % 2 == 0) {
                        tv.setBackgroundColor(whiteTransparent);
                    } else {
                        tv.setBackgroundColor(Color.parseColor("#CCEFE2E6"));
                    }
                    tv.setTextColor(Color.BLACK);
                    tv.setTextSize(fontSize);
                    tv.setTag(cisloSloupce);

                    final int riadCislo = cisloRadky-1;
                    // Per-cell double-tap state. With selecting on, a first tap selects the row
                    // and arms a 500 ms window. A second tap inside that window sends row_selected
                    // with the row's first cell, the key column.
                    final boolean[] isDoubleCliked = {false};
                    Handler handler = new Handler();
                    Runnable resetDoubleClick = () -> isDoubleCliked[0]= false; // after 500ms isDoubleClick will be false

                    tv.setOnClickListener(view -> {
                        if(((WmsBrowse) wmsItem).getEnableSelecting()) {
                            if (isDoubleCliked[0]){
                                if(((WmsBrowse) wmsItem).getEnableSelecting()){
                                    rowSelected(dataRow.getCells().get(0), wmsItem.getXmlID());
                                }
                                isDoubleCliked[0] = false;
                                handler.removeCallbacks(resetDoubleClick);
                            } else {
                                selectedRows.clear();
                                selectedRows.add(riadCislo);
                                currentRowSelected = riadCislo;
                                currentRowSelectedValue = dataRow.getCells().get(0);
                                currentRowSelectedXmlId = wmsItem.getXmlID();
                                oznacRadek(tl,tv);
                                isDoubleCliked[0] = true;
                                handler.postDelayed(resetDoubleClick, 500);
                            }
                        }
                    });

                    // Cells are focusable in touch mode, so the first tap on an unfocused cell
                    // gives it focus instead of a click. Arming the flag here lets the next tap
                    // within 500 ms act as the double tap. Key navigation onto a cell also selects
                    // its row.
                    View.OnFocusChangeListener focusChangeListener = (view, hasFocus) -> {
                        if(!((WmsBrowse) wmsItem).getEnableSelecting()){
                            return;
                        }
                        if (hasFocus) {
                            selectedRows.clear();
                            selectedRows.add(riadCislo);
                            currentRowSelected = riadCislo;
                            currentRowSelectedValue = dataRow.getCells().get(0);
                            currentRowSelectedXmlId = wmsItem.getXmlID();
                            isDoubleCliked[0] = true;
                            handler.postDelayed(resetDoubleClick, 500);

                            oznacRadek(tl,tv);
                        }
                    };

                    tv.setOnFocusChangeListener(focusChangeListener);
                    // Enter released on a cell sends row_selected for its row when selecting is
                    // on.
                    tv.setOnKeyListener((view, keyCode, event) -> {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER && ((WmsBrowse) wmsItem).getEnableSelecting()) {
                            rowSelected(dataRow.getCells().get(0), wmsItem.getXmlID());
                        }
                        return false;
                    });
//////////////////////////CELL CLICKED////////////////////////////
                    if (rightAlignedID.contains(cisloSloupce)) {
                        tv.setGravity(Gravity.END);
                    } else {
                        tv.setGravity(Gravity.START);
                    }
                    tv.measure(0,0);
                    TvCisloSloupce[cisloSloupce].add(tv);

                    if (maxSirka[cisloSloupce] < tv.getMeasuredWidth()) {
                        maxSirka[cisloSloupce] = tv.getMeasuredWidth();
                    }
                    // MATCH_PARENT height makes every cell as tall as the row's tallest, so the
                    // backgrounds line up.
                    final TableRow.LayoutParams lptv = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
                    if (cisloSloupce == 1) {
                        lptv.setMargins(2, 0, 2, 2);
                    } else {
                        lptv.setMargins(0, 0, 2, 2);
                    }

                    tv.setLayoutParams(lptv);

                    // The key column stays in the row but is hidden; row_selected reads its text
                    // through the data row, not through the view.
                    if (cisloSloupce == 0) {
                        tv.setVisibility(View.GONE);
                    }

                        cisloSloupce++;

                    trrow.addView(tv);
                }
                // Each data row is its own TableRow inside a plain LinearLayout, not inside tl, so
                // the columns line up only through the explicit widths set below.
                browse.addView(trrow, trlp);

                cisloRadky++;
            }

            browse.setOrientation(LinearLayout.VERTICAL);

            scrollViewBrowse.addView(browse);
            // The ScrollView becomes tl's child 1, after the header row. oznacRadek and the code
            // below reach the data rows through that position.
            tl.addView(scrollViewBrowse);

            // With selecting on, row 0 starts selected and its hidden first cell becomes
            // currentRowSelectedValue. When focusedObject is "browse", its first visible cell
            // takes focus. An empty browse leaves the value empty, and oznacRadek only repaints.
            if (((WmsBrowse) wmsItem).getEnableSelecting()) {
                selectedRows.clear();
                selectedRows.add(0);
                currentRowSelected = 0;
                if(((LinearLayout)((ScrollView) (tl.getChildAt(1))).getChildAt(0)).getChildAt(0) != null){
                    currentRowSelectedValue = ((TextView)((TableRow)((LinearLayout)((ScrollView) (tl.getChildAt(1))).getChildAt(0)).getChildAt(0)).getChildAt(0)).getText().toString();

                    if(focusedObject.equals("browse") &&((TableRow)((LinearLayout)((ScrollView) (tl.getChildAt(1))).getChildAt(0)).getChildAt(0)).getChildAt(1) != null){
                        ((TableRow)((LinearLayout)((ScrollView) (tl.getChildAt(1))).getChildAt(0)).getChildAt(0)).getChildAt(1).requestFocus();
                    }
                }else{
                    currentRowSelectedValue = "";
                }
                oznacRadek(tl, null);
            }

            // Every header and cell of a column is set to the widest width measured for it, so the
            // separate rows form straight columns.
            for (int ns = 0; ns < sloupcove; ns++) {
                for (TextView tvn :
                        TvCisloSloupce[ns]) {
                    tvn.setWidth((int)maxSirka[ns]);
                }
            }

            final LinearLayout.LayoutParams horiz = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
            // Horizontal scrolling wraps the whole table, so header and data scroll sideways
            // together.
            final HorizontalScrollView obaScrol = new HorizontalScrollView(heliosClientActivity);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                obaScrol.setVerticalFadingEdgeEnabled(true);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    obaScrol.setHorizontalFadingEdgeEnabled(true);
                    obaScrol.setFadingEdgeLength(FADING_EDGE_HORIZONTAL);
                }
            }

            obaScrol.addView(tl);
            linearLayout.addView(tblMetaData);
            linearLayout.addView(obaScrol,horiz);

            LinearLayout.LayoutParams tlacitka = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            tlacitka.setMargins(1,0,1,0);

            LinearLayout ln = new LinearLayout(heliosClientActivity);
            ln.setOrientation(LinearLayout.HORIZONTAL);
            ln.setPadding(0,2,0,2);

            // Prev and next both appear when either is enabled, each enabled by its own flag, and
            // they frame the row: prev first, next last.
            if (((WmsBrowse) wmsItem).getNavprev() | ((WmsBrowse) wmsItem).getNavnext()) {
                ln.addView(createBtnNavPrev(((WmsBrowse) wmsItem).getNavprev(),wmsItem.getXmlID()), tlacitka);
            }
            if (((WmsBrowse) wmsItem).getNavOk()) {
                // The OK button sends the selected row only when the browse allows selecting.
                ln.addView(createBtnNavOk(((WmsBrowse) wmsItem).getEnableSelecting(),wmsItem.getXmlID()), tlacitka);
            }
            if (((WmsBrowse) wmsItem).getNavNew()) {
                ln.addView(createBtnNavNew(wmsItem.getXmlID()), tlacitka);
            }
            if (((WmsBrowse) wmsItem).getNavCustom()) {
                ln.addView(createBtnNavCustom(wmsItem.getXmlID(),((WmsBrowse) wmsItem).getNavCustomLabel()), tlacitka);
            }
            if (((WmsBrowse) wmsItem).getNavDelete()) {
                ln.addView(createBtnNavDelete(wmsItem.getXmlID()), tlacitka);
            }
            if (((WmsBrowse) wmsItem).getNavZrusit()) {
                ln.addView(createBtnNavZrusit(), tlacitka);
            }
            if (((WmsBrowse) wmsItem).getNavprev() | ((WmsBrowse) wmsItem).getNavnext()) {
                ln.addView(createBtnNavNext(((WmsBrowse) wmsItem).getNavnext(),wmsItem.getXmlID()), tlacitka);
            }

            LinearLayout.LayoutParams paramsb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
            for (int i = 0; i < ln.getChildCount(); i++) {
                boolean first = i == 0;
                boolean last = i == ln.getChildCount() - 1;
                if (first && first == last) {
                    paramsb.setMargins((int)measuredFontHeight / 16, (int)measuredFontHeight / 16, (int)measuredFontHeight / 16, (int)measuredFontHeight / 16);
                } else if (first) {
                    paramsb.setMargins(0, (int)measuredFontHeight / 16, (int)measuredFontHeight / 16, 0);
                } else if (last) {
                    paramsb.setMargins((int)measuredFontHeight / 16, (int)measuredFontHeight / 16, 0, 0);
                } else {
                    paramsb.setMargins((int)measuredFontHeight / 16, (int)measuredFontHeight / 16, (int)measuredFontHeight / 16, 0);
                }

                ln.setBaselineAligned(false);
                ln.getChildAt(i).setLayoutParams(paramsb);
            }

            LinearLayout.LayoutParams paramsbl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.9f);
            paramsbl.gravity = Gravity.BOTTOM;

            linearLayout.setGravity(Gravity.BOTTOM);
            // Marks the form as having a browse, which changes how createFormControls places the
            // middle body.
            layoutBrowseButtons = ln;
            linearLayout.addView(ln);
            hasBrowse = true;

            // lastFocused becomes the browse id, and events send it as focused_object_id until an
            // input or rich box gains focus.
            lastFocused = wmsItem.getXmlID();

            displayedItems.add(wmsItem);
            // The header row stands for the browse in displayedItemsView, so when the browse comes
            // first the fallback focus in createFormControls lands on it.
            displayedItemsView.add(riadky);
        } else if (wmsItem instanceof WmsHtml) {
            // Loads the server's HTML with JavaScript enabled, on the form's background colour.
            WebView webView = new WebView(heliosClientActivity);
            webView.getSettings().setJavaScriptEnabled(true);
                webView.setHorizontalFadingEdgeEnabled(true);
                webView.setVerticalFadingEdgeEnabled(true);
                webView.setFadingEdgeLength(FADING_EDGE_HORIZONTAL);
            webView.loadData(((WmsHtml) wmsItem).getHtmlString(), "text/html; charset=utf-8", "UTF-8");
            webView.setBackgroundColor(Color.parseColor(currentSuccesXmlMessage.getWmsForm().getBgColor()));
            linearLayout.addView(webView);

        } else if (wmsItem instanceof WmsPicture) {
            // The image arrives as Base64. BitmapFactory returns null for bytes it cannot decode.
            byte[] decodedString = Base64.decode(((WmsPicture) wmsItem).getImgCode(), Base64.DEFAULT);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            SubsamplingScaleImageView ssv = new SubsamplingScaleImageView(heliosClientActivity);
            ssv.setImage(ImageSource.bitmap(decodedImage));
            // In SubsamplingScaleImageView, the minimum DPI sets how far the user can zoom in.
            ssv.setMinimumDpi(40);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            linearLayout.addView(ssv, lp);

        } else if (wmsItem instanceof WmsRichBoxes) {
            final LinearLayout.LayoutParams lpl1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            // Each rich box becomes one row: an optional right-aligned label at weight 0.3, the
            // field, and an optional note. The field weighs 0.7 without a note and 0.4 with one,
            // so label, field and note add up to 1.0.
            final LinearLayout linInputs = new LinearLayout(heliosClientActivity);
            linInputs.setOrientation(LinearLayout.VERTICAL);
            linInputs.setGravity(Gravity.TOP);

            final LinearLayout.LayoutParams lpet = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins of a sixteenth of the font height; 48 px gives 3 px.
            lpet.setMargins((int)measuredFontHeight / 16, (int)measuredFontHeight / 16, (int)measuredFontHeight / 16, (int)measuredFontHeight / 16);

            final LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,0.3f);
            lpl.setMargins(5,0,5,0);

            for (WmsRichBox rb :
                    ((WmsRichBoxes) wmsItem).getList()) {

                final LinearLayout linearEditText = new LinearLayout(heliosClientActivity);
                linearEditText.setBaselineAligned(false);
                linearEditText.setLayoutParams(lpet);

                if (rb.isInputText()) {
                    final TextView tvl = new TextView(heliosClientActivity);
                    tvl.setText(rb.getLabel());
                    tvl.setGravity(Gravity.RIGHT);
                    tvl.setTextColor(Color.BLACK);
                    tvl.setTextSize(fontSize);
                    tvl.setSingleLine(false);
                    tvl.setLayoutParams(lpl);
                    linearEditText.addView(tvl);

                    linearEditText.setGravity(Gravity.CENTER_VERTICAL);
                    linearEditText.setPadding(0,10,0,0);
                    final EditText etVal = new EditText(heliosClientActivity);

                    // The id shared by item and EditText lets getDatastoreFormValues send this
                    // box's text under its XML id.
                    rb.setId(View.generateViewId());
                    etVal.setId(rb.getId());
                    etVal.setHint(Html.fromHtml("<i>" + rb.getPlaceholder() + "</i>"));
                    etVal.setTextSize(fontSize);
                    etVal.setPadding(10, 10, 10, 10);
                    etVal.setText(rb.getText());
                    etVal.setSingleLine(true);
                    etVal.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    etVal.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                    formValues.add(rb);
                    formViewValues.add(etVal);

                    // Runs on gain and on loss. Text that differs from the model marks the box
                    // invalid, draws the invalid border and stores the text. Only Enter or the
                    // Done/Next action sends rb_changed.
                    etVal.setOnFocusChangeListener((v, hasFocus) -> {
                        int count = 0;
                        for (WmsItem wi : formValues) {
                            if (wi.getXmlID().equals(rb.getXmlID())) {
                                if (!((WmsRichBox) formValues.get(count)).getText().equals(etVal.getText().toString())) {
                                    rb.setValid(false);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        etVal.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border_invalid));
                                    }

                                    ((WmsRichBox) formValues.get(count)).setText(etVal.getText().toString());
                                    count++;
                                }
                                continue;
                            }
                            count++;
                        }

                        // The border follows two states: focused or not, and valid or not.
                        if (!hasFocus) {
                            if (rb.isValid()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    etVal.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border));
                                }
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    etVal.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border_invalid));
                                }

                            }
                        } else {
                            focusedView = etVal;
                            if (rb.isValid()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    etVal.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border_focused));
                                }
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    etVal.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border_focused_invalid));
                                }

                            }
                            focusedObject = rb.getXmlID();
                            lastFocused = rb.getXmlID();
                        }
                    });

                    // A confirmed box shows its placeholder in red.
                    if (rb.isConfirmed()) {
                        etVal.setHintTextColor(Color.RED);
                    }

                    if (rb.isValid()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            etVal.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border));
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            etVal.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border_invalid));
                        }
                    }

                    // Read-only boxes get the disabled border and can neither take focus nor be
                    // tapped, so the text cannot be typed.
                    if (rb.isReadOnly()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            etVal.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border_disabled));
                        }
                        etVal.setFocusable(false);
                        etVal.setClickable(false);
                    }

                    // A null pin state means no pin icon. True or false picks the icon, and true
                    // also locks the field like read-only. In both cases, releasing a touch on the
                    // icon sends rb_pin_changed.
                    if (rb.isPinned() != null) {
                        if (rb.isPinned()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                etVal.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.edit_text_border_disabled));
                            }
                            etVal.setFocusable(false);
                            etVal.setClickable(false);
                            try {
                                etVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pin_true, 0);
                                etVal.setOnTouchListener((v, event) -> {
                                    final int DRAWABLE_RIGHT = 2; // drawableRight

                                    final double width = etVal.getMeasuredWidth();
                                    final double DRAWABLE_WIDTH = etVal.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width();

                                    // Same view-coordinate hit test as the input clear icon; the
                                    // touch is consumed so the locked field does not react to it.
                                    if (event.getX() >= (width - DRAWABLE_WIDTH)) {
                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                            rbPinChanged(rb.getXmlID());
                                        }
                                        return true;
                                    }
                                    return false;
                                });
                            } catch (Exception e) {
                                String err = "";
                                for (int i = 0; i < e.getStackTrace().length; i++) {
                                    err += e.getStackTrace()[i] + "\n";
                                }
                                DialogHelper.ShowMessageDialog(heliosClientActivity, "Couldn't show clear button.", err, DialogHelper.DialogType.Warning);
                            }
                        } else {
                            try {
                                etVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pin_false, 0);
                                etVal.setOnTouchListener((v, event) -> {
                                    final int DRAWABLE_RIGHT = 2; // drawableRight

                                    final double width = etVal.getMeasuredWidth();
                                    final double DRAWABLE_WIDTH = etVal.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width();

                                    if (event.getX() >= (width - DRAWABLE_WIDTH)) {
                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                            rbPinChanged(rb.getXmlID());
                                        }
                                        return true;
                                    }
                                    return false;
                                });
                            } catch (Exception e) {
                                String err = "";
                                for (int i = 0; i < e.getStackTrace().length; i++) {
                                    err += e.getStackTrace()[i] + "\n";
                                }
                                DialogHelper.ShowMessageDialog(heliosClientActivity, "Couldn't show clear button.", err, DialogHelper.DialogType.Warning);
                            }
                        }
                    }

                    // A hardware Enter, on release, sends rb_changed.
                    etVal.setOnKeyListener((v, keyCode, event) -> {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                            rbChanged(rb.getXmlID());
                        }
                        return false;
                    });

                    // Done or Next from the keyboard also sends rb_changed; returning false keeps
                    // the default focus move or keyboard close.
                    etVal.setOnEditorActionListener((v, i, keyEvent) -> {
                        if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT) {
                            rbChanged(rb.getXmlID());
                        }
                        return false;
                    });

                    // The field narrows to 0.4 when a note shares its row.
                    if(rb.getNote().equals("")){
                        etVal.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,0.7f));
                    }else{
                        etVal.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,0.4f));
                    }

                    // Asks for focus at once instead of going through focusedView, so the last
                    // call made while building decides which box has focus.
                    if (rb.getXmlID().equals(focusedObject)) {
                        etVal.requestFocus();
                    }

                    linearEditText.addView(etVal);
                }
                // Beside a field, the note takes the label's 0.3 weight; without a field it spans
                // the row.
                if (!rb.getNote().equals("")) {
                    final TextView tvn = new TextView(heliosClientActivity);
                    tvn.setText(rb.getNote());
                    tvn.setTextColor(Color.BLACK);
                    tvn.setTextSize(fontSize);
                    tvn.setSingleLine(false);

                    // An empty note colour keeps black; anything else goes through
                    // Color.parseColor.
                    if (!rb.getNoteColor().equals("")) {
                        tvn.setTextColor(Color.parseColor(rb.getNoteColor()));
                    }
                    if(rb.isInputText()) {
                        tvn.setLayoutParams(new LinearLayout.LayoutParams(lpl));
                    }else{
                        tvn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }

                    linearEditText.addView(tvn);
                }
                linInputs.addView(linearEditText);
            }
            // The rich box group takes the leftover height at weight 1.
            linearLayout.addView(linInputs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
    }

    /**
     * Sends column_sorted with the server column index, hidden columns included. Every value
     * travels as a string in the map; the column types only describe them.
     */
    private void columnSorted(int columnIndex, String eventObjectId) {
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, "column_index");
        ds.addColumns(datatype_string, name_event_object_id);
        ds.addColumns(datatype_integer, name_cid);

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_event_type, "column_sorted");
        rowValues.put("column_index",String.valueOf(columnIndex));
        rowValues.put(name_event_object_id,eventObjectId);
        rowValues.put(name_cid, String.valueOf(getCID()));
        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }

    /**
     * Maps the spinner's shown text back to the FilterOperator name by comparing it with each
     * value. The last match wins and no match gives an empty string. The spinner needs a selected
     * item, because getSelectedItem is dereferenced.
     */
    public static String getOperatorName(Spinner spinOperator) {
        String nameOperator = "";
        for (FilterOperator filterOperator : FilterOperator.values()) {
            if (filterOperator.getValue().equals(spinOperator.getSelectedItem().toString())) {
                nameOperator = filterOperator.getName();
            }
        }
        return nameOperator;
    }
    /**
     * Sends browse_filtered with the server column index, the operator name and the typed text.
     */
    private void browseFiltered(String filterValue, int filterColumnIndex, String filterOperator, String eventObjectId) {
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);
        ds.addColumns(datatype_string, "filter_column");
        ds.addColumns(datatype_string, "filter_operator");
        ds.addColumns(datatype_string, "filter_value");

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid, String.valueOf(getCID()));
        rowValues.put(name_event_type, "browse_filtered");
        rowValues.put(name_event_object_id,eventObjectId);
        rowValues.put("filter_column",String.valueOf(filterColumnIndex));
        rowValues.put("filter_operator", filterOperator);
        // String.valueOf turns a null filter value into the text "null".
        rowValues.put("filter_value", String.valueOf(filterValue));
        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }

    /**
     * Asks for the first form, and does so only while no form is open (CID 0). It sends the login,
     * plus the domain when SingletonCurrentUser.isWinAuthentisation() is true. With CID 0,
     * sendFormActionWithValues adds no FormValues.
     */
    public void getFirstForm() {
        if (CID == 0) {
            XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
            Map<String, String> rowValues;

            ds.setName("InputParams");
            ds.addColumns(datatype_integer, name_cid);
            ds.addColumns(datatype_string, name_login);

            rowValues = new HashMap<String, String>();

            rowValues.put(name_cid, String.valueOf(getCID()));
            rowValues.put(name_login, SingletonCurrentUser.getLogin());

            if (SingletonCurrentUser.isWinAuthentisation()) {
                ds.addColumns(datatype_string, name_domain);
                rowValues.put(name_domain, SingletonCurrentUser.getDomain());
            }

            ds.addDataRows(rowValues);
            sendFormActionWithValues(ds);
        }
    }

    /**
     * A scan while the filter field is focusedView becomes a browse filter: the code is the value
     * and the server index of the spinner's column the column. With any other focused view,
     * code_scanned is sent only if the form enables scan triggers; with no focused view it is sent
     * regardless of that setting.
     */
    public void sendScanDataToForm(String data, String labelType) {
        if (focusedView != null) {
            if (filterViews != null && focusedView == filterViews.get(2)) {
                // The spinner position is turned into the server index through
                // filterColumnIndexes, as the Done handler does with sloupceIndexy.
                int filterColumnIndex = ((Spinner)filterViews.get(0)).getSelectedItemPosition();
                String filterOperator = getOperatorName((Spinner)filterViews.get(1));

                browseFilteredScan(data,labelType,filterColumnIndexes.get(filterColumnIndex), filterOperator, focusedObject);
            } else {
                if (getXmlMessage().getWmsForm().getTriggerCodeScanned()) {
                    sendCodeScanned(data, labelType);
                }
            }
        } else {
            sendCodeScanned(data, labelType);
        }
    }

    /**
     * Like browseFiltered, but sends the scanned code and its type in place of filter_value. The
     * event object id is the focusedObject that the filter field's focus listener set to the
     * browse id.
     */
    private void browseFilteredScan(String data, String labelType, int filterColumnIndex, String filterOperator, String eventObjectId) {
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);
        ds.addColumns(datatype_string, "filter_column");
        ds.addColumns(datatype_string, "filter_operator");
        ds.addColumns(datatype_string, "code_value");
        ds.addColumns(datatype_string, "code_type");

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid,String.valueOf(getCID()));
        rowValues.put(name_event_type, "browse_filtered");
        rowValues.put(name_event_object_id,eventObjectId);
        rowValues.put("filter_column",String.valueOf(filterColumnIndex));
        rowValues.put("filter_operator", filterOperator);
        rowValues.put("code_value", data);
        rowValues.put("code_type", labelType);
        ds.addDataRows(rowValues);

        sendFormActionWithValues(ds);
    }

    /**
     * Builds its own two-store list instead of calling sendFormActionWithValues. The FormValues
     * come from getFormValues, so from the model items rather than the EditTexts, and are sent
     * even when CID is zero.
     */
    private void sendCodeScanned(String data, String labelType){
        List<XmlMultiple.DataStore> dataStoreListValues = new ArrayList<>();
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);
        ds.addColumns(datatype_string, "focused_object_id");
        ds.addColumns(datatype_string, "code_value");
        ds.addColumns(datatype_string, "code_type");

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid,String.valueOf(getCID()));
        rowValues.put(name_event_type, "code_scanned");
        rowValues.put(name_event_object_id, "");
        rowValues.put("focused_object_id",focusedObject);
        rowValues.put("code_value", data);
        rowValues.put("code_type", labelType);
        ds.addDataRows(rowValues);

        dataStoreListValues.add(ds);

        ds = new XmlMultiple.DataStore();
        ds.setName("FormValues");
        ds.addColumns(datatype_string, "object_id");
        ds.addColumns(datatype_string, "text");
        getFormValues(ds);

        dataStoreListValues.add(ds);
        heliosClientActivity.getViewModel().sendFormData(dataStoreListValues);
    }

    /**
     * Sends hotkey_pressed with the focused object and the same model-based FormValues as
     * sendCodeScanned, whatever the CID.
     */
    public void sendHotkeyPressed(String data){
        List<XmlMultiple.DataStore> dataStoreListValues = new ArrayList<>();
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);
        ds.addColumns(datatype_string, "focused_object_id");
        ds.addColumns(datatype_string, "hotkey");

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid,String.valueOf(getCID()));
        rowValues.put(name_event_type, "hotkey_pressed");
        rowValues.put(name_event_object_id, "");
        rowValues.put("focused_object_id",focusedObject);
        rowValues.put("hotkey", data);
        ds.addDataRows(rowValues);

        dataStoreListValues.add(ds);

        ds = new XmlMultiple.DataStore();
        ds.setName("FormValues");
        ds.addColumns(datatype_string, "object_id");
        ds.addColumns(datatype_string, "text");
        getFormValues(ds);

        dataStoreListValues.add(ds);
        heliosClientActivity.getViewModel().sendFormData(dataStoreListValues);
    }

    /**
     * One FormValues row per model item. An item of neither type gets only its object_id. The text
     * is whatever the focus listeners and the text watcher last stored, which can lag behind a
     * field that still has focus.
     */
    private void getFormValues(XmlMultiple.DataStore ds){
        Map<String,String> rowValues;
        for (WmsItem fv : formValues){
            rowValues = new HashMap<String, String>();
            if (fv instanceof WmsEditText) {
                rowValues.put("text",((WmsEditText) fv).getValue());
            }else if (fv instanceof WmsRichBox) {
                rowValues.put("text",((WmsRichBox) fv).getText());
            }
            rowValues.put("object_id",fv.getXmlID());
            ds.addDataRows(rowValues);
        }
    }

    /**
     * Wraps the event store in a list. While CID is positive it adds FormValues read live from the
     * EditTexts, then passes the list to the view model.
     */
    private void sendFormActionWithValues(XmlMultiple.DataStore ds){
        List<XmlMultiple.DataStore> dataStoreListValues = new ArrayList<>();
        dataStoreListValues.add(ds);
        if(getCID()>0) {
            dataStoreListValues.add(getDatastoreFormValues());
        }
        heliosClientActivity.getViewModel().sendFormData(dataStoreListValues);
    }

    /**
     * Sends form_closed only when the user has a non-empty token. The domain column and its value
     * are added together, and only when a domain is set.
     */
    public void closeCurrentForm(){
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();

        Map<String,String> rowValues;

        if(SingletonCurrentUser.getToken() == null || SingletonCurrentUser.getToken().isEmpty()){
            return;
        }

        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);
        if(SingletonCurrentUser.getDomain() != null && !SingletonCurrentUser.getDomain().isEmpty()) {
            ds.addColumns(datatype_string, name_domain);
        }

        rowValues = new HashMap<String, String>();
        rowValues.put(name_cid,String.valueOf(getCID()));
        rowValues.put(name_event_type, "form_closed");
        rowValues.put(name_event_object_id, "");
            if(SingletonCurrentUser.getDomain() != null && !SingletonCurrentUser.getDomain().isEmpty()){
                rowValues.put(name_domain, SingletonCurrentUser.getDomain());
            }
        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }

    /**
     * Sends input_changed for the given input, with lastFocused as the focused object.
     */
    private void inputChanged(String xmlId) {
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);
        ds.addColumns(datatype_string, "focused_object_id");

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid,String.valueOf(getCID()));
        rowValues.put(name_event_type, "input_changed");
        rowValues.put(name_event_object_id, xmlId);
        rowValues.put("focused_object_id", lastFocused);
        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }

    /**
     * Sends rb_changed for the given rich box. The FormValues added by sendFormActionWithValues
     * carry its current text.
     */
    private void rbChanged(String xmlId) {
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);
        ds.addColumns(datatype_string, "focused_object_id");

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid,String.valueOf(getCID()));
        rowValues.put(name_event_type, "rb_changed");
        rowValues.put(name_event_object_id, xmlId);
        rowValues.put("focused_object_id", lastFocused);
        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }

    /**
     * Sends rb_pin_changed for the rich box whose pin icon was touched.
     */
    private void rbPinChanged(String xmlId) {
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);
        ds.addColumns(datatype_string, "focused_object_id");

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid,String.valueOf(getCID()));
        rowValues.put(name_event_type, "rb_pin_changed");
        rowValues.put(name_event_object_id, xmlId);
        rowValues.put("focused_object_id", lastFocused);
        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }

    /**
     * Sends row_selected with the row's key value, taken from its first cell.
     */
    private void rowSelected(String rowValue,String xmlId) {
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);
        ds.addColumns(datatype_string, "row_value");
        ds.addColumns(datatype_string, "focused_object_id");

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid,String.valueOf(getCID()));
        rowValues.put(name_event_type, "row_selected");
        rowValues.put(name_event_object_id, xmlId);
        rowValues.put("row_value",rowValue);
        rowValues.put("focused_object_id", lastFocused);
        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }

    /**
     * Sends an event with a caller-chosen type and no object id, plus the form values.
     */
    public void sendFormEvent(String eventName) {
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);
        ds.addColumns(datatype_string, "focused_object_id");

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid,String.valueOf(getCID()));
        rowValues.put(name_event_type, eventName);
        rowValues.put(name_event_object_id, "");
        rowValues.put("focused_object_id", lastFocused);
        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }

    /**
     * Reads the current text of every EditText, so the values do not depend on focus listeners
     * having run. The object id is found by matching view ids against formValues; the last match
     * wins, and a view with no match is sent with an empty id. The work grows with the square of
     * the number of fields.
     */
    private XmlMultiple.DataStore getDatastoreFormValues() {
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();

        ds.setName("FormValues");
        ds.addColumns(datatype_string, "object_id");
        ds.addColumns(datatype_string, "text");

        for (EditText et : formViewValues) {
            Map<String, String> rowValues = new HashMap<String, String>();
            rowValues.put("text", et.getText().toString());
            String xmlId = "";

            for (WmsItem loopView : formValues) {
                if (loopView.getId() == et.getId()) {
                    xmlId = loopView.getXmlID();
                }
            }
            rowValues.put("object_id", xmlId);
            ds.addDataRows(rowValues);
        }
        return ds;
    }

    /**
     * Sends tab_changed with the tab number as the object id.
     */
    private void sentTabSelectedFunction(int selectedTabPosition){
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid,String.valueOf(getCID()));
        rowValues.put(name_event_type, "tab_changed");
        rowValues.put(name_event_object_id, String.valueOf(selectedTabPosition));
        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }

    /**
     * Repaints the data rows of a browse table. Rows in selectedRows get the selection colour with
     * white text. Every other row except currentRowSelected goes back to stripes by 0-based
     * position. Afterwards tv, when given, takes focus.
     */
    private void oznacRadek(TableLayout tl, TextView tv) {
        // The row container is found only when tl has more than one child and its ScrollView holds
        // exactly one; otherwise nothing is repainted.
        final LinearLayout lr
                            = tl.getChildCount() > 1 && ((ScrollView) tl.getChildAt(1)).getChildCount() == 1 ? ((LinearLayout)((ScrollView) tl.getChildAt(1)).getChildAt(0)) : null ;
        if (lr != null) {
            for (int i = 0; i < lr.getChildCount(); i++) {
                for (int j = 0; j < ((TableRow) lr.getChildAt(i)).getChildCount(); j++) {
                    if (selectedRows.contains(i)) {
                        ((TableRow) lr.getChildAt(i)).getChildAt(j).setBackgroundColor(Color.parseColor("#4269e7"));
                        ((TextView) ((TableRow) lr.getChildAt(i)).getChildAt(j)).setTextColor(white);
                    } else {
                        if(i != currentRowSelected){
                            if (i % 2 == 0) {
                                ((TableRow) lr.getChildAt(i)).getChildAt(j).setBackgroundColor(Color.parseColor("#EFE2E6"));
                                ((TextView) ((TableRow) lr.getChildAt(i)).getChildAt(j)).setTextColor(black);
                            } else {
                                ((TableRow) lr.getChildAt(i)).getChildAt(j).setBackgroundColor(white);
                                ((TextView) ((TableRow) lr.getChildAt(i)).getChildAt(j)).setTextColor(black);
                            }
                        }
                    }
                }
            }
        }
        // With null, as right after a build, only the colours change and focus stays where it is.
        if(tv!=null) {
            tv.requestFocus();
        }
    }

    /**
     * One watcher serves every input. It finds the field whose text changed, which need not be the
     * focused one (the clear icon empties a field without focusing it), and writes into the item
     * whose id equals that field's id, which relies on item and view sharing one id.
     */
    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence p1, int start, int before, int count) {
            for (EditText changed : formViewValues) {
                // Identity comparison: the CharSequence passed in is the changed field's own
                // Editable, which picks out the field without knowing which watcher call it came
                // from. The cast holds because only the input branch attaches this watcher; rich
                // boxes share formValues but have different ids.
                if (changed.getText() == p1) {
                    for (WmsItem wi : formValues) {
                        if (wi.getId() == changed.getId()) {
                            ((WmsEditText) wi).setValue(p1.toString());
                        }
                    }
                }
            }
        }
        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Sends button_clicked with the XML id of the item behind the view, and makes the view
     * focusedView. getItemById has to find the button, since its XML id is read directly.
     */
    private void buttonClick(View v) {
        lastClickedID = 0;
        focusedView = v;
        WmsItem w = getItemById(v);
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, "cid");
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put("cid",String.valueOf(getCID()));
        rowValues.put(name_event_type,name_button_click);
        rowValues.put(name_event_object_id,w.getXmlID());
        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }

    /**
     * Linear search of displayedItems by view id. It returns null when nothing matches, for
     * example for a view never registered.
     */
    private WmsItem getItemById(View v) {
        for (WmsItem wi : displayedItems) {
            if (wi.getId() == v.getId()) {
                return wi;
            }
        }
        return null;
    }

/////////////////////////////////////////////BUTTONS-FOOTER//////////////////////////////////////////////////////////////////////

    private Button createBtnNavNext(Boolean enabled, String xmlId) {
        // A disabled next button gets grey text, the disabled background and no click listener.
        // When enabled, a click sends nav_next for this browse.
        Button button = new Button(new ContextThemeWrapper(heliosClientActivity, R.style.MyButtonStyle), null, 0);
        button.setText("->");
        button.setTextSize(fontSize);
        button.setEnabled(enabled);
        button.setTypeface(null, Typeface.BOLD);
        button.setClickable(enabled);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            button.setDefaultFocusHighlightEnabled(false);
        }
        if (!enabled) {
            button.setTextColor(Color.parseColor("#AAAAAA"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_disabled));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
            }
        }
        if (enabled) {
            button.setOnClickListener(view -> navNext(xmlId));
        }
        button.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_focused));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
                }
            }
        });

        return button;
    }

    private Button createBtnNavPrev(Boolean enabled, String xmlId) {
        // Same as the next button, but sends nav_prev. It also drops the minimum height and font
        // padding so it matches the other buttons in the row.
        Button button = new Button(new ContextThemeWrapper(heliosClientActivity, R.style.MyButtonStyle), null, 0);
        button.setText("<-");
        button.setEnabled(enabled);
        button.setTextSize(fontSize);
        button.setTypeface(null, Typeface.BOLD);
        button.setClickable(enabled);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            button.setDefaultFocusHighlightEnabled(false);
        }

        button.setMinHeight(0);
        button.setIncludeFontPadding(false);

        if (!enabled) {
            button.setTextColor(Color.parseColor("#AAAAAA"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_disabled));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
            }
        }

        if (enabled) {
            button.setOnClickListener(view -> navPrev(xmlId));
        }

        button.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_focused));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
                }
            }
        });
        return button;
    }

    private Button createBtnNavNew(String eventObjectId) {
        // Sends browse_new for this browse. Its label comes from a string resource and keeps its
        // case.
        Button button = new Button(new ContextThemeWrapper(heliosClientActivity, R.style.MyButtonStyle), null, 0);
        button.setAllCaps(false);
        button.setTextSize(fontSize);
        button.setText(R.string.btn_nav_new);
        button.setTypeface(null, Typeface.BOLD);
        button.setMinHeight(0);
        button.setIncludeFontPadding(false);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            button.setDefaultFocusHighlightEnabled(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
        }

        button.setOnClickListener(view -> navNew(eventObjectId));
        button.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_focused));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
                }
            }
        });
        return button;
    }

    private Button createBtnNavCustom(String eventObjectId,String label) {
        // Shows the server's label and sends row_customed with the selected row's key.
        Button button = new Button(new ContextThemeWrapper(heliosClientActivity, R.style.MyButtonStyle), null, 0);

        button.setAllCaps(false);
        button.setTextSize(fontSize);
        button.setTypeface(null, Typeface.BOLD);
        button.setText(label);
        button.setMinHeight(0);
        button.setIncludeFontPadding(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            button.setDefaultFocusHighlightEnabled(false);
        }

        button.setOnClickListener(view -> navCustom(eventObjectId));

        button.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_focused));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
                }
            }
        });
        return button;
    }

    private Button createBtnNavDelete(String eventObjectId) {
        // Sends row_deleted with the selected row's key.
        Button button = new Button(new ContextThemeWrapper(heliosClientActivity, R.style.MyButtonStyle), null, 0);
        button.setAllCaps(false);
        button.setTextSize(fontSize);
        button.setText(R.string.nav_btn_delete);
        button.setTypeface(null, Typeface.BOLD);
        button.setMinHeight(0);
        button.setIncludeFontPadding(false);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            button.setDefaultFocusHighlightEnabled(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
        }

        button.setOnClickListener(view -> navDelete(eventObjectId));
        button.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_focused));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
                }
            }
        });
        return button;
    }

    private Button createBtnNavOk(Boolean enableSelecting, String eventObjectId) {
        // Sends row_selected with currentRowSelectedValue when the browse allows selecting;
        // otherwise a click does nothing.
        final Button button = new Button(new ContextThemeWrapper(heliosClientActivity, R.style.MyButtonStyle), null, 0);
        button.setAllCaps(false);
        button.setTextSize(fontSize);
        button.setText("OK");
        button.setTypeface(null, Typeface.BOLD);
        button.setMinHeight(0);
        button.setIncludeFontPadding(false);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            button.setDefaultFocusHighlightEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
        }

        button.setOnClickListener(view -> {
            if (enableSelecting) {
                rowSelected(currentRowSelectedValue,eventObjectId);
            }
        });

        button.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_focused));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
                }
            }
        });

        return button;
    }

    private Button createBtnNavZrusit() {
        // Shows the btn_nav_cancel text and closes the form through closeCurrentForm, which sends
        // form_closed.
        final Button button = new Button(new ContextThemeWrapper(heliosClientActivity, R.style.MyButtonStyle), null, 0);

        button.setAllCaps(false);
        button.setTextSize(fontSize);
        button.setText(R.string.btn_nav_cancel);
        button.setTypeface(null, Typeface.BOLD);
        button.setMinHeight(0);
        button.setIncludeFontPadding(false);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            button.setDefaultFocusHighlightEnabled(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
        }

        button.setOnClickListener(view -> closeCurrentForm());

        button.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_focused));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(ContextCompat.getDrawable(heliosClientActivity, R.drawable.button_back));
                }
            }
        });

        return button;
    }

////////////////////////////////ZAPROS NA SERVER/////////////////////////////////////////////
    private void navNext(String eventObjectId) {
        // Sends nav_next with the browse id. Like nav_prev and browse_new, it carries no row
        // value.
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid, String.valueOf(getCID()));
        rowValues.put(name_event_type, "nav_next");
        rowValues.put(name_event_object_id, eventObjectId);

        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }

    private void navPrev(String eventObjectId) {
        // Sends nav_prev with the browse id.
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid, String.valueOf(getCID()));
        rowValues.put(name_event_type, "nav_prev");
        rowValues.put(name_event_object_id, eventObjectId);

        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }

    private void navNew(String eventObjectId){
        // Sends browse_new with the browse id.
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid, String.valueOf(getCID()));
        rowValues.put(name_event_type, "browse_new");
        rowValues.put(name_event_object_id, eventObjectId);

        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }

    private void navCustom(String eventObjectId) {
        // Sends row_customed with currentRowSelectedValue. That value is static and written only
        // by browses that allow selecting, so with selecting off it holds whatever an earlier
        // selection left.
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);
        ds.addColumns(datatype_string, "row_value");

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid, String.valueOf(getCID()));
        rowValues.put(name_event_type, "row_customed");
        rowValues.put(name_event_object_id, eventObjectId);
        rowValues.put("row_value",currentRowSelectedValue);

        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }

    private void navDelete(String eventObjectId){
        // Sends row_deleted with currentRowSelectedValue. The server receives the key of the row
        // last selected, not a position.
        XmlMultiple.DataStore ds = new XmlMultiple.DataStore();
        ds.setName("InputParams");
        ds.addColumns(datatype_integer, name_cid);
        ds.addColumns(datatype_string, name_event_type);
        ds.addColumns(datatype_string, name_event_object_id);
        ds.addColumns(datatype_string, "row_value");

        Map<String,String> rowValues = new HashMap<String, String>();
        rowValues.put(name_cid, String.valueOf(getCID()));
        rowValues.put(name_event_type, "row_deleted");
        rowValues.put(name_event_object_id, eventObjectId);
        rowValues.put("row_value",currentRowSelectedValue);

        ds.addDataRows(rowValues);
        sendFormActionWithValues(ds);
    }
}
