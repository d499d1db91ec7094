/*
 * Drives printing, issue reporting and sharing through the factory, menu and frame set up by
 * StandaloneTest. Printing writes the current screen to html/Table.html in the install directory,
 * and the test reads that file back. Reporting and sharing go to a server on port 8180, and the
 * test reads the server's log file to see what arrived. Only the two tests that need the server
 * start it.
 */
package com.ar.garvarix.ui.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ar.garvarix.Screen;
import com.ar.garvarix.StandaloneTest;
import com.ar.garvarix.stubs.TestBankServer;
import com.ar.garvarix.ui.app.TestBankStarter;
import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Test;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * Printing through the browser, reporting an issue at the report page and sharing the report,
 * with the server stand-in at TESTBANK_ONLINE_URL.
 */
public class PrintReportShareTest extends StandaloneTest {

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static File printed() throws Exception {
        // Each doPrint rewrites this same file, so the page is read again after every print.
        return new File(TestBankStarter.getInstallDirFile() + "html" + File.separator + "Table.html");
    }

    private File log;
    private HttpServer server;

    private void startServer() throws Exception {
        log = File.createTempFile("testbank-server", ".log");
        // Serving the log's temporary folder is enough here, because these tests only use
        // reportIssue and POST, and the server answers both without reading files.
        server = TestBankServer.start(log.getParentFile(), 8180, log);
    }

    @org.junit.After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @org.junit.Test
    public void printWritesTheScreenAndOpensItInTheBrowser() throws Exception {
        // Session index 2 is the session that the aggregate report later names Study Session 3:
        // Economics.
        menu.setStudySessionIndex(2);
        menu.setStudySessionReading(1);
        begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, 0, 2);
        factory.doPrint();
        assertEquals(Messages.PRINTING_DIRECTIONS, Screen.waitFor("Printing"));
        String page = read(printed());
        assertTrue(page.contains(current().getQuestionHtml()));
        assertTrue(page.contains(current().getAnswerHtml(current().getCorrectAnswer()) + " (correct answer)"));
        assertTrue(page.contains(current().getRationaleHtml()));
        assertTrue(page.contains(ResourceFactory.PRINTING_CSS_TEXT));

        // Once the test is ended, printing gives the results page instead of the question.
        Screen.click(frame, "End this test");
        factory.doPrint();
        page = read(printed());
        assertTrue(page.contains("Test Results"));
        assertTrue(page.contains("correct: "));

        Test.getCurrentTest().setAlreadySentStats(true);
        factory.doPerformanceCoverage();
        factory.doPrint();
        page = read(printed());
        assertTrue(page.contains("Aggregate"));
        assertTrue(page.contains("Study Session 3: Economics"));
    }

    @org.junit.Test
    public void reportIssueCarriesTheApplicationInfoToTheReportPage() throws Exception {
        startServer();
        menu.setStudySessionIndex(1);
        begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, 0, 1);
        Screen.click(frame, "Report an issue");
        assertEquals(Messages.DIRECTING_TO_WEB_PAGE, Screen.waitFor("Report an issue"));
        // the user's browser opens this page
        InputStream page = new URL(LocalResourceFactory.getReportIssueUrl()).openStream();
        page.close();
        String logged = read(log);
        assertTrue(logged, logged.contains("GET reportIssue"));
        assertTrue(logged, logged.contains("QUESTION_ID = " + current().getQuestionId()));
        assertTrue(logged, logged.contains("APPLICATION_NAME = TestBank"));
    }

    @org.junit.Test
    public void shareStoresTheReportOnTheServerAndSaysWhenItIsDown() throws Exception {
        startServer();
        factory.doPerformanceCoverage();
        Screen.click(frame, "Share Performance Report");
        assertEquals(Messages.CONNECTING_TO_SERVER, Screen.waitFor("Share"));
        assertEquals("The results were successfully saved", Screen.waitFor("Results..."));
        // The share arrives as a POST with form key xmlShare, whose decoded XML is the performance
        // report.
        assertTrue(read(log).contains("POST share xmlShare: <pcr as=\"0\""));
        server.stop(0);
        // Set to null so that stopServer does not stop it a second time.
        server = null;
        // Cleared so the earlier "Results..." success popup is gone before the second share.
        Screen.popups.clear();
        factory.doShareData(1);
        // With the server down, the share reports a network-connection error instead of the
        // success text.
        assertTrue(Screen.waitFor("Results...").startsWith("ERROR: The network connection"));
    }
}
