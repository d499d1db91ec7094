package com.ar.garvarix.ui.content;

import com.ar.garvarix.ui.resources.AbstractResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.ref.ReferenceQueue;

/**
 * this is the current Glossary: search phrase, selected term
 * and the items found by the current factory
 */
public class Glossary {
  
  public static final String SEARCH_PHRASE_PROPERTY = "SEARCH_PHRASE_PROPERTY";
  public static final String SEARCH_ID_PROPERTY = "SEARCH_ID_PROPERTY";
  private AbstractResourceFactory currentFactory = null;
  
  /**
   * property change
   */
  private PropertyChangeSupport pcs = null;
  private ReferenceQueue rq;
  
  private String searchPhrase = null;
  private int termId = -1;
  public static final int NO_TERM = -1;
  
  private GlossaryItem[] items = null;
  
  /**
   * singleton
   */
  private Glossary() {
    // Events name this glossary as their source.
    pcs =  new PropertyChangeSupport(Glossary.this);
    rq = new ReferenceQueue();
  }
  
  /**
   * runs the search for the current phrase; null if there is no phrase
   */
  public GlossaryItem[] getItems() {
    // A null or empty phrase returns null without searching. Any other phrase runs the factory
    // search on every call, so the current factory must be set.
    if (searchPhrase == null || searchPhrase.equals("")) {
      return null;
    }
    activateSearch();
    // Returns whatever items holds once the search has run.
    return items;
  }
  
  /**
   * @param items
   */
  public void setItems(GlossaryItem[] items) {
    this.items = items;
  }
  
  public GlossaryItem getItem() {
    // NO_TERM yields null. Otherwise items must be set, and an id with no match also yields null.
    if (termId == NO_TERM) return null;
    for (int i = 0; i < items.length; i++) {
      if (items[i].getId() == termId) return items[i];
    }
    return null;
  }
  
  public String getSearchPhrase() {
    return searchPhrase;
  }
  
  public int getTermId() {
    return termId;
  }
  
  /**
   * @param searchPhrase
   */
  public void setSearchPhrase(String searchPhrase) {
    String oldSearchPhrase = this.searchPhrase;
    this.searchPhrase = searchPhrase;
    Util.debugMessage("Glossary: setting search phrase to " + searchPhrase);
    // PropertyChangeSupport sends nothing when the old and new phrases are equal and non-null.
    pcs.firePropertyChange(Glossary.SEARCH_PHRASE_PROPERTY, oldSearchPhrase, this.searchPhrase);
  }
  
  /**
   * let the current factory search the glossary
   */
  public void activateSearch() {
    getCurrentFactory().doSearchGlossary();
  }
  
  public void setTermId(int id) {
    int oldTermId = this.termId;
    this.termId = id;
    // Setting the same id again fires no event.
    pcs.firePropertyChange(Glossary.SEARCH_ID_PROPERTY, oldTermId, this.termId);
  }
  
  private static Glossary glossary = null;
  
  /**
   * get the singleton
   */
  public synchronized static Glossary getCurrentGlossary() {
    // Synchronized so that only one glossary is ever created lazily.
    if (glossary == null) {
      Util.debugMessage("Glossary: creating a new glossary");
      glossary = new Glossary();
    }
    return glossary;
  }
  
  public AbstractResourceFactory getCurrentFactory() {
    return currentFactory;
  }
  
  /**
   * @param currentFactory the currentFactory to set
   */
  public void setCurrentFactory(AbstractResourceFactory currentFactory) {
    this.currentFactory = currentFactory;
  }
  
  /**
   * add listeners
   */
  public void addPropertyChangeListener(PropertyChangeListener pcl) {
    try {
      // Each queued wrapper's listener was collected, so the wrapper is removed.
      for (Object cleared; (cleared = rq.poll()) != null; )
        pcs.removePropertyChangeListener((PropertyChangeListener) cleared);
    }
    catch (Exception e) {
      Util.debugMessage(e);
    }
    WeakPropertyChangeListener weakL = new WeakPropertyChangeListener(pcl,rq);
    pcs.addPropertyChangeListener(weakL);
  }
  
}
