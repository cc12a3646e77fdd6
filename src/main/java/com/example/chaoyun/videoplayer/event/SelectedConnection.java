/*
 * Data holder bundling three strings, fid, name and url, which are set by its only constructor.
 */
package com.example.chaoyun.videoplayer.event;

public class SelectedConnection {

    public String fid;
    public String name;
    public String url;

    public SelectedConnection(String fid, String name, String url) {
        this.fid = fid;
        this.name = name;
        this.url = url;
    }
}
