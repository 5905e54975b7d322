package com.valvinor.moushi.config;

/**
 * Values read by several screens; changing one changes them all.
 */
public class AppConstants {

    /**
     * Most photos or videos picked at once in the album picker for an upload to a site.
     */
    public static final int MAX_SELECT_COUNT = 9;
}
