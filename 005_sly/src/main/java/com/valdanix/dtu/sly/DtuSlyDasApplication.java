/*
 * Starts the Spring Boot context, then the TCP server taken from it.
 */
package com.valdanix.dtu.sly;

import com.valdanix.common.VortexApplication;
import com.valdanix.das.core.IServer;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ApplicationContext;

@VortexApplication
public class DtuSlyDasApplication {
    public static void main(String[] args) {
        ApplicationContext ctx = SpringApplication.run(DtuSlyDasApplication.class, args);
        // The server is fetched only after the context is fully built.
        IServer server = ctx.getBean(Server.class);
        server.start();
    }

}
