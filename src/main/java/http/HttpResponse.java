/*
 * Holds a finished HTTP response: its status code, its header map, and its body read as
 * ResponseContent.
 */
package http;

import content.ResponseContent;

import java.util.Map;

public final class HttpResponse {
    public final int code;
    public final Map headers;
    public final ResponseContent content;

    public HttpResponse(int code, Map headers, ResponseContent content) {
        this.code = code;
        this.headers = headers;
        this.content = content;
    }
}
