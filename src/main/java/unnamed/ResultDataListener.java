package unnamed;

/**
 * ResultDataListener is notified with a result when it is available.
 */
public interface ResultDataListener {
    /**
     * Called when a result is available.
     * @param res the result
     */
    void onResult(ResultData res);
}
