/*
 * Plain mutable holder for one alarm: the terminal and system it came from, the disposal unit, the
 * weighing serial number, the alarm's type, code, id and message, and when it occurred. Every
 * field starts null, and each setter stores its argument as given, with no checks.
 */
package com.valdanix.weigh.data.dto;

public class AlarmDataDto {

    private String alarmType;    //类型表示

    private String termId;         //终端Id

    private String systemCode;     //所属系统标识

    private String disposeUnitCode; //处置单位编码

    /**
     * Named weightNo, the same name used by the field in CmdRecordDto and by the weightNo argument
     * of IWeighDataService.sendDeleteCmd.
     */
    private String weightNo;       //过磅流水号

    private String alarmCode;      //报警编码

    private String alarmId;        //报警ID

    private String alarmMsg;       //报警消息提示

    /**
     * A boxed Long, so an unset time stays null, and a caller that unboxes it to a long must check
     * for null first.
     */
    private Long   occurTime;      //报警时间

    public String getAlarmType() {
        return alarmType;
    }

    public String getTermId() {
        return termId;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public String getDisposeUnitCode() {
        return disposeUnitCode;
    }

    public String getWeightNo() {
        return weightNo;
    }

    public String getAlarmCode() {
        return alarmCode;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmMsg() {
        return alarmMsg;
    }

    public Long getOccurTime() {
        return occurTime;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public void setDisposeUnitCode(String disposeUnitCode) {
        this.disposeUnitCode = disposeUnitCode;
    }

    public void setWeightNo(String weightNo) {
        this.weightNo = weightNo;
    }

    public void setAlarmCode(String alarmCode) {
        this.alarmCode = alarmCode;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmMsg(String alarmMsg) {
        this.alarmMsg = alarmMsg;
    }

    public void setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
    }
}
