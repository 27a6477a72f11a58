import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/*
* EdocTOCDialog
* Table of Contents for edocs.  The TOC is given as a
* String-array; on each selection of a page to display,
* the parent ResultsProcessor is called to display the page
*/
class EdocTOCDialog extends Dialog
	implements ActionListener, WindowListener {

	List list;
	Button closeButton;
	Panel buttonPanel;
	String[] items;
	int count;

	/**
	 * Only the first nameCount entries of names are copied, so names must hold at least that many or
	 * an ArrayIndexOutOfBoundsException is thrown.
	 */
	public EdocTOCDialog(Frame parent, String title, boolean modal,
			String[] names, int nameCount, int x, int y) {

		super(parent, title, modal);
		addWindowListener(this);

		count = nameCount;
		items = new String[count];

		setLayout(new BorderLayout());
		// pack() at the end replaces this 80x100 size with the preferred size, so only x and y
		// last.
		setBounds (new Rectangle (x, y, 80, 100));

		list = new List();
		list.setBackground(Color.yellow);
		list.setForeground(Color.black);
		for (int i=0; i<count; i++) {
			items[i] = names[i];
			list.add(names[i]);
		}
		list.addActionListener(this);
		add ("Center", list);

		buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		closeButton = new Button ("Close");
		closeButton.setSize(40,20);
		closeButton.addActionListener(this);
		buttonPanel .add (closeButton);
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
		// A List action command is the chosen item's text. The first equal title wins, so
		// duplicate titles always map to the earliest one. If nothing matches, index 0 is sent.
		int index = 0;

		if (e.getSource() instanceof List) {
		    for (int i=0; i<count; i++) {
				if (s.equals(items[i])) {
					index = i;
					break;
				}
			}
			((ResultsProcessor)getParent()).processEdocDialog(this,items[index]);
		}
		// This is tested apart from the List branch, so a TOC entry titled "Close" both shows its
		// page and closes the dialog.
		if (s.equals("Close")) {
            ((ResultsProcessor)getParent()).closeEdocDialog();
		}
	}

}
