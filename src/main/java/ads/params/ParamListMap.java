/*
 * Extends ParamList with a view of its name/value pairs as a HashMap. A null or empty pair list
 * yields an empty map. When a name repeats, the pair that comes later in the list wins, because
 * put overwrites the earlier value.
 */
package ads.params;

import android.util.Pair;

import sdk.net.http.params.ParamList;

import java.util.HashMap;
import java.util.List;

public class ParamListMap extends ParamList {

    public HashMap<String, String> getParams() {
        HashMap<String, String> values = new HashMap<>();
        List<Pair<String, String>> list = getParamsList();
        if (list == null || list.isEmpty()) {
            return values;
        }
        for (Pair<String, String> pair : list) {
            values.put(pair.first, pair.second);
        }
        return values;
    }

    @Override
    public List<Pair<String, String>> getParamsList() {
        return super.getParamsList();
    }
}
