// Stand-in for JeffMony VideoDownloader's VideoDownloadConfig: where downloads are kept.
package com.jeffmony.downloader;

import java.io.File;

public class VideoDownloadConfig {
    final File cacheRoot;

    VideoDownloadConfig(File cacheRoot) {
        this.cacheRoot = cacheRoot;
    }
}
