package netscape.javascript;

import java.applet.Applet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the browser page that held the applet, reached by the Java plug-in's JSObject.
 * The page's appletGlue(command, id, text) function writes its call on standard output and
 * answers "1", as the page does on success.
 */
public class JSObject {

    private static final Pattern APPLET_GLUE =
        Pattern.compile("appletGlue\\('(.*?)', (-?\\d+),'(.*)'\\);", Pattern.DOTALL);

    private JSObject() {}

    public static JSObject getWindow(Applet applet) {
        return new JSObject();
    }

    public Object eval(String script) {
        Matcher call = APPLET_GLUE.matcher(script);
        if (!call.matches()) {
            return "unknown call: " + script;
        }
        System.out.println("appletGlue command=" + call.group(1) + " id=" + call.group(2)
            + " text=" + call.group(3));
        return "1";
    }
}
