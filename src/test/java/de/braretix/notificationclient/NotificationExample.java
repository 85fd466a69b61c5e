/*
 * Runs all three producer operations against an in-memory Kafka producer using command-line
 * values. It then prints each captured record and decodes its value again with
 * InstructionDeserializer. The same targetId is used for the dispatch, the delete and the archive,
 * so all three records share one key.
 */
package de.braretix.notificationclient;

import com.google.common.collect.ImmutableSet;

import de.braretix.kafka.client.KafkaCleaningProducer;
import de.braretix.notificationclient.model.Notification;
import de.braretix.notificationclient.model.NotificationType;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;

import org.apache.kafka.clients.producer.MockProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;

/**
 * The library's example: dispatches, deletes and archives through NotificationKafkaProducer on a
 * MockProducer (no broker runs here), then prints each record and what InstructionDeserializer reads.
 */
public final class NotificationExample {

    private NotificationExample() {
    }

    public static void main(final String[] args) {
        // Five arguments are the minimum; the fifth and any later ones are notification type
        // names.
        if (args.length < 5) {
            System.err.println("usage: receiver title text targetId notificationType...");
            System.exit(2);
        }
        // With autoComplete set to true, each send completes at once; the null partitioner leaves
        // partitioning to the default.
        final MockProducer<String, String> mockProducer =
                new MockProducer<>(true, null, new StringSerializer(), new StringSerializer());
        final NotificationProducer producer = new NotificationKafkaProducer(new KafkaCleaningProducer<>(mockProducer));

        producer.dispatchNotification(new Notification(ImmutableSet.of(args[0]), args[1], args[2], args[3]));
        producer.deleteAllNotificationsFor(args[3]);
        // Enum valueOf throws IllegalArgumentException for any name that is not a NotificationType
        // constant.
        final Set<NotificationType> types = Arrays.stream(args, 4, args.length).map(NotificationType::valueOf)
                .collect(ImmutableSet.toImmutableSet());
        producer.archiveAllNotificationsFor(args[3], types, args[0]);

        final InstructionDeserializer deserializer = new InstructionDeserializer();
        // history() lists the records in send order, so the output follows the three calls above.
        for (final ProducerRecord<String, String> record : mockProducer.history()) {
            System.out.println(record.topic() + " key=" + record.key() + " value=" + record.value());
            System.out.println("  read back: "
                    + deserializer.deserialize(record.topic(), record.value().getBytes(StandardCharsets.UTF_8)));
        }
    }

}
