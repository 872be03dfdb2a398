/*
 * Static flags set by one screen and read by another, plus two key strings. For example,
 * isfromvideo picks S_ShareActivity's video or image branch.
 */
package com.example.asp_win_7.makemeold.model;

/**
 * Flags shared between screens, and preference keys.
 */
public class Constant {
    public static final String is706 = "is706";
    public static final String is708 = "is708";
    public static boolean iscameraclick = false;
    public static boolean isgallerycilck = false;
    public static boolean isfromimage = false;
    public static boolean isfromvideo = false;
}
