package com.valvinor.moushi.callback;

/**
 * Hands a screen's replies on only while no newer request has gone out through it, so a late
 * reply to an older search or page cannot replace the list. A stale load-more reply only ends the
 * adapter's loading state.
 */
public class LatestReplies {

    private final ResultCallback target;
    /**
     * Number of the latest request; only its reply reaches the target.
     */
    private int latest = 0;

    public LatestReplies(ResultCallback target) {
        this.target = target;
    }

    /**
     * The callback for the request about to be sent: the adapter for a load-more request, null
     * for a refresh.
     */
    public ResultCallback next(final f.b.a.c.a.b<?, ?> loadMoreAdapter) {
        // Each call supersedes every earlier callback. Example: search "a" gets 1 and search "ab"
        // gets 2; if "a" replies last, latest is 2 and its reply is dropped.
        final int seq = ++latest;
        return new ResultCallback() {
            @Override
            public void onResult(String code, String result, String url) {
                if (seq == latest) {
                    target.onResult(code, result, url);
                } else if (loadMoreAdapter != null) {
                    loadMoreAdapter.i0();
                }
            }
        };
    }
}
