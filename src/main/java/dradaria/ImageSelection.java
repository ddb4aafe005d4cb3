/*
 * Hands one image to the clipboard for the image flavor only: the clipboard asks which flavors it
 * offers, then getTransferData returns the stored Image itself, not a copy.
 */
package dradaria;

import java.awt.Image;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Offers one image to the clipboard as DataFlavor.imageFlavor, and owns the clipboard while it is
 * there.
 */
public class ImageSelection implements Transferable, ClipboardOwner {

    private Image image;

    public ImageSelection(Image image) {
        this.image = image;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { DataFlavor.imageFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.imageFlavor.equals(flavor);
    }

    /**
     * Any flavor other than the image flavor is refused with UnsupportedFlavorException; the
     * clipboard test expects this for the string flavor.
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor))
            throw new UnsupportedFlavorException(flavor);
        return image;
    }

    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }
}
