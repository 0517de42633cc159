/*
 * Exposes one coin balance. The class never assigns it, so it reads 0 unless it is filled
 * reflectively.
 */
package com.lanribex.models.claimBonus;

public final class ClaimBonusDto {
    
    public final long getBalanceCoin() {
        return this.balanceCoin;
    }

    private long balanceCoin;
}
