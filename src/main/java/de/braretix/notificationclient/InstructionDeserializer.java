/*
 * Turns Kafka record bytes holding JSON into an Instruction. Records that carry the
 * instructionType property are decoded polymorphically into the subclass that Instruction's
 * annotations map that name to. Records without it are read as a bare Notification and wrapped in
 * a CreateNotificationInstruction, so both forms yield the same type to the caller.
 */
package de.braretix.notificationclient;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import de.braretix.notificationclient.model.CreateNotificationInstruction;
import de.braretix.notificationclient.model.Instruction;
import de.braretix.notificationclient.model.Notification;

import java.io.IOException;
import java.util.Map;

import org.apache.kafka.common.serialization.Deserializer;

public class InstructionDeserializer implements Deserializer<Instruction> {

    /**
     * One mapper is shared by all calls, and JavaTimeModule lets it read java.time values such as
     * Instant.
     */
    private static final ObjectMapper JSON_MAPPER = new ObjectMapper().registerModule(new JavaTimeModule());

    @Override
    public void configure(final Map<String, ?> configs, final boolean isKey) {
        // unused
    }

    @Override
    public Instruction deserialize(final String topic, final byte[] data) {
        try {
            final JsonNode jsonNode = JSON_MAPPER.readTree(data);
            // The tree is parsed only to probe for the type key, and the same bytes are then
            // parsed again into the target class. For example,
            // {"instructionType":"DELETE_ALL_NOTIFICATIONS","targetId":"t1"} becomes a
            // DeleteAllNotificationsInstruction.
            if (jsonNode.has(Instruction.KEY_INSTRUCTION_TYPE)) {
                return JSON_MAPPER.readValue(data, Instruction.class);
            } else {
                // Messages without an instruction type are plain "Notification" objects.
                // They are wrapped in a "CreateNotificationInstruction".
                final Notification notification = JSON_MAPPER.readValue(data, Notification.class);
                return new CreateNotificationInstruction(notification);
            }
        } catch (final IOException ex) {
            // Malformed JSON, an unknown type name and a missing required creator property all
            // arrive here as IOException subclasses and are rethrown unchecked.
            throw new IllegalArgumentException("Failed to deserialize data to Instruction", ex);
        }
    }

    @Override
    public void close() {
        // unused
    }

}
