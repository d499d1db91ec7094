package com.ar.garvarix.ui.authorization;

import com.ar.garvarix.ui.app.TestBankStarter;
import com.ar.garvarix.ui.resources.Util;

/**
 * STAND-IN for the licence system, which can't be had here. It always refuses: no licence is
 * installed and none can be.
 */
public final class Authorizer {

    private static Authorizer authorizer = null;

    private Authorizer() {}

    public static synchronized Authorizer getCurrentAuthorizer() {
        if (authorizer == null) {
            authorizer = new Authorizer();
        }
        return authorizer;
    }

    public boolean verifyAuthorization() {
        return false;
    }

    public String getErrMsg() {
        return "No license is installed on this computer.";
    }

    public int getErrorCode() {
        return 1;
    }

    public String getUserCode() {
        return "" + Util.getSystemNumber(3);
    }

    public String getAuthorizationName() {
        return TestBankStarter.AUTHORIZATION_NAME;
    }

    public String getAuthorizationDrive() {
        return "none";
    }

    public String getProductCode() {
        return "none";
    }
}
