// Stand-in for the start screen's config server (ExitActivity.configUrl): answers the form POST of
// package_name and version_code from the JSON file beside it, on a loopback port.
// Run: java -cp <classes>:<android-all jar> configserver.ConfigServer [port] [data file]
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ConfigServer {
    public static final String DATA = "stubs/configserver/config.json";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, new File(args.length > 1 ? args[1] : DATA));
        System.out.println("Config server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one); the data file is read on each request. */
    public static HttpServer start(int port, final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body;
                try {
                    body = answer(readForm(exchange.getRequestBody()), data).getBytes("UTF-8");
                } catch (Exception e) {
                    body = e.toString().getBytes("UTF-8");
                    exchange.sendResponseHeaders(500, body.length);
                    write(exchange, body);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                write(exchange, body);
            }
        });
        server.start();
        return server;
    }

    static String answer(Map<String, String> form, File data) throws Exception {
        JSONObject apps = new JSONObject(new String(Files.readAllBytes(data.toPath()), "UTF-8"));
        JSONObject app = apps.optJSONObject(String.valueOf(form.get("package_name")));
        JSONObject out = new JSONObject();
        if (app == null) {
            return out.put("status", "failure").put("package_name", "").toString();
        }
        int sent;
        try {
            sent = Integer.parseInt(form.get("version_code"));
        } catch (Exception e) {
            sent = 0;
        }
        if (sent < app.getInt("version_code")) {
            return out.put("status", "update").put("package_name", app.getString("store_link")).toString();
        }
        return out.put("status", "success").put("data", app.getJSONObject("data").toString())
                .put("content", app.getJSONArray("content")).toString();
    }

    static Map<String, String> readForm(InputStream in) throws IOException {
        String body = new String(readAll(in), "UTF-8");
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void write(HttpExchange exchange, byte[] body) throws IOException {
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
