package com.lanribex.models.notification;

/**
 * Response of the announcement list request; nothing reads its fields.
 */
public final class Announcement {
}
