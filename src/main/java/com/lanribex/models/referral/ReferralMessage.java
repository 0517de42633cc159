/*
 * Only type takes part in equals and hashCode, so message never affects lookups, and two entries
 * with the same type count as one in a HashSet. A null type equals only another null type and
 * hashes to 0.
 */
package com.lanribex.models.referral;

/**
 * A share text for one share target. Two messages are equal when their types are, so a probe that
 * carries only a type finds its entry with indexOf.
 */
public class ReferralMessage {

    private String type;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ReferralMessage)) {
            return false;
        }
        String otherType = ((ReferralMessage) other).type;
        return type == null ? otherType == null : type.equals(otherType);
    }

    @Override
    public int hashCode() {
        return type == null ? 0 : type.hashCode();
    }
}
