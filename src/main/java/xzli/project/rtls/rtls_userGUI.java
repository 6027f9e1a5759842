/*
 * Shows a dialog for entering or editing user records kept in an rtls_userlist that is loaded when
 * the dialog is built. Find fetches the record named in the ID field, fills the seven text fields
 * and remembers its ID in foundID. Save turns the fields into a new rtls_user with a fresh ID and
 * password, and prompts for another ID while the generated one is already taken. It then shows the
 * credentials, adds the record and calls both save methods of the list. Closing the window only
 * hides the dialog, so the list and fields persist while the program runs.
 */
package xzli.project.rtls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/*
 User Info panel
 */

class rtls_userGUI extends JDialog {
	int width, height;
	/**
	 * When true, the constructor trims the list to three entries and Save refuses once the list
	 * holds two or more; it starts false.
	 */
	boolean isDemo = false;
	
	JTextField tFirstName = new JTextField();
	JTextField tLastName = new JTextField();
	JTextField tPhone = new JTextField();
	JTextField tEmail = new JTextField();
	JTextField tDepartment = new JTextField();
	JTextField tSupervisor = new JTextField();
	JTextField tCostCenter	= new JTextField();
	JButton jbn_find = new JButton("Find");
	/**
	 * Holds the ID that Find looks up; its initial text "user id" is searched as is if left
	 * unchanged.
	 */
	JTextField tUserID = new JTextField("user id", 8);
	
	JButton jbn_save = new JButton("Save");
	
	rtls_userlist userlist;
	String foundID;	// the user shown by Find, saved in place of its old record
	
	rtls_userGUI(JFrame parentFrame) {
		super(parentFrame);
		this.setTitle("RTLS User Info");
		this.setIconImage(new ImageIcon(this.getResource("rtls.gif")).getImage());
		width = 380;
		height = 320;
		this.setSize(width, height);
		this.setLocationRelativeTo(null);
		this.setVisible(false);
		userlist = new rtls_userlist();
		// Removes index 3 repeatedly, so every entry past the third is dropped while the first
		// three stay.
		if (isDemo)
			if (userlist.size() >= 3)
				while (userlist.size() > 3)
					userlist.remove(3);
		this.getContentPane().add(createGUI());
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// Closing only hides the dialog, keeping its fields and loaded list for the next time it
		// is shown.
		this.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e){
					setVisible(false);
				}});
		}
	


	/** 
	 * getResource
	 */
	private URL getResource(String source){
		return rtls_userGUI.class.getResource(source);
	}
	
	private JPanel createGUI() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		// NORTH
		JPanel northPanel = new JPanel();
		JLabel jlbTitle = new JLabel("User Info", JLabel.CENTER);
		jlbTitle.setFont(new Font("Serif", Font.BOLD, 30));
		jlbTitle.setForeground(Color.BLUE);
		northPanel.add(jlbTitle);
		panel.add(northPanel, BorderLayout.NORTH);

		// CENTER
		JPanel centerPanel = new JPanel();
		centerPanel.setMaximumSize(new Dimension(200,200));
		centerPanel.setBorder(new TitledBorder("User Info"));
		// Seven rows of label and field pairs, filled left to right in the order they are added
		// below.
		GridLayout grid = new GridLayout(7,2);
		centerPanel.setLayout(grid);
			
		JLabel jlbFirstName = new JLabel("First Name ", JLabel.CENTER);
		JLabel jlbLastName = new JLabel("Last Name ", JLabel.CENTER);
		JLabel jlbPhone = new JLabel("Phone number ", JLabel.CENTER);
		JLabel jlbEmail = new JLabel("Email address ", JLabel.CENTER);
		JLabel jlbDepartment = new JLabel("Department ", JLabel.CENTER);
		JLabel jlbSupervisor = new JLabel("Supervisor ", JLabel.CENTER);
		JLabel jlbCostCenter = new JLabel("Cost Center ", JLabel.CENTER);
		JLabel jlbID = new JLabel("user ID: ", JLabel.CENTER);
		
		centerPanel.add(jlbFirstName);
		centerPanel.add(tFirstName);
		centerPanel.add(jlbLastName);
		centerPanel.add(tLastName);
		centerPanel.add(jlbPhone);
		centerPanel.add(tPhone);
		centerPanel.add(jlbEmail);
		centerPanel.add(tEmail);
		centerPanel.add(jlbDepartment);
		centerPanel.add(tDepartment);
		centerPanel.add(jlbSupervisor);
		centerPanel.add(tSupervisor);
		centerPanel.add(jlbCostCenter);
		centerPanel.add(tCostCenter);
		
		panel.add(centerPanel, BorderLayout.CENTER);

		// SOUTH
		JPanel southPanel = new JPanel();
		southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.X_AXIS));

		jbn_find.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e){
					String userID = tUserID.getText();
					// An empty ID brings up a hint dialog; an unknown ID brings up the
					// not-registered dialog and leaves the fields as they were.
					if (userID == null || userID.length() == 0)
						DLneedUserID();
					else {
						rtls_user user_x = userlist.get(userID);
						if (user_x == null) {
							DLnoUser();
						} else {
							// Records the stored ID, which Save compares against the regenerated
							// one.
							foundID = user_x.id;
							tFirstName.setText(user_x.firstname);
							tLastName.setText(user_x.lastname);
							tPhone.setText(user_x.phone);
							tEmail.setText(user_x.email);
							tDepartment.setText(user_x.department);
							tSupervisor.setText(user_x.supervisor);
							tCostCenter.setText(user_x.costcenter);
							repaint();
						}
					}
				}
			});

		jbn_save.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Save always builds a fresh record, so the ID and password are regenerated
					// even when a found user is being edited.
					rtls_user user_x = new rtls_user();
					user_x.firstname = tFirstName.getText();
					user_x.lastname	= tLastName.getText();
					user_x.phone = tPhone.getText();
					user_x.email = tEmail.getText();
					user_x.department = tDepartment.getText();
					user_x.supervisor = tSupervisor.getText();
					user_x.costcenter = tCostCenter.getText();

					// detecting whether empty strings are caught
					if (user_x.firstname.length() == 0 ||
						user_x.lastname.length() == 0 ||
						user_x.phone.length() == 0 ||
						user_x.email.length() == 0 ||
						user_x.department.length() == 0 ||
						user_x.supervisor.length() == 0 ||
						user_x.costcenter.length() == 0){
						DLblankField();
					} else {
						// In demo mode with two or more users, the save is refused, but the fields
						// are still cleared below.
						if (isDemo && userlist.size() >= 2)
							demoDialog();
						else {
							user_x.createID();
							user_x.createPSWD();
							// The old record is popped only when the regenerated ID equals the
							// found one, so editing a name in a way that changes the ID keeps the
							// old record as well. foundID is then cleared, so a later Save without
							// Find cannot pop it.
							if (user_x.id.equals(foundID))
								userlist.pop(foundID);
							foundID = null;
							// checking id duplicate
							while (userlist.search(user_x.id) != null) {
								user_x.id = DLchangeID(user_x.id);
								if (user_x.id == null)
									return;	// change cancelled: nothing is saved
								user_x.id = user_x.id.toLowerCase();
							}
							// The password is shown once, here; the record is added and both list
							// files are written only after the ID is unique.
							DLshowUserIDPSWD(user_x.id, user_x.pswd);
							userlist.add(user_x);
							userlist.save();
							userlist.save_table();
						}
						// empty the panel
						tFirstName.setText("");
						tLastName.setText("");
						tPhone.setText("");
						tEmail.setText("");
						tDepartment.setText("");
						tSupervisor.setText("");
						tCostCenter.setText("");
					}
				}
			}
		);

		southPanel.add(jbn_find);
		southPanel.add(tUserID);
		southPanel.add(jbn_save);
		
		panel.add(southPanel, BorderLayout.SOUTH);

		return panel;

	}

	private void DLblankField() {
		JOptionPane.showMessageDialog(null, "There is at least one blank field", "Warning", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Returns the typed text, or null when the dialog is cancelled. Accepting the prefilled
	 * "Please choose a new one" returns that text as the new ID.
	 */
	private String DLchangeID(String id_x) {
		String newID = (String)JOptionPane.showInputDialog(new JFrame(),
												id_x + " has been alreay used as ID",
												"Change User ID",
												JOptionPane.INFORMATION_MESSAGE,
												new ImageIcon(""),
												null,
												"Please choose a new one");
		return newID;
	}

	private void DLshowUserIDPSWD(String id_x, char[] pswd_x) {
		JOptionPane.showMessageDialog(null, "Your ID is: " + id_x + "\n" + "Your PSWD is: " + new String(pswd_x), "User ID", JOptionPane.INFORMATION_MESSAGE);
	}

	private void DLneedUserID() {
		JOptionPane.showMessageDialog(null, "Type in user ID and then click Find button", "Find/Modify User Info", JOptionPane.INFORMATION_MESSAGE);
	}
	
	private void DLnoUser(){
		JOptionPane.showMessageDialog(null, "Incorrected User ID or not registered", "Info", JOptionPane.INFORMATION_MESSAGE);
	}

	private void demoDialog(){
		JOptionPane.showMessageDialog(null, "This is a demo version : the userlist is limited to 2 users.", "Info", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Opens the dialog on its own over an empty frame, so it can be tried outside the main window.
	 */
	public static void main(String args[]) {
		JFrame f = new JFrame();
		new rtls_userGUI(f).setVisible(true);
	}

}
