/*
 * Carries the keys of a weighing sync command: terminal id, system code, disposal unit, weighing
 * number and filing number, with getters, setters and a toString that lists all five.
 */
package com.valdanix.weigh.data.dto;

/**
 * Unlike WeighAttr and WeighMultimediaResultDto, this class does not implement Serializable.
 */
public class WeighSyncCmdDto {

	private String termId;

	/**
	 * 系统编码
	 */
    private String systemCode;

	/**
	 * 处置单位
	 */
	private String disposeUnitCode;

	/**
	 * 称重编号
	 */
	private String weightNo;

	/**
	 * 备案编号
	 */
	private String no;

	public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getDisposeUnitCode() {
        return disposeUnitCode;
    }

    public void setDisposeUnitCode(String disposeUnitCode) {
        this.disposeUnitCode = disposeUnitCode;
    }

    public String getWeightNo() {
        return weightNo;
    }

    public void setWeightNo(String weightNo) {
        this.weightNo = weightNo;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	@Override
	public String toString() {
		// Every field is a String, so each is printed inside single quotes, and a null field
		// appears as 'null'.
		return "WeighSyncCmdDto{" +
				"termId='" + termId + '\'' +
				", systemCode='" + systemCode + '\'' +
				", disposeUnitCode='" + disposeUnitCode + '\'' +
				", weightNo='" + weightNo + '\'' +
				", no='" + no + '\'' +
				'}';
	}
}
