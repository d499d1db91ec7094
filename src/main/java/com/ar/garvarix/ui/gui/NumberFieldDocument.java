package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.resources.Util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumberFieldDocument extends PlainDocument {

	private int minValue = 0;
	private int maxValue = 120;

	public NumberFieldDocument() {
		super();
	}

	public NumberFieldDocument(final int minVal, final int maxVal) {
		super();
		this.minValue = minVal;
		this.maxValue = maxVal;
	}

	/**
	 * Validates the whole text as it would read after the insertion, not just the inserted chunk.
	 * A null string is ignored.
	 */
	public void insertString(final int offset, final String str,
			final AttributeSet attr) throws BadLocationException {
		if (str == null) {
			return;
		}
		final StringBuffer tempBuf = new StringBuffer(this.getText(0, this
				.getLength()));
		tempBuf.insert(offset, str);
		// If the field is empty when an insertion is rejected, as after select-all then a
		// non-digit key, "0" is inserted so the field is not left blank.
		if (this.verify(tempBuf.toString())) {
			// Resulting value is valid, so do the insertion.
			super.insertString(offset, str, attr);
		} else {
			// helps if all text gets deleted such as by typing ctrl+A
			// then hitting any key.
			if (this.getLength() == 0) {
				// reset number to 0
				super.insertString(offset, "0", attr);
			}
		}
	}

	/**
	 * Accepts only whole numbers in minValue..maxValue inclusive (default 0..120). "125" fails the
	 * range. "07" parses to 7, whose length 1 differs from 2, so leading zeros are rejected.
	 * Empty, non-numeric and overflowing text throw and return false.
	 */
	private boolean verify(final String inString) {
		final String testString = inString;
		int testNum = 0;

		Util.debugMessage("Verify: " + inString);

		try {
			testNum = Integer.valueOf(testString).intValue();

			if (testNum < this.minValue) {
				return (false);
			} else if (testNum > this.maxValue) {
				return (false);
			} else {
				// check for leading zeros, prevent insertion of them but allow
				// "0"
				// length of string must equal the digits of the value
				final String testString2 = new String("" + testNum);
				if (testString2.length() == inString.length()) {
					return (true);
				} else {
					return (false);
				}
			}
		} catch (final Exception e) {
			return (false);
		}
	}
}
