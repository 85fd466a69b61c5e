/*
 * Immutable instruction carrying the target id whose notifications are to be deleted. Equality and
 * hashing go through the single-element array built by hashObjects.
 */
package de.braretix.notificationclient.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class DeleteAllNotificationsInstruction extends Instruction {

    private static final long serialVersionUID = 1L;

    private final String _targetId;

    /**
     * targetId is required when reading from JSON, so a record without it fails deserialization.
     */
    @JsonCreator
    public DeleteAllNotificationsInstruction(
            @JsonProperty(value = "targetId", required = true) final String targetId) {
        _targetId = targetId;
    }

    @Nonnull
    public String getTargetId() {
        return _targetId;
    }

    @Override
    public String toString() {
        // The type name is taken from the constant, so the text shows which instruction this is.
        return MoreObjects.toStringHelper(this).add("instructionType", Instruction.DELETE_ALL_NOTIFICATIONS)
                .add("targetId", _targetId).toString();
    }

    @Nonnull
    private Object[] hashObjects() {
        // Equality and hash both derive from this array, so changing its contents changes both
        // together.
        return new Object[]{_targetId};
    }

    @Override
    public boolean equals(final Object obj) {
        return this == obj || (obj instanceof DeleteAllNotificationsInstruction
                && Arrays.equals(hashObjects(), ((DeleteAllNotificationsInstruction)obj).hashObjects()));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(hashObjects());
    }

}
