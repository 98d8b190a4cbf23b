package com.briledor;

/**
 * Holds the "more apps" list the user came from on the home page (1, 2 or 3).
 */
public class MoreAppTab {
    /**
     * Static, so one value is shared by every screen for the life of the process.
     */
    public static int selectedTab;
}
