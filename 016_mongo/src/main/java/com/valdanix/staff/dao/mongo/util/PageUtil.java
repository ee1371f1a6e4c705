/*
 * Maps one page over several arrays laid end to end onto per-array skip and size pairs. Each array
 * can then be read in order and the results joined to form the page.
 */
package com.valdanix.staff.dao.mongo.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:分页数据计算
 */
public class PageUtil {
    /**
     * pageIndex is zero-based, and arrayCounts gives each array's size. For example, counts [5,10]
     * with page 0 and size 8 give (skip 0, size 5, index 0) then (skip 0, size 3, index 1).
     */
    public static List<PageParam> calPageParams(int[] arrayCounts, Integer pageIndex, Integer pageSize) {
        if (pageIndex == null || pageSize == null) {
            return calPageParams(arrayCounts);
        }
        int totalCount = 0;
        int totalSkip = pageIndex * pageSize;
        List<PageParam> pageParams = new ArrayList<>();
        for (int i = 0; i < arrayCounts.length; i++) {
            totalCount += arrayCounts[i];
            if (totalCount > totalSkip) {
                // For the first array that reaches past the skipped rows, this is the offset
                // inside that array; for later arrays it goes negative and is clamped to 0. For
                // example, counts [5,10,8] with page 1 and size 6 give array 1 skip 1 and size 6,
                // while array 2 gets size -3 and is dropped.
                int skip = arrayCounts[i] - (totalCount - totalSkip);
                skip = skip < 0 ? 0 : skip;
                int pSize;
                if (totalCount - totalSkip <= pageSize) {
                    pSize = arrayCounts[i] - skip;
                } else {
                    pSize = arrayCounts[i] - (totalCount - totalSkip - pageSize);
                    pSize = pSize > pageSize ? pageSize.intValue() : pSize;
                }
                if (pSize > 0) {
                    pageParams.add(new PageParam(skip, pSize, i));
                }
            }
        }
        return pageParams;
    }

    private static List<PageParam> calPageParams(int[] arrayCounts) {
        List<PageParam> pageParams = new ArrayList<>();
        for (int i = 0; i < arrayCounts.length; i++) {
            // Without paging, every array is read whole, using skip 0 and Integer.MAX_VALUE as the
            // size.
            pageParams.add(new PageParam(0, Integer.MAX_VALUE, i));
        }
        return pageParams;
    }

    public static class PageParam {

        private int skip;
        private int pageSize;
        private int index;

        public PageParam(int skip, int pageSize, int index) {
            this.skip = skip;
            this.pageSize = pageSize;
            this.index = index;
        }

        public int getSkip() {
            return skip;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getIndex() {
            return index;
        }
    }
}
