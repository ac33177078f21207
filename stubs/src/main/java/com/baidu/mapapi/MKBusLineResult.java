// Stand-in for the Baidu map SDK's MKBusLineResult: the result of a bus-line lookup. The app never starts such a
// search; the type exists for the MKSearchListener callback that receives it.
package com.baidu.mapapi;

public class MKBusLineResult {
}
