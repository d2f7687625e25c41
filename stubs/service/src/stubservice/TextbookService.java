/*
 * Stand-in for the app's SOAP web service, which can't be had here. A small program on 127.0.0.1
 * that computes every reply from the plain data files in stubs/service/data and the request;
 * books recorded by UploadStudentInfo are kept in memory while it runs. Start it alone with
 *   java stubs/service/src/stubservice/TextbookService.java [port] [minimum app version]
 * A request whose deviceVersion is below the minimum gets the update reply.
 */
package stubservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class TextbookService {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String UPDATE = "Please Update Your Device Version";
    static final String APP_VERSION = "1.0";

    private final Map<String, String> passwords = new HashMap<>();
    private final List<String[]> students = new ArrayList<>();
    private final List<String[]> titles = new ArrayList<>();
    private final Set<String> handedOut = ConcurrentHashMap.newKeySet();
    private final String minVersion;
    private HttpServer server;

    public TextbookService(File dataDir, String minVersion) throws IOException {
        this.minVersion = minVersion;
        for (String[] school : read(new File(dataDir, "schools.txt"))) {
            passwords.put(school[0], school[1]);
        }
        students.addAll(read(new File(dataDir, "students.txt")));
        titles.addAll(read(new File(dataDir, "titles.txt")));
        for (String[] book : read(new File(dataDir, "handed.txt"))) {
            handedOut.add(book[0] + "|" + book[1]);
        }
    }

    private static List<String[]> read(File file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\\|"));
            }
        }
        return rows;
    }

    /** Serves on 127.0.0.1; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String minVersion = args.length > 1 ? args[1] : APP_VERSION;
        new TextbookService(new File("stubs/service/data"), minVersion).start(port);
        System.out.println("Stand-in service on http://127.0.0.1:" + port + "/TextBookService.asmx");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element soapBody = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(ENV, "Body").item(0);
            Element call = firstElement(soapBody.getFirstChild());
            String method = call.getLocalName();
            Map<String, String> params = new HashMap<>();
            for (Element e = firstElement(call.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
                params.put(e.getLocalName(), e.getTextContent().trim());
            }
            body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                    + "<" + method + "Response xmlns=\"" + call.getNamespaceURI() + "\"><" + method + "Result>"
                    + escape(reply(method, params)) + "</" + method + "Result></" + method + "Response>"
                    + "</soap:Body></soap:Envelope>";
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Element firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    String reply(String method, Map<String, String> p) {
        String version = p.get("deviceVersion");
        if (version != null && compareVersions(version, minVersion) < 0) {
            return el(method.equals("getDashBoard") ? "Result" : "ERROR", UPDATE);
        }
        switch (method) {
            case "getStudentInfo":
                return studentInfo(p.get("schoolCode"), p.get("password"));
            case "getDashBoard":
                return dashBoard(p.get("schoolcode"));
            case "displayTitles":
                return displayTitles(student(p.get("schoolcode"), p.get("ChildID")));
            case "UploadStudentInfo":
                return upload(student(p.get("schoolcode"), p.get("ChildID")), p.get("textBookIds"));
            case "getStudentData":
                return studentData(student(p.get("schoolcode"), p.get("ChildID")));
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    // Student rows: school code, child id, name, class, medium id, medium, section.
    private String[] student(String school, String childId) {
        for (String[] s : students) {
            if (s[0].equals(school) && s[1].equals(childId)) {
                return s;
            }
        }
        return null;
    }

    // Title rows: class, medium id, textbook id, textbook name.
    private List<String[]> titlesOf(String[] student) {
        List<String[]> list = new ArrayList<>();
        for (String[] t : titles) {
            if (t[0].equals(student[3]) && t[1].equals(student[4])) {
                list.add(t);
            }
        }
        return list;
    }

    private int received(String[] student) {
        int count = 0;
        for (String[] t : titlesOf(student)) {
            if (handedOut.contains(student[1] + "|" + t[2])) {
                count++;
            }
        }
        return count;
    }

    private boolean allReceived(String[] student) {
        int total = titlesOf(student).size();
        return total > 0 && received(student) == total;
    }

    private String studentInfo(String school, String password) {
        if (password == null || !password.equals(passwords.get(school))) {
            return el("ERROR", "Invalid School Code or Password");
        }
        StringBuilder out = new StringBuilder();
        for (String[] s : students) {
            if (s[0].equals(school)) {
                int received = received(s);
                out.append(el("StundentInfo", el("SCHOOLCODE", s[0]) + el("ChildID", s[1])
                        + el("StudentName", s[2]) + el("ClassID", s[3]) + el("MediumID", s[4])
                        + el("Medium", s[5]) + el("Section", s[6]) + el("isupdated", received > 0 ? "Y" : "N")
                        + el("Totalbookscount", "" + titlesOf(s).size()) + el("Recievedbookscount", "" + received)
                        + el("isdistributed", allReceived(s) ? "Y" : "N")));
            }
        }
        return out.toString();
    }

    private String dashBoard(String school) {
        Set<String> classes = new TreeSet<>();
        for (String[] s : students) {
            if (s[0].equals(school)) {
                classes.add(s[3]);
            }
        }
        if (classes.isEmpty()) {
            return el("Result", "No Data Found");
        }
        StringBuilder rows = new StringBuilder();
        for (String c : classes) {
            int total = 0, done = 0;
            for (String[] s : students) {
                if (s[0].equals(school) && s[3].equals(c)) {
                    total++;
                    done += allReceived(s) ? 1 : 0;
                }
            }
            rows.append(el("LIST", el("studingClass", c) + el("Totalcount", "" + total)
                    + el("RecievedCount", "" + done) + el("PendingCount", "" + (total - done))));
        }
        return el("DashBoard", rows.toString());
    }

    private String displayTitles(String[] s) {
        if (s == null) {
            return el("ERROR", "Student Not Found");
        }
        StringBuilder list = new StringBuilder();
        for (String[] t : titlesOf(s)) {
            list.append(el("DisplayTitles", el("textBookId", t[2]) + el("textBookName", t[3])
                    + el("isdistributed", handedOut.contains(s[1] + "|" + t[2]) ? "Y" : "N")));
        }
        return el("ChildInfo", el("Schoolcode", s[0]) + el("ChildID", s[1]) + el("class1", s[3])
                + el("Name", s[2]) + el("MediumId", s[4]) + el("Medium", s[5]))
                + el("Titles", list.length() > 0 ? list.toString() : el("message", "No Text Books Found"));
    }

    private String upload(String[] s, String textBookIds) {
        List<String> books = new ArrayList<>();
        if (s != null && textBookIds != null) {
            List<String> asked = Arrays.asList(textBookIds.split("\\s*,\\s*"));
            for (String[] t : titlesOf(s)) {
                if (asked.contains(t[2])) {
                    books.add(s[1] + "|" + t[2]);
                }
            }
        }
        if (books.isEmpty()) {
            return el("Fail", "Please select at least one Text Book");
        }
        handedOut.addAll(books);
        return el("SUCCESS", "Text Books Distribution Details Saved Successfully");
    }

    private String studentData(String[] s) {
        if (s == null) {
            return el("ERROR", "Student Not Found");
        }
        List<String[]> books = titlesOf(s);
        StringBuilder slots = new StringBuilder();
        for (int i = 0; i < books.size(); i++) {
            slots.append(el("TBN" + i + "1", books.get(i)[3])).append(el("TBId" + i + "1", books.get(i)[2]));
        }
        return el("StundentInfo", el("SCHOOLCODE", s[0]) + el("ClassID", s[3]) + el("StudentName", s[2])
                + el("MediumID", s[4]) + el("Medium", s[5]) + el("TextBookCount", "" + books.size()) + slots);
    }

    private static String el(String name, String content) {
        return "<" + name + ">" + content + "</" + name + ">";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
