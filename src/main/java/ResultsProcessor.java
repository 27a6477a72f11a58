/*
 * Lets dialogs report to their parent frame, which each of them casts getParent() to. Command
 * strings are button labels, such as "Close", "Okay" or "Cancel".
 */
import java.awt.Dialog;

interface ResultsProcessor {
  public void processResult(Dialog dialog, String commandStr);
  public void processImportDialog(String commandStr, Dialog dialog);
  public void processThumbNailDialog(Dialog dialog, int index);
  public void processSearchDialog(String commandStr, String searchText);
  public void processEdocDialog(Dialog dialog, String chosenFile);
  /**
   * Receives the caption text area's full contents.
   */
  public void processCaptionDialog(String captionText);
  public void processSaveDialog(String commandStr);
  public void processReplaceDialog(String commandStr);
  /**
   * RegDialog passes its button label as input and the entry field's text as in.
   */
  public void processRegDialog(String input, String in);
  public void closeThumbNailDialog();
  public void closeSearchDialog();
  public void closeEdocDialog();
  public void closeCaptionDialog();
  public void closeRegDialog();
  public void closeHelpViewDialog();
}
