/*
 * Copies GPS records from the single gpsLog collection into per-month collections through the
 * transfer HTTP routes, and checks both the time-span task and the id-range task. An in-memory
 * MongoDB server starts at class load. Its find commands on gpsLog are held by a latch, so the
 * test can start one task, see a second start refused while the first is stuck reading, and only
 * then let reads through. Task progress sits in a Redis server shared with other runs, so task ids
 * carry a per-run prefix, and those keys are deleted after each test.
 */
package com.valdanix.staff.data.tranfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.util.concurrent.Uninterruptibles;
import com.valdanix.dto.Result;
import com.valdanix.staff.data.common.util.ColUtils;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import io.netty.channel.Channel;

import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

@SpringBootTest(classes = StaffDataTransferApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "pageSize=2")
class StaffDataTransferApplicationTest {
    /** task ids of this run (the Redis server is shared) */
    private static final String RUN = "test" + System.nanoTime();
    /** reads of the old collection wait until OPEN */
    private static final CountDownLatch OPEN = new CountDownLatch(1);
    /**
     * The backend is built in a static field before Spring starts, so its port is known when the
     * property source runs. Overriding handleCommand holds only find on gpsLog; other commands and
     * collections pass straight through.
     */
    private static final MongoServer MONGO = new MongoServer(new MemoryBackend() {
        @Override
        public de.bwaldvogel.mongo.bson.Document handleCommand(Channel channel, String database, String command,
                                                               de.bwaldvogel.mongo.bson.Document query) {
            if ("find".equals(command) && "gpsLog".equals(query.get(command))) {
                // Blocks the server thread handling the read until the test counts OPEN down. The
                // latch is never reset, so after that every read passes.
                Uninterruptibles.awaitUninterruptibly(OPEN);
            }
            return super.handleCommand(channel, database, command, query);
        }
    });
    private static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        // Points the application at the in-memory server's bound port, database staff.
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/staff");
    }

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private MongoTemplate mongo;
    @Autowired
    private StringRedisTemplate redis;

    @AfterEach
    void removeProgress() {
        // Removes the progress keys of all of this run's tasks (a, b and c) so they don't pile up
        // on the shared server.
        redis.delete(redis.keys("staff:gps:task:" + RUN + "*"));
    }

    @Test
    void gpsRecordsAreCopiedIntoTheMonthlyCollections() {
        // the old single collection: two records in January, one in February, then two in March
        long jan = day(2001, 1, 15), feb = day(2001, 2, 15), mar = day(2001, 3, 15);
        List<String> ids = new ArrayList<>();
        // Epoch millis of the five records. The ObjectIds are created in the same order, so
        // ids.get(2) is the second-month record and ids.get(4) the last third-month one.
        for (long time : new long[]{jan, jan + 1000, feb, mar, mar + 1000}) {
            ObjectId id = new ObjectId();
            ids.add(id.toHexString());
            mongo.insert(new Document("_id", id).append("deviceId", "XMZZZ0001").append("gpsTime", new Date(time))
                    .append("wgsCoor", "120.2,30.1"), "gpsLog");
        }

        // The span runs from the first day of the first month to the 28th of the second, so it
        // covers the first three records and none of the third month.
        String span = "&startTime=" + day(2001, 1, 1) + "&endTime=" + day(2001, 2, 28);
        try {
            // Task a is accepted and its read then waits at the gate, so task b, asked for the
            // same span, is expected to be refused.
            assertEquals(0, get("startTask?taskId=" + RUN + "a" + span).getRc());
            assertNotEquals(0, get("startTask?taskId=" + RUN + "b" + span).getRc());
        } finally {
            // Opened in finally so that task a's blocked reads are released even when an assertion
            // above fails.
            OPEN.countDown();
        }
        // Two records land in the first month's collection and one in the second's; the third
        // month is outside the span.
        await(() -> count(jan) == 2 && count(feb) == 1);
        // Task a's progress is expected to end at the gpsTime of the last copied record, feb, as a
        // decimal string of epoch millis.
        await(() -> String.valueOf(feb).equals(get("getTaskProgress?taskId=" + RUN + "a").getRet()));

        // by id: after the February record up to the last one
        String range = "startTaskById?taskId=" + RUN + "c&startId=" + ids.get(2) + "&endId=" + ids.get(4);
        // The start is repeated every 200 ms until accepted, because a start can be refused while
        // another task still counts as running, as task b was.
        await(() -> get(range).getRc() == 0);
        await(() -> count(mar) == 2);
        await(() -> ids.get(4).equals(get("getTaskProgress?taskId=" + RUN + "c").getRet()));
        // The first month still holds two records, so the id-range task added no duplicates there.
        assertEquals(2, count(jan));
    }

    private Result<?> get(String route) {
        return rest.getForObject("/data/staff/transfer/" + route, Result.class);
    }

    private long count(long time) {
        // Counts every document of the monthly collection that ColUtils names for the given time.
        return mongo.count(new Query(), ColUtils.getGpsColName(time));
    }

    private static long day(int year, int month, int day) {
        // Midnight in the JVM's default zone, as epoch millis.
        return LocalDate.of(year, month, day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static void await(BooleanSupplier done) {
        // Polls every 200 ms and fails the test once 30 seconds pass without the condition
        // holding.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Uninterruptibles.sleepUninterruptibly(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
