/*
 * Lists two marker kinds, PICK and DROP, as enum constants.
 */
package torderio.hlstaxi.enums;

public enum AppMarker {
    PICK,DROP

}
