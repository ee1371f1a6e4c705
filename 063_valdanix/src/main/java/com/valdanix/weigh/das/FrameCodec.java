/*
 * Packs outgoing messages into frames and unpacks incoming frames, using a big-endian layout:
 * 2-byte head, 16-bit total length, 1-byte command, 4-byte device id, 4-byte sequence number,
 * 8-byte timestamp, content, 2-byte CRC and 2-byte tail. encode gets the content from the subclass
 * through onEncodeMsg and then wraps it. decode checks the frame through matchedFrame and hands
 * the parsed fields to onDecodeMsg. packetLength, contentLen, frameLen and CRC16 are instance
 * fields that each call overwrites, so they hold only the latest call's values.
 */
package com.valdanix.weigh.das;

import com.valdanix.das.msg.IMsg;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class FrameCodec {

    final ByteOrder ORDER = ByteOrder.BIG_ENDIAN;
    final int MaxBufferSize = 2048;

    //================================ 字段长度 =====================================
    final byte[] HEAD = {42, 42};
    final byte[] TAIL = {35, 35};
    final int HEAD_SIZE = HEAD.length;
    final int PACKET_LEN_SIZE = 2;
    final int CMD_SIZE = 1;
    final int DevId_LEN_SIZE = 4;
    final int MSG_SEQ_NUM_LEN_SIZE = 4;
    final int TIMESTAMP_SIZE = 8;
    final int CRC_SIZE = 2;
    final int TAIL_SIZE = TAIL.length;
    /**
     * Adds up to 2+2+1+4+4+8+2+2 = 25, the size of a frame whose content is empty.
     */
    final int minFrameLen = HEAD_SIZE + PACKET_LEN_SIZE + CMD_SIZE + DevId_LEN_SIZE + MSG_SEQ_NUM_LEN_SIZE + TIMESTAMP_SIZE + 0
        + CRC_SIZE + TAIL_SIZE;

    //================================ midware =====================================
    int packetLength;
    int contentLen;
    int frameLen;
    private short CRC16;

    //该实现未计算CRC

    /**
     * 编码
     *
     * @param msg
     * @return
     */
    protected ByteBuffer encode(IMsg msg) {
        // Scratch buffer for the content alone; content longer than 2048 bytes makes the
        // subclass's put throw BufferOverflowException.
        ByteBuffer buf = ByteBuffer.allocate(MaxBufferSize).order(ORDER);
        onEncodeMsg(buf, msg);
        // Relies on onEncodeMsg leaving the buffer flipped, with position 0 and limit at the
        // content end, because the copy below starts at array index 0.
        contentLen = buf.limit() - buf.position();
        byte[] content = new byte[contentLen];
        System.arraycopy(buf.array(), 0, content, 0, contentLen);
        // For 10 content bytes the frame is 25 + 10 = 35 bytes, and 35 is written in the length
        // field, so the length counts the whole frame, head and tail included.
        frameLen = minFrameLen + contentLen;

        buf = ByteBuffer.allocate(frameLen).order(ORDER);
        buf.put(HEAD);
        buf.putShort((short) frameLen);
        //TODO coll msgType to msgCode
        short msgType = Short.parseShort(msg.getMsgCode());
        buf.put((byte) msgType);
        String terminalID = msg.getTargetDeviceId();
        buf.putInt(Integer.parseInt(terminalID));
        int msgID = (Integer) msg.getTag();
        buf.putInt(msgID);
        //TODO coll offset time
        long timestamp = Calendar.getInstance().getTimeInMillis();
        buf.putLong(timestamp);
        buf.put(content);   //fill content
        //TODO fill CRC
        buf.putShort((short) 0);
        //fill tail
        buf.put(TAIL);
        // Returned with its position at the end of the frame, not flipped.
        return buf;
    }

    /**
     * on encode msg content to buf
     *
     * @param buf
     * @param msg
     */
    protected abstract void onEncodeMsg(ByteBuffer buf, IMsg msg);

    /**
     * 解码
     *
     * @param buf
     * @return
     */
    protected List<IMsg> decode(ChannelHandlerContext ctx, ByteBuffer buf) {
        buf.order(ORDER);
        MsgWrap wrap = matchedFrame(buf);
        if (wrap == null) {
            // Null, not an empty list, when the buffer does not hold a well-formed frame.
            return null;
        }
        return onDecodeMsg(ctx, wrap);
    }

    /**
     * on decode msg
     *
     * @param wrap
     */
    protected abstract List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap);

    /**
     * 解码参数
     */
    class MsgWrap {

        /**
         * Fields parsed from one frame, passed from matchedFrame to onDecodeMsg.
         */
        short msgType;
        String terminalID;
        int msgID;
        Date createDate;
        ByteBuffer content;
    }


    /**
     * 校验帧头帧尾并拆解出消息内容
     *
     * @param buf
     * @return
     */
    private MsgWrap matchedFrame(ByteBuffer buf) {
        //has little data
        if (buf.capacity() < minFrameLen || buf.remaining() < minFrameLen) {
            return null;
        }
        //match head
        byte[] tmp = new byte[HEAD_SIZE];
        buf.get(tmp);
        if (!Arrays.equals(HEAD, tmp)) {
            return null;
        }
        // Read unsigned, so 0 to 65535; it is only range-checked, because the content size below
        // comes from the bytes remaining.
        packetLength = buf.getShort() & 0xFFFF;
        frameLen = packetLength;
        if (frameLen < minFrameLen || buf.capacity() < frameLen) {
            return null;
        }
        //wrap message
        MsgWrap wrap = new MsgWrap();
        // The command byte is read unsigned (0 to 255), and the device id is read as a signed int
        // turned into decimal text.
        wrap.msgType = (short)(buf.get() & 0xFF);
        wrap.terminalID = Integer.toString(buf.getInt());
        wrap.msgID = buf.getInt();
        wrap.createDate = new Date(buf.getLong());
        // Example: a 35-byte frame has 14 bytes left after the 21 read so far, which gives 35 - 21
        // - 2 - 2 = 10 content bytes.
        contentLen = buf.remaining() - CRC_SIZE - TAIL_SIZE;
        if (contentLen < 0) {
            return null;
        }
        tmp = new byte[contentLen];
        buf.get(tmp);
        // Copied into its own buffer of exactly contentLen bytes and flipped, so that buffer's
        // backing array holds the content and nothing else.
        wrap.content = ByteBuffer.allocate(contentLen).order(ORDER);
        wrap.content.put(tmp);
        wrap.content.flip();
        CRC16 = buf.getShort();
        //match tail
        tmp = new byte[TAIL_SIZE];
        buf.get(tmp);
        if (!Arrays.equals(TAIL, tmp)) {
            return null;
        }
        return wrap;
    }
}
