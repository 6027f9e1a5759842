/*
 * Holds one user's profile and generates that user's login ID and four-digit numeric password.
 */
package xzli.project.rtls;

import java.security.SecureRandom;

// user record with generated ID and password
class rtls_user {
	public String id;
	public char[] pswd;
	public String firstname;
	public String lastname;
	public String phone;
	public String email;
	public String department;
	public String supervisor;
	public String costcenter;

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * The ID is up to five leading letters of the first name, a dot, and up to two letters of the
	 * last name, all lowercased; for example, "Abcdefg" and "Xyz" give "abcde.xy".
	 */
	public boolean createID(){
		if (firstname == null || lastname == null)
			return false;
		if (firstname.length() > 5)
			id = firstname.substring(0, 5) + "." + lastname.substring(0, Math.min(2, lastname.length()));
		else
			id = firstname + "." + lastname.substring(0, Math.min(2, lastname.length()));
		id = id.toLowerCase();
	return true;
	}

	/**
	 * Draws four digits from SecureRandom; phone is only checked for null.
	 */
	public boolean createPSWD(){
		if (phone == null)
			return false;
		pswd = new char[4];
		for (int i = 0; i < pswd.length; i++)
			pswd[i] = (char) ('0' + RANDOM.nextInt(10));
		return true;
	}
}
