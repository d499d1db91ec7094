/*
 * Turns the numbers typed into question-count text fields into weightings on the current main
 * menu. Inserts and removals both call notify, which reads the document's whole text as an
 * integer. Depending on the document's propertyView property and the menu's test type, notify
 * stores that integer as the weighting for the document's index property. Attribute-only changes
 * are ignored.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

class QuestionDocumentListener implements DocumentListener
  {
    public void insertUpdate(DocumentEvent event)
      {
        this.notify(event, "inserted into");
      }

    public void removeUpdate(DocumentEvent event)
      {
        this.notify(event, "removed from");
      }

    public void changedUpdate(DocumentEvent event)
      {
      }

    public void notify(DocumentEvent event, String action)
      {
        Document source  = event.getDocument();
        try
          {
            int len      = 0;
            // Empty text counts as 0. Text that is not a whole integer throws here, so nothing is
            // stored.
            if (source.getLength() > 0)
              len          = Integer.valueOf(source.getText(0, source.getLength())).intValue();
            // A document without a propertyView property fails this equals call and is also
            // skipped by the catch below.
            if (source.getProperty("propertyView").equals("NUMBER_OF_QUESTIONS_PROPERTY"))
              {
                // Nothing to do for the number of questions field
              }
            else if
                (
                  source.getProperty("propertyView").equals("SUB_QUESTIONS_FIELD")
                  &&
                  (MainMenu.getCurrentMenu().getTestType() == MainMenu.EXAM_WEIGHTED_TYPE)
                )
             {
                // Example: text 12 in a SUB_QUESTIONS_FIELD document with index 2, during a
                // weighted exam, calls setWeighting(2, 12).
                int index  = ((Integer) source.getProperty("index")).intValue();
                MainMenu.getCurrentMenu().setWeighting(index, len);
              }
            else if
              (
                source.getProperty("propertyView").equals("SUB_QUESTIONS_SAVED_FIELD")
                &&
                (MainMenu.getCurrentMenu().getTestType() == MainMenu.SAVED_QUESTIONS_TYPE)
              )
             {
                int index  = ((Integer) source.getProperty("index")).intValue();
                MainMenu.getCurrentMenu().setWeighting(index, len);
             }
          }
        catch (Exception e)
          {
            // idle case in which this exception must be ignored
          }
      }
  }
