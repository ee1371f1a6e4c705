/*
 * Converts one stored model into its DTO; read DAOs map results with it.
 */
package com.valdanix.staff.dao.tdengine.dao;

/**
 * Model转Dto的接口
 */
@FunctionalInterface
public interface IDataTransformer<S, T> {
    T transform(S source);
}
