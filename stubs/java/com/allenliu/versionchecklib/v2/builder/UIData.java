/* Stand-in for versionchecklib (AllenVersionChecker v2): the texts of the update dialog. */
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    /**
     * Kept without a getter here, unlike the library, which offers getTitle.
     */
    private String title;
    private String downloadUrl;
    private String content;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }
}
