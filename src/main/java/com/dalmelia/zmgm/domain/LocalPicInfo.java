/*
 * Holds one device picture: path and date are fixed by the constructor and have no setters, while
 * the selected flag starts false and is the only state callers change.
 */
package com.dalmelia.zmgm.domain;

/**
 * A picture on the device: its file:// path, the date it was taken, and whether it is picked.
 */
public class LocalPicInfo {

    private String path;
    private Long date;
    private boolean selected;

    public LocalPicInfo(String path, Long date) {
        this.path = path;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public Long getDate() {
        return date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
