/*
 * Builds a LocalQuizGenerator away from the calling thread, stores it in slot 0 of a holder array
 * shared with the caller, and then hides the given dialog. Because the dialog is hidden last, the
 * holder is already filled when it closes.
 */
package com.ar.garvarix.ui.resources;

import com.ar.garvarix.logic.LocalQuizGenerator;

import javax.swing.JDialog;

/**
 * Thread that builds the local quiz generator and then hides
 * the wait dialog.
 */
class QuizGeneratorThread extends Thread {
    private final LocalResourceFactory factory;

	/**
	 * The holder and results arrays are one-element out-parameters. Only index 0 of each is
	 * written.
	 */
	private final LocalQuizGenerator[] generatorHolder;
	private final String[] results;
	private final JDialog dialog;
	
	QuizGeneratorThread(final LocalResourceFactory factoryParam, final LocalQuizGenerator[] generatorParam, final String[] resultParam, final JDialog dialogParam) {
		
		this.factory = factoryParam;
		generatorHolder = generatorParam;
		results = resultParam;
		dialog = dialogParam;
	}
	
	@Override
    public void run() {
		Util.perfEntry("LocalResourceFactory - starting LocalQuizGenerator()");
		generatorHolder[0] = new LocalQuizGenerator();
		Util.perfEntry("LocalResourceFactory - after LocalQuizGenerator()");
		if (null == generatorHolder[0]) {
			results[0] = "Operation interrupted.";
		}
		// Null-checked, so the thread can run without any dialog.
		if (null != dialog) {
			dialog.show(false);
		}
	}
}
