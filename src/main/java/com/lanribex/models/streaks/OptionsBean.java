/*
 * Serializable answer option holding its text, label, a percentage and a selected flag, with
 * identity keyed on the boxed optionId alone.
 */
package com.lanribex.models.streaks;

import java.io.Serializable;

public class OptionsBean implements Serializable {

    private String option;
    private Integer optionId;
    private String optionLabel;
    private String optionText;
    private double percentage;
    private boolean selected;

    /**
     * The id is the only constructor argument, so an instance built from just an id can act as a
     * key to find the matching option in a list.
     */
    public OptionsBean(Integer optionId) {
        this.optionId = optionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || OptionsBean.class != o.getClass()) return false;
        OptionsBean that = (OptionsBean) o;
        // Calls equals on this side's Integer, so a null optionId here throws while a null on the
        // other side yields false; Integer equality compares values, not boxes.
        return optionId.equals(that.optionId);
    }

    public String getOption() {
        return option;
    }

    public Integer getOptionId() {
        return optionId;
    }

    public String getOptionLabel() {
        return optionLabel;
    }

    public String getOptionText() {
        return optionText;
    }

    public double getPercentage() {
        return percentage;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so option id 3 hashes to 3.
        return optionId.hashCode();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setOptionId(Integer optionId) {
        this.optionId = optionId;
    }

    public void setOptionLabel(String optionLabel) {
        this.optionLabel = optionLabel;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
