// Stand-in for ThinDownloadManager: downloads each request's URL to its destination file through OkHttp 3 on a thread pool.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ThinDownloadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger();
    private final Set<DownloadRequest> requests = Collections.newSetFromMap(new ConcurrentHashMap<DownloadRequest, Boolean>());
    private final ThreadPoolExecutor executor;

    public ThinDownloadManager(int threadPoolSize) {
        executor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request (higher priority first, then in order of adding) and returns its id. */
    public int add(final DownloadRequest request) {
        request.id = nextId.incrementAndGet();
        requests.add(request);
        executor.execute(new Job(request));
        return request.id;
    }

    /** Cancels every queued or running request; a cancelled request reports nothing more. */
    public void cancelAll() {
        for (DownloadRequest request : requests) {
            request.cancel();
        }
        requests.clear();
    }

    private class Job implements Runnable, Comparable<Job> {
        final DownloadRequest request;

        Job(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(Job other) {
            int byPriority = other.request.priority.compareTo(request.priority);
            return byPriority != 0 ? byPriority : Integer.compare(request.id, other.request.id);
        }

        @Override
        public void run() {
            File file = new File(request.destinationUri.getPath());
            try {
                if (request.cancelled) {
                    return;
                }
                // Each request is tried only once, while the library retries a timed-out
                // connection under its retry policy.
                request.call = CLIENT.newCall(new Request.Builder().url(request.uri.toString()).build());
                try (Response response = request.call.execute()) {
                    // The library reports its own error constants for a refused response, but this
                    // stub passes the raw HTTP status as the code.
                    if (!response.isSuccessful()) {
                        // A refused download reports the HTTP status code.
                        failed(response.code(), "HTTP " + response.code() + " " + response.message());
                        return;
                    }
                    ResponseBody body = response.body();
                    long total = body.contentLength();
                    File dir = file.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // When the length is unknown, progress stays 0 and the download goes
                            // on, while the library gives up on a download that is neither sized
                            // nor chunked.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                progress(total, done, progress);
                            }
                        }
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        request.listener.onDownloadComplete(request.id);
                    }
                });
            } catch (Exception e) {
                // A failed transfer (or an I/O error) reports code 0 and leaves no partial file.
                file.delete();
                // The library reports one of its own file or data error constants here, but this
                // stub uses the same 0 for every exception.
                failed(0, String.valueOf(e.getMessage()));
            } finally {
                requests.remove(request);
            }
        }

        private void progress(final long total, final long done, final int progress) {
            post(new Runnable() {
                @Override
                public void run() {
                    request.listener.onProgress(request.id, total, done, progress);
                }
            });
        }

        private void failed(final int code, final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    request.listener.onDownloadFailed(request.id, code, message);
                }
            });
        }

        private void post(final Runnable callback) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!request.cancelled && request.listener != null) {
                        callback.run();
                    }
                }
            });
        }
    }
}
