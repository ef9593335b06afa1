/*
 * The name the crash and report code use for the SDK's JSON codec (see JsonCodec).
 */
package sdk.toolkit.core.json;

import ad.net.http.json.JsonCodec;

public class JsonSerializer extends JsonCodec {
}
