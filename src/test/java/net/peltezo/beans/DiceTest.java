package net.peltezo.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

/**
 * One test a job of the Dice bean, through the bean as a Swing program uses it.
 */
class DiceTest {

   /** Dots of each face 1..6 in the 3x3 grid, row by row: X a dot, . the face colour. */
   private static final String[] FACES =
      { "....X....", "X.......X", "X...X...X", "X.X...X.X", "X.X.X.X.X", "X.XX.XX.X" };
   /** Cell centres along each side of a 96x96 dice component. */
   private static final int[] CELL_CENTRES = { 28, 48, 68 };

   /** Paints the dice at the given size into an image, as Swing does on screen. */
   private static BufferedImage paint(Dice dice, int width, int height) {
      dice.setSize(width, height);
      BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      Graphics2D graphics = image.createGraphics();
      dice.paint(graphics);
      graphics.dispose();
      return image;
   }

   /** Checks each cell of the grid, shifted right by shiftX: a dark dot shaded towards its top left
    * for a dot of the face, else the face colour. */
   private static void assertFace(BufferedImage image, int value, int shiftX) {
      for (int cell = 0; cell < 9; cell++) {
         int x = CELL_CENTRES[cell % 3] + shiftX;
         int y = CELL_CENTRES[cell / 3];
         Color pixel = new Color(image.getRGB(x, y));
         String where = "value " + value + ", cell " + cell + ": " + pixel;
         if (FACES[value - 1].charAt(cell) == 'X') {
            assertTrue(pixel.getRed() + pixel.getGreen() + pixel.getBlue() < 300, where);
            assertTrue(new Color(image.getRGB(x - 3, y - 3)).getRed() > 150, where);
         } else
            assertEquals(Dice.DICE_DEFAULT_COLOR, pixel, where);
      }
   }

   /** main opens a visible "Dice Demo" frame holding a dice that pack sized to 96x96. */
   @Test
   void mainOpensTheDemoWindow() throws Exception {
      Dice.main(new String[0]);
      SwingUtilities.invokeAndWait(() -> { });
      JFrame frame = null;
      for (Frame each : Frame.getFrames())
         if ("Dice Demo".equals(each.getTitle()))
            frame = (JFrame)each;
      assertNotNull(frame);
      try {
         assertTrue(frame.isVisible());
         assertTrue(frame.getContentPane().getComponent(0) instanceof Dice);
         assertEquals(new Dimension(96, 96), frame.getContentPane().getComponent(0).getSize());
      } finally {
         frame.dispose();
      }
   } // of mainOpensTheDemoWindow

   /** Each value given to the constructor paints its dots in the right cells. */
   @Test
   void chosenFacePaintsItsDots() {
      for (int value = 1; value <= 6; value++)
         assertFace(paint(new Dice(value), 96, 96), value, 0);
   }

   /** A component wider than tall keeps the dice square and centred, the background at its sides. */
   @Test
   void wideComponentCentresASquareDice() {
      BufferedImage image = paint(new Dice(5), 200, 96);
      assertFace(image, 5, 52);
      int background = UIManager.getColor("control").getRGB();
      assertEquals(background, image.getRGB(50, 48));
      assertEquals(background, image.getRGB(150, 48));
   }

   /** setValue asks Swing to repaint the dice, so a shown dice shows its new face. */
   @Test
   void setValueRepaints() {
      Dice dice = new Dice(6);
      List<JComponent> dirty = new ArrayList<>();
      RepaintManager previous = RepaintManager.currentManager(dice);
      RepaintManager.setCurrentManager(new RepaintManager() {
         @Override
         public void addDirtyRegion(JComponent component, int x, int y, int width, int height) {
            dirty.add(component);
         }
      });
      try {
         dice.setValue(1);
      } finally {
         RepaintManager.setCurrentManager(previous);
      }
      assertEquals(List.of(dice), dirty);
   } // of setValueRepaints

   /** 0 and 7 are refused by the constructor and by setValue, which then keeps the old value. */
   @Test
   void valuesOutsideOneToSixAreRefused() {
      for (int refused : new int[] { 0, 7 }) {
         assertThrows(IllegalArgumentException.class, () -> new Dice(refused));
         Dice dice = new Dice(3);
         assertThrows(IllegalArgumentException.class, () -> dice.setValue(refused));
         assertEquals(3, dice.getValue());
      }
   }

   /** A new random dice and repeated rolls give only 1..6, and every face turns up. */
   @Test
   void rollingGivesEveryFaceAndNoOther() {
      Set<Integer> seen = new HashSet<>();
      Dice dice = new Dice();
      seen.add(dice.getValue());
      for (int i = 0; i < 1000; i++) {
         dice.roll();
         seen.add(dice.getValue());
      }
      assertEquals(Set.of(1, 2, 3, 4, 5, 6), seen);
   }

   /** The colour set is the one read and painted; white paints; a random colour keeps within 1..254. */
   @Test
   void colourIsKeptAndPainted() {
      Dice dice = new Dice(1);
      Color color = new Color(200, 40, 90);
      dice.setColor(color);
      assertEquals(color, dice.getColor());
      assertEquals(color.getRGB(), paint(dice, 96, 96).getRGB(28, 28));
      dice.setColor(Color.WHITE);
      assertEquals(Color.WHITE.getRGB(), paint(dice, 96, 96).getRGB(28, 28));
      for (int i = 0; i < 1000; i++) {
         dice.setRandomColor();
         Color random = dice.getColor();
         for (int component : new int[] { random.getRed(), random.getGreen(), random.getBlue() })
            assertTrue(component >= 1 && component <= 254, random.toString());
      }
   } // of colourIsKeptAndPainted

   /** A dice written and read back keeps its value and colour and still rolls. */
   @Test
   void savedDiceIsRestored() throws Exception {
      Dice dice = new Dice(4);
      dice.setColor(new Color(10, 120, 200));
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
         out.writeObject(dice);
      }
      Dice restored;
      try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
         restored = (Dice)in.readObject();
      }
      assertEquals(4, restored.getValue());
      assertEquals(dice.getColor(), restored.getColor());
      restored.roll();
      assertTrue(restored.getValue() >= 1 && restored.getValue() <= 6);
   } // of savedDiceIsRestored
}
