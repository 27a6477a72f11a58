/*
 * Lays out one label per newline-separated line of the message, each in its own grid row, with an
 * Okay button below that disposes the dialog. The height grows with the line count, and the dialog
 * is placed relative to the parent.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
* MessageDialog
* Shows a message, one label per line, with an Okay button
*/

class MessageDialog extends Dialog
		implements ActionListener {

	public MessageDialog(Frame parent, String title, String message, boolean modal) {
		super(parent, title, modal);
		GridBagConstraints c;

		GridBagLayout g = new GridBagLayout();
		setLayout(g);
		Label label;
		String s;
		int ypos = 5;

		// "a\nb" gives two labels. A trailing '\n' adds no empty label, because the loop stops
		// once nothing remains. "a\n\nb" does give an empty middle label.
		while(message.length() > 0) {
			int index = message.indexOf('\n');
			if(index >= 0) {
			    s = message.substring(0,index);
				message = message.substring(index+1);
			}else {
				s = message;
				message = "";
			}
		label = new Label(s);
		c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		g.setConstraints(label, c);
		add(label);
		ypos+=25;
		}

		Button b = new Button("Okay");
		b.addActionListener(this);
		c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		g.setConstraints(b, c);
		add(b);

		// Example: two lines give 5+50+60 = 115, so the bounds height is 120.
		ypos += 25+35;

		// parent must be non-null, since its location is read here.
		setBounds(parent.getLocation().x+30, parent.getLocation().y+100, 400, ypos+5);
	}

	public void actionPerformed (ActionEvent e) {
		dispose();
	}

}
