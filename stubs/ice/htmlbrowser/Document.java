/*
 * Stand-in for the outside ice.htmlbrowser.Document, which no package registry serves:
 * the members of the HTML page component that the program calls. Browser implements it.
 */
package ice.htmlbrowser;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.PrintJob;
import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;

public interface Document {
    void addPropertyChangeListener(PropertyChangeListener listener);
    void setScrollMode(int mode);
    void setCurrentFrame(String frameName);
    void setDocumentBaseString(String base) throws MalformedURLException;
    void htmlClear();
    void htmlAppend(String html);
    void htmlWait(boolean wait);
    void gotoLocation(String location);
    void printDoc(PrintJob job);
    Dimension getDocumentSize();
    Point getScrollPosition();
    Dimension getViewportSize();
}
