/*
 * Shows the vignette HTML of the current test's current question and redraws it whenever that test
 * fires a property change named "CURRENT_QUESTION_PROPERTY". The panel registers itself with the
 * test that is current when it is built, so it keeps following that test.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.ResourceFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 *  Vignette panel.
 */
public final class VignettePanel extends HtmlPanel implements PropertyChangeListener {

    /**
     * Constructor.
     */
    public VignettePanel() {
        Test.getCurrentTest().addPropertyChangeListener(this);
        render();
    }
    
    public VignettePanel(final boolean noscroll, final boolean printing) {
        // The delegated constructor registers the listener and renders once. The second render
        // below is needed so that the printing stylesheet, which render reads from thisCss, takes
        // effect.
        this();
        if (noscroll) {
            removeScrolling();
        }
        if (printing) {
            thisCss = ResourceFactory.PRINTING_CSS_TEXT;
        }
        render();
    }
    

    /**
     *  Create HTML to display in panel and insert it.
     */
    @Override
    protected void render() {
        final Test qt = Test.getCurrentTest();
        final String vignetteHTML = GUIConstants.generateHTML(qt.getQuestion(qt.getCurQuestion()).getVignetteHtml(), "Vignette", thisCss);
        jep.setText(vignetteHTML);
        // Moves the caret back to the start so each new question is shown from its top.
        jep.setCaretPosition(0);
    }

    @Override
    public void propertyChange(final PropertyChangeEvent event) {
        if (event.getPropertyName().equals("CURRENT_QUESTION_PROPERTY")) {
            render();
        }
    }
}
