/*
 * Shows a serial number and a text field prefilled with regNumber, above Okay and Cancel buttons.
 * Either button sends its label and the field's current text to the parent's processRegDialog and
 * leaves the dialog open. The window's close box only disposes the dialog, without telling the
 * parent.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/*
* RegDialog
* Registration dialog: shows the serial number, the user
* enters the registration number and confirms or cancels
*/
class RegDialog extends Dialog
	implements ActionListener, WindowListener {

	Label label;
	TextField tf;
	Button okButton, cancelButton;
	Panel fieldPanel, buttonPanel;

	public RegDialog(Frame parent, String title, boolean modal, String serialNumber, String regNumber) {
		super(parent, title, modal);
		// Dialog's default BorderLayout is kept, so the "North" and "South" placements below take
		// effect.
		addWindowListener(this);

		fieldPanel = new Panel();
		// Two rows of label and value: the serial number first, the entry field second.
		fieldPanel.setLayout(new GridLayout(2,2));
		label = new Label ("EMPS Serial Number:");
		fieldPanel.add(label);
		label = new Label (serialNumber);
		fieldPanel.add(label);
		label = new Label ("Enter Registration Number:");
		fieldPanel.add(label);
		// Prefilled with regNumber and sized to 17 columns.
		tf = new TextField(regNumber,17);
		fieldPanel.add (tf);
		add ("North", fieldPanel);

		buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		okButton = new Button ("Okay");
		okButton.setSize(40,20);
		okButton.addActionListener(this);
		buttonPanel .add (okButton);
		cancelButton = new Button("Cancel");
		cancelButton.setSize(40,20);
		cancelButton.addActionListener(this);
		buttonPanel .add (cancelButton);
		add ("South", buttonPanel);

		pack();
	}

	public void windowClosing(WindowEvent e) {
		dispose();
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
		// The field text is read for both buttons, so Cancel also passes whatever was typed.
		String t = tf.getText();

		((ResultsProcessor)getParent()).processRegDialog(s, t);
	}

}
