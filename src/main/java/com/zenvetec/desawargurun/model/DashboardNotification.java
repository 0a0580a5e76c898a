/*
 * Serializable so it can go into an Intent extra; it has no getters.
 */
package com.zenvetec.desawargurun.model;

import java.io.Serializable;

/** A notice of the dashboard's list, handed to the notifications screen. */
public class DashboardNotification implements Serializable {
    private String title;
    private String message;
}
