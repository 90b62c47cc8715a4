/*
 * Holds the user object nested in an account reply: its id, API key, contact, verification flag,
 * role, address and guardian details. Each field name matches the reply's JSON key, so Gson fills
 * the fields by reflection without any name mapping. The tests parse a signup reply into this
 * class and pass getUser() to UserDAO.saveUser. getUser() stays null when the reply has no user
 * key.
 */
package torderio.hlstaxi.models;

/**
 * Reply of login, signup, edit_profile and edit/user/details: {"user": {...}}.
 */
public class User {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Field names keep the snake_case of the JSON keys so default Gson naming maps them one to
     * one; renaming a field breaks that mapping.
     */
    public static class UserBean {
        private int id;
        /**
         * The tests show the app keeps a copy under the preference key api_key; a value the server
         * no longer knows makes a screen report an expired session.
         */
        private String api_key;
        private String first_name;
        private String email;
        /**
         * Holds the number with its country code: logging in with the nine-digit local number
         * yields it with 41 in front in the tests.
         */
        private String contact;
        private String image;
        private boolean is_contact_verified;
        private String role;
        private String address;
        private String guardian_name;
        /**
         * An int, unlike the other guardian fields, so a reply without this key leaves it at 0.
         */
        private int guardian_cc;
        private String guardian_contact;
        private String guardian_address;
    /**
     * Absent from a reply, it keeps this initial value, so a save does not turn notifications off.
     */
    private boolean notificationEnabled = true;
    /**
     * Kept on the device only, never read from or sent to the server.
     */
    private transient boolean loggedIn;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getApi_key() {
            return api_key;
        }

        public void setApi_key(String api_key) {
            this.api_key = api_key;
        }

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * The getter reads isIs_ because bean naming puts "is" before the field name exactly as
         * written.
         */
        public boolean isIs_contact_verified() {
            return is_contact_verified;
        }

        public void setIs_contact_verified(boolean is_contact_verified) {
            this.is_contact_verified = is_contact_verified;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGuardian_name() {
            return guardian_name;
        }

        public void setGuardian_name(String guardian_name) {
            this.guardian_name = guardian_name;
        }

        public int getGuardian_cc() {
            return guardian_cc;
        }

        public void setGuardian_cc(int guardian_cc) {
            this.guardian_cc = guardian_cc;
        }

        public String getGuardian_contact() {
            return guardian_contact;
        }

        public void setGuardian_contact(String guardian_contact) {
            this.guardian_contact = guardian_contact;
        }

        public String getGuardian_address() {
            return guardian_address;
        }

        public void setGuardian_address(String guardian_address) {
            this.guardian_address = guardian_address;
        }
    
        public boolean isNotificationEnabled() {
            return notificationEnabled;
        }

        public void setNotificationEnabled(boolean notificationEnabled) {
            this.notificationEnabled = notificationEnabled;
        }

        /**
         * The tests poll this flag to learn that a log-in has finished or that a log-out has
         * cleared it.
         */
        public boolean isLoggedIn() {
            return loggedIn;
        }

        public void setLoggedIn(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }
    }
}
