/*
 * Only ever serialized. Gson writes the four private final fields as JSON keys of the same names;
 * the class has no getters to read them back.
 */
package com.zenvetec.desawargurun.model;

/** The dashboard request: who asks, with which token, for which subdomain and market. */
public class Basic_SendData {
    private final String username;
    private final String token;
    private final String subdomain;
    private final String market;

    public Basic_SendData(String username, String token, String subdomain, String market) {
        this.username = username;
        this.token = token;
        this.subdomain = subdomain;
        this.market = market;
    }
}
