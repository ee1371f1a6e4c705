/*
 * Decodes a DA reply: unpack skips the first three bytes and stores the next signed 16-bit
 * big-endian value, divided by 1000, under "slyData"; pack sends an empty payload.
 */
package com.valdanix.dtu.sly.packet;

import com.valdanix.das.common.ByteUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Packet0xDA extends AbstractPacket {

    public static final Logger LOGGER = LoggerFactory.getLogger(Packet0xDA.class);

    public Packet0xDA() {
        super("DA");
    }

    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }

    @Override
    public void unpack(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);

        // jump 3 bytes
        byte[] tmpByte = new byte[3];
        buf.readBytes(tmpByte);

        // Netty reads big-endian, so bytes 0x04 0xD2 give 1234, stored as 1.234, and 0xFFFF gives
        // -1, stored as -0.001.
        double data = buf.readShort();
        data = data / 1000;
        super.put("slyData", data);
    }

}
