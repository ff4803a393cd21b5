// Stand-in for Umeng's update answer com.umeng.update.UpdateResponse.
package com.umeng.update;

/**
 * This carries only hasUpdate and version, while Umeng's response also carries the update log and
 * the download path.
 */
public class UpdateResponse {
    public final boolean hasUpdate;
    public final String version;

    public UpdateResponse(boolean hasUpdate, String version) {
        this.hasUpdate = hasUpdate;
        this.version = version;
    }

    @Override
    public String toString() {
        return "UpdateResponse[hasUpdate=" + hasUpdate + ", version=" + version + "]";
    }
}
