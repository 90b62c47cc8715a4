/*
 * Holds a list of Contact entries behind a getter and a setter, and the list is null until set.
 */
package torderio.hlstaxi.models;

import java.util.List;

public class AllEmergencyContacts {
    private List<Contact> contacts;

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }
}
