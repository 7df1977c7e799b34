// Stand-in for Fyber's AdFormat.
package com.fyber.ads;

public enum AdFormat { BANNER }
