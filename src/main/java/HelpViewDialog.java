/*
 * Places an ice.htmlbrowser Browser in the centre of a dialog at the given position. doRender sets
 * the browser's document base and loads a location. The base and location handed to the
 * constructor are only stored, so nothing shows until doRender is called. Closing the window
 * disposes the dialog, and windowClosed then notifies the parent, cast to JAlbPub.
 */
import ice.htmlbrowser.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;

/*
*HelpViewDialog
*Displays the HTML page passed
*/
class HelpViewDialog extends Dialog
	implements ActionListener, WindowListener, ItemListener {

	protected Browser browser;
	String helpBase;
	String helpLocation;

	public HelpViewDialog (Frame parent, String title, boolean modal,
			String base, String location, int x, int y){
		super(parent, title, modal);
		addWindowListener(this);
		helpBase = base;
		helpLocation = location;

		setLayout(new BorderLayout());
		setBounds(new Rectangle (x, y, 400, 400));
		setBackground(Color.yellow);
		setForeground(Color.black);

		makeBrowser();
		add("Center", browser);
		pack();
		}

	public void makeBrowser() {
		browser = new Browser();
		browser.setScrollMode(4);
		add("Center",browser);
		browser.setCurrentFrame("_top");
	}

	/**
	 * A malformed base string is reported inside the browser instead of being thrown. gotoLocation
	 * still runs afterwards, and the setSize call is skipped in that case.
	 */
	public void doRender(String baseString,String location){
				try {
					browser.setDocumentBaseString(baseString );
					browser.setSize(700,550);
				}catch (MalformedURLException ex){
					browser.htmlAppend("<b>Bad URL for document base </b><br>");
					browser.htmlWait(false);
				}
				browser.gotoLocation(location);
				browser.setScrollMode(0);
				}

	public void itemStateChanged (ItemEvent e) {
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

	/**
	 * Runs after the dispose in windowClosing, so the parent is told once the dialog is already
	 * gone.
	 */
	public void windowClosed(WindowEvent e) {
		((JAlbPub)getParent()).closeHelpViewDialog();
	   }

	public void windowActivated(WindowEvent e) {
	   }

	public void windowDeactivated(WindowEvent e) {
	   }

	public void actionPerformed (ActionEvent e) {
		String s = e.getActionCommand();
		// Any command other than "Close" is ignored.
		if (s.equals("Close")){
		    ((JAlbPub)getParent()).closeHelpViewDialog();
		    }
		}
	}
