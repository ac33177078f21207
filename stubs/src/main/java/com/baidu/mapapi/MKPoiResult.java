// Stand-in for the Baidu map SDK's MKPoiResult: the result of a place (POI) search. The app never starts such a
// search; the type exists for the MKSearchListener callback that receives it.
package com.baidu.mapapi;

public class MKPoiResult {
}
