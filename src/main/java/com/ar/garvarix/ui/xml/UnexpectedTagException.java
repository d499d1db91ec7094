/*
 * Checked exception that the XML parsing classes in this package declare for an unexpected tag;
 * only classes in this package can construct it.
 */
package com.ar.garvarix.ui.xml;

public class UnexpectedTagException extends Exception {

  //==========================================
  // PACKAGE METHODS
  //==========================================

  UnexpectedTagException() {
    super();
  }

  UnexpectedTagException(String strException) {
    super(strException);
  }

}
