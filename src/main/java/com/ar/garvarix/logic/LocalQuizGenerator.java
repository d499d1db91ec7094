/*
 * Loads the question bank once, in the constructor, and keeps per-question results in a properties
 * file in the install directory. BankReader turns the bank's test XML into BankQuestion objects,
 * giving study sessions and readings 1-based ids in the order their names first appear.
 * generateTest then filters and orders questions with pick and writes them back as test XML
 * through toXml. saveStatistics and getReport read and write the same per-question records, each
 * stored as eight space-separated integers under the question id, and every change rewrites the
 * whole file.
 */
package com.ar.garvarix.logic;

import com.ar.garvarix.ui.app.TestBankStarter;
import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.Messages;
import com.ar.garvarix.ui.resources.ResourceFactory;
import com.ar.garvarix.ui.resources.Util;
import com.ar.garvarix.ui.xml.XmlParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The standalone's question bank and local statistics. It reads the bank from the test URL,
 * builds question sets as test XML for XmlTestCreator, and keeps the results of each question by
 * its id in a properties file in the install directory.
 */
public class LocalQuizGenerator {

    /**
     * Appended to the install directory path in getStatisticsFile.
     */
    public static final String STATISTICS_FILE = "statistics.properties";

    // indexes of the statistics kept for each question
    private static final int SEEN = 0;
    private static final int ANSWERED = 1;
    private static final int CORRECT = 2;
    private static final int IN_TIME = 3;
    private static final int TIME_TAKEN = 4;
    private static final int SAVED = 5;
    private static final int NEVER_SEE_AGAIN = 6;
    private static final int PREVIEWED = 7;
    /**
     * The number of space-separated fields in each stored record; getStatistics leaves any field
     * missing from a shorter record at zero.
     */
    private static final int NUM_STATISTICS = 8;

    // indexes of the report returned by getReport
    public static final int REPORT_AVERAGE_SCORE = 0;
    public static final int REPORT_TIME_SCORE = 1;
    public static final int REPORT_COVERED = 2;
    public static final int REPORT_AVAILABLE = 3;
    public static final int REPORT_SAVED = 4;
    public static final int REPORT_NEVER_SEE_AGAIN = 5;
    public static final int REPORT_ADJUSTED_AVAILABLE = 6;
    public static final int REPORT_MULTIPLE_CHOICE = 7;
    /**
     * The last report index; getReport sizes its array as REPORT_ESSAY + 1, so a new index placed
     * after it needs that size changed.
     */
    public static final int REPORT_ESSAY = 8;

    /** One question of the bank. */
    private static class BankQuestion {
        /**
         * Also the key of this question's record in the statistics properties.
         */
        int id;
        int type;
        int timeLimit;
        /**
         * Both stay -1 unless the q element has an iss attribute, and toXml writes isp and iss
         * back only when groupSize is above 0.
         */
        int locationInGroup = -1;
        int groupSize = -1;
        /**
         * 1-based position in studySessions, assigned by BankReader from the s element.
         */
        int studySessionId;
        /**
         * 1-based position in readings, assigned by BankReader from the sr element.
         */
        int readingId;
        String vignette;
        String question;
        /**
         * Wrong answers in document order; the correct answer is held apart in correctAnswer.
         */
        Vector wrongAnswers = new Vector();
        String correctAnswer;
        String rationale;

        /**
         * Case-insensitive substring search over the wrong answers, vignette, question, correct
         * answer and rationale, skipping null fields; for example "Bond" matches a rationale
         * holding "bonds".
         */
        boolean contains(String keyword) {
            Vector parts = new Vector(wrongAnswers);
            parts.addAll(Arrays.asList(new String[] {vignette, question, correctAnswer, rationale}));
            for (int i = 0; i < parts.size(); i++) {
                if (parts.get(i) != null && ((String) parts.get(i)).toLowerCase().indexOf(keyword.toLowerCase()) >= 0) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * BankQuestion objects in document order; pick and getReport scan all of them on every call.
     */
    private final Vector bank = new Vector();
    /**
     * Unique names; the position of a name plus one is its id.
     */
    private final Vector studySessions = new Vector();
    private final Vector readings = new Vector();
    // the study session id of each reading, by reading index
    private final Vector readingStudySessions = new Vector();
    /**
     * Keys are decimal question ids and values are eight integers in the order of the statistic
     * indexes above; only questions with saved results have a key.
     */
    private final Properties statistics = new Properties();

    /**
     * A bank that cannot be read or parsed ends the application with LOCAL_PARSE_TEST, while a
     * missing statistics file only leaves the statistics empty.
     */
    public LocalQuizGenerator() {
        try {
            InputStreamReader reader = new InputStreamReader(ResourceFactory.getTestUrl().openStream(), "UTF-8");
            BankReader bankReader = new BankReader();
            bankReader.setInput(reader);
            bankReader.processDocument();
            reader.close();
        } catch (Exception e) {
            Util.debugMessage(e);
            Util.exitApp(Messages.LOCAL_PARSE_TEST);
        }
        loadStatistics();
    }

    /**
     * @return the study session names, after the "Please select a study session" entry.
     */
    public String[] getStudySessionOptions() {
        // One longer than the session list, so that option index i + 1 is study session id i + 1.
        String[] options = new String[studySessions.size() + 1];
        options[0] = Messages.STUDY_READING;
        for (int i = 0; i < studySessions.size(); i++) {
            options[i + 1] = (String) studySessions.elementAt(i);
        }
        return options;
    }

    public int getNumStudySessions() {
        return studySessions.size();
    }

    /**
     * @return the reading ids of a study session, in order.
     */
    public int[] getReadingIds(int studySessionId) {
        // Scanning readings in index order gives the ids in first-appearance order;
        // readingStudySessions has one entry per reading, so index i holds the session of reading
        // id i + 1.
        Vector ids = new Vector();
        for (int i = 0; i < readings.size(); i++) {
            if (((Integer) readingStudySessions.elementAt(i)).intValue() == studySessionId) {
                ids.add(new Integer(i + 1));
            }
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Integer) ids.elementAt(i)).intValue();
        }
        return result;
    }

    public String getReadingName(int readingId) {
        // Ids are 1-based; 0 or an id past the end makes Vector.elementAt throw
        // ArrayIndexOutOfBoundsException.
        return (String) readings.elementAt(readingId - 1);
    }

    /**
     * Builds the question set that the main menu's settings ask for.
     * @return the test XML, or null when no question matches.
     */
    public String generateTest(MainMenu menu) {
        // Subject tests filter by session and reading, keyword tests search the whole bank, and
        // every other test type is handled by the weighted default branch.
        Vector chosen = new Vector();
        switch (menu.getTestType()) {
            case MainMenu.SUBJECT_TYPE:
                chosen = pick(menu, menu.getStudySessionId(), menu.getStudySessionReadingId(), null,
                    menu.getNumOfQuestions());
                break;
            case MainMenu.KEYWORD_TYPE:
                chosen = pick(menu, 0, 0, menu.getKeyword(), menu.getNumOfQuestions());
                break;
            default:
                // exam-weighted and saved questions: the weighting gives the count of each session
                int[] weighting = menu.getWeighting();
                // weighting[i] is the number of questions for study session id i + 1; the loop
                // stops at the shorter of the two lengths, so extra weights are ignored, and each
                // session is picked on its own.
                for (int i = 0; i < studySessions.size() && i < weighting.length; i++) {
                    chosen.addAll(pick(menu, i + 1, 0, null, weighting[i]));
                }
                break;
        }
        // Empty when no question passes the filters or every requested count is 0.
        if (chosen.isEmpty()) {
            return null;
        }
        return toXml(chosen, menu);
    }

    /**
     * @return up to count questions that pass the settings, in the order of the sub test type.
     */
    private Vector pick(MainMenu menu, int studySessionId, int readingId, String keyword, int count) {
        Vector pool = new Vector();
        for (int i = 0; i < bank.size(); i++) {
            BankQuestion q = (BankQuestion) bank.elementAt(i);
            int[] stats = getStatistics(q.id);
            // Never-see-again questions are excluded in every mode; the multiple choice and essay
            // sub filters keep only type 1 or type 2.
            boolean saved = stats[SAVED] == 1;
            if (stats[NEVER_SEE_AGAIN] == 1
                || (studySessionId > 0 && q.studySessionId != studySessionId)
                || (readingId > 0 && q.readingId != readingId)
                || (keyword != null && !q.contains(keyword))
                || (menu.getTestType() == MainMenu.SAVED_QUESTIONS_TYPE && !saved)
                || (menu.getSubFilter() == MainMenu.SAVED_QUESTIONS_SUB_FILTER && !saved)
                || (menu.getSubFilter() == MainMenu.MULTIPLE_CHOICE_SUB_FILTER && q.type != 1)
                || (menu.getSubFilter() == MainMenu.ESSAY_SUB_FILTER && q.type != 2)) {
                continue;
            }
            pool.add(q);
        }
        // Shuffling first gives a random order by default, and because Collections.sort is stable,
        // ties in the sorts below stay in random order.
        Collections.shuffle(pool);
        switch (menu.getSubTestType()) {
            case MainMenu.CHALLENGE_QUESTIONS_SUBTYPE:
                // the questions missed most often first
                Collections.sort(pool, new Comparator() {
                    public int compare(Object a, Object b) {
                        // Descending by missed answers, ANSWERED minus CORRECT: a question
                        // answered 5 times with 2 correct (3 missed) comes before one with 1
                        // missed.
                        return missed((BankQuestion) b) - missed((BankQuestion) a);
                    }
                });
                break;
            case MainMenu.LEAST_SEEN_QUESTIONS_SUBTYPE:
                Collections.sort(pool, new Comparator() {
                    public int compare(Object a, Object b) {
                        // Ascending by SEEN; each comparison parses both records again through
                        // getStatistics.
                        return getStatistics(((BankQuestion) a).id)[SEEN] - getStatistics(((BankQuestion) b).id)[SEEN];
                    }
                });
                break;
            default:
                break;
        }
        // Keeps the first count questions of the ordered pool; a count of 0 or less leaves it
        // empty.
        while (pool.size() > Math.max(count, 0)) {
            pool.remove(pool.size() - 1);
        }
        return pool;
    }

    private int missed(BankQuestion q) {
        int[] stats = getStatistics(q.id);
        return stats[ANSWERED] - stats[CORRECT];
    }

    /**
     * Writes the questions in the test format that XmlTestCreator reads.
     */
    private String toXml(Vector questions, MainMenu menu) {
        // Indexed by the menu's pre-mode value, so that value must stay within these seven
        // entries; only indexes 0, 3 and 6 name a mode.
        String[] modes = { "test", "", "", "preview", "", "", "practice" };
        // The sum of the questions' own limits, for example 90 + 120 = 210 for two questions,
        // replaced by the menu's exam time in test-run mode.
        int timeLimit = 0;
        for (int i = 0; i < questions.size(); i++) {
            timeLimit += ((BankQuestion) questions.elementAt(i)).timeLimit;
        }
        if (menu.getTestPreMode() == MainMenu.TEST_RUN_MODE) {
            timeLimit = menu.getExamTime();
        }
        StringBuffer xml = new StringBuffer();
        // The level label must begin with APPLICATION_ROOT_LABEL; a shorter label makes substring
        // throw StringIndexOutOfBoundsException.
        xml.append("<t ti=\"" + timeLimit + "\" tm=\"" + modes[menu.getTestPreMode()] + "\" tid=\"0\" uid=\"0\" l=\""
            // the quiz shows the label after the application's own name
            + menu.getTestLevelLabel().substring(TestBankStarter.APPLICATION_ROOT_LABEL.length()) + "\" qc=\"" + questions.size() + "\">");
        for (int i = 0; i < questions.size(); i++) {
            BankQuestion q = (BankQuestion) questions.elementAt(i);
            // b carries the question's saved mark, 0 or 1, so the quiz can show it bookmarked.
            xml.append("<q qty=\"" + q.type + "\" qid=\"" + q.id + "\" qi=\"" + q.timeLimit + "\" b=\""
                + getStatistics(q.id)[SAVED] + "\"");
            if (q.groupSize > 0) {
                xml.append(" isp=\"" + q.locationInGroup + "\" iss=\"" + q.groupSize + "\"");
            }
            xml.append(">");
            // Ids are 1-based, so subtracting one gives the session's position in the list.
            appendLeaf(xml, "s", (String) studySessions.elementAt(q.studySessionId - 1));
            appendLeaf(xml, "sr", getReadingName(q.readingId));
            appendLeaf(xml, "v", q.vignette);
            appendLeaf(xml, "qd", q.question);
            // A copy, so that the shuffle and trim below never change the bank question's own
            // answers.
            Vector wrongAnswers = new Vector(q.wrongAnswers);
            if (menu.isOnly4Answers()) {
                // three wrong answers at most, so that the correct one makes four
                Collections.shuffle(wrongAnswers);
                while (wrongAnswers.size() > 3) {
                    wrongAnswers.remove(wrongAnswers.size() - 1);
                }
            }
            for (int a = 0; a < wrongAnswers.size(); a++) {
                appendLeaf(xml, "a", (String) wrongAnswers.elementAt(a));
            }
            appendLeaf(xml, "c", q.correctAnswer);
            appendLeaf(xml, "r", q.rationale);
            xml.append("</q>");
        }
        xml.append("</t>");
        return xml.toString();
    }

    /**
     * Null text is left out; text goes into a CDATA section as it stands.
     */
    private static void appendLeaf(StringBuffer xml, String tag, String text) {
        if (text != null) {
            xml.append("<" + tag + "><![CDATA[" + text + "]]></" + tag + ">");
        }
    }

    /**
     * Keeps the results of a finished test. In the preview modes only the saved, never see again
     * and previewed marks are kept.
     */
    public void saveStatistics(Test test, boolean preview) {
        // Each question's record is read, changed and set back; the file is written only once,
        // after the loop.
        for (int i = 0; i < test.getNumQuestions(); i++) {
            Question q = test.getQuestion(i);
            int[] stats = getStatistics(q.getQuestionId());
            if (preview) {
                if (q.isPreviewed()) {
                    stats[PREVIEWED] = 1;
                }
            } else {
                // In a test, every question counts as seen, answered or not; only answered ones
                // add to ANSWERED, TIME_TAKEN, CORRECT and IN_TIME.
                stats[SEEN]++;
                if (q.isAnswered()) {
                    stats[ANSWERED]++;
                    stats[TIME_TAKEN] += q.getTimeTaken();
                    if (q.isCorrect()) {
                        stats[CORRECT]++;
                    }
                    if (!q.isOverTimeLimit()) {
                        stats[IN_TIME]++;
                    }
                }
            }
            // Overwritten in both modes, so clearing a mark during any test also clears it in the
            // stored record.
            stats[SAVED] = q.isBookmarked() ? 1 : 0;
            stats[NEVER_SEE_AGAIN] = q.isNeverSeeAgain() ? 1 : 0;
            setStatistics(q.getQuestionId(), stats);
        }
        storeStatistics();
    }

    /** Deletes every stored result and mark. */
    public void resetStatistics() {
        // Clearing and then storing leaves an empty file, so every question reads back as all
        // zeros.
        statistics.clear();
        storeStatistics();
    }

    /**
     * The report of the questions of a study session, or of one of its readings, or of the whole
     * bank when both ids are 0.
     * @return the values named by the REPORT_ indexes; the scores are percentages.
     */
    public int[] getReport(int studySessionId, int readingId) {
        int[] report = new int[REPORT_ESSAY + 1];
        int answered = 0;
        int correct = 0;
        int inTime = 0;
        for (int i = 0; i < bank.size(); i++) {
            BankQuestion q = (BankQuestion) bank.elementAt(i);
            // An id of 0 matches every session or reading.
            if ((studySessionId > 0 && q.studySessionId != studySessionId) || (readingId > 0 && q.readingId != readingId)) {
                continue;
            }
            int[] stats = getStatistics(q.id);
            answered += stats[ANSWERED];
            correct += stats[CORRECT];
            inTime += stats[IN_TIME];
            report[REPORT_AVAILABLE]++;
            // Counted as covered once it has been seen in a test or previewed.
            if (stats[SEEN] > 0 || stats[PREVIEWED] == 1) {
                report[REPORT_COVERED]++;
            }
            report[REPORT_SAVED] += stats[SAVED];
            report[REPORT_NEVER_SEE_AGAIN] += stats[NEVER_SEE_AGAIN];
            // Only questions not marked never see again are split by type, and any type other than
            // 1 counts as essay.
            if (stats[NEVER_SEE_AGAIN] == 0) {
                report[q.type == 1 ? REPORT_MULTIPLE_CHOICE : REPORT_ESSAY]++;
            }
        }
        if (answered > 0) {
            // For example, 7 correct of 9 answered gives 77.8, rounded to 78; both scores stay 0
            // when nothing has been answered.
            report[REPORT_AVERAGE_SCORE] = Math.round(100f * correct / answered);
            report[REPORT_TIME_SCORE] = Math.round(100f * inTime / answered);
        }
        report[REPORT_ADJUSTED_AVAILABLE] = report[REPORT_AVAILABLE] - report[REPORT_NEVER_SEE_AGAIN];
        return report;
    }

    private int[] getStatistics(int questionId) {
        int[] stats = new int[NUM_STATISTICS];
        String value = statistics.getProperty("" + questionId);
        if (value != null) {
            String[] fields = value.split(" ");
            // A shorter record leaves the remaining fields 0; a non-numeric field makes parseInt
            // throw NumberFormatException.
            for (int i = 0; i < NUM_STATISTICS && i < fields.length; i++) {
                stats[i] = Integer.parseInt(fields[i]);
            }
        }
        return stats;
    }

    private void setStatistics(int questionId, int[] stats) {
        StringBuffer value = new StringBuffer();
        for (int i = 0; i < NUM_STATISTICS; i++) {
            // For example, {3, 2, 1, 2, 95, 0, 0, 1} is stored as "3 2 1 2 95 0 0 1".
            value.append(i == 0 ? "" : " ").append(stats[i]);
        }
        statistics.setProperty("" + questionId, value.toString());
    }

    private static File getStatisticsFile() throws Exception {
        return new File(TestBankStarter.getInstallDirFile() + STATISTICS_FILE);
    }

    private void loadStatistics() {
        try {
            File file = getStatisticsFile();
            // With no file the statistics stay empty; read errors are only logged.
            if (file.exists()) {
                InputStream in = new FileInputStream(file);
                statistics.load(in);
                in.close();
            }
        } catch (Exception e) {
            Util.debugMessage(e);
        }
    }

    private void storeStatistics() {
        try {
            OutputStream out = new FileOutputStream(getStatisticsFile());
            // The whole property set is rewritten, with a header naming the eight fields in order.
            statistics.store(out, "TestBank statistics: seen answered correct inTime timeTaken saved neverSeeAgain previewed");
            out.close();
        } catch (Exception e) {
            Util.debugMessage(e);
        }
    }

    /**
     * Returns the name's position, adding it at the end first when it is new.
     */
    private static int indexOf(Vector names, String name) {
        if (!names.contains(name)) {
            names.add(name);
        }
        return names.indexOf(name);
    }

    /**
     * Reads the questions of the bank from the test format.
     */
    private class BankReader extends XmlParser {

        /**
         * The question being built; set by each q start element and filled by the child elements
         * that follow it.
         */
        private BankQuestion current;

        BankReader() throws XmlPullParserException {
            super();
        }

        protected void processStartElement() throws XmlPullParserException, IOException {
            super.processStartElement();
            if (name.equals("q")) {
                current = new BankQuestion();
                current.type = processAttributeAsInt("qty");
                current.id = processAttributeAsInt("qid");
                current.timeLimit = processAttributeAsInt("qi");
                // The group position and size are read only when iss is present.
                if (xpp.getAttributeValue(null, "iss") != null) {
                    current.locationInGroup = processAttributeAsInt("isp");
                    current.groupSize = processAttributeAsInt("iss");
                }
            } else if (!name.equals("t")) {
                // Moves to the token after the start tag so that processCDSect returns the
                // element's text.
                eventType = xpp.nextToken();
                String text = processCDSect();
                if (name.equals("s")) {
                    current.studySessionId = indexOf(studySessions, text) + 1;
                } else if (name.equals("sr")) {
                    // A reading that is new here gets the study session of the question it first
                    // appears in, so the s element has to come before sr within a q.
                    int before = readings.size();
                    current.readingId = indexOf(readings, text) + 1;
                    if (readings.size() > before) {
                        readingStudySessions.add(new Integer(current.studySessionId));
                    }
                } else if (name.equals("v")) {
                    current.vignette = text;
                } else if (name.equals("qd")) {
                    current.question = text;
                } else if (name.equals("a")) {
                    current.wrongAnswers.add(text);
                } else if (name.equals("c")) {
                    current.correctAnswer = text;
                } else if (name.equals("r")) {
                    current.rationale = text;
                }
            }
        }

        protected void processEndElement() {
            super.processEndElement();
            if (name.equals("q")) {
                // A question joins the bank only when its q element closes, after all its children
                // are read.
                bank.add(current);
            }
        }
    }
}
