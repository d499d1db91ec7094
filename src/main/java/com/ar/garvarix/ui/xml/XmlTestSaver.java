/*
 * Serialises the current test's results to XML and uploads them. xmlSaveTest writes a str root
 * element carrying time taken, user id, security key and test id. Inside it goes one empty q
 * element per question, in index order, holding its id, correctness, time taken, time limit and
 * its bookmark, never-see-again and previewed flags. doPost sends that string as a single form
 * field, advances the progress bar, parses the reply with XmlResponseParser and returns its
 * message, or a network error message if any step throws.
 */
package com.ar.garvarix.ui.xml;

import com.ar.garvarix.ui.app.TestBankStarter;
import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class XmlTestSaver {

  private XmlTestSaver() {}  // this class cannot be instantiated

  private static String printAttribute(String key, String value) {
    // Values are inserted as given; for key qid and value 7 the result is a leading space followed
    // by qid="7".
    String str = " "+key+"="+"\""+value+"\"";
    return str;
  }

  private static String printAttribute(String key, int value) {
    return printAttribute(key, Integer.toString(value));
  }

  private static String printAttribute(String key, boolean value) {
    // Booleans become 1 or 0, the same values that XmlTestCreator accepts for the b attribute.
    return printAttribute(key, (value ? "1" : "0"));
  }

  private static String printOpenTag(String tag) {
    return "<"+tag;
  }

  private static String printCloseTag(String tag) {
    return "</"+tag+">";
  }

  private static String printCloseStartTag(boolean isEmpty) {
    String sp = " ";
    String emptySlash = (isEmpty ? "/" : "");
    // true gives " />" to close an empty element, and false gives " >".
    String str = sp+emptySlash+">";
    return str;
  }

  public static String xmlSaveTest() {
    int i;
    String str = "";
    Test test = Test.getCurrentTest();
    str += XmlTestSaver.printOpenTag("str");
    str += XmlTestSaver.printAttribute("tt", test.getTimeTaken());
    str += XmlTestSaver.printAttribute("uid", test.getUid());
    str += XmlTestSaver.printAttribute("sk", test.getSecurityKey());
    str += XmlTestSaver.printAttribute("tid", test.getTestId());
    str += XmlTestSaver.printCloseStartTag(false);
    // Each question closes its own tag, so the body is a flat list such as <q qid="7" qco="1" ...
    // /> inside the str element.
    for (i=0; i<test.getNumQuestions(); i++) {
      Question q = test.getQuestion(i);
      str += XmlTestSaver.printOpenTag("q");
      str += XmlTestSaver.printAttribute("qid", q.getQuestionId());
      str += XmlTestSaver.printAttribute("qco", q.isCorrect());
      str += XmlTestSaver.printAttribute("qt", q.getTimeTaken());
      str += XmlTestSaver.printAttribute("qi", q.getTimeLimit());
      str += XmlTestSaver.printAttribute("b", q.isBookmarked());
      str += XmlTestSaver.printAttribute("nsa", q.isNeverSeeAgain());
      str += XmlTestSaver.printAttribute("p", q.isPreviewed());
      str += XmlTestSaver.printCloseStartTag(true);
    }
    str += XmlTestSaver.printCloseTag("str");
    return str;
  }

  public static String doPost(URL url, String xmlKey, String xmlData) {
    Util.debugMessage("XmlTestSaver: doPost: Before connection");
    HttpURLConnection uc = null;
    OutputStream os = null;
    OutputStreamWriter osw = null;
    InputStream is = null;
    String responseStatus = "Error";
    String strXml = "Not set yet";
    try {
      uc = (HttpURLConnection)url.openConnection();
      TestBankStarter.setProgressBarValue(25);
      uc.setDoOutput(true);
      uc.setDoInput(true);
      uc.setRequestMethod("POST");
      os = uc.getOutputStream();
      osw = new OutputStreamWriter(os, "UTF-8");
      // The body is key=value with the XML URL-encoded; the one-argument encode uses the platform
      // default charset, and the writer then encodes the resulting ASCII as UTF-8.
      osw.write(xmlKey+"="+URLEncoder.encode(xmlData));
      osw.flush();
      // The request body must be complete before getResponseCode sends it and waits for the reply.
      os.close();
      TestBankStarter.setProgressBarValue(75);

      int response = uc.getResponseCode();
      if (response != HttpURLConnection.HTTP_OK) {
        Util.debugMessage("HttpUrlConnection returned code: " + response);
        // Thrown only to reach the catch below, which reports it as a network failure.
        throw new Exception("Error: HTTP return code is: "+response);
      }

      is = uc.getInputStream();
      int ch=0;
      strXml = "";
      while (true) {
        ch = is.read();
        if (ch == -1) break;
        // Each byte becomes one char, so a multi-byte UTF-8 character in the reply turns into
        // several chars.
        strXml += (char)ch;
      }
      Util.debugMessage("XmlTestSaver: XML: "+strXml);
      XmlResponseParser resp = new XmlResponseParser();
      resp.setInput(new StringReader(strXml));
      resp.processDocument();
      responseStatus = resp.getResponse();
    } catch (Exception e) {
      Util.debugMessage(e);
      Util.debugMessage("TestBank XML stats to server");
      responseStatus = "ERROR: The network connection to the Acme Learning server \n" +
        "was unsuccessful.  Maybe your machine is not connected to the \n" +
        "Internet.  Can you see the Acme Learning website?\n" +
        "http://www.acmelearning.example";
    } finally {
      // Runs on success and failure alike; a failure while closing is ignored, so the status
      // computed above is still returned.
      try {
        if (is != null) is.close();
        if (os != null) os.close();
        if (uc != null) uc.disconnect();
      } catch (Exception e) {
        // Having an exception thrown from closing connections is benign
      }
    }
    Util.debugMessage("XmlTestSaver: doPost: return string: "+responseStatus);
    return responseStatus;
  }

}
