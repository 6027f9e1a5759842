package xzli.project.rtls;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

// test helper: drives the real frames in the scratch working directory under target/
class Gui {

	// a fresh working directory: no RTLS files but the system folder
	static void clean() throws Exception {
		error = null;
		// clean deletes RTLS files from the working directory, so a run from anywhere else would
		// wipe real files.
		if (!new File("").getAbsoluteFile().getName().equals("scratch"))
			throw new IllegalStateException("tests run in target/scratch only");
		// Windows left by earlier tests are disposed so shown() cannot pick up a stale frame.
		for (Window w : Window.getWindows())
			SwingUtilities.invokeAndWait(w::dispose);
		for (String f : new String[] { "billing.txt", "logbook.txt", "charge_rate.txt", "initial_date.txt",
				"userlist.txt", "system/userlist.txt", "system/userlist4excel.txt" })
			Files.deleteIfExists(Path.of(f));
		Files.createDirectories(Path.of("system"));
	}

	// three users of system/userlist.txt: ID, password, first, last, phone, email, department, supervisor, cost center
	static final String USERS = "ann.le\n1111\nAnn\nLee\n5551\nann@lab.org\nChemistry\nProf Xu\nCC100\n"
			+ "bob.ki\n2222\nBob\nKing\n5552\nbob@lab.org\nPhysics\nProf Yi\nCC200\n"
			+ "carol.mo\n3333\nCarol\nMoore\n5553\ncarol@lab.org\nBiology\nProf Zu\nCC300\n";

	static void write(String file, String text) throws Exception {
		Files.writeString(Path.of(file), text);
	}

	static String read(String file) throws Exception {
		return Files.readString(Path.of(file));
	}

	// starts RTLS as its main does and waits for the login screen
	static rtls_logout start() {
		// Main runs on its own thread so a blocking main cannot hold up the test; as a daemon it
		// cannot keep the JVM alive.
		Thread main = new Thread(() -> rtls_logout.main(new String[0]));
		main.setDaemon(true);
		main.start();
		// The login screen is owned by the main frame, which is returned.
		return (rtls_logout) shown(rtls_login.class).getOwner();
	}

	// the shown window of a type
	static <T extends Window> T shown(Class<T> type) {
		return waitFor(() -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			return null;
		});
	}

	static void type(JTextComponent field, String text) throws Exception {
		onEdt(() -> field.setText(text));
	}

	// an exception thrown by a clicked button's handler, failing the next wait
	static volatile RuntimeException error;

	static void click(AbstractButton b) {
		// invokeLater, not invokeAndWait: a handler that opens a modal dialog would block the test
		// thread until the dialog closes.
		SwingUtilities.invokeLater(() -> {
			try {
				b.doClick();
			} catch (RuntimeException e) {
				// Kept for the next waitFor, which would otherwise never see a failure on the
				// event thread.
				error = e;
			}
		});
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	// waits for a shown message or input dialog
	static JOptionPane pane() {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// Disposed dialogs stay in getWindows, so only showing ones count.
				JOptionPane pane = w.isShowing() ? find(w, JOptionPane.class, null) : null;
				if (pane != null)
					return pane;
			}
			return null;
		});
	}

	// reads the message of the next dialog and closes it, typing input where it asks for some
	static String answer(String input) throws Exception {
		JOptionPane pane = pane();
		String message = pane.getMessage().toString();
		onEdt(() -> {
			if (input != null)
				pane.setInputValue(input);
			pane.setValue(JOptionPane.OK_OPTION);
		});
		waitFor(() -> pane.isShowing() ? null : pane);
		onEdt(() -> {
		}); // the handler that showed it has run on
		waitFor(() -> pane); // fails here if that handler threw
		return message;
	}

	// the first component of a type in a window, a button by its text
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// A text is only compared on button types; with any other type the cast throws.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static <T> T waitFor(Supplier<T> s) {
		// Polls every 50 ms for up to 10 s, checking for a recorded handler error before each
		// poll.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			if (error != null)
				throw new AssertionError(error);
			T t = s.get();
			if (t != null)
				return t;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("timed out");
	}
}
