package com.valvinor.moushi.mvp.model;

import java.util.Arrays;
import java.util.List;

/**
 * String constants for share and attachment types, written out exactly as named, so they can be
 * matched as text.
 */
public class ShareType {
    public static final String TECHNOLOGY = "TECHNOLOGY";
    public static final String COMPLETION = "COMPLETION";
    public static final String CONSTRUCTION_DRAWINGS = "CONSTRUCTION_DRAWINGS";
    public static final String RENDERINGS = "RENDERINGS";
    public static final String CUSTOM = "CUSTOM";
    /**
     * The construction process stages share the CONSTRUCTION_PROCESS_ prefix.
     */
    public static final String CONSTRUCTION_PROCESS_MASONRY = "CONSTRUCTION_PROCESS_MASONRY";
    public static final String CONSTRUCTION_PROCESS_CARPENTRY = "CONSTRUCTION_PROCESS_CARPENTRY";
    public static final String CONSTRUCTION_PROCESS_HYDROPOWER = "CONSTRUCTION_PROCESS_HYDROPOWER";
    public static final String CONSTRUCTION_PROCESS_INSTALL = "CONSTRUCTION_PROCESS_INSTALL";
    public static final String CONSTRUCTION_PROCESS_PAINT = "CONSTRUCTION_PROCESS_PAINT";
    public static final String CONSTRUCTION_PROCESS_REMOVE = "CONSTRUCTION_PROCESS_REMOVE";

    /**
     * The upload types of a site's five tabs in tab order, and those of the process tab by stage,
     * as the site screens set them; the process tab's own entry stands for all of its stages.
     */
    public static final List<String> SITE_TAB_TYPES = Arrays.asList(RENDERINGS, CONSTRUCTION_DRAWINGS, "CONSTRUCTION_PROCESS", COMPLETION, "OTHER");
    public static final List<String> SITE_PROCESS_TYPES = Arrays.asList(CONSTRUCTION_PROCESS_REMOVE, CONSTRUCTION_PROCESS_HYDROPOWER,
            CONSTRUCTION_PROCESS_MASONRY, CONSTRUCTION_PROCESS_CARPENTRY, CONSTRUCTION_PROCESS_PAINT, CONSTRUCTION_PROCESS_INSTALL);
}
