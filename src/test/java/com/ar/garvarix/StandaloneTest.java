package com.ar.garvarix;

import com.ar.garvarix.ui.app.TestBank;
import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.LocalResourceFactory;
import com.ar.garvarix.ui.resources.ResourceFactory;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the standalone's main window behind the licence, as TestBankStarter does after its
 * checks, with the statistics emptied.
 */
public abstract class StandaloneTest {

    protected JFrame frame;
    protected LocalResourceFactory factory;
    protected MainMenu menu;

    @Before
    public void startTestBank() throws Exception {
        Screen.reset();
        Test.removeCurrentTest();
        frame = new TestBank();
        factory = (LocalResourceFactory) ResourceFactory.getCurrentFactory();
        menu = MainMenu.getCurrentMenu();
        factory.resetStatistics();
        Screen.popups.clear();
    }

    @After
    public void closeTestBank() {
        if (Test.getCurrentTest() != null) {
            Test.getCurrentTest().stopQuestionStopwatch();
            Test.getCurrentTest().stopTestStopwatch();
        }
        frame.dispose();
    }

    /** Sets the customisation screen as the user does, then begins past doTest's licence check. */
    protected boolean begin(final int preMode, final int type, final int subType, final int filter, final int count)
        throws Exception {
        final boolean[] found = new boolean[1];
        if (Test.getCurrentTest() != null) {
            // the previous set is left as from its status screen, without saving
            Test.getCurrentTest().setAlreadySentStats(true);
            menu.setReadyToClose(true);
            factory.doMainMenu();
        }
        Screen.onScreen(new Runnable() {
            public void run() {
                menu.setMainPanel(MainMenu.QUIZ_CUSTOMIZATION_PANEL);
                menu.setTestPreMode(preMode);
                menu.setSubTestType(subType);
                menu.setTestType(type);
                menu.setSubFilter(filter);
                menu.setNumOfQuestions(count);
                menu.setExamTimeMinutes(120);
            }
        });
        found[0] = factory.parseTest();
        if (found[0]) {
            Screen.onScreen(new Runnable() {
                public void run() {
                    menu.setMainPanel(MainMenu.QUIZ_PANEL);
                }
            });
        }
        return found[0];
    }

    protected static Question current() {
        Test test = Test.getCurrentTest();
        return test.getQuestion(test.getCurQuestion());
    }

    /** Answers each question of the current test, rightly when right is true. */
    protected static void answerAll(boolean right) {
        Test test = Test.getCurrentTest();
        for (int i = 0; i < test.getNumQuestions(); i++) {
            Question q = test.getQuestion(i);
            q.setUserAnswer(right ? q.getCorrectAnswer() : (q.getCorrectAnswer() + 1) % Math.max(q.getNumAnswers(), 2));
        }
    }
}
