/*
 * Starts a Spring context scanning all components under com.valdanix, then takes its Server bean
 * and starts it.
 */
package com.valdanix.weigh.das;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan("com.valdanix")
public class DasApplication {

    public static void main(String[] args) {
        ApplicationContext ctx = SpringApplication.run(DasApplication.class, args);
        // getBean throws unless exactly one Server bean was registered by the scan.
        Server server = ctx.getBean(Server.class);
        server.start();
    }

}
