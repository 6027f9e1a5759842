/*
 * Stand-in for the maker's drive-SN dialog (xzli.project.Drive_sn), which is not to be had here.
 * A modal dialog that shows the serial number of the machine's disk drive as OSHI reports it.
 */
package xzli.project;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import oshi.SystemInfo;
import oshi.hardware.HWDiskStore;

public class Drive_sn extends JDialog {

	public Drive_sn(JFrame owner) {
		super(owner, "Drive SN", true);
		List<HWDiskStore> disks = new SystemInfo().getHardware().getDiskStores();
		String sn = disks.isEmpty() ? "no drive found" : disks.get(0).getSerial();
		getContentPane().add(new JLabel("SN: " + sn, SwingConstants.CENTER));
		setSize(300, 100);
		setLocationRelativeTo(null);
	}
}
