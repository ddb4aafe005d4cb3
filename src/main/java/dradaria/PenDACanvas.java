package dradaria;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Displays one Pen*DA record as line strokes on an offscreen image, drawn at a fixed size rather
 * than scaled.
 */
public class PenDACanvas extends Canvas {

    private Image image;
    private final static byte CoPENDA_AREA = 0;
    private final static byte PENDA_AREA = 1;

    private final static int COMMON_WIDTH = 148;
    private final static int PENDA_HEIGHT = 106;
    private final static int CoPENDA_HEIGHT = 53;

    // marks the start of a new stroke in the point array
    private final static short PENUP = -1;

    public PenDACanvas() {
        super();
    }

    public Dimension getPreferredSize() {
        return new Dimension(COMMON_WIDTH, PENDA_HEIGHT);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Image getPenDAImage() {
        return image;
    }

    public void createPenDAImage(PenDARecord source) {
        int imageHeight;
        // Any area type other than 0 or 1 returns early and keeps the previous image.
        if (source.getAreaType() == PENDA_AREA)
            imageHeight = PENDA_HEIGHT;
        else if (source.getAreaType() == CoPENDA_AREA)
            imageHeight = CoPENDA_HEIGHT;
        else
            return;

        // createImage returns null until the canvas is displayable, so records can only be drawn
        // once the frame is shown.
        image = this.createImage(COMMON_WIDTH, imageHeight);
        Graphics g = image.getGraphics();

        int x1 = 0, y1 = 0, x2 = 0, y2 = 0;
        boolean isFirst = true;
        int i = 0;
        short[] point = source.getArray();
        // Clamping to both counts keeps indexing inside the array, and a null array draws nothing.
        int nPoint = (point == null) ? 0 : Math.min(source.getArraySize(), point.length);

        // Values are x,y pairs. For [10,20,30,40,-1,50,60,70,80] this draws (10,20)-(30,40) and
        // (50,60)-(70,80), with no line across the pen-up. A lone trailing value cannot form a point
        // and is dropped by the loop's bound.
        while (i < nPoint-1) {
            if (point[i] == PENUP) {
                i++;
                isFirst = true;
                // back to the top, so a second pen-up in a row is skipped too
                continue;
            }
            if (isFirst) {
                x1 = point[i++];
                y1 = point[i++];
                isFirst = false;
                // back to the top, so a pen-up right after a stroke's first point is seen
                continue;
            }
            x2 = point[i++];
            y2 = point[i++];
            g.drawLine(x1, y1, x2, y2);
            x1 = x2;
            y1 = y2;
        }

        this.repaint();

    }

    public void paint(Graphics g) {
        if (image != null) {
            // Centers the shorter image vertically, e.g. (106 - 53) / 2 = 26.
            int correction = (PENDA_HEIGHT - image.getHeight(this)) / 2;
            g.drawImage(image, 0, correction, this);
        }
    }
}
