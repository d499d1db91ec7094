/*
 * Puts the inherited icon and test-level labels in a row, with the level text taken from the
 * current MainMenu, a 10-pixel strut between them and glue after.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;

import javax.swing.Box;

class MainMenuGeneralInfoPanel extends GeneralInfoPanel {

    MainMenuGeneralInfoPanel() {

        final MainMenu currentMenu = MainMenu.getCurrentMenu();

        testLevelLabel.setText(currentMenu.getTestLevelLabel());

        this.add(iconLabel);
        this.add(Box.createHorizontalStrut(10));
        this.add(testLevelLabel);
        this.add(Box.createHorizontalGlue());
    }

}
