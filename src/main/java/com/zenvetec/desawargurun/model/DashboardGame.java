/*
 * Gson fills each field from the same-named JSON key. The times stay text in whatever form the
 * server sends, such as "01:00:00" or "03:00 PM", so a reader must parse them and handle null
 * itself.
 */
package com.zenvetec.desawargurun.model;

/** A game (market) of the dashboard, with its times of day. */
public class DashboardGame {
    private String game_name;
    private String game_name_hindi;
    private String open_time;
    private String close_time;
    private String max_time;

    public String getGame_name() {
        return game_name;
    }

    public String getGame_name_hindi() {
        return game_name_hindi;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getMax_time() {
        return max_time;
    }
}
