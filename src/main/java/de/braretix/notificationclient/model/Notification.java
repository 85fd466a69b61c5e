/*
 * Carries one notification: its receivers, an optional default title and text, and an optional
 * target id. Jackson builds it through the annotated constructor, and the getters expose the
 * values unchanged. Equality and hash code both work over the same four-field array, so two
 * instances match exactly when all four values match, nulls included.
 */
package de.braretix.notificationclient.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A notification for a set of receivers, with its default title and text. The optional targetId
 * names what it refers to, and the producer uses it as the record key.
 */
@ParametersAreNonnullByDefault
public final class Notification implements Serializable {

    /**
     * Fixed version for Java serialization; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    private final Set<String> _receivers;

    private final String _defaultTitle;

    private final String _defaultText;

    private final String _targetId;

    /**
     * Each JSON property maps by name onto a parameter; a property absent from the input arrives
     * as null, as the serialization test's bare notification without targetId shows.
     */
    @JsonCreator
    public Notification(
            @JsonProperty("receivers") final Set<String> receivers,
            @JsonProperty("defaultTitle") @Nullable final String defaultTitle,
            @JsonProperty("defaultText") @Nullable final String defaultText,
            @JsonProperty("targetId") @Nullable final String targetId) {
        // The set is stored as passed, with no copy and no null check, so callers should hand over
        // an immutable set.
        _receivers = receivers;
        _defaultTitle = defaultTitle;
        _defaultText = defaultText;
        _targetId = targetId;
    }

    @Nonnull
    public Set<String> getReceivers() {
        return _receivers;
    }

    @CheckForNull
    public String getDefaultTitle() {
        return _defaultTitle;
    }

    @CheckForNull
    public String getDefaultText() {
        return _defaultText;
    }

    @CheckForNull
    public String getTargetId() {
        return _targetId;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("receivers", _receivers).add("defaultTitle", _defaultTitle)
                .add("defaultText", _defaultText).add("targetId", _targetId).toString();
    }

    /**
     * Shared by equals and hashCode so both always cover the same fields in the same order.
     */
    @Nonnull
    private Object[] hashObjects() {
        return new Object[]{_receivers, _defaultTitle, _defaultText, _targetId};
    }

    @Override
    public boolean equals(final Object obj) {
        // Arrays.equals compares element by element with null-safe equality, and receivers compare
        // by Set contents regardless of the set implementation.
        return this == obj
                || (obj instanceof Notification && Arrays.equals(hashObjects(), ((Notification)obj).hashObjects()));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(hashObjects());
    }

}
