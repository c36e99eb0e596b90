package net.peltezo.beans;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.Serializable;
import java.util.Random;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * 6-sided dice with dots on each side.
 */
public class Dice extends JComponent implements Serializable {

   /** Demo main method. */
   public static void main(String[] args) {
      Dice dice = new Dice();

      JFrame frame = new JFrame("Dice Demo");
      frame.getContentPane().setLayout(new BorderLayout());
      frame.getContentPane().add(dice, BorderLayout.CENTER);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      // pack sizes the frame from the dice's preferred size.
      frame.pack();
      frame.setVisible(true);
    }

   /** Need specific colors for a nice, 3D look. So, offer a way to create slightly brighter/darker colors. */
   private static Color createBrighterColor(Color color) {
      return createModifiedColor(color, 1.1);
   }
   private static Color createDarkerColor(Color color) {
      return createModifiedColor(color, 0.77);
   }
   /**
    * It creates a new modified color with the indicated multiplier.
    * For example, a multiplier of 1.1 will create a brighter color, while a multiplier of 0.77 creates a darker color.
    * */
   private static Color createModifiedColor(Color color, double multiplier) {
      return new Color(
            multiplyWith255Max(color.getRed(),   multiplier),
            multiplyWith255Max(color.getGreen(), multiplier),
            multiplyWith255Max(color.getBlue(),  multiplier));
   }
   /** Multiplies the value, capped at 255 for the Color constructor. */
   private static int multiplyWith255Max(int value, double multiplier) {
      // For the default color, 233*1.1 = 256.3 truncates to 256 and is capped to 255, while
      // 231*0.77 = 177.87 gives 177. Color rejects components above 255, hence the cap. No lower
      // cap is applied.
      int result = (int)(value*multiplier);
      return result > 255 ? 255 : result;
   }

   /** Color of the dice. */
   public static final Color DICE_DEFAULT_COLOR = new Color(231,233,229);
   private       Color DICE_BASE_COLOR   = DICE_DEFAULT_COLOR;
   /** Brighter and darker shades of the base color; not final, since setColor changes them. */
   private       Color DICE_BRIGTH_COLOR = createBrighterColor(DICE_BASE_COLOR);
   private       Color DICE_DARK_COLOR   = createDarkerColor(DICE_BASE_COLOR);

   /** Colors for the 3D look of the dots: darkest for the border, mid and brightest for the gradient. */
   private static final Color DOT_COLOR_DARKEST = Color.black;
   private static final Color DOT_COLOR_BRIGHTEST = new Color(192, 192, 192);
   private static final Color DOT_COLOR_MID     = new Color(64, 64, 64);
   /** We set the same color as the background for this component - see paintComponent. */
   private static final Color BACKGROUND_COLOR  = UIManager.getColor("control");
   
    /** Value between [1..6]. Current value of this dice, also the number for the face of the cube that is
     * showing up. */
   private  int value;
   /** Random object to produce a different value each time the dice is rolled. */
   private  Random random;
   
   /** UID. */
   static final long serialVersionUID = 1692502012748353331L;

   /** Dice with a random value. */
   public Dice() {
      super();
      init();
   }
   /** Dice showing the given value. Values must be between [1..6]. */
   public Dice(int value) {
      super();
      init(value);
   }
   /** Shared initialization code for empty-body constructor. */
   private void init() {
      // random must exist before getRandomValueForDice is called, which is why it is assigned
      // first.
      random = new Random();
      setValue(getRandomValueForDice());
   }
   /** Shared initialization code for constructor with a parameter with a value for the dice. */
   private void init(int value) {
      // It is created here too, so roll and setRandomColor work on a dice built with a fixed
      // value.
      random = new Random();
      setValue(value);
   }

   /**
    * Sets a random color for the dice.
    */
   public void setRandomColor() {
      int[] rgb = new int[3];
      try {
         for (int i = 0; i < 3; i++)
            rgb[i] = random.nextInt(254) + 1;
      } catch (IllegalArgumentException e) {
         System.err.println(e); // Should never happen - the bound is positive.
      }

      setColor(new Color(rgb[0],rgb[1],rgb[2]));
   }

   /**
    * Set the color to the given one - it calculates an appropriate darkest/brightest nuances of the given color.
    * */
   public void setColor(Color color) {
      // The two shades are derived from the base, so they must be recomputed every time it
      // changes.
      DICE_BASE_COLOR   = color;
      DICE_BRIGTH_COLOR = createBrighterColor(DICE_BASE_COLOR);
      DICE_DARK_COLOR   = createDarkerColor(DICE_BASE_COLOR);

      repaint();
   } // of setColor

   /**
    * Allow other objects to know the real color used by the dice right now ...
    */
   public Color getColor() {
      return DICE_BASE_COLOR;
   }

   /** Sets the value for the dice. Values are limited to [1..6]. */
   public void setValue(int value) {
      if ((value < 1) || (value > 6))
         throw new IllegalArgumentException("Value for dice must be in the range [1..6], it was "+value);
      this.value = value;
      repaint();
   }

   /** Current value of the dice. Between [1..6] It's the face of the dice showing up. */
   public int getValue() {
      return value;
   }

   /** Dice gets rolled, a new value in range [1..6] appears randomly, and the dice is repainted. */
   public void roll() {
      setValue(getRandomValueForDice());
      repaint();
   } // of roll

   /**
    * Get a new value for the dice.
    * */
   private int getRandomValueForDice() {
      int result = 0;
      try {
         result = 1 + random.nextInt(6); // Avoid a 0; only [1..6]
      } catch (IllegalArgumentException e) {
         System.err.println(e); // Should never happen - the bound is positive.
      }
      return result;
   }

   /** Preferred size of the dice component. */
   @Override
   public Dimension getPreferredSize() {
      // With the 10-pixel margin in paintComponent, this gives an 86-pixel dice.
      return new Dimension(96, 96);
   }

   /** Paints the background, then the dice centered as a square in the available space, then its dots. */
   @Override
   protected void paintComponent(Graphics graphics) {
      super.paintComponent(graphics);

      Dimension size = getSize();

      int minSpaceNeededOnAllSides = 10;
      // Make sure to never go below zero for width/height.
      int diceSize = Math.min(Math.max(0, size.width - minSpaceNeededOnAllSides),
                              Math.max(0, size.height - minSpaceNeededOnAllSides));
      // The x inset is derived from the width. For a 200x96 component the side is
      // min(190, 86) = 86, so the x inset is (200-86)/2 = 57.
      int xFirstPointPosition = (size.width - diceSize)/2;
      // Derived from the height. For 200x96 it is (96-86)/2 = 5.
      int yFirstPointPosition = (size.height - diceSize)/2;

      DiceBounds bounds = new DiceBounds(xFirstPointPosition, yFirstPointPosition, diceSize, diceSize);

      Graphics2D graphics2D = (Graphics2D)graphics;
      // ensure antialiasing (rendering hints with better quality) is on.
      graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      // The background goes first so the margin around the square dice shows it. The dice and then
      // the dots are drawn over it in this order.
      paintBackground(graphics2D);
      paintRawDice(graphics2D, bounds);
      paintDots(graphics2D, bounds);
   } // of paintComponent

   /** Clear background.*/
   private void paintBackground(Graphics2D graphics) {
      graphics.setColor(BACKGROUND_COLOR);
      graphics.fillRect(0,0,getSize().width,getSize().height);
   }

   /** Draw the dots on the dice, in 3D.*/
   private void paintDots(Graphics2D graphics, DiceBounds bounds) {
      switch(value) {
      case 1: paintDot(graphics, 1,1, bounds); break;
      case 2:
         paintDot(graphics, 0,0, bounds);
         paintDot(graphics, 2,2, bounds);
         break;
      case 3:
         paintDot(graphics, 0,0, bounds);
         paintDot(graphics, 1,1, bounds);
         paintDot(graphics, 2,2, bounds);
         break;
      case 4:
         paintDot(graphics, 0,0, bounds);
         paintDot(graphics, 2,0, bounds);
         paintDot(graphics, 0,2, bounds);
         paintDot(graphics, 2,2, bounds);
         break;
      case 5:
         paintDot(graphics, 0,0, bounds);
         paintDot(graphics, 2,0, bounds);
         paintDot(graphics, 0,2, bounds);
         paintDot(graphics, 2,2, bounds);
         paintDot(graphics, 1,1, bounds);
         break;
      // Coordinates are (column, row), so (0,1) and (2,1) are the middle-row dots of the outer
      // columns.
      case 6:
         paintDot(graphics, 0,0, bounds);
         paintDot(graphics, 0,1, bounds);
         paintDot(graphics, 2,1, bounds);
         paintDot(graphics, 2,0, bounds);
         paintDot(graphics, 0,2, bounds);
         paintDot(graphics, 2,2, bounds);
         break;
      // setValue keeps value in [1..6], so this branch paints no dots.
      default: break;
      } // of switch
   } // of paintDots

   /** Print a single dot for the given dot position [0|1|2] in column and row. Example: dotXPosition = 1,
    * dotYPosition = 2 will put the dot in the center of the third row. */
   private void paintDot(Graphics2D graphics, int dotXPosition, int dotYPosition, DiceBounds bounds) {
      // A dot takes 13/90 of the dice size.
      int dotWidth  = (bounds.getWidth()*13)/90;
      int dotHeight = (bounds.getHeight()*13)/90;
      // Dot centers are 21/90 of the dice size apart.
      int dotDistanceAlongX = (bounds.getWidth()*21)/90; 
      int dotDistanceAlongY = (bounds.getHeight()*21)/90;
      // Worked example for a 90-pixel dice: the dot is 13, the spacing 21, and the centering
      // offset (90-42)/2 = 24. Column 1 then starts at inset+21+24-6 = inset+39, so its center is
      // at inset+45, the middle of the dice.
      int dotPositionX = bounds.getInsetX() + dotDistanceAlongX*dotXPosition // Align to dot position 0,1,or 2 first
            // center the three columns in the dice
            + (bounds.getWidth() - dotDistanceAlongX * 2)/2 
            // the position is the dot center, so move back half a dot
            - dotWidth/2;
      // Same as the x-position, but for y (top to bottom)
      int dotPositionY = bounds.getInsetY() + dotDistanceAlongY*dotYPosition // Align to dot position 0,1,or 2 first
            // center the three rows in the dice
            + (bounds.getHeight() - dotDistanceAlongY * 2)/2 
            // the position is the dot center, so move back half a dot
            - dotHeight/2;

      // 1st step: paint the whole dot in the darkest color.
      graphics.setColor(DOT_COLOR_DARKEST);
      graphics.fillArc(dotPositionX, dotPositionY, dotWidth, dotHeight, 0, 360);
      // 2nd step: cyclic gradient from the dot center towards its top left.
      graphics.setPaint(
            new GradientPaint(dotPositionX+1+(dotWidth-2)/2, dotPositionY+1+(dotHeight-2)/2,
                              DOT_COLOR_MID,
                              dotPositionX+1+(dotWidth-2)/4, dotPositionY+1+(dotHeight-2)/4,
                              DOT_COLOR_BRIGHTEST, true));
      // paint an arc a pixel smaller, so the dark border stays visible
      graphics.fillArc(dotPositionX+1, dotPositionY+1, dotWidth-2, dotHeight-2, 0, 360);
   } // of paintDot

   /** Raw dice is a rounded rectangle with a gradient border and a surface in the base color. */
   private void paintRawDice(Graphics2D graphics, DiceBounds bounds) {
      // For a 90-pixel dice the corner arc is 12 pixels.
      int arcWidth  = (int)(bounds.getWidth()/7.5);
      int arcHeight = (int)(bounds.getHeight()/7.5);

      // Now, paint the dice.
      graphics.setPaint(new GradientPaint((float)(bounds.getInsetX()+bounds.getWidth()/3.6), bounds.getInsetY(), DICE_BRIGTH_COLOR,
                                          bounds.getInsetX()+bounds.getWidth()/3             , bounds.getInsetY()+bounds.getHeight(), DICE_DARK_COLOR));
      graphics.fillRoundRect(bounds.getInsetX(), bounds.getInsetY(), bounds.getWidth(), bounds.getHeight(), arcWidth, arcHeight);

      // Inner surface, leaving a gradient border around it.
      int smoothArcWidth  = bounds.getWidth()*7/9;
      int smoothArcHeight = bounds.getHeight()*7/9;
      // Border width: 1/45 of the dice size.
      int centralSpaceX = bounds.getWidth()/45;
      // For 90 the border is 2 pixels, leaving an 86-pixel inner surface with 70-pixel corner
      // arcs.
      int centralSpaceY = bounds.getHeight()/45;
      graphics.setColor(DICE_BASE_COLOR);
      graphics.fillRoundRect(bounds.getInsetX() + centralSpaceX, bounds.getInsetY() + centralSpaceY,
                             bounds.getWidth()  - centralSpaceX * 2, bounds.getHeight() - centralSpaceY * 2,
                             smoothArcWidth, smoothArcHeight);
   } // of paintRawDice

   /**
    * Internal data for the bounds of the dice at a given moment.
    */
   private static final class DiceBounds {
      private int insetX;
      private int insetY;
      private int width;
      private int height;
      /**
       * Bounds of the dice at a given moment - used only internally.
       * @param insetX x coordinate of the inset of the dice.
       * @param insetY y coordinate of the inset of the dice.
       * @param width of the dice.
       * @param height of the dice.
       */
      public DiceBounds(int insetX, int insetY, int width, int height) {
         this.insetX = insetX;
         this.insetY = insetY;
         this.width  = width;
         this.height = height;
      } // of constructor

      /**
       * @return x coordinate of the inset of the dice.
       */
      public int getInsetX() {
         return insetX;
      }
      /**
       * @return y coordinate of the inset of the dice.
       */
      public int getInsetY() {
         return insetY;
      }
      /**
       * @return the width of the dice.
       */
      public int getWidth() {
         return width;
      }
      /**
       * @return the height of the dice.
       */
      public int getHeight() {
         return height;
      }
   }
} // of class
