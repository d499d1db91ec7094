/*
 * Paints a fixed-size horizontal bar split into up to three colored segments, left to right. The
 * two leading segments are sized by fractions passed to setProgress. The constructor pins
 * preferred, minimum and maximum size to the same dimension and draws a line border. Each
 * setProgress call stores the new fractions and repaints, and the third segment takes whatever
 * width the first two leave, optionally unpainted.
 */
package com.ar.garvarix.ui.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.border.LineBorder;

public class ProgressComponent extends JComponent
	{
	    private Color     firstColor, firstOfThreeColor, secondColor, thirdColor;
      private boolean   thirdIsTransparent;
      private boolean   isThreeColors;
      private float     firstPercentage;
      private float     secondPercentage;

	    public ProgressComponent
        (
          int     width,
          int     height,
          Color   color1,
          Color   firstOfThreeColor,
          Color   color2,
          Color   color3,
          boolean threeColorsTransparent,
          int     borderWidth,
          Color   borderColor
        )
	        {
	          this.firstColor           = color1;
            this.firstOfThreeColor    = firstOfThreeColor;
	          this.secondColor          = color2;
	          this.thirdColor           = color3;
            this.thirdIsTransparent   = threeColorsTransparent;
	          super.setBorder
		          (
		            new LineBorder
                      (
                        borderColor,
                        borderWidth
                      )
                  );
	          // All three sizes are pinned, so layout managers keep the bar at exactly width by
	          // height.
	          Dimension size = new Dimension(width, height);
		        super.setPreferredSize(size);
		        super.setMinimumSize(size);
		        super.setMaximumSize(size);
	        }


      /**
       * Fractions are of the full width, so 0.25 means a quarter of it. isThreeColors swaps the
       * first segment's color to firstOfThreeColor.
       */
      public void setProgress
        (
            float   percentColor1,
            float   percentColor2,
            boolean isThreeColors
        )
          {
            this.firstPercentage   = percentColor1;
            this.secondPercentage  = percentColor2;
            this.isThreeColors     = isThreeColors;
            super.repaint();
          }


	    protected void paintComponent(Graphics g)
		    {
			    super.paintComponent(g);
		        Dimension size   = super.getSize();
			    int windowHeight = (int)size.getHeight();
			    int windowWidth  = (int)size.getWidth();
			    // Example: at width 200, fractions 0.8 and 0.5 give 160, 100 and -60. The second
			    // width is cut to 40 so the first two fit, and the negative third is raised to 0.
			    // Fractions 0.3 and 0.5 give 60, 100 and 40 without any change.
			    int widthColor1  = (int)(windowWidth * this.firstPercentage);
			    int widthColor2  = (int)(windowWidth * this.secondPercentage);
          int widthColor3  = windowWidth - (widthColor1 + widthColor2);
			    if (widthColor1 > windowWidth)
				    widthColor1  = windowWidth;
			    if ((widthColor1 + widthColor2) > windowWidth)
				    widthColor2  = windowWidth - widthColor1;
          if ((widthColor1 + widthColor2 + widthColor3) > windowWidth)
            widthColor3  = windowWidth - (widthColor1 + widthColor2);
          // Negative fractions yield negative widths, which are clamped to 0 here so fillRect
          // draws nothing for that segment.
          if (widthColor1 < 0)
            widthColor1  = 0;
          if (widthColor2 < 0)
            widthColor2  = 0;
          if (widthColor3 < 0)
            widthColor3  = 0;
          if (this.isThreeColors)
            {
              g.setColor(this.firstOfThreeColor);
            }
          else
            {
			        g.setColor(this.firstColor);
            }
			      g.fillRect(0, 0, widthColor1, windowHeight);
			      g.setColor(this.secondColor);
			      g.fillRect(widthColor1, 0, widthColor2, windowHeight);
			      g.setColor(this.thirdColor);
			      // When the third segment is marked transparent it is not filled, so whatever
			      // super.paintComponent left stays visible there.
			      if (!this.thirdIsTransparent)
			        g.fillRect(widthColor1 + widthColor2, 0, widthColor3, windowHeight);
	        }
	}
