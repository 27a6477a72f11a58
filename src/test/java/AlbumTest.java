/*
 * Drives the shared application through whole album jobs as a user would, with Install answering
 * each modal dialog and collecting what message dialogs said. Tests check those messages, the main
 * browser's page and files under the install folder; the helpers wrap the multi-dialog steps of
 * creating an album and editing a caption.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;

public class AlbumTest {
	/**
	 * The warning given when paging past either end, by both the picture and the document
	 * commands.
	 */
	static final String NO_MORE = "No more pictures in this direction\n";
	JAlbPub frame;

	@Before
	public void noAlbumOpen() throws Exception {
		// Install starts the frame once for all tests, so answering No here begins each test with
		// no album open, whatever the test before left.
		frame = Install.start();
		frame.processSaveDialog("No");
		// The four fixture files are written once; notes.txt goes last, so its presence means the
		// three pictures exist too.
		if (!new File(Install.root, "notes.txt").exists()) {
			BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
			ImageIO.write(image, "jpg", new File(Install.root, "sea-1.jpg"));
			ImageIO.write(image, "gif", new File(Install.root, "sea-2.GIF"));
			ImageIO.write(image, "jpg", new File(Install.root, "hill.jpeg"));
			Files.write(new File(Install.root, "notes.txt").toPath(), "no picture".getBytes());
		}
	}

	/** Create New with the pictures, then Create in the Import dialog with the names given. */
	List<String> create(String[] pictures, String... names) throws Exception {
		// copyOf pads one null at the end, which cancels the last FileDialog and ends the picture
		// choices; e.g. {a, b} becomes {a, b, null}.
		String[] picks = Arrays.copyOf(pictures, pictures.length + 1);
		List<String> said = Install.answering(() -> Install.command("Create New"), picks);
		ImportDialog importDialog = Install.showing(ImportDialog.class);
		said.addAll(Install.answering(() -> Install.press(importDialog, "Create"), names));
		return said;
	}

	void create(String album, String... pictures) throws Exception {
		assertEquals(List.of(), create(pictures, album));
	}

	String shown() throws Exception {
		return Install.page(frame.iceBrowser);
	}

	void assertShown(String picture) throws Exception {
		// The picture name heads the page text, e.g. "sea-1.jpg ..." gives "sea-1.jpg"; on a
		// mismatch the whole page is the failure message.
		assertEquals(shown(), picture, shown().trim().split("\\s+")[0]);
	}

	/** Edits the caption of the picture shown, or only reads it when text is null. */
	String caption(String text) throws Exception {
		Install.command("CAPTION");
		CaptionDialog dialog = Install.showing(CaptionDialog.class);
		String old = dialog.ta.getText();
		if (text != null) dialog.ta.setText(text);
		Install.press(dialog, "Close");
		return old;
	}

	@Test
	public void createRefusesOtherFilesAndOpensTheNewAlbum() throws Exception {
		// notes.txt is refused as no picture, the second sea-1.jpg as a duplicate, and trip.txt
		// for its extension; plain trip is then taken and written as trip.gpf.
		List<String> said = create(new String[] {"notes.txt", "sea-1.jpg", "sea-1.jpg", "sea-2.GIF"},
				"trip.txt", "trip");
		assertEquals(List.of("Only JPG, JPEG and GIF files may be selected.\n",
				"You cannot import duplicate files.\n",
				"Please enter the name with the GPF extension.\n"), said);
		assertTrue(new File(Install.root, "trip.gpf").exists());
		// Imported pictures are copied into Program/Temp, and the first is shown.
		assertTrue(new File(Install.root, "Program/Temp/sea-2.GIF").exists());
		assertShown("sea-1.jpg");
		assertTrue(shown().contains("Trialware"));
	}

	@Test
	public void abandonDropsTheImportedPictures() throws Exception {
		// Picks sea-1.jpg and cancels, then Abandon drops it; the next album's TOC holds only
		// hill.jpeg, one item.
		Install.answering(() -> Install.command("Create New"), "sea-1.jpg", null);
		Install.press(Install.showing(ImportDialog.class), "Abandon");
		create("other.gpf", "hill.jpeg");
		Install.command("Edoc-TOC");
		assertEquals(1, Install.showing(EdocTOCDialog.class).list.getItemCount());
	}

	@Test
	public void openUnpacksTheAlbumAndShowsItsFirstPicture() throws Exception {
		create("open.gpf", "hill.jpeg", "sea-1.jpg");
		Install.command("Close");
		// Close removes the unpacked pictures, so their return proves Open unpacked the album
		// again.
		assertFalse(new File(Install.root, "Program/Temp/hill.jpeg").exists());
		List<String> said = Install.answering(() -> Install.command("Open"), "notes.txt", "open.gpf");
		assertEquals(List.of("Select only files with the GPF extension.\n"), said);
		assertTrue(new File(Install.root, "Program/Temp/hill.jpeg").exists());
		assertShown("hill.jpeg");
	}

	@Test
	public void nextAndPreviousStopAtEitherEnd() throws Exception {
		create("walk.gpf", "sea-1.jpg", "hill.jpeg");
		// At the first picture Previous only warns; NextDocument and PrevDocument page just like
		// the picture commands.
		assertEquals(List.of(NO_MORE), Install.answering(() -> Install.command("Previous Picture")));
		Install.command("Next Picture");
		assertShown("hill.jpeg");
		assertEquals(List.of(NO_MORE), Install.answering(() -> Install.command("NextDocument")));
		Install.command("PrevDocument");
		assertShown("sea-1.jpg");
	}

	@Test
	public void edocTocShowsTheChosenPicture() throws Exception {
		create("toc.gpf", "sea-1.jpg", "hill.jpeg");
		Install.command("Edoc-TOC");
		EdocTOCDialog toc = Install.showing(EdocTOCDialog.class);
		Install.fire(toc.list, new ActionEvent(toc.list, ActionEvent.ACTION_PERFORMED, "hill.jpeg"));
		assertShown("hill.jpeg");
		Install.press(toc, "Close");
		assertFalse(toc.isShowing());
	}

	@Test
	public void aClickOnAThumbnailShowsThatPicture() throws Exception {
		create("thumbs.gpf", "sea-1.jpg", "hill.jpeg");
		Install.command("Thumbnails");
		MyImageButton thumb = Install.showing(ThumbNailDialog.class).thumbs[1];
		// A click at (5,5) on the event thread, as a user's click arrives; index 1 is hill.jpeg,
		// the second picture imported.
		Install.fire(thumb, new MouseEvent(thumb, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		assertShown("hill.jpeg");
	}

	@Test
	public void searchShowsTheNextMatchThenWarns() throws Exception {
		create("search.gpf", "sea-1.jpg", "hill.jpeg", "sea-2.GIF");
		Install.command("Search");
		SearchDialog search = Install.showing(SearchDialog.class);
		search.tf.setText("sea");
		// Matches go in album order and skip hill.jpeg: sea-1.jpg, then sea-2.GIF, then a warning
		// as no later name holds "sea".
		Install.press(search, "Find Next");
		assertShown("sea-1.jpg");
		Install.press(search, "Find Next");
		assertShown("sea-2.GIF");
		List<String> said = Install.answering(() -> Install.press(search, "Find Next"));
		assertTrue(said.toString(), said.get(0).startsWith("Picture cannot be found"));
		Install.press(search, "Cancel");
		assertFalse(search.isShowing());
	}

	@Test
	public void saveWritesTheChangedCaptions() throws Exception {
		create("captions.gpf", "sea-1.jpg");
		// Save with nothing changed only warns; after a caption edit it saves silently, and
		// reopening shows the caption kept.
		assertEquals(List.of("No changes have been made.\n"), Install.answering(() -> Install.command("Save")));
		caption("Low tide");
		assertEquals(List.of(), Install.answering(() -> Install.command("Save")));
		Install.command("Close");
		Install.answering(() -> Install.command("Open"), "captions.gpf");
		assertEquals("Low tide", caption(null));
	}

	@Test
	public void closeWithChangesAsksYesToSaveAndNoToDrop() throws Exception {
		create("close.gpf", "sea-1.jpg");
		caption("kept");
		Install.command("Close");
		SaveDialog ask = Install.showing(SaveDialog.class);
		// Closing with an unsaved caption asks this question; Yes saves "kept", and after a reopen
		// No drops "dropped".
		assertEquals("Save caption changes?\n", Install.text(ask));
		Install.press(ask, "Yes");
		Install.answering(() -> Install.command("Open"), "close.gpf");
		caption("dropped");
		Install.command("Close");
		Install.press(Install.showing(SaveDialog.class), "No");
		Install.answering(() -> Install.command("Open"), "close.gpf");
		assertEquals("kept", caption(null));
	}

	@Test
	public void aNewAlbumGetsNoCaptionsOfTheClosedOne() throws Exception {
		create("old.gpf", "sea-1.jpg");
		caption("old caption");
		Install.command("Save");
		Install.command("Close");
		create("new.gpf", "sea-1.jpg");
		// The new album holds a picture of the same name, yet its caption starts empty.
		assertEquals("", caption(null));
	}

	@Test
	public void aFailedWriteIsShownAndOpensNoAlbum() throws Exception {
		File gone = new File(Install.root, "gone.jpg");
		Files.copy(new File(Install.root, "sea-1.jpg").toPath(), gone.toPath());
		// The copy is picked, then deleted before Create, so writing the album fails.
		Install.answering(() -> Install.command("Create New"), "gone.jpg", null);
		gone.delete();
		List<String> said = Install.answering(() -> Install.press(Install.showing(ImportDialog.class), "Create"),
				"broken.gpf");
		assertEquals(List.of("The E-Album could not be written.\n"), said);
		// The title stays the bare program title, so no album opened.
		assertEquals("EMPS j-Album \"Publisher\"", frame.getTitle());
	}

	@Test
	public void aCutAlbumIsRefusedAndLeavesNoPicturesBehind() throws Exception {
		create("whole.gpf", "sea-1.jpg", "hill.jpeg");
		Install.command("Close");
		byte[] whole = Files.readAllBytes(new File(Install.root, "whole.gpf").toPath());
		// Keeps the first two thirds of the bytes, e.g. 3000 of 4500.
		Files.write(new File(Install.root, "cut.gpf").toPath(), Arrays.copyOf(whole, whole.length * 2 / 3));
		List<String> said = Install.answering(() -> Install.command("Open"), "cut.gpf");
		assertEquals(List.of("This E-Album cannot be opened.\n"), said);
		assertEquals("EMPS j-Album \"Publisher\"", frame.getTitle());
		create("after.gpf", "sea-2.GIF");
		// One TOC item shows no pictures of the refused album stayed in the next one.
		Install.command("Edoc-TOC");
		assertEquals(1, Install.showing(EdocTOCDialog.class).list.getItemCount());
	}
}
