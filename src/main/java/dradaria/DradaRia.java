/*
 * Builds a fixed-size AWT window that holds a PenDACanvas and a File menu with three commands.
 * Open reads a chosen .pnd file into a PenDARecord and hands it to the canvas to draw. Copy wraps
 * the canvas's current image in an ImageSelection and puts it on the system clipboard. Quit and
 * closing the window both end the process. The canvas is the only state the handlers share, so
 * Copy takes whatever image was last drawn.
 */
package dradaria;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DradaRia extends Frame {

    PenDACanvas canvas;

    public DradaRia() {
        MenuBar mBar = new MenuBar();
        Menu file = new Menu();
        MenuItem openfile = new MenuItem();
        MenuItem toClip = new MenuItem();
        MenuItem quit = new MenuItem();

        setTitle("Pen*DA Desktop");
        // The frame cannot be resized, and pack() below sizes it to the canvas's preferred size.
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        canvas=new PenDACanvas();
        this.add(canvas, BorderLayout.CENTER);

        // File menu
        file.setLabel("File");
        openfile.setLabel("Open...");
        openfile.setShortcut(new MenuShortcut(KeyEvent.VK_O));
        openfile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openActionPerformed(evt);
            }
        });
        file.add(openfile);

        file.addSeparator();
        toClip.setLabel("Copy to Clipboard");
        toClip.setShortcut(new MenuShortcut(KeyEvent.VK_C));
        toClip.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyActionPerformed(evt);
            }
        });
        file.add(toClip);

        file.addSeparator();
        quit.setLabel("Quit");
        quit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                quitActionPerformed(evt);
            }
        });
        file.add(quit);

        mBar.add(file);

        setMenuBar(mBar);
        pack();
    }

    private void openActionPerformed(ActionEvent evt) {
        FileDialog sourcefile = new FileDialog(this,"Open File", FileDialog.LOAD);
        // The dialog is modal, so this call returns only after the user picks a file or cancels.
        sourcefile.show();
        PenDARecord pendaRecord=null;

        String filename = sourcefile.getFile();
        // Cancelling yields a null name, and names without the .pnd ending are ignored.
        if (filename != null && filename.endsWith(".pnd")) {
            try {
            pendaRecord = new PenDARecord(new DataInputStream(
                    new FileInputStream(new File(sourcefile.getDirectory(),filename))));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The record stays null only when the file could not be opened, because read errors
            // are caught inside PenDARecord, which still returns a record.
            if (pendaRecord != null)
                canvas.createPenDAImage(pendaRecord);
        }
    }

    private void quitActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    private void copyActionPerformed(ActionEvent evt) {
        ImageSelection transferableImage = new ImageSelection(canvas.getPenDAImage());
        Clipboard sysclip = getToolkit().getSystemClipboard();
        // The same selection object serves as both the contents and the clipboard owner.
        sysclip.setContents(transferableImage,transferableImage);
    }

    private void exitForm(WindowEvent evt) {
        System.exit(0);
    }

    public static void main(String args[]) {
        new DradaRia().show();
    }
}
