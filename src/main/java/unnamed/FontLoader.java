/*
 * Loads typefaces from a font provider and caches them under an "id-style" key, in three modes:
 * synchronously on the caller's thread, asynchronously with callbacks, or on the background
 * executor with a timeout. fetchTypefaceSync runs the provider query, turns the result codes into
 * one status, builds the typeface and fills typefaceCache on success. requestFontAsync merges
 * concurrent requests for the same key through the requests table, guarded by lock, so only the
 * first caller starts a load. Results reach callers through a TypefaceResultDispatcher, by a post
 * to its handler on cache hits and timeouts.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FontLoader {

    public static final TypeTable requests;
    public static final Object lock;
    public static final LruClassPool typefaceCache;
    public static final ExecutorService executor;

    static {
        // The cache is created with a size of 16 and is shared by all three request paths.
        typefaceCache = new LruClassPool(16);
        NamedThreadFactory threadFactory = new NamedThreadFactory("fonts-androidx", 10);
        // The pool has at most one thread, lets even core threads expire after 10 seconds idle,
        // and uses an unbounded queue, so font loads run one at a time in submission order.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        lock = new Object();
        requests = new TypeTable();
    }

    public static FontResult fetchTypefaceSync(String cacheKey, Context context, Config fontRequest, int style) {
        // A cached typeface skips the provider query entirely.
        Typeface cachedTypeface = (Typeface) typefaceCache.get(cacheKey);
        if (cachedTypeface != null) {
            return new FontResult(cachedTypeface);
        }

        FontFamilyResult result;
        try {
            result = FontProviderQuery.queryFonts(context, fontRequest, null);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing provider package is reported as status -1 without going further.
            return new FontResult(-1);
        }

        // Collapse the query status and the per-font result codes into one status; 0 means the fonts can be loaded
        int statusCode = result.statusCode;
        int status;
        // For example, query status 0 with entry codes 0, 2, -1 stops at the 2 and yields status
        // 2, and codes 0, -5 yield -3. An empty entry list yields 1, query status 1 yields -2, and
        // any other query status yields -3.
        if (statusCode == 0) {
            FontEntry[] entries = result.entries;
            if (entries != null && entries.length != 0) {
                status = 0;
                for (int index = 0; index < entries.length; ++index) {
                    int resultCode = entries[index].resultCode;
                    if (resultCode != 0) {
                        if (resultCode < 0) {
                            status = -3;
                        } else {
                            status = resultCode;
                        }
                        break;
                    }
                }
            } else {
                status = 1;
            }
        } else if (statusCode == 1) {
            status = -2;
        } else {
            status = -3;
        }

        if (status != 0) {
            return new FontResult(status);
        }
        FontEntry[] entries = result.entries;
        // A null typeface from the builder counts as failure -3, and nothing is cached.
        Typeface loaded = TypefaceBuilder.builder.createTypeface(context, null, entries, style);
        if (loaded != null) {
            typefaceCache.put(cacheKey, loaded);
            return new FontResult(loaded);
        } else {
            return new FontResult(-3);
        }
    }

    public static Typeface requestFontAsync(Context context, Config fontRequest, int style, Executor backgroundThreadExecutor, TypefaceResultDispatcher typefaceCallback) {
        // The key joins the request id and the style, so the same request in another style is
        // cached and merged separately.
        String callbackWrap = fontRequest.id + "-" + style;
        Typeface cachedTypefaceResult = (Typeface) typefaceCache.get(callbackWrap);
        if (cachedTypefaceResult != null) {
            typefaceCallback.handler.post(new TypefaceApplyRunnable(typefaceCallback, typefaceCallback.owner, cachedTypefaceResult));
            return cachedTypefaceResult;
        } else {
            ResultWaiter waiter = new ResultWaiter(typefaceCallback);
            // The check and the insert happen under one lock, so each key has one pending list. A
            // second caller joins that list as a waiter instead of starting another load.
            synchronized (lock) {
                // A request for the same key is already running; just wait for its result
                ArrayList pendingCallbacks = (ArrayList) requests.get(callbackWrap);
                if (pendingCallbacks != null) {
                    pendingCallbacks.add(waiter);
                    // Returning null tells the caller that the typeface will arrive later through
                    // its callback.
                    return null;
                }

                pendingCallbacks = new ArrayList();
                pendingCallbacks.add(waiter);
                requests.put(callbackWrap, pendingCallbacks);
            }

            CallableLoader task = new CallableLoader(callbackWrap, context, fontRequest, style);
            Executor taskExecutor = executor;
            CallbackDispatcher completionCallback = new CallbackDispatcher(callbackWrap);
            // new Handler() needs a Looper on the current thread, so callers on a thread without
            // one get their completion delivered on the main thread.
            if (Looper.myLooper() == null) {
                Handler handler = new Handler(Looper.getMainLooper());
                taskExecutor.execute(new AsyncCallTask(handler, task, completionCallback));
                return null;
            } else {
                Handler handler = new Handler();
                taskExecutor.execute(new AsyncCallTask(handler, task, completionCallback));
                return null;
            }
        }
    }

    public static Typeface requestFontWithTimeout(Context context, Config fontRequest, TypefaceResultDispatcher typefaceCallback, int style, int timeoutMillis) {
        String callbackWrap = fontRequest.id + "-" + style;
        Typeface cachedTypeface = (Typeface) typefaceCache.get(callbackWrap);
        if (cachedTypeface != null) {
            typefaceCallback.handler.post(new TypefaceApplyRunnable(typefaceCallback, typefaceCallback.owner, cachedTypeface));
            return cachedTypeface;
        } else if (timeoutMillis == -1) {
            FontResult syncResult = fetchTypefaceSync(callbackWrap, context, fontRequest, style);
            typefaceCallback.dispatchTypefaceResult(syncResult);
            return syncResult.typeface;
        } else {
            ThreadLoadTask loadTask = new ThreadLoadTask(callbackWrap, context, fontRequest, style);

            try {
                Future future = executor.submit(loadTask);
                Object loaded;

                try {
                    // This waits at most timeoutMillis, and the submitted task is not cancelled
                    // when the wait times out.
                    loaded = future.get((long) timeoutMillis, TimeUnit.MILLISECONDS);
                } catch (ExecutionException e) {
                    // A failure inside the task reaches the caller as an unchecked exception
                    // rather than as a failure callback.
                    throw new RuntimeException(e);
                } catch (InterruptedException e) {
                    throw e;
                } catch (TimeoutException e) {
                    // A timeout is rethrown as an interrupt, so the outer handler posts failure
                    // code -3 and returns null.
                    throw new InterruptedException("timeout");
                }

                FontResult fontResult = (FontResult) loaded;
                typefaceCallback.dispatchTypefaceResult(fontResult);
                return fontResult.typeface;
            } catch (InterruptedException e) {
                typefaceCallback.handler.post(new ViewUpdateTask(typefaceCallback, typefaceCallback.owner, -3));
                return null;
            }
        }
    }

}
