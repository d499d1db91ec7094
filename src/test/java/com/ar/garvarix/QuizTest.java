package com.ar.garvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.Messages;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JEditorPane;

/**
 * Taking a question set: moving, answering, the timers, the status screen, and what saving the
 * statistics keeps for the next sets.
 */
public class QuizTest extends StandaloneTest {

    private static int count(Container root, String text) {
        int n = 0;
        for (Component c : root.getComponents()) {
            try {
                if (c.isShowing() && c instanceof JEditorPane
                    && ((JEditorPane) c).getDocument().getText(0, ((JEditorPane) c).getDocument().getLength()).contains(text)) {
                    n++;
                }
            } catch (javax.swing.text.BadLocationException e) {
                throw new AssertionError(e);
            }
            if (c instanceof Container) {
                n += count((Container) c, text);
            }
        }
        return n;
    }

    @org.junit.Test
    public void practiceSetIsTakenAndReviewedOnTheStatusScreen() throws Exception {
        menu.setStudySessionIndex(1);
        assertTrue(begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, 0, 4));
        Test test = Test.getCurrentTest();
        assertEquals(0, test.getCurQuestion());
        assertTrue(Screen.showsLabel(frame, "Question 1 of 4"));
        Screen.click(frame, "Move to the next question");
        assertEquals(1, test.getCurQuestion());
        Screen.click(frame, "Move to the previous question");
        assertEquals(0, test.getCurQuestion());
        answerAll(true);
        Screen.click(frame, "Add to your saved questions");
        assertTrue(current().isBookmarked());
        Screen.click(frame, "Pause the test");
        assertTrue(test.isPaused());
        Screen.click(frame, "Resume the test");
        assertFalse(test.isPaused());
        Screen.click(frame, "End this test");
        assertEquals("Are you sure you want to end the question set?", Screen.waitFor("Exit Dialog"));
        assertEquals(MainMenu.STATUS_PANEL, menu.getMainPanel());
        assertTrue(Screen.showsLabel(frame, "4 / 4 correct: 100%"));
        assertNotNull(Screen.find(frame, "Performance and Coverage"));
        Screen.click(frame, "Main Menu");
        assertEquals(Messages.STATS_QUESTION, Screen.waitFor("Statistics Dialog"));
        assertEquals(MainMenu.MAIN_MENU_PANEL, menu.getMainPanel());
        assertNull(Test.getCurrentTest());
        menu.setStudySessionIndex(1);
        assertTrue(begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SAVED_QUESTIONS_TYPE, 0, 0, 4));
    }

    @org.junit.Test
    public void savedResultsDriveChallengeSavedAndNeverSeeAgain() throws Exception {
        menu.setStudySessionIndex(2);
        assertTrue(begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, MainMenu.MULTIPLE_CHOICE_SUB_FILTER, 3));
        Test test = Test.getCurrentTest();
        assertEquals(3, test.getNumQuestions());
        answerAll(true);
        Question missed = test.getQuestion(0);
        missed.setUserAnswer((missed.getCorrectAnswer() + 1) % missed.getNumAnswers());
        test.getQuestion(1).setBookmarked(true);
        test.getQuestion(2).setNeverSeeAgain(true);
        int missedId = missed.getQuestionId();
        int savedId = test.getQuestion(1).getQuestionId();
        int hiddenId = test.getQuestion(2).getQuestionId();
        Screen.answer("Statistics Dialog", 0);
        factory.saveStatistics();

        assertTrue(begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, MainMenu.CHALLENGE_QUESTIONS_SUBTYPE,
            MainMenu.MULTIPLE_CHOICE_SUB_FILTER, 10));
        test = Test.getCurrentTest();
        assertEquals(10, test.getNumQuestions());
        assertEquals(missedId, test.getQuestion(0).getQuestionId());

        assertTrue(begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, MainMenu.SAVED_QUESTIONS_SUB_FILTER, 10));
        assertEquals(1, Test.getCurrentTest().getNumQuestions());
        assertEquals(savedId, Test.getCurrentTest().getQuestion(0).getQuestionId());
        assertTrue(Test.getCurrentTest().getQuestion(0).isBookmarked());

        assertTrue(begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, MainMenu.LEAST_SEEN_QUESTIONS_SUBTYPE, 0, 50));
        test = Test.getCurrentTest();
        assertEquals(43, test.getNumQuestions());
        for (int i = 0; i < 43; i++) {
            assertTrue(test.getQuestion(i).getQuestionId() != hiddenId);
        }
        assertTrue(test.getQuestion(41).getQuestionId() + test.getQuestion(42).getQuestionId() == missedId + savedId);
    }

    @org.junit.Test
    public void dontSaveKeepsNothingAndAsksOnce() throws Exception {
        menu.setStudySessionIndex(1);
        begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, 0, 4);
        Test.getCurrentTest().getQuestion(0).setBookmarked(true);
        Screen.answer("Statistics Dialog", 1);
        factory.saveStatistics();
        factory.saveStatistics();
        assertEquals(1, Screen.popups.size());
        assertFalse(begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, MainMenu.SAVED_QUESTIONS_SUB_FILTER, 4));
    }

    @org.junit.Test
    public void questionTimerKeepsRunningAfterMovingAndInReview() throws Exception {
        menu.setStudySessionIndex(2);
        menu.setStudySessionReading(1);
        begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, 0, 2);
        Test test = Test.getCurrentTest();
        Screen.click(frame, "Move to the next question");
        Thread.sleep(1500);
        assertTrue(test.getQuestionTime(), test.getQuestionTime().matches("0[01]:[0-5][0-9]"));
        assertTrue(Screen.showsLabel(frame, test.getQuestionTime().substring(0, 3)));
        Screen.click(frame, "End this test");
        Screen.waitFor("Exit Dialog");
        Screen.click(frame, "Review from start");
        assertEquals(MainMenu.QUIZ_PANEL, menu.getMainPanel());
        Thread.sleep(1500);
        assertTrue(test.getQuestionTime(), test.getQuestionTime().length() > 0);
        assertTrue(test.getTimeTaken() >= 0);
    }

    @org.junit.Test
    public void pausedTimeIsNotCountedInTheExamTime() throws Exception {
        menu.setStudySessionIndex(2);
        long started = System.currentTimeMillis();
        begin(MainMenu.TEST_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, 0, 3);
        Thread.sleep(1000);
        Screen.click(frame, "Pause the test");
        long paused = System.currentTimeMillis();
        Thread.sleep(4000);
        Screen.click(frame, "Resume the test");
        long pause = System.currentTimeMillis() - paused;
        Thread.sleep(1200);
        long ran = System.currentTimeMillis() - started - pause;
        assertTrue(ran + " ms", Test.getCurrentTest().getTimeTaken() <= ran / 1000 + 1);
    }

    @org.junit.Test
    public void practiceEssayTimerCountsDown() throws Exception {
        menu.setStudySessionIndex(1);
        begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, MainMenu.ESSAY_SUB_FILTER, 10);
        Thread.sleep(1500);
        assertTrue(Test.getCurrentTest().getQuestionTime(), Test.getCurrentTest().getQuestionTime().startsWith("04:5"));
        Screen.click(frame, "Move to the next question");
        Thread.sleep(1500);
        assertTrue(Test.getCurrentTest().getQuestionTime(), Test.getCurrentTest().getQuestionTime().startsWith("04:5"));
    }

    @org.junit.Test
    public void vignetteRationaleShowsTheQuestionOnce() throws Exception {
        menu.setKeyword("Ms. Lee");
        begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.KEYWORD_TYPE, 0, MainMenu.MULTIPLE_CHOICE_SUB_FILTER, 10);
        Test test = Test.getCurrentTest();
        assertEquals(2, test.getNumQuestions());
        final String question = current().getQuestionHtml().substring(0, 40);
        Screen.onScreen(new Runnable() {
            public void run() {
                Test.getCurrentTest().setTestMode(Test.PRACTICE_RATIONALE_MODE);
            }
        });
        Thread.sleep(300);
        assertEquals(1, count(frame, question));
        assertEquals(1, count(frame, current().getRationaleHtml().substring(0, 30)));
    }
}
