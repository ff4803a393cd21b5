/*
 * Mutable holder for one channel: string id, name, description and icon, each null until its
 * setter runs and read back unchanged by its getter.
 */
package com.dalmelia.zmgm.domain.conversation;

/**
 * A channel (circle).
 */
public class Channel {

    private String id;
    private String name;
    private String description;
    /**
     * Kept as a plain string, not loaded or checked here.
     */
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
