/*
 * Turns the server's reply to a run-function request into what the client shows: the success flag,
 * timing attributes, audit log, failure detail, named result values and, when present, a form
 * layout. ProcessResponse checks whether the reply holds a RUNRESULT or RESULT tag and otherwise
 * hands it to the base class. If it does, parseRunFunctionResponseXml walks the reply once with
 * the inherited parser, filling auditlog, detail and xmlItems, and on success runs parseForm to
 * build a WmsForm from the string value of the item called form. ProcessResponse then turns audit
 * entries and detail into the inherited message fields and session-timeout flags.
 */
package cz.tortero.wmsclient.Communication;

import com.elvishew.xlog.XLog;

import cz.tortero.wmsclient.SingletonCurrentUser;
import cz.tortero.wmsclient.shareable.DialogHelper;
import cz.tortero.wmsclient.shareable.Singleton;
import cz.tortero.wmsclient.wms_form.WmsBody;
import cz.tortero.wmsclient.wms_form.WmsBrowse;
import cz.tortero.wmsclient.wms_form.WmsButton;
import cz.tortero.wmsclient.wms_form.WmsButtons;
import cz.tortero.wmsclient.wms_form.WmsEditText;
import cz.tortero.wmsclient.wms_form.WmsForm;
import cz.tortero.wmsclient.wms_form.WmsHtml;
import cz.tortero.wmsclient.wms_form.WmsInputs;
import cz.tortero.wmsclient.wms_form.WmsLabel;
import cz.tortero.wmsclient.wms_form.WmsPanel;
import cz.tortero.wmsclient.wms_form.WmsPicture;
import cz.tortero.wmsclient.wms_form.WmsRichBox;
import cz.tortero.wmsclient.wms_form.WmsRichBoxes;
import cz.tortero.wmsclient.wms_form.WmsTab;
import cz.tortero.wmsclient.wms_form.WmsTabView;
import cz.tortero.wmsclient.xml.XmlItem;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RunFunctionResponse extends HeliosMessageResponse
{

    /**
     * Tag and attribute names matched against the reply. WHEN, LEVEL, STATE and TEXT are
     * lower-cased where used, so an entry's attributes are read as when and level and the audit
     * log's as state. RUNRESULT, RESULT and form are matched ignoring case.
     */
    private static final String when = "WHEN";
    private static final String id = "id";
    private static final String severity = "severity";
    private static final String level = "LEVEL";
    private static final String errorMessage = "errorMessage";

    private static final String entry = "entry";
    private static final String result = "RESULT";
    private static final String runResult = "RUNRESULT";

    private static final String column = "Column";
    private static final String nameColumn = "Name";
    private static final String dataTypeColumn = "DataType";

    private static final String form = "form";
    private static final String integer = "int";
    private static final String state = "STATE";
    private static final String stateSucces = "SUCCESS";
    private static final String stateFalse = "FAIL";
    private static final String text = "TEXT";
    /**
     * Static, so one value is shared by every response object; it is read only straight after
     * being assigned from a RUNRESULT or RESULT tag.
     */
    private static String valueState;
    /**
     * Null until an auditlog tag is parsed; each later auditlog tag replaces it.
     */
    private XmlAuditlog auditlog;
    /**
     * Null until a DETAIL tag is parsed; ProcessResponse uses it only for a failed reply.
     */
    private XmlDetail detail;
    /**
     * Named result values in Column declaration order. Lookups return the first match, so a second
     * Column with the same name is never filled.
     */
    private List<XmlItem> xmlItems;
    /**
     * Built by parseForm only when the reply succeeded and a Column named form was declared;
     * otherwise it stays null.
     */
    WmsForm wmsForm;
    /**
     * Set only while a failed reply is parsed, from the uppercase TEXT of the detail; a successful
     * reply leaves it untouched.
     */
    boolean sessionTimeOut;

    /**
     * Raw IsNull attribute of the last form tag seen, kept as a string and not converted to a
     * boolean.
     */
    String formIsNull;

    /**
     * The item list starts empty, so addItems and the name lookups work before any Column is
     * parsed.
     */
    public RunFunctionResponse(HeliosMessageRequest callingRequest) {
        super(callingRequest);
        xmlItems = new ArrayList<>();
    }

    public XmlAuditlog getAuditlog() {
        return auditlog;
    }

    public void setAuditlog(XmlAuditlog auditlog) {
        this.auditlog = auditlog;
    }


    public XmlDetail getDetail() {
        return detail;
    }

    public void setDetail(XmlDetail detail) {
        this.detail = detail;
    }

    /**
     * start, stop and databaseNumber are inherited fields, filled from the START, STOP and
     * DATABASENUMBER attributes only when a RUNRESULT or RESULT tag is parsed.
     */
    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }

    public String getDatabaseNumber() {
        return databaseNumber;
    }


    public void addItems(XmlItem xmlItem) {
        xmlItems.add(xmlItem);
    }

    /**
     * Exact, case-sensitive linear scan. The parser calls it on every start tag to decide whether
     * that tag carries a declared value.
     */
    public boolean isContainsItem(String nameItem) {
        for (XmlItem xmlItem : xmlItems) {
            if (xmlItem.getName().equals(nameItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first item with this name, or null if there is none. Callers check
     * isContainsItem first.
     */
    public XmlItem getItemByName(String nameItem) {
        for (XmlItem xmlItem : xmlItems) {
            if (xmlItem.getName().equals(nameItem)) {
                return xmlItem;
            }
        }
        return null;
    }
    /**
     * Example: a successful reply with warning entries WMSINFO:Saved and Low stock builds (I)
     * Saved and (W) Low stock, each followed by newLine, so messageType becomes Warning. A failed
     * reply with a detail shows the detail's errorMessage, with its text as the detail and any
     * audit lines below. A failed reply without a DETAIL tag sets no message here.
     */
    @Override
    public void ProcessResponse(String heliosResponse) {
        // A plain substring test chooses this parser. A reply without a RUNRESULT or RESULT start
        // tag gets the base class handling instead.
        if (heliosResponse.contains("<RUNRESULT") || heliosResponse.contains("<RESULT")) {
            parseRunFunctionResponseXml(heliosResponse);
            // Stays null when there is no audit log or it has no entries. The failure branch
            // relies on this to skip appending audit text.
            StringBuilder auditLogBuilder = null;
            if ((getAuditlog() != null) && (getAuditlog().getEntries() != null) && (getAuditlog().getEntries().size() > 0)) {
                auditLogBuilder = new StringBuilder();
                for (XmlEntry entry : getAuditlog().getEntries()) {
                    String auditLogMessage = entry.getText();
                    // Only warning and error severities are shown; entries with any other severity
                    // are dropped.
                    if (entry.getSeverity().equals("warning")) {
                        final String wmsInfoPrefix = "WMSINFO:";
                        if (auditLogMessage.startsWith(wmsInfoPrefix)) {
                            // The WMSINFO: prefix marks an informational line: the prefix is cut
                            // off and the line is tagged (I) instead of (W).
                            auditLogBuilder.append("(I) " + auditLogMessage.substring(wmsInfoPrefix.length()) + newLine);
                        } else {
                            auditLogBuilder.append("(W) " + auditLogMessage + newLine);
                        }
                    } else if (entry.getSeverity().equals("error")) {
                        // A session error is never shown; it only sets the inherited
                        // session-timeout flag.
                        if (auditLogMessage.contains("Session is not defined")) {
                            isHeliosSessionTimeout = true;
                        } else if (Success || entry.getLevel().equals("application")) {
                            auditLogBuilder.append("(E) " + auditLogMessage + newLine);
                        }
                    }
                }
            }
            // The dialog type follows the most severe tag present: any (E) gives Error, otherwise
            // any (W) gives Warning, otherwise Info. An empty builder leaves messageType and
            // messageToDisplay as they were.
            if (Success) {
                if (auditLogBuilder != null && auditLogBuilder.length() > 0) {
                    if (auditLogBuilder.indexOf("(E)") > -1) {
                        messageType = DialogHelper.DialogType.Error;
                    } else if (auditLogBuilder.indexOf("(W)") > -1){
                        messageType = DialogHelper.DialogType.Warning;
                    } else {
                        messageType = DialogHelper.DialogType.Info;
                    }
                    messageToDisplay = auditLogBuilder.toString();
                }
            } else if (getDetail() != null) {
                String detailText = getDetail().getText();
                // A lost server session: the tokens held by SingletonCurrentUser and
                // Singleton.SingletonTransport are cleared and the timeout flag is set, but no
                // message is set here.
                if (detailText != null && detailText.contains("ServerToClientData is null")) {
                        XLog.w("ServerToClientData is null");
                        isHeliosSessionTimeout = true;
                        SingletonCurrentUser.setToken(null);
                        Singleton.SingletonTransport.setToken(null);

                } else {
                    messageType = DialogHelper.DialogType.Error;
                    messageToDisplay = getDetail().getErrorMessage();
                    messageToDisplayDetail = detailText;
                    if (auditLogBuilder != null) {
                        // Audit lines are placed after the error message, separated by newLine. A
                        // non-null builder that received no lines, for example one holding only
                        // session errors, adds just the separator.
                        messageToDisplay = messageToDisplay + newLine + auditLogBuilder.toString();
                    }
                }
            }
        }
        else {
            super.ProcessResponse(heliosResponse);
        }
    }

    /**
     * Each start tag is tested against every rule in turn, not with else-if, so one tag can fire
     * several rules. For example, a form tag records IsNull and, if a Column named form was
     * declared earlier, also has its text stored as that item's value. Any parser or data
     * exception is rethrown wrapped in RuntimeException, and parseForm is then not reached.
     */
    private void parseRunFunctionResponseXml(String heliosResponse) throws RuntimeException {
        try {
            setParserFromXML(heliosResponse);

            // setParserFromXML must run first so that getParser() has this reply loaded.
            int  eventTyp = getParser().getEventType();

            // A placeholder entry, so that a lowercase text tag seen before any entry tag writes
            // into a discarded object instead of null.
            XmlEntry newAuditLogEntry = new XmlEntry();

            while (eventTyp != XmlPullParser.END_DOCUMENT) {
                switch (eventTyp) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase(runResult) || name.equalsIgnoreCase(result)) {
                            // STATE must be present. getAttributeValue returns null for a missing
                            // attribute, the comparison then throws, and the whole parse ends in
                            // RuntimeException. A value other than SUCCESS or FAIL leaves Success
                            // as it was.
                            valueState = parser.getAttributeValue(null, state);
                              if (valueState.equalsIgnoreCase(stateSucces)) {
                                Success = true;
                            } else if (valueState.equalsIgnoreCase(stateFalse)) {
                                Success = false;
                            }
                            start = getAttributeFromParser("START");
                            stop = getAttributeFromParser("STOP");
                            databaseNumber = getAttributeFromParser("DATABASENUMBER");
                        }

                        if (name.equalsIgnoreCase(form)) {
                            XLog.tag("form").v(form);
                            formIsNull = getAttributeFromParser("IsNull");
                        }


                        // A Column declares a value's name and type. It must come before the
                        // element that holds the value, because value tags are recognised only by
                        // names already declared.
                        if (name.equalsIgnoreCase(column)) {
                            XLog.tag("column").v("column");
                            XmlItem xmlItem = new XmlItem(parser.getAttributeValue(null, nameColumn), parser.getAttributeValue(null, dataTypeColumn));
                            addItems(xmlItem);
                        }
                        if (isContainsItem(name)) {
                            XLog.tag("name").v("name");
                            XmlItem xmlItem = getItemByName(name);
                            // Values of type int go through Integer.parseInt. Non-numeric text is
                            // reported with printStackTrace, leaves the int value unset and does
                            // not end the parse. Every other data type is stored as the raw
                            // string.
                            if (xmlItem.getDataType().equals(integer)) {
                                try {
                                    // nextText leaves the parser on this element's end tag, so the
                                    // loop's next() moves past the whole element.
                                    int val = Integer.parseInt(parser.nextText());
                                    XLog.tag("name").v(String.valueOf(val));
                                    xmlItem.setValueInt(val);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                String valString = parser.nextText();
                                xmlItem.setValueString(valString);
                                XLog.tag("name").v(xmlItem.getValueString());
                            }
                        }
                        // Unlike RUNRESULT, DETAIL and the tags below are matched
                        // case-sensitively.
                        if (name.equals("DETAIL")) {
                            detail = new XmlDetail();
                            detail.setLevel(getAttributeFromParser("LEVEL"));
                            String erMes = getAttributeFromParser("errorMessage");
                            detail.setErrorMessage(erMes);
                            detail.setWhen(getAttributeFromParser("WHEN"));
                        }
                        // Uppercase TEXT is the detail's body. A DETAIL tag must come before it,
                        // because detail is used without a null check. On a failed reply it sets
                        // sessionTimeOut from the fixed session phrase, true only on an exact
                        // substring match.
                        if (name.equals("TEXT")) {
                            String text = parser.nextText();
                            detail.setText(text);
                            if (!Success) {
                                if (text != null && text.contains("ServerToClientData is null. Session is not defined on server.")) {
                                    setSessionTimeOut(true);
                                } else {
                                    setSessionTimeOut(false);
                                }
                            }
                        }

                        // Entry tags must follow an auditlog tag, because they are added to the
                        // latest one without a null check.
                        if (name.equals("auditlog")) {
                            auditlog = new XmlAuditlog();
                            auditlog.setId(getAttributeFromParser("id"));
                            auditlog.setState(getAttributeFromParser(state.toLowerCase()));
                        }
                        if (name.equals("entry")) {
                            newAuditLogEntry = new XmlEntry();
                            newAuditLogEntry.setId(getAttributeFromParser("id"));
                            newAuditLogEntry.setWhen(getAttributeFromParser(when.toLowerCase()));
                            newAuditLogEntry.setSeverity(getAttributeFromParser("severity"));
                            newAuditLogEntry.setLevel(getAttributeFromParser(level.toLowerCase()));
                            auditlog.addEntry(newAuditLogEntry);
                        }
                        // Lowercase text, distinct from the uppercase TEXT above, fills the entry
                        // opened most recently.
                        if (name.equals(text.toLowerCase())) {
                            newAuditLogEntry.setText(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        XLog.tag("END_TAG").v("END_TAG");

                        break;
                    case XmlPullParser.TEXT:
                        XLog.tag("TEXT").v(text);
                        break;
                }
                eventTyp = parser.next();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The form definition is parsed only after the whole response was read successfully
        if (Success) {
            // The form layout exists only as the string value of an item declared by a Column
            // named form, so a failed reply never builds one and wmsForm stays null.
            if (isContainsItem("form")) {
                parseForm();
            }
        }
    }





    /**
     * Holds one auditlog element: its id, its state and its entries in document order. The entry
     * list is created on the first addEntry, so getEntries returns null for a log with no entries,
     * which ProcessResponse checks for.
     */
    public static class XmlAuditlog{

        List<XmlEntry> entries;
        String id;
        String state;

        public void addEntry(XmlEntry xmlEntry){
            if(entries==null){
                entries = new ArrayList<>();
            }
           entries.add(xmlEntry);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<XmlEntry> getEntries() {
            return entries;
        }

        public void setEntries(List<XmlEntry> entries) {
            this.entries = entries;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }



    }

    /**
     * One audit log entry. ProcessResponse reads its severity (warning or error), its level
     * (application is kept on failure) and its text; id and when are only stored.
     */
    public static class XmlEntry{
        String id;
        String when;
        String severity;
        String level;
        String text;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWhen() {
            return when;
        }

        public void setWhen(String when) {
            this.when = when;
        }

        public String getSeverity() {
            return severity;
        }

        public void setSeverity(String severity) {
            this.severity = severity;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * The failure detail, taken from DETAIL and its uppercase TEXT child. errorMessage becomes the
     * dialog message and text becomes the dialog detail.
     */
    public static class XmlDetail{

        String level;
        String errorMessage;
        String when;
        String text;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getWhen() {
            return when;
        }

        public void setWhen(String when) {
            this.when = when;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }



    }

    /**
     * Current containers are tracked in local variables that are set when their start tag is met
     * and never reset at end tags. A child therefore goes into the container of its kind that
     * started last, which is not necessarily its XML parent. Example: WmsForm Title=Pick, then
     * Panel Dock=Fill, Inputs and Input ID=a, gives a form titled Pick whose middle panel's body
     * holds one Inputs group with the edit text a. Any exception, including NumberFormatException,
     * is rethrown as RuntimeException.
     */
    private void parseForm() {


        try {
            WmsBody windowBody = null;
            WmsTabView wmsTabView = null;
            WmsInputs wmsInputs =  null;
            WmsRichBoxes wmsRichBoxes = null;
            WmsButtons wmsButtons = null;
            WmsPicture wmsPic = null;
            WmsBrowse wmsBrowse = null;

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            // Precondition: the caller has confirmed that an item named form exists. Its string
            // value is the whole form XML.
            String xmlForm = getItemByName("form").getValueString();
            // Only text that starts with < goes to the XML logger; the raw string is printed to
            // standard output either way.
            if ((!xmlForm.isEmpty()) && xmlForm.startsWith("<")) {
                XLog.tag("FORM-DEFINITION").xml(xmlForm);
            }
            System.out.println(xmlForm);

            xmlPullParser.setInput(new StringReader(xmlForm));
            int eventType = xmlPullParser.getEventType();
            String lastName = "";

            // A new form replaces any earlier one before parsing starts, so a parse that throws
            // part-way leaves a partly built form.
            wmsForm = new WmsForm();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xmlPullParser.getName();
                        lastName = xmlPullParser.getName();
                        switch (name) {
                            case "WmsForm":
                                wmsForm.setTitle(getAttributeFromParser("Title", xmlPullParser));
                                wmsForm.setFocusedObject(
                                        getAttributeFromParser("FocusedObject", xmlPullParser));

                                String tmpTrigger = getAttributeFromParser("TriggerCodeScanned", xmlPullParser);
                                // Only the exact text False changes the trigger; True or any other
                                // value leaves WmsForm's own default. The flags below follow the
                                // same rule, matching exactly True or False with a capital letter.
                                if (tmpTrigger.equals("False"))
                                {
                                    wmsForm.setTriggerCodeScanned(false);
                                }
                                String tmpBackColor = getAttributeFromParser("BgColor", xmlPullParser);
                                // An empty BgColor leaves the form's own background setting.
                                if (!tmpBackColor.equals("")) {
                                    wmsForm.setBgColor(tmpBackColor);
                                }

                                break;
                            case "Panel":
                                // Each Panel opens a new body, which receives later items until
                                // another Panel, a TabControl or a default body replaces it.
                                WmsPanel wmsPanel = new WmsPanel();
                                windowBody = new WmsBody();
                                wmsPanel.setBody(windowBody);

                                String attributeFromParser = getAttributeFromParser("Dock", xmlPullParser);
                                // A Dock other than Fill, Top or Bottom attaches the panel
                                // nowhere, yet windowBody still points to its body, so the items
                                // that follow are built but not placed on the form.
                                switch (attributeFromParser) {
                                    case "Fill":
                                        wmsForm.setMiddle(wmsPanel);
                                        break;
                                    case "Top":
                                        wmsForm.setTopFilter(wmsPanel);
                                        break;
                                    case "Bottom":
                                        wmsForm.setBottom(wmsPanel);
                                        break;
                                }
                                // The Name attribute is passed to setDirection as it stands.
                                wmsPanel.setDirection(getAttributeFromParser("Name", xmlPullParser));
                                break;
                            case "Browse":
                                // A Browse needs a body already opened by a Panel, a TabControl or
                                // a default-body group. With none, addItem on null ends the parse
                                // in RuntimeException.
                                wmsBrowse = new WmsBrowse();
                                wmsBrowse.setXmlID(getAttributeFromParser("ID", xmlPullParser));
                                wmsBrowse.setFilterColumn(
                                        getAttributeFromParser("FilterColumn", xmlPullParser));
                                wmsBrowse.setFilterOperator(getAttributeFromParser("FilterOperator", xmlPullParser));
                                wmsBrowse.setFilterValue(getAttributeFromParser("FilterValue", xmlPullParser));
                                String tmpFilter = getAttributeFromParser("RowFilter", xmlPullParser);
                                if (tmpFilter.equals("True")) {
                                    wmsBrowse.setRowFilter(true);
                                }
                                String tmpEnableSelecting = getAttributeFromParser("EnableSelecting", xmlPullParser);
                                if (tmpEnableSelecting.equals("False")) {
                                    wmsBrowse.setEnableSelecting(false);
                                }
                                String tmpEnableSorting = getAttributeFromParser("EnableSorting", xmlPullParser);
                                if (tmpEnableSorting.equals("False")) {
                                    wmsBrowse.setEnableSorting(false);
                                }

                                String tmpButtonOk = getAttributeFromParser("ButtonOK", xmlPullParser);
                                if (tmpButtonOk.equals("True")) {
                                    wmsBrowse.setNavOk(true);
                                }

                                String tmpButtonCancel = getAttributeFromParser("ButtonCancel", xmlPullParser);
                                if (tmpButtonCancel.equals("True")) {
                                    wmsBrowse.setNavZrusit(true);
                                }

                                String tmpNavNext = getAttributeFromParser("NavNext", xmlPullParser);
                                if (tmpNavNext.equals("True")) {
                                    wmsBrowse.setNavnext(true);
                                }

                                String tmpNavPrev = getAttributeFromParser("NavPrev", xmlPullParser);
                                if (tmpNavPrev.equals("True")) {
                                    wmsBrowse.setNavprev(true);
                                }

                                String tmpButtonNew = getAttributeFromParser("ButtonNew", xmlPullParser);
                                if (tmpButtonNew.equals("True")) {
                                    wmsBrowse.setNavNew(true);
                                }

                                String tmpButtonDelete = getAttributeFromParser("ButtonDelete", xmlPullParser);
                                if (tmpButtonDelete.equals("True")) {
                                    wmsBrowse.setNavDelete(true);
                                }

                                String tmpButtonCustom = getAttributeFromParser("ButtonCustom", xmlPullParser);
                                if (tmpButtonCustom.equals("True")) {
                                    wmsBrowse.setNavCustom(true);
                                    wmsBrowse.setNavCustomLabel(
                                            getAttributeFromParser("ButtonCustomLabel", xmlPullParser));
                                }
                                windowBody.addItem(wmsBrowse);
                                break;
                            case "Col":
                                // Columns, DR rows and DC cells all go to the Browse that started
                                // last, so one must exist.
                                WmsBrowse.Column col = new WmsBrowse.Column(getAttributeFromParser("DataType", xmlPullParser),
                                        getAttributeFromParser("Caption", xmlPullParser));
                                col.setSorting(getAttributeFromParser("Sorting", xmlPullParser));
                                String tmpInvis = getAttributeFromParser("Invisible", xmlPullParser);
                                if (tmpInvis.equals("True")) {
                                    col.setInvisible(true);
                                }
                                wmsBrowse.addColumn(col);
                                break;
                            case "DR":
                                // DR starts a new empty row and each following DC appends one cell
                                // to it, so a two-cell row arrives as DR, DC, DC.
                                wmsBrowse.addEmptyRow();
                                break;
                            case "DC":
                                // move on to the cell's text
                                xmlPullParser.next();
                                // The cell text is consumed here, so the TEXT case below never
                                // sees it. An empty cell goes straight to its end tag and is "".
                                wmsBrowse.addLastRowVal(xmlPullParser.getEventType() == XmlPullParser.TEXT ? xmlPullParser.getText() : "");
                                break;
                            case "Buttons":
                                wmsButtons = new WmsButtons();
                                wmsButtons.setOrientation(getAttributeFromParser("Direction", xmlPullParser));
                                // With no body yet, Buttons, RichBoxes and Inputs each create a
                                // default panel as the form's middle. An existing body is reused,
                                // even one inside a tab panel.
                                if (windowBody == null) {
                                    windowBody = new WmsBody();
                                    WmsPanel panel = new WmsPanel();
                                    panel.setBody(windowBody);
                                    wmsForm.setMiddle(panel);
                                }
                                wmsButtons.setDock(getAttributeFromParser("Dock", xmlPullParser));
                                windowBody.addItem(wmsButtons);
                                break;
                            case "Button":
                                WmsButton wmsButton = new WmsButton();
                                wmsButton.setXmlID(getAttributeFromParser("ID", xmlPullParser));
                                wmsButton.setLabel(getAttributeFromParser("Label", xmlPullParser));
                                String enabledTmp = getAttributeFromParser("Enabled", xmlPullParser);
                                if (enabledTmp.equals("False")) {
                                    wmsButton.setEnabled(false);
                                }
                                // A Button that appears before any Buttons group is dropped.
                                if (wmsButtons != null) {
                                    wmsButtons.getList().add(wmsButton);
                                }
                                break;
                            case "RichBoxes":
                                wmsRichBoxes = new WmsRichBoxes();
                                if (windowBody == null) {
                                    windowBody = new WmsBody();
                                    WmsPanel panel = new WmsPanel();
                                    panel.setBody(windowBody);
                                    wmsForm.setMiddle(panel);
                                }
                                windowBody.addItem(wmsRichBoxes);
                                break;
                            case "RichBox":
                                WmsRichBox wmsRichEdit = new WmsRichBox();
                                wmsRichEdit.setXmlID(getAttributeFromParser("ID", xmlPullParser));
                                if (getAttributeFromParser("InputText", xmlPullParser).equals("False")) {
                                    wmsRichEdit.setInputText(false);
                                }
                                wmsRichEdit.setNote(getAttributeFromParser("Note", xmlPullParser));
                                wmsRichEdit.setPlaceholder(getAttributeFromParser("Placeholder", xmlPullParser));
                                wmsRichEdit.setLabel(getAttributeFromParser("Label", xmlPullParser));
                                wmsRichEdit.setText(getAttributeFromParser("Text", xmlPullParser));
                                if (getAttributeFromParser("Valid", xmlPullParser).equals("False")) {
                                    wmsRichEdit.setValid(false);
                                }
                                if (getAttributeFromParser("ReadOnly", xmlPullParser).equals("True")) {
                                    wmsRichEdit.setReadOnly(true);
                                }
                                // Pinned has three outcomes: False and True set it, and any other
                                // value keeps WmsRichBox's default.
                                if (getAttributeFromParser("Pinned", xmlPullParser).equals("False")) {
                                    wmsRichEdit.setPinned(false);
                                } else if (getAttributeFromParser("Pinned", xmlPullParser).equals("True")) {
                                    wmsRichEdit.setPinned(true);
                                }
                                if (getAttributeFromParser("Confirmed", xmlPullParser).equals("True")) {
                                    wmsRichEdit.setConfirmed(true);
                                }

                                wmsRichEdit.setNoteColor(getAttributeFromParser("NoteColor", xmlPullParser));
                                // Added to the RichBoxes group that started last, which must
                                // exist.
                                wmsRichBoxes.add(wmsRichEdit);
                                break;
                            case "Inputs":
                                wmsInputs = new WmsInputs();
                                wmsInputs.setLabelPosition(getAttributeFromParser("LabelPosition", xmlPullParser));
                                String proportional = getAttributeFromParser("Proportional", xmlPullParser);
                                // Proportional and Lines go through Integer.parseInt when
                                // non-empty; a non-numeric value aborts the whole form parse.
                                if (!proportional.equals("")) {
                                    wmsInputs.setProportional(Integer.parseInt(proportional));
                                }
                                if (windowBody == null) {
                                    windowBody = new WmsBody();
                                    WmsPanel panel = new WmsPanel();
                                    panel.setBody(windowBody);
                                    wmsForm.setMiddle(panel);
                                }
                                windowBody.addItem(wmsInputs);
                                break;
                            case "Input":
                                WmsEditText wmsEditText = new WmsEditText();
                                wmsEditText.setXmlID(getAttributeFromParser("ID", xmlPullParser));
                                wmsEditText.setLabel(getAttributeFromParser("Label", xmlPullParser));
                                String enabledStrTmp = getAttributeFromParser("Enabled", xmlPullParser);
                                if (enabledStrTmp.equals("False")) {
                                    wmsEditText.setIsEnabled(false);
                                }
                                wmsEditText.setValue(getAttributeFromParser("Text", xmlPullParser));
                                wmsEditText.setPlaceholder(getAttributeFromParser("Placeholder", xmlPullParser));
                                String multiline = getAttributeFromParser("Multiline", xmlPullParser);
                                // Multiline and TriggerInputChanged are always set explicitly, so
                                // any value other than True gives false here, unlike the flags
                                // that keep a default.
                                if (multiline.equals("True")) {
                                    wmsEditText.setMultiline(true);
                                } else {
                                    wmsEditText.setMultiline(false);
                                }
                                String lines = getAttributeFromParser("Lines", xmlPullParser);
                                if (!lines.equals("")) {
                                    wmsEditText.setLines(Integer.parseInt(lines));
                                }
                                String clearButton =
                                        getAttributeFromParser("ClearButton", xmlPullParser);
                                if (clearButton.equals("True")) {
                                    wmsEditText.setClearButton(true);
                                }
                                String triggerInputChanged = getAttributeFromParser("TriggerInputChanged", xmlPullParser);
                                if (triggerInputChanged.equals("True")) {
                                    wmsEditText.setTriggerInputChanged(true);
                                } else {
                                    wmsEditText.setTriggerInputChanged(false);
                                }
                                // Added to the Inputs group that started last, which must exist.
                                wmsInputs.getList().add(wmsEditText);
                                break;
                            case "Label":
                                WmsLabel wmsLabel = new WmsLabel();
                                wmsLabel.setLabel(getAttributeFromParser("Text", xmlPullParser));
                                String bold = getAttributeFromParser("Bold", xmlPullParser);
                                if (bold.equals("True")) {
                                    wmsLabel.setBold(true);
                                }
                                // A Label with no body open is dropped.
                                if (windowBody != null) {
                                    windowBody.addItem(wmsLabel);
                                }
                                break;
                            case "TabControl":
                                // TabControl always starts a new body inside a separate tab panel,
                                // and that body receives every item that follows, such as a later
                                // Label, Browse or Inputs.
                                windowBody = new WmsBody();
                                WmsPanel tabPanel = new WmsPanel();
                                wmsTabView = new WmsTabView();
                                wmsTabView.setSelectedIndex(
                                        getAttributeFromParser("SelectedIndex", xmlPullParser));
                                windowBody.addItem(wmsTabView);
                                tabPanel.setBody(windowBody);
                                wmsForm.setTabPanel(tabPanel);
                                break;
                            case "Tab":
                                WmsTab wmsTab = new WmsTab();
                                wmsTab.setName(getAttributeFromParser("Label", xmlPullParser));
                                wmsTab.setXmlID(getAttributeFromParser("ID", xmlPullParser));
                                // A Tab is added only after a TabControl has created the tab view.
                                if ((windowBody != null) && (wmsTabView != null)) {
                                    wmsTabView.addTab(wmsTab);
                                }
                                break;
                            case "NestedHtml":
                                String content = getAttributeFromParser("Content", xmlPullParser);
                                WmsHtml wmsHtml = new WmsHtml();
                                wmsHtml.setHtmlString(content);
                                // The HTML arrives as the Content attribute rather than as element
                                // text, and an open body is required.
                                windowBody.addItem(wmsHtml);
                                break;
                            case "Picture":
                                // The picture is kept in wmsPic so the TEXT event inside its
                                // element can set the image code.
                                wmsPic = new WmsPicture();
                                wmsPic.setXmlID(getAttributeFromParser("ID", xmlPullParser));
                                windowBody.addItem(wmsPic);
                                break;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // lastName names the element whose start tag came last and is cleared at
                        // every end tag, so only the text inside Picture is the image code.
                        if (lastName.equals("Picture")) {
                            if (wmsPic != null) {
                                wmsPic.setImgCode(xmlPullParser.getText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        lastName = "";
                        break;
                }
                eventType = xmlPullParser.next();
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Differs from the inherited isHeliosSessionTimeout, which ProcessResponse sets from audit
     * entries and the detail text.
     */
    public boolean isSessionTimeOut() {
        return sessionTimeOut;
    }

    public void setSessionTimeOut(boolean sessionTimeOut) {
        this.sessionTimeOut = sessionTimeOut;
    }

    public List<XmlItem> getXmlItems() {
        return xmlItems;
    }

    /**
     * A replacement list is what later parsing and name lookups use.
     */
    public void setXmlItems(List<XmlItem> xmlItems) {
        this.xmlItems = xmlItems;
    }

    /**
     * Null unless parseForm ran for this response.
     */
    public WmsForm getWmsForm() {
        return wmsForm;
    }

    public void setWmsForm(WmsForm wmsForm) {
        this.wmsForm = wmsForm;
    }

    public String getFormIsNull() {
        return formIsNull;
    }

    public void setFormIsNull(String formIsNull) {
        this.formIsNull = formIsNull;
    }
}
