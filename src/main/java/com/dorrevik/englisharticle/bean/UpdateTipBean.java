package com.dorrevik.englisharticle.bean;

/**
 * The update notice read at start (app_update.json).
 */
public class UpdateTipBean {

    /** Whether an update is offered at all. */
    private boolean update;
    /** An update that cannot be ignored. */
    private boolean force;
    /** Version code of the release on offer. */
    private int release_version;
    private String updateContent;
    private String downloadUrl;

    public boolean isUpdate() {
        return update;
    }

    public boolean isForce() {
        return force;
    }

    public int getRelease_version() {
        return release_version;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
