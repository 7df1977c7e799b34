// Part of the GraphRequest stand-in: completes the request with its error and no data.
package com.facebook;

class GraphErrorRunnable implements Runnable {
    final GraphRequest request;
    final String message;

    GraphErrorRunnable(GraphRequest request, String message) {
        this.request = request;
        this.message = message;
    }

    @Override
    public void run() {
        if (request.callback != null) request.callback.onCompleted(null, new GraphResponse(new FacebookException(message)));
    }
}
