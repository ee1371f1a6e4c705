// Stand-in for the maker's Mongo repository setup (its library is not in this repository).
package com.valdanix.util.mongo;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

/**
 * The repositories under com.valdanix are built on {@link BaseMongoRepositoryImpl}, in programs that have Spring Data MongoDB.
 */
@Configuration
@ConditionalOnClass(name = "org.springframework.data.mongodb.repository.MongoRepository")
@EnableMongoRepositories(basePackages = "com.valdanix", repositoryBaseClass = BaseMongoRepositoryImpl.class)
public class BaseMongoRepositoryConfig {
}
