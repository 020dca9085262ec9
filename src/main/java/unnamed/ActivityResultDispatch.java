/*
 * Delivers one activity result to the registry when run. The request code is mapped to a key. If a
 * callback is registered under that key, the data goes to that callback. If the key has no record,
 * or the record has no callback, the data is stored as a parsed result under the key and any
 * pending entry for it is dropped. Request codes with no key are ignored.
 */
package unnamed;

public class ActivityResultDispatch implements Runnable {
    public final ResultStoreOwner store;
    public final int requestCode;
    public final ActivityResult result;

    public ActivityResultDispatch(ResultStoreOwner resultStoreOwner, int requestCode, ActivityResult result) {
        this.store = resultStoreOwner;
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public void run() {
        ResultRegistry registry = this.store;
        int requestCode = this.requestCode;
        Object data = this.result.data;
        String key = (String) registry.keysByRequestCode.get(requestCode);
        if (key != null) {
            CallbackRecord record = (CallbackRecord) registry.callbacksByKey.get(key);
            if (record != null) {
                ResultCallback callback = record.callback;
                if (callback != null) {
                    // If the key is no longer in the launched set, remove returns false and the
                    // data is dropped without being stored.
                    if (registry.launchedKeys.remove(key)) {
                        callback.onActivityResult(data);
                    }
                    return;
                }
            }
            // no live callback: keep the result until one is registered
            registry.pendingResults.remove(key);
            registry.parsedResults.put(key, data);
        }
    }
}
