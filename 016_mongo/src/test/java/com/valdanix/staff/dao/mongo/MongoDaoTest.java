/*
 * Starts an in-memory MongoDB server, points the Spring MongoDB URI at it and boots a context that
 * scans the DAO package with every storage role set to mongodb. Each test saves records through a
 * save DAO and reads them back through the matching read DAO. Records belong to one device and are
 * stamped at fixed days in January and February 2024. The outer tests use this to check per-month
 * collection names, ordering by time, zero-based paging, and row counts that cover both months.
 * The nested class repeats the position round trip in its own context with single-table storage,
 * where all fixes go to one collection.
 */
package com.valdanix.staff.dao.mongo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valdanix.dto.QueryResult;
import com.valdanix.staff.dao.mongo.util.IdUtils;
import com.valdanix.staff.data.dao.IBatteryReadDao;
import com.valdanix.staff.data.dao.IBatterySaveDao;
import com.valdanix.staff.data.dao.IHeartRateReadDao;
import com.valdanix.staff.data.dao.IHeartRateSaveDao;
import com.valdanix.staff.data.dao.IMileageSaveDao;
import com.valdanix.staff.data.dao.IPositionReadDao;
import com.valdanix.staff.data.dao.IPositionSaveDao;
import com.valdanix.staff.data.dao.ISosReadDao;
import com.valdanix.staff.data.dao.ISosSaveDao;
import com.valdanix.staff.data.dao.IStepReadDao;
import com.valdanix.staff.data.dao.IStepSaveDao;
import com.valdanix.staff.data.dto.BatteryDto;
import com.valdanix.staff.data.dto.HeartRateDto;
import com.valdanix.staff.data.dto.SosDto;
import com.valdanix.staff.data.dto.StaffGpsDto;
import com.valdanix.staff.data.dto.StaffPositionDto;
import com.valdanix.staff.data.dto.StepsDto;
import com.valdanix.util.mongo.BaseMongoRepositoryConfig;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Import;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.TestPropertySource;

/**
 * Batches saved through the I*SaveDao beans read back through the I*ReadDao beans: monthly collections
 * (staff.position.singleTable false), and positions in the one collection gpsLog (true).
 */
@SpringBootTest(classes = MongoDaoTest.App.class, properties = {"staff.save.storage.database=mongodb",
        "staff.read.storage.hot.database=mongodb", "staff.read.storage.cold.database=mongodb"})
class MongoDaoTest {

    /** how a program scans the DAOs; the repositories are set up by stubs-util */
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @ComponentScan("com.valdanix.staff.dao")
    @Import(BaseMongoRepositoryConfig.class)
    static class App {
    }

    // Device id used on every record saved and in every read made.
    static final String DEVICE = "XMZZZ861234";
    // Midnight, local zone, of 15 Jan, 15 Feb and 16 Feb 2024. That is one fix in January and two
    // in February, so a read from 1 Jan to 28 Feb spans two monthly collections.
    static final long JAN = time(1, 15), FEB = time(2, 15), FEB2 = time(2, 16);

    // Bound when the class loads, on a port the server picks, so the port is known before the
    // context resolves the MongoDB URI.
    private static final InetSocketAddress MONGO = new MongoServer(new MemoryBackend()).bind();

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + MONGO.getPort() + "/staff");
    }

    @Autowired
    IPositionSaveDao positionSaveDao;
    @Autowired
    IPositionReadDao positionReadDao;
    @Autowired
    IMileageSaveDao mileageSaveDao;
    @Autowired
    IBatterySaveDao batterySaveDao;
    @Autowired
    IBatteryReadDao batteryReadDao;
    @Autowired
    IStepSaveDao stepSaveDao;
    @Autowired
    IStepReadDao stepReadDao;
    @Autowired
    IHeartRateSaveDao heartRateSaveDao;
    @Autowired
    IHeartRateReadDao heartRateReadDao;
    @Autowired
    ISosSaveDao sosSaveDao;
    @Autowired
    ISosReadDao sosReadDao;
    @Autowired
    MongoTemplate mongoTemplate;

    // Epoch milliseconds of midnight on the given day of 2024 in the JVM's default zone. For
    // example, time(2, 28) is the upper bound of the monthly reads and lies after FEB2.
    static long time(int month, int day) {
        return LocalDate.of(2024, month, day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // Only the longitude varies, so assertions tell fixes apart by lng. The id is derived from
    // device and time, so two calls with the same time give the same id.
    static StaffPositionDto position(long time, double lng) {
        StaffPositionDto dto = new StaffPositionDto();
        dto.setId(IdUtils.getId(DEVICE, time));
        dto.setDeviceId(DEVICE);
        dto.setTimestamp(time);
        dto.setLocationMode("1");
        dto.setLng(lng);
        dto.setLat(30.25);
        return dto;
    }

    @Test
    void positionsInMonthlyCollectionsPageAcrossMonthsAndTakeTheirMileage() throws Exception {
        // The collection counts below show that each fix lands in the collection of its own month.
        positionSaveDao.batchSave(Arrays.asList(position(JAN, 120.1), position(FEB, 120.2), position(FEB2, 120.3)));
        // Same device and time as the February fix, hence the same id. The page below shows its
        // mileage on that fix, while gps_data_202402 still counts two documents.
        StaffPositionDto mileage = position(FEB, 120.2);
        mileage.setMileage(12.5);
        mileageSaveDao.batchSave(Arrays.asList(mileage));

        assertEquals(1, mongoTemplate.getCollection("gps_data_202401").countDocuments());
        assertEquals(2, mongoTemplate.getCollection("gps_data_202402").countDocuments());
        // The count spans both monthly collections: 1 + 2 = 3.
        assertEquals(3, positionReadDao.getCount(DEVICE, time(1, 1), time(2, 28)));
        // Descending pages of size 2: page 0 holds FEB2 and FEB, and page 1 holds only JAN, so
        // page indexes start at zero.
        QueryResult<StaffGpsDto> first = positionReadDao.getList(DEVICE, time(1, 1), time(2, 28), "DESC", 0, 2);
        QueryResult<StaffGpsDto> second = positionReadDao.getList(DEVICE, time(1, 1), time(2, 28), "DESC", 1, 2);
        // The row count is the total over the range, 3, not the two rows on the page.
        assertEquals(3, first.getRowCount());
        assertEquals(Arrays.asList(120.3, 120.2), first.getItems().stream().map(StaffGpsDto::getLng).collect(Collectors.toList()));
        assertEquals(12.5, first.getItems().get(1).getMileage());
        assertEquals(120.1, second.getItems().get(0).getLng());
        assertEquals(1, second.getItems().size());
        // XMZZZ0 has no records; only the entry for DEVICE is checked.
        assertTrue(positionReadDao.hasPosition(new HashSet<>(Arrays.asList(DEVICE, "XMZZZ0")), JAN, FEB).get(DEVICE));
    }

    @Test
    void batteryAndStepsInMonthlyCollectionsReadBackInPages() throws Exception {
        // Saved newest first, yet the ascending read returns 95 (January) before 80 (February), so
        // order follows battery time, not insertion.
        batterySaveDao.batchSave(Arrays.asList(battery(FEB, "80"), battery(JAN, "95")));
        stepSaveDao.batchSave(Arrays.asList(steps(FEB, "2500"), steps(JAN, "100")));

        assertTrue(mongoTemplate.collectionExists("battery_data_202401") && mongoTemplate.collectionExists("steps_data_202402"));
        QueryResult<BatteryDto> battery = batteryReadDao.getList(DEVICE, time(1, 1), time(2, 28), "ASC", 0, 10);
        assertEquals(2, battery.getRowCount());
        assertEquals(Arrays.asList("95", "80"), battery.getItems().stream().map(BatteryDto::getBattery).collect(Collectors.toList()));
        // Ascending page 1 of size 1 is the second-oldest record, the February one; the row count
        // stays 2.
        QueryResult<StepsDto> steps = stepReadDao.getList(DEVICE, time(1, 1), time(2, 28), "ASC", 1, 1);
        assertEquals(2, steps.getRowCount());
        assertEquals("2500", steps.getItems().get(0).getSteps());
    }

    // The value doubles as the id, which keeps the two records' ids distinct.
    static StepsDto steps(long time, String value) {
        StepsDto dto = new StepsDto();
        dto.setId(value);
        dto.setDeviceId(DEVICE);
        dto.setStepsTime(time);
        dto.setSteps(value);
        return dto;
    }

    static BatteryDto battery(long time, String value) {
        BatteryDto dto = new BatteryDto();
        dto.setId(value);
        dto.setDeviceId(DEVICE);
        dto.setBatteryTime(time);
        dto.setBattery(value);
        return dto;
    }

    @Test
    void heartRatesReadBackInPages() throws Exception {
        for (long time : new long[] {FEB, JAN}) {
            HeartRateDto dto = new HeartRateDto();
            dto.setDeviceId(DEVICE);
            dto.setHeartRateTime(time);
            dto.setHeartRate(time == JAN ? "72" : "90");
            heartRateSaveDao.add(dto);
        }
        // The range ends exactly at FEB and still counts both readings, so both endpoints are
        // included. One-row pages ascending and descending give the oldest (72) and the newest
        // (90).
        QueryResult<HeartRateDto> page = heartRateReadDao.getList(DEVICE, JAN, FEB, "ASC", 0, 1);
        assertEquals(2, page.getRowCount());
        assertEquals("72", page.getItems().get(0).getHeartRate());
        assertEquals("90", heartRateReadDao.getList(DEVICE, JAN, FEB, "DESC", 0, 1).getItems().get(0).getHeartRate());
    }

    @Test
    void sosBatchReadsBack() throws Exception {
        SosDto dto = new SosDto();
        dto.setDeviceId(DEVICE);
        dto.setSosType("1");
        dto.setSosTime(FEB);
        sosSaveDao.batchSave(Arrays.asList(dto));
        QueryResult<SosDto> page = sosReadDao.getList(DEVICE, JAN, FEB, "ASC", 0, 10);
        assertEquals(1, page.getRowCount());
        assertEquals("1", page.getItems().get(0).getSosType());
    }

    // The extra property makes Spring build a separate context for this class, with its own DAO
    // beans, against the same in-memory server.
    @Nested
    @TestPropertySource(properties = "staff.position.singleTable=true")
    class SingleTable {

        @Autowired
        IPositionSaveDao saveDao;
        @Autowired
        IPositionReadDao readDao;
        @Autowired
        MongoTemplate mongoTemplate;

        @Test
        void positionsInOneCollectionReadBackInPages() throws Exception {
            saveDao.batchSave(Arrays.asList(position(JAN, 120.1), position(FEB, 120.2), position(FEB2, 120.3)));

            assertEquals(3, mongoTemplate.getCollection("gpsLog").countDocuments());
            // The end is one millisecond past FEB2. Descending page 1 of size 2 skips FEB2 and FEB
            // and leaves JAN, lng 120.1.
            QueryResult<StaffGpsDto> page = readDao.getList(DEVICE, JAN, FEB2 + 1, "DESC", 1, 2);
            assertEquals(3, page.getRowCount());
            assertEquals(120.1, page.getItems().get(0).getLng());
            // The range FEB to FEB2 holds two fixes, so the device maps to true.
            assertEquals(Collections.singletonMap(DEVICE, true), readDao.hasPosition(Collections.singleton(DEVICE), FEB, FEB2));
        }
    }
}
