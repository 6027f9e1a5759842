/*
 * Runs both older user dialogs, rtls_userinfo and UserGUI2011, through one register-and-find
 * script against a userlist.txt holding only Ann. It also checks that Pswd turns a typed ID into a
 * registered one. setUp gives each test a clean scratch directory.
 */
package xzli.project.rtls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// the dialogs of userlist.txt: eight lines a user, no password
class OlderDialogsTest {

	static final String ANN = "ann.le\nAnn\nLee\n5551\nann@lab.org\nChemistry\nProf Xu\nCC100\n";

	@BeforeEach
	void setUp() throws Exception {
		Gui.clean();
		Gui.write("userlist.txt", ANN);
	}

	// cancels a taken ID, finds Ann, registers Dan H through the seven fields and Save, then finds him again
	static void registerAndFind(JTextField[] fields, JTextField id, JButton save, JButton find) throws Exception {
		// The first pass types Ann Lee, so Save derives the taken ann.le. Answering without input
		// leaves the file unchanged, as the final comparison shows.
		String[] values = { "Ann", "Lee", "5559", "dan@lab.org", "Optics", "Prof Wu", "CC900" };
		for (int i = 0; i < fields.length; i++)
			Gui.type(fields[i], values[i]);
		Gui.click(save);
		assertEquals("ann.le has been alreay used as ID", Gui.answer(null));
		Gui.type(id, "ann.le");
		Gui.click(find);
		// Find fills the fields on the event thread, so the test polls until Ann's CC100 shows.
		Gui.waitFor(() -> fields[6].getText().equals("CC100") ? id : null);
		values[0] = "Dan";
		values[1] = "H";
		for (int i = 0; i < fields.length; i++)
			Gui.type(fields[i], values[i]);
		Gui.click(save);
		// Dan H gives dan.h, the lowercased first name, a dot and the last name cut to two
		// letters, and no password line follows it.
		assertEquals("Your ID is: dan.h", Gui.answer(null));
		assertEquals(ANN + "dan.h\nDan\nH\n5559\ndan@lab.org\nOptics\nProf Wu\nCC900\n", Gui.read("userlist.txt"));
		Gui.type(id, "dan.h");
		Gui.click(find);
		Gui.waitFor(() -> fields[6].getText().equals("CC900") && fields[0].getText().equals("Dan") ? id : null);
	}

	@Test
	void userinfoMainRegistersAndFinds() throws Exception {
		rtls_userinfo.main(new String[0]);
		rtls_userinfo d = Gui.shown(rtls_userinfo.class);
		registerAndFind(new JTextField[] { d.tFirstName, d.tLastName, d.tPhone, d.tEmail, d.tDepartment, d.tSupervisor,
				d.tCostCenter }, d.tUserID, d.jbn_save, d.jbn_find);
	}

	@Test
	void userGUI2011MainRegistersAndFinds() throws Exception {
		UserGUI2011.main(new String[0]);
		UserGUI2011 f = Gui.shown(UserGUI2011.class);
		registerAndFind(new JTextField[] { f.tFirstName, f.tLastName, f.tPhone, f.tEmail, f.tDepartment, f.tSupervisor,
				f.tCostCenter }, f.tUserID, f.jbn_save, f.jbn_find);
	}

	@Test
	void pswdSetsUserIdForARegisteredIdOnly() throws Exception {
		Pswd pswd = new Pswd(new JFrame());
		for (String id : new String[] { "Ann.Le", "nobody" }) {
			// setVisible on the modal dialog blocks until OK closes it, so it runs on its own
			// thread and join waits for that.
			Thread other = new Thread(() -> pswd.setVisible(true)); // as another program shows it
			other.start();
			Gui.waitFor(() -> pswd.isShowing() ? pswd : null);
			Gui.type(pswd._uid, id);
			Gui.click(pswd._ok);
			other.join(10000);
			// Ann.Le matches ann.le whatever its case, and the second pass's null shows an unknown
			// ID clears the value the first pass set.
			assertEquals(id.equals("nobody") ? null : "ann.le", pswd.user_id);
		}
	}
}
