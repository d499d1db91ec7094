/*
 * Runs the applet end to end through AppletHost.main, against a local HTTP server from
 * TestBankServer that serves a temporary copy of the shipped Test.xml and writes what it receives
 * to a log file. Setup resets Screen, starts the server and sends stdout and stderr into one
 * buffer, so the tests can check the "appletGlue" calls and error numbers the applet prints.
 * Teardown restores the streams, stops the server, disposes any main frame and stops the current
 * test's stopwatches. The tests read static state (Test.getCurrentTest, MainMenu.getCurrentMenu,
 * the ResourceFactory test URL), so that state is cleared before and after each test.
 */
package com.ar.garvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ar.garvarix.stubs.AppletHost;
import com.ar.garvarix.stubs.TestBankServer;
import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.ResourceFactory;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;

/**
 * The applet through its host stand-in, with the server stand-in serving the shipped test.
 */
public class AppletTest {

    /**
     * The port here must match the 8182 passed to TestBankServer.start, or the applet would ask a
     * server that isn't listening.
     */
    private static final String URL = "http://localhost:8182/testbank/";

    private HttpServer server;
    private File log;
    private PrintStream out;
    private PrintStream err;
    private ByteArrayOutputStream printed;

    @Before
    public void startServer() throws Exception {
        // Screen keeps static state across tests, so it is reset before each one.
        Screen.reset();
        // The shipped test is copied into a fresh temporary directory so a test can write variants
        // such as Empty.xml beside it without touching the sources; the relative path assumes the
        // project root is the working directory.
        File served = Files.createTempDirectory("served").toFile();
        Files.copy(Paths.get("src/main/resources/com/ar/garvarix/ui/resources/files/Test.xml"),
            new File(served, "Test.xml").toPath());
        // The log sits in the served directory, which is how anEmptyElementReadsAsEmptyText finds
        // that directory again through getParentFile.
        log = new File(served, "log");
        server = TestBankServer.start(served, 8182, log);
        out = System.out;
        err = System.err;
        printed = new ByteArrayOutputStream();
        // Both streams share one autoflushing buffer, so printed text can be checked as soon as
        // the applet writes it, in the order it was written.
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
        // Clearing the test URL leaves the applet parameters to decide where the test is loaded
        // from.
        ResourceFactory.setTestUrl(null);
    }

    @After
    public void stopServer() {
        System.setOut(out);
        System.setErr(err);
        // A delay of 0 stops the server at once and frees port 8182 for the next test's server.
        server.stop(0);
        ResourceFactory.setTestUrl(null);
        // The frame is null when the applet ended before building its window, as in
        // missingParameterOrBadUrlEndsTheApplet.
        if (MainMenu.getCurrentMenu().getFrame() != null) {
            MainMenu.getCurrentMenu().getFrame().dispose();
        }
        if (Test.getCurrentTest() != null) {
            Test.getCurrentTest().stopQuestionStopwatch();
            Test.getCurrentTest().stopTestStopwatch();
        }
    }

    private void start(String... parameters) {
        try {
            AppletHost.main(parameters);
        } catch (SecurityException ended) {
            // Util.exitApp ended the applet
        }
    }

    @org.junit.Test
    public void quizFromTheUrlRunsAndItsResultsArePostedOnLeaving() throws Exception {
        start("testInJar=false", "testLocation=" + URL + "Test.xml", "statsLocation=" + URL + "stats");
        Test test = Test.getCurrentTest();
        assertEquals(126, test.getNumQuestions());
        assertEquals(MainMenu.QUIZ_PANEL, MainMenu.getCurrentMenu().getMainPanel());
        assertEquals(0, test.getCurQuestion());
        java.awt.Container frame = MainMenu.getCurrentMenu().getFrame();
        Screen.click(frame, "Move to the next question");
        assertEquals(1, test.getCurQuestion());
        // Question 1 gets its correct answer directly, which is why the posted stats below are
        // expected to show qco="1" for its id.
        test.getQuestion(1).setUserAnswer(test.getQuestion(1).getCorrectAnswer());
        Screen.click(frame, "Print this question and answer pair");
        Screen.click(frame, "Search the glossary for the term entered in the text box above");
        // reporting pauses the test until the user comes back
        Screen.click(frame, "Report an issue");
        Screen.click(frame, "Resume the test");
        String calls = printed.toString();
        assertTrue(calls, calls.contains("appletGlue command=print id=" + test.getQuestion(1).getQuestionId()));
        assertTrue(calls, calls.contains("appletGlue command=reportIssue id=" + test.getQuestion(1).getQuestionId()));
        // Nothing was typed in the glossary field, so the call carries id -1 and the field's
        // default text.
        assertTrue(calls, calls.contains("appletGlue command=glossary id=-1 text=Enter Search Term"));
        Screen.click(frame, "End this test");
        assertEquals(MainMenu.STATUS_PANEL, MainMenu.getCurrentMenu().getMainPanel());
        Screen.click(frame, "Main Menu");
        assertEquals("The results were successfully saved", Screen.waitFor("Results..."));
        String posted = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(posted, posted.startsWith("POST stats xmlStats: <str tt="));
        // Splitting on "<q " gives one more piece than there are question elements, so 127 pieces
        // means all 126 questions were posted.
        assertEquals(127, posted.split("<q ").length);
        assertTrue(posted.contains("qid=\"" + test.getQuestion(1).getQuestionId() + "\" qco=\"1\""));
        assertTrue(printed.toString().contains("appletGlue command=testbank id=-1"));
    }

    @org.junit.Test
    public void testInJarIsTakenFromTheJar() throws Exception {
        // none.xml is never served, so getting 126 questions shows the test was read from the jar
        // and not from the URL.
        start("testInJar=true", "testLocation=" + URL + "none.xml", "statsLocation=" + URL + "stats");
        assertEquals(126, Test.getCurrentTest().getNumQuestions());
    }

    @org.junit.Test
    public void anEmptyElementReadsAsEmptyText() throws Exception {
        File served = log.getParentFile();
        String xml = new String(Files.readAllBytes(new File(served, "Test.xml").toPath()), "UTF-8");
        // The regex empties the first CDATA rationale beginning "The duty of loyalty"; the loop
        // below expects it to belong to question id 101.
        xml = xml.replaceFirst("<r><!\\[CDATA\\[The duty of loyalty[^\\]]*]]></r>", "<r></r>");
        Files.write(new File(served, "Empty.xml").toPath(), xml.getBytes("UTF-8"));
        start("testInJar=false", "testLocation=" + URL + "Empty.xml", "statsLocation=" + URL + "stats");
        Test test = Test.getCurrentTest();
        assertEquals(126, test.getNumQuestions());
        for (int i = 0; i < 126; i++) {
            if (test.getQuestion(i).getQuestionId() == 101) {
                assertEquals("", test.getQuestion(i).getRationaleHtml());
            }
        }
    }

    @org.junit.Test
    public void missingParameterOrBadUrlEndsTheApplet() throws Exception {
        // With statsLocation missing, Error 113 is printed and the applet then shows the Error 501
        // crash dialog.
        start("testInJar=false", "testLocation=" + URL + "Test.xml");
        assertTrue(printed.toString().contains("Error 113"));
        assertEquals("Error 501\nSorry, but the application crashed.\nPlease note error number and"
            + "\nrefer to http://www.testbank-vendor.example/support", Screen.waitFor("Error, Exiting"));
        // The buffer is cleared between starts so each check sees only the output of its own
        // start.
        printed.reset();
        // "nowhere" is not a URL, which gives Error 112; missing.xml below is a valid URL the
        // server cannot find, which gives the FileNotFoundException.
        start("testInJar=false", "testLocation=nowhere", "statsLocation=" + URL + "stats");
        assertTrue(printed.toString().contains("Error 112"));
        printed.reset();
        start("testInJar=false", "testLocation=" + URL + "missing.xml", "statsLocation=" + URL + "stats");
        assertTrue(printed.toString(), printed.toString().contains("I/O Error - java.io.FileNotFoundException"));
    }
}
