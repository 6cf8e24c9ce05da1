// Stand-in for Firebase Authentication's signed-in user (see FirebaseAuth): only its email.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
