/*
 * Immutable, serializable value that groups the mail items for one receiver id with a count of
 * further notifications. Jackson builds it through the annotated constructor. equals and hashCode
 * cover the same three properties.
 */
package de.braretix.notificationclient.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class NotificationMail implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String _receiverId;

    /**
     * The list is stored as passed, not copied, so later changes to the caller's list show through
     * the getter.
     */
    private final List<NotificationMailItem> _notifications;

    /**
     * When the JSON omits this property, Jackson passes 0 for the primitive int.
     */
    private final int _additionalNotificationCount;

    @JsonCreator
    public NotificationMail(@JsonProperty("receiverId") final String receiverId,
            @JsonProperty("notifications") final List<NotificationMailItem> notifications,
            @JsonProperty("additionalNotificationCount") final int additionalNotificationCount) {
        _receiverId = receiverId;
        _notifications = notifications;
        _additionalNotificationCount = additionalNotificationCount;
    }

    @Nonnull
    public String getReceiverId() {
        return _receiverId;
    }

    @Nonnull
    public List<NotificationMailItem> getNotifications() {
        return _notifications;
    }

    public int getAdditionalNotificationCount() {
        return _additionalNotificationCount;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("receiverId", _receiverId).add("notifications", _notifications)
                .add("additionalNotificationCount", _additionalNotificationCount).toString();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationMail)) {
            return false;
        }
        final NotificationMail that = (NotificationMail)o;
        // The receiver id and the list are dereferenced directly, so equals needs both to be
        // non-null. The int comparison runs first.
        return getAdditionalNotificationCount() == that.getAdditionalNotificationCount()
                && getReceiverId().equals(that.getReceiverId())
                && getNotifications().equals(that.getNotifications());
    }

    @Override
    public int hashCode() {
        // Uses the same three values as equals, so equal mails hash alike.
        return Objects.hash(getReceiverId(), getNotifications(), getAdditionalNotificationCount());
    }
}
