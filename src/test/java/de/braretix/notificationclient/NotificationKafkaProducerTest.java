/*
 * Tests NotificationKafkaProducer by capturing the records it hands to an in-memory Kafka
 * producer. Every operation is expected to send one record to the same topic. The record key is
 * the target id, or a random UUID when a notification has none, and the value must decode back to
 * an equal instruction. Invalid notifications throw AssertionError before anything is sent, and
 * with no Kafka producer the validation still runs.
 */
package de.braretix.notificationclient;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableSet;

import de.braretix.kafka.client.KafkaCleaningProducer;
import de.braretix.notificationclient.model.ArchiveAllNotificationsInstruction;
import de.braretix.notificationclient.model.CreateNotificationInstruction;
import de.braretix.notificationclient.model.DeleteAllNotificationsInstruction;
import de.braretix.notificationclient.model.Instruction;
import de.braretix.notificationclient.model.Notification;
import de.braretix.notificationclient.model.NotificationType;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.apache.kafka.clients.producer.MockProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.jupiter.api.Test;

/**
 * Jobs 1 to 3 through NotificationKafkaProducer on the KafkaCleaningProducer stand-in on a MockProducer.
 */
class NotificationKafkaProducerTest {

    /**
     * JUnit 5 creates a new test instance for each test method by default, so every test starts
     * with an empty history.
     */
    private final MockProducer<String, String> _mockProducer =
            new MockProducer<>(true, null, new StringSerializer(), new StringSerializer());

    private final NotificationProducer _producer =
            new NotificationKafkaProducer(new KafkaCleaningProducer<>(_mockProducer));

    /**
     * Asserts exactly one send and a fixed topic, so any operation sending to a different topic
     * fails here.
     */
    private ProducerRecord<String, String> onlyRecord() {
        assertEquals(1, _mockProducer.history().size());
        final ProducerRecord<String, String> record = _mockProducer.history().get(0);
        assertEquals("just.notification.dispatch", record.topic());
        return record;
    }

    private static Instruction readBack(final ProducerRecord<String, String> record) {
        return new InstructionDeserializer()
                .deserialize(record.topic(), record.value().getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void dispatchNotificationSendsTaggedCreateInstructionKeyedByTargetId() {
        final Notification notification = new Notification(ImmutableSet.of("alice"), "Title", "Text", "file-42");
        _producer.dispatchNotification(notification);

        final ProducerRecord<String, String> record = onlyRecord();
        assertEquals("file-42", record.key());
        // The notification is nested under a notification property behind the type tag, and
        // targetId appears inside it as well as in the key.
        assertEquals("{\"instructionType\":\"CREATE_NOTIFICATION\",\"notification\":{\"receivers\":[\"alice\"],"
                + "\"defaultTitle\":\"Title\",\"defaultText\":\"Text\",\"targetId\":\"file-42\"}}", record.value());
        assertEquals(new CreateNotificationInstruction(notification), readBack(record));
    }

    @Test
    void dispatchNotificationWithoutTargetIdIsKeyedByRandomUuid() {
        final Notification notification = new Notification(ImmutableSet.of("alice"), "Title", "Text", null);
        _producer.dispatchNotification(notification);

        final ProducerRecord<String, String> record = onlyRecord();
        // UUID.fromString rejects a key that is not a UUID, and comparing its toString with the
        // key also requires the canonical lowercase form.
        assertEquals(record.key(), UUID.fromString(record.key()).toString());
        assertEquals(new CreateNotificationInstruction(notification), readBack(record));
    }

    @Test
    void invalidNotificationsThrowAssertionErrorAndSendNothing() {
        // Covers an empty receiver set, a null title and an empty text; each must be rejected on
        // its own.
        final Set<String> receivers = ImmutableSet.of("alice");
        assertThrows(AssertionError.class,
                () -> _producer.dispatchNotification(new Notification(ImmutableSet.of(), "Title", "Text", "t")));
        assertThrows(AssertionError.class,
                () -> _producer.dispatchNotification(new Notification(receivers, null, "Text", "t")));
        assertThrows(AssertionError.class,
                () -> _producer.dispatchNotification(new Notification(receivers, "Title", "", "t")));
        // Confirms that the rejections happened before any record reached the producer.
        assertTrue(_mockProducer.history().isEmpty());
    }

    @Test
    void deleteAllNotificationsForSendsDeleteInstructionKeyedByTargetId() {
        _producer.deleteAllNotificationsFor("file-42");

        final ProducerRecord<String, String> record = onlyRecord();
        assertEquals("file-42", record.key());
        assertEquals(new DeleteAllNotificationsInstruction("file-42"), readBack(record));
    }

    @Test
    void archiveAllNotificationsForSendsArchiveInstructionKeyedByTargetId() {
        final Set<NotificationType> types =
                ImmutableSet.of(NotificationType.VIRUS_FOUND, NotificationType.PERSON_REGISTERED);
        _producer.archiveAllNotificationsFor("file-42", types, "alice");

        final ProducerRecord<String, String> record = onlyRecord();
        assertEquals("file-42", record.key());
        assertEquals(new ArchiveAllNotificationsInstruction("file-42", types, "alice"), readBack(record));
    }

    @Test
    void producerWithoutKafkaProducerStillValidatesAndSendsNothing() {
        // A null KafkaCleaningProducer makes valid calls complete without sending anything.
        final NotificationProducer producer = new NotificationKafkaProducer(null);
        final Set<String> receivers = ImmutableSet.of("alice");

        assertDoesNotThrow(() -> producer.dispatchNotification(new Notification(receivers, "Title", "Text", "t")));
        assertDoesNotThrow(() -> producer.deleteAllNotificationsFor("t"));
        // An empty title is still rejected, so validation does not depend on having a producer.
        assertThrows(AssertionError.class,
                () -> producer.dispatchNotification(new Notification(receivers, "", "Text", "t")));
    }

}
