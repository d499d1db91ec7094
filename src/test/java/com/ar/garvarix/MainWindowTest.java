/*
 * Checks the main window built by StandaloneTest: its title label, icon, study-session options,
 * enforced minimum size, menu links switching panels, the About dialog's version title, the Help
 * window's text and the exit confirmation. Changes to the window are made on the event thread
 * through Screen.onScreen, and links are followed with Screen.click. Dialogs that would hold up
 * the caller are either answered in advance with Screen.answer or opened from a separate thread
 * while the test thread polls for them.
 */
package com.ar.garvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.resources.Messages;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.junit.Test;

public class MainWindowTest extends StandaloneTest {

    @Test
    public void mainWindowOpensWithItsMenuAndMinimumSize() throws Exception {
        assertEquals("TestBank - Level I", menu.getTestLevelLabel());
        assertTrue(frame.isShowing());
        assertNotNull(frame.getIconImage());
        assertEquals("Please select a study session", menu.getStudySessionOptions()[0]);
        // Four options: the prompt in slot 0 and three study sessions.
        assertEquals(4, menu.getStudySessionOptions().length);
        Screen.onScreen(new Runnable() {
            public void run() {
                // The window is shrunk to 300x200; after the pause it is expected back at 680x500,
                // which shows a minimum size is enforced.
                frame.setSize(300, 200);
            }
        });
        Thread.sleep(500);
        assertEquals(680, frame.getWidth());
        assertEquals(500, frame.getHeight());
        assertNotNull(Screen.find(frame, "Performance and Coverage"));
        assertNotNull(Screen.find(frame, "- Data updates"));
    }

    @Test
    public void menuLinksOpenTheirScreens() throws Exception {
        Screen.click(frame, "- Practice Questions by Subject");
        assertEquals(MainMenu.QUIZ_CUSTOMIZATION_PANEL, menu.getMainPanel());
        assertEquals(MainMenu.PRACTICE_RUN_MODE, menu.getTestPreMode());
        assertEquals(MainMenu.SUBJECT_TYPE, menu.getTestType());
        Screen.onScreen(new Runnable() {
            public void run() {
                // The subject link switched the panel away, so the main menu panel is restored
                // before the next link is clicked.
                menu.setMainPanel(MainMenu.MAIN_MENU_PANEL);
            }
        });
        Screen.click(frame, "Performance and Coverage");
        assertEquals(MainMenu.PERFORMANCE_COVERAGE_PANEL, menu.getMainPanel());
    }

    @Test
    public void aboutShowsTheVersionsAndHelpShowsTheHelpText() throws Exception {
        Screen.onScreen(new Runnable() {
            public void run() {
                // The About click runs on its own thread, so the test thread stays free to look
                // for the dialog and hide it.
                new Thread() {
                    public void run() {
                        try {
                            Screen.click(frame, "- About TestBank");
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }.start();
            }
        });
        JFrame help = null;
        String about = null;
        // The test polls every 50 ms, up to 100 times (about 5 seconds), for a showing dialog
        // whose title starts with "TestBank v", then hides it so the clicking thread can go on.
        for (int i = 0; i < 100 && about == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof java.awt.Dialog && ((java.awt.Dialog) w).getTitle().startsWith("TestBank v")) {
                    about = ((java.awt.Dialog) w).getTitle();
                    w.setVisible(false);
                }
            }
        }
        assertEquals("TestBank v" + factory.getVersionString(), about);
        Screen.click(frame, "- Help");
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f.getTitle().equals("Help")) {
                help = (JFrame) f;
            }
        }
        assertNotNull(help);
        // This assumes the Help content pane's first child is a scroll pane whose view is the
        // editor pane holding the help text.
        javax.swing.JEditorPane text = (javax.swing.JEditorPane) ((javax.swing.JScrollPane) help.getContentPane()
            .getComponent(0)).getViewport().getView();
        assertTrue(text.getText().contains("TestBank Help"));
        help.dispose();
    }

    @Test
    public void exitAsksAndEndsOnlyOnYes() throws Exception {
        // The Exit question is answered with option 1; Screen.exits staying empty shows that this
        // answer leaves the application running.
        Screen.answer("Exit", 1);
        factory.exit();
        assertEquals(Messages.SURE_EXIT, Screen.waitFor("Exit"));
        assertTrue(Screen.exits.isEmpty());
        try {
            // Closing the window has to end by throwing SecurityException, with exit code 0
            // recorded first in Screen.exits.
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            fail("closing the window did not end");
        } catch (SecurityException ended) {
            assertEquals(Integer.valueOf(0), Screen.exits.get(0));
        }
    }
}
