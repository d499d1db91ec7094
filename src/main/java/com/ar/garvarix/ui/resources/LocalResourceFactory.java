/*
 * Serves the standalone application's resource calls from local data. The constructor builds a
 * LocalQuizGenerator on a QuizGeneratorThread while a loading dialog shows, and then gives the
 * main menu its study sessions. Later calls work through that generator: parseTest hands its test
 * XML to XmlTestCreator, saveStatistics stores results, and doLoadPerformanceStatisticsReport
 * fills the performance and weighting controllers. Printing writes an HTML file and opens it in
 * the browser. doUpgrade starts downloads and sets the static pendingDownloads count, which
 * finishDownload counts down before ending the application after the last install.
 */
package com.ar.garvarix.ui.resources;

import com.ar.garvarix.logic.LocalQuizGenerator;
import com.ar.garvarix.model.ApplicationInfo;
import com.ar.garvarix.ui.app.TestBankStarter;
import com.ar.garvarix.ui.content.CustomWeightingController;
import com.ar.garvarix.ui.content.Glossary;
import com.ar.garvarix.ui.content.GlossaryItem;
import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.PerfCovData;
import com.ar.garvarix.ui.content.PerformanceCoverageController;
import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.StatusMiddleController;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.gui.GUIConstants;
import com.ar.garvarix.ui.xml.XmlTestCreator;
import com.ar.garvarix.ui.xml.XmlTestSaver;

import java.awt.Color;
import java.awt.Desktop;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Handles the resource functions of the standalone application with local resources: the
 * question bank and statistics of the LocalQuizGenerator, the glossary file, printing through
 * the user's browser and the data updates.
 */
public class LocalResourceFactory extends AbstractResourceFactory {

    /** system property that points the data updates at another server than UPGRADE_URL */
    public static final String UPGRADE_URL_PROPERTY = "testbank.upgradeUrl";

    /** download types of the data updates */
    static final int CODE_DOWNLOAD = 1;
    /**
     * These type codes select the jar, the temp jar and the version key in getJarVersion,
     * doUpgrade and finishDownload.
     */
    static final int DATA_DOWNLOAD = 2;

    /**
     * Looked up on the class path under FILE_DIR.
     */
    private static final String GLOSSARY_FILE_NAME = "glossary.txt";

    // downloads started and not yet installed
    private static int pendingDownloads = 0;

    /**
     * Set only at the end of the constructor; every method that uses it runs after construction
     * has succeeded.
     */
    LocalQuizGenerator generator = null;

    // expansion of the study sessions, kept across reloads of the reports
    private boolean[] performanceExpanded = null;
    /**
     * Created once, on the first report load, and sized to the session count; the same arrays go
     * to the controllers on every reload, so expansion state survives.
     */
    private boolean[] weightingExpanded = null;

    // term and definition of each glossary entry, read on the first search
    private Vector glossary = null;

    /**
     * Registers with the current menu, loads the images and the question data, and gives the
     * menu its study sessions.
     */
    public LocalResourceFactory() {
        MainMenu.getCurrentMenu().setCurrentFactory(this);
        ResourceFactory.preloadImages();

        // One-element arrays let the loading thread hand back the generator and an error message.
        final LocalQuizGenerator[] generatorHolder = new LocalQuizGenerator[1];
        final String[] results = new String[1];
        final JDialog dialog = TestBankStarter.showPopup("Loading data", Messages.LOADING_DATA, true);
        final QuizGeneratorThread thread = new QuizGeneratorThread(this, generatorHolder, results, dialog);
        // shown without blocking and waited for by joining, so that the thread's hiding of the
        // dialog cannot come before a modal show has begun to wait
        dialog.setModal(false);
        // The dialog is shown non-modal before the thread starts, so this thread is not blocked
        // and can go on to join.
        dialog.setSize(300, 150);
        dialog.setLocationRelativeTo(null);
        dialog.show();
        thread.start();
        try {
            // Waits for the bank to finish loading; an interruption is only logged.
            thread.join();
        } catch (InterruptedException e) {
            Util.debugMessage(e);
        }
        dialog.dispose();
        // An error message from the thread makes the constructor throw, so no factory exists
        // without a generator.
        if (results[0] != null) {
            throw new IllegalStateException(results[0]);
        }
        generator = generatorHolder[0];

        // Index 0 selects the "Please select" entry at the start of the options.
        MainMenu.getCurrentMenu().setStudySessionOptions(generator.getStudySessionOptions());
        MainMenu.getCurrentMenu().setStudySessionIndex(0);
    }

    /**
     * Exit the application, after asking; a test in progress is left as with the main menu.
     */
    public void exit() {
        String panel = MainMenu.getCurrentMenu().getMainPanel();
        // From the quiz or status screen, the application exits only if doMainMenu agrees to
        // leave; elsewhere, button 0 of the popup is "Exit".
        if (panel.equals(MainMenu.QUIZ_PANEL) || panel.equals(MainMenu.STATUS_PANEL)) {
            if (doMainMenu()) {
                System.exit(0);
            }
        } else if (ResourceFactory.showPopup("Exit", Messages.SURE_EXIT, new String[] { "Exit", "Cancel" },
            JOptionPane.QUESTION_MESSAGE) == 0) {
            System.exit(0);
        }
    }

    /**
     * Leaves the test for the main menu when the user agrees.
     */
    public boolean doMainMenu() {
        // When the superclass's check returns false, the test and the panel are left as they are.
        if (!super.doMainMenu()) {
            return false;
        }
        Test test = Test.getCurrentTest();
        if (test != null) {
            // The stopwatches are stopped before the test is removed.
            test.stopQuestionStopwatch();
            test.stopTestStopwatch();
        }
        MainMenu.getCurrentMenu().removeAllTemporaryPcs();
        Test.removeCurrentTest();
        MainMenu.getCurrentMenu().setMainPanel(MainMenu.MAIN_MENU_PANEL);
        return true;
    }

    /**
     * The main menu's Help shows the help text; the quiz, status and performance screens are
     * printed through the user's browser.
     */
    public void doPrint() {
        // Only the main menu, quiz, status and performance panels do anything; other panels return
        // at once.
        String panel = MainMenu.getCurrentMenu().getMainPanel();
        String html;
        if (panel.equals(MainMenu.MAIN_MENU_PANEL)) {
            ResourceFactory.showScrollWindow(600, 450, GUIConstants.HTML_CONTENT_TYPE, "Help",
                ResourceFactory.HELP_HTML_TEXT);
            return;
        } else if (panel.equals(MainMenu.QUIZ_PANEL)) {
            html = printQuestion();
        } else if (panel.equals(MainMenu.STATUS_PANEL)) {
            html = printStatus();
        } else if (panel.equals(MainMenu.PERFORMANCE_COVERAGE_PANEL)) {
            html = printPerformance();
        } else {
            return;
        }
        String fileUrl;
        try {
            // The HTML file is written under the install directory's HTML directory, and the
            // browser is given a file URL built from the install directory URL.
            File directory = new File(TestBankStarter.getInstallDirFile() + GUIConstants.HTML_DIRECTORY);
            directory.mkdirs();
            Writer out = new OutputStreamWriter(
                new FileOutputStream(new File(directory, GUIConstants.TABLE_HTML_FILE)), "UTF-8");
            out.write(GUIConstants.generateHTML(html, null, ResourceFactory.PRINTING_CSS_TEXT));
            out.close();
            fileUrl = GUIConstants.FILE_URL_STRING + TestBankStarter.getInstallDirUrl()
                + GUIConstants.HTML_DIRECTORY + "/" + GUIConstants.TABLE_HTML_FILE;
        } catch (Exception e) {
            Util.debugMessage(e);
            ResourceFactory.showPopup("Printing", Messages.ERROR_PRINTING, ResourceFactory.OK, JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The directions are shown before the browser opens, and only after the file was written.
        ResourceFactory.showPopup("Printing", Messages.PRINTING_DIRECTIONS, ResourceFactory.OK, JOptionPane.INFORMATION_MESSAGE);
        openBrowser(fileUrl);
    }

    /**
     * Numbers the question from 1 and letters the answers A, B, C; the correct answer is marked
     * only for type 1 questions, where the rationale is headed "Rationale" instead of "Answer".
     */
    private static String printQuestion() {
        Test test = Test.getCurrentTest();
        Question question = test.getQuestion(test.getCurQuestion());
        StringBuffer html = new StringBuffer();
        html.append("<font class=\"boldtext\">Question " + (test.getCurQuestion() + 1) + "</font><br><br>");
        if (question.getVignetteHtml() != null) {
            html.append("<p>" + question.getVignetteHtml() + "</p>");
        }
        html.append("<p>" + question.getQuestionHtml() + "</p><ol type=\"A\">");
        for (int i = 0; i < question.getNumAnswers(); i++) {
            String answer = question.getAnswerHtml(i);
            if (i == question.getCorrectAnswer() && question.getQuestionType() == 1) {
                answer = "<b class=\"correct\">" + answer + " (correct answer)</b>";
            }
            html.append("<li>" + answer + "</li>");
        }
        html.append("</ol>");
        if (question.getRationaleHtml() != null) {
            html.append("<p><b>" + (question.getQuestionType() == 1 ? "Rationale" : "Answer") + ":</b> "
                + question.getRationaleHtml() + "</p>");
        }
        return html.toString();
    }

    /**
     * A three-column table with one row per question in the status screen's colors, followed by
     * the correct, time and recommended labels.
     */
    private static String printStatus() {
        Test test = Test.getCurrentTest();
        StringBuffer html = new StringBuffer();
        html.append("<font class=\"boldtext\">" + StatusMiddleController.getQuestionLabel() + "</font><br><br>");
        html.append("<table><tr>");
        for (int h = 0; h < 3; h++) {
            html.append("<th>" + StatusMiddleController.getHeaderText(h) + "</th>");
        }
        html.append("</tr>");
        for (int i = 0; i < test.getNumQuestions(); i++) {
            html.append("<tr bgcolor=\"#" + StatusMiddleController.printHtmlColor(StatusMiddleController.getFirstBackground(i))
                + "\"><td>" + StatusMiddleController.getFirstText(i).trim() + "</td><td>"
                + StatusMiddleController.getSecondText(i) + "</td><td>" + StatusMiddleController.getThirdText(i)
                + "</td></tr>");
        }
        html.append("</table><p>" + StatusMiddleController.getCorrectLabel() + "<br>"
            + StatusMiddleController.getTimeLabel() + "<br>" + StatusMiddleController.getRecommendedLabel() + "</p>");
        return html.toString();
    }

    /**
     * The aggregate row comes first; session group rows always print, while reading rows print
     * only when their session is expanded, with the label columns from PERF_COV_ROW_LABEL_INDEX
     * through PERF_COV_AVAILABLE_LABEL_INDEX.
     */
    private static String printPerformance() {
        PerformanceCoverageController controller = PerformanceCoverageController.getController();
        StringBuffer html = new StringBuffer();
        html.append("<font class=\"boldtext\">Performance and Coverage</font><br><br><table><tr>");
        String[] headers = { PerformanceCoverageController.COL_ONE_HEADER, PerformanceCoverageController.AVERAGE_SCORE,
            PerformanceCoverageController.TIME_SCORE, PerformanceCoverageController.QUESTIONS_COVERED,
            PerformanceCoverageController.QUESTIONS_AVAILABLE };
        for (int h = 0; h < headers.length; h++) {
            html.append("<th>" + headers[h] + "</th>");
        }
        html.append("</tr><tr><td><b>" + PerformanceCoverageController.AGGREGATE + "</b></td><td>"
            + controller.getAvgScore() + "%</td><td>" + controller.getTimeScore() + "%</td><td>"
            + controller.getNumberOfQuestionsCovered() + "</td><td>" + controller.getNumberOfQuestionsAvailable()
            + "</td></tr>");
        for (int i = 0; i < controller.getNumRows(); i++) {
            PerfCovData row = controller.getRowData(i);
            if (row.getIsGroup() || controller.isStudySessionExpanded(row.getStudySessionIndex())) {
                html.append("<tr bgcolor=\"#" + StatusMiddleController.printHtmlColor(row.getColor()) + "\">");
                for (int l = PERF_COV_ROW_LABEL_INDEX; l <= PERF_COV_AVAILABLE_LABEL_INDEX; l++) {
                    html.append("<td>" + row.getLabel(l) + "</td>");
                }
                html.append("</tr>");
            }
        }
        html.append("</table>");
        return html.toString();
    }

    /**
     * Opens the user's browser at a URL; shows BROWSER_ERROR when that fails.
     */
    private static void openBrowser(String url) {
        try {
            // Any failure, including a platform without Desktop support, shows BROWSER_ERROR.
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            Util.debugMessage(e);
            ResourceFactory.showPopup("Browser Problem", Messages.BROWSER_ERROR, ResourceFactory.OK, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reports an issue, with the current question when a test is on.
     */
    public void doReportIssue() {
        Test test = Test.getCurrentTest();
        if (test != null) {
            // Set before the URL is built so that it becomes one of its parameters; it stays set
            // for later reports.
            ApplicationInfo.getCurrentApplicationInfo().setProperty("QUESTION_ID",
                "" + test.getQuestion(test.getCurQuestion()).getQuestionId());
        }
        doReportIssueLocal();
    }

    /**
     * Opens the online report page with the ApplicationInfo properties as its parameters. Works
     * before any factory exists.
     */
    public static void doReportIssueLocal() {
        ResourceFactory.showPopup("Report an issue", Messages.DIRECTING_TO_WEB_PAGE, ResourceFactory.OK,
            JOptionPane.INFORMATION_MESSAGE);
        openBrowser(getReportIssueUrl());
    }

    /**
     * Each property becomes a parameter with its value encoded, for example {A="x y", B="1"} gives
     * reportIssue?A=x+y&B=1; keys are not encoded, and the one-argument encode uses the platform's
     * default encoding.
     */
    static String getReportIssueUrl() {
        StringBuffer url = new StringBuffer(TestBankStarter.TESTBANK_ONLINE_URL + "reportIssue");
        Map properties = ApplicationInfo.getCurrentApplicationInfo().getProperties();
        char separator = '?';
        for (Iterator keys = properties.keySet().iterator(); keys.hasNext(); separator = '&') {
            String key = (String) keys.next();
            // The loop's update step switches the separator to '&' once the first parameter has
            // been appended.
            url.append(separator).append(key).append('=').append(URLEncoder.encode((String) properties.get(key)));
        }
        return url.toString();
    }

    public void doGlossarySearch(String term) {
        MainMenu.getCurrentMenu().glossaryLookup(term);
    }

    /**
     * Finds the glossary terms that hold the search phrase.
     */
    public void doSearchGlossary() {
        // Read on the first search only; lines need a '|' after their first character and must not
        // start with '#'. Splitting at the first '|' lets a definition hold more bars, and a read
        // failure leaves whatever was read so far, never retried.
        if (glossary == null) {
            glossary = new Vector();
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(
                    LocalResourceFactory.class.getResource(FILE_DIR + "/" + GLOSSARY_FILE_NAME).openStream(), "UTF-8"));
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (line.indexOf('|') > 0 && !line.startsWith("#")) {
                        glossary.add(line.split("\\|", 2));
                    }
                }
                in.close();
            } catch (Exception e) {
                Util.debugMessage(e);
            }
        }
        // Case-insensitive substring match on the term only, not the definition.
        String phrase = Glossary.getCurrentGlossary().getSearchPhrase().toLowerCase();
        Vector items = new Vector();
        for (int i = 0; i < glossary.size(); i++) {
            String[] entry = (String[]) glossary.elementAt(i);
            if (entry[0].toLowerCase().indexOf(phrase) >= 0) {
                items.add(new GlossaryItem(i, entry[0], entry[1]));
            }
        }
        // null instead of an empty array when nothing matches.
        Glossary.getCurrentGlossary().setItems(items.isEmpty() ? null : (GlossaryItem[]) items.toArray(new GlossaryItem[0]));
    }

    /**
     * Shows the performance and coverage screen; a status screen is left as with the main menu.
     */
    public void doPerformanceCoverage() {
        // Leaving the status screen needs doMainMenu's agreement; otherwise the screen stays.
        if (MainMenu.getCurrentMenu().getMainPanel().equals(MainMenu.STATUS_PANEL) && !doMainMenu()) {
            return;
        }
        MainMenu.getCurrentMenu().setMainPanel(MainMenu.PERFORMANCE_COVERAGE_PANEL);
    }

    public void resetStatistics() {
        generator.resetStatistics();
    }

    /**
     * Fills the performance and the custom weighting controllers from the question bank and the
     * statistics: a group row for each study session, followed by a row for each of its readings.
     */
    public void doLoadPerformanceStatisticsReport() {
        int numSessions = generator.getNumStudySessions();
        String[] sessionNames = generator.getStudySessionOptions();
        String[] mainTopics = new String[numSessions];
        String[][] subTopics = new String[numSessions][];
        Vector rows = new Vector();
        // Session index s has id s + 1; its group row is followed by one row per reading, in
        // reading id order.
        for (int s = 0; s < numSessions; s++) {
            mainTopics[s] = sessionNames[s + 1];
            int[] readingIds = generator.getReadingIds(s + 1);
            subTopics[s] = new String[readingIds.length];
            rows.add(createRow(mainTopics[s], generator.getReport(s + 1, 0), s, true));
            for (int r = 0; r < readingIds.length; r++) {
                subTopics[s][r] = generator.getReadingName(readingIds[r]);
                rows.add(createRow(subTopics[s][r], generator.getReport(s + 1, readingIds[r]), s, false));
            }
        }
        if (performanceExpanded == null) {
            performanceExpanded = new boolean[numSessions];
            weightingExpanded = new boolean[numSessions];
        }
        PerfCovData[] data = (PerfCovData[]) rows.toArray(new PerfCovData[0]);
        // Ids 0 and 0 give the totals over the whole bank.
        int[] aggregate = generator.getReport(0, 0);

        PerformanceCoverageController performance = PerformanceCoverageController.getController();
        performance.setMainTopics(mainTopics);
        performance.setSubTopics(subTopics);
        performance.setMainTopicsExpanded(performanceExpanded);
        performance.setPerfCovDataRows(data);
        performance.setAvgScore(aggregate[LocalQuizGenerator.REPORT_AVERAGE_SCORE]);
        performance.setTimeScore(aggregate[LocalQuizGenerator.REPORT_TIME_SCORE]);
        performance.setNumberOfQuestionsCovered(aggregate[LocalQuizGenerator.REPORT_COVERED]);
        performance.setNumberOfQuestionsAvailable(aggregate[LocalQuizGenerator.REPORT_AVAILABLE]);
        performance.setNumberOfQuestionsSaved(aggregate[LocalQuizGenerator.REPORT_SAVED]);
        performance.setNumberOfQuestionsNeverSeeAgain(aggregate[LocalQuizGenerator.REPORT_NEVER_SEE_AGAIN]);

        // The weighting controller gets the same topics and rows as the performance controller.
        CustomWeightingController weighting = CustomWeightingController.getController();
        weighting.setMainTopics(mainTopics);
        weighting.setSubTopics(subTopics);
        weighting.setMainTopicsExpanded(weightingExpanded);
        weighting.setPerfCovDataRows(data);
    }

    /**
     * Group rows use the blue row with the sub-head blue text, and reading rows the neutral row
     * with black text; the percentages carry a '%' sign.
     */
    private static PerfCovData createRow(String title, int[] report, int studySessionIndex, boolean isGroup) {
        return new PerfCovData(title,
            report[LocalQuizGenerator.REPORT_AVERAGE_SCORE] + "%",
            report[LocalQuizGenerator.REPORT_TIME_SCORE] + "%",
            "" + report[LocalQuizGenerator.REPORT_COVERED],
            "" + report[LocalQuizGenerator.REPORT_AVAILABLE],
            "" + report[LocalQuizGenerator.REPORT_SAVED],
            "" + report[LocalQuizGenerator.REPORT_NEVER_SEE_AGAIN],
            "" + report[LocalQuizGenerator.REPORT_ADJUSTED_AVAILABLE],
            "" + report[LocalQuizGenerator.REPORT_MULTIPLE_CHOICE],
            "" + report[LocalQuizGenerator.REPORT_ESSAY],
            isGroup ? GUIConstants.BLUE_ROW : GUIConstants.NEUTRAL_COLOR,
            isGroup ? GUIConstants.SUB_HEAD_BLUE_COLOR : Color.black,
            studySessionIndex,
            isGroup);
    }

    /**
     * Builds the question set from the main menu's settings as the new current test.
     * @return false when no question matches.
     */
    public boolean parseTest() {
        String xml = generator.generateTest(MainMenu.getCurrentMenu());
        if (xml == null) {
            return false;
        }
        try {
            XmlTestCreator creator = new XmlTestCreator();
            creator.setInput(new StringReader(xml));
            creator.processDocument();
        } catch (Exception e) {
            Util.debugMessage(e);
            // A test that cannot be parsed ends the application.
            Util.exitApp(Messages.LOCAL_PARSE_TEST);
        }
        // A test is now in progress.
        MainMenu.getCurrentMenu().setReadyToClose(false);
        return true;
    }

    public boolean showPrintStatus() {
        return TestBankStarter.APPLICATION_PRINT_ENABLED;
    }

    /**
     * Asks whether to keep the results of the test, and keeps them in the local statistics.
     */
    public void saveStatistics() {
        Test test = Test.getCurrentTest();
        // Results are offered once per test, and only while a test exists.
        if (test == null || test.isAlreadySentStats()) {
            return;
        }
        boolean preview;
        // Each of the five preview modes saves only marks; every other mode saves full results.
        switch (test.getTestMode()) {
            case Test.PREVIEW_MODE:
            case Test.PREVIEW_ANSWER_MODE:
            case Test.PREVIEW_RATIONALE_MODE:
            case Test.PREVIEW_ESSAY_MODE:
            case Test.PREVIEW_ESSAY_ANSWER_MODE:
                preview = true;
                break;
            default:
                preview = false;
                break;
        }
        int response = ResourceFactory.showPopup("Statistics Dialog",
            preview ? Messages.STATS_QUESTION_PREVIEW : Messages.STATS_QUESTION,
            new String[] { "Save Changes", "Don't Save Changes" }, JOptionPane.QUESTION_MESSAGE);
        // Marked as sent whatever the answer, so the question is not asked again; OK_OPTION is 0,
        // the index of "Save Changes".
        test.setAlreadySentStats(true);
        if (response == JOptionPane.OK_OPTION) {
            generator.saveStatistics(test, preview);
            // The weighting screen's saved-question data is refreshed, because the saved marks may
            // have changed.
            CustomWeightingController.getController().updateSaveQuestions();
        }
    }

    public String getVersionString() {
        return getVersionStringLocal();
    }

    /**
     * @return the code and data versions of the installed jars, as "code.data".
     */
    public static String getVersionStringLocal() {
        try {
            // For example, code version 12 and data version 7 give "12.7"; any failure gives "".
            return getInstalledVersion(CODE_DOWNLOAD) + "." + getInstalledVersion(DATA_DOWNLOAD);
        } catch (Exception e) {
            Util.debugMessage(e);
            return "";
        }
    }

    private static int getInstalledVersion(int type) throws Exception {
        return getJarVersion("file:" + TestBankStarter.getInstallDirUrl(), type);
    }

    private static int getJarVersion(String directoryUrl, int type) throws Exception {
        return TestBankStarter.getJarPropertyInt(
            new URL("jar:" + directoryUrl + (type == CODE_DOWNLOAD ? TestBankStarter.CODE_JAR : TestBankStarter.DATA_JAR)
                + "!/" + TestBankStarter.UPGRADE_PROPERTIES_FILE),
            type == CODE_DOWNLOAD ? TestBankStarter.PROPERTIES_CODE_VERSION_KEY : TestBankStarter.PROPERTIES_DATA_VERSION_KEY);
    }

    public String[] getStudySessionReadingOptionsByStudySessionId(int studySessionId) {
        int[] readingIds = generator.getReadingIds(studySessionId);
        String[] options = new String[readingIds.length + 1];
        // Index 0 stands for every reading of the session.
        options[0] = "All readings";
        for (int i = 0; i < readingIds.length; i++) {
            options[i + 1] = generator.getReadingName(readingIds[i]);
        }
        return options;
    }

    public int getReadingIdByReadingIndex(int readingIndex) {
        int[] readingIds = generator.getReadingIds(MainMenu.getCurrentMenu().getStudySessionId());
        // Index 0 or an index out of range gives reading id 0, which pick treats as any reading.
        return (readingIndex > 0 && readingIndex <= readingIds.length) ? readingIds[readingIndex - 1] : 0;
    }

    public int getStudySessionIdByStudySessionIndex(int studySessionIndex) {
        // Option index and id coincide, because option 0 is the placeholder and session ids start
        // at 1.
        return studySessionIndex;
    }

    /** The data ships in clear. */
    public String getClearText(int phraseType, String phrase) {
        return phrase;
    }

    /**
     * Posts the performance report or the test results to the TestBank server and shows its
     * answer.
     */
    public void doShareData(int dataType) {
        ResourceFactory.showPopup("Share", Messages.CONNECTING_TO_SERVER, ResourceFactory.OK, JOptionPane.INFORMATION_MESSAGE);
        String xml;
        if (dataType == SHARE_DATA_TEST_RESULTS) {
            xml = XmlTestSaver.xmlSaveTest();
        } else {
            // The report is reloaded first, so the posted figures are current.
            doLoadPerformanceStatisticsReport();
            PerformanceCoverageController controller = PerformanceCoverageController.getController();
            StringBuffer report = new StringBuffer("<pcr as=\"" + controller.getAvgScore() + "\" ts=\""
                + controller.getTimeScore() + "\" qc=\"" + controller.getNumberOfQuestionsCovered() + "\" qa=\""
                + controller.getNumberOfQuestionsAvailable() + "\">");
            for (int i = 0; i < controller.getNumRows(); i++) {
                PerfCovData row = controller.getRowData(i);
                // ss rows are sessions and sr rows are readings; the score labels keep their '%'
                // signs.
                report.append("<" + (row.getIsGroup() ? "ss" : "sr") + " as=\"" + row.getLabel(PERF_COV_AVERAGE_SCORE_LABEL_INDEX)
                    + "\" ts=\"" + row.getLabel(PERF_COV_TIME_SCORE_LABEL_INDEX) + "\" qc=\""
                    + row.getLabel(PERF_COV_QUESTIONS_COVERED_LABEL_INDEX) + "\" qa=\""
                    + row.getLabel(PERF_COV_AVAILABLE_LABEL_INDEX) + "\"><![CDATA["
                    + row.getLabel(PERF_COV_ROW_LABEL_INDEX) + "]]></" + (row.getIsGroup() ? "ss" : "sr") + ">");
            }
            xml = report.append("</pcr>").toString();
        }
        String answer;
        try {
            answer = XmlTestSaver.doPost(new URL(TestBankStarter.TESTBANK_ONLINE_URL + "share"), "xmlShare", xml);
        } catch (Exception e) {
            // A failed post shows the exception text in place of the server's answer.
            answer = e.toString();
        }
        ResourceFactory.showPopup("Results...", answer, ResourceFactory.OK, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Compares the installed versions with the update server's, and downloads the newer jars
     * into their temp jars after asking.
     * @param quiet when true, nothing is said unless an update is found.
     */
    public void doUpgrade(boolean quiet) {
        // The system property, when set, replaces UPGRADE_URL.
        String upgradeUrl = System.getProperty(UPGRADE_URL_PROPERTY, TestBankStarter.UPGRADE_URL);
        if (!quiet) {
            ResourceFactory.showPopup("Data updates", Messages.CONNECTING_TO_SERVER, ResourceFactory.OK,
                JOptionPane.INFORMATION_MESSAGE);
        }
        try {
            Vector newer = new Vector();
            boolean reached = false;
            int[] types = { CODE_DOWNLOAD, DATA_DOWNLOAD };
            for (int i = 0; i < types.length; i++) {
                int available = getJarVersion(upgradeUrl, types[i]);
                // The server counts as reached when either version is found, and a jar is listed
                // only when the server's version is strictly higher than the installed one.
                reached |= available != TestBankStarter.INT_NOT_FOUND;
                if (available > getInstalledVersion(types[i])) {
                    newer.add(new Integer(types[i]));
                }
            }
            if (!reached) {
                throw new Exception("The update server did not answer: " + upgradeUrl);
            }
            if (newer.isEmpty()) {
                if (!quiet) {
                    ResourceFactory.showPopup("Data updates", Messages.UP_TO_DATE, ResourceFactory.OK,
                        JOptionPane.INFORMATION_MESSAGE);
                }
                return;
            }
            // 0 is the "Update" button.
            if (ResourceFactory.showPopup("Data updates", Messages.UPDATES_QUESTION, new String[] { "Update", "Not now" },
                JOptionPane.QUESTION_MESSAGE) != 0) {
                return;
            }
            // Set before any download starts, so finishDownload counts down from the number
            // started.
            pendingDownloads = newer.size();
            for (int i = 0; i < newer.size(); i++) {
                int type = ((Integer) newer.elementAt(i)).intValue();
                String jar = type == CODE_DOWNLOAD ? TestBankStarter.CODE_JAR : TestBankStarter.DATA_JAR;
                String tempJar = type == CODE_DOWNLOAD ? TestBankStarter.TEMP_CODE_JAR : TestBankStarter.TEMP_DATA_JAR;
                URL url = new URL(upgradeUrl + jar);
                new DownloadThread(type == CODE_DOWNLOAD ? "Code update" : "Data update", url,
                    url.openConnection().getContentLength(),
                    new BufferedOutputStream(new FileOutputStream(TestBankStarter.getInstallDirFile() + tempJar)),
                    type).start();
            }
        } catch (Exception e) {
            Util.debugMessage(e);
            ResourceFactory.showPopup("Error upgrading", Messages.UPGRADE_PROBLEM, ResourceFactory.OK, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Installs a downloaded temp jar in place of the installed one once it verifies; after the
     * last download the application ends, so that the next start loads the new jars.
     */
    static synchronized void finishDownload(String label, int type) {
        String tempJar = type == CODE_DOWNLOAD ? TestBankStarter.TEMP_CODE_JAR : TestBankStarter.TEMP_DATA_JAR;
        String jar = type == CODE_DOWNLOAD ? TestBankStarter.CODE_JAR : TestBankStarter.DATA_JAR;
        // A temp jar that does not verify returns without installing it or counting it down, so
        // the application keeps running.
        if (!TestBankStarter.verifyJar(tempJar)) {
            return;
        }
        try {
            String installDir = TestBankStarter.getInstallDirFile();
            File installed = new File(installDir + jar);
            // The installed jar is deleted before the rename; a failed rename is reported and
            // leaves the count unchanged.
            installed.delete();
            if (!new File(installDir + tempJar).renameTo(installed)) {
                throw new Exception("Could not install " + tempJar);
            }
        } catch (Exception e) {
            Util.debugMessage(e);
            ResourceFactory.showPopup("Error upgrading", Messages.UPGRADE_PROBLEM, ResourceFactory.OK, JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Only after the last counted install does the application end, so that the next start
        // loads the new jars.
        if (--pendingDownloads <= 0) {
            ResourceFactory.showPopup("Data updates", Messages.DOWNLOAD_COMPLETE(label), ResourceFactory.OK,
                JOptionPane.INFORMATION_MESSAGE);
            MainMenu.getCurrentMenu().setReadyToClose(true);
            System.exit(0);
        }
    }
}
