package xzli.project.rtls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xzli.project.Drive_sn;

class RtlsTest {

	@BeforeEach
	void setUp() throws Exception {
		Gui.clean();
		Gui.write("system/userlist.txt", Gui.USERS);
	}

	static String time(String text) {
		// The same pattern as ClockLabel's time, in the default locale; 5 s allows for the
		// one-second refresh and test delay.
		LocalTime shown = LocalTime.parse(text, DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.getDefault()));
		assertTrue(Math.abs(Duration.between(shown, LocalTime.now()).getSeconds()) < 5, text);
		return text;
	}

	static void logIn(rtls_logout rtls, String id, String pswd) throws Exception {
		Gui.type(rtls.login.id_jfd, id);
		Gui.type(rtls.login.pswd_jfd, pswd);
		Gui.click(rtls.login.start_jbn);
	}

	// signs in as admin in demo mode
	static rtls_logout admin() throws Exception {
		rtls_logout rtls = Gui.start();
		// The demo password alone, with no click, enables the admin buttons.
		Gui.type(rtls.login.pswd_jfd, "0000");
		assertTrue(rtls.login.new_jbn.isEnabled());
		return rtls;
	}

	@Test
	void startsInDemoModeWithClocks() throws Exception {
		rtls_logout rtls = Gui.start();
		// The misspelling matches the program's text exactly.
		assertTrue(Gui.read("initial_date.txt").startsWith("RTLS is intialized in "));
		assertEquals("demo", rtls.login.operationMode);
		assertTrue(rtls.login.title.getText().contains("(demo mode)"));
		assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), rtls.todayDateLabel.getText());
		time(rtls.currentTimeLabel.getText());
	}

	@Test
	void adminSignInEnablesAdminButtonsWithDemoPasswordOnly() throws Exception {
		rtls_logout rtls = admin();
		assertTrue(rtls.login.edit_jbn.isEnabled() && rtls.login.sn_jbn.isEnabled() && rtls.login.exit_jbn.isEnabled());
		Gui.type(rtls.login.pswd_jfd, "1234");
		assertFalse(rtls.login.new_jbn.isEnabled() || rtls.login.edit_jbn.isEnabled()
				|| rtls.login.sn_jbn.isEnabled() || rtls.login.exit_jbn.isEnabled());
	}

	@Test
	void userLogsInAndOutLeavingBillingAndLogbook() throws Exception {
		rtls_logout rtls = Gui.start();
		Gui.type(rtls.note_jta, "old note");
		logIn(rtls, "bob.ki", "2222");
		Gui.waitFor(() -> rtls.login.isShowing() ? null : rtls);
		assertEquals("Bob King", rtls.login.username_jtf.getText());
		assertEquals("CC200", rtls.login.costobject_jtf.getText());
		time(rtls.login.startingTimeLabel.getText());
		// Logging in clears a note left from before.
		assertEquals("", rtls.note_jta.getText());
		assertFalse(rtls.specialist_jcb.isSelected());
		Gui.waitFor(() -> rtls.getState() == Frame.NORMAL ? rtls : null);

		Gui.type(rtls.note_jta, "laser at 532 nm");
		Gui.onEdt(() -> rtls.specialist_jcb.setSelected(true));
		Gui.click(Gui.find(rtls, JButton.class, "Log out"));
		Gui.waitFor(() -> rtls.login.isShowing() ? rtls : null);
		assertEquals("admin", rtls.login.id_jfd.getText());
		// With no rate file, one is written with both rates 0.0.
		assertTrue(Gui.read("charge_rate.txt").startsWith("Equipment name\nEquipment hourly rate\n0.0\nOperator hourly rate\n0.0\n"));
		String hours = rtls.login.expTime;
		String date = new SimpleDateFormat("M/d/yyyy").format(new Date());
		// A row starts with a newline, the date has no leading zeros and, with both rates zero,
		// there is no fee column: the hours appear twice, each followed by a tab.
		assertEquals("\n" + date + "\tBob King\tProf Yi\tCC200\t" + hours + "\t" + hours + "\t", Gui.read("billing.txt"));
		String log = Gui.read("logbook.txt");
		assertTrue(log.startsWith("==================Experiment===================\nStarting: " + date + " ,"), log);
		assertTrue(log.endsWith(" User ID: bob.ki\nWork with/by Facility Specialist\n"
				+ "-------------------Note---------------------\nlaser at 532 nm\n"), log);

		// an admin session after it is billed to no one
		Gui.type(rtls.login.pswd_jfd, "0000");
		Gui.click(rtls.login.new_jbn);
		Gui.shown(rtls_userGUI.class);
		Gui.click(Gui.find(rtls, JButton.class, "Log out"));
		Gui.waitFor(() -> rtls.login.isShowing() ? rtls : null);
		assertEquals("\n" + date + "\tBob King\tProf Yi\tCC200\t" + hours + "\t" + hours + "\t", Gui.read("billing.txt"));
		assertEquals(log, Gui.read("logbook.txt"));
	}

	@Test
	void billingAddsAFeeColumnForEachNonZeroRateInTheLocalesNumbers() throws Exception {
		Gui.write("charge_rate.txt", "Microscope\nEquipment hourly rate\n10.0\nOperator hourly rate\n20.0\n");
		Locale locale = Locale.getDefault();
		// Set before start so the program's number formats use German decimals.
		Locale.setDefault(Locale.GERMANY); // a comma before the decimals
		try {
			rtls_logout rtls = Gui.start();
			logIn(rtls, "ann.le", "1111");
			Gui.waitFor(() -> rtls.login.isShowing() ? null : rtls);
			// Backdating the start by 90 minutes gives about 1.5 h; 0.02 h covers the seconds the
			// test takes.
			Gui.onEdt(() -> rtls.login.startingTimeString = rtls.login.calSDF.format(new Date(System.currentTimeMillis() - 90 * 60000)));
			Gui.onEdt(() -> rtls.specialist_jcb.setSelected(true));
			Gui.click(Gui.find(rtls, JButton.class, "Log out"));
			Gui.waitFor(() -> rtls.login.isShowing() ? rtls : null);
			// trim drops the leading newline and trailing tab before splitting.
			String[] columns = Gui.read("billing.txt").trim().split("\t");
			// With both rates non-zero: date, name, supervisor, cost center, hours, fee, column 6
			// (not checked), fee.
			assertEquals(8, columns.length);
			NumberFormat number = NumberFormat.getInstance();
			double hours = number.parse(columns[4]).doubleValue();
			assertEquals(1.5, hours, 0.02);
			// 1.5 h × 10.0 = 15,0 and × 20.0 = 30,0 in German numbers.
			assertEquals(hours * 10, number.parse(columns[5]).doubleValue(), 0.01);
			assertEquals(hours * 20, number.parse(columns[7]).doubleValue(), 0.01);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void loginScreenOnItsOwnOpensTheUserDialogAndLetsAUserIn() throws Exception {
		// A null main frame must still work.
		rtls_login login = new rtls_login(null); // as its main makes it, with no main frame
		Gui.type(login.pswd_jfd, "0000");
		Gui.onEdt(login.new_jbn::doClick);
		Gui.shown(rtls_userGUI.class);
		Gui.type(login.id_jfd, "ann.le");
		Gui.type(login.pswd_jfd, "1111");
		Gui.onEdt(login.start_jbn::doClick);
		assertEquals("Ann Lee", login.username_jtf.getText());
	}

	@Test
	void logInRefusesUnregisteredWrongPasswordAndThirdUserInDemo() throws Exception {
		rtls_logout rtls = Gui.start();
		logIn(rtls, "nobody", "1111");
		Gui.waitFor(() -> rtls.login.info.getText().contains("unregistered ID") ? rtls : null);
		logIn(rtls, "ann.le", "9999");
		Gui.waitFor(() -> rtls.login.info.getText().contains("invalid password") ? rtls : null);
		logIn(rtls, "carol.mo", "3333");
		// Demo mode lets only the first two users of the list in.
		Gui.waitFor(() -> rtls.login.info.getText().contains("limited to 2") ? rtls : null);
		assertTrue(rtls.login.isShowing());
	}

	@Test
	void snShowsTheDriveSerialNumber() throws Exception {
		rtls_logout rtls = admin();
		Gui.click(rtls.login.sn_jbn);
		Drive_sn sn = Gui.shown(Drive_sn.class);
		assertTrue(Gui.find(sn, JLabel.class, null).getText().startsWith("SN: "));
		// The login screen is hidden while the SN dialog shows.
		assertFalse(rtls.login.isShowing());
	}

	@Test
	void iconizeAndClosingIconifyTheFrame() throws Exception {
		rtls_logout rtls = Gui.start();
		// -1 is no Frame state, so the first wait needs a real state event.
		AtomicInteger state = new AtomicInteger(-1); // as the window manager reports it
		rtls.addWindowStateListener(e -> state.set(e.getNewState()));
		logIn(rtls, "ann.le", "1111");
		Gui.waitFor(() -> state.get() == Frame.NORMAL ? rtls : null);
		Gui.click(Gui.find(rtls, JButton.class, "Iconize"));
		Gui.waitFor(() -> state.get() == Frame.ICONIFIED ? rtls : null);
		Gui.onEdt(() -> rtls.setState(Frame.NORMAL));
		Gui.waitFor(() -> state.get() == Frame.NORMAL ? rtls : null);
		// Closing must iconify the frame, not dispose it.
		Gui.onEdt(() -> rtls.dispatchEvent(new WindowEvent(rtls, WindowEvent.WINDOW_CLOSING)));
		Gui.waitFor(() -> state.get() == Frame.ICONIFIED ? rtls : null);
		assertTrue(rtls.isDisplayable());
	}
}
