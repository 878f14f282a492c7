// Part of the stand-in for the ERP server (see StandInServer): the forms of one logged-on user.
package standin;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Four forms built from the session's state: the menu (tabs, buttons, HTML and a picture), the
 * stock browse (filter, sort, pages, selection and its buttons; the quantity column hidden), the
 * receipt (inputs) and the item detail (rich boxes). Each event changes the state; the answer is the next form, a FAIL
 * with its reason, or CID 0 when the session ends.
 */
class Forms {
    private static final int PAGE_SIZE = 5;
    private static final String[] CAPTIONS = {"ID", "Code", "Name", "Quantity", "Location"};
    private static final String[] TYPES = {"System.Int32", "System.String", "System.String", "System.Decimal", "System.String"};

    private final String login;
    /** id, code, name, quantity, location */
    private final List<String[]> stock;
    private final String logo;

    private int cid;
    private String form = "menu";
    private String message = "";
    private String info;
    private int tab;

    private int filterColumn = 1;
    private String filterOperator = "StartsWith";
    private String filterValue = "";
    private int sortColumn = 1;
    private boolean descending;
    private int page;

    private String[] receiptItem;
    private String code = "";
    private String quantity = "";
    private String note = "";

    private String[] detailItem;
    private String location = "";
    private boolean pinned;

    Forms(String login, List<String[]> stock, byte[] logo) {
        this.login = login;
        this.stock = stock;
        this.logo = Base64.getEncoder().encodeToString(logo);
    }

    /** in: the InputParams row (keys in lower case); values: FormValues by object id. */
    String handle(Map<String, String> in, Map<String, String> values) {
        String event = in.getOrDefault("event_type", "");
        String object = in.getOrDefault("event_object_id", "");
        info = null;
        if (event.isEmpty()) {
            form = "menu";
            return answer();
        }
        switch (form) {
            case "menu":
                return menu(event, object, in);
            case "stock":
                return stock(event, object, in);
            case "receipt":
                return receipt(event, object, in, values);
            default:
                return detail(event, in, values);
        }
    }

    private String menu(String event, String object, Map<String, String> in) {
        switch (event) {
            case "button_clicked":
                if (object.equals("btnLogout")) return end();
                if (object.equals("btnStock")) form = "stock";
                if (object.equals("btnReceipt")) openReceipt(null);
                break;
            case "tab_changed":
                tab = Integer.parseInt(object);
                break;
            case "hotkey_pressed":
                message = "Hotkey " + in.get("hotkey");
                break;
            case "code_scanned":
                String[] item = find(1, in.get("code_value"));
                if (item != null) openReceipt(item);
                else message = "Unknown code " + in.get("code_value");
                break;
            case "form_closed":
                return end();
        }
        return answer();
    }

    private String stock(String event, String object, Map<String, String> in) {
        String[] item = find(0, in.get("row_value"));
        switch (event) {
            case "browse_filtered":
                if (!object.equals("browse")) return fail("No browse " + object + " on this form.", "");
                filterColumn = Integer.parseInt(in.get("filter_column"));
                filterOperator = in.get("filter_operator");
                filterValue = in.containsKey("code_value") ? in.get("code_value") : in.get("filter_value");
                page = 0;
                break;
            case "code_scanned":
                filterColumn = 1;
                filterOperator = "Equal";
                filterValue = in.get("code_value");
                page = 0;
                break;
            case "column_sorted":
                int column = Integer.parseInt(in.get("column_index"));
                descending = column == sortColumn && !descending;
                sortColumn = column;
                page = 0;
                break;
            case "nav_next":
                page++;
                break;
            case "nav_prev":
                page = Math.max(0, page - 1);
                break;
            case "row_selected":
                openReceipt(item);
                break;
            case "row_customed":
                detailItem = item;
                location = "";
                form = "detail";
                break;
            case "row_deleted":
                if (item != null && Integer.parseInt(item[3]) > 0) {
                    return fail("The item " + item[1] + " is in stock and cannot be deleted.", "Quantity " + item[3] + " at " + item[4]);
                }
                stock.remove(item);
                break;
            case "browse_new":
                openReceipt(null);
                break;
            case "button_clicked":
            case "form_closed":
                form = "menu";
                break;
        }
        return answer();
    }

    private String receipt(String event, String object, Map<String, String> in, Map<String, String> values) {
        quantity = values.getOrDefault("qty", quantity);
        note = values.getOrDefault("note", note);
        switch (event) {
            case "input_changed":
                code = values.getOrDefault("code", code);
                receiptItem = find(1, code);
                break;
            case "code_scanned":
                code = in.get("code_value");
                receiptItem = find(1, code);
                break;
            case "button_clicked":
                if (object.equals("btnSave")) {
                    if (!quantity.matches("\\d+")) {
                        return fail("The quantity must be a whole number.", "Quantity: " + quantity);
                    }
                    receiptItem[3] = String.valueOf(Integer.parseInt(receiptItem[3]) + Integer.parseInt(quantity));
                    info = "Received " + quantity + " of " + receiptItem[1];
                    message = info;
                }
                form = "menu";
                break;
            case "form_closed":
                form = "menu";
                break;
        }
        return answer();
    }

    private String detail(String event, Map<String, String> in, Map<String, String> values) {
        switch (event) {
            case "rb_changed":
                location = values.getOrDefault("rbLocation", location);
                break;
            case "code_scanned":
                location = in.get("code_value");
                break;
            case "rb_pin_changed":
                pinned = !pinned;
                break;
            case "button_clicked":
            case "form_closed":
                form = "stock";
                break;
        }
        return answer();
    }

    private void openReceipt(String[] item) {
        receiptItem = item;
        code = item == null ? "" : item[1];
        quantity = "";
        note = "";
        form = "receipt";
    }

    /** The first stock row whose column equals value, or null. */
    private String[] find(int column, String value) {
        for (String[] row : stock) {
            if (row[column].equalsIgnoreCase(String.valueOf(value))) return row;
        }
        return null;
    }

    private String answer() {
        String xml;
        switch (form) {
            case "menu": xml = menuForm(); break;
            case "stock": xml = stockForm(); break;
            case "receipt": xml = receiptForm(); break;
            default: xml = detailForm();
        }
        String audit = info == null ? "" : "<auditlog id=\"1\" state=\"OK\"><entry id=\"1\" when=\"" + Instant.now()
                + "\" severity=\"warning\" level=\"application\"><text>WMSINFO:" + escape(info) + "</text></entry></auditlog>";
        return result("SUCCESS", "<Column Name=\"CID\" DataType=\"int\"/><Column Name=\"form\" DataType=\"string\"/><CID>" + (++cid)
                + "</CID><form>" + escape(xml) + "</form>" + audit);
    }

    private String end() {
        return result("SUCCESS", "<Column Name=\"CID\" DataType=\"int\"/><CID>0</CID>");
    }

    private String fail(String error, String detail) {
        return result("FAIL", "<DETAIL LEVEL=\"application\" errorMessage=\"" + escape(error) + "\" WHEN=\"" + Instant.now() + "\"><TEXT>"
                + escape(detail) + "</TEXT></DETAIL><auditlog id=\"1\" state=\"FAIL\"><entry id=\"1\" when=\"" + Instant.now()
                + "\" severity=\"error\" level=\"application\"><text>" + escape(error) + "</text></entry></auditlog>");
    }

    private static String result(String state, String content) {
        String now = Instant.now().toString();
        return "<RUNRESULT STATE=\"" + state + "\" START=\"" + now + "\" STOP=\"" + now + "\" DATABASENUMBER=\"1\">" + content + "</RUNRESULT>";
    }

    private String menuForm() {
        StringBuilder x = new StringBuilder("<WmsForm Title=\"Menu\" FocusedObject=\"btnStock\" TriggerCodeScanned=\"True\" BgColor=\"#f0f0f0\">");
        x.append("<Panel Dock=\"Top\" Name=\"Vertical\"><Label Text=\"Logged on: ").append(escape(login)).append("\" Bold=\"True\"/>");
        x.append("<Label Text=\"").append(escape(message)).append("\"/></Panel>");
        x.append("<TabControl SelectedIndex=\"").append(tab).append("\"><Tab ID=\"tabMenu\" Label=\"Menu\"/><Tab ID=\"tabInfo\" Label=\"Info\"/></TabControl>");
        x.append("<Panel Dock=\"Fill\" Name=\"Vertical\">");
        if (tab == 0) {
            x.append("<Buttons Direction=\"Vertical\" Dock=\"Fill\"><Button ID=\"btnStock\" Label=\"Stock\"/>")
                    .append("<Button ID=\"btnReceipt\" Label=\"Receipt\"/><Button ID=\"btnLogout\" Label=\"Log off\"/></Buttons>");
        } else {
            x.append("<NestedHtml Content=\"").append(escape("<h3>Stand-in server</h3><p>" + stock.size() + " items in stock.</p>")).append("\"/>");
            x.append("<Picture ID=\"logo\">").append(logo).append("</Picture>");
        }
        return x.append("</Panel></WmsForm>").toString();
    }

    private String stockForm() {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : stock) {
            if (matches(row[filterColumn], filterOperator, filterValue)) rows.add(row);
        }
        Comparator<String[]> order = (a, b) -> compare(a[sortColumn], b[sortColumn]);
        rows.sort(descending ? order.reversed() : order);
        int pages = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        page = Math.min(page, pages - 1);
        StringBuilder x = new StringBuilder("<WmsForm Title=\"Stock\" FocusedObject=\"browse\" TriggerCodeScanned=\"True\">");
        x.append("<Panel Dock=\"Top\" Name=\"Horizontal\"><Buttons Direction=\"Horizontal\" Dock=\"Top\"><Button ID=\"btnMenu\" Label=\"Back\"/></Buttons></Panel>");
        x.append("<Panel Dock=\"Fill\" Name=\"Vertical\"><Browse ID=\"browse\" RowFilter=\"True\" FilterColumn=\"").append(filterColumn)
                .append("\" FilterOperator=\"").append(escape(filterOperator)).append("\" FilterValue=\"").append(escape(filterValue))
                .append("\" EnableSelecting=\"True\" EnableSorting=\"True\" ButtonOK=\"True\" ButtonCancel=\"True\" NavNext=\"")
                .append(page < pages - 1 ? "True" : "False").append("\" NavPrev=\"").append(page > 0 ? "True" : "False")
                .append("\" ButtonNew=\"True\" ButtonDelete=\"True\" ButtonCustom=\"True\" ButtonCustomLabel=\"Detail\">");
        for (int c = 0; c < CAPTIONS.length; c++) {
            x.append("<Col DataType=\"").append(TYPES[c]).append("\" Caption=\"").append(CAPTIONS[c]).append("\" Sorting=\"")
                    .append(c == sortColumn ? (descending ? "DESC" : "ASC") : "").append(c == 3 ? "\" Invisible=\"True\"/>" : "\"/>");
        }
        for (String[] row : rows.subList(page * PAGE_SIZE, Math.min(rows.size(), (page + 1) * PAGE_SIZE))) {
            x.append("<DR>");
            for (String cell : row) x.append("<DC>").append(escape(cell)).append("</DC>");
            x.append("</DR>");
        }
        return x.append("</Browse></Panel></WmsForm>").toString();
    }

    private String receiptForm() {
        StringBuilder x = new StringBuilder("<WmsForm Title=\"Receipt\" FocusedObject=\"").append(receiptItem == null ? "code" : "qty")
                .append("\" TriggerCodeScanned=\"True\">");
        x.append("<Panel Dock=\"Top\" Name=\"Vertical\"><Label Text=\"")
                .append(escape(receiptItem == null ? (code.isEmpty() ? "Scan or type a code" : "Unknown code " + code) : receiptItem[2]))
                .append("\" Bold=\"True\"/></Panel>");
        x.append("<Panel Dock=\"Fill\" Name=\"Vertical\"><Inputs LabelPosition=\"Up\" Proportional=\"80\">");
        x.append("<Input ID=\"code\" Label=\"Code\" Text=\"").append(escape(code))
                .append("\" Placeholder=\"Item code\" ClearButton=\"True\" TriggerInputChanged=\"True\"/>");
        x.append("<Input ID=\"qty\" Label=\"Quantity\" Text=\"").append(escape(quantity)).append("\" Placeholder=\"0\"/></Inputs>");
        x.append("<Inputs LabelPosition=\"Left\" Proportional=\"60\"><Input ID=\"note\" Label=\"Note\" Text=\"").append(escape(note))
                .append("\" Multiline=\"True\" Lines=\"3\"/><Input ID=\"location\" Label=\"Location\" Text=\"")
                .append(receiptItem == null ? "" : escape(receiptItem[4])).append("\" Enabled=\"False\"/></Inputs>");
        x.append("<Inputs LabelPosition=\"None\"><Input ID=\"reference\" Label=\"\" Text=\"\" Placeholder=\"Reference\"/></Inputs></Panel>");
        x.append("<Panel Dock=\"Bottom\" Name=\"Horizontal\"><Buttons Direction=\"Horizontal\" Dock=\"Bottom\"><Button ID=\"btnSave\" Label=\"Save\" Enabled=\"")
                .append(receiptItem == null ? "False" : "True").append("\"/><Button ID=\"btnBack\" Label=\"Back\"/></Buttons></Panel>");
        return x.append("</WmsForm>").toString();
    }

    private String detailForm() {
        boolean valid = location.isEmpty() || location.equalsIgnoreCase(detailItem[4]);
        StringBuilder x = new StringBuilder("<WmsForm Title=\"Item ").append(escape(detailItem[1])).append("\" FocusedObject=\"rbLocation\">");
        x.append("<Panel Dock=\"Fill\" Name=\"Vertical\"><RichBoxes>");
        x.append("<RichBox ID=\"rbName\" Label=\"Name\" Text=\"").append(escape(detailItem[2])).append("\" ReadOnly=\"True\"/>");
        x.append("<RichBox ID=\"rbLocation\" Label=\"Location\" Text=\"").append(escape(location))
                .append("\" Placeholder=\"Scan the location\" Note=\"").append(escape(detailItem[4])).append("\" NoteColor=\"#C62828\" Valid=\"")
                .append(valid ? "True" : "False").append("\" Pinned=\"").append(pinned ? "True" : "False").append("\" Confirmed=\"")
                .append(!location.isEmpty() && valid ? "True" : "False").append("\"/>");
        x.append("<RichBox ID=\"rbInfo\" InputText=\"False\" Note=\"In stock: ").append(escape(detailItem[3])).append("\"/>");
        x.append("</RichBoxes></Panel><Panel Dock=\"Bottom\" Name=\"Horizontal\"><Buttons Direction=\"Horizontal\" Dock=\"Bottom\">")
                .append("<Button ID=\"btnDone\" Label=\"Done\"/></Buttons></Panel>");
        return x.append("</WmsForm>").toString();
    }

    /** A row filter condition: text operators ignore case, the others compare numbers as numbers. */
    static boolean matches(String value, String operator, String filter) {
        if (filter == null || filter.isEmpty()) return true;
        String v = value.toLowerCase();
        String f = filter.toLowerCase();
        int c = compare(value, filter);
        switch (String.valueOf(operator)) {
            case "StartsWith": return v.startsWith(f);
            case "Contains": return v.contains(f);
            case "DoesNotStartWith": return !v.startsWith(f);
            case "DoesNotContain": return !v.contains(f);
            case "NotEqual": return c != 0;
            case "LessThan": return c < 0;
            case "LessThanOrEqual": return c <= 0;
            case "GreaterThan": return c > 0;
            case "GreaterThanOrEqual": return c >= 0;
            default: return c == 0;
        }
    }

    static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
