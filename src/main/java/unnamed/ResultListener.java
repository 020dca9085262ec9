package unnamed;

/**
 * ResultListener is notified with a result when it is available.
 */
public interface ResultListener {
    /**
     * Called when a result is available.
     * @param res the result
     */
    void onResult(ResultData res);
}
