import java.awt.Dialog;

/**
 * Dialogs cast their parent Frame to this interface, so any frame that opens them must implement
 * it.
 */
interface ResultsProcessor {
  public void processResult(Dialog d, String input);
  public void processImportDialog(String input, Dialog d);
  public void processThumbNailDialog(Dialog d, int index);
  public void processSearchDialog(String input, String field);
  public void processEdocDialog(Dialog d, String input);
  public void processCaptionDialog(String input);
  public void processSaveDialog(String s);
  public void processReplaceDialog(String s);
  public void processRegDialog(String input, String in);
  public void closeThumbNailDialog();
  public void closeSearchDialog();
  public void closeEdocDialog();
  public void closeCaptionDialog();
  public void closeRegDialog();
  public void closeHelpViewDialog();
}
