/*
 * Gson type token for reading and writing a list of RecentSearches.
 */
package com.selvivia.activity;

import com.selvivia.model.RecentSearches;

import java.util.ArrayList;

public final class RecentSearchesListType extends com.google.gson.reflect.TypeToken<ArrayList<RecentSearches>> {
}
