/*
 * Modal login dialog that loads the user records from userlist.txt and accepts a typed ID only
 * when the list already holds it. Pressing Enter stores the lowercased ID in user_id, or null when
 * it is unknown, and hides the dialog. The overridden setVisible centres the dialog on the screen
 * each time it is shown.
 */
package xzli.project.rtls;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Pswd extends JDialog {
	public static final long serialVersionUID = 1L;

	JLabel _uidLabel = new JLabel("", SwingConstants.CENTER);

	JLabel _pwdLabel = new JLabel("", SwingConstants.CENTER);

	JTextField _uid = new JTextField();

	JPasswordField _pwd = new JPasswordField();

	JButton _ok = new JButton();

	UserList user_list = new UserList();

	String filename = "userlist.txt";

	public String user_id = null;

	public Pswd(Frame frame) {
		super(frame, true);
		// With closing disabled, the Enter button is the only control that dismisses the dialog,
		// so its handler sets user_id before a blocking setVisible(true) returns.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		user_list.load(filename);
		Container contentPane = getContentPane();

		setTitle("Open, Sesame!");
		contentPane.setLayout(null);
		setSize(240, 150);
		setVisible(false);
		_uidLabel.setText("User ID:");

		contentPane.add(_uidLabel);
		_uidLabel.setBounds(10, 12, 100, 24);
		_pwdLabel.setText("Password:");
		contentPane.add(_pwdLabel);
		_pwdLabel.setBounds(10, 48, 100, 24);

		_uid.setText("userID");
		contentPane.add(_uid);
		_uid.setBounds(110, 12, 100, 24);

		_pwd.setText("2006");
		contentPane.add(_pwd);
		_pwd.setBounds(110, 48, 100, 24);

		_ok.setText("Enter");
		contentPane.add(_ok);
		_ok.setBounds(80, 84, 80, 24);

		_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The ID is lowercased here and again inside repeatID. On a match the fields are
				// reset to their defaults, while a miss leaves the typed text in place.
				String id = _uid.getText().toLowerCase();
				if (user_list.repeatID(id)) {
					user_id = id;
					setVisible(false);
					_uid.setText("userID");
					_pwd.setText("2006");
				} else {
					setVisible(false);
					user_id = null;
				}

			}
		});
	}

	public void setVisible(boolean show) {
		double appletWidth = 240.0;
		double appletHeight = 150.0;
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		double dWidth = d.getWidth();
		double dHeight = d.getHeight();
		// Only showing repositions the dialog: a 1920 by 1080 screen puts the 240 by 150 dialog at
		// (840, 465).
		if (show)
			setLocation((int) ((dWidth - appletWidth) / 2),
					(int) ((dHeight - appletHeight) / 2));
		super.setVisible(show);

	}

}
