/*
 * Checks two network helpers by their behaviour: TokenList matching against a comma-separated
 * header value, and ResponseMessage's header map and reason phrase.
 */
package com.clevertap.android.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.clevertap.android.sdk.network.message.ResponseMessage;
import com.clevertap.android.sdk.network.token.TokenList;
import org.junit.Test;

public class NetworkMessageTest {

    @Test
    public void tokenListMatchesCommaListExactly() {
        TokenList gzip = new TokenList("gzip");
        // A token matches after a comma and a space, but matching is case-sensitive, a tab is not
        // taken as a separator, and a word that merely starts with the token does not match.
        assertTrue(gzip.contains("deflate, gzip"));
        assertFalse(gzip.contains("deflate, Gzip"));
        assertFalse(gzip.contains("deflate,\tgzip"));
        assertFalse(gzip.contains("gzipped"));
    }

    @Test
    public void headersAreCaseInsensitiveAndAbsentReadsEmpty() {
        ResponseMessage message = new ResponseMessage();
        message.put("Content-Type", "text/plain");
        // The same name in another case replaces the earlier value instead of adding a second one,
        // so a lookup in any case reads the last value put.
        message.put("content-type", "application/json");
        assertEquals("application/json", message.getHeader("CONTENT-TYPE"));
        assertTrue(message.hasHeader("content-TYPE"));
        // An absent header reads as an empty string rather than null, while the reason starts as
        // null until it is set.
        assertEquals("", message.getHeader("Accept"));
        assertFalse(message.hasHeader("Accept"));
        assertNull(message.getReason());
        message.setReason("Not Found");
        assertEquals("Not Found", message.getReason());
    }
}
