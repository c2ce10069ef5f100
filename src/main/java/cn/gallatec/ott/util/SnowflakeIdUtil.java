/*
 * Generates unique 64-bit ids from one shared instance with worker id 1. nextId is synchronized,
 * so its timestamp and sequence state is updated by one thread at a time.
 */
package cn.gallatec.ott.util;

/**
 * Snowflake ids: milliseconds since 2020-01-01, a 10-bit worker id and a 12-bit sequence.
 */
public class SnowflakeIdUtil {

    private static final long EPOCH = 1577836800000L;

    private static final SnowflakeIdUtil INSTANCE = new SnowflakeIdUtil(1);

    private final long workerId;

    private long lastTimestamp = -1L;

    private long sequence = 0L;

    private SnowflakeIdUtil(long workerId) {
        // The worker id must fit in 10 bits (0 to 1023), or its bits overlap the timestamp field.
        this.workerId = workerId;
    }

    public static SnowflakeIdUtil getSnowflakeIdUtil() {
        return INSTANCE;
    }

    public synchronized long nextId() {
        // If the clock moves backwards, the last timestamp is reused, so ids keep increasing.
        long timestamp = Math.max(System.currentTimeMillis(), lastTimestamp);
        if (timestamp == lastTimestamp) {
            // Within one millisecond the sequence counts up modulo 4096. If the 4097th call in
            // millisecond t wraps the sequence to 0, its id is stamped t+1.
            sequence = (sequence + 1) & 0xFFF;
            if (sequence == 0) {
                timestamp = lastTimestamp + 1;
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // A shift of 22 leaves room for 10 worker bits plus 12 sequence bits below the timestamp.
        return ((timestamp - EPOCH) << 22) | (workerId << 12) | sequence;
    }
}
