/*
 * A plain holder for one nullable Long audio read time, null until set.
 */
package com.valdanix.staff.data.dto;

public class AudioRead {
    private Long audioReadTime;
	public Long getAudioReadTime() {
		return audioReadTime;
	}
	public void setAudioReadTime(Long audioReadTime) {
		this.audioReadTime = audioReadTime;
	}
    
}
