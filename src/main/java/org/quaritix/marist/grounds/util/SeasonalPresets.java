package org.quaritix.marist.grounds.util;

/**
 * Defines constants for the seasonal request presets.
 */
public class SeasonalPresets {

    /*
     * Custom file suffixes for emphasizing the rotational seasonal
     * request presets
     */
    public static final String SUFFIX_SPRING = "[sp]";
    /**
     * These suffixes are what capturePresets and filterPresets match at the end of a line.
     */
    public static final String SUFFIX_WINTER = "[wi]";

    /*
     * File name constants
     */
    public static final String NAME_SPRING = "/spring.txt";
    /**
     * Leading slash as stored here.
     */
    public static final String NAME_WINTER = "/winter.txt";

}
