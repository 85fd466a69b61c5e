/*
 * Root of the instruction hierarchy that Jackson reads and writes polymorphically. The
 * instructionType property holds one of the three names below, and each name maps to its subclass.
 * A new subclass needs an entry here, or its type name cannot be resolved on read.
 */
package de.braretix.notificationclient.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

/**
 * Base class for all notification instructions.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = Instruction.KEY_INSTRUCTION_TYPE)
@JsonSubTypes(
    value = {
        @JsonSubTypes.Type(value = CreateNotificationInstruction.class,
                name = Instruction.CREATE_NOTIFICATION),
        @JsonSubTypes.Type(value = DeleteAllNotificationsInstruction.class,
                name = Instruction.DELETE_ALL_NOTIFICATIONS),
        @JsonSubTypes.Type(value = ArchiveAllNotificationsInstruction.class,
                name = Instruction.ARCHIVE_ALL_NOTIFICATIONS)
    })
public abstract class Instruction implements Serializable {

    // This constant is public because InstructionDeserializer, in another package, probes for it.
    public static final String KEY_INSTRUCTION_TYPE = "instructionType";

    static final String CREATE_NOTIFICATION = "CREATE_NOTIFICATION";
    static final String DELETE_ALL_NOTIFICATIONS = "DELETE_ALL_NOTIFICATIONS";
    static final String ARCHIVE_ALL_NOTIFICATIONS = "ARCHIVE_ALL_NOTIFICATIONS";

}
