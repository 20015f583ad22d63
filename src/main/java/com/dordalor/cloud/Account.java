/*
 * Keeps the signed-in account's server address, email and token in a private SharedPreferences
 * file, and reads it back from there. Only the presence of a saved token decides whether load
 * returns an account.
 */
package com.dordalor.cloud;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in account: server address, email and token, saved in the app's SharedPreferences. */
public class Account {
    private static final String PREFS = "account";

    public final String server;
    public final String email;
    public final String token;

    public Account(String server, String email, String token) {
        this.server = server;
        this.email = email;
        this.token = token;
    }

    /** The saved account, or null when nobody is signed in. */
    public static Account load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The token alone decides sign-in. A saved token with a missing server or email still
        // yields an Account whose missing fields are null.
        String token = prefs.getString("token", null);
        return token == null ? null : new Account(prefs.getString("server", null), prefs.getString("email", null), token);
    }

    public void save(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("server", server).putString("email", email).putString("token", token).apply();
    }

    public static void remove(Context context) {
        // clear() drops all three keys, so a later load returns null.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
