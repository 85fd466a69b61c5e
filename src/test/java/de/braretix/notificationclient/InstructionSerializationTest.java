/*
 * Checks that the instruction serializer and deserializer agree on one JSON format. The format
 * names the instruction kind in an instructionType property. A JSON object without that property
 * is taken as a plain notification, and each kind of bad input surfaces as
 * IllegalArgumentException.
 */
package de.braretix.notificationclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.common.collect.ImmutableSet;

import de.braretix.notificationclient.model.ArchiveAllNotificationsInstruction;
import de.braretix.notificationclient.model.CreateNotificationInstruction;
import de.braretix.notificationclient.model.Instruction;
import de.braretix.notificationclient.model.Notification;
import de.braretix.notificationclient.model.NotificationType;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Jobs 4 and 5: InstructionSerializer and InstructionDeserializer as a Kafka serializer pair.
 */
class InstructionSerializationTest {

    private final InstructionDeserializer _deserializer = new InstructionDeserializer();

    /**
     * The topic name is a fixed placeholder; only the bytes vary between cases.
     */
    private Instruction read(final String json) {
        return _deserializer.deserialize("topic", json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void serializerWritesTaggedJsonThatDeserializerReadsBack() {
        final Instruction instruction =
                new ArchiveAllNotificationsInstruction("t", ImmutableSet.of(NotificationType.VIRUS_FOUND), "bob");
        final byte[] json = new InstructionSerializer().serialize("topic", instruction);

        // Pins the exact text, including property order: the type tag comes first, then the
        // instruction's own fields.
        assertEquals("{\"instructionType\":\"ARCHIVE_ALL_NOTIFICATIONS\",\"targetId\":\"t\","
                + "\"notificationTypes\":[\"VIRUS_FOUND\"],\"receiver\":\"bob\"}",
                new String(json, StandardCharsets.UTF_8));
        // The round trip depends on the instruction classes' equals.
        assertEquals(instruction, _deserializer.deserialize("topic", json));
    }

    @Test
    void bareNotificationIsReadAsCreateInstruction() {
        // No instructionType, so the object is read as a Notification and wrapped in a create
        // instruction; the missing targetId becomes null.
        assertEquals(new CreateNotificationInstruction(new Notification(ImmutableSet.of("bob"), "Title", "Text", null)),
                read("{\"receivers\":[\"bob\"],\"defaultTitle\":\"Title\",\"defaultText\":\"Text\"}"));
    }

    @Test
    void malformedJsonUnknownTypeAndMissingRequiredPropertyThrowIllegalArgumentException() {
        // Truncated JSON, an unknown type tag, and a known tag that lacks its required fields are
        // the three cases, each reported as IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> read("{\"instructionType\":"));
        assertThrows(IllegalArgumentException.class, () -> read("{\"instructionType\":\"NO_SUCH_TYPE\"}"));
        assertThrows(IllegalArgumentException.class, () -> read("{\"instructionType\":\"DELETE_ALL_NOTIFICATIONS\"}"));
    }

}
