/*
 * Holds one string, fixed at construction, and checks whether it appears in a comma-separated
 * list; equals, hashCode and copy all depend only on that string. The constructor rejects null, so
 * every method can use value without a null check.
 */
package com.clevertap.android.sdk.network.token;

import java.util.regex.Pattern;

/**
 * This class represents values of token list.
 * This class implements {@link Token} and provides method to handle tokens list.
 *
 */
public class TokenList implements Token {
    private static final Pattern SPACE_PATTERN = Pattern.compile(" ");
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    private final String value;

    public TokenList(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }

        this.value = value;
    }

    @Override
    public boolean contains(String token) {
        // Every plain space is removed before splitting, so " a, b" becomes "a,b" and matches a
        // value of "b"; tabs and other whitespace are not removed.
        token = SPACE_PATTERN.matcher(token).replaceAll("");

        String[] tokens = COMMA_PATTERN.split(token);

        for (String t : tokens) {
            if (value.equals(t)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        // Requiring exactly this class, not a subclass, keeps equals symmetric; a subclass
        // instance with the same value is never equal.
        if (object == null || TokenList.class != object.getClass()) {
            return false;
        }

        TokenList token = (TokenList)object;

        return value.equals(token.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return getValue();
    }

    @Override
    public Token copy() {
        TokenList newToken = new TokenList(this.getValue());

        return newToken;
    }
}
