/*
 * Builds a Yes/No question dialog with a picture on the left, the question in the centre and the
 * buttons below, then places it 100 pixels right of and below the parent's corner. The dialog is
 * its own listener: a button sends its label to the parent as a ResultsProcessor, and closing the
 * window asks the parent as a JAlbPub to close it, so the parent must be both or the casts throw.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/*
* SaveDialog
* Asks a Yes/No question beside a picture; the chosen
* button label is sent to the parent ResultsProcessor
*/
class SaveDialog extends Dialog
	implements ActionListener, WindowListener {

	Canvas picture;
	Label label;
	Button yesButton, noButton;
	Panel buttonPanel;
	Image image;

	/**
	 * The second argument is not used; the callers pass null.
	 */
	public SaveDialog(Frame parent, Object client, String title, String question,
			Image img, boolean modal) {
		super(parent, title, modal);
		addWindowListener(this);
		image = img;

		setLayout(new BorderLayout());
		// Drawing with the canvas as the observer repaints it once a still-loading image arrives.
		picture = new Canvas() {
			public void paint(Graphics g) {
				g.drawImage(image, 0, 0, this);
			}
		};
		// A bare Canvas asks for no space, so pack would give the picture none without this size.
		picture.setPreferredSize(new Dimension(40, 40));
		add ("West", picture);
		label = new Label (question);
		add ("Center", label);

		buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		yesButton = new Button ("Yes");
		yesButton.addActionListener(this);
		buttonPanel .add (yesButton);
		noButton = new Button ("No");
		noButton.addActionListener(this);
		buttonPanel .add (noButton);
		add ("South", buttonPanel);

		pack();
		// Needs a non-null parent, whose location sets the offset.
		setLocation(parent.getLocation().x+100, parent.getLocation().y+100);
	}

	public void windowClosing(WindowEvent e) {
		((JAlbPub)getParent()).closeSaveDialog();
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

	/**
	 * The parent receives the button label, "Yes" or "No".
	 */
	public void actionPerformed (ActionEvent e) {
		((ResultsProcessor)getParent()).processSaveDialog(e.getActionCommand());
	}

}
