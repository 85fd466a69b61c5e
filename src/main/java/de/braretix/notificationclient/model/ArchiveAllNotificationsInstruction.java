/*
 * Immutable instruction carrying a target id, a set of notification types and a receiver whose
 * notifications are to be archived. Jackson builds it through the annotated constructor, where all
 * three properties are required. Equality and hashing both run over the same three-element array,
 * so they stay consistent.
 */
package de.braretix.notificationclient.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;

import java.util.Arrays;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ArchiveAllNotificationsInstruction extends Instruction {

    private static final long serialVersionUID = 1L;

    private final String _targetId;
    private final Set<NotificationType> _notificationTypes;
    private final String _receiver;

    /**
     * Jackson rejects JSON that lacks any of these properties. The set is stored as passed, not
     * copied.
     */
    @JsonCreator
    public ArchiveAllNotificationsInstruction(
            @JsonProperty(value = "targetId", required = true) final String targetId,
            @JsonProperty(value = "notificationTypes", required = true) final Set<NotificationType> notificationTypes,
            @JsonProperty(value = "receiver", required = true) final String receiver) {
        _targetId = targetId;
        _notificationTypes = notificationTypes;
        _receiver = receiver;
    }

    @Nonnull
    public String getTargetId() {
        return _targetId;
    }

    @Nonnull
    public String getReceiver() {
        return _receiver;
    }

    @Nonnull
    public Set<NotificationType> getNotificationTypes() {
        return _notificationTypes;
    }

    @Override
    public String toString() {
        // The instructionType entry comes from the constant, not from a field.
        return MoreObjects.toStringHelper(this).add("instructionType", Instruction.ARCHIVE_ALL_NOTIFICATIONS)
                .add("targetId", _targetId).add("notificationTypes", _notificationTypes).add("receiver", _receiver)
                .toString();
    }

    @Nonnull
    private Object[] hashObjects() {
        // equals and hashCode both use this array, so its contents define identity. Set equality
        // ignores element order, so {A, B} matches {B, A}.
        return new Object[]{_targetId, _notificationTypes, _receiver};
    }

    @Override
    public boolean equals(final Object obj) {
        return this == obj
                || (obj instanceof ArchiveAllNotificationsInstruction
                        && Arrays.equals(hashObjects(), ((ArchiveAllNotificationsInstruction)obj).hashObjects()));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(hashObjects());
    }

}
