// Stand-in (stubs/, see README) for the vehicle registration site that SearchActivity talks to, and for the
// Remote Config values that point the app at it. JDK only; serves on 127.0.0.1.
package registrationsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class RegistrationSite {
    public static final String FORM_PATH = "/rcdlstatus/";
    public static final String SUBMIT_PATH = "/rcdlstatus/vahan/rcDlHome.xhtml";
    public static final String CONFIG_PATH = "/config";
    private static final String BUTTON = "form_rcdl:j_idt46";
    private static final String[] LABELS = {"Owner Name:", "Registration Date:", "Maker / Model:", "Vehicle Class:", "Fuel Type:",
            "Fuel Norms:", "Chassis No:", "Engine No:", "Insurance Upto:", "Fitness Upto:"};

    private final Map<String, String[]> vehicles = new HashMap<>();
    private final Set<String> viewStates = ConcurrentHashMap.newKeySet();
    private final HttpServer server;
    /** Every request the site has answered. */
    public final AtomicInteger requests = new AtomicInteger();

    public RegistrationSite(int port) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                RegistrationSite.class.getResourceAsStream("vehicles.csv"), StandardCharsets.UTF_8))) {
            in.readLine();
            for (String line; (line = in.readLine()) != null; ) {
                String[] fields = line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
                fields[fields.length - 1] = fields[fields.length - 1].replace("\"", "");
                vehicles.put(fields[0], fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(FORM_PATH, this::form);
        server.createContext(SUBMIT_PATH, this::submit);
        server.createContext(CONFIG_PATH, this::config);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void form(HttpExchange exchange) throws IOException {
        String viewState = UUID.randomUUID().toString();
        viewStates.add(viewState);
        send(exchange, 200, "text/html", "<html><body><form id=\"form_rcdl\" method=\"post\">"
                + "<input type=\"text\" name=\"form_rcdl:tf_reg_no1\"/><input type=\"text\" name=\"form_rcdl:tf_reg_no2\"/>"
                + "<button id=\"" + BUTTON + "\" name=\"" + BUTTON + "\" type=\"submit\">Search</button>"
                + "<input type=\"hidden\" name=\"javax.faces.ViewState\" id=\"j_id1:javax.faces.ViewState:0\" value=\""
                + viewState + "\"/></form></body></html>");
    }

    private void submit(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) form.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !viewStates.contains(form.get("javax.faces.ViewState"))
                || !BUTTON.equals(form.get("javax.faces.source"))) {
            send(exchange, 403, "text/plain", "Invalid view state or source");
            return;
        }
        String regNo = (form.get("form_rcdl:tf_reg_no1") + form.get("form_rcdl:tf_reg_no2")).replace(" ", "").toUpperCase();
        // The second field takes the number's trailing digits alone.
        String[] vehicle = form.get("form_rcdl:tf_reg_no2").matches("[0-9]{1,4}") ? vehicles.get(regNo) : null;
        StringBuilder panel = new StringBuilder();
        if (vehicle != null) {
            panel.append("<table>");
            for (int i = 0; i < LABELS.length; i += 2) {
                panel.append("<tr><td>").append(LABELS[i]).append("</td><td><span>").append(vehicle[i + 1])
                        .append("</span></td><td>").append(LABELS[i + 1]).append("</td><td><span>").append(vehicle[i + 2])
                        .append("</span></td></tr>");
            }
            panel.append("</table><div>Registering Authority: ").append(vehicle[11]).append("</div>");
        } else {
            panel.append("<div>No DL/RC Details Found</div>");
        }
        send(exchange, 200, "text/xml", "<?xml version='1.0' encoding='UTF-8'?><partial-response><changes>"
                + "<update id=\"form_rcdl:rcdl_pnl\"><![CDATA[" + panel + "]]></update></changes></partial-response>");
    }

    private void config(HttpExchange exchange) throws IOException {
        String rtoData = "{\"form_url\": \"" + address() + FORM_PATH + "?pur_cd=102\", \"submit_url\": \"" + address() + SUBMIT_PATH + "\"}";
        send(exchange, 200, "application/json", "{\"RTO_DATA\": \"" + rtoData.replace("\"", "\\\"") + "\"}");
    }

    private void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        requests.incrementAndGet();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Serves on the port given (0: any free one) until the process ends. */
    public static void main(String[] args) throws IOException {
        System.out.println("Registration site at " + new RegistrationSite(args.length > 0 ? Integer.parseInt(args[0]) : 0).address());
    }
}
