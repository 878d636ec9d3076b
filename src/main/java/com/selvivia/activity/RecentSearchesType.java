/*
 * Gson type token that loadRecentSearches uses to decode stored recent searches.
 */
package com.selvivia.activity;

import com.selvivia.model.RecentSearches;

import java.util.ArrayList;

public final class RecentSearchesType extends com.google.gson.reflect.TypeToken<ArrayList<RecentSearches>> {
}
