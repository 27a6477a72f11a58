/*
 * Shows an editable text area preloaded with the given text, above a Close button. Pressing Close
 * or the window's close box hands the current text to the parent frame through
 * ResultsProcessor.processCaptionDialog. The dialog never hides or disposes itself, so closing it
 * is left to the parent. Pressing Enter on the button only runs an empty loop and returns.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/*
* CaptionDialog
* Dialog with a TextArea for viewing/entering captions/comments
*/
class CaptionDialog extends Dialog
	implements ActionListener, WindowListener, ComponentListener, KeyListener {

	Panel panel, buttonPanel;
	TextArea ta;
	Button closeButton;
	/**
	 * Set to the text area's contents each time a close is requested, just before the parent is
	 * called.
	 */
	String caption;

	public CaptionDialog(Frame parent, String title, boolean modal,
			String input) {

		super(parent, title, modal);
		addWindowListener(this);

		setLayout(new BorderLayout());
		setLocation(300,300);
		addComponentListener(this);

		panel = new Panel();
		// Starts with empty text at 7 rows by 35 columns; the caller's text is put in afterwards
		// by setText.
		ta = new TextArea("", 7, 35, TextArea.SCROLLBARS_VERTICAL_ONLY);
		ta.setEditable(true);
		ta.setBackground(Color.yellow);
		ta.setForeground(Color.black);
		ta.setText(input);
		panel.add (ta);
		add ("Center", panel);

		buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		closeButton = new Button ("Close");
		closeButton.setSize(40,20);
		closeButton.addActionListener(this);
		closeButton.addKeyListener(this);
		buttonPanel .add (closeButton);
		add ("South", buttonPanel);

		pack();
	}

	public void componentResized(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}

	/**
	 * Leaves the dialog on screen. The parent must implement ResultsProcessor, or the cast throws
	 * ClassCastException.
	 */
	public void windowClosing(WindowEvent e) {
		caption = ta.getText();
		((ResultsProcessor)getParent()).processCaptionDialog(caption);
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
		String s = e.getActionCommand();

		// "Close" is the button's label, which a Button reports as its action command when none is
		// set. The button is the only source registered here.
		if (s.equals("Close")) {
			caption = ta.getText();
			((ResultsProcessor)getParent()).processCaptionDialog(caption);
		}
	}

	public void keyPressed(KeyEvent k) {
		// Enter on the Close button does not trigger a close. It only returns after the loop, so
		// the action path is reached by clicking.
		if(k.getKeyCode() == KeyEvent.VK_ENTER) {
			// short busy wait
			for(int i=0;i<1000;i++) {
			}
			return;
		}
	}

	public void keyReleased(KeyEvent k) {
	}

	public void keyTyped(KeyEvent k) {
	}

}
