/*
 * Keeps User records in memory in file order and moves them to and from a text file where each
 * user takes eight lines: ID, first name, last name, phone, email, department, supervisor and cost
 * center. Lookups lowercase the query and compare it exactly with the stored IDs, so a stored ID
 * must already be lowercase to match.
 */
package xzli.project.rtls;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

class UserList {
	ArrayList<User> user_list = new ArrayList<User>();

	public UserList() {

	}

	public void load(String filename) {
		if (user_list.size() != 0)
			user_list.clear();
		try {
			BufferedReader in = new BufferedReader(new FileReader(filename));
			String s = null;
			// A file ending mid-record leaves the remaining fields null. A read error is printed,
			// and the records read so far are kept.
			while ((s = in.readLine()) != null) {
				User mruser = new User();
				mruser.id = s;
				mruser.firstname = in.readLine();
				mruser.lastname = in.readLine();
				mruser.phone = in.readLine();
				mruser.email = in.readLine();
				mruser.department = in.readLine();
				mruser.supervisor = in.readLine();
				mruser.costcenter = in.readLine();

				user_list.add(mruser);
			}

			in.close();
		} catch (Exception e) {
			System.out.println("error in read" + e);
		}

	}

	public void add(User inputuser) {
		user_list.add(inputuser);
	}

	public void remove(int i) {
		user_list.remove(i);
	}

	public int size() {
		return user_list.size();
	}

	public boolean repeatID(String id) {
		boolean found = false;
		int i;
		User mruser = null;
		String s = id.toLowerCase();
		for (i = 0; i < user_list.size(); i++) {
			mruser = user_list.get(i);// return but keep in the array list
			if (s.equals(mruser.id)) {
				found = true;
				break;
			}
		}

		return found;
	}

	public User pop(String id) {
		boolean found = false;
		int i;
		User mruser = null;
		String s = id.toLowerCase();
		for (i = 0; i < user_list.size(); i++) {
			mruser = user_list.get(i);
			if (s.equals(mruser.id)) {
				found = true;
				break;
			}
		}
		if (found) {
			// User does not override equals, so indexOf finds this same object and the matched
			// element itself is removed.
			user_list.remove(user_list.indexOf(mruser));
			return mruser;
		} else
			return null;
	}

	public User get(String id) {
		boolean found = false;
		int i;
		User mruser = null;
		String s = id.toLowerCase();
		for (i = 0; i < user_list.size(); i++) {
			mruser = user_list.get(i);
			if (s.equals(mruser.id)) {
				found = true;
				break;
			}
		}
		if (found)
			return mruser;
		else
			return null;
	}

	public void save(String filename) {
		try {
			// FileWriter truncates the file, so the full list is written each time, in the line
			// order load expects.
			PrintWriter out = new PrintWriter(new FileWriter(filename));
			int i;
			for (i = 0; i < user_list.size(); i++) {
				User mruser = user_list.get(i);
				out.println(mruser.id);
				out.println(mruser.firstname);
				out.println(mruser.lastname);
				out.println(mruser.phone);
				out.println(mruser.email);
				out.println(mruser.department);
				out.println(mruser.supervisor);
				out.println(mruser.costcenter);
			}
			out.close();
		} catch (Exception e) {
			System.out.println("error in write " + e);
		}

	}

}
