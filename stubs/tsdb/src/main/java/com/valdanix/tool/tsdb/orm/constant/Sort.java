// Stand-in for the maker's TSDB ORM Sort (its library is not in this repository).
package com.valdanix.tool.tsdb.orm.constant;

import com.baidubce.services.tsdb.TsdbConstants;

public enum Sort {
    ASC(TsdbConstants.QueryOrder.ORDER_ASC), DESC(TsdbConstants.QueryOrder.ORDER_DESC);

    private final String order;

    Sort(String order) {
        this.order = order;
    }

    /**
     * @param order ASC or DESC (any case)
     * @return the TSDB query order (Asc / Desc)
     */
    public static String getOrder(String order) {
        return valueOf(order.toUpperCase()).order;
    }
}
