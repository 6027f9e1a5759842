package xzli.project.rtls;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// test helper: drives the real frames in the scratch working directory under target/
class Gui {

	// a fresh working directory: no RTLS files but the system folder
	static void clean() throws Exception {
		if (!new File("").getAbsoluteFile().getName().equals("scratch"))
			throw new IllegalStateException("tests run in target/scratch only");
		for (Window w : Window.getWindows())
			SwingUtilities.invokeAndWait(w::dispose);
		for (String f : new String[] { "billing.txt", "logbook.txt", "charge_rate.txt", "initial_date.txt",
				"userlist.txt", "system/userlist.txt", "system/userlist4excel.txt" })
			Files.deleteIfExists(Path.of(f));
		Files.createDirectories(Path.of("system"));
	}

	// starts RTLS as its main does and waits for the login screen
	static rtls_logout start() {
		Thread main = new Thread(() -> rtls_logout.main(new String[0]));
		main.setDaemon(true);
		main.start();
		return waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof rtls_logout && ((rtls_logout) w).login != null && ((rtls_logout) w).login.isShowing())
					return (rtls_logout) w;
			return null;
		});
	}

	static void click(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	// waits for a shown message or input dialog
	static JOptionPane pane() {
		return waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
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
		return message;
	}

	static <T extends Component> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static <T> T waitFor(Supplier<T> s) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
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
