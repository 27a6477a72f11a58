/*
 * Checks what the first start leaves in the install folder, and that the private start checks fail
 * after the marker or the Help folder changes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Test;

public class StartTest {

	@Test
	public void firstStartConsumesTheMarkerAndWritesTheSecurityFile() throws Exception {
		JAlbPub frame = Install.start();
		// The first start removed the marker class and left BasicDialog.class.
		assertFalse(new File(Install.root, "Program/ImageWatcher.class").exists());
		assertTrue(new File(Install.root, "Program/BasicDialog.class").exists());
		assertTrue(frame.isShowing());
		assertEquals("File", frame.getMenuBar().getMenu(0).getLabel());
		assertEquals(0, Install.check("checkFiles"));
		assertEquals(0, Install.check("checkSecurity"));
	}

	@Test
	public void aTamperedInstallIsRefused() throws Exception {
		Install.start();
		Install.copy(new File("Program/ImageWatcher.class"), new File(Install.root, "Program"));
		assertEquals(-122, Install.check("checkFiles"));

		File help = new File(Install.root, "Help");
		long time = help.lastModified();
		// A Help folder modified a minute later breaks the security check.
		help.setLastModified(time + 60000);
		try {
			assertEquals(-261, Install.check("checkSecurity"));
		} finally {
			// Restores the time, since later tests share this install.
			help.setLastModified(time);
		}
	}
}
