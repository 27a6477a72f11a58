/*
 * Reuses the picture, question and Yes/No layout of SaveDialog and reroutes only its two
 * callbacks: a button label goes to processReplaceDialog, and closing the window calls
 * closeReplaceDialog.
 */
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

/*
* ReplaceDialog
* The Yes/No question of SaveDialog, answered to processReplaceDialog
*/
class ReplaceDialog extends SaveDialog {

	public ReplaceDialog(Frame parent, Object client, String title, String question,
			Image img, boolean modal) {
		super(parent, client, title, question, img, modal);
	}

	public void windowClosing(WindowEvent e) {
		((JAlbPub)getParent()).closeReplaceDialog();
	}

	public void actionPerformed (ActionEvent e) {
		((ResultsProcessor)getParent()).processReplaceDialog(e.getActionCommand());
	}

}
