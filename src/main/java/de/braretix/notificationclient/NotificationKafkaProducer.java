/*
 * Publishes notification instructions to one Kafka topic as JSON text. Each public method builds
 * an instruction, turns it into bytes with InstructionSerializer and decodes them as UTF-8. It
 * then hands the key and the text to send, which writes a record only when a Kafka producer was
 * supplied. The record key is the target id, so create, delete and archive instructions for one
 * target share a key.
 */
package de.braretix.notificationclient;

import com.google.common.base.Charsets;
import com.google.common.base.Strings;

import de.braretix.kafka.client.KafkaCleaningProducer;
import de.braretix.notificationclient.model.ArchiveAllNotificationsInstruction;
import de.braretix.notificationclient.model.CreateNotificationInstruction;
import de.braretix.notificationclient.model.DeleteAllNotificationsInstruction;
import de.braretix.notificationclient.model.Notification;
import de.braretix.notificationclient.model.NotificationType;

import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.kafka.clients.producer.ProducerRecord;

/**
 * Producer to dispatch notification instructions to Kafka.
 */
@ParametersAreNonnullByDefault
public class NotificationKafkaProducer implements NotificationProducer {

    /**
     * Every record written by this class goes to this topic. The topic is also passed to the
     * serializer, which ignores it.
     */
    public static final String TOPIC = "just.notification.dispatch";

    private final KafkaCleaningProducer<String, String> _kafkaProducer;

    private final InstructionSerializer _serializer = new InstructionSerializer();

    /**
     * A null producer is accepted and makes every send a no-op, though validation and
     * serialization still run.
     */
    public NotificationKafkaProducer(@Nullable final KafkaCleaningProducer<String, String> kafkaProducer) {
        _kafkaProducer = kafkaProducer;
    }

    /**
     * Throws AssertionError, which is an Error and not an Exception, so a caller's catch of
     * Exception will not trap it. Empty receivers fail, and so does a null or empty default title
     * or default text.
     */
    private static void assertValid(final Notification notification) throws AssertionError {
        if (notification.getReceivers().isEmpty()) {
            throw new AssertionError("Receivers must not be empty.");
        }
        if (Strings.isNullOrEmpty(notification.getDefaultTitle())
                || Strings.isNullOrEmpty(notification.getDefaultText())) {
            throw new AssertionError("Notification default title and default text must not be blank.");
        }
    }

    @Override
    public void dispatchNotification(final Notification notification) {
        assertValid(notification);
        final byte[] serialized = _serializer.serialize(TOPIC, new CreateNotificationInstruction(notification));

        String targetId = notification.getTargetId();
        // Without a target id, each dispatch gets a fresh key, so two such notifications never
        // share a key.
        if (targetId == null) {
            // if we do not have a targetId specified, we still need to specify a key, thus we create a random one
            targetId = UUID.randomUUID().toString();
        }

        send(targetId, new String(serialized, Charsets.UTF_8));
    }

    @Override
    public void deleteAllNotificationsFor(final String targetId) {
        // No validation happens here: the target id goes straight into both the instruction and
        // the record key.
        final byte[] serialized = _serializer.serialize(TOPIC, new DeleteAllNotificationsInstruction(targetId));
        send(targetId, new String(serialized, Charsets.UTF_8));
    }

    @Override
    public void archiveAllNotificationsFor(final String targetId, final Set<NotificationType> notificationTypes,
            final String receiver) {
        final byte[] serialized = _serializer
                .serialize(TOPIC, new ArchiveAllNotificationsInstruction(targetId, notificationTypes, receiver));
        send(targetId, new String(serialized, Charsets.UTF_8));
    }

    private void send(final String key, @Nullable final String value) {
        // Nothing is sent when no Kafka producer is configured
        if (_kafkaProducer != null) {
            // The record's key and value are both Strings, matching the producer's String, String
            // type parameters.
            _kafkaProducer.send(new ProducerRecord<>(TOPIC, key, value));
        }
    }

}
