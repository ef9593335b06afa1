/*
 * Request parameters as name/value pairs (query string of a GET, or a JSON body's map).
 */
package sdk.toolkit.core.http;

import android.util.Pair;

import java.util.List;

public interface RequestParams {
    List<Pair<String, String>> getParamsList();
}
