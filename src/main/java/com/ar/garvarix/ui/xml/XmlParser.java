/*
 * Base driver for pull-parsing XML: a subclass is given a Reader through setInput, then
 * processDocument walks the events and hands each start and end tag to processStartElement and
 * processEndElement. Those record the tag name in the shared name field before subclass overrides
 * act on it. Subclasses read element content by advancing xpp themselves and then calling
 * processText or processCDSect. They read numeric attributes through processAttributeAsInt, which
 * ends the application on a missing or non-numeric value. setInput must be called before
 * processDocument.
 */
package com.ar.garvarix.ui.xml;

import com.ar.garvarix.ui.resources.Util;

import java.io.IOException;
import java.io.Reader;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlParser {

  protected XmlPullParser xpp;
  /**
   * Two-slot buffer that getTextCharacters fills with the start offset and length of the current
   * text inside the parser's char array; it is reused on every call.
   */
  protected int[] holderForStartAndLength;
  /**
   * Name of the tag most recently started or ended; subclass overrides compare against it after
   * calling super.
   */
  protected String name;
  /**
   * Current event; subclasses may move the parser forward with nextToken, but the loop in
   * processDocument replaces this value with next() after each handler returns.
   */
  protected int eventType;

  public XmlParser() throws XmlPullParserException {
    holderForStartAndLength = new int[2];
    xpp = new MXParser();
  }

  public void setInput(Reader r) throws XmlPullParserException {
    xpp.setInput(r);
  }

  public void processDocument() throws XmlPullParserException, IOException, UnexpectedTagException {
    eventType = xpp.getEventType();
    do {
      switch(eventType) {
        case XmlPullParser.START_DOCUMENT:
          Util.debugMessage("Start document");
          break;
        case XmlPullParser.END_DOCUMENT:
          Util.debugMessage("End document");
          break;
        case XmlPullParser.START_TAG:
          processStartElement();
          break;
        case XmlPullParser.END_TAG:
          processEndElement();
          break;
      }
      // next() skips comments and processing instructions and reports CDATA as TEXT, unlike the
      // nextToken calls that subclasses make.
      eventType = xpp.next();
    } while (eventType != XmlPullParser.END_DOCUMENT);
  }

  protected void processStartElement() throws XmlPullParserException, IOException {
    name = xpp.getName();
  }

  protected void processEndElement() {
    name = xpp.getName();
  }

  protected String processCDSect() throws XmlPullParserException {
    return processText();
  }

  protected int processTextAsInt() throws XmlPullParserException {
    String strInt = processText();
    // Integer.parseInt accepts only an optional sign and digits, so text with surrounding
    // whitespace such as " 12" throws NumberFormatException, which is not caught here.
    int nInt = Integer.parseInt(strInt);
    return nInt;
  }

  /**
   * This is only meaningful while the parser sits on a text or CDATA token. For example, start 5
   * and length 3 copy buffer chars 5 to 7. On the end tag of an empty element it gives "", not the
   * tag.
   */
  protected String processText() throws XmlPullParserException {
    if (xpp.getEventType() == XmlPullParser.END_TAG) {
      return "";
    }
    char[] text = xpp.getTextCharacters(holderForStartAndLength);
    int nStart = holderForStartAndLength[0];
    int nLength = holderForStartAndLength[1];
    String strCDSect = new String(text, nStart, nLength);
    return strCDSect;
  }

  protected int processAttributeAsInt(String strAttr) {
    int nAttr = -1;
    String strAttrValue = null;
    try {
      // A missing attribute yields null, and parseInt(null) also throws NumberFormatException, so
      // absent and non-numeric values both take the fatal path.
      strAttrValue = xpp.getAttributeValue(null, strAttr);
      nAttr = Integer.parseInt(strAttrValue);
    } catch (NumberFormatException e) {
      Util.debugMessage(e);
      Util.exitApp("Error 106\n" +
        "There was an unexpected fatal error.\n" +
        "The data stream sent was invalid.\n" +
        "Note this error number and refer to http://www.acmelearning.example/support for support.\n" +
        "The program will close. Please try again.");
    }
    // -1 comes back only if exitApp returns; for the value "42" the result is 42.
    return nAttr;
  }

}
