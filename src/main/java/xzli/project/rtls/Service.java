/*
 * Loads service entries from a text file in which each three consecutive lines give a description,
 * an equipment rate and a specialist rate, kept in three parallel lists at the same index.
 */
package xzli.project.rtls;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

class Service {
	public ArrayList<String> description_list;

	public ArrayList<String> equipment_rate_list;

	public ArrayList<String> specialist_rate_list;

	public Service() {
		description_list = new ArrayList<String>();
		equipment_rate_list = new ArrayList<String>();
		specialist_rate_list = new ArrayList<String>();
	}

	public void load(String filename) {
		if (description_list.size() != 0)
			description_list.clear();
		if (equipment_rate_list.size() != 0)
			equipment_rate_list.clear();
		if (specialist_rate_list.size() != 0)
			specialist_rate_list.clear();
		try {
			BufferedReader in = new BufferedReader(new FileReader(filename));
			String s = null;
			while ((s = in.readLine()) != null) {
				description_list.add(s);
				// If the file ends part-way through a triple, readLine returns null and that null
				// is stored, so the three lists stay equal in length.
				equipment_rate_list.add(in.readLine());
				specialist_rate_list.add(in.readLine());
			}

			in.close();
		} catch (Exception e) {
			System.out.println("error in read" + e);
		}

	}

}
