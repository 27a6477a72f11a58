import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * A fresh install in a temporary folder (the built classes' marker, Help/ and Images/), started
 * once as a user starts it, and a hand that answers the modal dialogs its jobs open.
 */
class Install {
	static File root;
	static JAlbPub frame;

	static synchronized JAlbPub start() throws Exception {
		if (frame == null) {
			root = Files.createTempDirectory("install").toFile();
			new File(root, "Program/Temp").mkdirs();
			copy(new File("Program/ImageWatcher.class"), new File(root, "Program"));
			for (String dir : new String[] {"Help", "Images"}) {
				for (File f : new File(dir).listFiles()) copy(f, new File(root, dir));
			}
			System.setProperty("user.dir", root.getPath());
			JAlbPub.main(new String[0]);
			for (Frame f : Frame.getFrames()) if (f instanceof JAlbPub) frame = (JAlbPub) f;
		}
		return frame;
	}

	static void copy(File file, File dir) throws Exception {
		dir.mkdirs();
		Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
	}

	/** Calls one of the start's private checks and returns its code. */
	static int check(String name) throws Exception {
		Method m = JAlbPub.class.getDeclaredMethod(name);
		m.setAccessible(true);
		return (Integer) m.invoke(null);
	}

	/**
	 * Runs job while the modal dialogs it opens are answered in turn: a FileDialog, which opens in
	 * the install folder, picks the next of names there (null cancels), a MessageDialog is read
	 * and closed. Returns what the messages said.
	 */
	static List<String> answering(Job job, String... names) throws Exception {
		List<String> said = new ArrayList<>();
		LinkedList<String> left = new LinkedList<>(Arrays.asList(names));
		Map<Window, Boolean> done = new IdentityHashMap<>();
		Thread hand = new Thread(() -> {
			try {
				while (true) {
					for (Window w : Window.getWindows()) {
						if (!w.isShowing() || done.containsKey(w)) continue;
						if (!(w instanceof FileDialog) && !(w instanceof MessageDialog)) continue;
						Thread.sleep(300);
						done.put(w, true);
						if (w instanceof FileDialog) {
							((FileDialog) w).setFile(left.poll());
							w.setVisible(false);
						} else {
							said.add(text(w));
							w.dispose();
						}
					}
					Thread.sleep(20);
				}
			} catch (InterruptedException e) {
			}
		});
		hand.start();
		try {
			job.run();
		} finally {
			hand.interrupt();
			hand.join();
		}
		return said;
	}

	static String text(Container c) {
		StringBuilder s = new StringBuilder();
		for (Component k : c.getComponents()) {
			if (k instanceof Label) s.append(((Label) k).getText()).append('\n');
			if (k instanceof Container) s.append(text((Container) k));
		}
		return s.toString();
	}

	/** The first showing window of the type, waiting a little for it. */
	static <T extends Window> T showing(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) return type.cast(w);
			Thread.sleep(50);
		}
		return null;
	}

	interface Job {
		void run() throws Exception;
	}

	/** Sends the event to c on the event thread, as a user's click is, and waits for its job. */
	static void fire(Component c, AWTEvent e) throws Exception {
		EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
	}

	/** Presses the button with the label inside c. */
	static boolean press(Container c, String label) throws Exception {
		for (Component k : c.getComponents()) {
			if (k instanceof Button && ((Button) k).getLabel().equals(label)) {
				fire(k, new ActionEvent(k, ActionEvent.ACTION_PERFORMED, label));
				return true;
			}
			if (k instanceof Container && press((Container) k, label)) return true;
		}
		return false;
	}

	/** A menu command of the main window. */
	static void command(String command) throws Exception {
		EventQueue.invokeAndWait(() ->
				frame.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command)));
	}

	/** The text of the page shown in a browser. */
	static String page(Container browser) throws Exception {
		JEditorPane pane = (JEditorPane) ((JScrollPane) browser.getComponent(0)).getViewport().getView();
		return pane.getDocument().getText(0, pane.getDocument().getLength());
	}
}
