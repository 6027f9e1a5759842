/*
 * Stand-in for the maker's licence check (xzli.project.License_user), which is not to be had here.
 * It never accepts a licence: no key is made and nothing passes it, so RTLS runs in demo mode.
 */
package xzli.project;

import java.io.BufferedReader;
import java.io.FileReader;

public class License_user {

	String keyFile;

	public License_user(String keyFile) {
		this.keyFile = keyFile;
	}

	// always refuses
	public boolean IsValidLicense(long serialVersionUID) {
		return false;
	}

	// the SN on the first line of the key file, or null without a file
	public String getSN() {
		try {
			BufferedReader in = new BufferedReader(new FileReader(keyFile));
			String sn = in.readLine();
			in.close();
			return sn;
		} catch (Exception e) {
			return null;
		}
	}
}
