import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/*
* ThumbNailDialog
* A small picture of each of the album's pictures; a click
* on one sends its index to the parent ResultsProcessor
*/
class ThumbNailDialog extends Dialog
	implements ActionListener, WindowListener {

	ScrollPane scroller;
	Panel panel;
	MyImageButton[] thumbs;

	/**
	 * names must hold at least count entries, each a picture file in dir.
	 */
	public ThumbNailDialog(Frame parent, String title, boolean modal,
			String dir, String[] names, int count) {

		super(parent, title, modal);
		addWindowListener(this);

		setLayout(new BorderLayout());
		panel = new Panel();
		panel.setLayout(new GridLayout(0, 4, 5, 5));
		thumbs = new MyImageButton[count];
		for (int i=0; i<count; i++) {
			thumbs[i] = new MyImageButton("file://localhost/" + dir + names[i]);
			thumbs[i].addActionListener(this);
			panel.add(thumbs[i]);
		}
		scroller = new ScrollPane();
		scroller.add(panel);
		add ("Center", scroller);

		pack();
	}

	public void windowClosing(WindowEvent e) {
		((ResultsProcessor)getParent()).closeThumbNailDialog();
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void actionPerformed (ActionEvent e) {
		for (int i=0; i<thumbs.length; i++) {
			if (e.getSource() == thumbs[i]) {
				((ResultsProcessor)getParent()).processThumbNailDialog(this, i);
			}
		}
	}

}
