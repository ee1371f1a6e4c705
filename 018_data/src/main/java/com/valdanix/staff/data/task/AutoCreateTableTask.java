/*
 * Creates the GPS table for the next day ahead of time: a Spring cron job fires at 23:00 every day
 * and passes the time one day from now to GpsService.createTable.
 */
package com.valdanix.staff.data.task;

import com.valdanix.staff.data.service.GpsService;

import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class AutoCreateTableTask {

    @Autowired
    private GpsService gpsService;

    /**
     * 每天23点，创建次日的表
     */
    @Scheduled(cron = "0 0 23 * * ?")
    public void createTomorrowTable(){
        DateTime dateTime = new DateTime();
        DateTime tomorrow = dateTime.plusDays(1);
        gpsService.createTable(tomorrow.toDate());
    }
}
