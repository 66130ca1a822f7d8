/*
 * One saved file of the files list: its path, its name and its last-modified time, which is also
 * the sort key, so that the newest file comes first.
 */
package com.talretix.tube_ark;

class recylerview_map_adapter {
    private final String filePath;
    private final String title;
    private final long lastModified;

    recylerview_map_adapter(String filePath, String title, long lastModified) {
        this.filePath = filePath;
        this.title = title;
        this.lastModified = lastModified;
    }

    String getFilePath() {
        return filePath;
    }

    String getTitle() {
        return title;
    }

    Long getLastModifed() {
        return lastModified;
    }

    long getId() {
        return lastModified;
    }
}
