/*
 * Groups referral data in one mutable holder: a code and links, a promo image, several integer
 * coin amounts, the list of invitees and a list of share messages. Each accessor reads or writes
 * one field with no checks and no copying, so lists passed to the setters are kept by reference.
 */
package com.lanribex.models.referral;

import java.util.List;

public class ReferralDto {

    /**
     * Read and written through getInvitee and setInvitee, whose names drop the field's List
     * suffix.
     */
    private List<InviteeBean> inviteeList;
    private String message;
    private String promoImage;
    private String referralCode;
    /**
     * The int coin fields default to 0 when never set, so an unset amount reads the same as an
     * explicit zero.
     */
    private int referralCoin;
    private int referralFirstContestCoin;
    private int referralFirstPredictionCoin;
    private String referralLink;
    /**
     * Exposed as getReferralMessage and setReferralMessage, so anything that maps by field name
     * sees shareMessage while callers see referralMessage.
     */
    private List<ReferralMessage> shareMessage;
    private int referralSignupCoin;
    private String referralWorkLink;

    /**
     * Returns the stored list, which is null until setInvitee is called.
     */
    public List<InviteeBean> getInvitee() {
        return inviteeList;
    }

    public String getMessage() {
        return message;
    }

    public String getPromoImage() {
        return promoImage;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public int getReferralCoin() {
        return referralCoin;
    }

    public int getReferralFirstContestCoin() {
        return referralFirstContestCoin;
    }

    public int getReferralFirstPredictionCoin() {
        return referralFirstPredictionCoin;
    }

    public String getReferralLink() {
        return referralLink;
    }

    public List<ReferralMessage> getReferralMessage() {
        return shareMessage;
    }

    public int getReferralSignupCoin() {
        return referralSignupCoin;
    }

    public String getReferralWorkLink() {
        return referralWorkLink;
    }

    public void setInvitee(List<InviteeBean> inviteeList) {
        this.inviteeList = inviteeList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPromoImage(String promoImage) {
        this.promoImage = promoImage;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralCoin(int referralCoin) {
        this.referralCoin = referralCoin;
    }

    public void setReferralFirstContestCoin(int referralFirstContestCoin) {
        this.referralFirstContestCoin = referralFirstContestCoin;
    }

    public void setReferralFirstPredictionCoin(int referralFirstPredictionCoin) {
        this.referralFirstPredictionCoin = referralFirstPredictionCoin;
    }

    public void setReferralLink(String referralLink) {
        this.referralLink = referralLink;
    }

    public void setReferralMessage(List<ReferralMessage> shareMessage) {
        this.shareMessage = shareMessage;
    }

    public void setReferralSignupCoin(int referralSignupCoin) {
        this.referralSignupCoin = referralSignupCoin;
    }

    public void setReferralWorkLink(String referralWorkLink) {
        this.referralWorkLink = referralWorkLink;
    }
}
