/*
 * Makes a Night theme folder beside Images under the install folder and checks that ImageTheme
 * lists it, switches to it and reads its info file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class ImageThemeTest {

	@Test
	public void themesAreFoldersUnderTheInstallFolder() throws Exception {
		Install.start();
		File night = new File(Install.root, "Night");
		night.mkdir();
		Files.write(new File(night, "itheme.ini").toPath(), "theme=Night\n".getBytes());
		// Only New is copied, so Save must come from the Images theme.
		Install.copy(new File(Install.root, "Images/New.gif"), night);

		ImageTheme theme = ImageTheme.getLocalTheme();
		assertTrue(Collections.list(theme.getThemes()).containsAll(List.of("Images", "Night")));
		assertEquals("", theme.getInfo(ImageTheme.THEME_NAME));
		theme.setTheme("Night");
		// The theme is kept as a folder prefix with a trailing slash.
		assertEquals("Night/", theme.getTheme());
		assertEquals("Night", theme.getInfo(ImageTheme.THEME_NAME));
		assertNotNull(theme.getImage("New"));
		assertNotNull("falls back to the Images theme", theme.getImage("Save"));
	}
}
