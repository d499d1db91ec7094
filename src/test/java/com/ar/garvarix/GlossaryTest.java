/*
 * Drives the glossary window through StandaloneTest's frame, menu and factory: opening it from the
 * main menu, searching, opening a definition and going back, the no-results message and closing.
 * It also checks the items a direct search returns, and that the quiz panel's glossary field opens
 * the window with its phrase. Two recursive helpers walk the Swing component tree to find a
 * showing label or text field. Searching sets the field on the event thread through
 * Screen.onScreen, clicks "Search >" and then waits a fixed 200 ms before the caller looks at the
 * results.
 */
package com.ar.garvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ar.garvarix.ui.content.Glossary;
import com.ar.garvarix.ui.content.GlossaryItem;
import com.ar.garvarix.ui.content.MainMenu;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class GlossaryTest extends StandaloneTest {

    /**
     * Depth-first search for a label that is showing and has exactly this text; it returns true at
     * the first match.
     */
    private static boolean shows(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c.isShowing() && c instanceof JLabel && text.equals(((JLabel) c).getText())) {
                return true;
            }
            if (c instanceof Container && shows((Container) c, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first showing text field in depth-first order, or null if there is none; a match
     * inside a child container is searched for a second time just to return it.
     */
    private static JTextField field(Container root) {
        for (Component c : root.getComponents()) {
            if (c.isShowing() && c instanceof JTextField) {
                return (JTextField) c;
            }
            if (c instanceof Container && field((Container) c) != null) {
                return field((Container) c);
            }
        }
        return null;
    }

    private void search(final JFrame glossary, final String phrase) throws Exception {
        Screen.onScreen(new Runnable() {
            public void run() {
                field(glossary).setText(phrase);
            }
        });
        Screen.click(glossary, "Search >");
        // The fixed pause gives the window time to show the results before the caller inspects
        // them.
        Thread.sleep(200);
    }

    @org.junit.Test
    public void searchListsTermsShowsADefinitionAndGoesBack() throws Exception {
        Screen.click(frame, "- Search Glossary");
        JFrame glossary = menu.getGlossaryFrame();
        assertTrue(glossary.isShowing());
        // Before any search the glossary has no items, so getItems returns null rather than an
        // empty array.
        assertNull(Glossary.getCurrentGlossary().getItems());
        search(glossary, "value");
        assertNotNull(Screen.find(glossary, "Present value"));
        assertNotNull(Screen.find(glossary, "Future value"));
        assertNull(Screen.find(glossary, "Inflation"));
        Screen.click(glossary, "Future value");
        Thread.sleep(200);
        // After the term is clicked, its label is expected on screen as part of the definition
        // view.
        assertTrue(shows(glossary, "Future value"));
        assertNotNull(Screen.find(glossary, "Back to Search Results"));
        Screen.click(glossary, "Back to Search Results");
        Thread.sleep(200);
        assertNotNull(Screen.find(glossary, "Present value"));
        search(glossary, "no such term");
        assertTrue(shows(glossary, "No results. Modify your search and try again."));
        Screen.click(glossary, "close window");
        assertFalse(glossary.isShowing());
    }

    @org.junit.Test
    public void itemsHaveUniqueIdsAndSummaries() throws Exception {
        // In the glossary data, "rate" matches exactly two items.
        factory.doGlossarySearch("rate");
        GlossaryItem[] items = Glossary.getCurrentGlossary().getItems();
        assertEquals(2, items.length);
        assertTrue(items[0].getId() != items[1].getId());
        // The summary is at most 100 characters and is the start of the full definition.
        assertTrue(items[0].getSummary().length() <= 100);
        assertTrue(items[0].getDefinition().startsWith(items[0].getSummary()));
    }

    @org.junit.Test
    public void quizGlossaryFieldOpensTheWindowSearched() throws Exception {
        menu.setStudySessionIndex(3);
        // A practice run is started so the quiz panel, with its glossary field, is on screen.
        begin(MainMenu.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE, 0, 0, 5);
        Screen.onScreen(new Runnable() {
            public void run() {
                JTextField quizField = null;
                // The quiz's glossary text field is taken from the same parent as its search
                // button; if there are several, the last one wins.
                for (Component c : Screen.find(frame, "Search the glossary for the term entered in the text box above")
                    .getParent().getComponents()) {
                    if (c instanceof JTextField) {
                        quizField = (JTextField) c;
                    }
                }
                quizField.setText("GDP");
            }
        });
        Screen.click(frame, "Search the glossary for the term entered in the text box above");
        assertTrue(menu.getGlossaryFrame().isShowing());
        // The phrase typed in the quiz becomes the glossary's search phrase.
        assertEquals("GDP", Glossary.getCurrentGlossary().getSearchPhrase());
        Thread.sleep(200);
        assertNotNull(Screen.find(menu.getGlossaryFrame(), "GDP"));
        menu.getGlossaryFrame().dispose();
    }
}
