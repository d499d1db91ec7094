package com.ar.garvarix.stubs;

import com.ar.garvarix.ui.applet.MyApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the browser's Java plug-in that hosted MyApplet: it takes the applet parameters
 * from the command line as name=value, answers getParameter from them, and calls init() then
 * start(). Run it with --limit-modules java.se so that netscape.javascript comes from stubs/.
 */
public class AppletHost implements AppletStub {

    private final Map parameters;

    public AppletHost(Map parameters) {
        this.parameters = parameters;
    }

    public static void main(String[] args) {
        Map parameters = new HashMap();
        for (int i = 0; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            if (equals > 0) {
                parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
            }
        }
        MyApplet applet = new MyApplet();
        applet.setStub(new AppletHost(parameters));
        applet.init();
        applet.start();
    }

    public String getParameter(String name) {
        return (String) parameters.get(name);
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return null;
    }

    public URL getCodeBase() {
        return null;
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }
}
