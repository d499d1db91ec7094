/*
 * handle routes every exchange under the context: any POST, whatever its path, is read as key=XML,
 * where a body with no '=' counts wholly as XML and is logged with an empty key; other requests
 * whose path starts with reportIssue have their decoded query pairs logged one per line; the rest
 * are read from the folder or answered 404. Each log entry opens, appends to and closes the log
 * file under the handler's lock.
 */
package com.ar.garvarix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * STAND-IN for the TestBank server behind TESTBANK_ONLINE_URL, the applet's test and stats URLs
 * and the update URL. Usage: TestBankServer folder [port] [log file]. Under /testbank/ it serves
 * the files of the folder, logs each GET of the report page with its parameters, and appends each
 * POST (key=XML) to the log, answering <re su="1"/> when the XML parses and
 * <re su="0"><em>why</em></re> when not.
 */
public class TestBankServer implements HttpHandler {

    private static final String CONTEXT = "/testbank/";

    private final File folder;
    private final File log;

    public TestBankServer(File folder, File log) {
        this.folder = folder;
        this.log = log;
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : ".");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8180;
        File log = new File(args.length > 2 ? args[2] : "testbank-server.log");
        start(folder, port, log);
        System.out.println("TestBankServer: serving " + folder + " at http://localhost:" + port + CONTEXT + ", log " + log);
    }

    public static HttpServer start(File folder, int port, File log) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(CONTEXT, new TestBankServer(folder, log));
        server.start();
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(CONTEXT.length());
        byte[] answer;
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
            int equals = body.indexOf('=');
            String xml = URLDecoder.decode(body.substring(equals + 1), "UTF-8");
            log("POST " + name + " " + body.substring(0, Math.max(equals, 0)) + ": " + xml);
            String problem = parseProblem(xml);
            answer = (problem == null ? "<re su=\"1\"/>" : "<re su=\"0\"><em><![CDATA[" + problem + "]]></em></re>")
                .getBytes("UTF-8");
        } else if (name.startsWith("reportIssue")) {
            String query = exchange.getRequestURI().getRawQuery();
            StringBuffer parameters = new StringBuffer();
            String[] pairs = query == null ? new String[0] : query.split("&");
            for (int i = 0; i < pairs.length; i++) {
                String[] pair = pairs[i].split("=", 2);
                parameters.append("\n  ").append(URLDecoder.decode(pair[0], "UTF-8")).append(" = ")
                    .append(pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
            }
            log("GET " + name + parameters);
            answer = "<html><body>Thank you, the issue was reported.</body></html>".getBytes("UTF-8");
        } else {
            File file = new File(folder, name);
            if (file.isFile()) {
                answer = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
                answer = ("Not found: " + name).getBytes("UTF-8");
            }
        }
        exchange.sendResponseHeaders(status, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    /**
     * @return why the XML does not parse, or null when it does.
     */
    private static String parseProblem(String xml) {
        try {
            XmlPullParser parser = new MXParser();
            parser.setInput(new StringReader(xml));
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
            }
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    private synchronized void log(String entry) throws IOException {
        FileWriter out = new FileWriter(log, true);
        out.write(entry + "\n");
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
