import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/*
* SearchDialog
* The user types part of a picture name; Find Next and
* Cancel are sent with the text to the parent ResultsProcessor
*/
class SearchDialog extends Dialog
	implements ActionListener, WindowListener {

	Label label;
	TextField tf;
	Button findButton, cancelButton;
	Panel fieldPanel, buttonPanel;

	public SearchDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		addWindowListener(this);

		fieldPanel = new Panel();
		label = new Label ("Picture name:");
		fieldPanel.add(label);
		tf = new TextField(20);
		fieldPanel.add (tf);
		add ("North", fieldPanel);

		buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		findButton = new Button ("Find Next");
		findButton.addActionListener(this);
		buttonPanel .add (findButton);
		cancelButton = new Button("Cancel");
		cancelButton.addActionListener(this);
		buttonPanel .add (cancelButton);
		add ("South", buttonPanel);

		pack();
	}

	public void windowClosing(WindowEvent e) {
		((ResultsProcessor)getParent()).closeSearchDialog();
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
	 * Both buttons forward their label plus the current field text, and the parent decides by the
	 * label.
	 */
	public void actionPerformed (ActionEvent e) {
		((ResultsProcessor)getParent()).processSearchDialog(e.getActionCommand(), tf.getText());
	}

}
