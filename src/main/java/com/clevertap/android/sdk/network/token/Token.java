package com.clevertap.android.sdk.network.token;

/**
 * This interface represents a token value.
 *
 */
public interface Token {

    /**
     * Checks if the given comma-separated list includes this token's value.
     *
     * @param token Comma-separated list of values
     * @return true if the list includes this token's value
     */
    public boolean contains(String token);

    /**
     * Returns token's value.
     *
     * @return  Token's value
     */
    public String getValue();

    /**
     * Returns string representation of token.
     *
     * @return  token's value.
     */
    @Override
    public String toString();

    /**
     * This method duplicate(Clone) a Token Object from current Object.
     *
     * @return Return copy of Token.
     */
    public Token copy();
}
