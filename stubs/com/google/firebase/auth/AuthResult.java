// Stand-in for Firebase's AuthResult: a sign-in that succeeded.
package com.google.firebase.auth;

public class AuthResult {
}
