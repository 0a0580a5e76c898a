/*
 * Gson builds one of these from the dashboard call's JSON body, matching each field to the key of
 * the same name, and the getters return the fields unchanged. Keys the body lacks leave their
 * fields null, and status false. An answer with no status therefore looks the same as one that
 * says false. Apart from status, every scalar is held as text, and the nested parts arrive as five
 * lists of their own model types.
 */
package com.zenvetec.desawargurun.model;

import java.util.List;

/** The dashboard answer: the user's wallet and account, the games, the slides and the app's settings. */
public class DashboardResponse {
    /**
     * The only boolean field. It is false unless the body carries true.
     */
    private boolean status;
    private String account;
    private String wallet;
    private String notification;
    private String phonepay;
    private String whatsapp;
    private String call;
    private String call2;
    private String usercall;
    private String email;
    private String name;
    private String urll;
    private String paytm;
    private String upi1;
    private String upi2;
    private String upi3;
    private String howtoplay;
    private String htp;
    /**
     * The digit, panna, sangam and star fields each come twice, the second name with its last
     * digit doubled (digit1 and digit11). Gson and the getters treat each one as an independent
     * string.
     */
    private String digit1;
    private String digit11;
    private String digit2;
    private String digit22;
    private String digit3;
    private String digit33;
    private String digit4;
    private String digit44;
    private String digit5;
    private String digit55;
    private String panna1;
    private String panna11;
    private String panna2;
    private String panna22;
    private String panna3;
    private String panna33;
    private String sangam1;
    private String sangam11;
    private String sangam2;
    private String sangam22;
    private String star1;
    private String star11;
    private String star2;
    private String star22;
    private String star3;
    private String star33;
    private String star4;
    private String star44;
    /**
     * May arrive null or empty; Referal treats null as no rows.
     */
    private List<DashboardGame> game;
    /**
     * SliderAdapter likewise counts a null list as zero slides.
     */
    private List<DashboardSlider> slider;
    /**
     * Gson gives null for an absent key and an empty list for [], so code reading an entry must
     * allow for both.
     */
    private List<DashboardData> data;
    private List<DashboardPayment> payment;
    /**
     * Gson builds this as an ArrayList of Serializable entries, so the whole list can be put into
     * an Intent extra.
     */
    private List<DashboardNotification> notifications;

    public boolean isStatus() {
        return status;
    }

    public String getAccount() {
        return account;
    }

    public String getWallet() {
        return wallet;
    }

    public String getNotification() {
        return notification;
    }

    public String getPhonepay() {
        return phonepay;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getCall() {
        return call;
    }

    public String getCall2() {
        return call2;
    }

    public String getUsercall() {
        return usercall;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getUrll() {
        return urll;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getUpi1() {
        return upi1;
    }

    public String getUpi2() {
        return upi2;
    }

    public String getUpi3() {
        return upi3;
    }

    public String getHowtoplay() {
        return howtoplay;
    }

    public String getHtp() {
        return htp;
    }

    public String getDigit1() {
        return digit1;
    }

    public String getDigit11() {
        return digit11;
    }

    public String getDigit2() {
        return digit2;
    }

    public String getDigit22() {
        return digit22;
    }

    public String getDigit3() {
        return digit3;
    }

    public String getDigit33() {
        return digit33;
    }

    public String getDigit4() {
        return digit4;
    }

    public String getDigit44() {
        return digit44;
    }

    public String getDigit5() {
        return digit5;
    }

    public String getDigit55() {
        return digit55;
    }

    public String getPanna1() {
        return panna1;
    }

    public String getPanna11() {
        return panna11;
    }

    public String getPanna2() {
        return panna2;
    }

    public String getPanna22() {
        return panna22;
    }

    public String getPanna3() {
        return panna3;
    }

    public String getPanna33() {
        return panna33;
    }

    public String getSangam1() {
        return sangam1;
    }

    public String getSangam11() {
        return sangam11;
    }

    public String getSangam2() {
        return sangam2;
    }

    public String getSangam22() {
        return sangam22;
    }

    public String getStar1() {
        return star1;
    }

    public String getStar11() {
        return star11;
    }

    public String getStar2() {
        return star2;
    }

    public String getStar22() {
        return star22;
    }

    public String getStar3() {
        return star3;
    }

    public String getStar33() {
        return star33;
    }

    public String getStar4() {
        return star4;
    }

    public String getStar44() {
        return star44;
    }

    /**
     * Returns the same list object, not a copy, so a change made through it is seen by every other
     * holder of that list.
     */
    public List<DashboardGame> getGame() {
        return game;
    }

    public List<DashboardSlider> getSlider() {
        return slider;
    }

    public List<DashboardData> getData() {
        return data;
    }

    public List<DashboardPayment> getPayment() {
        return payment;
    }

    public List<DashboardNotification> getNotifications() {
        return notifications;
    }
}
