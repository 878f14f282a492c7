// Stand-in for the ERP server that the app talks to, which can't be had here. It answers the SOAP
// calls of the app (GetInfo, LogOn, LogOff, ProcessXml) on 127.0.0.1 from the data files in
// stubs/data, computing each answer from the request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Paths: /Helios/... answers GETREDIRECTINFO with an empty result (the same server),
 * /HeliosRedirect/... with the app server /Helios, and /HeliosWin/... with itself; it asks NTLM of
 * the client and takes the user from it. Each has data.asmx (GetInfo) and servicegate.asmx (the rest).
 * Run: java standin.StandInServer, with -Dstandin.port (8089; 0 picks a free one) and
 * -Dstandin.data (stubs/data). It prints the address it listens on.
 */
public class StandInServer {

    static final String SESSION_LOST = "ERROR: Session is not defined on server.";

    final Path data;
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    /** One logged-on user: the forms it sees and the stock it changes. */
    static class Session {
        final String login;
        final int userId;
        final Forms forms;

        Session(String login, int userId, Forms forms) {
            this.login = login;
            this.userId = userId;
            this.forms = forms;
        }
    }

    StandInServer(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/data")));
        int port = server.start(Integer.parseInt(System.getProperty("standin.port", "8089")));
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/");
        System.out.flush();
    }

    int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, fault(e.toString()));
            }
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws Exception {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String[] path = exchange.getRequestURI().getPath().split("/");
        String base = path.length == 3 ? path[1] : "";
        String endpoint = path.length == 3 ? path[2] : "";
        if (!"POST".equals(exchange.getRequestMethod()) || !base.matches("Helios|HeliosRedirect|HeliosWin")) {
            send(exchange, 404, "");
            return;
        }
        String ntlmUser = null;
        if (base.equals("HeliosWin")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] message = auth != null && auth.startsWith("NTLM ") ? Base64.getDecoder().decode(auth.substring(5).trim()) : null;
            if (message == null || message[8] == 1) {
                exchange.getResponseHeaders().add("WWW-Authenticate", message == null ? "NTLM" : "NTLM " + Base64.getEncoder().encodeToString(challenge()));
                send(exchange, 401, "");
                return;
            }
            // The user name is read from the NTLM type 3 message without checking its response
            // against any password, unlike Windows NTLM authentication, which accepts the user
            // only after verifying that response.
            ntlmUser = userOf(message);
        }

        Document request = parse(new String(body, StandardCharsets.UTF_8));
        Element call = firstElement(request.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0));
        String method = call.getLocalName();
        Map<String, String> params = new LinkedHashMap<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                boolean isNull = "true".equals(((Element) n).getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "null"));
                params.put(n.getLocalName(), isNull ? null : n.getTextContent());
            }
        }
        boolean gate = endpoint.equals("servicegate.asmx");
        String result;
        if (method.equals("GetInfo") && endpoint.equals("data.asmx")) {
            result = getInfo(params.get("myCode"), base, exchange.getRequestHeaders().getFirst("Host"));
        } else if (method.equals("LogOn") && gate) {
            result = logOn(params, ntlmUser);
        } else if (method.equals("LogOff") && gate) {
            result = sessions.remove(String.valueOf(params.get("sessionToken"))) != null ? "1" : SESSION_LOST;
        } else if (method.equals("ProcessXml") && gate) {
            result = processXml(params.get("sessionToken"), params.get("inputXml"));
        } else {
            send(exchange, 500, fault("Unknown method " + method + " at " + endpoint));
            return;
        }
        send(exchange, 200, envelope(call.getNamespaceURI(), method, result));
    }

    private String getInfo(String code, String base, String host) throws IOException {
        switch (String.valueOf(code)) {
            case "GETREDIRECTINFO":
                return base.equals("Helios") ? null : "http://" + host + (base.equals("HeliosWin") ? "/HeliosWin" : "/Helios") + "/data.asmx";
            case "GETLANGUAGES":
                return read("languages.xml").trim();
            case "GETPROFILES":
                return read("profiles.txt").trim();
            default:
                return "ERROR: Unknown code " + code;
        }
    }

    private String logOn(Map<String, String> params, String ntlmUser) throws IOException {
        if (!List.of(read("profiles.txt").trim().split(",")).contains(params.get("profile"))) {
            return "ERROR: Unknown profile " + params.get("profile");
        }
        String login = ntlmUser;
        int userId = 0;
        for (String[] user : table("users.csv")) {
            boolean match = ntlmUser != null ? user[0].equalsIgnoreCase(ntlmUser)
                    : user[0].equals(params.get("username")) && user[1].equals(params.get("password"));
            if (match) {
                login = user[0];
                userId = Integer.parseInt(user[2]);
            }
        }
        if (login == null) {
            return "ERROR: Wrong user name or password.";
        }
        String token = String.valueOf(100000 + random.nextInt(900000));
        sessions.put(token, new Session(login, userId, new Forms(login, table("stock.csv"), Files.readAllBytes(data.resolve("logo.png")))));
        return token;
    }

    private String processXml(String token, String inputXml) throws Exception {
        Session session = token == null ? null : sessions.get(token);
        if (session == null) {
            return SESSION_LOST;
        }
        Element root = parse(inputXml).getDocumentElement();
        if (root.getTagName().equals("BROWSE")) {
            return browse(root);
        }
        Map<String, String> inputParams = new LinkedHashMap<>();
        Map<String, String> formValues = new LinkedHashMap<>();
        NodeList stores = root.getElementsByTagName("Datastore");
        for (int i = 0; i < stores.getLength(); i++) {
            Element store = (Element) stores.item(i);
            NodeList rows = store.getElementsByTagName("DataRow");
            for (int r = 0; r < rows.getLength(); r++) {
                Map<String, String> row = new LinkedHashMap<>();
                for (Node n = rows.item(r).getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) row.put(((Element) n).getTagName().toLowerCase(), n.getTextContent());
                }
                if (store.getAttribute("TableName").equals("InputParams")) inputParams.putAll(row);
                else formValues.put(row.get("object_id"), row.get("text"));
            }
        }
        String answer = session.forms.handle(inputParams, formValues);
        if (answer.contains("<CID>0</CID>")) {
            sessions.remove(token);
        }
        return answer;
    }

    /** Counts the rows of the message table (folder 22264) that pass the row filter. */
    private String browse(Element root) throws IOException {
        List<String[]> rows = root.getAttribute("folderId").equals("22264") ? table("messages.csv") : new ArrayList<>();
        List<String> header = List.of("id", "uzivatel", "stav", "text");
        NodeList items = root.getElementsByTagName("item");
        int count = 0;
        for (String[] row : rows) {
            boolean pass = true;
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                int column = header.indexOf(((Element) item.getElementsByTagName("column").item(0)).getAttribute("name"));
                Element condition = (Element) item.getElementsByTagName("compareCondition").item(0);
                String value = condition.getElementsByTagName("valueToCompare").item(0).getTextContent();
                pass &= column >= 0 && Forms.matches(row[column], condition.getAttribute("operator"), value);
            }
            if (pass) count++;
        }
        return "<BROWSERESULT STATE=\"SUCCESS\"><browse totalRowCount=\"" + count + "\"/></BROWSERESULT>";
    }

    /** The NTLM type 2 message: a challenge with the target name and target info that NTLMv2 needs. */
    private byte[] challenge() {
        byte[] target = "STANDIN".getBytes(StandardCharsets.UTF_16LE);
        ByteBuffer info = ByteBuffer.allocate(target.length + 8).order(ByteOrder.LITTLE_ENDIAN);
        info.putShort((short) 2).putShort((short) target.length).put(target).putInt(0);
        byte[] nonce = new byte[8];
        random.nextBytes(nonce);
        ByteBuffer b = ByteBuffer.allocate(48 + target.length + info.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        b.put("NTLMSSP\0".getBytes(StandardCharsets.US_ASCII)).putInt(2);
        b.putShort((short) target.length).putShort((short) target.length).putInt(48);
        b.putInt(0x00810205).put(nonce).putLong(0);
        b.putShort((short) info.capacity()).putShort((short) info.capacity()).putInt(48 + target.length);
        b.put(target).put(info.array());
        return b.array();
    }

    /** The user name of an NTLM type 3 message. */
    private static String userOf(byte[] message) {
        ByteBuffer b = ByteBuffer.wrap(message).order(ByteOrder.LITTLE_ENDIAN);
        int length = b.getShort(36) & 0xffff;
        int offset = b.getInt(40);
        boolean unicode = (b.getInt(60) & 1) != 0;
        return new String(message, offset, length, unicode ? StandardCharsets.UTF_16LE : StandardCharsets.US_ASCII);
    }

    String read(String file) throws IOException {
        return new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8);
    }

    /** The rows of a ';'-separated data file; lines starting with '#' are comments. */
    List<String[]> table(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : read(file).split("\n")) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.trim().split(";"));
        }
        return rows;
    }

    private static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        throw new IllegalArgumentException("Empty SOAP body");
    }

    private static String envelope(String namespace, String method, String result) {
        String value = result == null ? "<" + method + "Result />" : "<" + method + "Result>" + Forms.escape(result) + "</" + method + "Result>";
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + "Response xmlns=\"" + namespace + "\">" + value + "</" + method + "Response></soap:Body></soap:Envelope>";
    }

    private static String fault(String text) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + Forms.escape(text) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
