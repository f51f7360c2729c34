/*
 * A plain holder with public string fields. duration is a count of milliseconds stored as text,
 * which Video_Adapter parses.
 */
package com.calritix.hd.videoplayer.Model;

/**
 * One row of a video list: a video from the media store, or an ad placeholder (is_ads "yes").
 */
public class VideoModel {
    public String _id;
    public String filePath;
    public String title;
    public String mimeType;
    public String duration;
    public String resolution;
    public String date;
    public String is_ads;
}
