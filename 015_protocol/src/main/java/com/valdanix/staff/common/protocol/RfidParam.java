/*
 * String keys naming the fields of an RFID read message.
 */
package com.valdanix.staff.common.protocol;

public interface RfidParam {

    String GUARD_ID = "guardId";

    String ADDRESS_ID = "addressId";

    /**
     * The key text is rfidTime, not the constant's name.
     */
    String READ_TIME = "rfidTime";

    String INFORMATION = "information";

    String IMEI = "imei";

    String RESPONSE = "response";
}
