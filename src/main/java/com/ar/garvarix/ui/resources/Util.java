/*
 * Static helpers for the resources package: exitApp reports a fatal error and stops the JVM, the
 * debugMessage overloads forward to TestBankStarter, and getSystemNumber turns the user name into
 * a number.
 */
package com.ar.garvarix.ui.resources;

import com.ar.garvarix.ui.app.TestBankStarter;

import javax.swing.JOptionPane;

public final class Util {
	
	private static int sysID = -2;
	private static long startTime = 0;
	
	private Util() {}


	/**
	 * The caller's message goes only to standard error, and the popup shows fixed Error 501 text.
	 * System.exit(0) runs once showPopup returns.
	 */
	public static void exitApp(final String message){
			System.err.println("UTIL: exiting\n"+message);
			ResourceFactory.showPopup("Error, Exiting", 
				"Error 501\nSorry, but the application crashed."
				+ "\nPlease note error number and"
				+ "\nrefer to " + "http://www.testbank-vendor.example/support", 
				ResourceFactory.OK, JOptionPane.ERROR_MESSAGE);
			System.exit(0);
	} 
		
	public static void perfLogStart() { }
	
	public static void perfEntry(final String message) { }
	
	public static void debugMessage(final String message){
		TestBankStarter.debugMessage(message);
	}
	
	public static void debugMessage(final Exception e){
		TestBankStarter.debugMessage(e);
	}

	/**
	 * Sums each character of user.name plus "blah", weighted by 10 to the power of its index, then
	 * stores the sum mod 123456 in sysID. For example, "a" gives 97+980+10800+97000+1040000 =
	 * 1148877, which leaves 37773.
	 */
	public static int getSystemNumber(int multiplierSeed){
		int idNumber = 0;
		String idString = System.getProperties().getProperty("user.name") 
						+ "blah";
		
		for(int x = 0; x < idString.length() ; idString.charAt(x++)){
			idNumber  = (int) (idNumber + 
									idString.charAt(x)
									*Math.pow(10,x)
								);
		}
		sysID = idNumber % 123456;
		return sysID;
	}
			
	public static void main(String[] args){
		
		Util.debugMessage("The system ID is: " 
			+ Util.getSystemNumber(3));
		
	
	}
	
	
}
