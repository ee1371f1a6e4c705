/*
 * Base class for inbound message processors. Each message goes to the subclass's processMsg, which
 * fills a reply created here, and that reply is sent through msgSender when allowed. Retries are
 * republished as ChannelMsgEvent through the Spring context, counting attempts in the message's
 * recentCount parameter. Past the limit, isKafkaErr is raised and messages go to ResendMsgService
 * storage. After each context refresh, a CheckResend task replays stored messages.
 */
package com.valdanix.weigh.das;

import com.google.common.base.Strings;
import com.valdanix.das.bean.MsgSender;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.event.ChannelMsgEvent;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;

import io.netty.channel.Channel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * 消息处理抽象类
 */
public abstract class AbsMsgProcessor implements InboundMsgProcessor, ApplicationListener<ContextRefreshedEvent> {
    protected static final Logger LOG = LoggerFactory.getLogger(AbsMsgProcessor.class);
    
    /**
     * Raised once a message goes past its retry count; after that resendMsg stores messages
     * instead of republishing, and CheckResend stops replaying. Nothing in this class clears it.
     */
    private AtomicBoolean isKafkaErr = new AtomicBoolean(false);

    /**
     * 读写锁
     */
    private static final ReadWriteLock lock = new ReentrantReadWriteLock();
    
    
    /**
     * Runs the CheckResend task started on each context refresh; shut down in destroy.
     */
    private final ExecutorService exec = Executors.newCachedThreadPool();
    
    @Autowired
    protected ApplicationContext ctx;
    
    @Autowired
    private ResendMsgService resendMsgService;
    
    @Autowired
    protected MsgSender msgSender;
    
    @Override
    public boolean processInboundMsg(IMsg msg, boolean hasThrow) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud();
        boolean needResponse = true;
        boolean needThrowUp = processMsg(msg, res, hasThrow);       
        // A message carrying recentCount is a republished retry, so no reply is sent for it.
        if (msg.get("recentCount") != null){
            needResponse = false;
        }
        // When processMsg returns false the method returns false at once and no reply is sent.
        if (!needThrowUp) {
            return needThrowUp;
        }
        
        //需要返回, 并且msgCode存在
        if (needResponse && !Strings.isNullOrEmpty(res.getMsgCode())) {
             msgSender.sendMsg(res);
            
        }
        
        if (hasThrow) {
            return needThrowUp;
        }
        return needThrowUp;
    }

    /**
     * 处理消息
     * needThrowUp
     * @param msg 入参:消息
     */
    abstract boolean processMsg(IMsg msg, DeviceMsg res, boolean hasThrow);



    /**
     * 同步写锁。 重新写入消息
     * 
     * @param msg
     *            新消息
     */
    private void resendMsg(IMsg msg, boolean hasThrow) {
        // The write lock is static, so it serialises this step across every processor instance,
        // while isKafkaErr belongs to each instance.
        lock.writeLock().lock();
        Integer recendCount = null;
        try {
            if (isKafkaErr.get()) {
                resendMsgService.pushResendMsg(msg);
                return;
            }
            // Counting example: a missing count becomes 1, then 1 becomes 2 and 2 becomes 3, each
            // republished; at 3 or any value outside 1..2 the flag is raised, the count becomes 4
            // and the message is stored.
            recendCount = (Integer) msg.get("recentCount");
            if (recendCount == null) {
                recendCount = 1;
            } else {
                if (recendCount > 0 && recendCount < 3) {
                    recendCount++;
                } else {
                    isKafkaErr.getAndSet(true);
                    recendCount++;
                    msg.getParams().put("recentCount", recendCount);
                    LOG.info("resendMsg, is 3 times, isKafkaErr = {}, recendCount = {},  msg = {}", isKafkaErr.get(), recendCount, msg);
                    resendMsgService.pushResendMsg(msg);
                    return;
                }
            }
        } catch (Exception e) {
            LOG.error("resendMsg, error = ", e);
        } finally {
            lock.writeLock().unlock();
        }
        // The count is written and the event published after the lock is released, so republishing
        // runs outside the lock.
        msg.getParams().put("recentCount", recendCount);
        LOG.info("resendMsg, need to resend, isKafkaErr = {}, recendCount = {},  msg = {}", isKafkaErr.get(), recendCount, msg);
        throwToInboundProcessor(null, msg);
    }



    /**
     * 将信息再次发送回消息处理器
     * 
     * @param channel
     *            通道
     * @param msg
     *            设备消息
     */
    private void throwToInboundProcessor(final Channel channel, IMsg msg) {
        // The message re-enters through whatever listens for ChannelMsgEvent, with no channel
        // attached for retries.
        ctx.publishEvent(new ChannelMsgEvent(this, channel, msg));
    }
    
    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        LOG.info("application start ok, try to resend first");
        exec.execute(new CheckResend());
    }
    
    @PreDestroy
    public void destroy() {
        LOG.info("destroy, try to shutdown threadpool");
        // shutdown lets a running CheckResend finish rather than interrupting it.
        exec.shutdown();
    }
    
    class CheckResend implements Runnable {
        @Override
        public void run() {
            try {
                // Each pass takes one stored message and republishes it; the loop ends when
                // isKafkaErr is set, when popResendMsg returns null, or on the first exception,
                // which is only logged.
                while (true) {
                    if (isKafkaErr.get()) {
                        LOG.info("CheckResend, kafka is error, no need resend");
                        return;
                    }
                    IMsg msg = resendMsgService.popResendMsg();
                    if (msg == null) {
                        LOG.info("CheckResend, can not find msg, shundown.");
                        return;
                    }
                    throwToInboundProcessor(null, msg);
                }
            } catch (Exception e) {
                LOG.info("CheckResend, cache error = ", e);
            }
        }
    }
}
