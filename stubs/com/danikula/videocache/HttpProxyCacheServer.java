/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache, not served
 * here). No local proxy: getProxyUrl hands back the cached file's URL once a video is fully
 * cached, else the original URL, and starts caching that URL in the background. Listeners
 * registered for a URL hear the cached percentage on the main thread. The cache directory is
 * trimmed, oldest first, to the size given to the Builder.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final long maxCacheSize;
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Set<String> downloading = new HashSet<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpProxyCacheServer(File cacheDir, long maxCacheSize) {
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
    }

    /**
     * Unlike the library, which returns a local proxy address and fetches only as the player reads
     * from it, this stub returns an uncached URL unchanged. It then downloads the whole file in
     * the background at once. A fully cached file comes back as its file URI, as in the library.
     */
    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        if (cached.exists()) {
            cached.setLastModified(System.currentTimeMillis());
            notifyListeners(url, cached, 100);
            return Uri.fromFile(cached).toString();
        }
        startCaching(url);
        return url;
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            listeners.put(url, list = new CopyOnWriteArrayList<>());
        }
        list.add(listener);
    }

    public synchronized void unregisterCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list != null) {
            list.remove(listener);
        }
    }

    private synchronized void startCaching(final String url) {
        if (!downloading.add(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    synchronized (HttpProxyCacheServer.this) {
                        downloading.remove(url);
                    }
                }
            }
        });
    }

    private void download(String url) throws IOException {
        File target = cacheFile(url);
        File partial = new File(target.getPath() + ".download");
        cacheDir.mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long total = connection.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        notifyListeners(url, partial, percent);
                    }
                }
            }
            if (!partial.renameTo(target)) {
                throw new IOException("Cannot move " + partial + " to " + target);
            }
            notifyListeners(url, target, 100);
            trim();
        } finally {
            connection.disconnect();
            partial.delete();
        }
    }

    private void notifyListeners(final String url, final File file, final int percent) {
        final List<CacheListener> list;
        synchronized (this) {
            list = listeners.containsKey(url) ? new ArrayList<>(listeners.get(url)) : new ArrayList<CacheListener>();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CacheListener listener : list) {
                    listener.onCacheAvailable(file, url, percent);
                }
            }
        });
    }

    /** Deletes the least recently used cached files until the total fits maxCacheSize. */
    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        for (int i = 0; i < files.length - 1 && size > maxCacheSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    private File cacheFile(String url) {
        String name = md5(url);
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0 && path.length() - dot <= 5) {
            name += path.substring(dot);
        }
        return new File(cacheDir, name);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final File cacheDir;
        /**
         * The library's Builder defaults to a 512 MB cache; here the cache has no limit unless
         * maxCacheSize is called.
         */
        private long maxCacheSize = Long.MAX_VALUE;

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            cacheDir = new File(base, "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDir, maxCacheSize);
        }
    }
}
