/*
 * Holds one glossary entry with an id, a word and a definition. The word and definition are stored
 * as given and passed through getClearText of the current menu's factory on every read, while the
 * id is returned unchanged.
 */
package com.ar.garvarix.ui.content;

public class GlossaryItem {
  
  private String word = null;
  private String definition = null;
  private int id = -1;
  
  /**
   * the word
   */
  public String getWord() {
    return MainMenu.getCurrentMenu().getCurrentFactory().getClearText(1, word);

  }
  
  /**
   * the definition
   */
  public String getDefinition() {
    return MainMenu.getCurrentMenu().getCurrentFactory().getClearText(5, definition);
  }
  
  /**
   * the id
   */
  public int getId() {
    return id;
  }
  
  /**
   * constructor for parsing at startup
   */
  public GlossaryItem(int id, String word, String definition) {
    super();
    this.id = id;
    this.word = word;
    this.definition = definition;
  }
  
  /**
   * first 100 characters of the definition
   */
  public String getSummary() {
    // The stored definition is cut before conversion, so a 40-character definition is converted
    // whole and a 250-character one is cut to its first 100 characters.
    int bound = 100;
    if (this.definition.length() < bound)
      bound = definition.length();
    return MainMenu.getCurrentMenu().getCurrentFactory().getClearText(5, definition.substring(0, bound));
  }
  
}
