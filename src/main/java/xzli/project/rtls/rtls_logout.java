/*
 * Runs the logged-in session window of a real-time equipment logging tool and, on logout, records
 * the session in text files. The frame builds a shared rtls_login instance first and puts its own
 * widgets into that object's fields, so both windows read and write the same text fields, note
 * area, checkbox and time strings. On Log out, the elapsed hours are computed from the login's
 * start and end strings. A billing line and a logbook entry are then appended, and control passes
 * back to the login window. Charge rates come from charge_rate.txt, which is created with zero
 * rates when absent.
 */
package xzli.project.rtls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import xzli.project.License_user;

// main class for rtls
public class rtls_logout extends JFrame{    
	private static final long serialVersionUID = 1112300943;

	/**
	 * main passes this value to IsValidLicense when choosing the operation mode.
	 */
	public long getSerialVersionUID(){
		return serialVersionUID;
	}
	
	/**
	 * Stores the mode on the login window. Only "demo" changes anything visible here: it retitles
	 * the login window and adds a password hint to its password field, while "licensed" just
	 * records the string.
	 */
	public void setOperationMode(String mode){
		login.operationMode = mode;
		if(mode.equals("demo")){
			login.title.setText("<html><b><font color='blue' size = 6>Real Time Logging System </font></b> <i>(demo mode)<i/></html>");
			login.pswd_jfd.setToolTipText("password = 0000 for ID = admin");
		}
		repaint();
	}

	/**
	 * Fixed frame size in pixels, applied once in the constructor; the frame cannot be resized.
	 */
	int width = 600;
	int height = 400;

	// label panel
	JLabel username_jlb;
	JLabel costobject_jlb;
	JLabel date_jlb;
	JLabel startingTime_jlb;
	JLabel currentTime_jlb;
	ClockLabel todayDateLabel;
	ClockLabel currentTimeLabel;
	JTextArea note_jta;
	JCheckBox specialist_jcb;

	// notion of shadow to login class instance
	rtls_login login;

	/**
	 * Start and end timestamp parts filled by getExpTime. save_for_billing and save_all_info read
	 * them, so they must run after getExpTime in the same logout.
	 */
	int year1, month1, day1, hour1, minute1;
	int year2, month2, day2, hour2, minute2;
	String equipment_name;
	/**
	 * Hourly charges loaded by load_rate. Zero, which is both the constructor value and the
	 * default file value, leaves the matching fee column out of the billing line.
	 */
	double equipment_rate;
	double operator_rate;


	/**
	 * constructor
	 */

	public rtls_logout(){
		// The login window must exist before createPanel runs, because createPanel stores new
		// widgets into login's fields and adds login.startingTimeLabel to this frame. No title bar
		// is drawn, so the window is minimized through the Iconize button.
		setTitle("Real Time Logging System");
		setUndecorated(true);

		// icon image
		setIconImage(new ImageIcon(this.getResource("rtls.gif")).getImage()); 

		// login panel
		login = new rtls_login(this); // login is a shadow

		// charge information
		equipment_rate = 0;
		operator_rate = 0;

		// add panel
		getContentPane().add(createPanel());
		setSize(width, height);
		setResizable(false);
		setLocationRelativeTo(null);
		setVisible(true);
		// Closing the window does not end the program; the listener below only minimizes it, so
		// the session stays open until Log out.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
			setState (Frame.ICONIFIED);
			}});
		}


		/**
		 * getResource
		 */
		private URL getResource(String source){
			// Resolves the name relative to this class's package on the classpath.
			return rtls_logout.class.getResource(source);
		}


		/**
		 * Builds the window layout and hands the user-name, cost-object, note and checkbox widgets
		 * to the login object; the two name fields are read-only here.
		 */
		private JPanel createPanel(){
			JPanel panel = new JPanel();
			panel.setBackground(Color.RED);	
			panel.setLayout(new BorderLayout());

			// Title panel
			JLabel title = new JLabel("<html><b><font color='blue' size = 6>Real Time Logging System</font></b></html>", JLabel.CENTER);
			panel.add(title, BorderLayout.NORTH);

			// setup for center panel
			JPanel infoPanel = new JPanel();

			//  the top panel
			JPanel topPanel = new JPanel();

			username_jlb = new JLabel("User name", JLabel.CENTER);
			login.username_jtf = new JTextField("", 16);
			login.username_jtf.setHorizontalAlignment(JTextField.CENTER);
			login.username_jtf.setEditable(false);
			costobject_jlb = new JLabel("Cost object", JLabel.CENTER);
			login.costobject_jtf = new JTextField("", 16);
			login.costobject_jtf.setHorizontalAlignment(JTextField.CENTER);
			login.costobject_jtf.setEditable(false);
			topPanel.add(username_jlb);
			topPanel.add(login.username_jtf);
			topPanel.add(costobject_jlb);
			topPanel.add(login.costobject_jtf);

			// mid panel for date and time
			JPanel midPanel = new JPanel();
			midPanel.setBorder(new TitledBorder(new EtchedBorder(), "Date & Time"));
			date_jlb = new JLabel("Today ", JLabel.CENTER);
			startingTime_jlb = new JLabel(" Starting time ", JLabel.CENTER);
			currentTime_jlb = new JLabel(" Current time", JLabel.CENTER);
			todayDateLabel = new ClockLabel("date");
			currentTimeLabel = new ClockLabel("time");
			midPanel.add(date_jlb);
			midPanel.add(todayDateLabel);
			midPanel.add(startingTime_jlb);
			// The starting time shown is the login window's own label, so it reflects whatever the
			// login step last set.
			midPanel.add(login.startingTimeLabel);
			midPanel.add(currentTime_jlb);
			midPanel.add(currentTimeLabel);

			// Lower panel
			JPanel lowerPanel = new JPanel();
			lowerPanel.setBorder(new TitledBorder(new EtchedBorder(), "Experimental conditions & notes"));
			note_jta = new JTextArea(8,40);  // 8 rows & 40 columns
			// The login object holds this same text area instance, so both sides work with one
			// note text.
			login.note_jta = note_jta;
			note_jta.setLineWrap(true);
			note_jta.setWrapStyleWord(true);
			lowerPanel.add(new JScrollPane(note_jta));

			// Information panel that contains to "top","mid" and "lower" panels
			infoPanel.setPreferredSize(new Dimension(500,400));
			infoPanel.setMaximumSize(new Dimension(500,400));

			// assemble panels together
			infoPanel.setLayout(new BoxLayout(infoPanel , BoxLayout.Y_AXIS));
			infoPanel.add(topPanel); // top panel
			infoPanel.add(midPanel); // mid panel
			infoPanel.add(lowerPanel); // note panel
			panel.add(infoPanel, BorderLayout.CENTER);

			// other panel
			JPanel otherPanel = new JPanel();
			specialist_jcb = new JCheckBox("With Facility Specialist");
			login.specialist_jcb = specialist_jcb;

			// iconize Button
			JButton iconize_jbn = new  JButton("Iconize");
			iconize_jbn.setSize(new Dimension(50,25));
			iconize_jbn.setFont(new Font("Serif", Font.BOLD, 14));
			iconize_jbn.setForeground(Color.BLACK);
			iconize_jbn.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) {
						setState (Frame.ICONIFIED);
					}});			


			// logout button
			JButton logout_jbn = new  JButton("Log out");
			logout_jbn.setSize(new Dimension(50,25));
			logout_jbn.setFont(new Font("Serif", Font.BOLD, 14));
			logout_jbn.setForeground(Color.BLACK);
			logout_jbn.addActionListener( new ActionListener(){ public void actionPerformed(ActionEvent e){
						// The end time is shown in 12-hour form and stored in login's calendar
						// format. It is converted to elapsed hours before either file is written,
						// because both writers read the timestamp fields that getExpTime fills.
						SimpleDateFormat postFormatter = new SimpleDateFormat("hh:mm:ss a");
						Date endDate = new Date();
						login.endTimeLabel.setText(postFormatter.format(endDate));
						login.endTimeString = login.calSDF.format(endDate);
						login.expTime = getExpTime(login.startingTimeString,login.endTimeString);
						save_for_billing("billing.txt");
						save_all_info("logbook.txt");
						// The login fields are prefilled again and the login window is shown with
						// its time buttons disabled. This frame only minimizes and stays alive for
						// the next session.
						login.id_jfd.setText("admin");			//reset to administrator
						login.pswd_jfd.setText("0000");			// reset
						setState (Frame.ICONIFIED);
						login.setButtonState(false);		// disable the specific times
						login.setVisible(true);
					}});

		otherPanel.add(specialist_jcb);
		otherPanel.add(Box.createRigidArea(new Dimension(50,0)));
		otherPanel.add(iconize_jbn);
		otherPanel.add(Box.createRigidArea(new Dimension(10,0)));
		otherPanel.add(logout_jbn);
		panel.add(otherPanel, BorderLayout.SOUTH);
		return panel;
	}


	/**
	 * Each string must hold five whitespace-separated integers: year, month, day, hour and minute.
	 * A missing or non-numeric token throws here. Both are turned into calendar times with seconds
	 * zeroed, the month is lowered by one because Calendar months count from zero, and the
	 * millisecond difference is divided by 3,600,000. Example: a start at hour 9 minute 15 and an
	 * end at 11 45 on the same day are 150 minutes apart, giving 2.5 and the string "2.5". The
	 * result keeps at most two decimals.
	 */
	private String getExpTime(String startTime, String endTime){
		StringTokenizer st1 = new StringTokenizer(startTime);
		StringTokenizer st2 = new StringTokenizer(endTime);

		year1 = Integer.parseInt(st1.nextToken());
		month1 = Integer.parseInt(st1.nextToken());
		day1 = Integer.parseInt(st1.nextToken());
		hour1 = Integer.parseInt(st1.nextToken());
		minute1 = Integer.parseInt(st1.nextToken());

		year2 = Integer.parseInt(st2.nextToken());
		month2 = Integer.parseInt(st2.nextToken());
		day2 = Integer.parseInt(st2.nextToken());
		hour2 = Integer.parseInt(st2.nextToken());
		minute2 = Integer.parseInt(st2.nextToken());

		Calendar startTimeCal = Calendar.getInstance();
		startTimeCal.set(year1, month1 - 1, day1, hour1, minute1, 0);
		Calendar endTimeCal = Calendar.getInstance();
		endTimeCal.set(year2, month2 - 1, day2, hour2, minute2, 0);

		long time1 = startTimeCal.getTimeInMillis();
		long time2 = endTimeCal.getTimeInMillis();
		double elapseTime = (time2 - time1)/(1000 * 60 * 60.0); // in unite of hour
		DecimalFormat df = new DecimalFormat("##.##");
		return df.format(elapseTime);
	}


	// writing to the billing text file
	private void save_for_billing(String fname){
		DecimalFormat df = new DecimalFormat("##.##");
		// Rates are reloaded from the file on every logout, so edits to charge_rate.txt apply to
		// the next session without a restart.
		load_rate();
		try{
			// Appends to the file. The leading println starts a new line, so each record is one
			// tab-separated line: date, full name, supervisor, cost center, hours, optional
			// equipment fee, specialist hours or 0.0, and optional operator fee.
			PrintWriter out = new PrintWriter(new FileWriter(fname, true));
			out.println();
			out.print("" + month1 + "/" + day1 + "/" + year1 + "\t");
			out.print(login.user.firstname + " " + login.user.lastname + "\t");
			out.print(login.user.supervisor + "\t");
			out.print(login.user.costcenter + "\t");
			out.print(login.expTime + "\t");
			// The fee multiplies the hours parsed back from the formatted string by the rate; for
			// example, "2.5" at rate 40 gives "100".
			if(equipment_rate != 0)
				out.print(df.format(df.parse(login.expTime).doubleValue()*equipment_rate) + "\t");
			if(specialist_jcb.isSelected())
				out.print(login.expTime + "\t");
			else
				out.print("0.0\t");
			// The operator fee is written only when the specialist box is ticked and the rate is
			// nonzero.
			if(specialist_jcb.isSelected() && operator_rate != 0)
				out.print(df.format(df.parse(login.expTime).doubleValue()*operator_rate));
			out.close();
		}
		catch(Exception e){
			// Write errors are printed to the console and the logout sequence carries on.
			System.out.println("error in write " + e);
		}
	}

	// writing the experiment info and note to the logbook file
	private void save_all_info(String fname){
		try{
			PrintWriter out = new PrintWriter(new FileWriter(fname, true));
			// Each entry is a banner, the start and end as month/day/year and hour:minute from
			// getExpTime's fields, the user ID, an optional specialist line, then the free-text
			// note. Minutes print without zero padding, so 9:05 appears as 9:5.
			out.println("==================Experiment===================");
			out.println("Starting: " + month1 + "/" + day1 + "/" + year1 + " ," + hour1 + ":" + minute1);
			out.println("     End: " + month2 + "/" + day2 + "/" + year2 + " ," + hour2 + ":" + minute2);
			out.println(" User ID: " + login.user.id);
			if(specialist_jcb.isSelected()){
				out.println("Work with/by Facility Specialist");
			}
			out.println("-------------------Note---------------------");
			out.println(note_jta.getText());
			out.close();
		}
		catch(Exception e){
			System.out.println("error in write " + e);
		}	
	}

	// read the rate for rtls equipment
	private void load_rate(){
		// Ensures the file exists, so the reads below find the default layout on first use.
		makeFile("charge_rate.txt");
		try{
			BufferedReader in = new BufferedReader(new FileReader("charge_rate.txt"));
			// Reads in the order makeFile writes: the name, a label line that is skipped, the
			// equipment rate, another label, then the operator rate. Any later lines are ignored.
			equipment_name = in.readLine();
			in.readLine();
			equipment_rate = Double.parseDouble(in.readLine());
			in.readLine();
			operator_rate = Double.parseDouble(in.readLine());
			in.close();
			}
		catch(Exception e){
			// If a rate line is missing or not a number, the error is printed and any rate not yet
			// read keeps its previous value, which is zero on first use.
			System.out.println("error in read" + e);}
	}


	/**
	 * Writes the default rate file only when none exists, with both rates at 0.0 so no fee columns
	 * appear until someone edits them; an existing file is left unchanged.
	 */
	public static void makeFile(String fname){
		File f = new File(fname);
		try{
			if(!f.exists()){
				PrintWriter out = new PrintWriter(new FileWriter(fname, true));
				out.println("Equipment name");
				out.println("Equipment hourly rate");
				out.println("0.0");
				out.println("Operator hourly rate");
				out.println("0.0");
				out.println();
				out.println("Note: you may replace the equipment name with a true name");
				out.println("      you need to fill in the actual charge rate");
				out.println("      if the rate = 0, the correponding fee colume is removed");
				out.println("      in the billing data sheet");
				out.close();
	            }
		}
		catch(Exception e){
				System.out.println("cannot create directory: " + fname);
            	}
	}


	/**
	 * Appends one line with the launch time to initial_date.txt on every start, so the file grows
	 * by one entry per run.
	 */
	public void intialTime(){
		SimpleDateFormat dateFormatter = new SimpleDateFormat ("MMMM/dd/yyyy HH:mm:ss a");
		Date today = new Date();
		try{
			PrintWriter out = new PrintWriter(new FileWriter("initial_date.txt", true));
			out.println("RTLS is intialized in " + dateFormatter.format(today));
			out.close();
		}
		catch(Exception e){
			System.out.println("error in write " + e);
		}
	}	


	public static void main(String arg[]){
		// The frame and its login window are built first, then the license result sets the mode
		// and, for a licensed copy, the admin password.
		rtls_logout rtls_logout = new rtls_logout();
		rtls_logout.intialTime();

		License_user user = new License_user("RTLS.license.key");
		if(user.IsValidLicense(rtls_logout.getSerialVersionUID())){
			rtls_logout.setOperationMode("licensed");
			String sn = user.getSN();
			String admin_password = sn.substring(sn.length()-4);	// use last four digits of the license SN as admin password
			rtls_logout.login.adminPassword = admin_password.toCharArray();
		}	else { rtls_logout.setOperationMode("demo"); }
		// Both windows start with only the login window in view.
		rtls_logout.setState (Frame.ICONIFIED);		// show up as iconified
		rtls_logout.login.setVisible(true);			// login panel initially on
	}
}
