/*
 * The plain ApiRequest: a GET until the caller sets method, body or headers.
 */
package net.httpclient;

public class BasicApiRequest extends ApiRequest {
}
