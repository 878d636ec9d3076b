package com.selvivia.model;

import java.util.Objects;

/**
 * All four fields are raw strings, and nothing here parses the times or dates.
 */
public class RecentSearches {
    public String fromStop,toStop,searchTime,journeyDate;

    // The same search is the same four fields, so a repeated search replaces its earlier entry.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RecentSearches)) {
            return false;
        }
        RecentSearches other = (RecentSearches) o;
        return Objects.equals(fromStop, other.fromStop) && Objects.equals(toStop, other.toStop)
                && Objects.equals(searchTime, other.searchTime) && Objects.equals(journeyDate, other.journeyDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fromStop, toStop, searchTime, journeyDate);
    }
}
