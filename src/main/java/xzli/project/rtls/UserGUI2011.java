/*
 * Swing window for entering and editing the user records kept in userlist.txt through UserList.
 * Find looks up the ID typed at the bottom, copies that record into the seven fields, and
 * remembers its ID in foundID. Save requires every field to be filled and derives an ID from the
 * names. It replaces the found record when the derived ID matches it, prompts until the ID is
 * unused, then appends the record and rewrites the whole file. A demo flag caps the list at three
 * users.
 */
package xzli.project.rtls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

class UserGUI2011 extends JFrame {
	/**
	 * When true, the constructor trims the loaded list to its first three records, and Save
	 * refuses new entries once three exist.
	 */
	boolean isDemo = false;

	JTextField tFirstName = new JTextField(), tLastName = new JTextField(),
			tPhone = new JTextField(), tEmail = new JTextField(),
			tDepartment = new JTextField(), tSupervisor = new JTextField(),
			tCostCenter = new JTextField();

	JButton jbn_find = new JButton("Find");

	JTextField tUserID = new JTextField("user id");

	JButton jbn_save = new JButton("Save");

	UserList user_list = new UserList();

	String filename = "userlist.txt";

	String foundID; // the user shown by Find, saved in place of its old record

	UserGUI2011(String title) {
		super(title);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				System.out.println("LAB user for RTLS ");
				System.exit(0);
			}
		});

		user_list.load(filename);
		// Removing index 3 until three remain keeps the first three records read from the file.
		if (isDemo && user_list.size() >= 3)
			while (user_list.size() > 3)
				user_list.remove(3);

		// window setup
		getContentPane().add(createGUI());

		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		double dWidth = d.getWidth();
		double dHeight = d.getHeight();
		int appWidth = 320;
		int appHeight = 320;

		// The cast applies to the difference before the integer division: a 1920 by 1080 screen
		// places the 320 by 320 window at (800, 380).
		setLocation((int) (dWidth - appWidth) / 2, (int) (dHeight - appHeight) / 2);
		setSize(appWidth, appHeight);
		setVisible(true);
	}

	private JPanel createGUI() {
		JPanel jpl_s;
		JPanel jpl_n, jpl_c;

		JPanel jplwhole = new JPanel();
		jplwhole.setLayout(new BorderLayout());
		jpl_n = new JPanel();
		JLabel lbl = new JLabel("User Info", SwingConstants.CENTER);
		lbl.setFont(new Font("Serif", Font.BOLD, 30));
		lbl.setForeground(Color.BLUE);
		jpl_n.add(lbl);
		jplwhole.add(jpl_n, BorderLayout.NORTH);

		jpl_c = new JPanel();
		jpl_c.setMaximumSize(new Dimension(200, 200));
		jpl_c.setBorder(new TitledBorder("User Info"));
		// Seven label and field pairs fill the 7 by 2 grid in the order they are added, so a new
		// field needs both a row here and a matching pair of add calls.
		jpl_c.setLayout(new GridLayout(7, 2));

		JLabel jlb_firstname = new JLabel("First Name: ", SwingConstants.RIGHT);
		JLabel jlb_lastname = new JLabel("Last Name: ", SwingConstants.RIGHT);
		JLabel jlb_phone = new JLabel("Phone: ", SwingConstants.RIGHT);
		JLabel jlb_email = new JLabel("Email: ", SwingConstants.RIGHT);
		JLabel jlb_department = new JLabel("Department: ", SwingConstants.RIGHT);
		JLabel jlb_supervisor = new JLabel("Supervisor: ", SwingConstants.RIGHT);
		JLabel jlb_costcenter = new JLabel("Cost Center: ", SwingConstants.RIGHT);
		JLabel jlb_id = new JLabel("user ID: ", SwingConstants.RIGHT);

		jpl_c.add(jlb_firstname);
		jpl_c.add(tFirstName);
		jpl_c.add(jlb_lastname);
		jpl_c.add(tLastName);
		jpl_c.add(jlb_phone);
		jpl_c.add(tPhone);
		jpl_c.add(jlb_email);
		jpl_c.add(tEmail);
		jpl_c.add(jlb_department);
		jpl_c.add(tDepartment);
		jpl_c.add(jlb_supervisor);
		jpl_c.add(tSupervisor);
		jpl_c.add(jlb_costcenter);
		jpl_c.add(tCostCenter);
		jplwhole.add(jpl_c, BorderLayout.CENTER);

		// BOTTOM
		jpl_s = new JPanel();
		jpl_s.setLayout(new BoxLayout(jpl_s, BoxLayout.X_AXIS));

		jbn_find.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// UserList.get lowercases the typed ID, so Find matches stored IDs regardless of
				// the case typed.
				String s = tUserID.getText();
				if (s == null) {
					DLneedUserID();
					return;
				}
				User mruser = user_list.get(s);
				if (mruser == null) // user not in the list
					DLnoUser();
				else {
					// The next Save replaces this record if the ID it regenerates from the edited
					// names equals foundID.
					foundID = mruser.id;
					tFirstName.setText(mruser.firstname);
					tLastName.setText(mruser.lastname);
					tPhone.setText(mruser.phone);
					tEmail.setText(mruser.email);
					tDepartment.setText(mruser.department);
					tSupervisor.setText(mruser.supervisor);
					tCostCenter.setText(mruser.costcenter);
					repaint();
				}
			}
		});
		jbn_save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				User inputUser = new User();
				inputUser.firstname = tFirstName.getText();
				inputUser.lastname = tLastName.getText();
				inputUser.phone = tPhone.getText();
				inputUser.email = tEmail.getText();
				inputUser.department = tDepartment.getText();
				inputUser.supervisor = tSupervisor.getText();
				inputUser.costcenter = tCostCenter.getText();

				// All seven fields must be non-empty before anything is stored.
				if (inputUser.firstname.length() != 0
						&& inputUser.lastname.length() != 0
						&& inputUser.phone.length() != 0
						&& inputUser.email.length() != 0
						&& inputUser.department.length() != 0
						&& inputUser.supervisor.length() != 0
						&& inputUser.costcenter.length() != 0) {
					if (isDemo && user_list.size() >= 3)
						demoDialog();
					else {
						inputUser.createID();
						// An ID is built from name prefixes, so editing a found user while keeping
						// the first five letters of the first name and the first two of the last
						// name produces the same ID. The old record is then popped, and the new
						// one replaces it instead of triggering the duplicate prompt.
						if (inputUser.id.equals(foundID))
							user_list.pop(foundID);
						// Cleared here so the replacement applies only to the first Save after a
						// Find.
						foundID = null;
						// Keeps prompting until the answer is not already in the list. Each answer
						// is lowercased so it compares like the stored IDs.
						while (user_list.repeatID(inputUser.id)) {
							inputUser.id = DLchangeID(inputUser.id);
							if (inputUser.id == null)
								return; // change cancelled: nothing is saved
							inputUser.id = inputUser.id.toLowerCase();
						}
						// The record is appended at the end and the whole list is rewritten, so an
						// edited user moves to the last position in the file.
						DLshowUserID(inputUser.id);
						user_list.add(inputUser);
						user_list.save(filename);
					}

					// The fields are cleared after a save and also after the demo refusal. A
					// cancelled ID prompt returns earlier, so the fields keep their text.
					tFirstName.setText("");
					tLastName.setText("");
					tPhone.setText("");
					tEmail.setText("");
					tDepartment.setText("");
					tSupervisor.setText("");
					tCostCenter.setText("");
				} else
					DLblankField();
			}
		});
		jpl_s.add(jbn_find);
		jpl_s.add(tUserID);
		jpl_s.add(jbn_save);
		jplwhole.add(jpl_s, BorderLayout.SOUTH);

		return jplwhole;
	}

	// dialog boxes below

	private void DLblankField() {
		JOptionPane.showMessageDialog(null, "There is at least one blank field", "Warning", JOptionPane.INFORMATION_MESSAGE);
	}

	private String DLchangeID(String repeatedname) {
		// showInputDialog returns null on cancel, which ends Save's prompting loop. The last
		// argument is prefilled as the answer.
		return (String) JOptionPane.showInputDialog(new JFrame(), repeatedname + " has been alreay used as ID", "Change User ID",
				JOptionPane.INFORMATION_MESSAGE, new ImageIcon(""), null, "Please choose a new one");
	}

	private void DLshowUserID(String name) {
		JOptionPane.showMessageDialog(null, "Your ID is: " + name, "User ID", JOptionPane.INFORMATION_MESSAGE);
	}

	private void DLneedUserID() {
		JOptionPane.showMessageDialog(null, "Type in user ID and then click Find button", "Find/Modify User Info", JOptionPane.INFORMATION_MESSAGE);
	}

	private void DLnoUser() {
		JOptionPane.showMessageDialog(null, "Incorrected User ID or not registered", "Info", JOptionPane.INFORMATION_MESSAGE);
	}

	private void demoDialog() {
		JOptionPane.showMessageDialog(null, "This is a demo version : the userlist is limited to 3 users.", "Info", JOptionPane.INFORMATION_MESSAGE);
	}

	public static void main(String[] args) {
		new UserGUI2011("LAB logbook");
	}

}
