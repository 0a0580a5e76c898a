/*
 * Gson fills the three fields from same-named keys. Status is false when absent, so such an answer
 * takes Login's message branch.
 */
package com.zenvetec.desawargurun.model;

/** The sign-in answer: a token on success, else the server's message. */
public class LoginResponse {
    private boolean status;
    private String message;
    private String token;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
