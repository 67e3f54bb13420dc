/*
 * Stand-in for the Facebook SDK: the HTTP method of a GraphRequest.
 */
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET; the Facebook SDK also has POST and DELETE.
     */
    GET
}
