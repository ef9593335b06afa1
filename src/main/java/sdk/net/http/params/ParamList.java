/*
 * An ordered list of name/value request parameters; put appends (a repeated name is kept twice,
 * ParamListMap's map view lets the later one win). set is put under the name Kotlin's index
 * operator uses (params["k"] = v).
 */
package sdk.net.http.params;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import sdk.toolkit.core.http.RequestParams;

public class ParamList implements RequestParams {
    private final List<Pair<String, String>> params = new ArrayList<>();

    public void put(String name, String value) {
        params.add(Pair.create(name, value));
    }

    public void set(String name, String value) {
        put(name, value);
    }

    @Override
    public List<Pair<String, String>> getParamsList() {
        return params;
    }
}
