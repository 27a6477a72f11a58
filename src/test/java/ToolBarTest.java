/*
 * Finds every ToolButton in the frame, clicks each one that only warns with no album open, and
 * compares the message each gives.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ToolBarTest {

	/**
	 * Depth-first, so buttons come in component order.
	 */
	static void buttons(Container c, List<ToolButton> found) {
		for (Component k : c.getComponents()) {
			if (k instanceof ToolButton) found.add((ToolButton) k);
			else if (k instanceof Container) buttons((Container) k, found);
		}
	}

	@Test
	public void eachAlbumButtonReachesItsCommand() throws Exception {
		JAlbPub frame = Install.start();
		frame.processSaveDialog("No");
		List<ToolButton> bar = new ArrayList<>();
		buttons(frame, bar);
		assertEquals(10, bar.size());
		String none = "No E-Album is open.\n";
		String[] said = {"There is no E-Album to save.\n", none, none, none, none, none, none};
		// New, Open and Help open dialogs of their own; Save, Print, Thumbnails, Search, Edoc TOC,
		// Previous and Next warn with no album open.
		bar.remove(6);
		// Removing 6 first keeps indices 1 and 0 in place; removing 0 first would shift the button
		// at 6 to 5.
		bar.remove(1);
		bar.remove(0);
		for (int i = 0; i < bar.size(); i++) {
			ToolButton b = bar.get(i);
			List<String> answer = Install.answering(() ->
					Install.fire(b, new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
			// said[i] matches the i-th remaining button.
			assertEquals("button " + i, List.of(said[i]), answer);
		}
	}
}
