/*
 * Wraps a single Contact under the field emergency_contact, with a getter and a setter.
 */
package torderio.hlstaxi.models;

public class AddEmergencyContact {
    private Contact emergency_contact;

    public Contact getEmergency_contact() {
        return emergency_contact;
    }

    public void setEmergency_contact(Contact emergency_contact) {
        this.emergency_contact = emergency_contact;
    }
}
