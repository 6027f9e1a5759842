/*
 * Holds one user's contact fields and derives a lowercase login ID from the two names.
 */
package xzli.project.rtls;

class User {
	public String id;

	public String firstname;

	public String lastname;

	public String phone;

	public String email;

	public String department;

	public String supervisor;

	public String costcenter;

	public User() {

	}

	/**
	 * Takes up to five leading characters of the first name, a dot and up to two of the last name:
	 * "Alexander" "Smith" gives "alexa.sm". If either name is null it returns false and leaves id
	 * unchanged.
	 */
	public boolean createID() {
		if (this.firstname != null && this.lastname != null) {
			if (this.firstname.length() > 5) {
				this.id = this.firstname.substring(0, 5) + "."
						+ this.lastname.substring(0, Math.min(2, this.lastname.length()));
			} else
				this.id = this.firstname + "."
						+ this.lastname.substring(0, Math.min(2, this.lastname.length()));
			this.id = this.id.toLowerCase();
			return true;
		} else
			return false;
	}

}
