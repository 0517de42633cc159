/*
 * Holds an option's id, label and selected flag. Its equals and hashCode use only the id, so
 * collections treat options with the same id as duplicates.
 */
package com.lanribex.activities.selectable;

import java.util.Objects;

public class SelectableOption {
    private String id;
    private String label;
    private boolean selected;

    /**
     * label stays null and selected stays false.
     */
    public SelectableOption(String id) {
        this.id = id;
    }
    public SelectableOption(String label, boolean selected, String id) {
        this.label = label;
        this.selected = selected;
        this.id = id;
    }

    public String getId() {
        return this.id;
    }


    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (SelectableOption.class != o.getClass()) return false;
        SelectableOption item = (SelectableOption) o;
        // Two options with null ids compare equal here.
        return Objects.equals(this.id, item.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
