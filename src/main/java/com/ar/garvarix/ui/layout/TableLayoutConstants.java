/*
 * Alignment codes run from 0 to 3, and LEFT shares a value with TOP, as RIGHT does with BOTTOM.
 * Negative sizes mark sizing modes, not lengths.
 */
package com.ar.garvarix.ui.layout;

/**
 * the constants used for layout specification
 */
public interface TableLayoutConstants
{
	int LEFT = 0;
	int TOP = 0;
	int CENTER = 1;
	int FULL = 2;
	int BOTTOM = 3;
	int RIGHT = 3;

	double FILL = -1.0;
	double PREFERRED = -2.0;
	double MINIMUM = -3.0;

	int MIN_ALIGN = 0;
	int MAX_ALIGN = 3;
}
