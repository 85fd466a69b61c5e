/*
 * Immutable instruction that wraps one Notification to be created. It is what
 * NotificationKafkaProducer sends for each dispatch, and what the deserializer builds for untyped
 * records. Equality and hashing both delegate to the wrapped notification through a one-element
 * array.
 */
package de.braretix.notificationclient.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class CreateNotificationInstruction extends Instruction {

    private static final long serialVersionUID = 1L;

    private final Notification _notification;

    /**
     * The notification property is required when Jackson builds this instruction from JSON.
     */
    @JsonCreator
    public CreateNotificationInstruction(
            @JsonProperty(value = "notification", required = true) final Notification notification) {
        _notification = notification;
    }

    @Nonnull
    public Notification getNotification() {
        return _notification;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("instructionType", Instruction.CREATE_NOTIFICATION)
                .add("notification", _notification).toString();
    }

    @Nonnull
    private Object[] hashObjects() {
        // Arrays.equals compares elements with equals, so two instances with equal notifications
        // are equal, and two null notifications also match.
        return new Object[]{_notification};
    }

    @Override
    public boolean equals(final Object obj) {
        return this == obj
                || (obj instanceof CreateNotificationInstruction
                        && Arrays.equals(hashObjects(), ((CreateNotificationInstruction)obj).hashObjects()));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(hashObjects());
    }

}
