/*
 * Checks the filter by name ending only, so dir is null; e.jpg.txt fails on its last extension,
 * gif for lacking the dot.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ImportedFileNameFilterTest {

	@Test
	public void letsThroughOnlyPicturesInAnyCase() {
		ImportedFileNameFilter filter = new ImportedFileNameFilter();
		for (String name : new String[] {"a.jpg", "b.JPEG", "c.Gif"}) assertTrue(name, filter.accept(null, name));
		for (String name : new String[] {"d.png", "e.jpg.txt", "gif"}) assertFalse(name, filter.accept(null, name));
	}
}
