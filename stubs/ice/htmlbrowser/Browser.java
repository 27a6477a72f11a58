/*
 * Stand-in for the outside ice.htmlbrowser.Browser, an HTML renderer that no package registry
 * serves. The HTML work is handed to the JDK's JEditorPane inside an AWT Panel; there is one
 * frame, and scrolling is left to the scroll pane.
 */
package ice.htmlbrowser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PrintJob;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLDocument;

public class Browser extends Panel {
    private final JEditorPane pane = new JEditorPane("text/html", "");
    private final JScrollPane scroller = new JScrollPane(pane);
    private final StringBuffer html = new StringBuffer();
    private URL base;

    public Browser() {
        super(new BorderLayout());
        pane.setEditable(false);
        add("Center", scroller);
    }

    public void setScrollMode(int mode) {
    }

    public void setCurrentFrame(String frameName) {
    }

    public void setCurrentLocation(String location) {
    }

    public void setDocumentBaseString(String base) throws MalformedURLException {
        this.base = new URL(base);
    }

    public void htmlClear() {
        html.setLength(0);
        pane.setText("");
    }

    public void htmlAppend(String text) {
        html.append(text);
    }

    /** Shows what was appended since the last clear. */
    public void htmlWait(boolean wait) {
        ((HTMLDocument)pane.getDocument()).setBase(base);
        pane.setText(html.toString());
    }

    public void gotoLocation(String location) {
        try {
            pane.setPage(new URL(base, location));
        } catch (IOException ex) {
            pane.setText("<b>Cannot open " + location + "</b>");
        }
    }

    public void printDoc(PrintJob job) {
        Graphics g = job.getGraphics();
        if (g != null) {
            pane.printAll(g);
            g.dispose();
        }
    }

    public Dimension getDocumentSize() {
        return pane.getSize();
    }

    public Point getScrollPosition() {
        return scroller.getViewport().getViewPosition();
    }

    public Dimension getViewportSize() {
        return scroller.getViewport().getExtentSize();
    }
}
