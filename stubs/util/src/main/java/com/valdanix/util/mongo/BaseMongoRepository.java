// Stand-in for the maker's BaseMongoRepository (its library is not in this repository).
package com.valdanix.util.mongo;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * Mongo repository that also finds by a {@link Query}; implemented by {@link BaseMongoRepositoryImpl}.
 */
@NoRepositoryBean
public interface BaseMongoRepository<T, ID> extends MongoRepository<T, ID> {

    /** all documents matching the query, in one page */
    Page<T> find(Query query);

    Page<T> find(Query query, Pageable pageable);

    /** the first document matching the query, or null */
    T findOne(Query query);

    /** the document of the id, or null */
    T findOne(ID id);
}
