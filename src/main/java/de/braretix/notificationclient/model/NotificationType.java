package de.braretix.notificationclient.model;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Constants travel in JSON by name, Jackson's default for enums. Renaming or removing one stops
 * messages that carry the old name, including archive type sets, from deserializing.
 */
@ParametersAreNonnullByDefault
public enum NotificationType {
    DRIVE_SHARE_ACCESS_REQUEST,

    DRIVE_SHARE_ACCESS_GRANT,

    /**
     * A user has been removed from a conversation.
     */
    REMOVED_FROM_CONVERSATION,

    /**
     * Someone has deleted the conversation the user is a participant.
     */
    CONVERSATION_DELETED,

    /**
     * Someone has commented on an entity the user is subscribed to.
     */
    COMMENT_ON_ENTITY_SUBSCRIPTION,

    /**
     * Someone has commented on a workstream and mentioned the user
     */
    COMMENT_ON_WORKSTREAM_WITH_MENTION,

    /**
     * Someone has posted on something the user is subscribed to.
     */
    POSTING_ON_SUBSCRIPTION,

    /**
     * Someone has mentioned the user in a posting
     */
    POSTING_WITH_MENTION,

    /**
     * Someone registered
     */
    PERSON_REGISTERED,

    /**
     * User has birthday
     */
    PERSON_HAS_BIRTHDAY,

    /**
     * A virus was found
     */
    VIRUS_FOUND

}
