/*
 * Sets up an opaque horizontal BoxLayout strip in the question info color, with small empty insets
 * and no children of its own.
 */
package com.ar.garvarix.ui.gui;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

class QuestionInfoPanel extends JPanel
  {
    protected QuestionInfoPanel()
      {
        this.setBackground(GUIConstants.QUESTION_INFO_PANEL_COLOR);
        this.setOpaque(true);
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        this.setBorder(BorderFactory.createEmptyBorder(8, 4, 5, 4));
      }
  }


// EOF
