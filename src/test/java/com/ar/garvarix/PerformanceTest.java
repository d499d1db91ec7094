package com.ar.garvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ar.garvarix.ui.content.CustomWeightingController;
import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.PerfCovData;
import com.ar.garvarix.ui.content.PerformanceCoverageController;
import com.ar.garvarix.ui.content.Test;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTextField;

/**
 * The performance and coverage screen and the customisation's weighting table, from the local
 * statistics.
 */
public class PerformanceTest extends StandaloneTest {

    /** Takes a practice set of a study session, right or wrong, and saves its statistics. */
    private void takeAndSave(int studySession, boolean right) throws Exception {
        menu.setStudySessionIndex(studySession);
        menu.setStudySessionReading(0);
        begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, MainMenu.MULTIPLE_CHOICE_SUB_FILTER, 10);
        answerAll(right);
        Test.getCurrentTest().getQuestion(0).setBookmarked(true);
        Screen.answer("Statistics Dialog", 0);
        factory.saveStatistics();
    }

    private static int shownTexts(Container root, String text) {
        int n = 0;
        for (Component c : root.getComponents()) {
            if (c.isShowing() && c instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) c).getText())) {
                n++;
            }
            if (c instanceof Container) {
                n += shownTexts((Container) c, text);
            }
        }
        return n;
    }

    @org.junit.Test
    public void reportShowsScoresAndCountsPerStudySessionAndReading() throws Exception {
        takeAndSave(1, true);
        takeAndSave(2, false);
        factory.doPerformanceCoverage();
        assertEquals(MainMenu.PERFORMANCE_COVERAGE_PANEL, menu.getMainPanel());
        PerformanceCoverageController pc = PerformanceCoverageController.getController();
        assertEquals(50, pc.getAvgScore());
        assertEquals(20, pc.getNumberOfQuestionsCovered());
        assertEquals(126, pc.getNumberOfQuestionsAvailable());
        assertEquals(2, pc.getNumberOfQuestionsSaved());
        assertEquals(9, pc.getNumRows());
        PerfCovData first = pc.getRowData(0);
        assertTrue(first.getIsGroup());
        assertEquals("100%", first.getLabel(1));
        assertEquals("10", first.getLabel(3));
        assertEquals("50", first.getLabel(4));
        assertEquals("0%", pc.getRowData(3).getLabel(1));
        assertFalse(pc.getRowData(1).getIsGroup());
        assertEquals(0, pc.getRowData(1).getStudySessionIndex());
        assertEquals(1, shownTexts(frame, "Study Session 2: Quantitative Methods"));
        assertEquals(0, shownTexts(frame, "Reading 1: Code of Ethics"));
    }

    @org.junit.Test
    public void studySessionsExpandAndCollapseAcrossReloads() throws Exception {
        factory.doPerformanceCoverage();
        assertEquals(0, shownTexts(frame, "Reading 1: Code of Ethics"));
        Screen.click(frame, "Study Session 1: Ethical and Professional Standards");
        assertEquals(1, shownTexts(frame, "Reading 1: Code of Ethics"));
        factory.doLoadPerformanceStatisticsReport();
        assertTrue(PerformanceCoverageController.getController().isStudySessionExpanded(0));
        Screen.click(frame, "Study Session 1: Ethical and Professional Standards");
        assertEquals(0, shownTexts(frame, "Reading 1: Code of Ethics"));
    }

    @org.junit.Test
    public void resetAsksThenClearsEveryScore() throws Exception {
        takeAndSave(1, true);
        factory.doPerformanceCoverage();
        Screen.answer("Alert", 1);
        PerformanceCoverageController.getController().resetStatistics();
        assertEquals(100, PerformanceCoverageController.getController().getAvgScore());
        Screen.answer("Alert", 0);
        PerformanceCoverageController.getController().resetStatistics();
        assertTrue(Screen.waitFor("Alert").startsWith("Are you sure you want to reset your statistics?"));
        assertEquals(0, PerformanceCoverageController.getController().getAvgScore());
        assertEquals(0, PerformanceCoverageController.getController().getNumberOfQuestionsCovered());
        Screen.click(frame, "Return to Main Menu");
        assertEquals(MainMenu.MAIN_MENU_PANEL, menu.getMainPanel());
    }

    @org.junit.Test
    public void statusScreenButtonLeavesTheTestForTheReport() throws Exception {
        menu.setStudySessionIndex(1);
        begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, 0, 4);
        answerAll(true);
        Screen.click(frame, "End this test");
        Screen.click(frame, "Performance and Coverage");
        Screen.waitFor("Statistics Dialog");
        assertEquals(MainMenu.PERFORMANCE_COVERAGE_PANEL, menu.getMainPanel());
        assertEquals(100, PerformanceCoverageController.getController().getAvgScore());
    }

    @org.junit.Test
    public void weightingTableShowsSavedCountsAfterASavedTest() throws Exception {
        Screen.click(frame, "- Test from your Saved Question");
        assertEquals("0", CustomWeightingController.getController().getRowData(0).getLabel(5));
        takeAndSave(1, true);
        factory.doMainMenu();
        assertEquals("1", CustomWeightingController.getController().getRowData(0).getLabel(5));
        Screen.click(frame, "- Test from your Saved Question");
        final JTextField savedField = savedField(frame);
        Screen.onScreen(new Runnable() {
            public void run() {
                savedField.setText("1");
            }
        });
        assertEquals(1, menu.getNumOfQuestions());
        assertEquals(1, menu.getWeighting()[0]);
    }

    private static JTextField savedField(Container root) {
        for (Component c : root.getComponents()) {
            if (c.isShowing() && c instanceof JTextField
                && "SUB_QUESTIONS_SAVED_FIELD".equals(((JTextField) c).getDocument().getProperty("propertyView"))
                && Integer.valueOf(0).equals(((JTextField) c).getDocument().getProperty("index"))) {
                return (JTextField) c;
            }
            if (c instanceof Container && savedField((Container) c) != null) {
                return savedField((Container) c);
            }
        }
        return null;
    }
}
