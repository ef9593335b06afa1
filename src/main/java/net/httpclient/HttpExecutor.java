/*
 * Runs one ApiRequest on the calling thread and answers its ApiResponse; an I/O failure is thrown. The report and
 * attribution tasks use PrimaryHttpExecutor (OkHttp) and fall back to FallbackHttpExecutor (HttpURLConnection).
 */
package net.httpclient;

public interface HttpExecutor {
    ApiResponse execute(ApiRequest request) throws Exception;
}
