/*
 * Drives rtls_userGUI, whose system/userlist.txt holds nine lines per user including a password.
 * The dialog is opened through the admin's New or Edit button or through its own main. setUp
 * rewrites that list with the three users of Gui.USERS before each test. The tests check both the
 * messages the dialog shows and the files it writes.
 */
package xzli.project.rtls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UserGuiTest {

	@BeforeEach
	void setUp() throws Exception {
		Gui.clean();
		Gui.write("system/userlist.txt", Gui.USERS);
	}

	// opens the user dialog through the admin's New or Edit
	static rtls_userGUI open(boolean edit) throws Exception {
		rtls_logout rtls = RtlsTest.admin();
		Gui.click(edit ? rtls.login.edit_jbn : rtls.login.new_jbn);
		return Gui.shown(rtls_userGUI.class);
	}

	static void fill(rtls_userGUI gui, String first, String last) throws Exception {
		Gui.type(gui.tFirstName, first);
		Gui.type(gui.tLastName, last);
		Gui.type(gui.tPhone, "5559");
		Gui.type(gui.tEmail, "x@lab.org");
		Gui.type(gui.tDepartment, "Optics");
		Gui.type(gui.tSupervisor, "Prof Wu");
		Gui.type(gui.tCostCenter, "CC900");
	}

	@Test
	void newUserGetsIdAndPasswordAndIsSavedToBothLists() throws Exception {
		rtls_userGUI gui = open(false);
		assertEquals("RTLS User Info", gui.getTitle());
		// Christopher N gives chris.n: the first name is cut to five letters and the last name to
		// two, both lowercased.
		fill(gui, "Christopher", "N");
		Gui.click(gui.jbn_save);
		String shown = Gui.answer(null);
		// The password is any four digits, so it is read back from the last four characters of the
		// message.
		assertTrue(shown.matches("Your ID is: chris\\.n\nYour PSWD is: \\d{4}"), shown);
		assertEquals(Gui.USERS + "chris.n\n" + shown.substring(shown.length() - 4)
				+ "\nChristopher\nN\n5559\nx@lab.org\nOptics\nProf Wu\nCC900\n", Gui.read("system/userlist.txt"));
		// The spreadsheet list gets one tab-separated line per user, full name first and ending in
		// a tab. Only its end is checked.
		assertTrue(Gui.read("system/userlist4excel.txt").endsWith("Christopher N\tx@lab.org\t5559\tOptics\tProf Wu\tCC900\t\n"));
	}

	@Test
	void saveRefusesABlankFieldAndAsksForAnotherIdWhenTaken() throws Exception {
		rtls_userGUI gui = open(false);
		fill(gui, "Ann", "");
		Gui.click(gui.jbn_save);
		assertEquals("There is at least one blank field", Gui.answer(null));
		assertEquals(Gui.USERS, Gui.read("system/userlist.txt"));
		fill(gui, "Ann", "Lee");
		Gui.click(gui.jbn_save);
		assertEquals("ann.le has been alreay used as ID", Gui.answer(null)); // cancelled: nothing is saved
		assertEquals(Gui.USERS, Gui.read("system/userlist.txt"));
		// Saving again and typing Ann.Lee into the dialog stores that ID in lowercase as ann.lee.
		Gui.click(gui.jbn_save);
		assertEquals("ann.le has been alreay used as ID", Gui.answer("Ann.Lee"));
		assertTrue(Gui.answer(null).startsWith("Your ID is: ann.lee\n"));
		assertTrue(Gui.read("system/userlist.txt").contains("ann.lee\n"));
	}

	@Test
	void editFindsAUserAndSavesItInPlaceOfTheOldRecord() throws Exception {
		rtls_userGUI gui = open(true);
		Gui.type(gui.tUserID, "ann.le"); // found, then another user saved: both are kept
		Gui.click(gui.jbn_find);
		Gui.waitFor(() -> gui.tFirstName.getText().equals("Ann") ? gui : null);
		fill(gui, "Eve", "Park");
		Gui.click(gui.jbn_save);
		// Eve Park is saved as the new user eve.pa even though ann.le was found, so Ann's record
		// stays first.
		assertTrue(Gui.answer(null).startsWith("Your ID is: eve.pa\n"));
		Gui.type(gui.tUserID, "bob.ki");
		Gui.click(gui.jbn_find);
		Gui.waitFor(() -> gui.tFirstName.getText().equals("Bob") ? gui : null);
		assertEquals("King|5552|bob@lab.org|Physics|Prof Yi|CC200", String.join("|", gui.tLastName.getText(),
				gui.tPhone.getText(), gui.tEmail.getText(), gui.tDepartment.getText(), gui.tSupervisor.getText(), gui.tCostCenter.getText()));
		Gui.type(gui.tPhone, "5000");
		Gui.click(gui.jbn_save);
		String shown = Gui.answer(null);
		assertTrue(shown.startsWith("Your ID is: bob.ki\n"), shown);
		String list = Gui.read("system/userlist.txt");
		// At nine lines a record, Ann, Bob, Carol and Eve make four, so saving Bob replaced his
		// record rather than adding one.
		assertEquals(4, list.split("\n").length / 9);
		assertTrue(list.startsWith("ann.le\n1111\nAnn\n"), list);
		// Bob's record now ends the file, with a fresh password taken from the message and the
		// phone changed to 5000.
		assertTrue(list.endsWith("bob.ki\n" + shown.substring(shown.length() - 4) + "\nBob\nKing\n5000\nbob@lab.org\nPhysics\nProf Yi\nCC200\n"), list);
	}

	@Test
	void findRefusesAnUnknownOrEmptyId() throws Exception {
		rtls_userGUI gui = open(true);
		Gui.type(gui.tUserID, "nobody");
		Gui.click(gui.jbn_find);
		// An unknown ID and an empty one get different messages, and both are compared word for
		// word.
		assertEquals("Incorrected User ID or not registered", Gui.answer(null));
		Gui.type(gui.tUserID, "");
		Gui.click(gui.jbn_find);
		assertEquals("Type in user ID and then click Find button", Gui.answer(null));
	}

	@Test
	void userGuiMainRegistersAndFindsOnItsOwn() throws Exception {
		rtls_userGUI.main(new String[0]);
		rtls_userGUI gui = Gui.shown(rtls_userGUI.class);
		fill(gui, "Dan", "Ho");
		Gui.click(gui.jbn_save);
		assertTrue(Gui.answer(null).startsWith("Your ID is: dan.ho\n"));
		Gui.type(gui.tUserID, "dan.ho");
		Gui.click(gui.jbn_find);
		Gui.waitFor(() -> gui.tCostCenter.getText().equals("CC900") ? gui : null);
	}
}
