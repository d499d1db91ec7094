/*
 * Carries one row of a performance or coverage display: ten label strings, a colour, a first-font
 * colour, a linked study session index and a group flag, all set by the single public constructor.
 * Only the group flag can be changed afterwards.
 */
package com.ar.garvarix.ui.content;

import java.awt.Color;

/**
  * This class is used to hold the labels and color information
  * for coverage and performance items.
**/
public class PerfCovData
{
	public static final int NO_INDEX = -1;					// signal that we don't have a Study Session index to link to
	
    /**
     * Always ten slots, so getLabel accepts indices 0 to 9 and throws
     * ArrayIndexOutOfBoundsException outside that range.
     */
    String[] labels = new String[ 10 ];
    Color color;
    Color firstFontColor;
	int studySessionIndex;
    private boolean isGroup;

    private PerfCovData()
    {

    }


    /** preferred Constructor
     *  @see #labels
     * */
    public  PerfCovData(
                        String lab1,
                        String lab2,
                        String lab3,
                        String lab4,
                        String lab5,
                        String lab6,
                        String lab7,
                        String lab8,
                        String lab9,
                        String lab10,
                        Color c,
                        Color firstFontColor,
                        int ssId,
                        boolean isGroup )
    {
        // The private constructor does nothing, because labels is already allocated by its field
        // initializer.
        this();
        labels[0] = lab1;
        labels[1] = lab2;
        labels[2] = lab3;
        labels[3] = lab4;
        labels[4] = lab5;
        labels[5] = lab6;
        labels[6] = lab7;
        labels[7] = lab8;
        labels[8] = lab9;
        labels[9] = lab10;
        color     = c;
        this.firstFontColor = firstFontColor;
		// The ssId argument is stored as the study session index; pass NO_INDEX when there is no
		// session to link to.
		studySessionIndex = ssId;
        this.isGroup = isGroup;
    }


    public String getLabel( int index )
    {
        return labels[index];
    }


    public Color getColor()
    {
        return color;
    }


    public Color getFirstFontColor()
    {
        return firstFontColor;
    }


	public int getStudySessionIndex()
	{
		return this.studySessionIndex;	
	}


    public boolean getIsGroup()
    {
        return this.isGroup;
    }


    public void setIsGroup( boolean isGroup )
    {
        this.isGroup = isGroup;
    }

}
