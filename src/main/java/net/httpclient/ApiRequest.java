/*
 * One blocking HTTP request for an HttpExecutor: url, method (0 GET, 1 POST), an optional body and optional headers
 * (null means none). The report tasks fill the fields directly.
 */
package net.httpclient;

import java.util.Map;

public abstract class ApiRequest {
    public static final int GET = 0;
    public static final int POST = 1;

    public String url;
    public int method = GET;
    public byte[] body;
    public Map<String, String> headers;
}
