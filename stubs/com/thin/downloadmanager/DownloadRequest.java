// Stand-in for ThinDownloadManager's DownloadRequest: the source URI, its destination file, priority and listener.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {
    public enum Priority { LOW, NORMAL, HIGH }

    final Uri uri;
    Uri destinationUri;
    Priority priority = Priority.NORMAL;
    DownloadStatusListener listener;
    int id;
    volatile boolean cancelled;
    volatile okhttp3.Call call;

    /**
     * Any URI is taken without a check, unlike the library, which rejects a null or non-HTTP(S)
     * URI.
     */
    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    void cancel() {
        cancelled = true;
        okhttp3.Call c = call;
        if (c != null) {
            c.cancel();
        }
    }
}
