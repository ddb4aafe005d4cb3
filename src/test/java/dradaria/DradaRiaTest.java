/*
 * Drives a shown DradaRia window through its canvas and its File menu. Each test builds a record's
 * bytes in memory, has the canvas decode and draw them, and then measures the drawing by counting
 * pixels that differ from the bottom right corner. One window is created before all tests and
 * shared by them, so each open replaces the canvas image that later calls see. Area type 2 relies
 * on that shared state, since it must return the image left by the previous open.
 */
package dradaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Needs a display: run under xvfb-run.
 */
class DradaRiaTest {

    static DradaRia window;

    @BeforeAll
    static void show() {
        window = new DradaRia();
        window.setVisible(true);
    }

    @AfterAll
    static void close() {
        window.dispose();
    }

    /** Opens a record made of the header fields and the given values, as File > Open... does. */
    static BufferedImage open(int area, int count, short... values) {
        // The header takes 12 bytes (two single bytes, a short and two ints), and each value adds
        // 2 more, so four values give 20 bytes.
        ByteBuffer bytes = ByteBuffer.allocate(12 + 2 * values.length);
        // The count is written separately from values.length so a test can declare more values
        // than it supplies, or a negative number of them.
        bytes.put((byte) 0).put((byte) area).putShort((short) 0).putInt(0).putInt(count);
        for (short v : values)
            bytes.putShort(v);
        window.canvas.createPenDAImage(new PenDARecord(
                new DataInputStream(new ByteArrayInputStream(bytes.array()))));
        // The cast expects the canvas to produce a BufferedImage, because ink reads pixels with
        // getRGB.
        return (BufferedImage) window.canvas.getPenDAImage();
    }

    /** Counts the pixels that differ from the bottom right corner, where no test draws. */
    static int ink(BufferedImage image) {
        // The corner's colour stands as the background colour, so every pixel of any other colour
        // counts as drawn.
        int background = image.getRGB(image.getWidth() - 1, image.getHeight() - 1);
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) != background)
                    n++;
        return n;
    }

    @Test
    void openDrawsStrokesWithNoLineAcrossPenUps() {
        // The -1 is a pen-up that splits the values into the strokes (10,20)-(30,40) and
        // (50,60)-(70,80).
        BufferedImage image = open(1, 9, (short) 10, (short) 20, (short) 30, (short) 40, (short) -1,
                (short) 50, (short) 60, (short) 70, (short) 80);
        // Area type 1 sets the height to 106.
        assertEquals(106, image.getHeight());
        // two diagonals of 21 pixels each, none between (30,40) and (50,60)
        assertEquals(42, ink(image));

        // a stroke of one point, then a pen-up: only the second stroke is drawn
        image = open(1, 7, (short) 10, (short) 20, (short) -1, (short) 50, (short) 60, (short) 70,
                (short) 80);
        assertEquals(21, ink(image));

        // two pen-ups in a row: the second is skipped, not read as a coordinate
        image = open(1, 10, (short) 10, (short) 20, (short) 30, (short) 40, (short) -1, (short) -1,
                (short) 50, (short) 60, (short) 70, (short) 80);
        assertEquals(42, ink(image));
    }

    @Test
    void areaTypeSetsHeightOrKeepsThePreviousImage() {
        // Area type 0 gives a 148 by 53 image.
        BufferedImage image = open(0, 4, (short) 10, (short) 20, (short) 30, (short) 40);
        assertEquals(148, image.getWidth());
        assertEquals(53, image.getHeight());
        // Area type 2 draws no new image, so open returns the very object produced by the call
        // before it.
        assertSame(image, open(2, 4, (short) 1, (short) 2, (short) 3, (short) 4));
    }

    @Test
    void readDrawsOnlyTheValuesInTheFile() {
        // declares 10 values but holds 4: the one line is drawn, and nothing runs to the origin
        assertEquals(21, ink(open(1, 10, (short) 10, (short) 20, (short) 30, (short) 40)));
        // A negative count reads no values, so nothing is drawn.
        assertEquals(0, ink(open(1, -4, (short) 10, (short) 20, (short) 30, (short) 40)));

        // past the first 4096 values the array grows: the last point still joins the stroke
        short[] values = new short[5000];
        Arrays.fill(values, (short) 5);
        // Values 4997 and 4998 form the point (5,5), and the last pair forms (5,50). The line
        // between them covers y from 5 to 50, which is 46 pixels.
        values[4999] = 50;
        assertEquals(46, ink(open(1, 5000, values)));
    }

    @Test
    void copyPutsTheImageOnTheSystemClipboard() throws Exception {
        BufferedImage image = open(1, 4, (short) 10, (short) 20, (short) 30, (short) 40);
        Menu file = window.getMenuBar().getMenu(0);
        // Every item is checked and only the one labelled Copy to Clipboard is fired, so the test
        // does not depend on where that item sits in the menu.
        for (int i = 0; i < file.getItemCount(); i++) {
            MenuItem item = file.getItem(i);
            if ("Copy to Clipboard".equals(item.getLabel()))
                item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, ""));
        }
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The test expects the clipboard to hand back the same image object that the canvas drew.
        assertSame(image, clipboard.getData(DataFlavor.imageFlavor));
        assertThrows(UnsupportedFlavorException.class,
                () -> clipboard.getData(DataFlavor.stringFlavor));
    }
}
