package com.ar.garvarix.ui.resources;

import com.ar.garvarix.ui.app.TestBankStarter;
import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.xml.XmlTestCreator;

import java.applet.Applet;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import netscape.javascript.JSObject;

import javax.swing.JOptionPane;

/**
 Handles resource functions that have to be accomplished via a remote mechanism.
 This class does not accomplish these functions, it just passes the request to
 the browser through javascript calls.
 */
public class RemoteResourceFactory extends AbstractResourceFactory
{
    /**
     * When true, the test is read from a file bundled next to this class; otherwise it is read
     * from ResourceFactory's test URL.
     */
    private boolean isTestInJar = false;
    /**
     initialize the factory.
     */
    public RemoteResourceFactory(boolean isTestLocal)
    {
        this.isTestInJar = isTestLocal;
        // This registers the factory with the current menu before the images load, so a MainMenu
        // must already exist when this is constructed.
        MainMenu.getCurrentMenu().setCurrentFactory(this);
        //pre-load images here, because of long load time of local images
        ResourceFactory.preloadImages();
    }



    /**
     there are no statistics to reset.
     */
    public final void resetStatistics()
    {}

    public final void doLoadPerformanceStatisticsReport()
    {}

    public final void doSearchGlossary()
    {}

    /**
     Parse the test.
     @return true after the parse
     */
    public boolean parseTest()
    {
        URL url;
        if (isTestInJar)
        {
            Class c = com.ar.garvarix.ui.resources.RemoteResourceFactory.class;
            // The path is relative to this class's package, so the test must sit in a "files"
            // folder beside the class. If the file is absent, getResource returns null. The null
            // URL then fails at openStream, and that failure falls into the general catch below.
            url = c.getResource("files" + "/" + ResourceFactory.TEST_FILE_NAME);
        }
        else
        {
            url = ResourceFactory.getTestUrl();
        }

        // Each failure goes to Util.exitApp. The method still returns true if exitApp returns.
        try {

            Util.perfEntry("Remote Resource Factory: before open stream");
            Util.debugMessage("RemoteResourceFactory: URL is " + url);
            InputStreamReader reader = new InputStreamReader(url.openStream());
            Util.perfEntry("Remote Resource Factory: after get file");
            XmlTestCreator creator = new XmlTestCreator();
            creator.setInput(reader);
            Util.perfEntry("Remote Resource Factory: before process document");
            creator.processDocument();
            reader.close();
        } catch(MalformedURLException ex) {
            // a bad URL was specified!
            Util.exitApp("Invalid URL");
        } catch (IOException ex) {
            // an I/O exception happened during parsing!
            Util.exitApp("I/O Error - " + ex);
        } catch (Exception ex) {
            // This catch also receives parser errors and the null URL case, and shows error 105
            // for all of them.
            Util.debugMessage(ex);
            Util.exitApp(Messages.REMOTE_EXCEPTION);
        }

        return true;
    }


    /**
     Do the javascript call.
     Call a function in web tab's browser.
     @param command the command to do in the applet.
     @param id the question id.
     @param text extra text passed to the javascript function.
     @param errorMessage will be put in the error dialog on exception
     */
    private void doJavascriptCall(String command, int id, String text, String errorMessage)
    {
        String[] options = {"OK"};
        //default error message
        String message = "ERROR: could not properly access the " +
            "\nbrowser to " + errorMessage + " , exception thrown";

        try { //we need to check this - does getWindow work from a dll or jar?
               JSObject win = JSObject.getWindow((Applet) MainMenu.
                                        getCurrentMenu().getParent());

               // The text is escaped because it is placed inside single quotes in the evaluated
               // script. The command is not escaped, so it must contain no quote. For example,
               // glossary text it's gives appletGlue('glossary', -1,'it\'s');
               Object o = win.eval("appletGlue('" + command + "', " + id + "" +
                        ",'" + escapeJavascript(text) + "');");
               // A null result from eval throws here, and the default message is then shown.
               String ret = o.toString();
               //javascript function should return "1" upon success
               if (ret.equals("1")) //no error, just return
               {
                   return;
               }
               message = "ERROR: could not " + errorMessage + " , " + ret;
        } catch(Exception e)
        {
            Util.debugMessage(e);
        }

       // This line runs both for a result other than "1" and for any exception, so the user always
       // sees a popup when the call fails.
       ResourceFactory.showPopup("Browser Problem", message, options, JOptionPane.ERROR_MESSAGE);
    }

    /**
     Escape text so it can be placed inside a single quoted javascript string.
     */
    private static String escapeJavascript(String text)
    {
        if (text == null) {
            // A null text comes back as null, and the script call then contains the word null in
            // quotes.
            return null;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each character is handled once, so a backslash added here is never escaped a second
            // time.
            if (c == '\\' || c == '\'') {
                escaped.append('\\').append(c);
            } else if (c == '\n') {
                escaped.append("\\n");
            } else if (c == '\r') {
                escaped.append("\\r");
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    public boolean showPrintStatus()
    {
        return false;
    }

    /**
     Print the current question from the applet by calling a
     javascript function in the browser's page.
     */
    public void doPrint()
    {
        if (MainMenu.getCurrentMenu().getMainPanel().equals("QUIZ_PANEL")) {
            Test test = Test.getCurrentTest();
            // The print only happens on the quiz panel, and uses the id of the question now
            // showing.
            doJavascriptCall("print", test.getQuestion(test.getCurQuestion()).getQuestionId(), "",
                    "print the question");
        }
    }

    /**
     Report and issue by calling a javascript function in the web tab's browser.
     */
    public void doReportIssue()
    {
        Test test = Test.getCurrentTest();
        int id = test.getQuestion(test.getCurQuestion()).getQuestionId();

        ((RemoteResourceFactory) MainMenu.getCurrentMenu().getCurrentFactory()).
                    doJavascriptCall("reportIssue", id, "", "Report and issue");
    }


    /**
     Search the glossary.
     @param text the glossary term for which to search.
     */
    public void doGlossarySearch(String text)
    {
        doJavascriptCall("glossary", -1, text, "Search the glossary");
    }

    /**
     Tell the container we are going back to the main menu
     the functionality of the main menus is encapsulated in the container.
     */
    public boolean doMainMenu()
    {
        boolean ret = true;
        if (!TestBankStarter.APPLET_MODE.equals("LCMS")) {
            ret = super.doMainMenu();
        }
        // The frame is disposed and the current test dropped before the page is told to leave.
        // When the superclass declines, nothing is closed and false is returned.
        if (ret) {
            Util.debugMessage("RemoteResourceFactory: doMainMenu: calling dispose");
            MainMenu.getCurrentMenu().getFrame().dispose();
            Test.removeCurrentTest();
            doJavascriptCall("testbank", -1, "", "Exit to the main menu");
            return true;
        }
        return false;
    }

    /**
     Call a javascript function in the browser which will do performance coverage
     for this applet.
     */
    public void doPerformanceCoverage()
    {
        doJavascriptCall("performanceCoverage", -1, "", "Do performance coverage");
    }

    /**
     Exit the application.
     */
    public void exit()
    {
        // Exiting is handled the same way as returning to the main menu.
        doMainMenu();
    }



    /**
     Save the statistics.
     */
    public void saveStatistics()
    {
        super.saveStatistics();
    }

    /**
     Get the version string.
     @return version string.
     */
    public String getVersionString()
    {
        return "";
    }

    public String[] getStudySessionReadingOptionsByStudySessionId(int id) {
        // This returns null, so callers must handle a missing list of options.
        return null;
    }

    public int getReadingIdByReadingIndex(int index) {
        return 0;
    }

    public int getStudySessionIdByStudySessionIndex(int index) {
        return 0;
    }

    public String getClearText(int questionId, String xmlText) {
        return xmlText;
    }

    public void doShareData(int action) {

    }
}
