/*
 * Lists two address kinds, PICK and DROP, as enum constants.
 */
package torderio.hlstaxi.enums;

public enum AddressType {
    PICK,DROP
}
