/*
 * Abstract base for panels that show HTML in a read-only editor pane inside a scroll pane.
 * Subclasses supply render, and switchToPrintingCss replaces the stylesheet in thisCss and
 * re-renders, so the new styles take effect only through the subclass's render. removeScrolling
 * puts the editor pane directly in the panel in place of the scroll pane.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.resources.ResourceFactory;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

abstract class HtmlPanel extends JPanel  {


  protected JEditorPane jep;
  protected JScrollPane jsp;

  private boolean debug = false;

  protected boolean isPre = false;

  protected JPanel htmlPanel;
  protected String thisCss;

  protected HtmlPanel() {

    this.setLayout(new BorderLayout());

    jep = new JEditorPane();
    jep.setContentType(GUIConstants.HTML_CONTENT_TYPE);
    jep.setEditable(false);
    // White selection colour on the white HTML background hides text selection.
    jep.setSelectionColor(GUIConstants.BACKGROUND_HTML_COLOR);

    jsp = new JScrollPane(jep);

    thisCss = ResourceFactory.HTML_CSS_TEXT;
    this.add(jsp,BorderLayout.CENTER);


  }

  protected abstract void render();

  public void switchToPrintingCss() {

    thisCss = ResourceFactory.PRINTING_CSS_TEXT;
    render();


  }

  public void removeScrolling() {

    this.removeAll();
    this.add(jep,BorderLayout.CENTER);

  }



  /**
   * Switching to text/plain makes text set on the pane afterwards show as raw source instead of
   * rendered HTML.
   */
  public void setDebug(boolean debug) {

    this.debug = debug;
    jep.setContentType("text/plain");
    if (this.debug) {
    }

  }


}
