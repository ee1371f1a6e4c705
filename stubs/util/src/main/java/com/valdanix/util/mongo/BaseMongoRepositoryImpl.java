// Stand-in for the maker's base class of the Mongo repositories (its library is not in this repository).
package com.valdanix.util.mongo;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.repository.query.MongoEntityInformation;
import org.springframework.data.mongodb.repository.support.SimpleMongoRepository;

public class BaseMongoRepositoryImpl<T, ID> extends SimpleMongoRepository<T, ID> implements BaseMongoRepository<T, ID> {
    private final MongoEntityInformation<T, ID> entity;
    private final MongoOperations operations;

    public BaseMongoRepositoryImpl(MongoEntityInformation<T, ID> entity, MongoOperations operations) {
        super(entity, operations);
        this.entity = entity;
        this.operations = operations;
    }

    @Override
    public Page<T> find(Query query) {
        return new PageImpl<>(operations.find(query, entity.getJavaType(), entity.getCollectionName()));
    }

    @Override
    public Page<T> find(Query query, Pageable pageable) {
        long total = operations.count(query, entity.getJavaType(), entity.getCollectionName());
        List<T> list = operations.find(Query.of(query).with(pageable), entity.getJavaType(), entity.getCollectionName());
        return new PageImpl<>(list, pageable, total);
    }

    @Override
    public T findOne(Query query) {
        return operations.findOne(query, entity.getJavaType(), entity.getCollectionName());
    }

    @Override
    public T findOne(ID id) {
        return findById(id).orElse(null);
    }
}
