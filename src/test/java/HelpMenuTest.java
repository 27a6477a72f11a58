/*
 * Exercises Help menu commands on the shared frame: the help page shown, a refused empty
 * registration number, and Cancel of the registration dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class HelpMenuTest {

	@Before
	public void started() throws Exception {
		Install.start();
	}

	@Test
	public void helpIndexShowsTheHelpPage() throws Exception {
		Install.command("Help Index");
		HelpViewDialog help = Install.showing(HelpViewDialog.class);
		String title = "j-Album Publisher Help";
		String page = "";
		// The help page may appear after the dialog does, so its text is polled up to 100 times 50
		// ms, five seconds in all.
		for (int i = 0; i < 100 && !page.contains(title); i++) {
			Thread.sleep(50);
			page = Install.page(help.browser);
		}
		assertTrue(page, page.contains(title));
	}

	@Test
	public void anEmptyRegistrationNumberIsRefusedAndTheCopyStaysUnregistered() throws Exception {
		Install.command("Enter Registration...");
		RegDialog reg = Install.showing(RegDialog.class);
		reg.tf.setText("");
		assertEquals(List.of("Invalid Registration Number.\n"), Install.answering(() -> Install.press(reg, "Okay")));
		// The About message shows the refused number left the copy unregistered.
		List<String> about = Install.answering(() -> Install.command("About j-Album..."));
		assertTrue(about.toString(), about.get(0).contains("Registration Number: <UNREGISTERED>"));
	}

	@Test
	public void registrationCancelCloses() throws Exception {
		Install.command("Enter Registration...");
		RegDialog reg = Install.showing(RegDialog.class);
		// Cancel shows no message and closes the dialog.
		assertEquals(List.of(), Install.answering(() -> Install.press(reg, "Cancel")));
		assertFalse(reg.isShowing());
	}
}
