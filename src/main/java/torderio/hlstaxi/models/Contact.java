/*
 * Stores an id, a first name and a contact string; it is the element type of AllEmergencyContacts
 * and the payload of AddEmergencyContact.
 */
package torderio.hlstaxi.models;

public class Contact {
    private int id;
    private String first_name;
    private String contact;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
