/*
 * The parameters of one download: the file name, the folder it goes into, the address, the kind
 * (instagram.USERSTORIES for a story, LINK for a link screen's media) and whether the address is
 * an m3u8 playlist whose segments are to be joined.
 */
package com.talretix.tube_ark;

class Download {
    static final int LINK = 0;
    final String fileName;
    final String folder;
    final String url;
    final int kind;
    final boolean m3u8;

    Download(String fileName, String folder, String url, int kind, boolean m3u8) {
        this.fileName = fileName;
        this.folder = folder;
        this.url = url;
        this.kind = kind;
        this.m3u8 = m3u8;
    }
}
