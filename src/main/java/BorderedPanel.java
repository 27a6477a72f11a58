import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/*
* BorderedPanel
* Panel with a raised border drawn around its edge
*/
class BorderedPanel extends Panel {

	public Insets getInsets() {
		return new Insets(3, 3, 3, 3);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		g.setColor(getBackground());
		g.draw3DRect(0, 0, d.width-1, d.height-1, true);
		g.draw3DRect(1, 1, d.width-3, d.height-3, true);
		super.paint(g);
	}

}
