/*
 * Shows either the date or the 12-hour time in a centred label and rewrites it once a second from
 * a Swing timer that calls back into the label on the event thread.
 */
package xzli.project.rtls;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

// label that shows today's date ("date") or the current time ("time"), updated each second
public class ClockLabel extends JLabel implements ActionListener {

	SimpleDateFormat sdf;

	public ClockLabel(String type) {
		// Any type but "date" gets the time format, and a null type throws.
		if (type.equals("date"))
			sdf = new SimpleDateFormat("MM/dd/yyyy");
		else
			sdf = new SimpleDateFormat("hh:mm:ss a");
		setOpaque(true);
		setBackground(Color.white);
		setForeground(Color.black);
		setFont(new Font("sans-serif", Font.PLAIN, 12));
		setHorizontalAlignment(SwingConstants.CENTER);
		setText(sdf.format(new Date()));
		new Timer(1000, this).start();
	}

	public void actionPerformed(ActionEvent e) {
		setText(sdf.format(new Date()));
	}
}
