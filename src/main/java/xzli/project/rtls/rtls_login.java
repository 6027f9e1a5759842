/*
 * Shows a full-screen, modal, semi-transparent login dialog where a registered user starts a
 * session or an admin reaches maintenance actions. The Log in button runs checkUser against the
 * user list held by the rtls_userGUI built in the constructor. On success it hides the dialog and
 * fills the shared session fields: name, cost object, start time, note and specialist flag. Typing
 * in the password box runs checkAdmin, which enables or disables the New, Edit, SN and Exit
 * buttons; New, Edit and SN call adminLogin to set admin session fields before opening their
 * windows. Failure text is kept in message and shown in the bottom label until the mouse next
 * moves.
 */
package xzli.project.rtls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import xzli.project.Drive_sn;

/**
 * Implements MouseMotionListener only so that pointer movement over the dialog restores the
 * default prompt; dragging is ignored.
 */
public class rtls_login extends JDialog implements MouseMotionListener {

	/**
	 * Screen size in pixels, read once in the constructor and used as the dialog size.
	 */
	int width, height;
	JLabel title, info;
	/**
	 * HTML text of the last checkUser failure, set on every false return and copied into info by
	 * the Log in handler.
	 */
	String message;
	
	/**
	 * Compared with "demo" in checkUser; it starts empty, so the normal check applies unless
	 * something sets it to "demo".
	 */
	String operationMode;
	
	JTextField id_jfd;
	JPasswordField pswd_jfd;

	// admin password is last four digits of SN
	char[] adminPassword = {'0','0','0','0'};		
	
	/**
	 * Loaded by relative path, so the images resolve against the working directory; rtls1 is the
	 * Log in button's normal icon and rtls2 its rollover icon.
	 */
	ImageIcon rtls1_img = new ImageIcon("system" + File.separator + "rtls1.jpg");
	ImageIcon rtls2_img = new ImageIcon("system" + File.separator + "rtls2.jpg");	

	JButton new_jbn, edit_jbn, sn_jbn, exit_jbn;
	JButton start_jbn;
	
	/**
	 * Owns the user list that checkUser searches; created in the constructor with the same owner
	 * frame.
	 */
	rtls_userGUI userGUI;
	/**
	 * Set by checkUser to the matched entry, or null for an unknown ID, and cleared by adminLogin.
	 * The Log in handler reads it only after checkUser returned true, which happens only when it
	 * is non-null.
	 */
	rtls_user user;
	
	JLabel startingTimeLabel, endTimeLabel;
	/**
	 * Year, month, day, 24-hour hour and minute separated by spaces; used for startingTimeString,
	 * apart from the 12-hour display format.
	 */
	SimpleDateFormat calSDF = new SimpleDateFormat("yyyy MM dd HH mm");
	String startingTimeString, endTimeString, expTime;
	
	/**
	 * Session fields filled on each login, by the Log in handler for a user and by adminLogin for
	 * the admin.
	 */
	JTextField username_jtf = new JTextField(), costobject_jtf = new JTextField();
	JTextArea note_jta = new JTextArea();
	JCheckBox specialist_jcb = new JCheckBox();
	
	public rtls_login(JFrame owner) {
		super(owner);
		// Must precede setOpacity below, since Swing allows translucency only on an undecorated
		// window.
		setUndecorated(true);			
		// Being modal, setVisible(true) blocks its caller until the dialog is hidden again, which
		// is how a successful login hands control back.
		setModal(true);
		
		operationMode = "";
		
		startingTimeLabel = new JLabel("00:00:00 ?M");
		    startingTimeLabel.setOpaque(true);
		    startingTimeLabel.setBackground(Color.white);
		    startingTimeLabel.setForeground(Color.black);
		    startingTimeLabel.setFont(new Font("sans-serif", Font.PLAIN, 12));
		    startingTimeLabel.setHorizontalAlignment(SwingConstants.CENTER);

		endTimeLabel = new JLabel();
			endTimeLabel.setOpaque(true);
			endTimeLabel.setBackground(Color.white);
			endTimeLabel.setForeground(Color.black);
			endTimeLabel.setFont(new Font("sans-serif", Font.PLAIN, 12));
			endTimeLabel.setHorizontalAlignment(SwingConstants.CENTER);
				
		// Built before createPanel because checkUser and the New and Edit handlers use it.
		userGUI = new rtls_userGUI(owner);
    	// get the screen's dimension
    	Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    	width = (int) d.getWidth();
    	height = (int) d.getHeight();
    	setSize(width-100, height-100);
    	// The second call wins, so the dialog covers the whole screen.
    	setSize(width, height);
		setLocationRelativeTo(null);
		setOpacity(0.8f);
		setAlwaysOnTop(true);
		setFocusable(true);
    	
	    // createPanel creates info, which mouseMoved uses, so the motion listener is added only
	    // after this.
	    JPanel jpn = createPanel(owner);	
	    getContentPane().add(jpn);
	    setVisible(false); 
	    addMouseMotionListener(this);
	    // Closing only hides the dialog, keeping it and its fields for the next login.
	    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener( new WindowAdapter() {
    	      public void windowClosing(WindowEvent e){
    	      setVisible(false);
    	      }
    	  } );	    
	}

	/**
	 * Replaces any failure message with the default prompt whenever the pointer moves over the
	 * dialog, so an error stays visible only until then.
	 */
	public void mouseMoved(MouseEvent e) {	    
		info.setText("<html><font color='blue' size = 6>"+
				"Press <b>'Log in'</b> button to start and press <b>'Log out'</b> button to end your secion of experiment" +
				"</font></html>");
		repaint();
	}
	
	public void mouseDragged(MouseEvent e) {
	}
	
	/**
	 * Puts the title on top, the form grid in the centre and info at the bottom. One
	 * GridBagConstraints is reused, so each component inherits every setting not reset before its
	 * add.
	 */
	private JPanel createPanel(JFrame owner) {
		JPanel panel = new JPanel();
		    panel.setBackground(Color.RED);
		    panel.setLayout(new BorderLayout());	    
		
		title = new JLabel("<html><b><font color='blue' size = 6>"+
					"Real Time Logging System" +
					"</font></b></html>",
					SwingConstants.CENTER);
		    panel.add(title, BorderLayout.NORTH);

	    JPanel library = new JPanel();
		    library.setPreferredSize(new Dimension(500, 200));
		    library.setBackground(Color.LIGHT_GRAY);
		    library.setBorder(new TitledBorder(new EtchedBorder(), ""));
	    
	    GridBagLayout gb = new GridBagLayout();		
	    GridBagConstraints gbc = new GridBagConstraints();
	    library.setLayout(gb);		    
	    
	    /*
		 * x and y specify the cell at the upper left of the component's display area,
		 * where the upper-left-most cell has address gridx = 0, gridy = 0.
		 * Use gridwidth and gridheight to specify the number of cells in a row and in a column.
		 * 
		 * weightx specifies how to distribute extra horizontal space. weighty specifies how to distribute extra vertical space.
		 * The grid bag lays out extra space in a component when the weight value is non zero.
		 * When computing weightx for the component, use the width occupied by the component, not the width of the display area.
		 */
	    
	    gbc.ipadx = 0;
	    gbc.ipady = 0;
	    gbc.gridx = 0;
	    gbc.gridy = 0;
	    gbc.gridwidth = 2;
	    gbc.gridheight = 1;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    gbc.anchor = GridBagConstraints.CENTER;
	    gbc.insets = new Insets(5,0,5,0);
	    // Leading spacer in columns 0 and 1; it and the trailing spacer at column 8 each get
	    // weight 2/7 of extra width, keeping the form centred.
	    gbc.weightx = 2.d/7;
	    gbc.weighty = 0;
	    library.add(new JLabel("    "), gbc);	    	    
	    
	    // Labels sit in column 2 with a 50-pixel gap on their right before the fields.
	    gbc.insets = new Insets(5,0,5,50);
	    gbc.weightx = 1.d/7;
	    gbc.gridx = 2;
	    gbc.gridy = 0;
	    JLabel id = new JLabel("USER ID", SwingConstants.RIGHT);	
	    	id.setFont(new Font("Serif", Font.PLAIN, 36));
	    library.add(id, gbc);	    
	    gbc.gridx = 2;
	    gbc.gridy = 1;	    
		JLabel pswd = new JLabel("PASSWORD", SwingConstants.RIGHT);
			pswd.setFont(new Font("Serif", Font.PLAIN, 36));
	    library.add(pswd, gbc);	    
	    gbc.gridx = 2;
	    gbc.gridy = 2;		
		JLabel  account = new JLabel("ACCOUNT", SwingConstants.RIGHT);
			account.setFont(new Font("Serif", Font.PLAIN, 36));
	    library.add(account, gbc);	    
	    gbc.gridx = 2;
	    gbc.gridy = 3;		
		JLabel  sys = new JLabel("SYSTEM", SwingConstants.RIGHT);
			sys.setFont(new Font("Serif", Font.PLAIN, 36));
	    library.add(sys, gbc);		
	    
	    gbc.insets = new Insets(5,0,5,0);
	    gbc.gridx = 4;
	    gbc.gridy = 0;			
		// Still inherits gridwidth 2 and weightx 1/7, so the ID and password boxes span columns 4
		// and 5, above the two button rows.
		id_jfd = new JTextField("admin", 4);
			id_jfd.setFont(new Font("Serif", Font.PLAIN, 36));
			id_jfd.setHorizontalAlignment(JTextField.CENTER);	    
	    library.add(id_jfd, gbc);	    
	    gbc.gridx = 4;
	    gbc.gridy = 1;	    
		pswd_jfd = new JPasswordField("Pswd", 4);
			pswd_jfd.setToolTipText("password = last four digits of SN for ID = admin");
			pswd_jfd.setFont(new Font("Serif", Font.PLAIN, 36));
			pswd_jfd.setHorizontalAlignment(JTextField.CENTER);
			// Only insertions re-run checkAdmin; removing characters leaves the buttons as they
			// were. Typing the last matching character while the ID is "admin" enables all four
			// admin buttons at once.
			pswd_jfd.getDocument().addDocumentListener(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
				}
				public void removeUpdate(DocumentEvent e) {
				}
				public void insertUpdate(DocumentEvent e) {
					if (checkAdmin()) {
						setButtonState(true);
					} else {
						setButtonState(false);
					}
				}
			});	
	    library.add(pswd_jfd, gbc);	    
	    
	    // One column per button, so New/Edit and SN/Exit sit in pairs under the two-column fields.
	    gbc.gridwidth = 1;	
	    gbc.gridx = 4;
	    gbc.gridy = 2;		
	    new_jbn = new JButton("New ");
	        new_jbn.setEnabled(false);
	        new_jbn.setFont(new Font("Serif", Font.PLAIN, 36));			        
	        new_jbn.setBackground(Color.WHITE);
			new_jbn.setBorderPainted(true);
			new_jbn.setContentAreaFilled(true);		
			new_jbn.setFocusPainted(true);
			new_jbn.setOpaque(true);
			new_jbn.setHorizontalTextPosition(JButton.CENTER);	
			new_jbn.setVerticalTextPosition(JButton.CENTER);
			new_jbn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Hides this dialog and marks the session as the admin's before the user
					// editor opens; Edit does exactly the same.
					adminLogin();
					userGUI.setVisible(true);
				}
			});
	    library.add(new_jbn, gbc);	    
	    gbc.gridx = 5;
	    gbc.gridy = 2;		
	    edit_jbn = new JButton("Edit");
	        edit_jbn.setEnabled(false);
	        edit_jbn.setFont(new Font("Serif", Font.PLAIN, 36));			        
	        edit_jbn.setBackground(Color.WHITE);
			edit_jbn.setBorderPainted(true);
			edit_jbn.setContentAreaFilled(true);		
			edit_jbn.setFocusPainted(true);
			edit_jbn.setOpaque(true);
			edit_jbn.setHorizontalTextPosition(JButton.CENTER);	
			edit_jbn.setVerticalTextPosition(JButton.CENTER);
			edit_jbn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					adminLogin();
					userGUI.setVisible(true);
				}
			});
	    library.add(edit_jbn, gbc);	    
	    gbc.gridx = 4;
	    gbc.gridy = 3;	
	    sn_jbn = new JButton(" SN ");
			sn_jbn.setEnabled(false);
			sn_jbn.setFont(new Font("Serif", Font.PLAIN, 36));			        
		    sn_jbn.setBackground(Color.WHITE);
			sn_jbn.setBorderPainted(true);
			sn_jbn.setContentAreaFilled(true);		
			sn_jbn.setFocusPainted(true);
			sn_jbn.setOpaque(true);
			sn_jbn.setHorizontalTextPosition(JButton.CENTER);	
			sn_jbn.setVerticalTextPosition(JButton.CENTER);
			sn_jbn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					adminLogin();
					// Drive_sn gets a new empty JFrame as its owner rather than this dialog's
					// owner.
					JFrame jfr = new JFrame();
					Drive_sn showSN = new Drive_sn(jfr);
					showSN.setVisible(true);
				}
			});
	    library.add(sn_jbn, gbc);	    
	    gbc.gridx = 5;
	    gbc.gridy = 3;	
		exit_jbn = new JButton("Exit");
		    exit_jbn.setEnabled(false);
		    exit_jbn.setFont(new Font("Serif", Font.PLAIN, 36));			        
		    exit_jbn.setBackground(Color.WHITE);
			exit_jbn.setBorderPainted(true);
			exit_jbn.setContentAreaFilled(true);		
			exit_jbn.setFocusPainted(true);
			exit_jbn.setOpaque(true);
			exit_jbn.setHorizontalTextPosition(JButton.CENTER);	
			exit_jbn.setVerticalTextPosition(JButton.CENTER);
			exit_jbn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {						
					// exit the system
					dispose();
					System.exit(0);
				}
			});
	    library.add(exit_jbn, gbc);	    
			
		start_jbn = new JButton("Log in", rtls1_img);	
			start_jbn.setSize(new Dimension(300,300));
			start_jbn.setFont(new Font("Serif", Font.BOLD, 36));
			start_jbn.setForeground(Color.YELLOW);
			start_jbn.setBorderPainted(false);
			start_jbn.setContentAreaFilled(false);
			start_jbn.setFocusPainted(true);
			start_jbn.setOpaque(false);
			start_jbn.setHorizontalTextPosition(JButton.CENTER);
			start_jbn.setVerticalTextPosition(JButton.CENTER);   
			start_jbn.setRolloverEnabled(true);
		    start_jbn.setRolloverIcon(rtls2_img);	
			// On success, hides the dialog and resets the session fields; on failure, shows
			// checkUser's message and keeps the dialog open.
			start_jbn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// check the password.													
					if (checkUser()) {
						setVisible(false);
						username_jtf.setText(user.firstname + " " + user.lastname);
						costobject_jtf.setText(user.costcenter);
						// display the login time
						SimpleDateFormat timeSDF = new SimpleDateFormat("hh:mm:ss a");
						Date now = new Date();
						startingTimeLabel.setText(timeSDF.format(now));
						startingTimeString = calSDF.format(now);
						// Initialize all the fields
						note_jta.setText("");
						specialist_jcb.setSelected(false);
						// Restores the owner frame if it was minimised; main passes null, hence
						// the check.
						if (owner != null)
							owner.setState(JFrame.NORMAL);
					} else {
						info.setText(message);
					}
				}
			});
		gbc.gridwidth = 2;
		gbc.weightx = 1.d/7;
		gbc.gridx = 6;
		gbc.gridy = 0;
		// Spans all four rows in columns 6 and 7, so the Log in button stands beside the whole
		// form.
		gbc.gridheight = 4;
	    library.add(start_jbn, gbc);	 
	    
	    // The trailing spacer also inherits gridheight 4 from the Log in button.
	    gbc.weightx = 2.d/7;
		gbc.gridx = 8;
		gbc.gridy = 0;
	    library.add(new JLabel("    "), gbc);	
	   	    
	    panel.add(library, BorderLayout.CENTER);
	    
		info = new JLabel("<html><font color='blue' size = 6>"+
				"Press <b>'Log in'</b> button to start and press <b>'Log out'</b> button to end your secion of experiment" +
				"</font></html>",
				SwingConstants.CENTER);
	    panel.add(info, BorderLayout.SOUTH);  

		return panel;
	}
	
	/**
	 * Enables or disables all four admin buttons together; they start disabled.
	 */
	public void setButtonState(boolean buttonOn) {
		new_jbn.setEnabled(buttonOn);
		edit_jbn.setEnabled(buttonOn);
		sn_jbn.setEnabled(buttonOn);
		exit_jbn.setEnabled(buttonOn);
	}

	/**
	 * Mirrors the Log in handler's session setup, but with no user, a fixed name and cost object,
	 * and a note telling the admin to log out.
	 */
	private void adminLogin() {				
		setVisible(false);
		user = null;	// the admin's session is billed to no user
		username_jtf.setText("admin");
		costobject_jtf.setText("00000000");
		// display the login time
		SimpleDateFormat timeSDF = new SimpleDateFormat("hh:mm:ss a");
		Date now = new Date();
		startingTimeLabel.setText(timeSDF.format(now));
		startingTimeString = calSDF.format(now);
		// Initialize all the fields
		note_jta.setText("Log out to start RTLS.");
		specialist_jcb.setSelected(false);
	}
	
	/**
	 * Looks up the typed ID, then compares the whole password array with the stored one.
	 * Arrays.equals needs equal length and every char equal, so "123" never matches "1234".
	 */
	private boolean checkUser() {
		String id = id_jfd.getText();
		char[] password = pswd_jfd.getPassword();
		
		user = userGUI.userlist.search(id);
		
		if (operationMode.equals("demo")) {
			// this mode only allows two users
			if (user != null) {
				// In demo mode, a registered ID whose list index is above 1 is refused before its
				// password is checked. The entry at index 2 gets the limit message even with the
				// right password.
				if (userGUI.userlist.indexOf(id) > 1) {
					message = "<html><font color='blue' size = 6>In demo mode,"+
							" the number of users is limited to 2 !!!"+
							"</font></html>";
					return false;	// more than 2 users
				} else {
					if (Arrays.equals(password, user.pswd)) {
						return true;
					} else {
						message = "<html><font color='blue' size = 6>In demo mode, invalid password !"+
								" Try again. Hint: last four digits of your phone number."+
								"</font></html>";
						return false;
					}
				}
			} else {
				message = "<html><font color='blue' size = 6>In demo mode, unregistered ID !"+
						" Registeration is required. "+
						"</font></html>";
				return false;	// unregistered user ID
			}
		} else {
			if (user != null) {
				if (Arrays.equals(password, user.pswd)) {
					return true;
				} else {
					message = "<html><font color='blue' size = 6>"+
							" Invalid password ! Try again. Hint: last four digits of your phone number."+
							"</font></html>";
					return false;
				}
			} else {
				message = "<html><font color='blue' size = 6>"+
						" Unregistered ID !"+
						" If you are a new user, registeration is required. "+
						"</font></html>";
				return false;	// unregistered user ID
			}
		}
	}
	
	/**
	 * Requires the exact, case-sensitive ID "admin" and a password equal to adminPassword in
	 * length and char for char.
	 */
	private boolean checkAdmin() {	
		String id = id_jfd.getText();
		char[] pswd = pswd_jfd.getPassword();
		if (id.equals("admin") && Arrays.equals(pswd, adminPassword)) {
			return true;
		}
		return false;
	}
	
	/**
	 * With a null owner, the dialog and rtls_userGUI have no parent frame, and setVisible blocks
	 * here because the dialog is modal.
	 */
	public static void main(String args[]) {
	    rtls_login startRTLS = new rtls_login(null);
	    startRTLS.setVisible(true);
	}
}
