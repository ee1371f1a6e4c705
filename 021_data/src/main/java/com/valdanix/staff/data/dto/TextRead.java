/*
 * A plain holder for one nullable Long text read time.
 */
package com.valdanix.staff.data.dto;

public class TextRead {
    private Long textReadTime;
	public Long getTextReadTime() {
		return textReadTime;
	}
	public void setTextReadTime(Long textReadTime) {
		this.textReadTime = textReadTime;
	}
    
}
