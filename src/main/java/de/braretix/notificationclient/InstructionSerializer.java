/*
 * Writes an Instruction as UTF-8 JSON bytes with a shared mapper. Because Instruction carries the
 * type annotations, the output includes the instructionType name that InstructionDeserializer uses
 * to pick the subclass on the way back.
 */
package de.braretix.notificationclient;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import de.braretix.notificationclient.model.Instruction;

import java.util.Map;

import org.apache.kafka.common.serialization.Serializer;

public class InstructionSerializer implements Serializer<Instruction> {

    private static final ObjectMapper JSON_MAPPER = new ObjectMapper().registerModule(new JavaTimeModule());

    @Override
    public void configure(final Map<String, ?> configs, final boolean isKey) {
        // unused
    }

    @Override
    public byte[] serialize(final String topic, final Instruction instruction) {
        try {
            // The topic argument plays no part in the output.
            return JSON_MAPPER.writeValueAsBytes(instruction);
        } catch (final JsonProcessingException ex) {
            // Failures are rethrown unchecked, since the Serializer interface declares no checked
            // exception.
            throw new IllegalStateException("Failed to serialize instruction", ex);
        }
    }

    @Override
    public void close() {
        // unused
    }

}
