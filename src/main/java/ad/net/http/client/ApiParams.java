/*
 * The parameters of an ad-SDK API request (HttpUtils.genCommonParams fills the common ones).
 */
package ad.net.http.client;

import ads.params.ParamListMap;

public class ApiParams extends ParamListMap {
}
