/*
 * Serializable value describing one notification as shown in a mail. It holds an app id, a default
 * title and text with per-locale variants, and optional secondary text, author, container name and
 * replacement text. It also holds a timestamp, type, target id and payload. Localized texts are
 * held as Guava ImmutableMaps copied in the constructor, so later changes to the caller's maps do
 * not reach the item. The short constructor fills every optional part with null or an empty map
 * and delegates to the full one, which Jackson also uses. equals and hashCode both cover all
 * sixteen fields.
 */
package de.braretix.notificationclient.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.time.Instant;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class NotificationMailItem implements Serializable {

    /**
     * Serialization constant.
     */
    private static final long serialVersionUID = 1L;

    private final String _appId;

    private final String _defaultTitle;

    /**
     * Copied in the constructor, so it is never null after construction and cannot be modified.
     */
    private final ImmutableMap<Locale, String> _localizedTitle;

    private final String _defaultText;

    private final ImmutableMap<Locale, String> _localizedText;

    private final String _defaultSecondaryText;

    private final ImmutableMap<Locale, String> _localizedSecondaryText;

    private final String _mailAuthorName;

    private final String _defaultMailContainerName;

    /**
     * A null argument becomes an empty map, so this field is never null.
     */
    private final ImmutableMap<Locale, String> _localizedMailContainerName;

    private final String _defaultMailReplacementText;

    private final ImmutableMap<Locale, String> _localizedMailReplacementText;

    /**
     * Instant is immutable, so storing the reference needs no copy.
     */
    private final Instant _timestamp;

    private final String _targetId;

    private final NotificationType _type;

    /**
     * Stored as passed and may be null.
     */
    private final String _payload;

    /**
     * Convenience form for items with no localizations or mail-specific texts. Every map argument
     * is an empty ImmutableMap, and every optional string, payload included, is null. For example,
     * new NotificationMailItem("app", "T", "X", now, type, null) yields an empty localizedTitle
     * and a null mailAuthorName.
     */
    public NotificationMailItem(
            final String app,
            final String defaultTitle,
            final String defaultText,
            final Instant timestamp,
            final NotificationType type,
            @Nullable final String targetId) {
        this(app, defaultTitle, defaultText, timestamp, ImmutableMap.of(), ImmutableMap.of(), null, ImmutableMap.of(),
                null, null, ImmutableMap.of(), null, ImmutableMap.of(), type, targetId, null);
    }

    /**
     * Jackson maps each named JSON property to a parameter, and properties absent from the JSON
     * arrive as null.
     */
    @JsonCreator
    public NotificationMailItem(
            @JsonProperty("appId") final String appId,
            @JsonProperty("defaultTitle") final String defaultTitle,
            @JsonProperty("defaultText") final String defaultText,
            @JsonProperty("timestamp") final Instant timestamp,
            @JsonProperty("localizedTitle") final Map<Locale, String> localizedTitle,
            @JsonProperty("localizedText") final Map<Locale, String> localizedText,
            @JsonProperty("defaultSecondaryText") @Nullable final String defaultSecondaryText,
            @JsonProperty("localizedSecondaryText") final Map<Locale, String> localizedSecondaryText,
            @JsonProperty("mailAuthorName") @Nullable final String mailAuthorName,
            @JsonProperty("defaultMailContainerName") @Nullable final String defaultMailContainerName,
            @JsonProperty("localizedMailContainerName") @Nullable final Map<Locale, String> localizedMailContainerName,
            @JsonProperty("defaultMailReplacementText") @Nullable final String defaultMailReplacementText,
            @JsonProperty("localizedMailReplacementText") @Nullable
            final Map<Locale, String> localizedMailReplacementText,
            @JsonProperty("type") @Nonnull final NotificationType type,
            @JsonProperty("targetId") @Nullable final String targetId,
            @JsonProperty("payload") @Nullable final String payload) {
        _appId = appId;
        _defaultTitle = defaultTitle;
        _defaultText = defaultText;
        _timestamp = timestamp;
        // ImmutableMap.copyOf throws NullPointerException on a null map and on null keys or
        // values. localizedTitle, localizedText and localizedSecondaryText must therefore be
        // present, unlike the two mail maps below.
        _localizedTitle = ImmutableMap.copyOf(localizedTitle);
        _localizedText = ImmutableMap.copyOf(localizedText);
        _defaultSecondaryText = defaultSecondaryText;
        _localizedSecondaryText = ImmutableMap.copyOf(localizedSecondaryText);
        _mailAuthorName = mailAuthorName;
        _defaultMailContainerName = defaultMailContainerName;
        // A null map is accepted here and replaced by an empty one, so the getter never returns
        // null.
        _localizedMailContainerName = localizedMailContainerName == null ?
                ImmutableMap.of() :
                ImmutableMap.copyOf(localizedMailContainerName);
        _defaultMailReplacementText = defaultMailReplacementText;
        _localizedMailReplacementText = localizedMailReplacementText == null ?
                ImmutableMap.of() :
                ImmutableMap.copyOf(localizedMailReplacementText);
        // targetId and payload may be null and are stored as passed.
        _targetId = targetId;
        _type = type;
        _payload = payload;
    }

    @Nonnull
    public String getAppId() {
        return _appId;
    }

    @Nonnull
    public String getDefaultTitle() {
        return _defaultTitle;
    }

    /**
     * Returns the stored immutable map itself, so callers cannot modify it.
     */
    @Nonnull
    public ImmutableMap<Locale, String> getLocalizedTitle() {
        return _localizedTitle;
    }

    @Nonnull
    public String getDefaultText() {
        return _defaultText;
    }

    @Nonnull
    public ImmutableMap<Locale, String> getLocalizedText() {
        return _localizedText;
    }

    /**
     * Null when the item was built with the short constructor or when the JSON lacked the
     * property.
     */
    @CheckForNull
    public String getDefaultSecondaryText() {
        return _defaultSecondaryText;
    }

    @CheckForNull
    public ImmutableMap<Locale, String> getLocalizedSecondaryText() {
        return _localizedSecondaryText;
    }

    @CheckForNull
    public String getMailAuthorName() {
        return _mailAuthorName;
    }

    @CheckForNull
    public String getDefaultMailContainerName() {
        return _defaultMailContainerName;
    }

    @CheckForNull
    public ImmutableMap<Locale, String> getLocalizedMailContainerName() {
        // Never null, because a missing map was replaced by an empty one in the constructor.
        return _localizedMailContainerName;
    }

    @CheckForNull
    public String getDefaultMailReplacementText() {
        return _defaultMailReplacementText;
    }

    @CheckForNull
    public ImmutableMap<Locale, String> getLocalizedMailReplacementText() {
        return _localizedMailReplacementText;
    }

    @Nonnull
    public Instant getTimestamp() {
        return _timestamp;
    }

    /**
     * Null when no target id was given.
     */
    @CheckForNull
    public String getTargetId() {
        return _targetId;
    }

    @Nonnull
    public NotificationType getType() {
        return _type;
    }

    /**
     * Null unless it was set through the full constructor.
     */
    @CheckForNull
    public String getPayload() {
        return _payload;
    }

    @Override
    public String toString() {
        // Lists all sixteen fields in declaration order, printing null values as null.
        return MoreObjects.toStringHelper(this)
                .add("appId", _appId)
                .add("defaultTitle", _defaultTitle)
                .add("localizedTitle", _localizedTitle)
                .add("defaultText", _defaultText)
                .add("localizedText", _localizedText)
                .add("defaultSecondaryText", _defaultSecondaryText)
                .add("localizedSecondaryText", _localizedSecondaryText)
                .add("mailAuthorName", _mailAuthorName)
                .add("defaultMailContainerName", _defaultMailContainerName)
                .add("localizedMailContainerName", _localizedMailContainerName)
                .add("defaultMailReplacementText", _defaultMailReplacementText)
                .add("localizedMailReplacementText", _localizedMailReplacementText)
                .add("timestamp", _timestamp)
                .add("targetId", _targetId)
                .add("type", _type)
                .add("payload", _payload)
                .toString();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationMailItem)) {
            return false;
        }
        final NotificationMailItem that = (NotificationMailItem)o;
        // Objects.equals treats two nulls as equal, so items that both lack a secondary text or
        // payload still compare equal. Maps compare by entries, so insertion order does not
        // matter.
        return Objects.equals(_appId, that._appId)
                && Objects.equals(_defaultTitle, that._defaultTitle)
                && Objects.equals(_localizedTitle, that._localizedTitle)
                && Objects.equals(_defaultText, that._defaultText)
                && Objects.equals(_localizedText, that._localizedText)
                && Objects.equals(_defaultSecondaryText, that._defaultSecondaryText)
                && Objects.equals(_localizedSecondaryText, that._localizedSecondaryText)
                && Objects.equals(_mailAuthorName, that._mailAuthorName)
                && Objects.equals(_defaultMailContainerName, that._defaultMailContainerName)
                && Objects.equals(_localizedMailContainerName, that._localizedMailContainerName)
                && Objects.equals(_defaultMailReplacementText, that._defaultMailReplacementText)
                && Objects.equals(_localizedMailReplacementText, that._localizedMailReplacementText)
                && Objects.equals(_timestamp, that._timestamp)
                && Objects.equals(_targetId, that._targetId)
                && Objects.equals(_type, that._type) && Objects.equals(_payload, that._payload);
    }

    @Override
    public int hashCode() {
        // Hashes the same sixteen values as equals, which keeps equal items at equal hashes.
        // Objects.hash accepts nulls.
        return Objects
                .hash(getAppId(), getDefaultTitle(), getLocalizedTitle(), getDefaultText(), getLocalizedText(),
                        getDefaultSecondaryText(), getMailAuthorName(), getLocalizedSecondaryText(),
                        getDefaultMailContainerName(), getLocalizedMailContainerName(), getDefaultMailReplacementText(),
                        getLocalizedMailReplacementText(), getTimestamp(), getTargetId(), getType(), getPayload());
    }
}
