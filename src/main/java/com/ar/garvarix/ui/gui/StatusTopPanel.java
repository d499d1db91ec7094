/*
 * Top bar of the status screen: the general quiz info panel followed by the status summary panel.
 */
package com.ar.garvarix.ui.gui;

class StatusTopPanel extends TopPanel{

   protected StatusTopPanel(){
    QuizGeneralInfoPanel gip = new QuizGeneralInfoPanel();
    StatusQuestionInfoPanel qip = new StatusQuestionInfoPanel();
    add(gip);
    add(qip);
  }

}
