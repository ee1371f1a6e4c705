/*
 * Saves and queries MultimediaData rows through the JPA unit named mySqlPersistenceUnit, and each
 * public method runs in a Spring transaction set by the class annotation. Saves merge and then
 * flush, while reads filter by device and by an inclusive time range.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.model.MultimediaData;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class MultimediaDao {
    @PersistenceContext(unitName = "mySqlPersistenceUnit")
    private EntityManager em;

    public void add(MultimediaData multimediaData) {
        // merge returns a managed copy and leaves the argument detached, and flush sends the SQL
        // before the method returns.
        em.merge(multimediaData);
        em.flush();
    }

    public List<MultimediaData> getList(String deviceId, Long startTime, Long endTime) {
        final StringBuilder sql = new StringBuilder(" select o ");
        sql.append(" from MultimediaData o ");
        sql.append(" where o.deviceId = :deviceId ");
        sql.append("   AND o.multiMediaDataTime >= :startTime ");
        sql.append("   AND o.multiMediaDataTime <= :endTime ");

        final Query query = em.createQuery(sql.toString());
        query.setParameter("deviceId", deviceId);
        query.setParameter("startTime", startTime);
        query.setParameter("endTime", endTime);

        return query.getResultList();
    }

}
