// Stand-in for Fyber's RequestError: the error a failed request reports (the requester stand-in reports none).
package com.fyber.requesters;

public abstract class RequestError {
    public abstract String getDescription();
}
