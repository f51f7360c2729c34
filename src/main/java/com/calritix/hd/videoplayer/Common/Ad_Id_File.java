/*
 * Holds one ad placement id as a public constant that other classes read.
 */
package com.calritix.hd.videoplayer.Common;

/**
 * Ad placement ids.
 */
public class Ad_Id_File {
    public static final String INTERSTITIAL_FB_PUB_ID = "YOUR_PLACEMENT_ID";
}
