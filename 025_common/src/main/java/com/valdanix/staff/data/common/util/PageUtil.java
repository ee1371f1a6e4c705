/*
 * Turns one global page over a list of per-month result counts into a skip and a size for each
 * month that adds rows, so the page can be read month by month.
 */
package com.valdanix.staff.data.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算每月的分页
 */
public class PageUtil {

	public static List<PageParam> calPageParams(int[] arrayCounts, Integer pageIndex, Integer pageSize) {
		if (pageIndex == null || pageSize == null) {
			return calPageParams(arrayCounts);
		}

		int totalCount = 0;
		// Example: counts {3,5}, pageIndex 0 and pageSize 4 give (skip 0, size 3, index 0) and
		// (skip 0, size 1, index 1). With pageIndex 1 the result is only (skip 1, size 4, index
		// 1).
		int totalSkip = pageIndex * pageSize;

		List<PageParam> pageParams = new ArrayList<>();
		for (int i = 0; i < arrayCounts.length; i++) {
			totalCount += arrayCounts[i];
			if (totalCount > totalSkip) { // 在skip 之后 查询数据
				int skip = arrayCounts[i] - (totalCount - totalSkip);
				skip = skip < 0 ? 0 : skip;
				int pSize;
				if (totalCount - totalSkip <= pageSize) {
					pSize = arrayCounts[i] - skip; // 约到最后一页,因此取该月全部
				} else {
					pSize = arrayCounts[i] - (totalCount - totalSkip - pageSize); // 取到pageSize
																					// 结束
					pSize = pSize > pageSize ? pageSize : pSize; // 多个月情况下，要防止在同一个月查询
				}
				// Months after the page come out with a size of zero or less and are dropped here.
				if (pSize > 0) {
					pageParams.add(new PageParam(skip, pSize, i));
				}
			}
		}
		return pageParams;
	}

	/**
	 * With no paging, each month is read in full.
	 */
	private static List<PageParam> calPageParams(int[] arrayCounts) {
		List<PageParam> pageParams = new ArrayList<>();
		for (int i = 0; i < arrayCounts.length; i++) {
			pageParams.add(new PageParam(0, Integer.MAX_VALUE, i));
		}
		return pageParams;
	}

	public static class PageParam {
		public PageParam(int skip, int pageSize, int index) {
			this.skip = skip;
			this.pageSize = pageSize;
			this.index = index;
		}

		private int skip;
		private int pageSize;
		private int index;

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
