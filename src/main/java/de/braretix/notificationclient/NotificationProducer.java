package de.braretix.notificationclient;

import de.braretix.notificationclient.model.Notification;
import de.braretix.notificationclient.model.NotificationType;

import java.util.Set;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Client-side entry point for notification instructions. Parameters are non-null unless they are
 * marked otherwise.
 */
@ParametersAreNonnullByDefault
public interface NotificationProducer {

    /**
     * Create new Notification.
     */
    void dispatchNotification(Notification notification);

    /**
     * Cancel all previously sent notifications which use the same targetID.
     *
     * @param targetId referenced by the notification
     */
    void deleteAllNotificationsFor(String targetId);

    /**
     * Requests archiving of the target's notifications of the given types for one receiver.
     */
    void archiveAllNotificationsFor(String targetId, Set<NotificationType> types, String receiver);

}
