/*
 * Step reading that adds a text count and its time to AbstractStaffDataDto. createTime is stamped
 * with System.currentTimeMillis, in milliseconds since the epoch, when each object is built,
 * unless setCreateTime overwrites it.
 */
package com.valdanix.staff.data.dto;

/**
 * @Description 计步模型
 */
public class StepsDto extends AbstractStaffDataDto {

    //请求数据发生时间
    private Long createTime = System.currentTimeMillis();

    //步数
    private String steps;
    //步数时间
    private Long stepsTime;

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public Long getStepsTime() {
        return stepsTime;
    }

    public void setStepsTime(Long stepsTime) {
        this.stepsTime = stepsTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
