/*
 * Data holder for an alias lookup: the alias, whether it exists, one suggested alternative and a
 * list of suggestions, each read and written through a plain getter and setter.
 */
package com.lanribex.models;

import java.util.List;

public class AliasAvailableResponse {
    private String alias;

    private boolean exists;

    private String suggestedAlias;

    /**
     * Package-private, unlike the other fields; getSuggestions returns this list itself, so
     * changes made through it show up here.
     */
    List<String> suggestions;

    public String getAlias() {
        return alias;
    }

    public boolean getExists() {
        return exists;
    }

    public String getSuggestedAlias() {
        return suggestedAlias;
    }

    public List<String> getSuggestions() {
        return suggestions;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public void setSuggestedAlias(String suggestedAlias) {
        this.suggestedAlias = suggestedAlias;
    }

    public void setSuggestions(List<String> suggestions) {
        this.suggestions = suggestions;
    }
}
