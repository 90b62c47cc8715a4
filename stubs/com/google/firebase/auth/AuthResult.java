// Stand-in for Firebase's AuthResult: the account a sign-in reached.
package com.google.firebase.auth;

public class AuthResult {

    private final String account;

    AuthResult(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
