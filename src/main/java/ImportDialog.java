import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/*
* ImportDialog
* To import more files, create new albums or abandon current
* Created new albums or imported more files continues with
* editing/selecting of imported images.  Abandon finishes book
*/
class ImportDialog extends Dialog
	implements ActionListener, WindowListener {

	List list;
	Button createButton, importButton;
	Button abandonButton;
	Panel buttonPanel;
	String[] items;
	int count;

	/**
	 * names must hold at least nameCount entries. No bounds are set, so the dialog keeps its
	 * default position.
	 */
	public ImportDialog(Frame parent, String title, boolean modal,
			String[] names, int nameCount, int x, int y) {

		super(parent, title, modal);
		addWindowListener(this);

		count = nameCount;
		items = new String[count];

		setLayout(new BorderLayout());

		list = new List();
		list.setBackground(Color.yellow);
		list.setForeground(Color.black);
		for (int i=0; i<count; i++) {
			items[i] = names[i];
			list.add(names[i]);
		}
		// List double-clicks reach actionPerformed but are dropped there, because only Button
		// sources are forwarded.
		list.addActionListener(this);
		add ("Center", list);

		buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		createButton = new Button ("Create");
		createButton.addActionListener(this);
		buttonPanel .add (createButton);
		importButton = new Button ("Import More...");
		importButton.addActionListener(this);
		buttonPanel .add (importButton);
		abandonButton = new Button("Abandon");
		abandonButton.addActionListener(this);
		buttonPanel .add (abandonButton);
		add ("South", buttonPanel);

		pack();
	}

	/**
	 * Closing the window disposes the dialog without telling the parent.
	 */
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

		// The parent receives the button label ("Create", "Import More..." or "Abandon"), so these
		// labels are the protocol with processImportDialog.
		if (e.getSource() instanceof Button) {
			((ResultsProcessor)getParent()).processImportDialog(s, this);
		}
	}

}
