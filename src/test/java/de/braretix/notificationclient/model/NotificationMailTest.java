/*
 * Round-trips mail content through Jackson. A mail holding both a fully localized item and a plain
 * item must read back equal, which covers Instant handling and the locale-keyed maps. A second
 * test shows that the container-name and replacement-text maps come back empty, not null, when the
 * JSON leaves them out.
 */
package de.braretix.notificationclient.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.google.common.collect.ImmutableMap;

import java.time.Instant;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Job 6: mail content written and read back as JSON.
 */
class NotificationMailTest {

    /**
     * JavaTimeModule is registered so Jackson can write and read the Instant timestamps.
     */
    private final ObjectMapper _mapper = new ObjectMapper().registerModule(new JavaTimeModule());

    @Test
    void mailWithLocalizedItemsReadsBackEqual() throws Exception {
        final ImmutableMap<Locale, String> german = ImmutableMap.of(Locale.GERMANY, "de");
        // The nanosecond fraction checks that timestamp precision survives the JSON round trip.
        final NotificationMailItem localized = new NotificationMailItem("app", "Title", "Text",
                Instant.parse("2026-12-17T10:15:30.123456789Z"), german, german, "Second", german, "Author",
                "Container", german, "Replacement", german, NotificationType.POSTING_WITH_MENTION, "t", "payload");
        // The shorter constructor leaves the localized fields out and passes null as the last
        // argument.
        final NotificationMailItem plain = new NotificationMailItem("app", "Title", "Text",
                Instant.parse("2026-12-17T10:15:30Z"), NotificationType.VIRUS_FOUND, null);
        final NotificationMail mail = new NotificationMail("bob", List.of(localized, plain), 3);

        // Equality after the round trip covers every field of the mail and of both items.
        assertEquals(mail, _mapper.readValue(_mapper.writeValueAsString(mail), NotificationMail.class));
    }

    @Test
    void absentContainerNameAndReplacementTextMapsReadAsEmpty() throws Exception {
        // A numeric timestamp of 0 is read as the epoch instant. The container-name and
        // replacement-text properties are omitted on purpose.
        final NotificationMailItem item = _mapper.readValue("{\"appId\":\"app\",\"defaultTitle\":\"Title\","
                + "\"defaultText\":\"Text\",\"timestamp\":0,\"localizedTitle\":{},\"localizedText\":{},"
                + "\"localizedSecondaryText\":{},\"type\":\"VIRUS_FOUND\"}", NotificationMailItem.class);

        assertTrue(item.getLocalizedMailContainerName().isEmpty());
        assertTrue(item.getLocalizedMailReplacementText().isEmpty());
    }

}
