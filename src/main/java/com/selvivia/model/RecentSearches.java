package com.selvivia.model;

/**
 * All four fields are raw strings, and nothing here parses the times or dates.
 */
public class RecentSearches {
    public String fromStop,toStop,searchTime,journeyDate;
}
