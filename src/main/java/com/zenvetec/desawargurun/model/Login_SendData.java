/*
 * Serialized by Gson into the login body's username, password and subdomain keys; it has no
 * getters.
 */
package com.zenvetec.desawargurun.model;

/** The sign-in request. */
public class Login_SendData {
    private final String username;
    private final String password;
    private final String subdomain;

    public Login_SendData(String username, String password, String subdomain) {
        this.username = username;
        this.password = password;
        this.subdomain = subdomain;
    }
}
