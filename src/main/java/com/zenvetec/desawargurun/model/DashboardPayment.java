/*
 * Four text fields, filled by Gson from the same-named JSON keys and returned unchanged; a missing
 * key reads as null.
 */
package com.zenvetec.desawargurun.model;

/** The user's payout details. */
public class DashboardPayment {
    private String ahn;
    private String upi;
    private String an;
    private String ifsc;

    public String getAhn() {
        return ahn;
    }

    public String getUpi() {
        return upi;
    }

    public String getAn() {
        return an;
    }

    public String getIfsc() {
        return ifsc;
    }
}
