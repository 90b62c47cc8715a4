// Stand-in for FirebaseException (Firebase stand-in).
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
