/*
 * Turns a server's XML reply into an XmlMessage and, when that reply carries a form item, turns
 * the embedded form XML into a tree of Wms widget objects. parse walks the reply with a pull
 * parser. The STATE attribute of the RUNRESULT or RESULT tag picks the success or fail message
 * type, Column tags declare named typed items whose values come from later tags of the same name,
 * and DETAIL, auditlog and entry tags fill diagnostic records. After the walk, a success message
 * holding a "form" item goes to parseForm, which parses that item's string as a second XML
 * document and attaches the resulting WmsForm. Both passes read attributes through writeAttribute,
 * which returns "" for a missing attribute, and rethrow any exception wrapped in RuntimeException.
 */
package cz.tortero.wmsclient.xml.read;

import com.elvishew.xlog.XLog;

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

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;


/**
 * Stateless apart from valueState; both public and private entry points are static, so callers
 * never create an instance.
 */
public class XmlParser {

    /**
     * Tag and attribute names matched against the reply. The runResult, result, form and column
     * tags are compared ignoring case, while detail, text, auditlog and entry use exact equals.
     * state, when, level and text are lowercased at their call sites to match the lowercase
     * attributes and tags inside auditlog and entry.
     */
    private final static String stateSucces = "SUCCESS";
    private final static String stateFalse = "FAIL";
    private final static String state = "STATE";
    private final static String id = "id";
    private final static String column = "Column";
    private final static String nameColumn = "Name";
    private final static String dataTypeColumn = "DataType";
    private final static String runResult = "RUNRESULT";
    private final static String result = "RESULT";
    private final static String start = "START";
    private final static String stop = "STOP";
    private final static String databaseNumber = "DATABASENUMBER";
    private final static String detail = "DETAIL";
    private final static String level = "LEVEL";
    private final static String errorMessage = "errorMessage";
    private final static String when = "WHEN";
    private final static String text = "TEXT";
    private final static String auditlog = "auditlog";
    private final static String entry =  "entry";
    private final static String severity = "severity";
    private final static String form = "form";
    private final static String integer = "int";

    /**
     * Static, so it keeps the STATE value of the most recent result tag seen by any call, not just
     * the current one.
     */
    private static String valueState;

    @Deprecated
    public static XmlMessage parse(String xml) throws RuntimeException {
        InputStream stream = null;
        XmlMessage xmlMessage = new XmlMessage();
        try {

            XmlPullParserFactory xmlcreate = XmlPullParserFactory.newInstance();
            XmlPullParser parser = xmlcreate.newPullParser();
            parser.setInput(new StringReader(xml));

            int eventType;
            // Placeholder records, so that a TEXT, entry or text tag arriving before its parent
            // still has a target. Each DETAIL, auditlog or entry tag replaces the matching one, so
            // child tags attach to the most recently opened parent.
            XmlMessage.XmlDetail xmlDetail = new XmlMessage.XmlDetail();
            XmlMessage.XmlAuditlog xmlAuditlog = new XmlMessage.XmlAuditlog();
            XmlMessage.XmlEntry xmlEntry = new XmlMessage.XmlEntry();

            // END_TAG and TEXT events are only logged; content is pulled with nextText at the
            // start tag instead. The checks below are separate ifs, not else-ifs, so one tag can
            // trigger more than one of them.
            for (eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();


                        // A STATE value other than SUCCESS or FAIL keeps the plain XmlMessage but
                        // still records start, stop and database number. A missing STATE leaves
                        // valueState null, and the comparison then throws, which surfaces as
                        // RuntimeException.
                        if (tag.equalsIgnoreCase(runResult) || tag.equalsIgnoreCase(result)) {
                            // the result state decides which message type is built
                            valueState = parser.getAttributeValue(null, state);
                            if (valueState.equalsIgnoreCase(stateSucces)) {
                                xmlMessage = new XmlMessage.XmlMessageSucces(xmlMessage);
                                xmlMessage.Success = true;
                            } else if (valueState.equalsIgnoreCase(stateFalse)) {
                                xmlMessage = new XmlMessage.XmlMessageFail(xmlMessage);
                                xmlMessage.Success = false;
                            }

                            xmlMessage.start = writeAttribute(start, parser);
                            xmlMessage.stop = writeAttribute(stop, parser);
                            xmlMessage.databaseNumber = writeAttribute(databaseNumber, parser);

                        }

                        // The cast requires that a SUCCESS result tag came first. In a FAIL reply
                        // it throws ClassCastException, which ends up wrapped in RuntimeException.
                        if (tag.equalsIgnoreCase(form)){
                            XLog.tag(form).v(form);
                            ((XmlMessage.XmlMessageSucces) xmlMessage).formIsNull = writeAttribute("IsNull", parser);
                        }

                        // Declares an item by its Name and DataType attributes. The declaration
                        // must precede the tag that carries the value, because the check below
                        // only matches names already added.
                        if (tag.equalsIgnoreCase(column)){
                            XLog.tag("column").v("column");
                            XmlItem xmlItem = new XmlItem(parser.getAttributeValue(null, nameColumn),
                                    parser.getAttributeValue(null, dataTypeColumn));
                            xmlMessage.addItems(xmlItem);
                        }

                        // A tag named like a declared column supplies that column's value, and
                        // nextText consumes everything up to its end tag. For example, Column
                        // Name="count" DataType="int" followed by count with text 42 stores the
                        // int 42. Non-numeric text in an int column only prints a stack trace and
                        // leaves the item unset. This is also how the "form" item receives the
                        // form XML as a string.
                        if (xmlMessage.isContainsItem(tag)){
                            XLog.tag("name").v("name");
                            XmlItem xmlItem = xmlMessage.getItemByName(tag);
                            if(xmlItem.getDataType().equals(integer)){
                                try {
                                    String text = parser.nextText();
                                    int val = Integer.parseInt(text);
                                    XLog.tag("name").v(String.valueOf(val));
                                    xmlItem.setValueInt(val);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else {
                                xmlItem.setValueString(parser.nextText());
                                XLog.tag("name").v(xmlItem.getValueString());
                            }
                        }

                        // Each DETAIL tag starts a fresh record with level, errorMessage and WHEN,
                        // and later TEXT tags write into it.
                        if (tag.equals(detail)){
                            xmlDetail = new XmlMessage.XmlDetail();
                            xmlDetail.setLevel(writeAttribute(level, parser));
                            String erMes = writeAttribute(errorMessage, parser);
                            xmlDetail.setErrorMessage(erMes);
                            xmlDetail.setWhen(writeAttribute(when, parser));

                            xmlMessage.setDetail(xmlDetail);
                        }
                        // Uppercase TEXT, compared exactly, belongs to DETAIL. For a fail message,
                        // text containing the server's missing-session sentence marks a session
                        // timeout; any other text, including an empty one, clears the mark. Each
                        // such tag sets the mark again, so the last one wins.
                        if (tag.equals(text)){
                            String text = parser.nextText();
                            xmlDetail.setText(text);

                            if (xmlMessage instanceof XmlMessage.XmlMessageFail) {
                                if (text != null && text.contains("ServerToClientData is null. Session is not defined on server.")) {
                                    ((XmlMessage.XmlMessageFail) xmlMessage).setSessionTimeOut(true);
                                } else {
                                    ((XmlMessage.XmlMessageFail) xmlMessage).setSessionTimeOut(false);
                                }
                            }
                        }

                        // The audit log is attached only to a success or fail message. Under a
                        // plain XmlMessage it is built and filled, but no message holds it.
                        if (tag.equals(auditlog)){
                            xmlAuditlog = new XmlMessage.XmlAuditlog();
                            xmlAuditlog.setId(writeAttribute(id, parser));
                            xmlAuditlog.setState(writeAttribute(state.toLowerCase(), parser));
                            if (xmlMessage instanceof XmlMessage.XmlMessageFail){
                                ((XmlMessage.XmlMessageFail)xmlMessage).setAuditlog(xmlAuditlog);
                            }
                            if (xmlMessage instanceof XmlMessage.XmlMessageSucces){
                                ((XmlMessage.XmlMessageSucces)xmlMessage).setAuditlog(xmlAuditlog);
                            }
                        }

                        // Entries use lowercase when and level attributes and are added to the
                        // audit log opened most recently.
                        if (tag.equals(entry)){
                            xmlEntry = new XmlMessage.XmlEntry();
                            xmlEntry.setId(writeAttribute(id, parser));
                            xmlEntry.setWhen(writeAttribute(when.toLowerCase(), parser));
                            xmlEntry.setSeverity(writeAttribute(severity, parser));
                            xmlEntry.setLevel(writeAttribute(level.toLowerCase(), parser));
                            xmlAuditlog.addEntry(xmlEntry);
                        }

                        // Lowercase text, compared exactly so it stays apart from TEXT above, is
                        // the content of the most recent entry.
                        if (tag.equals(text.toLowerCase())){
                            xmlEntry.setText(parser.nextText());
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        XLog.tag("END_TAG").v("END_TAG");
                        break;
                    case XmlPullParser.TEXT:
                        XLog.tag("TEXT").v("TEXT");
                        break;
                }

            }



        } catch (Exception e) {
            // Parser, I/O and runtime failures all leave here as one RuntimeException, so callers
            // get no partial message.
            throw new RuntimeException(e);
        } finally {

            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only a success message that declared a "form" item gets a form parsed. Fail and plain
        // messages are returned as the first pass built them.
        if (xmlMessage instanceof XmlMessage.XmlMessageSucces) {
            if (xmlMessage.isContainsItem("form")) {
                xmlMessage = parseForm((XmlMessage.XmlMessageSucces) xmlMessage);
            }
        } else if (xmlMessage instanceof XmlMessage.XmlMessageFail){
        }
        return xmlMessage;
    }


    
    /**
     * Walks the form XML while holding the current containers in locals. wmsBody is the body that
     * children go into. Panel and TabControl replace it, and Buttons, Inputs and RichBoxes create
     * a middle panel when none exists yet. Buttons, Inputs, Browse, Picture and RichBoxes become
     * the current target for their child tags, so children must follow their parent tag in
     * document order.
     */
    private static XmlMessage.XmlMessageSucces parseForm(XmlMessage.XmlMessageSucces xmlMessage) {
        XmlPullParserFactory xmlcreate = null;
        try {
            xmlcreate = XmlPullParserFactory.newInstance();
            XmlPullParser parser = xmlcreate.newPullParser();

            String xmlForm = xmlMessage.getItemByName("form").getValueString();
            // Logs as XML only when the string looks like markup, since an empty or non-XML value
            // would not format.
            if (!xmlForm.isEmpty()){
                if (xmlForm.startsWith("<")){
                    XLog.tag("FORM-DEFINITION").xml(xmlForm);
                }
            }

            System.out.println(xmlForm);
            parser.setInput(new StringReader(xmlForm));
            int eventType = parser.getEventType();
            // Set at start tags and cleared at end tags, so text after a closing tag is not taken
            // for the last element's content.
            String lastName = "";

            WmsBody wmsBody = null;
            WmsForm wmsForm = new WmsForm();
            WmsTabView wmsTabView = null;
            WmsButtons wmsButtons = null;
            WmsBrowse wmsBrowse = null;
            WmsInputs wmsInputs = null;
            WmsPicture wmsPic = null;
            WmsRichBoxes wmsRichBoxes = null;

            while (eventType != XmlPullParser.END_DOCUMENT){

                switch (eventType) {
                    // START_DOCUMENT shares the TEXT branch, but lastName is still "" then, so
                    // nothing happens.
                    case XmlPullParser.START_DOCUMENT:
                    case XmlPullParser.TEXT:
                        // text following a Picture tag holds the image data
                        if (lastName.equals("Picture") && wmsPic != null) {
                            wmsPic.setImgCode(parser.getText());
                        }
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        lastName = parser.getName();

                        switch (tag){
                            // Only an exact "False" turns off TriggerCodeScanned; any other value
                            // leaves the WmsForm default. BgColor is applied only when present.
                            case "WmsForm":
                                wmsForm.setTitle(writeAttribute("Title", parser));
                                wmsForm.setFocusedObject(writeAttribute("FocusedObject", parser));


                                String triggerCode = writeAttribute("TriggerCodeScanned", parser);
                                if (triggerCode.equals("False")) {
                                    wmsForm.setTriggerCodeScanned(false);
                                }
                                String tmpBackColor = writeAttribute("BgColor", parser);
                                if (!tmpBackColor.equals(""))
                                    wmsForm.setBgColor(tmpBackColor);
                                break;
                            // Every Panel gets a fresh body that later children go into. Dock Top,
                            // Fill and Bottom pick the form slot. Any other Dock value, or none,
                            // leaves the panel outside the form while its body still collects the
                            // following children. The Name attribute becomes the panel's
                            // direction.
                            case "Panel":
                                WmsPanel wmsPanel = new WmsPanel();
                                wmsBody = new WmsBody();

                                wmsPanel.setBody(wmsBody);
                                String dock = writeAttribute("Dock", parser);
                                switch (dock) {
                                    case "Top":
                                        wmsForm.setTopFilter(wmsPanel);
                                        break;
                                    case "Fill":
                                        wmsForm.setMiddle(wmsPanel);
                                        break;
                                    case "Bottom":
                                        wmsForm.setBottom(wmsPanel);
                                        break;
                                }
                                wmsPanel.setDirection(writeAttribute("Name", parser));
                                break;
                            // Adds the Content attribute as HTML to the current body. It needs an
                            // earlier tag that created a body; without one, the call fails and
                            // surfaces as RuntimeException.
                            case "NestedHtml":
                                xmlMessage.getItemByName("form").getValueString();
                                String html = writeAttribute("Content", parser);
                                WmsHtml wmsHtml = new WmsHtml();
                                wmsHtml.setHtmlString(html);
                                wmsBody.addItem(wmsHtml);
                                break;
                            // Bold is set only for an exact "True". A label that appears before
                            // any body exists is dropped.
                            case "Label":
                                WmsLabel label = new WmsLabel();
                                label.setLabel(writeAttribute("Text", parser));

                                String bold = writeAttribute("Bold", parser);
                                if (bold.equals("True")){
                                    label.setBold(true);
                                }

                                if (wmsBody != null)
                                    wmsBody.addItem(label);
                                break;
                            // The tab view gets its own body and panel, set as the form's tab
                            // panel. Because wmsBody now points at that body, later sibling
                            // widgets land beside the tab view until another Panel replaces it.
                            case "TabControl":
                                wmsBody = new WmsBody();
                                WmsPanel wmsPanel1 = new WmsPanel();
                                wmsTabView = new WmsTabView();
                                wmsTabView.setSelectedIndex(writeAttribute("SelectedIndex", parser));
                                wmsBody.addItem(wmsTabView);
                                wmsPanel1.setBody(wmsBody);
                                wmsForm.setTabPanel(wmsPanel1);
                                break;
                            // A tab is kept only after a TabControl, which is the tag that sets
                            // both fields checked here.
                            case "Tab":
                                WmsTab wmsTab = new WmsTab();
                                wmsTab.setName(writeAttribute("Label", parser));
                                wmsTab.setXmlID(writeAttribute("ID", parser));
                                if (wmsBody != null && wmsTabView != null)
                                    wmsTabView.addTab(wmsTab);
                                break;
                            // If no Panel came first, a middle panel is created to hold the
                            // buttons. Later Button tags join this group.
                            case "Buttons":
                                wmsButtons = new WmsButtons();
                                wmsButtons.setOrientation(writeAttribute("Direction", parser));
                                if (wmsBody == null){
                                    wmsBody = new WmsBody();
                                    WmsPanel wmsPanel2 = new WmsPanel();
                                    wmsPanel2.setBody(wmsBody);
                                    wmsForm.setMiddle(wmsPanel2);
                                }
                                wmsButtons.setDock(writeAttribute("Dock", parser));
                                wmsBody.addItem(wmsButtons);
                                break;
                            // Buttons are enabled unless the attribute is exactly "False". A
                            // Button with no preceding Buttons is dropped.
                            case "Button":
                                WmsButton wmsButton = new WmsButton();
                                wmsButton.setXmlID(writeAttribute("ID", parser));
                                wmsButton.setLabel(writeAttribute("Label", parser));
                                String enabledTmp = writeAttribute("Enabled", parser);
                                if (enabledTmp.equals("False")) {
                                    wmsButton.setEnabled(false);
                                }
                                if (wmsButtons != null)
                                    wmsButtons.getList().add(wmsButton);
                                break;
                            // Proportional is parsed only when present. For example, "2" stores 2,
                            // while a non-numeric value throws NumberFormatException and aborts
                            // the whole form.
                            case "Inputs":
                                wmsInputs = new WmsInputs();
                                wmsInputs.setLabelPosition(writeAttribute("LabelPosition", parser));
                                String proportional = writeAttribute("Proportional", parser);
                                if (!proportional.equals("")){
                                    wmsInputs.setProportional(Integer.parseInt(proportional));
                                }
                                if (wmsBody == null){
                                    wmsBody = new WmsBody();
                                    WmsPanel wmsPanel2 = new WmsPanel();
                                    wmsPanel2.setBody(wmsBody);
                                    wmsForm.setMiddle(wmsPanel2);
                                }
                                wmsBody.addItem(wmsInputs);
                                break;
                            // Enabled and ClearButton change only on their exact opposite literal,
                            // while Multiline and TriggerInputChanged are set both ways. The field
                            // is added to the latest Inputs, so an Inputs tag must come before it.
                            case "Input":
                                WmsEditText wmsEditText = new WmsEditText();
                                wmsEditText.setXmlID(writeAttribute("ID", parser));
                                wmsEditText.setLabel(writeAttribute("Label", parser));
                                String enabledStrTmp = writeAttribute("Enabled", parser);
                                if (enabledStrTmp.equals("False")) {
                                    wmsEditText.setIsEnabled(false);
                                }
                                wmsEditText.setValue(writeAttribute("Text", parser));
                                wmsEditText.setPlaceholder(writeAttribute("Placeholder", parser));
                                String multiline = writeAttribute("Multiline", parser);
                                if (multiline.equals("True"))
                                    wmsEditText.setMultiline(true);
                                else
                                    wmsEditText.setMultiline(false);
                                String lines = writeAttribute("Lines", parser);
                                if (!lines.equals("")) {
                                    wmsEditText.setLines(Integer.parseInt(lines));
                                }

                                String clearButton = writeAttribute("ClearButton", parser);
                                if (clearButton.equals("True"))
                                    wmsEditText.setClearButton(true);

                                if (writeAttribute("TriggerInputChanged", parser).equals("True")) {
                                    wmsEditText.setTriggerInputChanged(true);
                                } else {
                                    wmsEditText.setTriggerInputChanged(false);
                                }


                                wmsInputs.getList().add(wmsEditText);
                                break;
                            // Each flag changes its WmsBrowse default only on one exact literal.
                            // RowFilter and the navigation and button flags switch on with "True",
                            // while EnableSelecting and EnableSorting switch off with "False". The
                            // custom button label is read only when ButtonCustom is "True".
                            case "Browse":
                                wmsBrowse = new WmsBrowse();
                                wmsBrowse.setXmlID(writeAttribute("ID", parser));
                                wmsBrowse.setFilterColumn(writeAttribute("FilterColumn", parser));
                                wmsBrowse.setFilterOperator(writeAttribute("FilterOperator", parser));
                                wmsBrowse.setFilterValue(writeAttribute("FilterValue", parser));
                                String tmpFilter = writeAttribute("RowFilter", parser);
                                if (tmpFilter.equals("True")) {
                                    wmsBrowse.setRowFilter(true);
                                }
                                String tmpEnableSelecting = writeAttribute("EnableSelecting", parser);
                                if (tmpEnableSelecting.equals("False")) {
                                    wmsBrowse.setEnableSelecting(false);
                                }
                                String tmpEnableSorting = writeAttribute("EnableSorting", parser);
                                if (tmpEnableSorting.equals("False")) {
                                    wmsBrowse.setEnableSorting(false);
                                }
                                String tmbButtonOk = writeAttribute("ButtonOK", parser);
                                if (tmbButtonOk.equals("True")) {
                                    wmsBrowse.setNavOk(true);
                                }
                                String tmbButtonZrusit = writeAttribute("ButtonCancel", parser);
                                if (tmbButtonZrusit.equals("True")) {
                                    wmsBrowse.setNavZrusit(true);
                                }
                                String tmpNavNext = writeAttribute("NavNext", parser);
                                if (tmpNavNext.equals("True")) {
                                    wmsBrowse.setNavnext(true);
                                }
                                String tmpNavPrev = writeAttribute("NavPrev", parser);
                                if (tmpNavPrev.equals("True")) {
                                    wmsBrowse.setNavprev(true);
                                }
                                String tmpButtonNew = writeAttribute("ButtonNew", parser);
                                if (tmpButtonNew.equals("True")) {
                                    wmsBrowse.setNavNew(true);
                                }
                                String tmpButtonDelete = writeAttribute("ButtonDelete", parser);
                                if (tmpButtonDelete.equals("True")) {
                                    wmsBrowse.setNavDelete(true);
                                }
                                String tmpButtonCustom = writeAttribute("ButtonCustom", parser);
                                if (tmpButtonCustom.equals("True")) {
                                    wmsBrowse.setNavCustom(true);
                                    wmsBrowse.setNavCustomLabel(writeAttribute("ButtonCustomLabel", parser));
                                }
                                wmsBody.addItem(wmsBrowse);
                                break;
                            // Columns go to the latest Browse in the order they appear. Sorting is
                            // stored as the raw string, and Invisible is set only for an exact
                            // "True".
                            case "Col":
                                WmsBrowse.Column c = new WmsBrowse.Column(writeAttribute("DataType", parser), writeAttribute("Caption", parser));
                                c.setSorting(writeAttribute("Sorting", parser));
                                String tmpInvis = writeAttribute("Invisible", parser);
                                if (tmpInvis.equals("True"))
                                    c.setInvisible(true);
                                wmsBrowse.addColumn(c);

                                break;
                            // Each DR opens an empty row that the following DC cells fill. For
                            // example, a DR holding a DC with text A and an empty DC yields the
                            // row A, "".
                            case "DR":
                                wmsBrowse.addEmptyRow();
                                break;
                            case "DC":
                                // the cell value is the text node right after the tag
                                parser.next();
                                // For an empty DC the next event is its end tag, not text: the
                                // cell is then "".
                                wmsBrowse.addLastRowVal(parser.getEventType() == XmlPullParser.TEXT ? parser.getText() : "");
                                break;
                            // The picture becomes the target for the TEXT branch, which stores the
                            // next text event as image data while lastName is still Picture.
                            case "Picture":
                                wmsPic = new WmsPicture();
                                wmsPic.setXmlID(writeAttribute("ID", parser));
                                wmsBody.addItem(wmsPic);
                                break;
                            // As with Buttons, a middle panel is created when no body exists, and
                            // later RichBox tags join this group.
                            case "RichBoxes":
                                wmsRichBoxes = new WmsRichBoxes();
                                if (wmsBody == null){
                                    wmsBody = new WmsBody();
                                    WmsPanel wmsPanel2 = new WmsPanel();
                                    wmsPanel2.setBody(wmsBody);
                                    wmsForm.setMiddle(wmsPanel2);
                                }
                                wmsBody.addItem(wmsRichBoxes);
                                break;
                            // InputText and Valid change only on "False", and ReadOnly and
                            // Confirmed only on "True". Pinned is set both ways but only for those
                            // exact literals; any other value leaves it untouched. The box is
                            // added to the latest RichBoxes.
                            case "RichBox":
                                WmsRichBox wmsRichBox = new WmsRichBox();
                                wmsRichBox.setXmlID(writeAttribute("ID", parser));
                                writeAttribute("InputText", parser);
                                String inputText = writeAttribute("InputText", parser);
                                if (inputText.equals("False")) {
                                    wmsRichBox.setInputText(false);
                                }
                                wmsRichBox.setNote(writeAttribute("Note", parser));
                                wmsRichBox.setPlaceholder(writeAttribute("Placeholder", parser));
                                wmsRichBox.setLabel(writeAttribute("Label", parser));
                                wmsRichBox.setText(writeAttribute("Text", parser));
                                String valid = writeAttribute("Valid", parser);
                                if (valid.equals("False")) {
                                    wmsRichBox.setValid(false);
                                }
                                if (writeAttribute("ReadOnly", parser).equals("True")){
                                    wmsRichBox.setReadOnly(true);
                                }

                                if (writeAttribute("Pinned", parser).equals("False")){
                                    wmsRichBox.setPinned(false);
                                } else if (writeAttribute("Pinned", parser).equals("True")){
                                    wmsRichBox.setPinned(true);
                                }
                                if (writeAttribute("Confirmed", parser).equals("True")){
                                    wmsRichBox.setConfirmed(true);
                                }
                                wmsRichBox.setNoteColor(writeAttribute("NoteColor", parser));
                                wmsRichBoxes.add(wmsRichBox);
                            default:
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        lastName = "";
                        break;
                }

                eventType = parser.next();
            }

            // The form is attached only after the whole walk succeeds. Any exception skips this
            // and surfaces as RuntimeException.
            xmlMessage.setWmsForm(wmsForm);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return xmlMessage;
    }




    // returns the attribute value, or an empty string when it is missing
    private static String writeAttribute(String nodename,XmlPullParser parser){
        // Callers compare the result with equals and never check for null, which relies on this ""
        // default for missing attributes.
        String valueXml = "";
        if (parser.getAttributeValue(null, nodename) != null)
            valueXml = parser.getAttributeValue(null, nodename);
        return valueXml;
    }

}
