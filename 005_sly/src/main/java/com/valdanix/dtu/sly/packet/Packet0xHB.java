/*
 * Defines an HB packet that sends an empty payload and reads nothing from incoming bytes.
 */
package com.valdanix.dtu.sly.packet;

import com.valdanix.das.common.ByteUtil;

public class Packet0xHB extends AbstractPacket {

    public Packet0xHB() {
        super("HB");
    }

    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }

    @Override
    public void unpack(byte[] bytes) {

    }

}
