/*
 * Decodes an LG packet: unpack skips four leading bytes and stores the next eleven, as an ASCII
 * string, under "deviceCode"; pack sends no payload.
 */
package com.valdanix.dtu.sly.packet;

import com.valdanix.das.common.ByteUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class Packet0xLG extends AbstractPacket {

    public Packet0xLG() {
        super("LG");
    }

    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }

    @Override
    public void unpack(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);

        // jump 4 bytes
        buf.skipBytes(4);

        byte[] tmpBytes = new byte[11];
        // Input shorter than 15 bytes makes this read throw IndexOutOfBoundsException.
        buf.readBytes(tmpBytes);
        String deviceCode = ByteUtil.getAsciiString(tmpBytes);

        super.put("deviceCode", deviceCode);
    }

}
