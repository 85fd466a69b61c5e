package de.braretix.kafka.client;

import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;

/**
 * Stand-in for the maker's own Kafka client library, which is not published: it hands each record
 * on to a kafka-clients Producer (a KafkaProducer, or a MockProducer in the example and the tests).
 */
@ParametersAreNonnullByDefault
public class KafkaCleaningProducer<K, V> {

    private final Producer<K, V> _producer;

    public KafkaCleaningProducer(final Producer<K, V> producer) {
        _producer = producer;
    }

    public void send(final ProducerRecord<K, V> record) {
        _producer.send(record);
    }

}
