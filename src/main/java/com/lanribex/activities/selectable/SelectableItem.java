/*
 * Holds a choosable entry's id, display label and selected flag. Equality and hash code depend on
 * the id alone, so items that differ only in label or flag are equal.
 */
package com.lanribex.activities.selectable;

import java.util.Objects;

public class SelectableItem {
    private String id;
    private String label;
    private boolean selected;

    /**
     * Leaves label null and selected false.
     */
    public SelectableItem(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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
        if (SelectableItem.class != o.getClass()) return false;
        SelectableItem item = (SelectableItem) o;
        // Objects.equals also treats two null ids as equal.
        return Objects.equals(this.id, item.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public String getId() {
        return id;
    }

    public SelectableItem(String label, boolean selected, String id) {
        this.label = label;
        this.selected = selected;
        this.id = id;

    }
}
