// Hosts runner (stand-in for the platform's servers): starts Kafka with its ZooKeeper and a MongoDB server
// on 127.0.0.1 in this JVM, and serves the stand-ins of the outside services.
package stubs.hosts;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.kafka.test.EmbeddedKafkaBroker;

@SpringBootApplication(exclude = MongoAutoConfiguration.class)
public class HostsApplication {

    public static void main(String[] args) {
        SpringApplication.run(HostsApplication.class, args);
    }

    @Bean
    public EmbeddedKafkaBroker kafka(@Value("${hosts.kafka.port}") int kafkaPort,
                                     @Value("${hosts.zookeeper.port}") int zkPort) {
        return new EmbeddedKafkaBroker(1, false, 1)
                .kafkaPorts(kafkaPort)
                .zkPort(zkPort)
                .brokerProperty("auto.create.topics.enable", "true");
    }

    /**
     * Data lives only in memory and is lost on restart, unlike a MongoDB server.
     */
    @Bean(destroyMethod = "shutdown")
    public MongoServer mongo(@Value("${hosts.mongo.port}") int mongoPort) {
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("127.0.0.1", mongoPort);
        return server;
    }
}
