/*
 * Plain serializable holder for one withdrawal's figures: the amount, the transaction fee, a tds
 * value kept both as a String and as a float deduction, the withdrawing figure and a wallet
 * address.
 */
package com.lanribex.models.withdrawdetails;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape, and adding or renaming
 * fields changes it for already serialized data.
 */
public class WithdrawDetails implements Serializable {



    /**
     * Float fields start at 0 and String fields at null until set, and no setter checks or rounds
     * its input.
     */
    private float tds_deduction;

    private float amount;

    private float trans_fee;

    private String tds;

    private String walletAddress;

    private float withdrawing;

    public float getAmount ()
    {
        return amount;
    }

    public String getTds ()
    {
        return tds;
    }

    public float getTrans_fee ()
    {
        return trans_fee;
    }

    public String getWalletAddress ()
    {
        return walletAddress;
    }

    public float getWithdrawing ()
    {
        return withdrawing;
    }

    public void setAmount ( float amount)
    {
        this.amount = amount;
    }

    public void setTds (String tds)
    {
        this.tds = tds;
    }

    public float getTds_deduction() {
        return tds_deduction;
    }

    public void setTds_deduction(float tds_deduction) {
        this.tds_deduction = tds_deduction;
    }

    public void setTrans_fee (float trans_fee)
    {
        this.trans_fee = trans_fee;
    }

    public void setWalletAddress (String walletAddress)
    {
        this.walletAddress = walletAddress;
    }

    public void setWithdrawing ( float withdrawing)
    {
        this.withdrawing = withdrawing;
    }
}
