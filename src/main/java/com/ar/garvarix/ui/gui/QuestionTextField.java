package com.ar.garvarix.ui.gui;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
  * A text field specifically for displaying the index value of a question.
  */
public class QuestionTextField extends JTextField
{
  private int index;

  public QuestionTextField(Document d, String _s, int _size)
  {
    super(d, _s, _size);
    index = index;
    setSize(20, 12);
    setFont(GUIConstants.NORMAL_FONT);
    setForeground(Color.black);
  }

  public int getIndex()
  {
    return(index);
  }

  /**
   * JTextField calls this only when its constructor receives a null document, so
   * NumberFieldDocument is then used.
   */
  protected Document createDefaultModel()
  {
    return new NumberFieldDocument();
  }
}
