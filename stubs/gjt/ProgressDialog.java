/*
 * Stand-in for the outside gjt.ProgressDialog, which no package registry serves:
 * a dialog with a message over a bar that fills with the given colour.
 */
package gjt;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;

public class ProgressDialog extends Dialog {
    private final Color barColor;
    private double percent;
    private final Canvas bar = new Canvas() {
        public void paint(Graphics g) {
            Dimension d = getSize();
            g.setColor(Color.white);
            g.fillRect(0, 0, d.width, d.height);
            g.setColor(barColor);
            g.fillRect(0, 0, (int)(d.width * percent / 100.0), d.height);
            g.setColor(Color.black);
            g.drawRect(0, 0, d.width - 1, d.height - 1);
        }
    };

    /** The second argument is not used; the callers pass null. */
    public ProgressDialog(Frame frame, Object client, String message, Color barColor, boolean modal) {
        super(frame, message, modal);
        this.barColor = barColor;
        add("North", new Label(message));
        bar.setPreferredSize(new Dimension(250, 20));
        add("Center", bar);
        pack();
        setLocationRelativeTo(frame);
    }

    /** Draws the bar at once, since the caller keeps the event thread busy while it works. */
    public void setPercentComplete(double percent) {
        this.percent = percent;
        Graphics g = bar.getGraphics();
        if (g != null) {
            bar.paint(g);
            g.dispose();
        }
    }
}
