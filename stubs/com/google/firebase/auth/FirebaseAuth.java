// Stand-in for FirebaseAuth (a sign-in service, not rebuilt): e-mail/password accounts kept in
// memory for this process, and phone sign-in that succeeds only with the code PhoneAuthProvider
// sent. Results come through play-services Tasks, completed on the main thread.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final Map<String, String> passwords = new HashMap<>();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Any e-mail string and any password length are accepted here, while Firebase rejects
     * malformed addresses and passwords under six characters.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        synchronized (passwords) {
            if (passwords.containsKey(email)) {
                return fail("The email address is already in use by another account.");
            }
            passwords.put(email, password);
        }
        return succeed();
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String stored;
        synchronized (passwords) {
            stored = passwords.get(email);
        }
        if (stored == null) {
            return fail("There is no user record corresponding to this identifier.");
        }
        if (!stored.equals(password)) {
            return fail("The password is invalid or the user does not have a password.");
        }
        return succeed();
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phone = PhoneAuthProvider.getInstance().phoneFor(credential);
        if (phone == null) {
            return fail("The sms verification code used to create the phone auth credential is invalid.");
        }
        return succeed();
    }

    /** The stand-in keeps no signed-in state, so there is nothing to sign out of. */
    public void signOut() {
    }

    private static Task<AuthResult> succeed() {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                source.setResult(new AuthResult());
            }
        });
        return source.getTask();
    }

    /**
     * Failures here carry a plain FirebaseException rather than Firebase's auth exception
     * subclasses, so checks on the exception type find none of them.
     */
    private static Task<AuthResult> fail(final String message) {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                source.setException(new FirebaseException(message));
            }
        });
        return source.getTask();
    }
}
