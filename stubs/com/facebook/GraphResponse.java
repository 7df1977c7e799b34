// Stand-in for the Facebook SDK's GraphResponse: the error of a Graph call (null when it succeeded).
package com.facebook;

public final class GraphResponse {
    private final FacebookException error;

    GraphResponse(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}
