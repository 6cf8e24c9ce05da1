// Stand-in for Firebase Authentication (the sign-in service), not rebuilt here: only the calls the
// app makes. The signed-in user is the email named by the Java system property
// "inventory.signedInEmail"; with it unset nobody is signed in.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * Returns null while no one is signed in, as on a device before sign-in.
     */
    public FirebaseUser getCurrentUser() {
        // Read on every call, so setting or clearing the property signs a user in or out at once.
        // The real FirebaseAuth does not read system properties.
        String email = System.getProperty("inventory.signedInEmail");
        return email == null ? null : new FirebaseUser(email);
    }
}
