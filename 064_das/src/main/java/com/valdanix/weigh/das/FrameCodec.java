/*
 * Converts between raw frames and messages for the weighing terminal link, where each frame is a
 * two-byte head, a two-byte length, a one-byte command, a four-byte device address, a four-byte
 * sequence number, an eight-byte millisecond timestamp, variable content, a two-byte checksum and
 * a two-byte tail. decode checks the frame layout in matchedFrame and passes the resulting MsgWrap
 * to the subclass's onDecodeMsg. encode asks the subclass's onEncodeMsg for the content bytes and
 * writes the surrounding header and trailer.
 */
package com.valdanix.weigh.das;

import com.valdanix.das.msg.IMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 二重磅终端报文帧编解码
 */
public abstract class FrameCodec {

    /**
     * Applied to every incoming buffer in decode and to each content buffer, so all multi-byte
     * fields are read and written most significant byte first.
     */
    final ByteOrder ORDER = ByteOrder.BIG_ENDIAN;

    final byte[] HEAD = {0x2a, 0x2a};
    final byte[] TAIL = {0x23, 0x23};

    final int HEAD_SIZE = HEAD.length;
    final int PACKET_LEN_SIZE = 2;
    final int CMD_SIZE = 1;

    final int DevId_LEN_SIZE = 4;

    final int MSG_SEQ_NUM_LEN_SIZE = 4;//int类型的值
    final int TIMESTAMP_SIZE = 8; //毫秒时间戳
    final int CRC_SIZE = 2;
    final int TAIL_SIZE = TAIL.length;

    /**
     * Works out to 2+2+1+4+4+8+0+2+2 = 25 bytes, the size of a frame with empty content; the
     * length field counts the whole frame, head and tail included.
     */
    final int minFrameLen = HEAD_SIZE + PACKET_LEN_SIZE +  CMD_SIZE + DevId_LEN_SIZE + MSG_SEQ_NUM_LEN_SIZE + TIMESTAMP_SIZE + 0 + CRC_SIZE + TAIL_SIZE;


    /**
     * 内部编解码系列
     * =============================================================================================================
     */


    /**
     *解码 bytebuf转化为MsgWrap报文包信息
     *@return  msgWrap
     */
    private MsgWrap matchedFrame(ByteBuffer buf) {
        // Reads start at the buffer's current position, but these size checks use capacity, so
        // they compare against the whole backing buffer.
        if (buf.capacity() < minFrameLen) {
            return null;
        }
        byte[] tmp = new byte[HEAD_SIZE];

        //头
        buf.get(tmp);
        if (!Arrays.equals(HEAD, tmp)) {
            return null;
        }

        //包长度
        int packetLength = buf.getShort() & 0xFFFF;
        int frameLen = packetLength;

        //不够一帧
        if (buf.capacity() < frameLen) return null;

        MsgWrap wrap = new MsgWrap();
        // 消息类型
        wrap.msgType = (short) (buf.get() & 0xFF);
        // 地址域
        wrap.terminalID = Integer.toString(buf.getInt());
        // 流水号
        wrap.msgID = buf.getInt();
        // 创建时间
        wrap.createDate = new Date(buf.getLong());

        //crc在倒数第二位
        int contentLen = buf.remaining() - CRC_SIZE - TAIL_SIZE;
        tmp = new byte[contentLen];

        //content
        buf.get(tmp);
        // The buffer is sized exactly to the content, so content.array() returns only the content
        // bytes.
        wrap.content = ByteBuffer.allocate(contentLen).order(ORDER);
        wrap.content.put(tmp);
        wrap.content.flip();

        //检验和
        short CRC16 = buf.getShort();

        //尾
        tmp = new byte[TAIL_SIZE];
        buf.get(tmp);
        // A wrong tail rejects the whole frame, even after the content has been copied.
        if (!Arrays.equals(TAIL, tmp)) return null;

        return wrap;
    }

    protected abstract List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap);

    protected abstract byte[] onEncodeMsg(IMsg msg);

    /**
     * 外部编解码调用系列
     * =============================================================================================================
     */

    /**
     *编码 转bytebuf
     *@return  ByteBuffer
     */
    protected ByteBuffer encode(IMsg msg)  {
        // 25 bytes is only the starting capacity; the Netty buffer grows as the content is
        // written.
        ByteBuf byteBuf = Unpooled.buffer(minFrameLen);

        //写入头
        byteBuf.writeBytes(HEAD);

        //dataLen
        byte[] content = onEncodeMsg(msg);
        // With 10 content bytes this writes 25 + 10 = 35, matching the length decode expects.
        byteBuf.writeShort(minFrameLen + content.length);

        //cmd
        int msgType = Integer.parseInt(msg.getMsgCode());
        // The code is parsed as a decimal string, and writeByte keeps only its low 8 bits.
        byteBuf.writeByte(msgType);

        //地址域
        byteBuf.writeInt(Integer.parseInt(msg.getTargetDeviceId()));

        //流水号
        int runningNum = 0;
        Object tag = msg.getTag();
        if (tag == null) {
            runningNum = 0;
        } else {
            // A non-null tag has to be an Integer, or this cast throws ClassCastException.
            runningNum = (Integer) tag;
        }

        byteBuf.writeInt(runningNum);

        //当前时间（毫秒）
        long timestamp = Calendar.getInstance().getTimeInMillis();
        byteBuf.writeLong(timestamp);

        //内容
        byteBuf.writeBytes(content);

        //CRC16
        byteBuf.writeShort(0);  //CRC16 为0

        //写入尾部
        byteBuf.writeBytes(TAIL);

        //转为bytebuffer ，complet
        ByteBuffer byteBuffer = byteBuf.nioBuffer();
        // The position is set to the limit, so the buffer reads as just written and has no
        // remaining bytes until the caller resets its position.
        byteBuffer.position(byteBuffer.limit());
        return byteBuffer;
    }

    /**
     *解码
     *@return  List<IMsg>
     */
    protected List<IMsg> decode(ChannelHandlerContext ctx, ByteBuffer buf) {
        // Forces big-endian order whatever order the caller set, since every field is read with
        // the buffer's own order.
        buf.order(ORDER);

        //匹配包报文格式
        MsgWrap wrap = matchedFrame(buf);
        if (wrap == null) {
            // A frame that does not match yields null rather than an empty list.
            return null;
        }

        //拆解IMSG
        return onDecodeMsg(ctx, wrap);
    }

    /**
     * Holds one decoded frame between matchedFrame and onDecodeMsg; msgID is the frame's sequence
     * number and content is ready to read from position zero.
     */
    class MsgWrap {
        short msgType;
        String terminalID;
        int msgID;
        Date createDate; //时间戳
        ByteBuffer content;
    }

}
