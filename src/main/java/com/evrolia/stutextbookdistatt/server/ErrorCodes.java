package com.evrolia.stutextbookdistatt.server;

/**
 * Marker for the classes that hand back the request result codes (see WebserviceCall).
 */
public interface ErrorCodes {
}
