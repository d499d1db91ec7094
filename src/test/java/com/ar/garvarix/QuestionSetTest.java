package com.ar.garvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;

import java.util.HashSet;
import java.util.Set;

/**
 * The question sets that the customisation settings ask for, from the shipped bank (126
 * questions: 50 in study session 1, 44 in 2, 32 in 3; 7 essays; a vignette set of two).
 */
public class QuestionSetTest extends StandaloneTest {

    private static Set<String> sessions(Test test) {
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < test.getNumQuestions(); i++) {
            names.add(test.getQuestion(i).getStudySession());
        }
        return names;
    }

    @org.junit.Test
    public void subjectAndReadingGiveOnlyTheirQuestions() throws Exception {
        menu.setStudySessionIndex(2);
        assertEquals("All readings", menu.getStudySessionReadingOptions()[0]);
        assertEquals("Reading 4: Statistical Concepts", menu.getStudySessionReadingOptions()[2]);
        menu.setStudySessionReading(2);
        assertTrue(begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, 0, 50));
        Test test = Test.getCurrentTest();
        assertEquals(21, test.getNumQuestions());
        for (int i = 0; i < 21; i++) {
            assertEquals("Reading 4: Statistical Concepts", test.getQuestion(i).getReading());
        }
        menu.setStudySessionReading(0);
        assertTrue(begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, 0, 50));
        assertEquals(44, Test.getCurrentTest().getNumQuestions());
        assertEquals(1, sessions(Test.getCurrentTest()).size());
    }

    @org.junit.Test
    public void keywordFindsTheQuestionsThatUseIt() throws Exception {
        menu.setKeyword("Inflation");
        assertTrue(begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.KEYWORD_TYPE, 0, 0, 120));
        Test test = Test.getCurrentTest();
        assertEquals(3, test.getNumQuestions());
        menu.setKeyword("no such word");
        assertFalse(begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.KEYWORD_TYPE, 0, 0, 120));
        menu.setKeyword("null");
        assertFalse(begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.KEYWORD_TYPE, 0, 0, 120));
    }

    @org.junit.Test
    public void examWeightedTakesTheWeightingOfEachStudySession() throws Exception {
        // the weighting table caps each study session at its available questions
        begin(MainMenu.TEST_RUN_MODE, MainMenu.EXAM_WEIGHTED_TYPE, 0, 0, 120);
        menu.setWeighting(0, 2);
        menu.setWeighting(1, 0);
        menu.setWeighting(2, 3);
        assertEquals(5, menu.getNumOfQuestions());
        assertTrue(factory.parseTest());
        Test test = Test.getCurrentTest();
        assertEquals(5, test.getNumQuestions());
        assertEquals(2, sessions(test).size());
        assertEquals(Test.TEST_RUN_MODE, test.getTestMode());
        assertEquals(120 * 60, test.getTimeLimit());
    }

    @org.junit.Test
    public void examSimulationPresetGivesATimedSetOf120() throws Exception {
        Screen.click(frame, "- Exam Simulation");
        assertEquals(MainMenu.QUIZ_CUSTOMIZATION_PANEL, menu.getMainPanel());
        assertTrue(factory.parseTest());
        assertEquals(120, Test.getCurrentTest().getNumQuestions());
        assertEquals(Test.TEST_RUN_MODE, Test.getCurrentTest().getTestMode());
        // the exam table follows each filter, the saved questions one too
        Screen.onScreen(new Runnable() {
            public void run() {
                menu.setSubFilter(MainMenu.SAVED_QUESTIONS_SUB_FILTER);
                menu.setSubFilter(MainMenu.MULTIPLE_CHOICE_SUB_FILTER);
            }
        });
        assertTrue(Screen.showsLabel(frame, "Multipe Choice"));
    }

    @org.junit.Test
    public void filtersAndModesShapeTheQuestions() throws Exception {
        menu.setStudySessionIndex(3);
        menu.setStudySessionReading(0);
        assertTrue(begin(MainMenu.PREVIEW_MODE, MainMenu.SUBJECT_TYPE, 0, MainMenu.ESSAY_SUB_FILTER, 10));
        Test test = Test.getCurrentTest();
        assertEquals(2, test.getNumQuestions());
        for (int i = 0; i < 2; i++) {
            assertEquals(2, test.getQuestion(i).getQuestionType());
            assertEquals(Test.PREVIEW_ESSAY_MODE, test.getQuestion(i).getMode());
        }
        assertTrue(begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, MainMenu.MULTIPLE_CHOICE_SUB_FILTER, 50));
        test = Test.getCurrentTest();
        assertEquals(30, test.getNumQuestions());
        int vignettes = 0;
        for (int i = 0; i < 30; i++) {
            assertEquals(1, test.getQuestion(i).getQuestionType());
            if (test.getQuestion(i).getVignetteHtml() != null) {
                vignettes++;
                assertEquals(2, test.getQuestion(i).getQuestionGroupSize());
            }
        }
        assertEquals(2, vignettes);
        assertEquals(Test.PRACTICE_RUN_MODE, test.getTestMode());
    }

    @org.junit.Test
    public void onlyFourAnswersKeepsTheCorrectOne() throws Exception {
        menu.setStudySessionIndex(2);
        menu.setStudySessionReading(1);
        begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, 0, 50);
        int most = 0;
        for (int i = 0; i < Test.getCurrentTest().getNumQuestions(); i++) {
            most = Math.max(most, Test.getCurrentTest().getQuestion(i).getNumAnswers());
        }
        assertEquals(6, most);
        menu.setOnly4Answers(true);
        for (int round = 0; round < 5; round++) {
            begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, 0, 50);
            for (int i = 0; i < Test.getCurrentTest().getNumQuestions(); i++) {
                Question q = Test.getCurrentTest().getQuestion(i);
                assertTrue(q.getNumAnswers() <= 4);
                if (q.getQuestionId() == 201) {
                    assertEquals("110", q.getAnswerHtml(q.getCorrectAnswer()));
                }
            }
        }
    }

    @org.junit.Test
    public void beginChecksTheLicenceFirst() throws Exception {
        menu.setStudySessionIndex(1);
        menu.setStudySessionReading(0);
        Screen.answer("Alert", 1);
        Screen.onScreen(new Runnable() {
            public void run() {
                menu.setMainPanel(MainMenu.QUIZ_CUSTOMIZATION_PANEL);
                menu.setTestPreMode(MainMenu.PRACTICE_RUN_MODE);
                menu.setTestType(MainMenu.SUBJECT_TYPE);
                menu.setNumOfQuestions(10);
            }
        });
        try {
            menu.doTest();
        } catch (SecurityException licenceRefused) {
            // doTest begins with the licence check, which refuses and ends
        }
        assertTrue(Screen.waitFor("TestBank Authorization Error").startsWith("Authorization Error"));
    }
}
