// Stand-in for the Baidu map SDK's MKSuggestionResult: the result of a search-suggestion lookup. The app never starts such a
// search; the type exists for the MKSearchListener callback that receives it.
package com.baidu.mapapi;

public class MKSuggestionResult {
}
