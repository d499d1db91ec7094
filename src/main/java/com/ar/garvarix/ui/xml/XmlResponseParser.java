/*
 * Reads the server's reply to a results upload and turns it into a message for the user. An re
 * tag's su attribute sets theResponse to "1" on success or to a generic error text otherwise, and
 * the text inside a later em tag replaces that error text. getResponse then maps "1" to a success
 * sentence and anything else to an error line ending with the stored text.
 */
package com.ar.garvarix.ui.xml;

import com.ar.garvarix.ui.resources.Util;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class XmlResponseParser extends XmlParser {

  public String getResponse() {
    // With no re tag the initial "0" survives, giving an error line ending in ": 0".
    if (theResponse.equals("1")) {
      return "The results were successfully saved";
    } else {
      return "ERROR: The results were NOT successfully saved : " + theResponse;
    }
  }

  public XmlResponseParser() throws XmlPullParserException {
    theResponse = "0";
  }

//==========================================
// XML TAG PROCESSING METHODS
//==========================================

  protected void processStartElement() throws XmlPullParserException, IOException {
    super.processStartElement();
    if (name.equals("re")) {
      startResponseTag();
    } else {
      // Step onto the tag's content token so that processCDSect reads the error text rather than
      // the tag itself.
      eventType = xpp.nextToken();
      if (name.equals("em")) startErrorTag();
    }
  }

  private void startResponseTag() throws XmlPullParserException {
    String strSu = xpp.getAttributeValue(null, "su");
    if (strSu == null) {
      Util.exitApp("Error 104\n" +
        "There was an unexpected fatal error.\n" +
        "The server sent an inconsistent message.\n" +
        "Note this error number and refer to http://www.acmelearning.example/support for support.\n" +
        "The program will close. Please try again.");
    }
    if (strSu.equals("1")) {
      theResponse = "1";
    } else {
      theResponse = "Error: Unspecified, no message sent";
    }
  }

  private void startErrorTag() throws XmlPullParserException {
    // Once success is recorded, any error text is ignored.
    if (!theResponse.equals("1")) {
      theResponse = super.processCDSect();
    }
  }

  protected void processEndElement() {
    super.processEndElement();
  }

//==========================================
// INSTANCE VARIABLES
//==========================================

  String theResponse;

}
